/*
 * A popup notice 232 dp wide appears just below an anchor view, with its background lined up on
 * the anchor's centre, and a toggle that stores the user's choice through YzUserManager. With
 * autoDismiss, a 4 s timer started in the constructor closes it unless the content is scrolled
 * first. showNotice shows the window, and dismissNotice closes it and stops the timer.
 */
package com.yz.live.calrovex.audio.evbero.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.widget.WindowBackgroundLayout;
import com.yz.live.calrovex.R;

public class EvbeRoNoticeWindow extends PopupWindow {

    public final int windowWidth;
    public final WindowBackgroundLayout contentLayout;
    public final TextView contentText;
    public final TextView actionText;
    public final ScrollView scrollView;
    public CountDownTimer countDownTimer;

    public EvbeRoNoticeWindow(Context context, boolean autoDismiss) {
        contentLayout = (WindowBackgroundLayout) LayoutInflater.from(context).inflate(R.layout.live_pop_party_room_notice, null);

        contentText = contentLayout.findViewById(R.id.tv_content);
        actionText = contentLayout.findViewById(R.id.tv_action);
        scrollView = contentLayout.findViewById(R.id.scroll_view);


        setContentView(contentLayout);
        windowWidth = SizeUtils.dp2px(232);
        setWidth(windowWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With a background set and outside touch on, a touch outside closes the window even
        // though it never takes focus.
        setOutsideTouchable(true);
        setTouchable(true);

        actionText.setSelected(YzUserManager.isNoticeActive());

        // The stored flag always gets the new selected state: selected becomes unselected and
        // stores false, and the reverse stores true.
        actionText.setOnClickListener(v -> {
            if (v.isSelected()) {
                YzUserManager.markNoticeChecked(false);
            } else {
                YzUserManager.markNoticeChecked(true);
            }
            v.setSelected(!v.isSelected());
        });

        if (autoDismiss) {
            // The countdown runs from construction, not from showNotice, so a window shown later
            // has less than 4 s left.
            countDownTimer = new CountDownTimer(4 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    dismissNotice();
                }
            };
            countDownTimer.start();
        }

        // Any scroll of the content stops auto-dismiss for good, so the window stays until
        // dismissNotice or a touch outside.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        });

    }

    public void showNotice(View view, String content) {

        // A second call while the window is shown keeps the first content and position.
        if (isShowing()) {
            return;
        }

        int[] locations = new int[2];

        view.getLocationOnScreen(locations);

        // Shifting by -xOff cancels the anchor's x, so the window's left edge lands at
        // SizeUtils.dp2px(10). setOffset gets the anchor centre relative to that edge. Example: anchor
        // at x 300 with width 100, and a(10) = 30, gives xOff 270 and offset 320, which is centre
        // 350 minus left 30.
        int xOff = locations[0] - SizeUtils.dp2px(10);

        contentText.setText(content);
        contentLayout.setOffset(view.getWidth() / 2 + xOff);

        try {
            // The window drops 4 dp below the anchor; an IllegalArgumentException while showing is
            // printed instead of thrown.
            showAsDropDown(view, -xOff, SizeUtils.dp2px(4));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void dismissNotice() {
        // Stopping the timer first keeps onFinish from calling this again after a manual dismiss.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        try {
            dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
