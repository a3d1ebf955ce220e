package com.yz.live.basiclib.widget.danmu.model.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp and sp to pixels with the context's display metrics, rounded to the nearest pixel.
 */
public class DimensionUtil {

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int spToPx(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }
}
