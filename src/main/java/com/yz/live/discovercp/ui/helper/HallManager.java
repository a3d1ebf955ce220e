/*
 * Keeps the user in the multi-anchor hall over the long link, turns hall pushes into scroll
 * messages and anchor lists, and watches a heartbeat while joined. register must be called to add
 * the login callback; after each successful login the hall is entered only if the listener's
 * checkShouldEnter returns true. A confirmed enter starts a 30-second heartbeat and a 100-second
 * countdown that a code-0 heartbeat reply restarts. Entered-room and gift pushes go to
 * OneByOneScrollHelper.INSTANCE keyed by room id, and seat changes go to the listener. destroy
 * tears down the timers, callbacks and membership.
 */
package com.yz.live.discovercp.ui.helper;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.login.LoginCallback;
import cn.brivovia.im.sdk.msg.send.HeartBeatTask;
import cn.brivovia.im.sdk.util.Lg;

import com.dalmelia.msg.chatroom.ISendResult;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.dalmelia.msg.chatroom.hall.CREnterHallTask;
import com.dalmelia.msg.chatroom.hall.CRExitHallTask;
import com.dalmelia.msg.receiver.ChatRoomMsgReceiver;
import com.dalmelia.msg.receiver.handler.impl.IHallReceiver;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.discovercp.bean.AnchorInfos;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import valnorex.LiveRoom;

import sollelio.ServiceOuterClass;

public class HallManager {
    /**
     * Repeating heartbeat sender; replaced on each startHeartbeat and disposed by disposeTimers.
     */
    public Disposable heartbeatDisposable;
    /**
     * Pending 100-second countdown that shows the network toast when it fires; it is restarted
     * rather than stacked.
     */
    public Disposable timeoutDisposable;
    public boolean inHall = false;

    public boolean entering = false;

    /**
     * The timers are disposed before the exit task is sent, so heartbeats stop even if the exit
     * fails; exitHall checks the same flags again.
     */
    public void destroy() {
        listener = null;
        IMClient.getInstance().removeLoginCallback(loginCallback);
        disposeTimers();
        IMClient.getInstance().removeTimeOutListener(ServiceOuterClass.Service.multi_anchor_hall, "0");
        if (entering || inHall) {
            exitHall();
        }
    }

    /**
     * Separate from construction: until this runs, logins do not enter the hall.
     */
    public void register() {
        IMClient.getInstance().addLoginCallback(loginCallback);
    }

    private void disposeTimers() {
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
        if (heartbeatDisposable != null && !heartbeatDisposable.isDisposed()) {
            heartbeatDisposable.dispose();
        }
    }

    public LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void loginSuccess(long l) {
            //登录成功才让登
            if (listener != null && listener.checkShouldEnter()) {
                // The flags are reset because enterHall does nothing while either is set, which
                // would otherwise keep a new login out of the hall.
                inHall = false;
                entering = false;
                //还没开始计时的时候，当然无所谓cancel咯
                disposeTimers();
                enterHall();
            }
        }

