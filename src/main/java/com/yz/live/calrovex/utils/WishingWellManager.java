/*
 * Keeps the current user in the wishing hall chat room across IM logins and forwards its messages
 * to a listener. The constructor registers loginCallback, and each login success resets the inHall
 * and entering flags and re-enters. enterHall and exitHall send long-link tasks whose callbacks
 * update those flags, while msgHandler is registered and cleared under room key 3L. destroy
 * unregisters the callback, leaves the hall and drops the listener.
 */
package com.yz.live.calrovex.utils;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.login.LoginCallback;

import com.google.gson.Gson;
import com.dalmelia.msg.chatroom.ISendResult;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.dalmelia.msg.chatroom.hall.CREnterWishHallTask;
import com.dalmelia.msg.chatroom.hall.CRExitWishHallTask;
import com.dalmelia.msg.receiver.ChatRoomMsgReceiver;
import com.dalmelia.msg.receiver.handler.normal.IYxMsgHandler;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.calrovex.bean.RoomMessage;

import sollelio.YxMsg;

public class WishingWellManager {
    public interface HallListener {
        void onReceiveMsg(RoomMessage roomMessage);
    }

    /**
     * inHall becomes true only after an enter succeeds, and entering covers the time between
     * sending the enter task and its result; together they block duplicate enter requests.
     */
    public boolean inHall = false;
    public boolean entering = false;
    public HallListener listener;

    public void destroy() {
        IMClient.getInstance().removeLoginCallback(loginCallback);
        exitHall();
        listener = null;
    }

    public void setListener(HallListener listener) {
        this.listener = listener;
    }

    public WishingWellManager() {
        IMClient.getInstance().addLoginCallback(loginCallback);
    }

    public LoginCallback loginCallback = new LoginCallback() {

        @Override
        public void loginSuccess(long userId) {
            // The flags are cleared before re-entering so that a stale inHall or entering value
            // from before this login does not block enterHall.
            inHall = false;
            entering = false;
            enterHall();
        }

        @Override
        public void loginFail(String msg) {
        }
    };

    /**
     * 退出大厅
     */
    public void exitHall() {
        // Also runs while an enter is still pending. The handler is removed at once, before the
        // server replies, but the flags reset only on success, so after an exit error enterHall
        // stays blocked until the next login.
        if (inHall || entering) {

            ChatRoomMsgReceiver.clearRoom(3L);
            ResultLongLinkTask task = new CRExitWishHallTask(YzUserManager.getUid());
            task.setResultCallback(new ISendResult() {
                @Override
                public void onError(int code, long msgSn, String errorMsg) {
                    LiveRoomLogger.getInstance().logMessage("大厅日志：退出大厅失败记录 sn=" + msgSn + " errorMsg=" + errorMsg);
                }

                @Override
                public void onSuccess(Object data, long msgSn) {
                    LiveRoomLogger.getInstance().logMessage("大厅日志：退出大厅成功 记录 sn=" + msgSn);
                    inHall = false;
                    entering = false;
                }
            });
            IMClient.getInstance().sendTask(task);
        }
    }

    /**
     * 进入大厅
     */
    public void enterHall() {
        if (!inHall && !entering) {
            // The handler is in place before the enter task is sent, and entering is set at once
            // so repeat calls made before the reply are ignored.
            ChatRoomMsgReceiver.addRoomHandler(3L, msgHandler);
            entering = true;
            ResultLongLinkTask task = new CREnterWishHallTask(YzUserManager.getUid());
            task.setResultCallback(new ISendResult() {
                @Override
                public void onError(int code, long msgSn, String errorMsg) {
                    // On failure only entering is cleared, so a later enterHall call can retry.
                    entering = false;
                    LiveRoomLogger.getInstance().logMessage("大厅日志：登录大厅失败记录 sn=" + msgSn + " errorMsg=" + errorMsg);
                }

                @Override
                public void onSuccess(Object data, long msgSn) {
                    inHall = true;
                    entering = false;
                    LiveRoomLogger.getInstance().logMessage("大厅日志：登录大厅成功 记录 sn=" + msgSn);
                }
            });
            IMClient.getInstance().sendTask(task);
        }
    }

    /**
     * 消息接收处理.
     */
    public IYxMsgHandler msgHandler = new IYxMsgHandler() {
        @Override
        public void onReceive(YxMsg.YXCommMsg imMessage, Long sequence) {
            // Messages are dropped while no listener is set, as after destroy; otherwise each body
            // is parsed as JSON into a RoomMessage with a new Gson.
            if (listener != null) {
                RoomMessage message = new Gson().fromJson(imMessage.getMessageBody(), RoomMessage.class);
                listener.onReceiveMsg(message);
            }
        }

        @Override
        public void onReceiveOther(Object responseData, long sequence) {

        }
    };
}
