/*
 * Sends a receipt for a chat message, carrying a state and a time in a Comm.MsgReceipt. Both
 * values are captured at construction, so later changes to the bean's state do not affect this
 * receipt. onPreEncode reuses the bean's header from ChatHelper, replaces its time with the
 * current time and adjusts the read-receipt flag according to the state.
 */
package com.dalmelia.msg.chat;

import cn.brivovia.im.sdk.msg.MsgHelper;
import cn.brivovia.im.sdk.msg.send.LongLinkTask;
import cn.brivovia.im.sdk.util.Lg;

import com.yz.live.basicres.entity.db.ImChatBean;

import sollelio.Comm;

/**
 * 消息回执
 */
public class ReceiptTask extends LongLinkTask {

    public ImChatBean chatBean;

    public int receiptState;

    public long receiptTime;

    /**
     * @param isClearReadTime 为true时回执时间为0
     */
    public ReceiptTask(ImChatBean chatBean, boolean isClearReadTime) {
        Lg.debug(tag, "构建 回执 消息 ：" + chatBean);
        this.chatBean = chatBean;
        // State and time are copied now, while the header fields are read from the bean only at
        // encode time.
        this.receiptState = chatBean.getState();
        if (isClearReadTime) {
            this.receiptTime = 0;
        } else {
            this.receiptTime = chatBean.getTime();
        }
    }

    private Comm.MsgReceipt buildReceipt() {
        return Comm.MsgReceipt.newBuilder()
                .setStateValue(receiptState)
                .setTime(receiptTime)
                .build();
    }

    @Override
    public void onPreEncode(Comm.PBMessage.Builder pb) {
        Comm.PBCommData.Builder builder = ChatHelper.buildCommData(chatBean);
        // States 2 and 4 clear the flag and state 3 sets it. Any other state keeps the bean's own
        // needReadReceipt. For example, state 3 always sends true.
        switch (receiptState) {
            case 2:
                builder.setNeedReadReceipt(false);
                break;
            case 3:
                builder.setNeedReadReceipt(true);
                break;
            case 4:
                builder.setNeedReadReceipt(false);
                break;
        }
        // The header carries the sending time, while the receipt body keeps receiptTime, which is
        // 0 or the bean's time.
        builder.setTime(MsgHelper.getCurrentTime());
        pb.setPbCommData(builder)
                .setPbName(Comm.MsgReceipt.getDescriptor().getFullName())
                .setPbData(buildReceipt().toByteString());
        Lg.debug(tag, "编码 回执 消息 ：" + pb);
    }
}
