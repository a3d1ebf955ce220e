/*
 * Passes a click on to onSingleClick only when at least MIN_CLICK_DELAY_TIME has passed since the
 * last accepted click of any listener of this type.
 */
package com.yz.live.basicres.listener

import android.view.View

/**
 * 防止View被连续点击
 */

private const val MIN_CLICK_DELAY_TIME: Long = 1000

// 所有监听器共享的上次点击时间
var lastClickTime: Long = 0

abstract class OnMultiClickListener: View.OnClickListener {

    override fun onClick(v: View) {
        var curClickTime = System.currentTimeMillis()
        // Clicks at 5000 ms and then 5600 ms differ by 600, so the second is dropped and
        // lastClickTime stays 5000.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            onSingleClick(v)
        }
    }

    abstract fun onSingleClick(v: View)
}
