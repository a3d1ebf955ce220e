/*
 * Call events reach handlers through these hooks, and because the interface extends
 * IBaseMessageHandler, its implementations can sit in the same handler maps that
 * BaseReceiver.dispatch walks.
 */
package com.dalmelia.msg.receiver.handler.video;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import pb_msg_call.Call;

/**
 * Callbacks for call signalling; each method matches one Call request, response or notice, and
 * does nothing unless a handler overrides it.
 */
public interface ICallHandler extends IBaseMessageHandler {
    default void onReceiveCallReq(Call.CallReq callReq, long callTime) {
    }

    /**
     * Besides the response, this carries an int charge value and an IM token string as separate
     * arguments.
     */
    default void onReceiveCallRsp(Call.CallRsp callRsp, int singleVideoCharge , String im_token) {
    }

    default void onReceiveDeclineReq(Call.DeclineReq declineReq, long declineTime) {
    }

    /**
     * The decline response arrives only as the IM token; no Call message object is passed.
     */
    default void onReceiveDeclineRsp(String im_token) {
    }

    /**
     * The accept request gives only a timestamp, and the accept response below only an int code.
     */
    default void onReceiveAcceptReq(long acceptTime) {
    }

    default void onReceiveAcceptRsp(int code) {
    }

    default void onReceiveAcceptedNotify(Call.AcceptedNotify acceptedNotify) {
    }

    default void onReceiveOverNotify(Call.OverNotify overNotify) {
    }

    default void onReceiveStatsNotify(Call.StatsNotify statsNotify) {
    }

    default void onReceiveNoMoneyNotify(Call.NoMoneyNotify noMoneyNotify) {
    }

    default void onReceiveNoFreeTimeNotify(Call.NoFreeTimeNotify noFreeTimeNotify) {
    }
}
