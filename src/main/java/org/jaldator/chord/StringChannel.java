/*
 * One guitar string: a SoundPlayer loaded with a fixed list of pitch numbers, where play(index)
 * sounds the index-th of them. count holds the list length, which StringCollection uses to roll
 * high frets onto the next string.
 */
package org.jaldator.chord;

import android.content.Context;

import org.jaldator.mode.MusicStyle;
import org.jaldator.sound.SoundPlayer;

/**
 * 单根弦Channel，包含一根弦上所有的音
 *
 */
public final class StringChannel {
    private Context context;
    private MusicStyle style;
    private int[] pitches;
    public  int   count;    //当前弦所拥有的音数
    private SoundPlayer sound;
    
    public StringChannel(int[] pitches, Context context, MusicStyle style) {
        this.context = context;
        this.pitches = pitches;
        this.style = style;

        count = pitches.length; //音数
        
        sound = new SoundPlayer(this.context);
        sound.load(this.style, this.pitches);
    }

    public final void release() {
        sound.release();
    }

    public final void play(int index) { sound.play(index); }

    /**
     * Reloads the same pitches under the new style, replacing the player's pool.
     */
    public final void setStyle(MusicStyle style) {
        sound.load(style, pitches);
    }
}
