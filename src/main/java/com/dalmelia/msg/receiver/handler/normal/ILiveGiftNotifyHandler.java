/*
 * Declares one callback that takes a MultibleGiftBean rather than a LiveRoom message, plus a long
 * jguid.
 */
package com.dalmelia.msg.receiver.handler.normal;

import com.yz.live.basicres.entity.MultibleGiftBean;

public interface ILiveGiftNotifyHandler extends IBaseMessageHandler {


    void onReceiveMultibleGift(MultibleGiftBean beanLiveGiftInfo, long jguid);
}
