/*
 * Declares one callback that receives a bare long balance, not a message object.
 */
package com.dalmelia.msg.receiver.handler.normal;

public interface IBalanceChangeNotifyHandler extends IBaseMessageHandler {


    void onBalanceChangeNotify(long balance);

}
