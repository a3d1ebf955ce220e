/*
 * Holds per-room message queues in a shared singleton, plus a separate per-room stash. addMessage
 * appends timestamped beans to a room's list and calls the callback when that list holds exactly
 * one entry. pollMessage first drops expired entries from the head, then removes and returns the
 * oldest remaining one, or null.
 */
package com.yz.live.discovercp.ui.helper;

import android.util.LongSparseArray;

import com.yz.live.discovercp.bean.OneByOneScrollBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OneByOneScrollHelper {
    public LongSparseArray<List<OneByOneScrollBean>> stashedMessages = new LongSparseArray<>();
    public LongSparseArray<List<OneByOneScrollBean>> messagesByRoom = new LongSparseArray<>();
    public static OneByOneScrollHelper INSTANCE = new OneByOneScrollHelper();

    public List<OneByOneScrollBean> peekMessages(long roomId) {
        return messagesByRoom.get(roomId);
    }

    /**
     * Returns the stashed list only once: the entry is removed, so a second call for the same room
     * returns null.
     */
    public List<OneByOneScrollBean> takeStashed(long roomId) {
        List<OneByOneScrollBean> oneByOneScrollBeans = stashedMessages.get(roomId);
        stashedMessages.remove(roomId);
        return oneByOneScrollBeans;
    }

    public OneByOneScrollBean pollMessage(long roomId) {
        List<OneByOneScrollBean> messages = peekMessages(roomId);
        if (messages != null) {
            removeExpired(messages);
            if (messages.size() > 0) {
                return messages.remove(0);
            }
        }
        return null;
    }

    private void removeExpired(List<OneByOneScrollBean> messages) {
        Iterator<OneByOneScrollBean> iterator = messages.iterator();
        while (iterator.hasNext()) {
            OneByOneScrollBean bean = iterator.next();
            // Entries 300000 ms old or older are removed. The scan stops at the first newer one
            // because addMessage appends in time order, so the oldest entries sit at the head.
            if (System.currentTimeMillis() - bean.getAddTime() >= 300000L) {
                iterator.remove();
            } else {
                break;
            }
        }
    }

    public void addMessage(long roomId, String headImg, boolean levelPrivilege, String message) {
        OneByOneScrollBean bean = new OneByOneScrollBean(headImg, levelPrivilege, message);
        bean.setAddTime(System.currentTimeMillis());
        List<OneByOneScrollBean> msgList = messagesByRoom.get(roomId);
        if (msgList != null) {
            msgList.add(bean);
        } else {
            msgList = new ArrayList<>();
            msgList.add(bean);
            messagesByRoom.put(roomId, msgList);
        }
        // The size is exactly 1 only when the list was empty before this add, so the callback
        // fires again once polling has drained the room.
        if (msgList.size() == 1) {
            //第一条消息进来时通知回调
            if (callback != null) {
                callback.onMsgArrive(roomId);
            }
        }
    }

    public void stashMessages(long roomId, List<OneByOneScrollBean> messages) {
        stashedMessages.put(roomId, messages);
    }

    public interface FirstMsgArriveCallback {
        void onMsgArrive(long roomId);
    }

    public FirstMsgArriveCallback callback;

    public FirstMsgArriveCallback getCallback() {
        return callback;
    }

    public void setCallback(FirstMsgArriveCallback callback) {
        this.callback = callback;
    }
}
