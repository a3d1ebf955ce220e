// Stand-in for SenseTime STMobile's STBeautifyNative (com.sensetime.stmobile), which Maven Central
// does not serve: the beautifier. The licence being refused, no instance is made and nothing is
// processed.
package com.sensetime.stmobile;

import com.sensetime.stmobile.model.STHumanAction;

public class STBeautifyNative {
    public int createInstance() {
        return STCommon.ST_E_INVALID_AUTH;
    }

    public int setParam(int type, float value) {
        return STCommon.ST_E_HANDLE;
    }

    public long getDetectConfig() {
        return 0;
    }

    public int processTexture(int textureIn, int width, int height, int rotate, STHumanAction humanAction,
                              int textureOut, STHumanAction humanActionOut) {
        return STCommon.ST_E_HANDLE;
    }

    public void destroyBeautify() {
    }
}
