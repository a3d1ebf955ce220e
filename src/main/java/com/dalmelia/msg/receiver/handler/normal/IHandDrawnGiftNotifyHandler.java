/*
 * Declares one abstract callback that receives a LiveRoom.HandDrawnGiftNotify; implementers must
 * provide its body.
 */
package com.dalmelia.msg.receiver.handler.normal;

import valnorex.LiveRoom;

public interface IHandDrawnGiftNotifyHandler extends IBaseMessageHandler {

   /**
    * 全服手绘礼物通知
    */
    void onReceiveHandDrawnGiftNotify(LiveRoom.HandDrawnGiftNotify  handDrawnGiftNotify);



}
