/*
 * Holds the two orientation constants, portrait and landscape, as plain ints.
 */
package com.yz.live.cpservice.floating;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Screen {
    public static final int SCREEN_PORTRAIT = 0;
    public static final int SCREEN_LANDSCAPE = 1;

    /**
     * The IntDef lets lint flag ints other than these two; source retention keeps it out of
     * compiled classes.
     */
    @IntDef({SCREEN_PORTRAIT, SCREEN_LANDSCAPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface screenType {
    }
}
