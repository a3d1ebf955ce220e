// Stand-in for CameraDisplayDoubleInputMultithread of the SenseTime effects module
// (sensetime.senseme.com.effects), which the first commit does not hold: the camera preview that
// beautifies the picture on its GLSurfaceView and encodes it. The camera and renderer are not
// rebuilt: it keeps the effect settings it is given and its running state, and as no camera gives
// it frames, it hands none to its callbacks.
package sensetime.senseme.com.effects.display;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.SparseArray;

public class CameraDisplayDoubleInputMultithread {

    public interface TextureFrameCallback {
        void callback(int texture);
    }

    public interface ChangePreviewSizeListener {
        void onChangePreviewSize(int previewWidth, int previewHeight);
    }

    public Context context;
    public ChangePreviewSizeListener previewSizeListener;
    public GLSurfaceView glSurfaceView;
    public IVideoCallback videoCallback;
    public int cameraId;
    public int orientation;
    public int videoWidth;
    public int videoHeight;
    public int outputWidth;
    public int outputHeight;

    public Handler handler;
    public TextureFrameCallback textureFrameCallback;
    public boolean beautifyEnabled;
    public boolean filterEnabled;
    public boolean stickerEnabled;
    public boolean mirror;
    public boolean flip;
    public int frameRate;
    public String filterStyle;
    public float filterStrength;
    public String sticker;
    public SparseArray<Float> beautyParams = new SparseArray<>();
    public boolean resumed;
    public boolean encoding;
    public boolean released;
    public long activeTime;

    public CameraDisplayDoubleInputMultithread(Context context, ChangePreviewSizeListener previewSizeListener,
                                               GLSurfaceView glSurfaceView, IVideoCallback videoCallback,
                                               int cameraId, int orientation, int videoWidth, int videoHeight,
                                               int outputWidth, int outputHeight) {
        this.context = context;
        this.previewSizeListener = previewSizeListener;
        this.glSurfaceView = glSurfaceView;
        this.videoCallback = videoCallback;
        this.cameraId = cameraId;
        this.orientation = orientation;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setTextureFrameCallback(TextureFrameCallback textureFrameCallback) {
        this.textureFrameCallback = textureFrameCallback;
    }

    public void enableBeautify(boolean enable) {
        beautifyEnabled = enable;
    }

    public void enableFilter(boolean enable) {
        filterEnabled = enable;
    }

    public void enableSticker(boolean enable) {
        stickerEnabled = enable;
    }

    public void switchMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setFlip(boolean flip) {
        this.flip = flip;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setFilterStyle(String filterStyle) {
        this.filterStyle = filterStyle;
    }

    public void setFilterStrength(float filterStrength) {
        this.filterStrength = filterStrength;
    }

    public void setBeautyParam(int type, float value) {
        beautyParams.put(type, value);
    }

    public void changeSticker(String sticker) {
        this.sticker = sticker;
    }

    /**
     * Drops the filter, sticker and beauty settings.
     */
    public void resetEffects() {
        filterStyle = null;
        filterStrength = 0;
        sticker = null;
        beautyParams.clear();
    }

    public void onResume() {
        if (!released) {
            resumed = true;
            activeTime = System.currentTimeMillis();
        }
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        encoding = false;
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    public void startEncoding() {
        encoding = !released;
    }

    public void stopEncoding() {
        encoding = false;
    }

    /**
     * Frames drawn per second; none come without a camera.
     */
    public float getFrameRate() {
        return 0;
    }

    /**
     * When the preview last started, in milliseconds.
     */
    public long getActiveTime() {
        return activeTime;
    }
}
