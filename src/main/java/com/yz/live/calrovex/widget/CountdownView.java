/*
 * Shows a countdown in a TextView toward an absolute wall-clock end time. setCountdown and
 * setCountdownWithStart store the end time and the texts and then call startCountdown; attaching
 * to a window calls it again and detaching cancels it. startCountdown works out the time left from
 * System.currentTimeMillis and replaces any running CountDownTimer. If no time is left it shows
 * endText at once; otherwise it starts a timer that ticks every second and, when it finishes,
 * fires the callback, marks the view selected and shows endText.
 */
package com.yz.live.calrovex.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalmelia.util.TimeUtil;

public class CountdownView extends AppCompatTextView {
    /**
     * At most one timer runs: each start cancels and clears the previous one before creating
     * another.
     */
    public CountDownTimer countDownTimer;
    /**
     * Epoch milliseconds. It stays 0 until set, so attaching before a countdown is given takes the
     * already-ended branch.
     */
    public long endTimeMillis;
    public String endText;
    public String startText;
    public CountDownFinishEvent finishEvent;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The time left is computed again from the clock, so time spent detached is counted.
        startCountdown();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCountdown();
    }

    /**
     * 设置计时结束的回调
     */
    public void setCountDownFinishEvent(CountDownFinishEvent finishEvent) {
        this.finishEvent = finishEvent;
    }


    /**
     * 内部启动倒计时
     */
    private void startCountdown() {
        long currentTimeMillis = System.currentTimeMillis();
        // For example, an end of 1,000,060,000 and a current time of 1,000,000,000 give a 60,000
        // ms timer.
        long timeLeftInMillis = endTimeMillis - currentTimeMillis;

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // With zero or negative time left, no timer starts, finishEvent is not called and the view
        // is not marked selected; only endText is set.
        if (timeLeftInMillis > 0) {
            if (!TextUtils.isEmpty(startText)) {
                this.setText(startText);
            }
            countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) { // 每秒更新一次
                @Override
                public void onTick(long millisUntilFinished) {
                    //判断是否支持自定义的前置文字
                    if (!TextUtils.isEmpty(startText)) {
                        return;
                    }
                    // 格式化剩余时间
                    String formattedTimeLeft = TimeUtil.formatCountdown(millisUntilFinished);
                    setText(formattedTimeLeft);
                }

                @Override
                public void onFinish() {
                    // 到时后调用finish方法
                    if (finishEvent != null) {
                        // The callback runs before the view is marked selected and shows endText.
                        finishEvent.onFinish();
                    }

                    // 定义倒计时结束时的行为
                    setSelected(true);
                    setText(endText);
                }
            };
            countDownTimer.start();
        } else {
            // 处理计时结束的逻辑
            setText(endText);
        }
    }

    /**
     * 通过毫秒时间戳来倒计时
     * */
    public void setCountdown(String endText, long endTimeMillis) {
        // Passes a null start text, so each tick shows the formatted time left.
        this.setCountdownWithStart(endText, endTimeMillis, null);
    }

    public void setCountdownWithStart(String endText, long endTimeMillis, String startText) {
        this.endText = endText;
        this.startText = startText;
        this.endTimeMillis = endTimeMillis; // 设置结束时间戳

        // Starts at once even if the view is detached; a later attach restarts it from the current
        // clock.
        startCountdown();
    }

    /**
     * 计时结束的监听
     */
    public interface CountDownFinishEvent {
        void onFinish();
    }

    /**
     * 取消倒计时
     * */
    public void cancelCountdown() {
        // A cancelled CountDownTimer does not call onFinish, so finishEvent is skipped.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
