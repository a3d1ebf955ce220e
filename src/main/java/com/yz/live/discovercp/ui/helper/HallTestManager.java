/*
 * Builds a fixed mock list and runs a self-stopping tick on the main looper. start cancels any
 * pending tick and schedules one after 3 s. Each tick adds 1 to the static count and reschedules
 * itself, until the count reaches 10; then it resets the count to 0 and stops, so from 0 it runs
 * ten ticks over about 30 s.
 */
package com.yz.live.discovercp.ui.helper;

import android.os.Handler;
import android.os.Looper;

import com.yz.live.discovercp.bean.DiscoverBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 假列表测试
 */
public class HallTestManager {
    public static final long DELAY_MS = 3000;
    /**
     * Static, so every instance and tick chain shares this one counter.
     */
    public static int count = 0;
    public Handler handler;

    public HallTestManager() {
        handler = new Handler(Looper.getMainLooper());
    }

    public List<DiscoverBean> buildMockList() {
        List<DiscoverBean> list = new ArrayList<>();
        // Yields 11 beans with ids 0 through 10.
        for (int i = 0; i < 11; i++) {
            DiscoverBean bean = new DiscoverBean();
            bean.setId(i);
            list.add(bean);
        }
        return list;
    }

    public void start() {
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, DELAY_MS);
    }

    public Runnable ticker = new Runnable() {
        @Override
        public void run() {
            addCount(1);
            if (getCount() == 10) {
                setCount(0);
            } else {
                handler.postDelayed(this, DELAY_MS);
            }
        }
    };

    public static int setCount(int count) {
        HallTestManager.count = count;
        return count;
    }

    public static int addCount(int i) {
        count += i;
        return count;
    }

    public static int getCount() {
        return count;
    }
}
