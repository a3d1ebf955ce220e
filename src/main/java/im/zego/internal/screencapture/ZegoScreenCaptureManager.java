/*
 * Drives Android screen and system-audio capture for the ZEGO SDK through one shared singleton. A
 * start call binds ZegoScreenCaptureService. Once bound, it opens the assistant activity, which
 * asks the user for MediaProjection permission. A granted projection is handed to
 * setMediaProjection, which builds the video and audio capturers and pushes the stored flags into
 * them. Every failure goes both to the optional Java eventHandler and to the native side as an
 * integer code. The factory setters may run before or after capture starts, and they re-apply
 * config only once the capturers exist.
 */
package im.zego.internal.screencapture;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Window;

import com.zego.zegoavkit2.ZegoExternalVideoCapture;
import com.zego.zegoavkit2.screencapture.ZegoScreenCaptureFactory;

public class ZegoScreenCaptureManager {

    /**
     * Reports failures to the native object whose address is held in mThis; the codes used here
     * are 1, 2, 4, 5, 6 and 7, each paired with one eventHandler callback.
     */
    public static native void OnScreenCaptureExceptionOccurredNative(long thiz, final int error);
    // native 对象地址
    public static long mThis;
    public MediaProjection mediaProjection;
    public ZegoAudioCapture audioCapture;
    public ZegoScreenCapture screenCapture;
    public ServiceConnection connection;
    public ZegoScreenCaptureFactory factory;
    public Context context;
    /**
     * -1 means no publish channel has been chosen yet, so the first factory call never counts as a
     * channel change.
     */
    public int publishChannel = -1;
    public boolean sourceAudio;// SDK 内部音频源状态标记
    /**
     * Last requested capture settings, read later by setMediaProjection and updateMediaConfig, so
     * they must be stored before the projection arrives.
     */
    public boolean captureVideo;
    public boolean captureAudio;
    public int sampleRate;
    public int channels;
    public IZegoScreenCaptureErrorCallback eventHandler;
    /**
     * All static entry points read and write this single instance, so the state is shared by every
     * caller.
     */
    public static final ZegoScreenCaptureManager instance = new ZegoScreenCaptureManager();

    public void setThis(long this1)
    {
        mThis = this1;
    }

    public static void setEventHandler(IZegoScreenCaptureErrorCallback eventHandler){
        instance.eventHandler = eventHandler;
    }

