/*
 * Reads display density and pixel width once, from the Context passed to the first getInstance
 * call, and ignores contexts passed later. The width is split into six equal columns. dp
 * conversion and the six column-centre x positions are derived from these cached values.
 */
package org.jaldator.music;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 提供屏幕的长度等统计信息.
 *
 */
public final class ScreenMetrics {
    private static ScreenMetrics instance = null;
    private float density;
    private float screenWidth;
    private float columnWidth;
    private int[] stringPositions;
    private ScreenMetrics(DisplayMetrics dm) {
        this.density = dm.density;
        this.screenWidth = dm.widthPixels;
        // For example, a 1080 px wide screen gives columns 180 px wide.
        this.columnWidth = screenWidth / 6;
    }// end constructor

    public static ScreenMetrics getInstance(Context context) {
        if (null == instance) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            instance = new ScreenMetrics(metrics);
        }
        return instance;
    }//end getInstance

    public final int getScreenWidth() { return (int) screenWidth; }

    /**
     * 将DP换算为像素值
     * @param dp
     * @return 返回像素值
     */
    public final int dpToPx(final float dp) {
        // Adds ±0.5 before truncating, so the result rounds half away from zero. For example, 7 dp
        // at density 1.5 gives 10.5 + 0.5 = 11.
        return (int)(dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }//end dpToPx

    public final int[] getStringPositions() {
        if (null == stringPositions) {
            stringPositions = new int[6];
            // Column n has its centre at (2n+1)·columnWidth/2, so 180 px columns give 90, 270,
            // 450, 630, 810 and 990. The array is built once, and the same array is returned on
            // every call.
            stringPositions[0] = (int) (columnWidth / 2);
            stringPositions[1] = (int) ((3 * columnWidth) / 2);
            stringPositions[2] = (int) ((5 * columnWidth) / 2);
            stringPositions[3] = (int) ((7 * columnWidth) / 2);
            stringPositions[4] = (int) ((9 * columnWidth) / 2);
            stringPositions[5] = (int) ((11 * columnWidth) / 2);
        }
        return stringPositions;
    }//end getStringPositions

    public final float getColumnWidth() { return columnWidth; }

}// end of class ScreenMetrics
