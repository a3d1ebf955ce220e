/*
 * Accepts analytics event calls and discards them; onEvent does nothing.
 */
package com.yz.live.basiclib.utils;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    // 统计事件，空实现
    public static void onEvent(Context context,String eventId, Map<String,String> attributes){

    }
}
