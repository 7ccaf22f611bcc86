/*
 * Callback interface that receives a step length as an int.
 */
package org.jaldator.listener;

public interface StepListener {
    public void onStep(int length);
}
