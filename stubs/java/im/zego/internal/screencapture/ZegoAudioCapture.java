// Stand-in for the Zego SDK's ZegoAudioCapture (im.zego.internal.screencapture), which Maven Central
// does not serve: the system audio source on a publish channel. It keeps whether audio is captured
// and in which format; no sound is recorded.
package im.zego.internal.screencapture;

import android.content.Context;
import android.media.projection.MediaProjection;

public class ZegoAudioCapture {
    public final Context context;
    public final MediaProjection mediaProjection;
    public final int publishChannel;
    public final IZegoScreenCaptureErrorCallback eventHandler;
    public int channels;
    public int sampleRate;
    public long nativeThis;
    public boolean capturing;

    public ZegoAudioCapture(Context context, int channels, int sampleRate, MediaProjection mediaProjection,
                            int publishChannel, IZegoScreenCaptureErrorCallback eventHandler) {
        this.context = context;
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.mediaProjection = mediaProjection;
        this.publishChannel = publishChannel;
        this.eventHandler = eventHandler;
    }

    public void setThis(long nativeThis) {
        this.nativeThis = nativeThis;
    }

    public void updateAudioConfig(boolean captureAudio, int sampleRate, int channels) {
        capturing = captureAudio;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    public void stopCapture() {
        capturing = false;
    }
}
