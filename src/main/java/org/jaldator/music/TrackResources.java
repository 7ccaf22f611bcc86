/*
 * Maps integer indexes 0 to 36 to raw resource IDs for three track sets: classical, balladry and
 * electric. Each map is built on the first call to its getter and kept in a field of the single
 * object returned by getInstance. The same HashMap is returned on every later call. A caller gets
 * the instance first, then looks up an ID by index. Because the maps are shared and mutable, any
 * change one caller makes is seen by all the others.
 */
package org.jaldator.music;

import java.util.HashMap;

import org.jalrolio.view.R;

public final class TrackResources {
    /**
     * The single shared object. The maps are instance fields, so they last as long as this object.
     */
    private static TrackResources	instance = null;
    /**
     * Each map field stays null until its getter first runs, so building a map costs nothing until
     * that set is requested.
     */
    private HashMap<Integer, Integer> balladryMap = null;
    private HashMap<Integer, Integer> classicalMap = null;
    private HashMap<Integer, Integer> extraMap	= null;
    private HashMap<Integer, Integer> electricMap = null;

    private TrackResources() { }

    /**
     * Creates the object only when none exists. Every later call returns the same one, so all
     * callers share the cached maps.
     */
    public static TrackResources getInstance() {
        if (instance == null) {
            instance = new TrackResources();
        }
        return instance;
    }

    /**
     * Returns a map with 37 entries, keys 0 to 36. get() with any other key returns null, and
     * unboxing that null into an int throws NullPointerException.
     */
    public final HashMap<Integer, Integer> getClassicalMap() {
        if (null == classicalMap) {
            // Filled only on the first call. Afterwards the null check skips all 37 puts.
            classicalMap = new HashMap<Integer, Integer>();

            // Key k holds R.raw.classicalk. For example, key 12 gives R.raw.classical12, so the
            // key matches the number in the resource name.
            classicalMap.put(0, R.raw.classical0);
            classicalMap.put(1, R.raw.classical1);
            classicalMap.put(2, R.raw.classical2);
            classicalMap.put(3, R.raw.classical3);
            classicalMap.put(4, R.raw.classical4);
            classicalMap.put(5, R.raw.classical5);
            classicalMap.put(6, R.raw.classical6);
            classicalMap.put(7, R.raw.classical7);
            classicalMap.put(8, R.raw.classical8);
            classicalMap.put(9, R.raw.classical9);
            classicalMap.put(10, R.raw.classical10);
            classicalMap.put(11, R.raw.classical11);
            classicalMap.put(12, R.raw.classical12);
            classicalMap.put(13, R.raw.classical13);
            classicalMap.put(14, R.raw.classical14);
            classicalMap.put(15, R.raw.classical15);
            classicalMap.put(16, R.raw.classical16);
            classicalMap.put(17, R.raw.classical17);
            classicalMap.put(18, R.raw.classical18);
            classicalMap.put(19, R.raw.classical19);
            classicalMap.put(20, R.raw.classical20);
            classicalMap.put(21, R.raw.classical21);
            classicalMap.put(22, R.raw.classical22);
            classicalMap.put(23, R.raw.classical23);
            classicalMap.put(24, R.raw.classical24);
            classicalMap.put(25, R.raw.classical25);
            classicalMap.put(26, R.raw.classical26);
            classicalMap.put(27, R.raw.classical27);
            classicalMap.put(28, R.raw.classical28);
            classicalMap.put(29, R.raw.classical29);
            classicalMap.put(30, R.raw.classical30);
            classicalMap.put(31, R.raw.classical31);
            classicalMap.put(32, R.raw.classical32);
            classicalMap.put(33, R.raw.classical33);
            classicalMap.put(34, R.raw.classical34);
            classicalMap.put(35, R.raw.classical35);
            // The last key is 36, so the map holds 37 entries in total.
            classicalMap.put(36, R.raw.classical36);
        }

        return classicalMap;
    }//end getClassicalMap


