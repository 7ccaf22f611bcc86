/*
 * Two play types, one manual and one automatic.
 */
package org.jaldator.mode;

public enum PlayType { MANUAL_TYPE, AUTO_TYPE }
