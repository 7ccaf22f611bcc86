package org.jaldator.playback2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Vector;

import org.jaldator.chord.ChordState;
import org.jaldator.chord.Settings;
import org.jaldator.chord.store.StringCollection;
import org.jaldator.listener.StepListener;
import org.jaldator.mode.PlayType;
import org.jaldator.music.ScreenMetrics;
import org.jaldator.playback.PlaybackThread;
import org.jalrolio.view.R;

/**
 * Singleton SurfaceView that scrolls up to five note columns toward the bottom margin. It sends
 * their notes to noteOutput either when a column arrives (auto mode) or string by string through
 * onStep (manual mode).
 */
public final class PlaybackView extends SurfaceView implements
        SurfaceHolder.Callback, StepListener {
    /**
     * One bit for each string index 0 to 5. The values must stay distinct single bits so each
     * string's flag can be set and cleared on its own.
     */
    private static final int[] stringMasks = new int[] { 1, 2, 8, 16, 32, 64 };
    private static PlaybackView instance = null;
    private StringCollection noteOutput = null;
    private PlaybackThread feedThread = null;
    private DrawThread drawThread = null;
    private PlayType mode = PlayType.MANUAL_TYPE;
    private LoadCallback callback = null;
    private String strumTokens[] = null;
    private String noteTokens[] = null;
    int columnPositions[] = null;
    /**
     * Ring buffer of columnCount columns. writeIndex is the column filled last, and readIndex is
     * the one to play next. atEnd means reading has caught up with writing.
     */
    Vector<ChordState> columns;
    int columnCount = 5;
    private int writeIndex = 0, readIndex = 0;
    // view dimensions in pixels
    private int width = 0, height = 0, spacing = 0;
    private int stringIndex = 0, fret = 0;
    private int speed = 0, scrollOffset = 0;
    int margin = 0;
    private int delayMillis, tempo = 0;
    HashMap<Integer, Bitmap> bitmaps;
    private boolean needsAdvance = false, atEnd = false;
    Ticker ticker = new Ticker(this);

    /**
     * @param context the Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    private PlaybackView(Context context) {
        super(context);
        getHolder().addCallback(this);
        bitmaps = new HashMap<Integer, Bitmap>();
        bitmaps.put(R.drawable.ball, BitmapFactory.decodeResource(getResources(), R.drawable.ball));
        bitmaps.put(R.drawable.strum_right, BitmapFactory.decodeResource(getResources(), R.drawable.strum_right));
        bitmaps.put(R.drawable.strum_left, BitmapFactory.decodeResource(getResources(), R.drawable.strum_left));
        resetColumns();
        width = ScreenMetrics.getInstance(getContext()).dpToPx(240);
        height = ScreenMetrics.getInstance(getContext()).dpToPx(240);
        margin = ScreenMetrics.getInstance(getContext()).dpToPx(32);
        // Three gaps across the drawing width minus the margin. For example, at density 2: (480 −
        // 64) / 3 = 138 px. This value is passed to the feed thread as its threshold.
        spacing = (width - margin) / 3;
        columnPositions = ScreenMetrics.getInstance(getContext()).getStringPositions();
    }//end constructor

    /**
     * Builds the view with the first context passed in. Later contexts are ignored until
     * releaseResources clears the instance.
     */
    public static PlaybackView getInstance(Context context) {
        if (null == instance) instance = new PlaybackView(context);
        return instance;
    }//end getInstance

    /**
     * Scrolls the columns and, for note input (types 1 to 3), fills the next
     * column. In auto mode the column that reached the bottom is played.
     *
     * @param notes notes as "string-fret", several separated by commas
     * @param type input type: 1 single note, 2 strum, 3 several notes, 4 none
     * @return 0 if the current column reached the bottom in this call and was
     *         not played, otherwise 1
     */
    public final int handleInput(String notes, int type) {
        int flag = 1;
        scrollOffset = speed;
        // Clamp the scroll when the current column reaches the bottom margin
        if (((height - columns.get(readIndex).positionY) - scrollOffset) <= margin) {
            // Moves only as far as the margin. For example, with height 480, positionY 400, speed
            // 20 and margin 64: 480 − 400 − 20 = 60 ≤ 64, so the step becomes 16 and the column
            // stops exactly at the margin.
            scrollOffset = (height - columns.get(readIndex).positionY) - margin;
            // Stays set until the column is played. While it is set, new note input is dropped
            // rather than queued.
            needsAdvance = true;
            flag = 0;
        }

        if (type == 1 || type == 2 || type == 3) {
            if (!needsAdvance) {
                // shift to new column
                if (++writeIndex == columnCount) writeIndex = 0;
                // the read pointer had caught up, so move it to the
                // new column
                if (atEnd) {
                    readIndex = writeIndex;
                    atEnd = false;
                }
                if (type == 1) {
                    // handle note
                    // convert the string number to a value for
                    // the buffer
                    noteTokens = notes.split("-");
                    // String numbers 1 to 6 become indexes 5 to 0. For example, "2-5" gives index
                    // 4 and fret 5. Numbers outside 1 to 6 throw ArrayIndexOutOfBoundsException,
                    // and non-numeric parts throw NumberFormatException.
                    stringIndex = 6 - Integer.parseInt(noteTokens[0]);
                    fret = Integer.parseInt(noteTokens[1]);
                    columns.get(writeIndex).fingers[stringIndex] = fret;
                    columns.get(writeIndex).bitmapId = R.drawable.ball;
                    columns.get(writeIndex).addFlag(stringMasks[stringIndex]);
                } else if (type == 2) {
                    // handle strum; split on commas
                    int strumGraphic;
                    // Needs at least two tokens, and the first two must be non-empty, or the
                    // charAt comparison below throws. Empty tokens mark strings left out. split
                    // drops trailing empty tokens.
                    strumTokens = notes.split(",");

                    // the first character in the string
                    // determines the strum direction
                    if (strumTokens[0].charAt(0) > strumTokens[1].charAt(0)) {
                        // Fires when the first string number is higher than the second, as in
                        // "6-0,5-2". The column then plays from index 0 upward (strumDirection 0).
                        strumGraphic = R.drawable.strum_right;
                        columns.get(writeIndex).strumDirection = 0;
                    } else {
                        strumGraphic = R.drawable.strum_left;
                        columns.get(writeIndex).strumDirection = 1;
                    }

                    for (int i = 0; i < strumTokens.length; i++) {
                        // check the string registered a note
                        if (!"".equals(strumTokens[i])) {
                            // include the correct note
                            noteTokens = strumTokens[i].split("-");
                            stringIndex = 6 - Integer.parseInt(noteTokens[0]);
                            fret = Integer.parseInt(noteTokens[1]);
                            columns.get(writeIndex).fingers[stringIndex] = fret;
                            columns.get(writeIndex).bitmapId = strumGraphic;
                            columns.get(writeIndex).addFlag(stringMasks[stringIndex]);
                        }
                    }
                } else {
                    // several notes; split on commas
                    strumTokens = notes.split(",");
                    if (strumTokens.length <= 2) {
                        for (int i = 0; i < strumTokens.length; i++) {
                            // check the string registered a
                            // note
                            if (!"".equals(strumTokens[i])) {
                                // include the correct note
                                noteTokens = strumTokens[i].split("-");
                                stringIndex = 6 - Integer.parseInt(noteTokens[0]);
                                fret = Integer.parseInt(noteTokens[1]);
                                columns.get(writeIndex).fingers[stringIndex] = fret;
                                columns.get(writeIndex).bitmapId = R.drawable.ball;
                                columns.get(writeIndex).addFlag(stringMasks[stringIndex]);
                            }
                        }
                    } else {
                        for (int i = 0; i < strumTokens.length; i++) {
                            // check the string registered a
                            // note
                            if (!"".equals(strumTokens[i])) {
                                // include the correct note
                                noteTokens = strumTokens[i].split("-");
                                stringIndex = 6 - Integer.parseInt(noteTokens[0]);
                                fret = Integer.parseInt(noteTokens[1]);
                                columns.get(writeIndex).fingers[stringIndex] = fret;
                                columns.get(writeIndex).bitmapId = R.drawable.ball;
                                columns.get(writeIndex).addFlag(stringMasks[stringIndex]);
                            }
                        }
                    }
                }
            }
        }

        // shift 'on screen' tracks
        for (int i = 0; i < columnCount; i++) {
            // only shift non-empty tracks
            if (columns.get(i).getFlags() != 0) {
                // shift each element in a column
                columns.get(i).positionY += scrollOffset;
            }
        }

        // check to note or combination needs to be played
        if (mode != PlayType.MANUAL_TYPE && needsAdvance) {
            // no strum direction: play all notes at once
            if (columns.get(readIndex).strumDirection == -1) {
                // column must be reset for future note
                // iterate over the pending notes, send, and reset
                for (int i = 0; i < 6; i++) {
                    // check there is a pending note
                    if (columns.get(readIndex).fingers[i] != -1) {
                        // fingers −1 marks a string with nothing pending. All pending strings are
                        // sent together with no delay between them.
                        noteOutput.placeFret(i, columns.get(readIndex).fingers[i]);
                        columns.get(readIndex).fingers[i] = -1;
                    }
                }
                columns.get(readIndex).reset();
                // The last filled column has just been played, so the next column filled becomes
                // the read target.
                if (readIndex == writeIndex) {
                    // reached the end of the song
                    atEnd = true;
                } else {
                    // shift to next column
                    if (++readIndex == columnCount) readIndex = 0;
                }
                needsAdvance = false;
                flag = 1;
            } else if (columns.get(readIndex).strumDirection == 0) {
                // strum from the first string index to the last
                flushColumn(false);
                flag = 1;
            } else if (columns.get(readIndex).strumDirection == 1) {
                // strum from the last string index to the first
                flushColumn(true);
                flag = 1;
            }
        }
        // Cleared after every call to request a frame; DrawThread sets it back to true.
        ticker.drawing = false;
        return flag;
    }//end handleInput

    /**
     * Returns the amount the to move columns in the output buffer
     */
    public final int getScrollOffset() {
        return scrollOffset;
    }//end getScrollOffset

    /**
     * Returns the view width divided by the current speed.
     */
    public final int getStepSize() {
        // Needs a non-zero speed. speed is 0 until startPlayback sets it, and integer division by
        // zero throws ArithmeticException.
        return (width / speed);
    }//end getStepSize

    /**
     * The mode that the user has selected
     */
    public final void setManualMode(boolean bool) {
        if (bool) mode = PlayType.MANUAL_TYPE;
        else mode = PlayType.AUTO_TYPE;
    }//end setManualMode

    public final void startPlayback(Settings data) {
        // Set to −1 so the first input's pre-increment fills column 0, which readIndex 0 already
        // points at.
        this.writeIndex = -1;
        this.readIndex = 0;
        this.needsAdvance = false;
        this.atEnd = false;
        // reset the buffer each playback
        resetColumns();
        if (data != null) {
            // create a delay based on user settings
            this.delayMillis = data.getSpeed() * data.getVolume();
            // set the tempo
            this.tempo = data.getBeats();
            // Pixels moved per step. Beats of 3 give 0, and fewer beats give a negative speed. For
            // example, 8 beats at density 2 gives 10 px.
            this.speed = ScreenMetrics.getInstance(getContext()).dpToPx(tempo - 3);
            feedThread = new PlaybackThread(this, data);
            feedThread.setThreshold(spacing);
            drawThread = new DrawThread(this, getHolder());
            ticker.drawing = true;
            if (drawThread.getState() == Thread.State.NEW) drawThread.start();
            if (feedThread.getState() == Thread.State.NEW) feedThread.start();
        }
    }//end startPlayback

    /**
     * Callback mechanism
     */
    public final void setCallback(LoadCallback clientCallback) {
        callback = clientCallback;
    }//end setCallback

    /**
     * Assign a reference to a collection of strings. The guitar controller
     * uses this to play a note.
     *
     * @param allStrings
     */
    public final void setNoteOutput(StringCollection allStrings) {
        noteOutput = allStrings;
    }//end setNoteOutput

    /*
     * Callback interface overrides start.
     */

    @Override
    public final void onStep(int step) {
        try {
            // Only the upper bound is clamped. A negative step throws
            // ArrayIndexOutOfBoundsException, which the catch below logs.
            if (step > 5) step = 5;
            if (mode == PlayType.MANUAL_TYPE) {
                // This is sent before the flag check, so a slot holding −1 is still passed to
                // placeFret.
                noteOutput.placeFret(step, columns.get(readIndex).fingers[step]);
                if (columns.get(readIndex).getFlags() != 0) {
                    // remove string from pending notes and mask flag
                    columns.get(readIndex).fingers[step] = -1;
                    columns.get(readIndex).setFlag(stringMasks[step], 2);
                    // Last pending string played. Frees the column and advances reading as in auto
                    // mode.
                    if (columns.get(readIndex).getFlags() == 0) {
                        // end of chord
                        columns.get(readIndex).reset();
                        if (readIndex == writeIndex) {
                            atEnd = true;
                        } else {
                            // shift to next column
                            if (++readIndex == columnCount) readIndex = 0;
                        }
                        needsAdvance = false;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Ex", e.toString());
        }
    }//end onStep

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
    }//end surfaceCreated

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }//end surfaceChanged

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Null means playback never started. startPlayback always sets drawThread together with
        // it.
        if (feedThread != null) {
            boolean retry = true;
            feedThread.running = false;
            drawThread.pause();
            // Retries until both joins return. After an interrupt the feed thread is joined again,
            // which returns at once if it has already finished.
            while (retry)
            {
                try {
                    feedThread.join();
                    ticker.drawing = false;
                    drawThread.join();
                    retry = false;
                } catch (InterruptedException e) {
                    //we will try it again and again...
                }
            }
            feedThread = null;
            drawThread = null;
        }
    }//end surfaceDestroyed

    /*
     * Callback interface overrides end.
     */
    public final void speedUp() {
        // These buttons keep speed within 1 to 10, but startPlayback can set a value outside that
        // range.
        if(this.speed <10) {
            this.speed ++;
        }

        Toast.makeText(this.getContext(), "当前播放速度为：" + this.speed, 200).show();
    }

    public final void slowDown() {
        if(this.speed > 1) {
            this.speed --;
        }

        Toast.makeText(this.getContext(), "当前播放速度为：" + this.speed, 200).show();
    }

    public final void pausePlayback() {
        if (callback != null) callback.onFinish();
        if (drawThread != null) drawThread.pause();
    }//pausePlayback

    public final void releaseResources() {
        if (bitmaps != null) bitmaps.clear();
        if (columns != null) {
            for (int i = 0; i < columns.size(); i++) {
                columns.get(i).resetAll();
            }
            columns.clear();
        }
        // The next getInstance call builds a new view. This object keeps its emptied bitmaps and
        // columns.
        instance = null;
    }//releaseResources

    // Private
    private void resetColumns() {
        // Create column objects
        if (null == columns) columns = new Vector<ChordState>(columnCount);
        // Reuses existing columns, then tops up to the Vector's capacity. This relies on the
        // capacity staying at columnCount (5), which also holds after releaseResources clears the
        // list, since clear keeps the capacity.
        for (int i = 0; i < columns.size(); i++) {
            columns.get(i).resetAll();
        }
        int col = columns.capacity() - columns.size();
        for (int i = 0; i < col; i++) {
            columns.add(new ChordState());
        }
    }//end resetColumns

    /**
     * Plays the read column one string at a time, sleeping delayMillis between notes but not
     * before the first. It runs on the caller's thread, so six strings at 30 ms block for 150 ms.
     * It then frees the column and advances readIndex.
     */
    private void flushColumn(boolean up) {
        boolean flag = false;
        if (up) {
            // play from the last string index to the first
            for (int i = 5; i >= 0; i--) {
                if (columns.get(readIndex).fingers[i] != -1) {
                    if (flag) {
                        try {
                            // An interrupt only skips this pause; the strum goes on.
                            Thread.sleep(delayMillis);
                        } catch (Exception e) {
                        }
                    }
                    noteOutput.placeFret(i, columns.get(readIndex).fingers[i]);
                    columns.get(readIndex).fingers[i] = -1;
                    flag = true;
                }
            }
        } else {
            // play from the first string index to the last
            for (int i = 0; i < 6; i++) {
                if (columns.get(readIndex).fingers[i] != -1) {
                    if (flag) {
                        try {
                            Thread.sleep(delayMillis);
                        } catch (Exception e) {
                        }
                    }
                    noteOutput.placeFret(i, columns.get(readIndex).fingers[i]);
                    columns.get(readIndex).fingers[i] = -1;
                    flag = true;
                }
            }
        }
        columns.get(readIndex).reset();

        /*
         * check for end of buffer:
         * - if yes, set atEnd flag and reset
         * - otherwise, just move to next element
         */
        if (readIndex == writeIndex) {
            atEnd = true;
        } else if (++readIndex == columnCount) {
            readIndex = 0;
        }
        needsAdvance = false;
    }//end flushColumn
}// end of class PlaybackView
