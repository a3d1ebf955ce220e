// Stand-in for the Zego SDK's ZegoScreenCapture (im.zego.internal.screencapture), which Maven Central
// does not serve: the screen's video source on a publish channel. It keeps whether video is being
// captured; the screen's frames are not read (the ZegoScreenCaptureFactory stand-in's devices take
// none).
package im.zego.internal.screencapture;

import android.content.Context;
import android.media.projection.MediaProjection;

import com.zego.zegoavkit2.screencapture.ZegoScreenCaptureFactory;

public class ZegoScreenCapture {
    public final Context context;
    public final ZegoScreenCaptureFactory factory;
    public final MediaProjection mediaProjection;
    public final int publishChannel;
    public final IZegoScreenCaptureErrorCallback eventHandler;
    public long nativeThis;
    public boolean capturing;

    public ZegoScreenCapture(Context context, ZegoScreenCaptureFactory factory, MediaProjection mediaProjection,
                             int publishChannel, IZegoScreenCaptureErrorCallback eventHandler) {
        this.context = context;
        this.factory = factory;
        this.mediaProjection = mediaProjection;
        this.publishChannel = publishChannel;
        this.eventHandler = eventHandler;
    }

    public void setThis(long nativeThis) {
        this.nativeThis = nativeThis;
    }

    public void updateVideoConfig(boolean captureVideo) {
        capturing = captureVideo;
    }

    public void stopCapture() {
        capturing = false;
    }
}
