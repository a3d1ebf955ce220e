package com.yz.live.basiclib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.Window;

/**
 * The navigation bar: whether the window has one on screen, and its height.
 */
public class SelfBarUtils {

    /**
     * True when the display's real size exceeds the size the window's display reports to apps,
     * that is when a navigation bar takes part of the screen.
     */
    public static boolean hasNavigationBar(Context context, Window window) {
        Display display = window.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        return realSize.y != size.y || realSize.x != size.x;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
