package com.android.zalveren.magicfilter.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * An instance-based camera holder. The surface callbacks and onPreviewFrame do nothing, and
 * preview goes to the SurfaceTexture passed to bindPreviewTexture().
 */
public class NewCameraEngine extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public SurfaceHolder surfaceHolder;
    public Camera camera = null;
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;//相机的OPEN ID
    public SurfaceTexture surfaceTexture;

    public NewCameraEngine(Context context) {
        super(context);
   }

    /**
     * Preview is set to 640x480 and 8–10 fps, in thousandths of a frame per second, where the camera
     * lists them as supported; otherwise the camera's defaults are kept. The picture
     * size is taken from getLargePictureSize().
     */
    private void configureParameters() {
        Camera.Parameters params = camera.getParameters();
        if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // The result is not used; the preview size is set explicitly below.
        getLargePreviewSize();
        for (Camera.Size size : params.getSupportedPreviewSizes()) {
            if (size.width == 640 && size.height == 480) {
                params.setPreviewSize(640, 480);
                break;
            }
        }

        for (int[] range : params.getSupportedPreviewFpsRange()) {
            if (range[0] == 8000 && range[1] == 10000) {
                params.setPreviewFpsRange(8000, 10000);//预览帧率范围 8-10fps
                break;
            }
        }

        Camera.Size pictureSize = getLargePictureSize();
        params.setPictureSize(pictureSize.width, pictureSize.height);

        camera.setParameters(params);
    }

    /**
     * Starts from the first listed size, then takes any wider size whose height/width lies
     * strictly between 0.5 and 0.6.
     */
    private Camera.Size getLargePictureSize() {
        Camera.Size cameraSize = null;
        if (camera != null) {
            List<Camera.Size> sizes = camera.getParameters().getSupportedPictureSizes();

            cameraSize = sizes.get(0);
            for (int i = 1; i < sizes.size(); i++) {
                float scale = (float) sizes.get(i).height / sizes.get(i).width;
                if (cameraSize.width < sizes.get(i).width && scale < 0.6f && scale > 0.5f)
                    cameraSize = sizes.get(i);
            }
        }
        return cameraSize;
    }

    private Camera.Size getLargePreviewSize() {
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

    /**
     * The camera must already be open. The texture is stored even if attaching it fails.
     */
    public void bindPreviewTexture(SurfaceTexture texture) {
        this.surfaceTexture = texture;
        try {
            camera.setPreviewTexture(texture);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns false both when a camera is already open and when opening or configuring throws.
     */
    public boolean openCamera() {
        if (camera == null) {
            try {
                camera = Camera.open(cameraId);
                // This delivers every preview frame to onPreviewFrame until releaseCamera() clears
                // it.
                camera.setPreviewCallback(this);
                configureParameters();
                return true;
            } catch (RuntimeException ex) {
                if (camera != null) {
                    camera.setPreviewCallback(null);
                    camera.release();
                    camera = null;
                }
                return false;
            }
        }else{
            return false;
        }
    }


    public void releaseCamera() {
        if (camera != null) {
            // The callback is cleared first so no frame arrives during or after release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startCamera() {
        openCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void stopPreview() {
        camera.stopPreview();
    }

    public Camera getCamera() {
        return camera;
    }

    // 返回相机信息
    public Camera.CameraInfo getCameraInfo() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info;
    }

    /**
     * Read from CameraInfo, so this works without an open camera.
     */
    public int getOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }

    // 返回相机参数
    public Camera.Parameters getParameters() {
        if (camera != null) {
            return camera.getParameters();
        }
        return null;
    }

    // 设置相机参数
    public void setParameters(Camera.Parameters parameters) {
        camera.setParameters(parameters);
    }

    // 获取预览大小
    public Camera.Size getPreviewSize() {
        return camera.getParameters().getPreviewSize();
    }

    // 设置拍照旋转角度
    public void setRotation(int rotation) {
        Camera.Parameters params = camera.getParameters();
        params.setRotation(rotation);
        camera.setParameters(params);
    }

    // 判断是否是前置摄像头
    public boolean isFrontFacing() {
        Camera.CameraInfo info = getCameraInfo();
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public void takePicture(Camera.ShutterCallback Shutter,/*快门*/
                            Camera.PictureCallback Raw,/*原始*/
                            Camera.PictureCallback jpeg/*图片*/) {
        camera.takePicture(Shutter, Raw, jpeg);
    }


    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {


    }


}
