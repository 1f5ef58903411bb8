/*
 * Scales sizes from the design canvas to this screen. Until init runs, the screen size is taken to
 * be the design size, so every ratio is 1.
 */
package com.minovo.wtyx.factory;

import android.util.DisplayMetrics;

import com.minovo.wtyx.base.Base;
import com.minovo.wtyx.config.Config;

/**
 * 按设计稿 Config.width x Config.height 的尺寸换算成当前屏幕的像素
 */
public class Axis {
    private static int screenWidth = Config.width;
    private static int screenHeight = Config.height;
    private static float scaledDensity = 1f;

    public static void init() {
        DisplayMetrics dm = Base.getInstance().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        scaledDensity = dm.scaledDensity;
    }

    public static int scaleX(int value) {
        return Math.round(value * screenWidth / (float) Config.width);
    }

    public static int scale(int value) {
        // Takes the smaller of the two ratios so the result fits both ways. For example, a screen
        // 1.5 times the design width and 1.2 times its height scales by 1.2.
        return Math.round(value * Math.min(screenWidth / (float) Config.width, screenHeight / (float) Config.height));
    }

    public static float scaleTextSize(int value) {
        // Dividing by scaledDensity turns the scaled pixel size into an sp text size.
        return scale(value) / scaledDensity;
    }
}
