/*
 * Holds the current one-to-one call in static fields shared by every caller: startSession sets the
 * session id and clears both participants and the state, the setters fill in host and guest, and
 * getPeerId picks the other party relative to the logged-in user. reset clears everything except
 * the connected flag.
 */
package com.yz.live.basicres.utils;

import com.yz.live.basicres.YzUserManager;

public class CallUtils {
    public static long sessionId;
    public static long hostId;
    public static long guestId;
    public static int callState;
    public static boolean connected;

    public static void startSession(long sessionId) {
        CallUtils.sessionId = sessionId;
        CallUtils.hostId = 0;
        CallUtils.guestId = 0L;
        callState = 0;
        YzLogUtils.log("one2one:创建会话" + sessionId);
    }

    public static void setGuestId(long uid) {
        guestId = uid;
    }

    public static long getSessionId() {
        return sessionId;
    }

    public static long getGuestId() {
        return guestId;
    }

    public static long getHostId() {
        return hostId;
    }

    /**
     * Returns 0 when there is no session. Otherwise it returns the guest if the current user is
     * the host, and the host in any other case, so host 5, guest 9 and uid 5 give 9.
     */
    public static long getPeerId() {
        if (sessionId <= 0) {
            return 0;
        }

        if (hostId == YzUserManager.getUid()) {
            return guestId;
        }

        return hostId;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static int getCallState() {
        return callState;
    }

    public static void setHostId(long uid) {
        CallUtils.hostId = uid;
    }

    public static void reset() {
        sessionId = 0L;
        hostId = 0L;
        guestId = 0L;
        callState = 0;
    }

    public static void setCallState(int callState) {
        CallUtils.callState = callState;
    }

    public static void setConnected(boolean connected) {
        CallUtils.connected = connected;
    }
}
