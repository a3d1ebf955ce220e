/*
 * Builds and drives the effects camera display together with an accelerometer. startPreview
 * replaces any existing display with a new one at a fixed 1280x720 video size and the output size
 * given at construction, wires in a handler, enables beauty and filter, attaches the frame
 * callback and resumes it. pausePreview and resumePreview stop and restart both objects, and
 * release destroys them and nulls both fields. Inherited effect setters act only between
 * startPreview and release.
 */
package com.zalveren.livertmpclient;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import sensetime.senseme.com.effects.display.CameraDisplayDoubleInputMultithread;
import sensetime.senseme.com.effects.utils.Accelerometer;
import sensetime.senseme.com.effects.utils.FileUtils;
import sensetime.senseme.com.effects.utils.LogUtils;
import sensetime.senseme.com.effects.utils.STLicenseUtils;

public class MagicCustomModule extends BaseModule {

    public GLSurfaceView surfaceView;
    public Context context;
    public Accelerometer accelerometer;
    public int cameraId;
    public int orientation;
    public int outputWidth;
    public int outputHeight;

    public boolean paused = false;
    public static final String TAG = "CameraDisplayDoubleInpu";

    public CameraDisplayDoubleInputMultithread.TextureFrameCallback frameCallback;

    /**
     * The stored surfaceView is replaced by the one given to startPreview.
     */
    public MagicCustomModule(Context context, GLSurfaceView surfaceView, int cameraId, int orientation, int outputWidth, int outputHeight) {
        this.context = context;
        this.surfaceView = surfaceView;
        this.cameraId = cameraId;
        this.orientation = orientation;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        LogUtils.setLogEnable(true);
    }

    /**
     * Leaves surfaceView null until startPreview supplies one.
     */
    public MagicCustomModule(Context context, int cameraId, int orientation, int outputWidth, int outputHeight) {
        this.context = context;
        this.cameraId = cameraId;
        this.orientation = orientation;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        LogUtils.setLogEnable(true);
    }

    public void startPreview(GLSurfaceView surfaceView) {
        Log.i(TAG, " magic startPreview:atart ");
        this.surfaceView = surfaceView;
        // The video size is fixed here, independent of the output size.
        int videoWidth = 1280;
        int videoHeight = 720;
        // Repeated calls destroy the previous display before its field is overwritten.
        if (display != null) {
            display.onDestroy();
        }
        display = new CameraDisplayDoubleInputMultithread(context, null, surfaceView, null, cameraId, orientation, videoWidth, videoHeight, outputWidth, outputHeight);
        // The handler is built after the field is assigned so it receives this new display.
        display.setHandler(createHandler());
        display.enableBeautify(true);
        display.enableFilter(true);
        // Passes the field's current value; a later setFrameCallback reaches the display only
        // through the next startPreview.
        display.setTextureFrameCallback(frameCallback);
        display.onResume();

        // Each call creates a new accelerometer; one from an earlier call is stopped first.
        if (accelerometer != null) {
            accelerometer.stop();
        }
        accelerometer = new Accelerometer(context);
        accelerometer.start();
        Log.i(TAG, " magic startPreview: end ");
    }


    /**
     * Uses the key from setLicenseKey, which is null if that was never called.
     */
    public void activateLicense() {
        STLicenseUtils.checkLicense(context, licenseKey);
        FileUtils.copyModelFiles(context);
    }

    public void setFrameCallback(CameraDisplayDoubleInputMultithread.TextureFrameCallback frameCallback) {
        this.frameCallback = frameCallback;
    }


    public void release() {
        if (accelerometer != null) {
            accelerometer.stop();
        }
        if (display != null) {
            display.onDestroy();
        }
        accelerometer = null;
        display = null;
    }

    /**
     * Marks paused even when nothing exists, so a later resumePreview restarts whatever objects
     * exist by then.
     */
    public void pausePreview() {
        if (accelerometer != null) {
            accelerometer.stop();
        }
        if (display != null) {
            display.onPause();
        }
        paused = true;
    }

    /**
     * Acts only once per pause, since paused is cleared on every call.
     */
    public void resumePreview() {
        if (paused) {
            if (accelerometer != null) {
                accelerometer.start();
            }
            if (display != null) {
                display.onResume();
            }
        }
        paused = false;
    }

}
