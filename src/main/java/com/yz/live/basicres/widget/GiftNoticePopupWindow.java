/*
 * Shows a short tip in a non-focusable popup just above a target view and dismisses it two seconds
 * later. showNearView measures the content, clamps it to the screen width and picks a horizontal
 * offset. That offset centres the popup on the target or, near a screen edge, aligns it with one
 * of the target's edges, and an offset is passed to the background layout. A main-looper handler
 * delivers the timed dismiss, and the dismiss listener removes any pending message, so an early
 * dismiss leaves none behind.
 */
package com.yz.live.basicres.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.R;

/**
 * describe: 通知礼物popwindow
 */

public class GiftNoticePopupWindow extends PopupWindow {

    public static final int MSG_DISMISS = 11;
    public final TextView tipsTv;
    public final int screenWidth;
    public final WindowBackgroundLayout backgroundLayout;
    public final Handler handler;

    public GiftNoticePopupWindow(Context context) {
        super();
        screenWidth = ScreenUtils.getScreenWidth();
        backgroundLayout = (WindowBackgroundLayout) LayoutInflater.from(context).inflate(R.layout.common_flower_tip_window_layout, null);
        tipsTv = backgroundLayout.findViewById(R.id.tv_tips);
        tipsTv.setMaxWidth(screenWidth);
        setContentView(backgroundLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);//由内容决定
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false); //false表示PopupWindow依附的布局可以继续点击，不会被消耗掉
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (MSG_DISMISS == msg.what) {
                    dismissSafely();
                }
            }
        };
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (handler.hasMessages(MSG_DISMISS)) {
                    handler.removeMessages(MSG_DISMISS);
                }
            }
        });
    }

    private int[] getLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    public GiftNoticePopupWindow setTipsText(String text) {
        tipsTv.setText(text);
        return this;
    }

    public GiftNoticePopupWindow setTipsTextRes(@StringRes int res) {
        tipsTv.setText(res);
        return this;
    }

    public void showNearView(View target) {
        // A second call while showing neither repositions the popup nor restarts the two-second
        // timer.
        if (isShowing()) {
            return;
        }
        int[] pwSizeArr = SizeUtils.measureView(backgroundLayout);
        int pwWidth = pwSizeArr[0];
        if (pwWidth > screenWidth) {
            pwWidth = screenWidth;
            pwSizeArr[0] = pwWidth;
        }
        setWidth(pwSizeArr[0]);
        setHeight(pwSizeArr[1]);
        int xoff, yoff;
        int pwWidthSpace = pwWidth;
        int targetWidth = target.getWidth();
        // showAsDropDown aligns the popup's left edge with the target's, so this half difference
        // is the shift that centres one on the other.
        xoff = Math.abs(pwWidthSpace - targetWidth) / 2; // 宽度差值一半
        if (pwWidthSpace > targetWidth) {
            // 内容的宽度比目标的宽度大
            int[] loc = getLocation(target);
            // Example on a 1080 screen: target at x 20, width 100, popup 400. xoff 150 > 20, right
            // space 960, subValue -660, so xoff 0 aligns the left edges and the offset is 50, the
            // target centre.
            if (xoff > loc[0]) { // 差值大于左边界的距离 显示不开
                int subBound = screenWidth - loc[0] - targetWidth; //目标右侧剩余空间
                int subValue = pwWidthSpace - targetWidth - subBound;// 与目标左侧差值
                xoff = -(subValue >= 0 ? subValue : 0);
                backgroundLayout.setOffset(Math.abs(xoff) + targetWidth / 2);
            } else if (xoff > screenWidth - loc[0] - targetWidth) { //差值大于右边界剩余距离
                int subBound = pwWidthSpace - targetWidth;//内容超过目标的部分
                int subValue = subBound - loc[0];// 与目标左侧差值
                xoff = -(subBound - (subValue >= 0 ? subValue : 0)); //与左侧剩余空间显示
                backgroundLayout.setOffset(Math.abs(xoff) + targetWidth / 2);
            } else {
                backgroundLayout.setOffset(0);
                xoff = -xoff; //popwindow显示的时候，需要向左调整
            }
        } else {
            // A popup no wider than the target keeps the positive half difference, which shifts it
            // right so it sits centred.
            backgroundLayout.setOffset(0);
        }
        // The drop-down places the popup below the target; moving it up by both heights puts its
        // bottom at the target's top.
        yoff = -(target.getHeight() + pwSizeArr[1]); //Y轴向上偏移
        try {
            showAsDropDown(target, xoff, yoff);
            handler.sendEmptyMessageDelayed(MSG_DISMISS, 2000);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void dismissSafely() {
        try {
            dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
