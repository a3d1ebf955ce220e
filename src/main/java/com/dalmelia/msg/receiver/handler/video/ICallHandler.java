package com.dalmelia.msg.receiver.handler.video;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import pb_msg_call.Call;

/**
 * Callbacks for call signalling; each method matches one Call request, response or notice.
 */
public interface ICallHandler extends IBaseMessageHandler {
    void onReceiveCallReq(Call.CallReq callReq, long callTime);

    /**
     * Responses carry the single-video charge and an im token alongside the message.
     */
    void onReceiveCallRsp(Call.CallRsp callRsp, int singleVideoCharge , String im_token);

    void onReceiveDeclineReq(Call.DeclineReq declineReq, long declineTime);

    void onReceiveDeclineRsp(String im_token);

    void onReceiveAcceptReq(long acceptTime);

    void onReceiveAcceptRsp(int code);

    void onReceiveAcceptedNotify(Call.AcceptedNotify acceptedNotify);

    void onReceiveOverNotify(Call.OverNotify overNotify);

    void onReceiveStatsNotify(Call.StatsNotify statsNotify);

    void onReceiveNoMoneyNotify(Call.NoMoneyNotify noMoneyNotify);

    void onReceiveNoFreeTimeNotify(Call.NoFreeTimeNotify noFreeTimeNotify);
}
