package com.dalmelia.msg.chatroom;

public interface ISendResult<T> {
    /**
     * Ignored unless overridden; callbacks that need the sn override the two-argument form.
     */
    default void onSuccess(T resp) {
    }

    /**
     * The sn-aware overload drops the sn and calls the one-argument form.
     */
    default void onSuccess(T resp, final long sn) {
        onSuccess(resp);
    }

    /**
     * No answer within the request's timeout; ignored unless overridden.
     */
    default void onTimeOut(long sn) {
    }

    /**
     * An error answer; ignored unless overridden.
     */
    default void onError(int errCode, long sn, String description) {
    }
}
