/*
 * Tracks pending requests per room, mapping each sn to its result callback and an optional token,
 * so a reply can claim the callback once.
 */
package com.dalmelia.msg.chatroom;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RoomReqChecker {
    public Map<Long, Map<Long, ReqCheckerBean>> pendingRequests = new ConcurrentHashMap<>();
    public static class ReqCheckerBean {
        public ISendResult callback;
        public String token;

        public ReqCheckerBean(ISendResult callback, String token) {
            this.callback = callback;
            this.token = token;
        }
    }

    public synchronized void register(long roomId, long sn, ISendResult result, String token) {
        // Synchronized so that two registrations for a new room do not each create an inner map
        // and lose one sn.
        Map<Long, ReqCheckerBean> brs = pendingRequests.get(roomId);
        if (brs == null) {
            brs = new ConcurrentHashMap<>();
        }
        ReqCheckerBean checkerBean = new ReqCheckerBean(result, token);
        brs.put(sn, checkerBean);
        pendingRequests.put(roomId, brs);
    }

    public ISendResult takeCallback(long roomId, long sn, String token, int person) {
        Map<Long, ReqCheckerBean> brs = pendingRequests.get(roomId);
        if (brs == null) {
            return null;
        }
        ReqCheckerBean bean = brs.get(sn);
        if (bean == null) {
            return null;
        }
        // A callback is returned and removed when the incoming token is empty, the stored one is
        // empty, or the two are equal; only two different non-empty tokens give null and keep the
        // entry for a later reply.
        if (person != 0 && TextUtils.isEmpty(token)) {
            brs.remove(sn);
            return bean.callback;
        }
        if (TextUtils.isEmpty(bean.token)) {
            brs.remove(sn);
            return bean.callback;
        } else if (bean.token.equals(token)) {
            brs.remove(sn);
            return bean.callback;
        } else if (TextUtils.isEmpty(token)) {
            brs.remove(sn);
            return bean.callback;
        }
        return null;
    }

    public void clearRoom(long roomId) {
        // Drops every pending callback for the room without calling any of them.
        pendingRequests.remove(roomId);
    }
}
