/*
 * Declares one abstract callback that receives a LiveRoom.InvestorChangeNotify and nothing else;
 * implementers must supply its body.
 */
package com.dalmelia.msg.receiver.handler.evbero;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.LiveRoom;

public interface IInvestorChangeNotifyHandler extends IBaseMessageHandler {
    void onInvestorChange(LiveRoom.InvestorChangeNotify investorChange);
}
