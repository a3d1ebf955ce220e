/*
 * Turns one offline message entry into an ImChatBean seen from the receiver's side. The bean's
 * source is the entry's aim user and its target is the entry's sender; it also takes the entry's
 * sequence number and time.
 */
package com.dalmelia.msg.offline;

import androidx.annotation.Nullable;

import cn.brivovia.im.sdk.storage.SimpleStorageImpl;
import cn.brivovia.im.sdk.util.Lg;

import com.yz.live.basicres.entity.db.ImChatBean;

import pb_msg_offlineMsg.OfflineMsg;

public class OfflineMsgHelper {

	public static final String TAG = "OfflineMsgHelper";

	@Nullable
	public static ImChatBean buildChatBean(OfflineMsg.ReadOfflineMsgRsp.MsgList msgList) {
		Lg.debug(TAG, "创建聊天消息基本信息，基于：" + msgList);
		long targetId = msgList.getAimUserid();
		long uid = SimpleStorageImpl.getInstance().getUidInternal();
		ImChatBean chatBean = new ImChatBean();
		chatBean.setSequenceNumber(msgList.getSn());
		chatBean.setSrcId(targetId);
		chatBean.setTargetId(msgList.getSrcUserid());
		chatBean.setTime(msgList.getTime());
		Lg.debug(TAG, "创建聊天消息基本信息，结果：" + chatBean);
		// A mismatch only logs a warning and the bean is still returned. For example, an aim user
		// of 42 with a local uid of 7 is logged and then built anyway.
		if (targetId != uid) {
			Lg.warn(TAG, "用户 ：" + uid + "收到了应该发给 " + targetId + " 的离线消息");
		}
		return chatBean;
	}
}
