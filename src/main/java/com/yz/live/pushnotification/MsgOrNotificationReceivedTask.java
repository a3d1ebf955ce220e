/*
 * Sends a push receipt over the long link. The task records which push id arrived and whether it
 * was opened from a notification, and onPreEncode packs that into the outgoing message envelope.
 */
package com.yz.live.pushnotification;

import cn.brivovia.im.sdk.msg.send.LongLinkTask;
import cn.brivovia.im.sdk.util.Lg;

import com.dalmelia.msg.sender.MsgSender;
import com.yz.live.basicres.YzUserManager;

import pb_msg_msgPusher.MsgPusher;

import sollelio.Comm;

public class MsgOrNotificationReceivedTask extends LongLinkTask {

  public long pushId;

  public boolean fromNotification;

  public MsgOrNotificationReceivedTask(long pushId, boolean fromNotification) {
    Lg.debug("MsgOrNotificationReceivedTask", "推送回执：" + pushId + " --- fromNotification : " + fromNotification);
    this.pushId = pushId;
    this.fromNotification = fromNotification;
  }

  private MsgPusher.PushReceiptReq buildReceiptReq() {
    // isReceive is always 1; isOpen is 1 only when the receipt comes from a notification tap.
    return MsgPusher.PushReceiptReq.newBuilder().setPushId(pushId).setIsReceive(1).setIsOpen(fromNotification ? 1 : 0).setSystem("android").build();
  }

  @Override
  public void onPreEncode(Comm.PBMessage.Builder builder) {
    // The user's uid is the hash key, and the payload is named by the receipt's full protobuf type
    // name.
    builder.setHashKey(String.valueOf(YzUserManager.getUid()))
            .setService("msg_pusher")
            .setPbCommData(MsgSender.buildCommData(0L, false))
            .setPbName(MsgPusher.PushReceiptReq.getDescriptor().getFullName())
            .setPbData(buildReceiptReq().toByteString());
  }

}
