/*
 * Mutable state for one played chord or note: vertical pixel position, a bit set of action flags,
 * a mute flag, the fret each string's finger is on (-1 for none), a bitmap id and a strum
 * direction.
 */
package org.jaldator.chord;

/**
 * 弹奏状态类
 */
public final class ChordState {
    private int flags = 0; //动作标志位
    public  int positionY = 0; //当前纵向位置（像素）

    public  boolean muted = false; //当前是否为闷音
    public  int[] fingers = {-1, -1, -1, -1, -1, -1}; //表示左手手指当前品位所在
    public  int bitmapId = -1;
    public  int strumDirection = -1;

    /**
     * Keeps fingers, muted and bitmapId; resetAll also clears fingers.
     */
    public final void reset() {
        positionY = 0;
        flags = 0;
        strumDirection = -1;
    }
    
    public final void addFlag(int flag) { setFlag(flag, 1); }
    
    /**
     * Value 1 sets the flag's bits and any other value clears them, so flags 0b0101 with
     * setFlag(0b0100, 0) becomes 0b0001.
     */
    public final void setFlag(int flag, int value) {
        if (value == 1)
            flags |= flag;
        else
            flags &= ~flag;
    }
    
    public final void resetAll() {
        reset();
        for (int i = 0; i < fingers.length; i++) {
            fingers[i] = -1;
        }
    }
    
    public final int getFlags() { return this.flags; }
}