        @Override
        public void loginFail(String s) {

        }
    };

    public void exitHall() {
        if (inHall || entering) {
            //取消大厅的消息监听
            ChatRoomMsgReceiver.clearRoom(-1000L);
            ResultLongLinkTask task = new CRExitHallTask(YzUserManager.getUid());
            task.setResultCallback(new ISendResult() {
                @Override
                public void onSuccess(Object o, long sn) {
                    LiveRoomLogger.getInstance().logMessage("大厅日志：退出大厅成功 记录 sn=" + sn);
                    inHall = false;
                    entering = false;
                    // On success the heartbeat and countdown stop; on error they keep running and
                    // inHall stays true.
                    disposeTimers();
                }

                @Override
                public void onError(int code, long sn, String errorMsg) {
                    LiveRoomLogger.getInstance().logMessage("大厅日志：退出大厅失败记录 sn=" + sn + " errorMsg=" + errorMsg);
                }
            });
            IMClient.getInstance().sendTask(task);
        }
    }

    public void enterHall() {
        if (!inHall && !entering) {
            //如果之前登录过了大厅就不要再重复登录了，也可能没有登录但是在登录中就不要去麻烦人家了
            //注册普通大厅的消息监听
            ChatRoomMsgReceiver.addRoomHandler(-1000L, hallReceiver);
            // Set before sending, so repeat calls while the enter is pending are ignored; onError
            // clears it so a later call can retry.
            entering = true;
            ResultLongLinkTask task = new CREnterHallTask(YzUserManager.getUid());
            task.setResultCallback(new ISendResult() {
                @Override
                public void onSuccess(Object o, long sn) {
                    inHall = true;
                    entering = false;
                    LiveRoomLogger.getInstance().logMessage("大厅日志：登录大厅成功 记录 sn=" + sn);
                    // The heartbeat starts only after the server confirms the enter.
                    startHeartbeat();
                }

                @Override
                public void onError(int code, long sn, String errorMsg) {
                    entering = false;
                    LiveRoomLogger.getInstance().logMessage("大厅日志：登录大厅失败记录 sn=" + sn + " errorMsg=" + errorMsg);
                }
            });
            IMClient.getInstance().sendTask(task);
        }
    }

    public IHallReceiver hallReceiver = new IHallReceiver() {
        @Override
        public void onReceiveEnterRoom(LiveRoom.AudienceEnterRoom bean, long roomId) {
            // When the sender has the level privilege, the text uses MysteryPrivilege's name
            // instead of the username, and the flag is passed along with the message.
            boolean levelPrivilege = bean.getUserProp().getLevelPrivilege();
            String message = buildEnterMessage(bean, levelPrivilege);
            YzLogUtils.log("房间号：" + roomId + " 收到进场消息：" + message);
            OneByOneScrollHelper.INSTANCE.addMessage(roomId, bean.getUserProp().getHeadImg(), levelPrivilege, message);
        }

        @Override
        public void onReceiveRoomAction(LiveRoom.RoomAction bean, long roomId) {
            // Only gift actions produce a scroll message; other action types are ignored.
            if (bean.getType().equals(LiveRoom.ACTION_TYPE.GIFT)) {
                boolean levelPrivilege = bean.getUserProp().getLevelPrivilege();
                String message = buildGiftMessage(bean, levelPrivilege);
                YzLogUtils.log("房间号：" + roomId + " 送礼行为消息：" + message);
                OneByOneScrollHelper.INSTANCE.addMessage(roomId, bean.getUserProp().getHeadImg(), levelPrivilege, message);
            }
        }

        @Override
        public void onAnchorLocChangeNotify(LiveRoom.MAnchorLocChangeNotify bean, long roomId) {
            if (bean != null && bean.getBentchMap() != null) {
                List<AnchorInfos> data = new ArrayList<>();
                Map<Integer, LiveRoom.MAnchorData> bentchMap = bean.getBentchMap();
                Set<Integer> keySet = bentchMap.keySet();
                for (Integer integer : keySet) {
                    LiveRoom.MAnchorData mAnchorData = bentchMap.get(integer);
                    // Empty seats are skipped: a null entry or a user id of 0 or below. For
                    // example, a map {1: user 42, 2: user 0} yields one AnchorInfos for user 42,
                    // and the list follows the map's key iteration order.
                    if (mAnchorData != null && mAnchorData.getUserId() > 0) {
                        AnchorInfos anchorBean = new AnchorInfos();
                        anchorBean.setGender(mAnchorData.getGender());
                        anchorBean.setHeaderImageOriginal(mAnchorData.getAvatar());
                        anchorBean.setUserId(mAnchorData.getUserId());
                        data.add(anchorBean);
                    }
                }
                YzLogUtils.log("房间号：" + roomId + " 坐席嘉宾位变更消息 这里暂时就打印下嘉宾的数量好了" + data.size());
                // The listener is called even when every seat was skipped, in which case it gets
                // an empty list.
                if (listener != null) {
                    listener.onAnchorListChange(roomId, data);
                }
            }
        }
    };

    private String buildGiftMessage(LiveRoom.RoomAction bean, boolean levelPrivilege) {
        // The gift name is read from the action's extra map under the key giftName, and the text
        // is the nickname, then 送出, then the gift name.
        String giftName = bean.getExpMap().get("giftName");
        String nick = levelPrivilege ? MysteryPrivilege.getMysteryName() : bean.getUserProp().getUsername();
        String headImg = bean.getUserProp().getHeadImg();
        return nick + "送出" + giftName;
    }

    private String buildEnterMessage(LiveRoom.AudienceEnterRoom bean, boolean levelPrivilege) {
        String nick = levelPrivilege ? MysteryPrivilege.getMysteryName() : bean.getUserProp().getUsername();
        //动态进场词
        int nativeRandom = new Random().nextInt(5);
        String suffix = AppConstants.ROOM_ENTER_TEXTS[nativeRandom];
        String headImg = bean.getUserProp().getHeadImg();
        return nick + suffix;
    }

    public interface HallListener {
        boolean checkShouldEnter();

        void onAnchorListChange(long roomId, List<AnchorInfos> data);
    }

    public HallListener listener;

    public void setListener(HallListener listener) {
        this.listener = listener;
    }


    /**
     * 开始心跳上报
     */
    private void startHeartbeat() {
        if (heartbeatDisposable != null && !heartbeatDisposable.isDisposed()) {
            heartbeatDisposable.dispose();
        }
        // The first heartbeat goes out immediately because the initial delay is 0, then one every
        // 30 s on the io scheduler, carrying the uid and the multi_anchor_hall service.
        heartbeatDisposable = Flowable.interval(0, 30L, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe(aLong -> {
                    IMClient.getInstance().sendTask(new HeartBeatTask(YzUserManager.getUid(), ServiceOuterClass.Service.multi_anchor_hall, 1L));
                },
                        e -> {
                            Lg.debug("大厅", "心跳定时器出了点异常，233");
                        });

        // MessageHandler reports hall heartbeat replies under id 0. IMClient keeps one listener per
        // key, so a later enter replaces this one; destroy removes it.
        IMClient.getInstance().addTimeOutListener(ServiceOuterClass.Service.multi_anchor_hall, 0L, (code, msg, uType) -> {
            if (code != 0) {
                Lg.debug("大厅", "心跳出错，错误码" + code);
            } else if (heartbeatDisposable != null && !heartbeatDisposable.isDisposed()) {
                // Each code-0 reply while heartbeats run restarts the 100-second countdown, so
                // the toast appears only if no such reply comes within 100 s.
                startTimeoutTimer();
            }
        });
        // The countdown starts with the first heartbeat, so the 100 s cover the sends at 0, 30, 60
        // and 90 s before the toast can show.
        startTimeoutTimer();
    }

    private void startTimeoutTimer() {
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
        // The toast is shown on the main thread and fires once per countdown; a later code-0 reply
        // starts a fresh countdown.
        timeoutDisposable = Observable.timer(100L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    ToastUtils.showToast("网络异常，您可能暂时无法收取派对房大厅消息");
                    Lg.debug("大厅", "心跳超时");
                },
                        e -> {
                            Lg.debug("大厅", "超时定时器出了点异常，233");
                        });
    }
}
