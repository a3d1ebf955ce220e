/*
 * Connection stage that follows GateStatus and hands off to CertifyStatus. It starts or reconnects
 * the Mars service and waits for the socket to connect. enter either initialises the proxy once,
 * with account info and push listeners, or on later entries reconnects to the host and port
 * GateStatus stored. It then registers a receiver that feeds connection broadcasts into
 * transferState while this is the current status. CONNECT_START and CONNECTING rearm a 10 s
 * timeout, CONNECTED cancels it, drops the receiver and advances, and LOGIN_OUT or cleanup removes
 * the receiver and the timer.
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
import cn.brivovia.im.sdk.msg.receive.PushMessageHandlerDeamon;
import cn.brivovia.im.sdk.storage.MultiProcessStorageImpl;
import cn.brivovia.im.sdk.util.Lg;

import com.tencent.mars.app.AppLogic;
import com.tencent.mars.sample.wrapper.remote.MarsServiceProxy;

public class ServerStatus extends StatusLifecycle {
    public static final String TAG = ServerStatus.class.getSimpleName();

    public static final String SERVICE_START_STATE = "STATE_SERVICE_START";
    public static final String SERVICE_CONNECTED_STATE = "STATE_SERVICE_CONNECTED";
    public static final String SERVICE_DISCONNECTED_STATE = "STATE_SERVICE_DISCONNECTED";
    public static final String SERVICE_BIND_FAILED_STATE = "STATE_SERVICE_BIND_FAILED";
    public static final String SERVICE_DESTROY_STATE = "STATE_SERVICE_DESTROY";

    /**
     * These socket-level states are also handled by LoginStatus after login.
     */
    public static final String CONNECT_START_STATE = "STATE_CONNECT_START";
    public static final String CONNECTING_STATE = "STATE_CONNECTING";
    public static final String CONNECTED_STATE = "STATE_CONNECTED";
    public static final String CONNECT_FAILED_STATE = "STATE_CONNECT_FAILED";
    /**
     * Same action and extra key as LoginStatus, so one broadcast can reach either receiver; each
     * forwards it only while its own status is current.
     */
    public static final String ACTION_STATE_CHANGE = "imsdk.com.action_state_change";
    public static final String EXTRA_STATE_KEY = "key_state";
    /**
     * Built on first use and reused, so removeCallbacks finds the posted instance.
     */
    public Runnable timeoutTask;
    /**
     * Set when registered and nulled after unregistering; unregisterStateReceiver relies on this
     * to report whether it did anything.
     */
    public BroadcastReceiver stateReceiver;

    @Override
    public StatusLifecycle nextStatus() {
        return StatusPool.getCertifyStatus();
    }

    @Override
    public void enter(IMClient imClient) {
        initMarsService(imClient);
    }

    @Override
    public void cleanup(IMClient imClient) {
        unregisterStateReceiver(imClient);
        cancelTimeout(imClient);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void transferState( IMClient imClient, String state) {
        Lg.debug(TAG, "transferLogic : " + state);
        switch (state) {
            // Mars service lifecycle states are logged and otherwise ignored.
            case SERVICE_START_STATE:
                //mars服务启动成功
                break;
            case SERVICE_CONNECTED_STATE:
                //mars服务bind成功
                break;
            case SERVICE_DISCONNECTED_STATE:
                //mars服务解绑
                break;
            case SERVICE_BIND_FAILED_STATE:
                //mars服务bind失败
                break;
            case SERVICE_DESTROY_STATE:
                //mars服务被销毁
                break;
            // Each start or connecting state restarts the 10 s window. For example, CONNECTING 6 s
            // after CONNECT_START moves the deadline to 16 s after the start.
            case CONNECT_START_STATE:
                //开启连接计时
                startTimeout(imClient);
                break;
            case CONNECTING_STATE:
                //开启连接计时
                startTimeout(imClient);
                break;
            case CONNECTED_STATE:
                //取消socket连接计时
                cancelTimeout(imClient);
                // The return value acts as a once-only guard: a second CONNECTED finds the
                // receiver already null and does not advance again.
                boolean res = unregisterStateReceiver(imClient);
                if (res) {
                    //注销状态广播成功，进入下一个流程
                    advance(imClient);
                }
                break;
            // Failure is not reported here; a running timeout reports it if CONNECTED does not
            // arrive in time.
            case CONNECT_FAILED_STATE:
                break;
            case LoginStatus.LOGIN_OUT_STATE:
                cleanup(imClient);
                break;
        }
    }

    /**
     * Builds the Runnable once, removes any pending copy, then reposts it for 10 s, so only one
     * countdown is ever pending.
     */
    private void startTimeout(final IMClient imClient) {
        final Handler handler = imClient.getHandler();
        if (timeoutTask == null) {
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    fail(imClient, "连接状态超时");
                }
            };
        } else {
            Lg.debug(TAG, "连接状态超时移除");
            handler.removeCallbacks(timeoutTask);
        }
        Lg.debug(TAG, "连接状态超时开始计时");
        handler.postDelayed(timeoutTask, 10000L);

    }

    private void cancelTimeout(IMClient imClient) {
        if (timeoutTask != null) {
            Handler handler = imClient.getHandler();
            Lg.debug(TAG, "连接状态超时移除");
            handler.removeCallbacks(timeoutTask);
        }
    }

    /**
     * Chooses between first initialisation and reconnect by whether the proxy instance exists yet.
     */
    private void initMarsService(IMClient imClient) {

        //初始化mars服务
        Lg.warn(TAG, "proxy.inst is : " + MarsServiceProxy.inst);
        Context context = IMClient.getAppContext();
        if (MarsServiceProxy.inst == null) {
            // First entry: initialise the proxy, set account info, and register one
            // PushMessageHandlerDeamon under five keys.
            MarsServiceProxy.init(context, null);
            MarsServiceProxy.inst.accountInfo = new AppLogic.AccountInfo(imClient.getAppUserId(), "你的名字");
            //初始化pushListener
            PushMessageHandlerDeamon pushMessageHandlerDeamon = new PushMessageHandlerDeamon();
            MarsServiceProxy.setOnPushMessageListener(6, pushMessageHandlerDeamon);
            MarsServiceProxy.setOnPushMessageListener(10004, pushMessageHandlerDeamon);
            MarsServiceProxy.setOnPushMessageListener(10003, pushMessageHandlerDeamon);
            MarsServiceProxy.setOnPushMessageListener(10002, pushMessageHandlerDeamon);
            MarsServiceProxy.setOnPushMessageListener(10005, pushMessageHandlerDeamon);
        } else {
            // Later entries only refresh account info and reconnect, using the host and port
            // GateStatus saved to MultiProcessStorage.
            MarsServiceProxy.inst.accountInfo = new AppLogic.AccountInfo(imClient.getAppUserId(), "你的名字");
            MarsServiceProxy.inst.reconnectTcp(MultiProcessStorageImpl.getInstance().getTcpIp(), MultiProcessStorageImpl.getInstance().getTcpPort());
        }
        // Registered in both branches, after the proxy call.
        registerStateReceiver(context);
    }

    /**
     * Returns false when no receiver is registered, which lets CONNECTED advance only once.
     */
    private boolean unregisterStateReceiver(IMClient imClient) {
        if (stateReceiver == null) {
            return false;
        }
        Context context = IMClient.getAppContext();
        context.unregisterReceiver(stateReceiver);
        stateReceiver = null;
        return true;
    }

    /**
     * Each call builds a new receiver and overwrites the field.
     */
    private void registerStateReceiver(Context context) {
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
                //当前状态为服务连接阶段才可以更新连接状态
                if (IMClient.getInstance().getCurrentStatus() == StatusPool.getServerStatus()) {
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
}
