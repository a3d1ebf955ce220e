/*
 * Builds a chat record for a call message when it is constructed. The source is the current user,
 * the target is callId, and the content is the type string. The time comes from MsgHelper, and the
 * message id map is stored as JSON in extras.
 */
package com.yz.live.basicres.event;

import cn.brivovia.im.sdk.msg.MsgHelper;

import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.db.ImChatBean;

import java.util.Map;

public class ImChatCallEvent {

    public ImChatBean imChatBean = new ImChatBean();
    /**
     * Reason codes offered to callers; the constructor here does not use them.
     */
    public static final int REASON_BUZY = 1, REASON_HANGUP = 2, REASON_DENNY = 3, REASON_CANCEL = 4, REASON_CANCEL_ERROR = 5, REASON_TIMEOUT = 6;

    public ImChatCallEvent(String type, long callId, Map<String, String> imMessageId, boolean isFromMine, long sequenceNum) {
        imChatBean.setSrcId(YzUserManager.getUid());
        imChatBean.setTargetId(callId);
        imChatBean.setType(7);
        imChatBean.setContent(type);
        imChatBean.setSequenceNumber(sequenceNum);
        imChatBean.setIsFromMine(isFromMine);
        imChatBean.setTime(MsgHelper.getCurrentTime());
        imChatBean.setState(4);
        imChatBean.setExtras(YzUserManager.gson.toJson(imMessageId));
    }

    public ImChatBean getImChatBean() {
        return imChatBean;
    }
}
