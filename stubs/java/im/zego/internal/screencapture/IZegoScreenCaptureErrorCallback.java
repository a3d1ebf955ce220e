// Stand-in for the Zego SDK's IZegoScreenCaptureErrorCallback (im.zego.internal.screencapture), which
// Maven Central does not serve: what ZegoScreenCaptureManager reports to the app when screen capture
// fails, one callback per error code.
package im.zego.internal.screencapture;

public interface IZegoScreenCaptureErrorCallback {
    /** Code 1: no MediaProjection before Android 5. */
    void ERROR_VIDEO_SYSTEM_NOT_SUPPORTED();

    /** Code 2: no system-audio capture before Android 10. */
    void ERROR_AUDIO_SYSTEM_NOT_SUPPORTED();

    /** Code 4: the user refused the screen capture. */
    void ERROR_MEDIA_PROJECTION_PERMISSION_DENIED();

    /** Code 5: capture has not started. */
    void ERROR_NOT_START_CAPTURE();

    /** Code 6: capture is already running. */
    void ERROR_CAPTURE_START_REPEATED();

    /** Code 7: the foreground service is gone. */
    void ERROR_FOREGROUND_SERVICE();
}
