/*
 * Lazily created singleton holding six StringChannel objects, one per guitar string, loaded with
 * consecutive pitch numbers 0 to 36. initialize must run before placeFret plays anything, and
 * before setStyle or release, which iterate the list directly. placeFret turns a string and fret
 * into a channel and index, rolling past a string's end onto the next string. release frees every
 * channel's pool and drops the singleton so the next getInstance builds a new one.
 */
package org.jaldator.chord.store;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import org.jaldator.chord.StringChannel;
import org.jaldator.mode.MusicStyle;

/**
 * 表示木吉他的六条弦集
 * 使用单例模式
 *
 */
public final class StringCollection {
    private static StringCollection instance = null;
    private ArrayList strings = null;
    private Context context = null;
    private MusicStyle style = null;
    
    private StringCollection(Context c, MusicStyle style) {
        context = c;
        this.style = style;
    }
    
    /**
     * Context and style are used only when the instance is first created; later calls return the
     * existing one and ignore both arguments.
     */
    public static StringCollection getInstance(Context c, MusicStyle style) {
        if (instance == null) {
            instance = new StringCollection(c, style);
        }
        return instance;
    }
    
    /**
     * 弹奏品位声音
     *
     * @param stringIndex 吉他弦索引
     * @param fret        吉他弦按品位，超出当前弦音数时顺延到下一根弦
     */
    public final void placeFret(int stringIndex, int fret) {
        try {
            // Fret -1 means a muted string and plays nothing; a real fret before initialize is
            // logged and dropped.
            if (fret == -1 || strings == null) {
                if (fret != -1 && strings == null) Log.e("stringCollection", "stringList error");
                return;
            }
            // Frets beyond a string's pitch count roll onto the next string: string 0, fret 7
            // becomes string 1, fret 2. Past the sixth string it clamps to index 12 of string 5:
            // string 4, fret 20 becomes string 5, fret 15, then string 6, fret 2, then string 5,
            // fret 12.
            while (fret >= ((StringChannel) strings.get(stringIndex)).count) {
                fret -= ((StringChannel) strings.get(stringIndex)).count;
                stringIndex++;
                if (stringIndex == 6) {
                    stringIndex--;
                    fret = 12;
                    break;
                }
            }
            ((StringChannel) strings.get(stringIndex)).play(fret);
        } catch (Exception ex) {
            // Any failure, such as an out-of-range string index, is swallowed and plays nothing.
            return;
        }
    }
    
    public final boolean initialize() {
        // Builds the channels only once; later calls keep the existing ones and still return true.
        // The fourth string gets four pitches and the sixth thirteen.
        if (strings == null) {
            strings = new ArrayList(6);
            strings.add(new StringChannel(new int[]{0, 1, 2, 3, 4}, context, style));
            strings.add(new StringChannel(new int[]{5, 6, 7, 8, 9}, context, style));
            strings.add(new StringChannel(new int[]{10, 11, 12, 13, 14}, context, style));
            strings.add(new StringChannel(new int[]{15, 16, 17, 18}, context, style));
            strings.add(new StringChannel(new int[]{19, 20, 21, 22, 23}, context, style));
            strings.add(new StringChannel(new int[]{24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36}, context, style));
        }
        return true;
    }
    
    public final boolean setStyle(MusicStyle style) {
        for (int i = 0; i < strings.size(); i++) {
            ((StringChannel) strings.get(i)).setStyle(style);
        }
        return true;
    }
    
    public final void release() {
        for (int i = 0; i < strings.size(); i++) {
            ((StringChannel) strings.get(i)).release();
        }
        instance = null;
    }
}
