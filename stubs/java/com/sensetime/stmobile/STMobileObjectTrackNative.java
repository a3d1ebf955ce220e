// Stand-in for SenseTime STMobile's STMobileObjectTrackNative (com.sensetime.stmobile), which
// Maven Central does not serve: the object tracker. The licence being refused, no instance is made.
package com.sensetime.stmobile;

public class STMobileObjectTrackNative {
    public int createInstance() {
        return STCommon.ST_E_INVALID_AUTH;
    }

    public void destroyInstance() {
    }
}
