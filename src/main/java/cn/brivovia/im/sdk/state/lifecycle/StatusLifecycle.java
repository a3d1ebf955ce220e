/*
 * Base class for the login state machine stages. Subclasses implement enter, transferState,
 * cleanup and nextStatus, and report outcomes through fail and advance, which hand control back to
 * IMClient. The stages link through nextStatus in the order GateStatus, ServerStatus,
 * CertifyStatus, LoginStatus, CloseStatus, then null.
 */
package cn.brivovia.im.sdk.state.lifecycle;

import android.os.Message;

import cn.brivovia.im.sdk.IMClient;

/**
 * 状态机流程抽象类，定义每个状态或阶段具体怎么跑
 */

public abstract class StatusLifecycle {

    /**
     * 切换状态出问题时调用该方法，控制权会交还到外层
     *
     * @param errorMessage 失败原因参数
     */
    public void fail(IMClient imClient,String errorMessage) {
        // Passes the reason string to IMClient, which decides what happens after the failure.
        imClient.onMarsStatus(errorMessage);
    }

    /**
     * 状态流程完成了，进入下一个状态
     */
    public void advance(IMClient imClient) {
        //调用completeLogin()进入下一个流程
        imClient.completeLogin();
    }

    /**
     * 状态流程完成了，要转向的状态
     */
    public abstract StatusLifecycle nextStatus();

    /**
     * 处理异步消息，如定时任务，响应消息的监听，超时任务等
     *
     * @param msg ui handler 的消息
     */
    public abstract void handleMessage(Message msg);

    /**
     * 当一个流程被终止或完成时需要清理中间态
     */
    public abstract void cleanup(IMClient imClient);

    /**
     * 切换该阶段的流程
     */
    public abstract void transferState(IMClient imClient, String state);

    /**
     * 重置组件的状态，当切入状态时调用该方法
     */
    public abstract void reset();

    /**
     * 当前组件进入状态机时的逻辑
     */
    public abstract void enter(IMClient imClient);
}
