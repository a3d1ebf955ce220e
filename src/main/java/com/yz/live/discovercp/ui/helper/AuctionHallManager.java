/*
 * Keeps the current user joined to the auction chat room over the long link and hands its messages
 * to a listener as parsed beans. Construction registers a login callback, so each successful IM
 * login clears both state flags and calls enterAuction again. enterAuction and exitAuction check
 * inHall and entering, add or clear the handler under room key 4, and send a task whose result
 * callback updates the flags. release removes the login callback, exits and drops the listener.
 */
package com.yz.live.discovercp.ui.helper;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.login.LoginCallback;

import com.google.gson.Gson;
import com.dalmelia.msg.chatroom.ISendResult;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.dalmelia.msg.chatroom.hall.CREnterAuctionTask;
import com.dalmelia.msg.chatroom.hall.CRExitAuctionTask;
import com.dalmelia.msg.receiver.ChatRoomMsgReceiver;
import com.dalmelia.msg.receiver.handler.normal.IYxMsgHandler;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.discovercp.bean.AuctionActionBean;

import sollelio.YxMsg;

/**
 * 拍卖大厅
 */
public class AuctionHallManager {
    public AuctionHallManager() {
        IMClient.getInstance().addLoginCallback(loginCallback);
    }

    /**
     * Set only when the server confirms the enter task; cleared by a confirmed exit or a new
     * login.
     */
    public boolean inHall = false;

    public boolean entering = false;

    public void release() {
        IMClient.getInstance().removeLoginCallback(loginCallback);
        exitAuction();
        listener = null;
    }
    public LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void loginSuccess(long l) {
            // Both flags are cleared first because enterAuction does nothing while either is true.
            inHall = false;
            entering = false;
            enterAuction();
        }

        @Override
        public void loginFail(String s) {

        }
    };

    public void exitAuction() {
        if (inHall || entering) {

            // The handler is removed before the exit task is sent, so messages stop arriving even
            // if the exit later fails.
            ChatRoomMsgReceiver.clearRoom(4L);
            ResultLongLinkTask task = new CRExitAuctionTask(YzUserManager.getUid());
            task.setResultCallback(new ISendResult() {
                @Override
                public void onSuccess(Object o, long sn) {
                    LiveRoomLogger.getInstance().logMessage("大厅日志CommRoomAuctionHouse_VALUE：退出大厅成功 记录 sn=" + sn);
                    inHall = false;
                    entering = false;
                }

                @Override
                public void onError(int code, long sn, String errorMsg) {
                    // The flags are left unchanged on failure, so inHall stays true and a later
                    // exitAuction sends the exit again.
                    LiveRoomLogger.getInstance().logMessage("大厅日志CommRoomAuctionHouse_VALUE：退出大厅失败记录 sn=" + sn + " errorMsg=" + errorMsg);
                }
            });
            IMClient.getInstance().sendTask(task);
        }
    }

    public void enterAuction() {
        if (!inHall && !entering) {
            //注册拍卖大厅的消息监听
            ChatRoomMsgReceiver.addRoomHandler(4L, hallMsgHandler);
            // Set before sending, so a second call while the task is pending is ignored.
            entering = true;
            ResultLongLinkTask task = new CREnterAuctionTask(YzUserManager.getUid());
            task.setResultCallback(new ISendResult() {
                @Override
                public void onSuccess(Object o, long sn) {
                    inHall = true;
                    entering = false;
                    LiveRoomLogger.getInstance().logMessage("大厅日志CommRoomAuctionHouse_VALUE：登录大厅成功 记录 sn=" + sn);
                }

                @Override
                public void onError(int code, long sn, String errorMsg) {
                    // Only entering is cleared, which lets the next call retry the enter.
                    entering = false;
                    LiveRoomLogger.getInstance().logMessage("大厅日志CommRoomAuctionHouse_VALUE：登录大厅失败记录 sn=" + sn + " errorMsg=" + errorMsg);
                }
            });
            IMClient.getInstance().sendTask(task);
        }
    }

    public IYxMsgHandler hallMsgHandler = new IYxMsgHandler() {
        @Override
        public void onReceive(YxMsg.YXCommMsg yxCommMsg, Long aLong) {
            if (listener != null) {
                // Each message body is read as JSON into an AuctionActionBean; bodies that arrive
                // while no listener is set are dropped without parsing.
                AuctionActionBean bean = new Gson().fromJson(yxCommMsg.getMessageBody(), AuctionActionBean.class);
                listener.onReceiveMsg(bean);
            }
        }

        @Override
        public void onReceiveOther(Object o, long l) {

        }
    };

    public HallListener listener;

    public void setListener(HallListener listener) {
        this.listener = listener;
    }

    public interface HallListener {
        void onReceiveMsg(AuctionActionBean bean);
    }
}
