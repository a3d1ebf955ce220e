/*
 * Acts as a custom video capture device for the Zego engine, taking textures from a
 * MagicCustomModule effects pipeline instead of a raw camera. The engine hands over a Client in
 * allocateAndStart, which also creates the module and the GL surface, and startPreview attaches
 * that surface to the container given by setView and starts or resumes rendering. The module calls
 * callback with each rendered texture, which reaches the client only while capturing is true. The
 * stop methods pause the preview, and stopAndDeAllocate releases the module, empties the container
 * and destroys the client.
 */
package com.yz.live.calrovex.ui.stEffect;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalveren.livertmpclient.MagicCustomModule;
import com.yz.live.basicres.AppConstants;
import com.zego.zegoavkit2.ZegoVideoCaptureDevice;

import sensetime.senseme.com.effects.display.CameraDisplayDoubleInputMultithread;

public class VideoCaptureFromCameraSence extends ZegoVideoCaptureDevice implements CameraDisplayDoubleInputMultithread.TextureFrameCallback {

    public static final String LOG_TAG = "VideoCameraSence";

    public static final int DEFAULT_TIMEOUT_MS = 7000;
    /**
     * Passed to the MagicCustomModule constructor, so changing them only affects a module created
     * afterwards.
     */
    public int previewWidth = 640;
    public int previewHeight = 480;
    public int frameRate = 15; //定义采集帧率

    public Context context;
    public int viewMode = 0;
    public boolean capturing = false; //是否正在采集
    public boolean previewing = false; //是否正在预览

    public ViewGroup previewContainer;
    public GLSurfaceView glSurfaceView;

    /**
     * Reported to the client as each frame's size; both stay 0 until setResolution is called.
     */
    public int captureWidth = 0;
    public int captureHeight = 0;

    public int reservedIntOne = 0;
    public int reservedIntTwo = 0;
    public int captureRotation = 0; //拍摄旋转角度
    public int reservedIntThree = 0;
    public int frontCam = 0; //前置
    public Client client = null; //拍摄客户端回调接口
    public boolean reservedFlag = false;

    public int reservedIntFour = 0;
    public SurfaceTexture surfaceTexture = null;
    public float[] textureMatrix = new float[16];

    public int reservedIntFive = 0;
    public int reservedIntSix = 0;

    public float[] identityMatrix = new float[]{
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f};

    /**
     * Non-null only between a successful creation on the main thread and the posted release.
     */
    public MagicCustomModule magicModule = null;

    /**
     * All module and view work is posted here, so it runs on the main thread in posting order,
     * after the calling method has returned.
     */
    public Handler mainHandler;

    public VideoCaptureFromCameraSence(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
    }

