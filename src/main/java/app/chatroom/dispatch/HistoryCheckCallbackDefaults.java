/*
 * Holds an empty default body for HistoryCheckCallBack.checkHistoryMessage, so a delegating
 * implementer ignores the history list.
 */
package app.chatroom.dispatch;

import com.dalmelia.msg.receiver.ChatRoomMsgReceiver;

import java.util.List;

public final class HistoryCheckCallbackDefaults {
    public static void $default$checkHistoryMessage(ChatRoomMsgReceiver.HistoryCheckCallBack _this, List list) {
    }
}
