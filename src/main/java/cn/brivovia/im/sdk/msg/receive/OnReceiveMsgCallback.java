package cn.brivovia.im.sdk.msg.receive;

import sollelio.Comm;

/**
 * 业务消息回调，由 MessageHandler 在 PUSH-RECEIVER 线程调用
 */
public interface OnReceiveMsgCallback {

    void onReceiveMsg(Comm.PBMessage pbMessage);
}
