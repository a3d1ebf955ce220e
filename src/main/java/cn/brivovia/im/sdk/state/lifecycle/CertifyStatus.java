/*
 * Authentication stage that follows ServerStatus and hands off to LoginStatus. It sends a gate
 * certification task through the Mars proxy and waits up to 10 s for the outcome, which arrives as
 * a state string in transferState. CERTIFIED cancels the timer and advances, CERTIFY_WRONG cancels
 * it and fails, and LOGIN_OUT cancels both the task and the timer. The timeout Runnable and the
 * gate task live in fields and are reused across entries, so a new attempt replaces them rather
 * than adding another.
 */
package cn.brivovia.im.sdk.state.lifecycle;

import android.os.Handler;
import android.os.Message;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.login.ClientInfoProviderBean;
import cn.brivovia.im.sdk.msg.send.GateMessageTask;
import cn.brivovia.im.sdk.util.Lg;

import com.tencent.mars.sample.wrapper.remote.MarsServiceProxy;

public class CertifyStatus extends StatusLifecycle {
    public static final String TAG = CertifyStatus.class.getSimpleName();

    public static final String CERTIFYING_STATE = "STATE_CERTIFYING";
    public static final String CERTIFIED_STATE = "STATE_CERTIFYIED";
    public static final String CERTIFY_WRONG_STATE = "STATE_CERTIFY_WRONG";

    /**
     * Built on first use and reused, so removeCallbacks always finds the posted instance.
     */
    public Runnable timeoutTask;//登录认证超时任务
    public GateMessageTask gateTask=null;
    @Override
    public void transferState(IMClient imClient, String state) {
        switch (state) {
            case CERTIFYING_STATE:
                //认证流程中
                startTimeout(imClient);
                break;
            case CERTIFIED_STATE:
                //认证成功，可以进入下一个状态了
                cancelTimeout(imClient);
                advance(imClient);
                break;
            case CERTIFY_WRONG_STATE:
                //认证失败了，移除登录超时任务，进入失败流程
                cancelTimeout(imClient);
                fail(imClient, "认证错误");
                break;
            case LoginStatus.LOGIN_OUT_STATE:
                cleanup(imClient);
                break;
        }
    }

    /**
     * Restarts a 10 s countdown: the pending copy is removed before reposting. For example,
     * CERTIFYING received 4 s after enter moves the deadline to 14 s after enter instead of
     * leaving two timers running.
     */
    private void startTimeout(final IMClient imClient) {
        final Handler handler = imClient.getHandler();
        if (timeoutTask == null) {
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    fail(imClient, "认证响应超时");
                }
            };
        } else {
            Lg.debug(TAG, "认证响应超时移除");
            handler.removeCallbacks(timeoutTask);
        }
        Lg.debug(TAG, "认证响应超时开始计时");
        handler.postDelayed(timeoutTask, 10000L);

    }

    /**
     * Does nothing before the first startTimeout, because there is no Runnable to remove yet.
     */
    private void cancelTimeout(IMClient imClient) {
        if (timeoutTask != null) {
            Handler handler = imClient.getHandler();
            Lg.debug(TAG, "认证响应超时移除");
            handler.removeCallbacks(timeoutTask);
        }
    }

    @Override
    public void enter(IMClient imClient) {
        //登录认证
        sendGateMessage(imClient);
        //开始计时，响应超时的时候会自动触发失败流程
        startTimeout(imClient);
    }

    /**
     * Reuses one GateMessageTask. A previous send is cancelled and its login info is refreshed
     * with the current user id and client info before the same task is sent again.
     */
    private void sendGateMessage( IMClient imClient) {   // 网关认证
        // 构建 gate 认证任务
        ClientInfoProviderBean clientInfo=imClient.getClientInfo();
        if(gateTask!=null){
            MarsServiceProxy.cancel(gateTask);
            gateTask.updateLoginInfo(imClient.getAppUserId(),clientInfo);
        }else{
            gateTask = new GateMessageTask(imClient.getAppUserId(), clientInfo);
        }
        MarsServiceProxy.send(gateTask);
        MarsServiceProxy.setOnPushMessageListener(10007);

    }
    @Override
    public StatusLifecycle nextStatus() {
        return StatusPool.getLoginStatus();
    }

    @Override
    public void cleanup(IMClient imClient) {
        // On logout, cancels the outstanding task and removes the timer, so a late timeout cannot
        // report failure afterwards.
        if(gateTask!=null){
            MarsServiceProxy.cancel(gateTask);
        }
        cancelTimeout(imClient);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void reset() {

    }
}
