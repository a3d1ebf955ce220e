/*
 * Starts an Android CountDownTimer that ticks once a second. On each tick it hands the remaining
 * time and a per-thread mm:ss formatter to a RefreshListener, and at the end it calls onFinish.
 * The timer is returned already started so the caller can cancel it.
 */
package com.yz.live.basicres.utils;

import android.os.CountDownTimer;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class CountDownTimerUtils {
    public final static ThreadLocal<SimpleDateFormat> formatHolder = new ThreadLocal<>();
    public static long lastTime = 0L;

    public static ThreadLocal<SimpleDateFormat> getFormatHolder() {
        return formatHolder;
    }

    public static CountDownTimer startCountDown(long time, final RefreshListener refreshListener) {
        CountDownTimer countDownTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                SimpleDateFormat unitTime = getFormatHolder().get();
                if (unitTime == null) {
                    // UTC keeps the formatter from adding the device offset, so the remaining
                    // millis read as a duration: 125000 ms prints 02:05.
                    unitTime = new SimpleDateFormat("mm:ss", Locale.getDefault());
                    unitTime.setTimeZone(TimeZone.getTimeZone("UTC"));
                    getFormatHolder().set(unitTime);
                }
                refreshListener.onTick(millisUntilFinished, unitTime);

            }


            @Override
            public void onFinish() {
                refreshListener.onFinish();
            }
        };
        countDownTimer.start();
        return countDownTimer;
    }

    public interface RefreshListener {
        void onTick(long time, SimpleDateFormat dateFormat);

        void onFinish();

    }
}
