/*
 * Pulls evenly spaced frames from a video file between two times, scales each one to the target
 * width, and posts each to a Handler as soon as it is ready. extractFrames does all of its work on
 * the calling thread. One MediaMetadataRetriever is opened per call and released in the finally
 * block. stop() only sets a volatile flag, which the loop reads before each frame, so another
 * thread can end the run early. Each frame is sent with its requested time in a VideoEditInfo as
 * message code 0.
 */
package com.yz.live.trendscp.ui.widget.videoedit;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

/*
 *--------------------获取视频帧-------------------
 */

public class VideoExtractFrameAsyncUtils {

    public Handler handler;
    public int targetWidth;
    public int targetHeight;
    /**
     * Volatile so that a stop() call from another thread is seen by the extraction loop without
     * extra locking.
     */
    public volatile boolean stopRequested;

    public VideoExtractFrameAsyncUtils(int targetWidth,int targetHeight, Handler handler) {

        this.handler = handler;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    public void extractFrames(String srcVideoPath, long startMS, long endMS, int numberFrame) throws IOException {

        long interv = 0;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
        retriever.setDataSource(srcVideoPath);
        int lastFrameIndex = numberFrame-1;
        // Integer division spreads the frames over the range. For example, 0 to 10000 ms with 4
        // frames gives 3333, so the frames fall at 0, 3333 and 6666, and the last one is handled
        // separately below.
        interv = (endMS - startMS) / (numberFrame - 1);
        for (int i = 0; i < numberFrame; i++) {
            if (stopRequested) {
                Log.d("ExtractFrame","-------ok-stop-stop-->>>>>>>>>");
                retriever.release();
                break;
            }

            long currentFrameTimeMS = interv * i + startMS;
            // The last frame does not use interv*i. If the gap is over one second, it takes
            // endMS-800, so 0 to 10000 ms with 4 frames ends at 9200. Otherwise it takes endMS
            // exactly.
            if (i == lastFrameIndex) {//Compensate last frame
                if (interv > 1000) { //interval larger than 1S
                    //取结束前800毫秒的帧
                    long secondFrameTimeMS = endMS-800;
                    Bitmap bitmap = retrieveFrame(retriever,secondFrameTimeMS);

                    sendFrame(bitmap, secondFrameTimeMS);
                } else {
                    Bitmap bitmap = retrieveFrame(retriever,endMS);
                    sendFrame(bitmap, endMS);
                }
            } else {
                Bitmap bitmap = retrieveFrame(retriever,currentFrameTimeMS);
                sendFrame(bitmap, currentFrameTimeMS);
            }

        }
        } finally {
            retriever.release();
        }
    }

    private void sendFrame(Bitmap bitmap, long currentFrameTimeMS) {
        VideoEditInfo info = new VideoEditInfo();
        info.bitmap = bitmap;
        info.time = currentFrameTimeMS;

        // Every frame uses message code 0, and the receiver gets the VideoEditInfo through
        // msg.obj. The bitmap inside may be null.
        Message msg = handler.obtainMessage(0);
        msg.obj = info;
        handler.sendMessage(msg);
    }

    private Bitmap retrieveFrame(MediaMetadataRetriever retriever, long currentFrameTimeMS) {
        Bitmap bitmap;

        long timeUS = currentFrameTimeMS * 1000;
        // The time is converted from ms to µs. OPTION_CLOSEST_SYNC returns the nearest key frame,
        // so the image can come from a moment other than the time sent with it.
        bitmap = retriever.getFrameAtTime(timeUS, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

        if (bitmap != null) {
            bitmap = scaleBitmap(bitmap);
        }

        return bitmap;
    }

    private Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        int w_ = bitmap.getWidth();
        int h_ = bitmap.getHeight();
        // Scale comes from width alone and is applied to both axes, so the aspect ratio is kept.
        // For example, a 1080x1920 frame with targetWidth 120 gives scale 0.111 and about 120x213.
        float scale = targetWidth * 1f / w_;

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, w_, h_, matrix, true);

        // The full-size source frame is recycled right after the scaled copy is made, which frees
        // its pixel memory early.
        if (bitmap.isRecycled() == false ) {
            bitmap.recycle();
        }

        return bitmap2;
    }

    /**
     * Takes effect at the next loop check, so a frame already being fetched is still sent.
     */
    public void stop() {
        stopRequested = true;
    }

}