    @Override
    public void allocateAndStart(Client client) {
        Log.d(LOG_TAG, "allocateAndStart");
        this.client = client;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Builds the module once, and only if setView has already supplied a container;
                // otherwise startCamera later finds no module and shows nothing.
                if (magicModule == null && previewContainer != null) {
                    try {
                        magicModule = new MagicCustomModule(context, previewWidth, previewHeight, 20, frameRate);
                        magicModule.setLicenseKey(AppConstants.CACHED_VALUE_T5);
                        glSurfaceView = new GLSurfaceView(context);
                        magicModule.activateLicense();
                        magicModule.setFrameCallback(VideoCaptureFromCameraSence.this::callback);
                        Log.e(LOG_TAG, "allocateAndStart: magicCustom");
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "allocateAndStart: " + e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    @Override
    public void callback(int texture) {
        // Frames that arrive while not capturing, or with texture name 0, are dropped; the
        // timestamp is milliseconds since boot.
        if (capturing) {
            if (texture != 0) {
                client.onTextureCaptured(texture, captureWidth, captureHeight, SystemClock.elapsedRealtime());
            }
        }
    }

    public int enableTorch(boolean enable) {
        if (magicModule != null) {
            magicModule.setStickerEnabled(enable);
        }
        return 0;
    }

    // Rotate the captured video
    public int setCaptureRotation(int rotation) {
        captureRotation = rotation;
        return 0;
    }

    /**
     * frameRate only feeds a module built later; an existing module receives the value through
     * setEffectType instead.
     */
    public int setFrameRate(int fps) {
        frameRate = fps;
        if (magicModule != null) {
            magicModule.setEffectType(fps);
        }
        return 0;
    }

    // front cam or back cam
    public int setFrontCam(int frontCam) {
        this.frontCam = frontCam;
        if (magicModule != null) {
            magicModule.resetEffects();
        }
        return 0;
    }

    public int setPowerlineFreq(int freq) {
        return 0;
    }

    // For dynamic change capture resolution
    public int setResolution(int width, int height) {
        captureWidth = width;
        captureHeight = height;
        stopCamera();
        startPreview();
        return 0;
    }

    public int setView(View view) {
        // A view that is not a ViewGroup is ignored and the previous container is kept.
        if (view instanceof ViewGroup) {
            previewContainer = (ViewGroup) view;
        }
        Log.e(LOG_TAG, "setView: " + view);
        return 0;
    }

    public int setViewMode(int mode) {
        viewMode = mode;
        if (magicModule != null) {
            // Mode 1 turns flipping on; any other mode turns it off.
            magicModule.setFlipEnabled(mode == 1);
        }
        return 0;
    }

    public int setViewRotation(int rotation) {
        return 0;
    }

    public int takeSnapshot() {
        return 0;
    }

    public int startCamera() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.e(LOG_TAG, "run: startCamera magicCustomModule " + magicModule + " mPrewViewGroup  " + previewContainer);
                if (magicModule != null && previewContainer != null) {
                    CameraDisplayDoubleInputMultithread magicDisplay = magicModule.getDisplay();
                    // The GL surface is added only to an empty container, after being detached
                    // from any earlier parent by clearing that parent's children.
                    if (previewContainer.getChildCount() == 0) {
                        glSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        if (glSurfaceView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) glSurfaceView.getParent()).removeAllViews();
                        }
                        previewContainer.addView(glSurfaceView);
                    }
                    // No display yet means this is the first start on this module; later calls
                    // resume the paused preview.
                    if (magicDisplay == null) {
                        magicModule.startPreview(glSurfaceView);
                    } else {
                        magicModule.resumePreview();
                    }
                }
            }
        });

        return 0;
    }

    public int stopCamera() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (magicModule != null) {
                    magicModule.pausePreview();
                }
            }
        });
        return 0;
    }

    public int supportBufferType() {
        return 8;
    }

    // Start capture
    public int startCapture() {
        Log.d(LOG_TAG, "startCapture");
        capturing = true;
        return 0;
    }

    public int startPreview() {
        Log.d(LOG_TAG, "startPreview: ");
        previewing = true;
        return startCamera();
    }

    public void stopAndDeAllocate() {
        Log.d(LOG_TAG, "stopAndDeAllocate");
        // The release is posted and runs later, while the client is destroyed and cleared right
        // away.
        releaseModule();
        client.destroy();
        client = null;
    }

    // Stop capture
    public int stopCapture() {
        Log.d(LOG_TAG, "stopCapture");
        capturing = false;
        // Stopping capture also pauses the preview, not only frame delivery.
        return stopCamera();
    }

    public int stopPreview() {
        previewing = false;
        Log.e(LOG_TAG, "stopPreview: ");
        return stopCamera();
    }


    /**
     * 释放module
     */
    public int releaseModule() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (magicModule != null) {
                    // Clearing the container removes the GL surface; previewContainer is non-null
                    // here because a module is only created once a container has been set. Nulling
                    // magicModule lets the next allocateAndStart build a new one.
                    magicModule.pausePreview();
                    magicModule.release();
                    previewContainer.removeAllViews();
                    magicModule = null;
                }
            }
        });
        return 0;
    }

    public MagicCustomModule getMagicModule() {
        // Null before allocation, after release, or if the module constructor threw.
        return magicModule;
    }
}
