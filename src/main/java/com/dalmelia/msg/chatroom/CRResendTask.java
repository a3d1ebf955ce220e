/*
 * Keeps a process-wide map from message sn to a sent envelope and resends it on timeout until a
 * retry or age limit is reached. Senders file builders with addPending. Each CRResendTask's
 * timeout callback calls takePending and, if a builder comes back, sends a new CRResendTask
 * carrying it, whose own callback repeats the step.
 */
package com.dalmelia.msg.chatroom;

import cn.brivovia.im.sdk.IMClient;

import java.util.concurrent.ConcurrentHashMap;

import sollelio.Comm;

public class CRResendTask extends ResultLongLinkTask {
    public static ConcurrentHashMap<Long, RetrySendBean> pendingMessages = new ConcurrentHashMap<>();

    public static void addPending(long msnSn, Comm.PBMessage.Builder builder) {
        // A second put under the same sn replaces the entry, restarting its retry count and clock.
        pendingMessages.put(msnSn, new RetrySendBean(builder));
    }

    public static void removePending(long sn) {
        pendingMessages.remove(sn);
    }

    public static Comm.PBMessage.Builder takePending(long sn) {
        RetrySendBean bean = pendingMessages.get(sn);
        if (bean == null)
            return null;
        // Each call counts as one retry; once nextRetry gives null the entry is dropped, so later
        // calls find nothing.
        Comm.PBMessage.Builder messageBuilder = bean.nextRetry();
        if (messageBuilder == null) {
            pendingMessages.remove(sn);
            return null;
        }
        return messageBuilder;
    }

    public static class RetrySendBean {
        public Comm.PBMessage.Builder pbMessage;
        public long createdAt;
        public int retryCount;

        private RetrySendBean(Comm.PBMessage.Builder builder) {
            this.pbMessage = builder;
            createdAt = System.currentTimeMillis();
        }

        // Gives up after 8 retries or 90 seconds since the message was queued
        public Comm.PBMessage.Builder nextRetry() {
            // The count is raised before the test, so calls one to eight return the builder and
            // the ninth returns null.
            if (++retryCount > 8) {
                return null;
            }
            if (System.currentTimeMillis() - createdAt >= 90000L) {
                return null;
            }
            return pbMessage;
        }
    }

    public CRResendTask(Comm.PBMessage.Builder request) {
        super();
        this.request = request;
        setResultCallback(new ISendResult() {
            @Override
            public void onTimeOut(long sn) {
                Comm.PBMessage.Builder builder = takePending(sn);
                if (builder != null) {
                    IMClient.getInstance().sendTask(new CRResendTask(builder));
                }
            }

            @Override
            public void onError(int errCode, long sn, String description) {}

            @Override
            public void onSuccess(Object resp) {}
        });
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {
        return builder;
    }
}
