/*
 * Two static slots for the login and home activity classes, null until assigned.
 */
package com.yz.live.basicres.utils;

import android.app.Activity;

public class ActivityClassUtils {

    public static Class<? extends Activity> loginActivityClass;
    public static Class<? extends Activity> homeActivityClass;
}
