// Stand-in for the Zego AVKit's ZegoExternalVideoCapture (com.zego.zegoavkit2), which Maven Central
// does not serve: the capture factory of each publish channel. ZegoLiveRoom gets its device from
// here; the device's frames are counted, there being no encoder to take them.
package com.zego.zegoavkit2;

import java.util.HashMap;
import java.util.Map;

public final class ZegoExternalVideoCapture {
    private static final Map<Integer, ZegoVideoCaptureFactory> FACTORIES = new HashMap<>();
    private static long capturedFrames;

    private ZegoExternalVideoCapture() {
    }

    public static void setVideoCaptureFactory(ZegoVideoCaptureFactory factory, int channelIndex) {
        if (factory == null) {
            FACTORIES.remove(channelIndex);
        } else {
            FACTORIES.put(channelIndex, factory);
        }
    }

    /** Makes and starts the channel's device; null when no factory is set. */
    public static ZegoVideoCaptureDevice createDevice(int channelIndex) {
        ZegoVideoCaptureFactory factory = FACTORIES.get(channelIndex);
        ZegoVideoCaptureDevice device = factory != null ? factory.create("camera") : null;
        if (device != null) {
            device.allocateAndStart(new ZegoVideoCaptureDevice.Client() {
                @Override
                public void destroy() {
                }

                @Override
                public void onTextureCaptured(int texture, int width, int height, double timestamp) {
                    capturedFrames++;
                }
            });
        }
        return device;
    }

    public static void destroyDevice(int channelIndex, ZegoVideoCaptureDevice device) {
        ZegoVideoCaptureFactory factory = FACTORIES.get(channelIndex);
        if (factory != null) {
            factory.destroy(device);
        }
    }

    /** Frames the external devices have handed over. */
    public static long getCapturedFrames() {
        return capturedFrames;
    }
}
