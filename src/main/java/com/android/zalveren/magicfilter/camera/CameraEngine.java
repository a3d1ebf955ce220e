package com.android.zalveren.magicfilter.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;
import java.util.List;

/**
 * All state is static, so one camera is shared by the whole process. Most methods require
 * openCamera() to have succeeded first.
 */
public class CameraEngine {
    public static Camera camera;
    public static int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    public static int previewFormat;
    public static long lastFrameTimestamp;
    public static List<int[]> supportedFpsRanges;
    //绑定纹理
    public static void bindPreviewTexture(SurfaceTexture texture) {
        try {
            camera.setPreviewTexture(texture);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Camera getCamera() {
        return camera;
    }

    public static Camera.CameraInfo getCameraInfo() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info;
    }

    /**
     * Starts from the first listed size whatever its ratio, then takes any wider size whose
     * height/width lies strictly between 0.5 and 0.6. For example, 1920x1080 (0.5625) qualifies
     * and 4:3 (0.75) does not.
     */
    public static Camera.Size getLargePictureSize() {
        //在高宽比介于0.5和0.6之间的尺寸中选择宽度最大的
        Camera.Size cameraSize = null;
        if (camera != null) {
            List<Camera.Size> sizes = camera.getParameters().getSupportedPictureSizes();
            cameraSize = sizes.get(0);
            for (int i = 1; i < sizes.size(); i++) {
                float scale = (float) sizes.get(i).height / sizes.get(i).width;//约16:9的比例
                if (cameraSize.width < sizes.get(i).width && scale < 0.6f && scale > 0.5f)
                    cameraSize = sizes.get(i);
            }
        }
        return cameraSize;
    }

    public static Camera.Size getLargePreviewSize() {
        Camera.Size cameraSize = null;
        if (camera != null) {
            List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
            cameraSize = sizes.get(0);
            for (int i = 1; i < sizes.size(); i++) {
                if (cameraSize.width < sizes.get(i).width)
                    cameraSize = sizes.get(i);
            }
        }
        return cameraSize;
    }

    public static int getCameraOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }

    public static Camera.Size getPreviewSize2() {
        return camera.getParameters().getPreviewSize();
    }


    public static boolean isFrontFacing() {
        Camera.CameraInfo info = getCameraInfo();
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Returns false both when a camera is already open and when opening or configuring throws.
     */
    public static boolean openCamera() {
        if (camera == null) {
            try {
                camera = Camera.open(cameraId);
                configure();
                return true;
            } catch (RuntimeException ex) {
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
                return false;
            }
        }
        return false;
    }


    public static void release() {
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so no frame is delivered
            // after release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public static void configure() {
        Camera.Parameters params = camera.getParameters();
        if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }


        // The result is not used; the preview is fixed at 640x480 below.
        getLargePreviewSize();
        params.setPreviewSize(640, 480);
        // Kept for callers that need the ranges this camera reports.
        supportedFpsRanges = params.getSupportedPreviewFpsRange();

        // Values are in thousandths of a frame per second, so this requests 25–30 fps when listed.
        boolean fpsRangeSupported = false;
        for (int[] range : supportedFpsRanges) {
            if (range[0] == 25000 && range[1] == 30000) {
                fpsRangeSupported = true;
            }
        }
        if (fpsRangeSupported) {
            params.setPreviewFpsRange(25000, 30000);
        }

        Camera.Size size2 = getLargePictureSize();
        params.setPictureSize(size2.width, size2.height);

        // The changes above only take effect once written back here.
        camera.setParameters(params);
    }

    public static void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public static void stopPreview() {
        camera.stopPreview();
    }

    public void start() {
        openCamera();
    }

    public static void setRotation(int rotation) {
        Camera.Parameters params = camera.getParameters();
        params.setRotation(rotation);
        camera.setParameters(params);
    }

    public static void takePicture(Camera.ShutterCallback Shutter,/*快门*/
                                   Camera.PictureCallback Raw,/*原始*/
                                   Camera.PictureCallback jpeg/*图片*/) {
        camera.takePicture(Shutter, Raw, jpeg);
    }

    public Camera.Parameters getParameters() {
        if (camera != null) {
            return camera.getParameters();
        }
        return null;
    }

    public void setParameters(Camera.Parameters parameters) {
        camera.setParameters(parameters);
    }



}
