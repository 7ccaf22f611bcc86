/*
 * Lazily created singleton holding a list of ChordShape entries, seeded with five built-in shapes,
 * plus the shape last chosen with select.
 */
package org.jaldator.chord.store;

import java.util.ArrayList;

import org.jaldator.chord.ChordShape;

/**
 * 和弦库
 * 以单例形式存在
 */

public final class ChordLibrary {
	private static ChordLibrary instance = null;
	private ArrayList chords = null;
    private ChordShape selected;

    private ChordLibrary() {
		chords = new ArrayList();
		chords.add(new ChordShape("Am", "x02210"));
		chords.add(new ChordShape("C", "x32010"));
		chords.add(new ChordShape("D9", "443444"));
		chords.add(new ChordShape("F", "133211"));
		chords.add(new ChordShape("G", "320003"));
	}
    
    public static ChordLibrary getInstance() {
        if (instance == null) {
            instance = new ChordLibrary();
        }
        return instance;
    }
    
    public final void select(int index) {
        // Stores the shape at that list index; an index outside the list throws.
        selected = (ChordShape)chords.get(index);
    }
    
    public final void setChords(ArrayList chords) {
        // Copies into the existing list instead of replacing it, so lists obtained earlier from
        // getChords see the new entries; an element that is not a ChordShape makes the cast throw
        // part-way through.
        this.chords.clear();
        for(int i = 0; i < chords.size(); ++i)
            this.chords.add((ChordShape)chords.get(i));
    }
    
    /**
     * Returns the live list, so changes made through it change the library.
     */
    public final ArrayList getChords() {
        return chords;
    }
    
    public final int getCount() {
        return chords.size();
    }
    
    public final ChordShape getSelected() {
        return selected;
    }
    
    public final void reset() {
        // Empties the list and drops the singleton, so the next getInstance builds a fresh library
        // with the five defaults.
        if (chords != null) chords.clear();
        instance = null;
    }
}
