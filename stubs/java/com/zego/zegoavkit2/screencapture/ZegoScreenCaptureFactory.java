// Stand-in for the Zego AVKit's ZegoScreenCaptureFactory (com.zego.zegoavkit2.screencapture), which
// Maven Central does not serve: makes screen capture devices. No MediaProjection reaches them in
// this app's code, so they start and stop but hand over no frames.
package com.zego.zegoavkit2.screencapture;

import android.content.Context;
import android.view.View;

import com.zego.zegoavkit2.ZegoVideoCaptureDevice;
import com.zego.zegoavkit2.ZegoVideoCaptureFactory;

public class ZegoScreenCaptureFactory extends ZegoVideoCaptureFactory {
    public ZegoScreenCaptureFactory(Context context) {
    }

    @Override
    protected ZegoVideoCaptureDevice create(String deviceId) {
        return new ZegoVideoCaptureDevice() {
            private Client client;

            @Override
            public void allocateAndStart(Client client) {
                this.client = client;
            }

            @Override
            public void stopAndDeAllocate() {
                client.destroy();
                client = null;
            }

            @Override
            public int startPreview() {
                return 0;
            }

            @Override
            public int stopPreview() {
                return 0;
            }

            @Override
            public int startCapture() {
                return 0;
            }

            @Override
            public int stopCapture() {
                return 0;
            }

            @Override
            public int setFrontCam(int frontCam) {
                return 0;
            }

            @Override
            public int setView(View view) {
                return 0;
            }

            @Override
            public int enableTorch(boolean enable) {
                return -1;
            }
        };
    }

    @Override
    protected void destroy(ZegoVideoCaptureDevice device) {
    }
}
