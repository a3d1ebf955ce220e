package com.android.zalveren.magicfilter.camera;

import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;

import java.util.List;

public class CameraUtils {
    public static final String TAG = "CameraUtils";

    /**
     * Attempts to find a preview size that matches the provided width and height (which
     * specify the dimensions of the encoded video).  If it fails to find a match it just
     * uses the default preview size.
     */
    public static void choosePreviewSize(Camera.Parameters parms, int width, int height) {
        Camera.Size ppsfv = parms.getPreferredPreviewSizeForVideo();
        if (ppsfv != null) {
            Log.d(TAG, "Camera preferred preview size for video is " +
                    ppsfv.width + "x" + ppsfv.height);
        }

        for (Camera.Size size : parms.getSupportedPreviewSizes()) {
            if (size.width == width && size.height == height) {
                parms.setPreviewSize(width, height);
                return;
            }
        }

        Log.w(TAG, "Unable to set preview size to " + width + "x" + height);
        if (ppsfv != null) {
            parms.setPreviewSize(ppsfv.width, ppsfv.height);
        }
        // else use whatever the default size is
    }


    /**
     * Among sizes within 0.1 of the target aspect ratio, pick the one with the closest height. If
     * none is within tolerance, pick the closest height among all sizes. Ties keep the earlier
     * entry, and a null or empty list yields null. For 1280x720 (ratio 1.778), 1920x1080 is kept
     * and 640x480 (1.333) is skipped.
     */
    public static Camera.Size chooseBestPreviewSize(List<Camera.Size> previewSizes, int width, int height) {
        //在宽高比接近的尺寸中选择高度最接近的，没有则在全部尺寸中选择高度最接近的
        Camera.Size bestSize = null;
        if (previewSizes == null) return bestSize;
        double targetRatio = (double) width / height;
        double minDiffRatio = Double.MAX_VALUE;
        double minDiffH = Double.MAX_VALUE;

        for (Camera.Size size : previewSizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > 0.1) continue;
            if (Math.abs(size.height - height) < minDiffH) {
                bestSize = size;
                minDiffH = Math.abs(size.height - height);
            }
        }

        if (bestSize == null) {
            for (Camera.Size size : previewSizes) {
                if (Math.abs(size.height - height) < minDiffRatio) {
                    bestSize = size;
                    minDiffRatio = Math.abs(size.height - height);
                }
            }
        }
        return bestSize;
    }

    /**
     * Attempts to find a fixed preview frame rate that matches the desired frame rate.
     *
     * @return The expected frame rate, in thousands of frames per second.
     */

    public static int applyFixedFrameRate(Camera.Parameters parms, int desiredThousandFps) {
        // The camera API uses integer fixed-point to avoid imprecision due to multiplication
        // and division.
        int[] bestRange = new int[2];
        // Only fixed ranges (min == max) are matched, and only an exact match is applied to parms.
        for (int[] range : parms.getSupportedPreviewFpsRange()) {
            if (range[0] == range[1]) {
                if (range[0] == desiredThousandFps) {
                    parms.setPreviewFpsRange(range[0], range[1]);
                    return range[0];
                }
            }
        }

        // The fallback changes nothing in parms. It reports the current range: the fixed value if
        // min equals max, otherwise half the max, so [15000, 30000] gives 15000.
        parms.getPreviewFpsRange(bestRange);
        int pick = bestRange[0] == bestRange[1] ? bestRange[0] : bestRange[1] / 2;
        Log.d(TAG, "Couldn't find match for " + desiredThousandFps + ", using " + pick);
        return pick;
    }


    public static void setCameraDisplayOrientation(int displayRotation,
                                                   int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        // Any value other than the four Surface rotations is treated as 0 degrees.
        switch (displayRotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;//这是拍照竖屏时
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;

        }

        int result;
        // Front camera: orientation 270 with rotation 90 gives (270 + 90) % 360 = 0, which mirrors
        // to 0. Back camera: orientation 90 with rotation 0 gives 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * Picks the range whose max is closest to desiredFps * 1000, and on a tie the one with the
     * higher min. For 30 fps, [30000, 30000] beats [15000, 30000]. The list must not be empty.
     */
    public static int[] findClosestFpsRange(Camera.Parameters params, float desiredFps) {
        int desiredPreviewFpsScaled = (int) (desiredFps * 1000.0f);
        List<int[]> mSupportedFpsRange = params.getSupportedPreviewFpsRange();
        int[] selectedFpsRange = mSupportedFpsRange.get(0);
        for (int i = 0; i < mSupportedFpsRange.size(); i++) {
            int[] tmpRange = mSupportedFpsRange.get(i);
            Log.e("chyInfo", "supported preview pfs min " + tmpRange[0] + " max " + tmpRange[1]);
            int diffSum = Math.abs(tmpRange[1] - desiredPreviewFpsScaled);
            int diffSum1 = Math.abs(selectedFpsRange[1] - desiredPreviewFpsScaled);
            if (diffSum < diffSum1) {
                selectedFpsRange = tmpRange;
                continue;
            }
            if (diffSum == diffSum1) {
                if (selectedFpsRange[0] < tmpRange[0]) {
                    selectedFpsRange = tmpRange;
                }
            }

        }
        return selectedFpsRange;
    }



}
