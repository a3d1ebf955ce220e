/*
 * Builds GradientDrawable backgrounds: solid fills or two-color gradients with selectively rounded
 * corners. Corners are chosen by a four-bit mask; createCornerGradient expands the mask into the
 * eight-value radii array and createRadiiGradient builds the drawable. The solid and string
 * overloads funnel into it with a left-to-right gradient and all corners rounded. A solid fill is
 * simply a gradient whose start and end colors are equal.
 */
package com.yz.live.basicres.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;

public class ShapeUtils {

    /**
     * Bit order top-left, top-right, bottom-right, bottom-left matches the corner order that
     * GradientDrawable.setCornerRadii expects.
     */
    public static int CORNER_TOP_LEFT = 0X01;
    public static int CORNER_TOP_RIGHT = 0X01 << 1;
    public static int CORNER_BOTTOM_RIGHT = 0X01 << 2;
    public static int CORNER_BOTTOM_LEFT = 0X01 << 3;


    /**
     * 只要顶部圆角的值，两位都是1，表示顶部两个角圆角
     */
    public static int CORNER_TOP = CORNER_TOP_LEFT | CORNER_TOP_RIGHT;

    /**
     * 只要底部圆角的值，两位都是1，表示底部两个角圆角
     */
    public static int CORNER_BOTTOM = CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;

    /**
     * 只要左边圆角的值，两位都是1，表示左侧两个角圆角
     */
    public static int CORNER_LEFT = CORNER_TOP_LEFT | CORNER_BOTTOM_LEFT;

    /**
     * 只要右边圆角的值，两位都是1，表示右侧两个角圆角
     */
    public static int CORNER_RIGHT = CORNER_BOTTOM_RIGHT | CORNER_TOP_RIGHT;

    /**
     * All four bits set, value 15.
     */
    public static int CORNER_ALL = CORNER_TOP | CORNER_BOTTOM;


    public static GradientDrawable createSolidDrawable(@ColorInt int color) {
        return createGradientDrawable(color, color, 0);
    }

    /**
     * The start color sits at the bottom and the end color at the top; only the two top corners
     * get the radius.
     */
    public static GradientDrawable createVerticalGradient(@ColorInt int startColor, @ColorInt int endColor, float radius) {
        int[] colors = new int[2];
        colors[0] = startColor;
        colors[1] = endColor;
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        return gradientDrawable;
    }

    /**
     * The string overloads go through Color.parseColor, which throws IllegalArgumentException for
     * an unrecognized color string.
     */
    public static GradientDrawable createSolidDrawable(String color) {
        return createGradientDrawable(color, color, 0);
    }

    public static GradientDrawable createSolidDrawable(@ColorInt int color,float radius) {
        return createGradientDrawable(color, color, radius);
    }

    public static GradientDrawable createSolidDrawable(String color,float radius) {
        return createGradientDrawable(color, color, radius);
    }

    public static GradientDrawable createGradientDrawable(String startColor, String endColor, float radius) {
        return createCornerGradient(Color.parseColor(startColor),Color.parseColor(endColor),radius, GradientDrawable.Orientation.LEFT_RIGHT,CORNER_ALL);
    }

    public static GradientDrawable createGradientDrawable(@ColorInt int startColor, @ColorInt int endColor, float radius) {
        return createCornerGradient(startColor,endColor,radius, GradientDrawable.Orientation.LEFT_RIGHT,CORNER_ALL);
    }

    public static GradientDrawable createCornerGradient(@ColorInt int startColor, @ColorInt int endColor, float radius, GradientDrawable.Orientation orientation, int corner) {
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            // Bit i selects corner i, and each corner takes an x and a y radius at slots 2i and
            // 2i+1; e.g. CORNER_TOP with radius 8 gives {8,8,8,8,0,0,0,0}.
            if (((corner >> i) & 1) > 0) {
                //当前这个角是圆角
                radii[i * 2] = radius;
                radii[i * 2 + 1] = radius;
            } else {
                //当前这个角是直角
                radii[i * 2] = 0;
                radii[i * 2 + 1] = 0;
            }
        }
        return createRadiiGradient(startColor, endColor, orientation, radii);
    }

    public static GradientDrawable createRadiiGradient(@ColorInt int startColor, @ColorInt int endColor, GradientDrawable.Orientation orientation, float[] radii) {
        int[] colors = new int[2];
        colors[0] = startColor;
        colors[1] = endColor;
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
        gradientDrawable.setCornerRadii(radii);
        return gradientDrawable;
    }


}