    /**
     * Built the same way as the classical map, with keys 0 to 36, so any index valid in one map is
     * valid in this one too.
     */
    public final HashMap<Integer, Integer> getBalladryMap() {
        if (null == balladryMap) {
            balladryMap = new HashMap<Integer, Integer>();

            // Key k holds R.raw.balladryk. For example, key 5 gives R.raw.balladry5.
            balladryMap.put(0, R.raw.balladry0);
            balladryMap.put(1, R.raw.balladry1);
            balladryMap.put(2, R.raw.balladry2);
            balladryMap.put(3, R.raw.balladry3);
            balladryMap.put(4, R.raw.balladry4);
            balladryMap.put(5, R.raw.balladry5);
            balladryMap.put(6, R.raw.balladry6);
            balladryMap.put(7, R.raw.balladry7);
            balladryMap.put(8, R.raw.balladry8);
            balladryMap.put(9, R.raw.balladry9);
            balladryMap.put(10, R.raw.balladry10);
            balladryMap.put(11, R.raw.balladry11);
            balladryMap.put(12, R.raw.balladry12);
            balladryMap.put(13, R.raw.balladry13);
            balladryMap.put(14, R.raw.balladry14);
            balladryMap.put(15, R.raw.balladry15);
            balladryMap.put(16, R.raw.balladry16);
            balladryMap.put(17, R.raw.balladry17);
            balladryMap.put(18, R.raw.balladry18);
            balladryMap.put(19, R.raw.balladry19);
            balladryMap.put(20, R.raw.balladry20);
            balladryMap.put(21, R.raw.balladry21);
            balladryMap.put(22, R.raw.balladry22);
            balladryMap.put(23, R.raw.balladry23);
            balladryMap.put(24, R.raw.balladry24);
            balladryMap.put(25, R.raw.balladry25);
            balladryMap.put(26, R.raw.balladry26);
            balladryMap.put(27, R.raw.balladry27);
            balladryMap.put(28, R.raw.balladry28);
            balladryMap.put(29, R.raw.balladry29);
            balladryMap.put(30, R.raw.balladry30);
            balladryMap.put(31, R.raw.balladry31);
            balladryMap.put(32, R.raw.balladry32);
            balladryMap.put(33, R.raw.balladry33);
            balladryMap.put(34, R.raw.balladry34);
            balladryMap.put(35, R.raw.balladry35);
            balladryMap.put(36, R.raw.balladry36);
        }

        // Returns the cached map itself, not a copy. A put or remove made by a caller stays in
        // place for later getBalladryMap calls.
        return balladryMap;
    }//end getBalladryMap

    /**
     * Same 37-entry layout, keys 0 to 36, built on the first call and cached afterwards.
     */
    public final HashMap<Integer, Integer> getElectricMap() {
        if (null == electricMap) {
            electricMap = new HashMap<Integer, Integer>();

            // Key k holds R.raw.electrick. For example, key 0 gives R.raw.electric0.
            electricMap.put(0, R.raw.electric0);
            electricMap.put(1, R.raw.electric1);
            electricMap.put(2, R.raw.electric2);
            electricMap.put(3, R.raw.electric3);
            electricMap.put(4, R.raw.electric4);
            electricMap.put(5, R.raw.electric5);
            electricMap.put(6, R.raw.electric6);
            electricMap.put(7, R.raw.electric7);
            electricMap.put(8, R.raw.electric8);
            electricMap.put(9, R.raw.electric9);
            electricMap.put(10, R.raw.electric10);
            electricMap.put(11, R.raw.electric11);
            electricMap.put(12, R.raw.electric12);
            electricMap.put(13, R.raw.electric13);
            electricMap.put(14, R.raw.electric14);
            electricMap.put(15, R.raw.electric15);
            electricMap.put(16, R.raw.electric16);
            electricMap.put(17, R.raw.electric17);
            electricMap.put(18, R.raw.electric18);
            electricMap.put(19, R.raw.electric19);
            electricMap.put(20, R.raw.electric20);
            electricMap.put(21, R.raw.electric21);
            electricMap.put(22, R.raw.electric22);
            electricMap.put(23, R.raw.electric23);
            electricMap.put(24, R.raw.electric24);
            electricMap.put(25, R.raw.electric25);
            electricMap.put(26, R.raw.electric26);
            electricMap.put(27, R.raw.electric27);
            electricMap.put(28, R.raw.electric28);
            electricMap.put(29, R.raw.electric29);
            electricMap.put(30, R.raw.electric30);
            electricMap.put(31, R.raw.electric31);
            electricMap.put(32, R.raw.electric32);
            electricMap.put(33, R.raw.electric33);
            electricMap.put(34, R.raw.electric34);
            electricMap.put(35, R.raw.electric35);
            electricMap.put(36, R.raw.electric36);
        }

        // Hands back the live cached map. Changes made by callers persist for every later
        // getElectricMap call.
        return electricMap;
    }

}// end of class TrackResources
