/*
 * Creates ImChatBean records for outgoing messages of each kind, turns incoming PBMessages back
 * into beans, and hands beans to IMClient as ChatTasks. Every create*Bean method starts from
 * createBaseBean, which sets a fresh sn, the current user as source, the current time and a
 * read-receipt request. It then sets a type code, content and attach. Incoming beans are built in
 * two steps: createBeanFromMessage fills the header fields, then parseChatText or fillGiftBean
 * fills the body. sendWithAppId stores, sends and posts a SendEvent, while sendDefault and
 * sendTask only send.
 */
package com.dalmelia.msg.chat;

import android.util.Log;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.msg.MsgHelper;

import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.sender.MsgSender;
import com.dalmelia.storage.ChatBeanDb;
import com.dalmelia.ui.primsg.SendEvent;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.SendGiftBean;
import com.yz.live.basicres.entity.db.ImChatBean;
import com.yz.live.basicres.utils.GiftUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pb_msg_gate.Gate;

import sollelio.Comm;

/**
 * 生成聊天消息内容
 */
public class ChatHelper {

    public static final String logTag = "ChatHelper";

    public static ImChatBean createBaseBean(long aimUserId, boolean needReadReceipt) {
        ImChatBean chatBean = new ImChatBean();
        // The sequence number comes from MsgSender.nextSn(). Type, content, state and isFromMine
        // are left for the calling creator to set.
        chatBean.setSequenceNumber(MsgSender.nextSn());
        chatBean.setSrcId(YzUserManager.getUid());
        chatBean.setTargetId(aimUserId);
        chatBean.setTime(MsgHelper.getCurrentTime());
        chatBean.setNeedReadReceipt(needReadReceipt);
        Log.d(logTag, "创建聊天消息基本信息：" + chatBean);
        return chatBean;
    }

    public static ImChatBean createTextBean(String msg, long aimId) {
        Log.d(logTag, "创建聊天文本 消息：" + msg);
        ImChatBean chatBean = createBaseBean(aimId, true);
        chatBean.setIsFromMine(true);
        // Type codes used in this class are 0 text, 1 image, 2 video, 3 voice, 4 gift and 7
        // custom. New outgoing beans start in state 0.
        chatBean.setType(0);
        chatBean.setContent(msg);
        chatBean.setAttach("");
        chatBean.setState(0);
        return chatBean;
    }

    public static ImChatBean createImageBean(String imageUrl, long aimId) {
        Log.d(logTag, "创建聊天图片 消息：" + imageUrl);
        ImChatBean chatBean = createBaseBean(aimId, true);
        chatBean.setIsFromMine(true);
        chatBean.setType(1);
        // For media messages the content is fixed placeholder text and the URL travels in attach.
        chatBean.setContent("[图片消息]");
        chatBean.setAttach(imageUrl);
        chatBean.setState(0);
        return chatBean;
    }

    public static ImChatBean createVideoBean(String videoUrl, long aimId) {
        Log.d(logTag, "创建聊天视频 消息：" + videoUrl);
        ImChatBean chatBean = createBaseBean(aimId, true);
        chatBean.setIsFromMine(true);
        chatBean.setType(2);
        chatBean.setContent("[视频消息]");
        chatBean.setAttach(videoUrl);
        chatBean.setState(0);
        return chatBean;
    }

    /**
     * Returns an unbuilt builder so that ChatTask and ReceiptTask can change the push flag,
     * read-receipt flag or time before attaching it. The app id is fixed at 8888 for every header
     * built here.
     */
    public static Comm.PBCommData.Builder buildCommData(ImChatBean chatBean) {
        Log.d(logTag, "创建pbCommData，基于：" + chatBean);
        return Comm.PBCommData.newBuilder()
                .setNeedReadReceipt(chatBean.getNeedReadReceipt())
                .setMsgSn(chatBean.getSequenceNumber())
                .setSrcId(chatBean.getSrcId())
                .setAimId(chatBean.getTargetId())
                .setAppId(8888L)
                .setTime(chatBean.getTime());
    }

    /**
     * 创建语音
     */
    public static ImChatBean createVoiceBean(String content, long aimId) {
        Log.d(logTag, "创建聊天语音 消息：" + content);
        ImChatBean chatBean = createBaseBean(aimId, true);
        chatBean.setIsFromMine(true);
        chatBean.setType(3);
        chatBean.setContent("[语音消息]");
        chatBean.setAttach(content);
        chatBean.setState(0);
        return chatBean;
    }

    public static ImChatBean createGiftBean(Map<String, String> extras, long aimId) {
        // extras must be non-null, because it is read for this log line before anything else. The
        // whole map is stored as JSON in extras, and attach stays empty.
        Log.d(logTag, "创建聊天礼物 消息：" + extras.get("giftId"));
        ImChatBean chatBean = createBaseBean(aimId, true);
        chatBean.setIsFromMine(true);
        chatBean.setType(4);
        chatBean.setContent("[礼物消息]");
        chatBean.setAttach("");
        chatBean.setState(0);
        chatBean.setExtras(new Gson().toJson(extras));
        return chatBean;
    }

    public static ImChatBean createCustomBean(String info, long aimId) {
        Log.d(logTag, "创建聊天自定义 消息：" + info);
        ImChatBean chatBean = createBaseBean(aimId, true);
        chatBean.setIsFromMine(true);
        chatBean.setType(7);
        chatBean.setContent("");
        // Custom messages carry their info in attach and leave content empty.
        chatBean.setAttach(info);
        chatBean.setState(0);
        return chatBean;
    }

