/*
 * Chooses the youth-mode ARouter destination from the device's local hour of day.
 */
package com.yz.live.basicres.helper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Calendar;

/**
 * 青少年模式助手
 */
public final class YouthHelper {

    /**
     * Any construction throws, so the class is used through buildRoute.
     */
    public YouthHelper() {
        throw new UnsupportedOperationException("u can't init me....");
    }

    /**
     * 根据当前时间构建青少年模式路由：6:00——22:00进入青少年主页，其余时间进入说明页
     */
    public static Postcard buildRoute() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // The withBoolean calls attach only to the description route: hour 22 gives it with
        // enable_youth_model false and disable_time true, while hour 21 gives the main route with
        // no extras.
        return hour >= 6 && hour < 22
                ? ARouter.getInstance().build("/live/youth_main")
                : ARouter.getInstance().build("/live/youth_description")
                .withBoolean("enable_youth_model", false)
                .withBoolean("disable_time", true);
    }
}
