// Stand-in for SenseTime STMobile's STMobileMakeupNative (com.sensetime.stmobile), which Maven
// Central does not serve: the make-up engine. The licence being refused, no instance is made and
// nothing is processed.
package com.sensetime.stmobile;

import com.sensetime.stmobile.model.STHumanAction;

public class STMobileMakeupNative {
    public int createInstance() {
        return STCommon.ST_E_INVALID_AUTH;
    }

    public int setMakeupForType(int type, String typePath) {
        return STCommon.ST_E_HANDLE;
    }

    public int setStrengthForType(int type, float strength) {
        return STCommon.ST_E_HANDLE;
    }

    public long getTriggerAction() {
        return 0;
    }

    public int processTexture(int textureIn, STHumanAction humanAction, int rotate, int width, int height,
                              int textureOut) {
        return STCommon.ST_E_HANDLE;
    }
}
