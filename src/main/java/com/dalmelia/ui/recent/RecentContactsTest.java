/*
 * Drives the chat list with fake outgoing messages. Each call schedules one message 100 ms later
 * on the main thread, and running that message schedules the next one, so messages keep arriving
 * until cancelScheduledMessages is called.
 */
package com.dalmelia.ui.recent;

import android.os.Handler;
import android.os.Looper;

import cn.brivovia.im.sdk.msg.MsgHelper;

import com.dalmelia.msg.sender.MsgSender;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.db.ImChatBean;

/**
 * 用于测试聊天消息列表的工具
 */
public class RecentContactsTest {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public int targetId = 10130;
    public int messageIndex = 1;

    public RecentContactsBaseFragment fragment;

    public RecentContactsTest(RecentContactsBaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 发送消息开始测试
     */
    public void sendTestMessage() {
        // Clearing pending callbacks first keeps repeated calls from starting parallel chains.
        cancelScheduledMessages();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImChatBean imChatBean = new ImChatBean();
                imChatBean.setSequenceNumber(MsgSender.nextSn());
                imChatBean.setSrcId(YzUserManager.getUid());
                imChatBean.setTargetId(targetId);
                imChatBean.setTime(MsgHelper.getCurrentTime());
                imChatBean.setNeedReadReceipt(false);
                imChatBean.setIsFromMine(true);
                imChatBean.setType(0);
                imChatBean.setContent("这是测试消息，第" + messageIndex + "条");
                imChatBean.setAttach("");
                imChatBean.setState(2);

                fragment.updateChat(imChatBean);
                // 循环调用形成链式递归
                sendTestMessage();

                // The index rises after the next send is scheduled, which still works because that
                // send runs 100 ms later. targetId moves on when the index turns even: message 1
                // goes to 10130, messages 2 and 3 to 10131, and messages 4 and 5 to 10132.
                messageIndex++;
                // 每两条消息换一个聊天对象
                if (messageIndex % 2 == 0) {
                    targetId++;
                }

            }
        }, 100);
    }

    public void cancelScheduledMessages() {
        // Passing null removes every pending callback and message on this handler.
        mainHandler.removeCallbacksAndMessages(null);
    }


}
