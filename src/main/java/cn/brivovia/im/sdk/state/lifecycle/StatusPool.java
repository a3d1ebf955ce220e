/*
 * Holds one shared instance of each lifecycle stage (token, gate, server, certify, login and
 * close) in public static fields, each built by its getter on first request and reused afterwards.
 * Stages reach one another through these getters; TokenStatus, for example, names GateStatus as
 * its next stage. Per-stage state such as a retry count therefore carries over between entries.
 */
package cn.brivovia.im.sdk.state.lifecycle;

public class StatusPool {
    public static final boolean DEBUG = false;

    /**
     * The fields are public, so other code can replace or clear a stage directly; a getter builds
     * a new stage only when its field is null.
     */
    public static StatusLifecycle tokenStatus;
    public static StatusLifecycle gateStatus;
    public static StatusLifecycle serverStatus;
    public static StatusLifecycle certifyStatus;
    public static StatusLifecycle loginStatus;
    public static StatusLifecycle closeStatus;

    public static StatusLifecycle getTokenStatus() {
        if (tokenStatus == null) {
            tokenStatus = new TokenStatus();
        }
        return tokenStatus;
    }

    public static StatusLifecycle getGateStatus() {
        if (gateStatus == null) {
            gateStatus = new GateStatus();
        }
        return gateStatus;
    }

    public static StatusLifecycle getServerStatus() {
        if (serverStatus == null) {
            serverStatus = new ServerStatus();
        }
        return serverStatus;
    }

    public static StatusLifecycle getCertifyStatus() {
        if (certifyStatus == null) {
            certifyStatus = new CertifyStatus();
        }
        return certifyStatus;
    }

    public static StatusLifecycle getLoginStatus() {
        if (loginStatus == null) {
            loginStatus = new LoginStatus();
        }
        return loginStatus;
    }

    public static StatusLifecycle getCloseStatus() {
        if (closeStatus == null) {
            closeStatus = new CloseStatus();
        }
        return closeStatus;
    }
}
