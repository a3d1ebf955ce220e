/*
 * Represents one instant message with its sequence number, type, sender, receiver, content,
 * attachment, delivery state and extras, and derives status from those fields. The static helpers
 * isFail, isSending and isRead classify a message by its numeric state; isFail and isSending also
 * call isTimeOut, which compares the message time with MsgHelper's current time. The instance
 * predicates classify a message by its type code. getExtrasMap turns the JSON extras string into a
 * map with Gson, and clone copies every field into a new instance.
 */
package com.yz.live.basicres.entity.db;

import cn.brivovia.im.sdk.msg.MsgHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yz.live.basicres.AppConstants;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImChatBean {
    public static final int TIME_OUT_MSG_SEND = 10 * 1000; // 消息发送超时时间

    /**
     * Serves as the identity of a message, because isTheSame compares only this field.
     */
    public long sequenceNumber;
    public int type;
    public long targetId;
    public long srcId;
    public String content;
    public String attach;
    public int state;
    public long time;
    public boolean needReadReceipt;
    public boolean isFromMine;
    public String extras;
    public int srcClientType;

    /**
     * @param type           消息类型
     * @param targetId       消息接受方
     * @param srcId          消息发送方
     * @param content        消息内容
     * @param attach         附件
     * @param state          消息状态
     * @param time           消息创建时间
     */
    public ImChatBean(long sequenceNumber, int type, long targetId, long srcId, String content,
            String attach, int state, long time, boolean needReadReceipt, boolean isFromMine,
            String extras, int srcClientType) {
        this.sequenceNumber = sequenceNumber;
        this.type = type;
        this.targetId = targetId;
        this.srcId = srcId;
        this.content = content;
        this.attach = attach;
        this.state = state;
        this.time = time;
        this.needReadReceipt = needReadReceipt;
        this.isFromMine = isFromMine;
        this.extras = extras;
        this.srcClientType = srcClientType;
    }

    /**
     * && binds tighter than ||, so this means state 6, or state 0 that has timed out. For a state
     * 0 message exactly one of isFail and isSending is true. A null argument throws
     * NullPointerException.
     */
    public static boolean isFail(ImChatBean chatBean) {
        return chatBean.getState() == 6
                || chatBean.getState() == 0
                && ImChatBean.isTimeOut(chatBean);
    }

    /**
     * Only states 3 and 4 count as read; states 1 and 2 do not.
     */
    public static boolean isRead(ImChatBean chatBean) {
        return chatBean.getState() == 3
                || chatBean.getState() == 4;
    }

    public static boolean isSending(ImChatBean chatBean) {
        return chatBean.getState() == 0
                && !ImChatBean.isTimeOut(chatBean);
    }

    /**
     * A message has timed out when the current time is earlier than its time, or more than 10
     * later, in whatever units MsgHelper.getCurrentTime and the time field share. Example: with
     * time 100, a current time of 105 gives false, while 111 or 99 gives true.
     */
    public static boolean isTimeOut(ImChatBean chatBean) {
        if (MsgHelper.getCurrentTime() < chatBean.getTime()) {
            return true;
        }
        return MsgHelper.getCurrentTime() - chatBean.getTime() > 10 ? true : false;
    }

    /**
     * Maps states 0 through 4 to names for logging; any other value, such as the 6 that isFail
     * checks for, becomes "UNRECOGNIZED : " followed by the number.
     */
    public static String transState2Readable(int state) {
        String readable = "";
        switch (state) {
            case 0: {
                readable = "INIT_VALUE";
                break;
            }
            case 1: {
                readable = "SEND_VALUE";
                break;
            }
            case 2: {
                readable = "RECEIVED_VALUE";
                break;
            }
            case 3: {
                readable = "READ_VALUE";
                break;
            }
            case 4: {
                readable = "END_VALUE";
                break;
            }
            default: {
                readable = "UNRECOGNIZED : " + state;
                break;
            }
        }
        return readable;
    }

    public String getAttach() {
        return attach;
    }

    public String getContent() {
        return content;
    }

    public String getExtras() {
        return extras;
    }

    /**
     * Parses extras as a JSON object whose values are strings. A parse exception is caught and the
     * initial empty map is returned, but a null extras makes Gson return null, so callers can
     * still receive null.
     */
    public Map<String, String> getExtrasMap() {
        Map<String, String> map = new HashMap<>();
        try {
            map = new Gson().fromJson(extras, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
        }
        return map;
    }

    public boolean getIsFromMine() {
        return isFromMine;
    }

    public boolean getNeedReadReceipt() {
        return needReadReceipt;
    }

    public long getSequenceNumber() {
        return sequenceNumber;
    }

    public int getSrcClientType() {
        return srcClientType;
    }

    public long getSrcId() {
        return srcId;
    }

    public int getState() {
        return state;
    }

    public long getTargetId() {
        return targetId;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public boolean isAudio() {
        return type == 3;
    }

    public boolean isGift(){
        return type == 4;
    }

    /**
     * Target ids are compared as decimal strings against the two AppConstants ids; a message
     * counts only when its target is neither of them and its source client type is 100.
     */
    public boolean isGreet() {
        return !AppConstants.SYSTEM_TARGET_ID.equals("" + getTargetId())
                && !AppConstants.SERVICE_TARGET_ID.equals("" + getTargetId())
                && getSrcClientType() == 100;
    }

    /**
     * isPic is evaluated first, so new File(attach) runs only for picture messages, where a null
     * attach would throw NullPointerException.
     */
    public boolean isLocalPic() {
        return isPic() && new File(attach).exists();
    }

    public boolean isPic() {
        return type == 1;
    }

    public boolean isText() {
        return type == 0;
    }

    /**
     * Compares sequence numbers only, so two messages with different content still count as the
     * same; a null argument throws NullPointerException.
     */
    public boolean isTheSame(ImChatBean imChatBean) {
        return sequenceNumber == imChatBean.sequenceNumber;
    }

    public boolean isVideo() {
        return type == 2;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setIsFromMine(boolean fromMine) {
        this.isFromMine = fromMine;
    }

    public void setNeedReadReceipt(boolean needReadReceipt) {
        this.needReadReceipt = needReadReceipt;
    }

    public void setSequenceNumber(long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public void setSrcClientType(int srcClientType) {
        this.srcClientType = srcClientType;
    }

    public void setSrcId(long srcId) {
        this.srcId = srcId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints the state through transState2Readable, so a raw 6 appears as UNRECOGNIZED : 6.
     */
    @Override
    public String toString() {
        return "ImChatBean{" + "sequenceNumber=" + sequenceNumber + ", type=" + type
                + ", targetId=" + targetId + ", srcId=" + srcId + ", content='" + content
                + '\'' + ", attach='" + attach + '\'' + ", state="
                + ImChatBean.transState2Readable(state) + ", time=" + time
                + ", needReadReceipt=" + needReadReceipt + ", isFromMine=" + isFromMine
                + ", extras=" + extras + ", srcClientType" + srcClientType + "}";
    }

    /**
     * Builds a new instance through setters instead of super.clone and copies every field; the
     * String fields end up pointing at the same objects.
     */
    @Override
    public ImChatBean clone() {
        ImChatBean imChatBean = new ImChatBean();
        imChatBean.setSequenceNumber(getSequenceNumber());
        imChatBean.setType(getType());
        imChatBean.setTargetId(getTargetId());
        imChatBean.setSrcId(srcId);
        imChatBean.setContent(content);
        imChatBean.setAttach(attach);
        imChatBean.setState(state);
        imChatBean.setTime(time);
        imChatBean.setNeedReadReceipt(needReadReceipt);
        imChatBean.setIsFromMine(isFromMine);
        imChatBean.setExtras(extras);
        imChatBean.setSrcClientType(srcClientType);
        return imChatBean;
    }

    public ImChatBean() {
    }
}
