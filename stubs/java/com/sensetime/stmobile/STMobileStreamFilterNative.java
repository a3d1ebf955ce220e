// Stand-in for SenseTime STMobile's STMobileStreamFilterNative (com.sensetime.stmobile), which
// Maven Central does not serve: the colour filter. The licence being refused, no instance is made
// and nothing is processed.
package com.sensetime.stmobile;

public class STMobileStreamFilterNative {
    public int createInstance() {
        return STCommon.ST_E_INVALID_AUTH;
    }

    public int setStyle(String styleModelPath) {
        return STCommon.ST_E_HANDLE;
    }

    public int setParam(int type, float value) {
        return STCommon.ST_E_HANDLE;
    }

    public int processTexture(int textureIn, int width, int height, int textureOut) {
        return STCommon.ST_E_HANDLE;
    }

    public void destroyInstance() {
    }
}