    /*
     * 设置是否采集屏幕(音视频)数据
     */
    public static void startScreenCapture(Context context, Boolean captureVideo, Boolean captureAudio, Integer sampleRate, Integer channels){
        // A non-null projection means capture is already running; a second start is rejected with
        // code 6, and the stored config is left unchanged.
        if (instance.mediaProjection != null) {
            if(instance.eventHandler != null){
                instance.eventHandler.ERROR_CAPTURE_START_REPEATED();
            }
            OnScreenCaptureExceptionOccurredNative(mThis,6);
            return;
        }
        // The application context is kept because the bind, unbind and activity launch happen
        // later, outside the caller's lifetime; the boxed arguments must be non-null or unboxing
        // throws.
        instance.context = context.getApplicationContext();
        instance.captureVideo = captureVideo;
        instance.captureAudio = captureAudio;
        instance.sampleRate = sampleRate;
        instance.channels = channels;
        // MediaProjection exists only from Lollipop, so older systems get code 1 and nothing is
        // bound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            instance.startCapture();
        }else {
            if(instance.eventHandler != null){
                instance.eventHandler.ERROR_VIDEO_SYSTEM_NOT_SUPPORTED();
            }
            OnScreenCaptureExceptionOccurredNative(mThis,1);
        }
    }

    public static void stopScreenCapture(){
        instance.stopCapture();
    }

    /*
     * 设置是否更新屏幕(音视频)采集数据
     */
    public static void updateScreenCaptureConfig(Boolean captureVideo, Boolean captureAudio, Integer sampleRate, Integer channels){
        // If capture has not started, updateMediaConfig reports code 5, but the new values stay
        // stored and are used when the projection arrives.
        instance.captureVideo = captureVideo;
        instance.captureAudio = captureAudio;
        instance.sampleRate = sampleRate;
        instance.channels = channels;
        instance.updateMediaConfig();
    }

    /*
     * 将第三方外部音频采集源设置给 ZEGO SDK
     */
    public static void setAudioCaptureFactory(Context context, int publishChannel, boolean sourceAudio){
        if (context == null) {
            return;
        }
        // While capturing, switching to another channel is refused with code 6; the same channel
        // is accepted and just refreshes the stored values.
        if (instance.mediaProjection != null && instance.publishChannel != publishChannel) {
            if(instance.eventHandler != null){
                instance.eventHandler.ERROR_CAPTURE_START_REPEATED();
            }
            OnScreenCaptureExceptionOccurredNative(mThis,6);
            return;
        }
        instance.context = context.getApplicationContext();
        instance.publishChannel = publishChannel;
        instance.sourceAudio = sourceAudio;
        // audioCapture exists only after permission is granted, so before that the new sourceAudio
        // value simply waits for setMediaProjection.
        if (instance.audioCapture != null){
            instance.updateMediaConfig();
        }
    }

    /*
     * 将第三方视频采集源设置给 ZEGO SDK
     */
    public static void setVideoCaptureFactory(Context context, int publishChannel){
        if (context == null) {
            return;
        }
        if (instance.mediaProjection != null && instance.publishChannel != publishChannel) {
            if(instance.eventHandler != null){
                instance.eventHandler.ERROR_CAPTURE_START_REPEATED();
            }
            OnScreenCaptureExceptionOccurredNative(mThis,6);
            return;
        }
        // Example: the factory is registered on channel 0 and the call passes 1, so channel 0 is
        // cleared before the factory is registered on channel 1.
        if (instance.publishChannel != publishChannel && instance.factory != null){
            ZegoExternalVideoCapture.setVideoCaptureFactory(null, instance.publishChannel);
        }
        if (instance.factory == null){
            instance.factory = new ZegoScreenCaptureFactory(context);
        }
        ZegoExternalVideoCapture.setVideoCaptureFactory(instance.factory, publishChannel);
        instance.context = context.getApplicationContext();
        instance.publishChannel = publishChannel;
        // A running screen capture is stopped, and updateMediaConfig then re-applies captureVideo
        // to it for the new channel.
        if (instance.screenCapture != null) {
            instance.screenCapture.stopCapture();
            instance.updateMediaConfig();
        }
    }

    public static void destroyScreenCapture(){
        // Clears the factory on the current channel and drops the audio-source flag before the
        // full teardown.
        ZegoExternalVideoCapture.setVideoCaptureFactory(null, instance.publishChannel);
        instance.sourceAudio = false;
        instance.stopCapture();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startCapture() {
        // A request still waiting for permission keeps its binding and uses the newly stored config.
        if (connection != null) {
            return;
        }
        // The assistant activity is launched only after the service is bound; NEW_TASK is needed
        // because context is an application context, not an activity.
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Intent intent = new Intent(context, ZegoScreenCaptureAssistantActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                if(eventHandler != null){
                    eventHandler.ERROR_FOREGROUND_SERVICE();
                }
                OnScreenCaptureExceptionOccurredNative(mThis, 7);
            }
        };
        Intent intent = new Intent(context, ZegoScreenCaptureService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void stopCapture() {
        // Clearing connection here lets a still-open permission dialog see, in onActivityResult,
        // that capture was stopped; each resource is nulled so a repeated stop does nothing.
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
        if (screenCapture != null) {
            screenCapture.stopCapture();
            screenCapture = null;
        }
        if (audioCapture != null) {
            audioCapture.stopCapture();
            audioCapture = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setMediaProjection(MediaProjection mediaProjection) {
        this.mediaProjection = mediaProjection;
        if (screenCapture == null) {
            screenCapture = new ZegoScreenCapture(context, factory, mediaProjection, publishChannel, eventHandler);
            screenCapture.setThis(mThis);
        }
        if (audioCapture == null) {
            audioCapture = new ZegoAudioCapture(context, channels, sampleRate, mediaProjection, publishChannel, eventHandler);
            audioCapture.setThis(mThis);
        }
        updateMediaConfig();
    }

    private void updateMediaConfig() {
        // Both capturers must exist; otherwise code 5 means capture has not started.
        if (audioCapture != null && screenCapture != null) {
            // Audio is enabled only when captureAudio and sourceAudio are both true, for example
            // true and false gives off; below Android Q the audio config is not sent and code 2 is
            // reported, yet video is still updated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                audioCapture.updateAudioConfig(this.captureAudio && this.sourceAudio, sampleRate, channels);
            }else {
                if(eventHandler != null){
                    eventHandler.ERROR_AUDIO_SYSTEM_NOT_SUPPORTED();
                }
                OnScreenCaptureExceptionOccurredNative(mThis,2);
            }
            screenCapture.updateVideoConfig(captureVideo);
        }else{
            if(eventHandler != null){
                eventHandler.ERROR_NOT_START_CAPTURE();
            }
            OnScreenCaptureExceptionOccurredNative(mThis,5);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static class ZegoScreenCaptureAssistantActivity extends Activity {

        /**
         * Marks the permission request so onActivityResult can tell its own result apart.
         */
        public final int REQUEST_CODE = 1001;

        public MediaProjectionManager projectionManager;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A null connection means stopCapture ran, or the service disconnected, while the
            // dialog was open, so the granted projection is ignored and code 7 is reported.
            if (instance.connection == null) {
                if(instance.eventHandler != null){
                    instance.eventHandler.ERROR_FOREGROUND_SERVICE();
                }
                OnScreenCaptureExceptionOccurredNative(mThis, 7);
            } else if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                MediaProjection mediaProjection = projectionManager.getMediaProjection(resultCode, data);
                instance.setMediaProjection(mediaProjection);
            }else {
                if(instance.eventHandler != null){
                    instance.eventHandler.ERROR_MEDIA_PROJECTION_PERMISSION_DENIED();
                }
                OnScreenCaptureExceptionOccurredNative(mThis,4);
                instance.stopCapture();
            }
            // The activity always closes, so it only ever hosts the permission dialog.
            finish();
        }
    }
}
