/*
 * Encodes one ImChatBean as a Gate.ChatText payload for the long link. onPreEncode takes the
 * header from ChatHelper.buildCommData and turns push on. It then packs the bean's target, type,
 * attach, content and the target app id into the ChatText. The optional expMap is copied in as
 * extra key/value pairs. Bean fields are read at encode time, so changes made before then are
 * sent.
 */
package com.dalmelia.msg.chat;

import cn.brivovia.im.sdk.msg.send.LongLinkTask;
import cn.brivovia.im.sdk.util.Lg;

import com.yz.live.basicres.entity.db.ImChatBean;

import java.util.Map;

import pb_msg_gate.Gate;

import sollelio.Comm;

/**
 * 编码发送出去的聊天消息
 */
public class ChatTask extends LongLinkTask {

    public ImChatBean chatBean;

    public long aimAppId;

    /**
     * Null when the two-argument constructor is used. A null or empty map adds no exp entries.
     */
    public Map<String, String> expMap;

    public ChatTask(ImChatBean chatBean, long aimAppId) {
        Lg.debug(tag, "构建 聊天 消息 ：" + chatBean);
        this.chatBean = chatBean;
        this.aimAppId = aimAppId;
    }

    public ChatTask(ImChatBean chatBean, Map<String, String> expMap, long aimAppId) {
        Lg.debug(tag, "构建 聊天 消息 ：" + chatBean);
        this.chatBean = chatBean;
        this.expMap = expMap;
        this.aimAppId = aimAppId;
    }

    private Gate.ChatText buildChatText(ImChatBean chatBean) {
        Gate.ChatText.Builder builder = Gate.ChatText.newBuilder()
                .setAimUserId(chatBean.getTargetId())
                .setChatTypeValue(chatBean.getType())
                .setData(chatBean.getAttach())
                .setAimUserAppId(aimAppId)
                .setText(chatBean.getContent());

        // Every entry is copied with putAllExp, which replaces any key already on the builder.
        if (expMap != null && !expMap.isEmpty()) {
            builder.putAllExp(expMap);
        }

        return builder.build();
    }

    @Override
    public void onPreEncode(Comm.PBMessage.Builder pb) {
        Comm.PBCommData.Builder commData = ChatHelper.buildCommData(chatBean);
        // Push is switched on only here. The header from ChatHelper leaves it unset.
        commData.setNeedPushMsg(true);
        pb.setPbCommData(commData)
                .setPbName(Gate.ChatText.getDescriptor().getFullName())
                .setPbData(buildChatText(chatBean).toByteString());
        Lg.debug(tag, "编码 聊天 消息" + pb);
    }
}
