// Stand-in for the Zego AVKit's ZegoVideoCaptureDevice (com.zego.zegoavkit2), which Maven Central
// does not serve: an external camera the SDK drives, handing captured frames to its Client.
package com.zego.zegoavkit2;

import android.view.View;

public abstract class ZegoVideoCaptureDevice {
    public interface Client {
        void destroy();

        void onTextureCaptured(int texture, int width, int height, double timestamp);
    }

    public abstract void allocateAndStart(Client client);

    public abstract void stopAndDeAllocate();

    public abstract int startPreview();

    public abstract int stopPreview();

    public abstract int startCapture();

    public abstract int stopCapture();

    public abstract int setFrontCam(int frontCam);

    public abstract int setView(View view);

    public abstract int enableTorch(boolean enable);
}
