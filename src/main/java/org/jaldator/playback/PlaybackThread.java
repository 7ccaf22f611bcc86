/*
 * Background thread that walks the score text from Settings segment by segment and hands each
 * segment to a PlaybackView through handleInput. It polls every delay milliseconds until the view
 * returns 1. Segments are split at '.', and each '.' also acts as a rest that waits until the
 * view's summed scroll offset reaches threshold. When the text is used up it waits for getStepSize
 * accepted mode-5 calls, then stops and calls pausePlayback. Setting the volatile running flag to
 * false from another thread ends any wait loop at its next check.
 */
package org.jaldator.playback;

import android.util.Log;

import org.jaldator.chord.Settings;
import org.jaldator.playback2.PlaybackView;

/**
 * 多线程播放模块
 *
 */
public final class PlaybackThread extends Thread {
    private PlaybackView view;
    public volatile boolean running = true; //播放线程是否运行
    public boolean enabled = true;
    private int delay = 0; //每步延时
    private int position = 0;
    private int threshold = 0; //threshold临界值
    private int elapsed = 0;
    private StringBuilder script;
    
    public PlaybackThread(PlaybackView view, Settings settings) {
        this.view = view;
        script = new StringBuilder(settings.getNotes()); //谱面内容
        // The speed setting is used directly as the sleep in milliseconds between polls; the
        // default 10 gives at most about 100 polls a second.
        delay = settings.getSpeed(); //速度
    }
    
    /**
     * Scroll distance a rest must collect. At 0, a rest that follows an accepted input passes
     * without calling the view at all.
     */
    public final void setThreshold(int threshold) { this.threshold = threshold; }
    
    public final void run() {
        try {
            // Exceptions from the one-second start delay are ignored and playback begins anyway.
            this.sleep(1000); //等待1秒
        } catch (Exception ex) {
        }
        int result = 1;

        while (this.running) {
            // Tracing "1.~2": segment "1" leaves position on the '.', the next pass reads an empty
            // segment there, steps over the dot and rests, then "~2" runs to the end of the text.
            if (this.position < script.length()) {
                String segment;
                if (result == 1) {
                    int start = this.position;
                    // The last segment may have no closing '.': it then runs to the end.
                    int end = script.toString().indexOf('.', start);
                    if (end == -1) end = script.length();
                    segment = (script.substring(start, end)).trim();

                    if (segment.equals("")) {
                        position++;
                    }else {
                        // Stopping on the '.' rather than past it makes the next pass read an
                        // empty segment, so every separator becomes a rest.
                        position = end;
                    }
                    if (segment.equals("")) {
                        // 休止部分
                        elapsed = 0;

                        // 阻塞直到累计滚动距离到达threshold
                        while ((elapsed < threshold || result != 1) && running) {
                            result = view.handleInput("", 4);
                            try { this.sleep(delay); }
                            catch (Exception ex) { ex.printStackTrace(); }
                            elapsed += view.getScrollOffset();
                        }
                    } else {
                        // A leading digit 1 to 6 sends the whole segment in mode 1. A leading '~'
                        // or '*' sends the remainder in mode 2 or 3. Any other first character is
                        // skipped without calling the view.
                        int symbol = segment.charAt(0);
                        if (symbol > '0' && symbol < '7') {
                            do {
                                result = view.handleInput(segment, 1);
                                try { this.sleep(delay); }
                                catch (Exception ex) { ex.printStackTrace(); }
                            } while (result != 1 && running);
                        } else if (segment.charAt(0) == '~') {
                            do {
                                result = view.handleInput(segment.substring(1), 2);
                                try { this.sleep(delay); }
                                catch (Exception ex) { ex.printStackTrace(); }
                            } while (result != 1 && running);
                        } else if (segment.charAt(0) == '*') {
                            do {
                                result = view.handleInput(segment.substring(1), 3);
                                try { this.sleep(delay); }
                                catch (Exception ex) { ex.printStackTrace(); }
                            } while (result != 1 && running);
                        }
                    }
                } else {
                    Log.e("stop", "result must be 1");
                    running = false;
                }
            } else {
                // Counts only calls the view accepts with 1, so a stepSize of 3 needs three
                // accepted mode-5 calls, however many polls that takes.
                int stepSize = view.getStepSize();
                int loopIndex = 0;
                while (loopIndex < stepSize && running) {
                    result = view.handleInput("", 5);
                    if (result == 1) loopIndex++;
                    try { this.sleep(delay); }
                    catch (Exception ex) { ex.printStackTrace(); }
                }
                running = false;
            }
        } //while(running)

        // 暂停播放
        view.pausePlayback();
    }

}
