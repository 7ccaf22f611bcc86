/*
 * Sound styles; SoundPlayer.load picks a sample map for each one.
 */
package org.jaldator.mode;

public enum MusicStyle {BALLADRY, CLASSICAL, ELECTRIC_SOFT, ELECTRIC_LOST, DEFAULT}
