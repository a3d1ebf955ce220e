/*
 * Hands out message sequence numbers (sn) and builds the common header for outgoing messages.
 * nextSn first lifts the shared atomic counter MsgHelper.messageSn up to the highest sn this user
 * has stored locally, then increments it. buildCommData calls nextSn, so every header it builds
 * takes a fresh sn. The static chatDb is the store that nextSn reads.
 */
package com.dalmelia.msg.sender;

import cn.brivovia.im.sdk.msg.MsgHelper;
import cn.brivovia.im.sdk.storage.SimpleStorageImpl;
import cn.brivovia.im.sdk.util.Lg;

import com.dalmelia.storage.ChatBeanDb;
import com.dalmelia.storage.ChatDb;
import com.yz.live.basicres.entity.db.ImChatBean;

import sollelio.Comm;

public class MsgSender {

    public static final String TAG = "MsgSender";
    public static final ChatDb<ImChatBean> chatDb = new ChatBeanDb();

    public static long nextSn() {
        final long lastSn = chatDb.queryLastSn();
        Lg.debug(TAG, "数据库最新的一条sn : " + lastSn + " | 登录获取的sn ：" + MsgHelper.messageSn);
        // Only the upper 32 bits are compared. The counter is lifted only when the stored sn and
        // the counter share the same high half. Example: stored 0x5_00000010 and counter
        // 0x5_00000008 share high half 5, so the counter is raised to 0x5_00000010 and
        // 0x5_00000011 is returned. If the high halves differ, the counter is left as it is.
        if (0 != lastSn && (lastSn >> 32 != MsgHelper.messageSn.get() >> 32)) {
            Lg.error(TAG, "sn 错误，是否是覆盖安装？");
        } else if (MsgHelper.messageSn.get() < lastSn) {
            long cur = MsgHelper.messageSn.get();
            // Compare-and-set loop: it raises the counter only while it is still below lastSn. If
            // another thread has already moved it past lastSn, the loop ends without lowering it.
            while (cur < lastSn && !MsgHelper.messageSn.compareAndSet(cur, lastSn)) {
                cur = MsgHelper.messageSn.get();
            }
        }
        // The atomic increment gives each caller, on any thread, a distinct sn greater than the
        // value reached above.
        return MsgHelper.messageSn.incrementAndGet();
    }

    /**
     * aimId goes into the header unchanged. The srcId comes from SimpleStorageImpl, the same uid
     * that queryLastSn filters on. Each call uses up one sequence number.
     */
    public static Comm.PBCommData buildCommData(long aimId, boolean needReadReceipt) {
        Comm.PBCommData.Builder builder = Comm.PBCommData
                .newBuilder()
                .setMsgSn(nextSn())
                .setSrcId(SimpleStorageImpl
                        .getInstance()
                        .getUidInternal())
                .setAimId(aimId)
                .setTime(MsgHelper.getCurrentTime())
                .setNeedReadReceipt(needReadReceipt);
        return builder.build();
    }


}
