// Stand-in for the Zego AVKit's ZegoExternalVideoFilter (com.zego.zegoavkit2.videofilter), which
// Maven Central does not serve: the filter factory of each publish channel. ZegoLiveRoom makes and
// starts the channel's filter here with the preview, and stops and disposes of it with the capture
// device; there being no encoder, the filter's client takes no frames.
package com.zego.zegoavkit2.videofilter;

import android.graphics.SurfaceTexture;

import java.util.HashMap;
import java.util.Map;

public final class ZegoExternalVideoFilter {
    private static final Map<Integer, ZegoVideoFilterFactory> FACTORIES = new HashMap<>();

    private ZegoExternalVideoFilter() {
    }

    public static void setVideoFilterFactory(ZegoVideoFilterFactory factory, int channelIndex) {
        if (factory == null) {
            FACTORIES.remove(channelIndex);
        } else {
            FACTORIES.put(channelIndex, factory);
        }
    }

    /** Makes and starts the channel's filter; null when no factory is set. */
    public static ZegoVideoFilter createFilter(int channelIndex) {
        ZegoVideoFilterFactory factory = FACTORIES.get(channelIndex);
        ZegoVideoFilter filter = factory != null ? factory.create() : null;
        if (filter != null) {
            filter.allocateAndStart(new ZegoVideoFilter.Client() {
                @Override
                public void destroy() {
                }

                @Override
                public int dequeueInputBuffer(int width, int height, int stride) {
                    return -1;
                }

                @Override
                public SurfaceTexture getSurfaceTexture() {
                    return null;
                }
            });
        }
        return filter;
    }

    public static void destroyFilter(int channelIndex, ZegoVideoFilter filter) {
        filter.stopAndDeAllocate();
        ZegoVideoFilterFactory factory = FACTORIES.get(channelIndex);
        if (factory != null) {
            factory.destroy(filter);
        }
    }
}
