package com.yz.live.calrovex.zego.videocapture;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.zego.zegoavkit2.ZegoVideoCaptureDevice;
import com.zego.zegoavkit2.ZegoVideoCaptureFactory;

/**
 * Gives the SDK the one effect camera (VideoCaptureFromCamera2), which the beauty and sticker
 * screens reach here too.
 */
public class VideoCaptureFactoryDemo extends ZegoVideoCaptureFactory {

    public static VideoCaptureFactoryDemo sInstance;

    public Context context = Utils.getApp();
    public VideoCaptureFromCamera2 videoCaptureFromCamera2;

    public static VideoCaptureFactoryDemo getInstance() {
        if (sInstance == null) {
            synchronized (VideoCaptureFactoryDemo.class) {
                if (sInstance == null) {
                    sInstance = new VideoCaptureFactoryDemo();
                }
            }
        }
        return sInstance;
    }

    /**
     * Takes effect for the camera made next.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public VideoCaptureFromCamera2 getVideoCaptureFromCamera2() {
        if (videoCaptureFromCamera2 == null) {
            videoCaptureFromCamera2 = new VideoCaptureFromCamera2(context);
        }
        return videoCaptureFromCamera2;
    }

    @Override
    protected ZegoVideoCaptureDevice create(String deviceId) {
        return getVideoCaptureFromCamera2();
    }

    @Override
    protected void destroy(ZegoVideoCaptureDevice device) {
        device.stopAndDeAllocate();
    }
}
