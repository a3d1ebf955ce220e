/*
 * Tracks whether the device is on Wi-Fi, mobile data or no network, and reacts only when that
 * state changes. On each broadcast, onReceive reads both network infos and maps them to
 * networkType: 0 for Wi-Fi, 1 for mobile, -1 for none. If the state is unchanged it returns at
 * once; otherwise it notifies networkStatusListener. When that listener is set, a change to -1
 * posts a 70-second countdown on handler and a change to a connected state cancels it. If the
 * countdown runs out, countDownFinishListener is called on the main thread.
 */
package com.yz.live.calrovex.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.calrovex.listener.NetworkStatusListener;

/**
 * Description:用于监听手机当前使用的网络状态
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    public static final int MSG_COUNTDOWN_FINISH = 22;
    public NetworkStatusListener networkStatusListener;
    /**
     * Starts at -1, so a first broadcast that finds no connection returns early without notifying,
     * while a first connected broadcast is reported.
     */
    public int networkType = -1;
    public OnCountDownFinishListener countDownFinishListener;
    /**
     * Bound to the main looper, so onCountDownFinish always runs on the UI thread whichever thread
     * scheduled the message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_COUNTDOWN_FINISH) {
                if (null != countDownFinishListener) {
                    countDownFinishListener.onCountDownFinish();
                }
            }
        }
    };

    private void startCountDown() {
        // Clearing any pending message first leaves at most one countdown queued, so each new loss
        // of network restarts the full delay instead of stacking timers.
        cancelCountDown();
        Message message = handler.obtainMessage(MSG_COUNTDOWN_FINISH);
        // 70 * 1000 = 70000 ms, i.e. the listener fires 70 seconds after the network was lost
        // unless a connected state cancels it.
        handler.sendMessageDelayed(message, 70 * 1000);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onReceive(Context context, Intent intent) {
        YzLogUtils.info("ccc0918", "接收到网络状态变化的广播");
        ConnectivityManager manager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // If both NetworkInfo are null the broadcast is ignored and networkType is kept.
        if (null != wifiInfo || null != mobileInfo) {
            // Wi-Fi is checked before mobile, so when both report connected the state is recorded
            // as 0.
            if (null != wifiInfo && wifiInfo.isConnected()) {
                if (networkType == 0) {
                    //已经是wifi网络,不做任何处理,直接return
                    return;
                }
                networkType = 0;
                YzLogUtils.info("ccc0918", "正在使用wifi网络");
            } else if (null != mobileInfo && mobileInfo.isConnected()) {
                if (networkType == 1) {
                    return;
                }
                networkType = 1;
                YzLogUtils.info("ccc0918", "正在使用移动网络");
            } else {
                if (networkType == -1) {
                    //已经处于无网络状态,不做任何处理,直接return
                    return;
                }
                networkType = -1;
                YzLogUtils.info("ccc0918", "没有可用网络");
            }

            //对回调进行通知
            if (null != this.networkStatusListener) {
                networkStatusListener.onNetworkStatusChanged(networkType);
                // The countdown is started or cancelled only inside the listener check, so with no
                // networkStatusListener set no timer is ever scheduled.
                if (networkType == -1) {
                    startCountDown();
                } else {
                    cancelCountDown();
                }
            }
        }
    }

    public void setNetworkStatusListener(NetworkStatusListener listener) {
        this.networkStatusListener = listener;
    }

    public void cancelCountDown() {
        if (handler.hasMessages(MSG_COUNTDOWN_FINISH)) {
            handler.removeMessages(MSG_COUNTDOWN_FINISH);
        }
    }

    public void setCountDownFinishListener(OnCountDownFinishListener finishListener) {
        this.countDownFinishListener = finishListener;
    }

    public interface OnCountDownFinishListener {
        void onCountDownFinish();
    }
}
