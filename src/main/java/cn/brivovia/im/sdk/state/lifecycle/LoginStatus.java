/*
 * Keep-alive stage that follows CertifyStatus. It sends a heartbeat every 10 s and enforces a 30 s
 * keep-alive deadline, which each KEEP_ALIVE state pushes back. States reach transferState either
 * directly or through a broadcast receiver that forwards connection changes only while this is the
 * current status. A reconnect (CONNECTED) or a missed deadline stops the heartbeat and reports
 * failure, while LOGIN_OUT stops it and advances toward CloseStatus. The Runnables, the running
 * flag and the receiver are fields shared by these paths.
 */
package cn.brivovia.im.sdk.state.lifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.msg.send.HeartBeatTask;
import cn.brivovia.im.sdk.util.Lg;

import com.tencent.mars.xlog.Log;

import sollelio.ServiceOuterClass;

public class LoginStatus extends StatusLifecycle {
    public static final String TAG = LoginStatus.class.getSimpleName();

    public static final String KEEP_ALIVE_STATE = "STATE_KEEP_ALIVE";
    public static final String LOGIN_OUT_STATE = "STATE_LOGIN_OUT";
    public Runnable keepAliveTimeoutTask;
    public Runnable heartbeatTask;
    /**
     * True between startHeartbeat and stopHeartbeat. A KEEP_ALIVE that arrives while it is false
     * reschedules the heartbeat.
     */
    public boolean heartbeatRunning;//心跳是否进行中

    public BroadcastReceiver stateReceiver;
    /**
     * Prevents registering twice and unregistering a receiver that was never registered.
     */
    public boolean receiverRegistered;

    @Override
    public void enter(IMClient imClient) {
        //开始发送心跳
        Log.e("jdoe", "频繁重连逻辑排查 重连成功，重新执行登录逻辑 LoginStatus重注册");
        startHeartbeat(imClient);
        registerStateReceiver(IMClient.getAppContext());
    }

    @Override
    public StatusLifecycle nextStatus() {
        return StatusPool.getCloseStatus();
    }

    @Override
    public void transferState(IMClient imClient, String state) {
        Lg.debug(TAG, "transferLogic : " + state);
        // String states map to events 0 to 5; unknown states become -1 and match no case.
        int event;
        switch (state) {
            case ServerStatus.CONNECT_START_STATE:
                event = 0;
                break;
            case ServerStatus.CONNECTING_STATE:
                event = 1;
                break;
            case ServerStatus.CONNECTED_STATE:
                event = 2;
                break;
            case ServerStatus.CONNECT_FAILED_STATE:
                event = 3;
                break;
            case LoginStatus.KEEP_ALIVE_STATE:
                event = 4;
                break;
            case LoginStatus.LOGIN_OUT_STATE:
                event = 5;
                break;
            default:
                event = -1;
                break;
        }
        switch (event) {
            case 0:
                //开始连接
                break;
            case 1:
                //连接中
                Log.e("jdoe", "频繁重连逻辑排查 网络断开，不执行任何操作");
                Lg.debug(TAG, "网络断开，底层会尝试重连");
                break;
            // A fresh lower-level connection needs new certification, so the heartbeat stops and
            // failure is reported to the client.
            case 2:
                //连接成功，需要重新认证
                Log.e("jdoe", "频繁重连逻辑排查 重连成功，重新执行登录逻辑");
                Lg.debug(TAG, "重连成功，需要重新认证");
                stopHeartbeat(imClient);
                fail(imClient, "mars 底层重连");
                break;
            case 3:
                //连接失败
                break;
            // Timing example: with keep-alives every 10 s, the 30 s timeout is always pushed back
            // and never fires; after the last keep-alive, failure follows 30 s later.
            case 4:
                //更新保活时间
                Handler handler = imClient.getHandler();
                //播报，刷新定时器
                if (!heartbeatRunning) {
                    handler.removeCallbacks(heartbeatTask);
                    handler.postDelayed(heartbeatTask, 10000L);
                }
                handler.removeCallbacks(keepAliveTimeoutTask);
                handler.postDelayed(keepAliveTimeoutTask, 30000L);

                break;
            case 5:
                Lg.debug(TAG, "收到登出状态");
                // LOGIN_OUT stops all timers and the receiver, then advances; the next status is
                // CloseStatus.
                stopHeartbeat(imClient);
                advance(imClient);
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void reset() {

    }

    /**
     * Creates fresh Runnables on each call. The keep-alive timeout is armed first, then the
     * heartbeat is posted to run at once.
     */
    private void startHeartbeat(final IMClient imClient) {
        final Handler handler = imClient.getHandler();
        //保活任务每3次心跳
        keepAliveTimeoutTask = new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(heartbeatTask);
                unregisterStateReceiver(IMClient.getAppContext());
                fail(imClient, "心跳响应超时");
            }
        };
        Lg.debug(TAG, "心跳响应超时开始计时");
        handler.postDelayed(keepAliveTimeoutTask, 30000L);

        heartbeatRunning = true;
        //定时发送心跳,10s/1次
        heartbeatTask = new Runnable() {
            @Override
            public void run() {
                Lg.debug(TAG, "心跳开始发送");
                //发送心跳
                imClient.sendTask(new HeartBeatTask(
                        imClient.getLoginUid(), ServiceOuterClass.Service.gate, null));
                //重复心跳
                handler.postDelayed(heartbeatTask, 10000L);
            }
        };
        handler.post(heartbeatTask);

    }

    /**
     * Removes both timers and the receiver but keeps the Runnable fields, which a later KEEP_ALIVE
     * can repost.
     */
    private void stopHeartbeat(IMClient imClient) {
        Handler handler = imClient.getHandler();
        //移除保活任务
        handler.removeCallbacks(keepAliveTimeoutTask);
        heartbeatRunning = false;
        //移除心跳任务
        handler.removeCallbacks(heartbeatTask);
        unregisterStateReceiver(IMClient.getAppContext());
    }

    @Override
    public void cleanup(IMClient imClient) {
        stopHeartbeat(imClient);
    }

    /**
     * The action and extra key match ServerStatus, which listens for the same broadcast but
     * forwards only while it is the current stage.
     */
    private void registerStateReceiver(Context context) {
        if (receiverRegistered) {
            return;
        }
        receiverRegistered = true;
        final String ACTION_STATE_CHANGE = "imsdk.com.action_state_change";
        final String EXTRA_STATE_KEY = "key_state";
        final IntentFilter intentFilter = new IntentFilter(ACTION_STATE_CHANGE);
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (context == null || intent == null) {
                    return;
                }
                final String action = intent.getAction();
                if (!ACTION_STATE_CHANGE.equals(action)) {
                    return;
                }
                String state = intent.getStringExtra(EXTRA_STATE_KEY);
                Lg.debug(TAG, "收到连接状态改变的通知：" + state);
                //当前状态为登录状态才可以更新连接状态
                if (IMClient.getInstance().getCurrentStatus() == StatusPool.getLoginStatus()) {
                    //推断连接状态
                    IMClient.getInstance().updateStatus(state);
                }
            }
        };

        // API 33 and later take an explicit export flag; NOT_EXPORTED keeps other apps from
        // delivering this action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(stateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(stateReceiver, intentFilter);
        }
    }

    private void unregisterStateReceiver(Context context) {
        if (receiverRegistered) {
            context.unregisterReceiver(stateReceiver);
            // Clearing the flag lets a later enter register again.
            receiverRegistered = false;
        }
    }

}
