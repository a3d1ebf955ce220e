// Stand-in for the Zego AVKit's ZegoVideoFilter (com.zego.zegoavkit2.videofilter), which Maven
// Central does not serve: a filter the SDK hands each captured frame through, and the Client it
// hands the filtered frames back to.
package com.zego.zegoavkit2.videofilter;

import android.graphics.SurfaceTexture;

import java.nio.ByteBuffer;

public abstract class ZegoVideoFilter {
    public interface Client {
        void destroy();

        int dequeueInputBuffer(int width, int height, int stride);

        SurfaceTexture getSurfaceTexture();
    }

    protected abstract void allocateAndStart(Client client);

    protected abstract void stopAndDeAllocate();

    protected abstract int supportBufferType();

    protected abstract int dequeueInputBuffer(int width, int height, int stride);

    protected abstract ByteBuffer getInputBuffer(int index);

    protected abstract void queueInputBuffer(int index, int width, int height, int stride, long timestampNs);

    protected abstract SurfaceTexture getSurfaceTexture();

    protected abstract void onProcessCallback(int textureId, int width, int height, long timestampNs);
}
