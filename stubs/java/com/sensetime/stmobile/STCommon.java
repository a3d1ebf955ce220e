// Stand-in for SenseTime STMobile's STCommon (com.sensetime.stmobile), which Maven Central does not
// serve: the result codes of the stand-ins. Without a licence no handle is ever made, so every call
// that needs one answers ST_E_INVALID_AUTH or ST_E_HANDLE.
package com.sensetime.stmobile;

public final class STCommon {
    public static final int ST_E_HANDLE = -2;
    public static final int ST_E_INVALID_AUTH = -13;

    private STCommon() {
    }
}
