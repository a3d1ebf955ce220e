/*
 * Static no-op defaults for ISecretDialogProvider's chat-room fetch and its apply, cancel and
 * answer requests, each taking the provider first.
 */
package app.secret.im;

import com.dalmelia.msg.chatroom.ISendResult;
import com.yz.live.calrovex.secret.im.ISecretDialogProvider;

import valnorex.SecretRoom;

public final class SecretDialogProviderDefaults {

    public static void fetchChatRooms(ISecretDialogProvider p) {
        // no-op by default
    }

    /**
     * None of these request defaults invokes the ISendResult, so a caller that waits on it gets no
     * success or failure callback.
     */
    public static void chatApplyReq(
            ISecretDialogProvider p,
            long conversationId,
            long applyUid,
            long targetUid,
            ISendResult result) {
        // no-op by default
    }

    public static void chatCancelReq(
            ISecretDialogProvider p,
            long applyUid,
            ISendResult result) {
        // no-op by default
    }

    public static void chatAnswerReq(
            ISecretDialogProvider p,
            long applyUid,
            SecretRoom.CHAT_ANSWER answer,
            ISendResult result) {
        // no-op by default
    }
}
