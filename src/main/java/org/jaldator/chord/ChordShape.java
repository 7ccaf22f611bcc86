package org.jaldator.chord;

/**
 * 和弦库中单个和弦类
 *
 * 左手按弦指法定义
 */

public final class ChordShape {
    private String name;
    private String fingering;
    private int[] frets;
    /**
     * 构造函数
     *
     */
    public ChordShape(String name, String fingering) {
        this.name = name;
        this.fingering = fingering;
        // Always six strings. A fingering over six characters throws
        // ArrayIndexOutOfBoundsException, and a shorter one leaves the trailing frets at 0.
        frets = new int[6];
        for (int i = 0; i < fingering.length(); i++) {
            // A muted 'x' gives fret -1, which plays nothing. Other characters give their
            // digit value, so "x32010" becomes -1,3,2,0,1,0.
            if (fingering.charAt(i) == 'x')
                frets[i] = -1;
            else
                frets[i] = fingering.charAt(i) - '0';
        }
    }

    public final int getFret(int index) {
        // Past the sixth string this returns -1.
        return (index < frets.length) ? frets[index] : -1;
    }
    
    public final String getName() {
        return name;
    }
    
    public final String getFingering() {
        return fingering;
    }
}