    /**
     * Fills only header fields. Type, content and attach are left for parseChatText or
     * fillGiftBean.
     */
    public static ImChatBean createBeanFromMessage(Comm.PBMessage message) {
        Log.d(logTag, "ChatHelper 创建聊天消息基本信息，基于：" + message);
        Comm.PBCommData commData = message.getPbCommData();
        ImChatBean chatBean = new ImChatBean();
        chatBean.setSequenceNumber(commData.getMsgSn());
        // The result always has the current user as srcId and the peer as targetId. With own uid
        // 100, a message src 100 aim 200 gives src 100 target 200, and a message src 200 aim 100
        // gives the same pair. The two cases differ only in isFromMine and the read-receipt flag.
        if (commData.getSrcId() == YzUserManager.getUid()) {
            //自己发出的消息
            chatBean.setSrcId(commData.getSrcId());
            chatBean.setTargetId(commData.getAimId());
            chatBean.setIsFromMine(true);
            chatBean.setNeedReadReceipt(false);
        } else {
            //其他用户向我发送消息，交换 src 和 target
            chatBean.setSrcId(commData.getAimId());
            chatBean.setTargetId(commData.getSrcId());
            chatBean.setNeedReadReceipt(commData.getNeedReadReceipt());
        }
        if (commData.getSrcClientType() != null) {
            chatBean.setSrcClientType(commData.getSrcClientType().getNumber());
        }
        chatBean.setTime(commData.getTime());
        Log.d(logTag, "创建聊天消息基本信息，结果：" + chatBean);
        return chatBean;
    }

    /**
     * 如果是不支持的消息格式，标明
     */
    public static void markUnsupported(ImChatBean chatBean) {
        // Rewrites the bean as type 0 with a fixed notice so that it still displays as plain text.
        chatBean.setType(0);
        chatBean.setContent("【不支持的消息格式】");
        chatBean.setAttach("");
    }

    public static void parseChatText(ImChatBean chatBean, ByteString chatTextBytes) {
        try {
            Gate.ChatText chatText = Gate.ChatText.parseFrom(chatTextBytes);
            Log.w(logTag, "聊天消息具体信息 解析成功");
            Log.d(logTag, "chatText.getExpMap ： " + chatText.getExpMap());
            // The parsed body is copied only when the bean's isGift, isPic or isText check passes.
            // The bean's type is then replaced by the ChatText's chat type value, and the exp map
            // is stored as JSON.
            if (chatBean.isGift() || chatBean.isPic() || chatBean.isText()) {
                chatBean.setType(chatText.getChatTypeValue());
                chatBean.setContent(chatText.getText());
                chatBean.setAttach(chatText.getData());
                chatBean.setExtras(new Gson().toJson(chatText.getExpMap()));
                Log.d(logTag, "创建聊天消息具体信息 结果：" + chatBean);
            } else {
                markUnsupported(chatBean);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            markUnsupported(chatBean);
        }
    }

    public static boolean fillGiftBean(ImChatBean chatBean, Comm.Gift gift, boolean isSelf) {
        // These fields are set before conversion, so on a false return the bean is already typed
        // as a gift with empty extras left unchanged.
        chatBean.setType(4);
        chatBean.setContent("[礼物消息]");
        chatBean.setAttach("");
        SendGiftBean giftBean = GiftUtils.fromProtoGift(gift, isSelf);
        if (giftBean == null) {
            return false;
        }
        // Uses the same key names (giftId, giftName, giftImage, giftNumber) that createGiftBean
        // callers put in their extras map.
        Map extras = new HashMap<>();
        extras.put("giftId", giftBean.getGiftId());
        extras.put("giftName", giftBean.getGiftName());
        extras.put("giftImage", giftBean.getGiftImage());
        extras.put("giftNumber", giftBean.getGiftNumber());
        chatBean.setExtras(new Gson().toJson(extras));
        Log.d(logTag, "创建聊天消息具体信息 结果：" + chatBean);
        return true;
    }

    public static void sendWithAppId(ImChatBean chatBean, String aimAppId) {
        // The order is persist, then send, then post SendEvent, so listeners find the row already
        // in the database.
        new ChatBeanDb().insertOrReplace(chatBean);
        ChatTask task;
        try {
            task = new ChatTask(chatBean, Long.parseLong(aimAppId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            task = new ChatTask(chatBean, 10100L);
        }
        IMClient.getInstance().sendTask(task);
        EventBus.getDefault().post(new SendEvent(chatBean));
    }

    public static void sendDefault(ImChatBean chatBean) {
        // Unlike sendWithAppId, this neither stores the bean nor posts a SendEvent, and it always
        // uses app id 10100.
        ChatTask task = new ChatTask(chatBean, 10100L);
        IMClient.getInstance().sendTask(task);
    }


    public static void sendTask(ChatTask task) {
        IMClient.getInstance().sendTask(task);
    }


    public static void saveAndNotify(ImChatBean chatBean) {
        // Stores and announces the bean without sending anything.
        new ChatBeanDb().insertOrReplace(chatBean);
        EventBus.getDefault().post(new SendEvent(chatBean));
    }
}
