// Stand-in for the Zego AVKit's ZegoCamera (com.zego.zegoavkit2.camera), which Maven Central does
// not serve: the focus and exposure modes of each channel's camera, kept for when there is one.
package com.zego.zegoavkit2.camera;

import java.util.HashMap;
import java.util.Map;

public final class ZegoCamera {
    private static final Map<Integer, Enum<?>[]> MODES = new HashMap<>();

    private ZegoCamera() {
    }

    private static Enum<?>[] modes(int channelIndex) {
        return MODES.computeIfAbsent(channelIndex, channel -> new Enum<?>[2]);
    }

    public static boolean setCamFocusMode(ZegoCameraFocusMode mode, int channelIndex) {
        modes(channelIndex)[0] = mode;
        return true;
    }

    public static boolean setCamExposureMode(ZegoCameraExposureMode mode, int channelIndex) {
        modes(channelIndex)[1] = mode;
        return true;
    }
}
