/*
 * Keeps a call alive by sending a heartbeat task through IMClient every 10 s, and fires a timeout
 * callback when no keep-alive confirmation arrives in time. initOrRestart clears earlier posts,
 * stores service, callerId and mode, and registers an IMClient timeout listener before starting.
 * heartBeatRunnable sends at once and reposts itself, while timeOutRunnable is scheduled 30 s out.
 * Each successful keep pushes the timeout back, and a non-zero code runs it immediately. Both
 * runnables go through the one Handler, so removeHeartBeat cancels both together.
 */
package com.yz.live.basicres.utils;

import android.os.Handler;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.msg.send.HeartBeatTask;

import com.yz.live.basicres.YzUserManager;

import sollelio.ServiceOuterClass;

/**
 * 心跳管理类
 */
public class HeartBeatManager {

    public interface CallBack {
        void onTimeOut(int errorCode, String msg);
    }

    /**
     * callerId is passed to HeartBeatTask and also attached as the "callerId" extra on every send.
     */
    public long callerId;  //心跳包Call ID
    public int mode;
    /**
     * errorCode is written only by the keep listener on a non-zero code. A value of 0 is how
     * timeOutRunnable tells a plain timeout from an error.
     */
    public int errorCode;
    public String errorMsg;
    //当前状态
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final long HEARTBEAT_INTERVAL = 10000;    //10s发送一次
    /**
     * Both intervals are in milliseconds, so about three heartbeat sends fit inside one 30 s
     * timeout window.
     */
    public static final long TIMEOUT_INTERVAL = 30000;    //30s超时

    public ServiceOuterClass.Service service;

    public HeartBeatManager.CallBack callBack;

    public static HeartBeatManager instance;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the instance, so
     * both runnables run on that thread.
     */
    public Handler handler = new Handler();

    public Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            LiveRoomLogger.getInstance().logMessage("心跳管理日志：发送Call心跳" + callerId);
            IMClient.getInstance().sendTask(new HeartBeatTask(YzUserManager.getUid(), service, callerId)
                    .putExtra("callerId", "" + callerId));
            // Reposting itself keeps the loop going until the runnable is removed from the
            // handler.
            handler.postDelayed(this, HEARTBEAT_INTERVAL);
        }
    };

    public Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // With no callback set, the timeout does nothing, and the heartbeat loop keeps
            // running.
            if (callBack != null) {
                if (errorCode != 0) {
                    LiveRoomLogger.getInstance().logMessage("心跳管理日志：心跳出错" + errorCode);
                } else {
                    LiveRoomLogger.getInstance().logMessage("心跳管理日志：心跳超时");
                }
                // The loop is stopped before the callback runs, so the callback sees no further
                // sends.
                handler.removeCallbacks(heartBeatRunnable);
                callBack.onTimeOut(errorCode, errorMsg);
            }
        }
    };

    public HeartBeatManager() {
        LiveRoomLogger.getInstance().logMessage("心跳管理日志：初始化");
    }

    /**
     * The instance is created lazily on the first call and reused after that.
     */
    public static HeartBeatManager getInstance() {
        if (instance == null) {
            synchronized (HeartBeatManager.class) {
                if (instance == null) {
                    instance = new HeartBeatManager();
                }
            }
        }
        return instance;
    }

    private void startHeartBeat() {
        LiveRoomLogger.getInstance().logMessage("心跳管理日志：启动心跳");
        // The timeout is posted before the first send, so the 30 s window starts at the first
        // heartbeat.
        handler.postDelayed(timeOutRunnable, TIMEOUT_INTERVAL);
        // Calling run() directly sends the first heartbeat at once on the calling thread and
        // schedules the next one.
        heartBeatRunnable.run();
    }

    public void removeHeartBeat() {
        LiveRoomLogger.getInstance().logMessage("心跳管理日志：移除所有心跳");
        // A null token removes every pending callback and message, that is, both runnables.
        handler.removeCallbacksAndMessages(null);
        // Removes the IMClient timeout listener registered under Service.call with the id "0".
        IMClient.getInstance().removeTimeOutListener(ServiceOuterClass.Service.call, "0");
    }

    /**
     * 初始化心跳管理
     */
    public void initOrRestart(ServiceOuterClass.Service service, long callerId, int mode) {
        //移除之前的心跳
        removeHeartBeat();
        LiveRoomLogger.getInstance().logMessage("心跳管理日志：initOrRestart =" + service.name() + "=" + callerId + "=" + mode);
        // These fields are read by heartBeatRunnable on every send, so they must be set before
        // startHeartBeat.
        this.service = service;
        this.callerId = callerId;
        this.mode = mode;

        //监听心跳保持情况，出错时立即触发超时，否则重新计时
        IMClient.getInstance().addTimeOutListener(service, 0L,
                new IMClient.TimeOutListener() {
                    @Override
                    public void keep(int code, String msg, Long id) {
                        LiveRoomLogger.getInstance().logMessage("心跳管理日志：保持心跳");
                        // A non-zero code records the error with a fixed message and replaces any
                        // pending timeout with one that runs immediately.
                        if (code != 0) {
                            LiveRoomLogger.getInstance().logMessage("语音日志：" + code + " 错误描述=" + msg);
                            errorMsg = "对方已取消";
                            errorCode = code;
                            //将原Runnable从消息队列中移除
                            handler.removeCallbacks(timeOutRunnable);
                            //直接将Runnable添加到消息队列中
                            handler.post(timeOutRunnable);
                        } else {
                            //将原Runnable从消息队列中移除
                            handler.removeCallbacks(timeOutRunnable);
                            // On success the deadline moves to 30 s from now. For example, a keep
                            // at 25 s delays the timeout to 55 s.
                            handler.postDelayed(timeOutRunnable, TIMEOUT_INTERVAL);
                        }
                    }
                });
        // The loop starts only after the listener is registered, so a reply to the first heartbeat
        // can reach it.
        startHeartBeat();
    }

    /**
     * 释放资源
     */
    public void release() {
        LiveRoomLogger.getInstance().logMessage("心跳管理日志：释放");
        removeHeartBeat();
        // After this the handler is null, so release must be the last call on this instance.
        handler = null;
    }

    /**
     * 设置回调
     */
    public void setCallBack(HeartBeatManager.CallBack callBack) {
        this.callBack = callBack;
    }
}
