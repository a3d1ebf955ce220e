package com.yz.live.basicres.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.List;

public final class ActUtils {

    /**
     * A static-only class: creating an instance always throws.
     */
    public ActUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Passes every entry of ActivityUtils.getActivityList() except act, compared by reference, to
     * ActivityUtils.finishActivity. Walking from the end keeps indices valid if entries disappear while
     * looping.
     */
    public static void finishOtherActivities(Activity act) {

        List<Activity> list = ActivityUtils.getActivityList();

        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (activity != act) {
                ActivityUtils.finishActivity(activity);
            }

        }
    }

}
