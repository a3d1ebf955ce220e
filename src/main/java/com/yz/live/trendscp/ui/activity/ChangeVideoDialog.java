/*
 * Shows a non-cancelable progress dialog while RxFFmpeg re-encodes the video described by
 * ChangeVideoBean, then hands the output file path to ResultListner. initViews builds three file
 * paths in a video folder under the app's external cache and picks a route. Without cropping,
 * transcode runs a single ffmpeg pass. With cropping, cropAndIntra trims the clip, its finish
 * callback runs an -intra pass, and that pass's finish starts startCompress for the final encode.
 * Each stage's progress is scaled into its own third of the shown percentage, and dismiss removes
 * the two temporary files on finish, cancel and error alike.
 */
package com.yz.live.trendscp.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.trendscp.R;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;

/**
 * 视频裁剪与转码的弹窗
 */
public class ChangeVideoDialog extends Dialog {
    /**
     * Set only by the ChangeVideoBean constructor; initViews reads it to choose between the crop
     * route and the plain transcode.
     */
    public ChangeVideoBean videoBean;
    public ProgressBar progressBar;
    public TextView progressContentView;
    /**
     * Temporary output of the trim pass and input of the -intra pass; deleted in dismiss.
     */
    public String cropPath;
    /**
     * Temporary output of the -intra pass and input of startCompress; deleted in dismiss.
     */
    public String intraPath;
    /**
     * Final file handed to the listener; dismiss leaves it in place.
     */
    public String outputPath;
    public ImageView closeView;
    public ResultListner resultListener;

    public ChangeVideoDialog(@NonNull Context context, ChangeVideoBean videoBean) {
        super(context, R.style.CommonDialogStyle);
        this.videoBean = videoBean;
    }

    public ChangeVideoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ChangeVideoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Every finish, cancel and error callback ends here, so the crop and intra temporaries are
     * removed whatever the outcome; on the transcode route they were never written.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        FileUtils.delete(cropPath);
        FileUtils.delete(intraPath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.trends_dialog_video_change);
        initViews();
        // Back presses and outside taps cannot close the dialog mid-encode; the close icon, which
        // stops ffmpeg, is the way out.
        setCancelable(false);
    }

    private void initViews() {
        progressBar = findViewById(R.id.progress);
        progressContentView = findViewById(R.id.tv_progress_content);
        closeView = findViewById(R.id.iv_close);
        // The folder is created first so ffmpeg can write to the paths built just below.
        String videoDir = getVideoDir();
        FileUtils.createOrExistsDir(videoDir);
        progressContentView.setText(getContext().getResources().getString(R.string.video_loading));
        // The three names may get the same millisecond stamp; their distinct prefixes keep them
        // apart.
        cropPath = newCropPath();
        intraPath = newIntraPath();
        outputPath = newVideoPath();
        if (ChangeVideoBean.isCropRequired(videoBean)) {
            cropAndIntra();
        } else {
            transcode(videoBean.getPath(), outputPath);
        }
        // Stops the running ffmpeg command; closing the dialog is left to the running stage's
        // subscriber callbacks.
        closeView.setOnClickListener(v -> {
            RxFFmpegInvoke.getInstance().exit();
        });
    }

    private void cropAndIntra() {
        // Trims to the start–end range in seconds, re-encodes video with libx264 at 4000k and 20
        // fps, and copies the audio stream unchanged.
        String cropCommand = "ffmpeg -y -ss startTime -to endTime -i inputPath -b 4000k -r 20 -vcodec libx264 -acodec copy -preset superfast " + cropPath;
        // Millisecond bounds become whole seconds by integer division, e.g. startTime 2500 and
        // endTime 12500 give -ss 2 -to 12.
        cropCommand = cropCommand.replace("startTime", videoBean.getStartTime() / 1000 + "")
                .replace("endTime", videoBean.getEndTime() / 1000 + "");
        // The input path is put in after splitting so it stays one argument even if it contains
        // spaces; cropPath is already in the string before the split.
        String[] split = cropCommand.split(" ");
        for (int i = 0; i < split.length; i++) {
            if ("inputPath".equals(split[i])) {
                split[i] = videoBean.getPath();
            }
        }
        RxFFmpegInvoke.getInstance().runCommandRxJava(split).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                // Runs only after the trim finished, reading cropPath as input and writing
                // intraPath.
                String cropCommand = "ffmpeg -i cropPath -intra intraPath";
                String s1 = cropCommand.replace("cropPath", cropPath).replace("intraPath", intraPath);
                YzLogUtils.log(s1);
                String[] split = s1.split(" ");
                RxFFmpegInvoke.getInstance().runCommandRxJava(split).subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // The last stage starts only when a listener is registered, so
                        // setResultListener must be called before this pass finishes.
                        if (null != resultListener) {
                            startCompress();
                        }
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        if (progress > 0) {
                            // The middle stage maps progress 0–100 onto 33–66, e.g. progress 60
                            // shows 60/3+33 = 53%.
                            progressContentView.setText(getContext().getResources().getString(R.string.video_chuli_ing) + (progress / 3 + 33) + "%");
                        }
                    }

                    @Override
                    public void onCancel() {
                        progressContentView.setText(getContext().getResources().getString(R.string.quxiao_zhuanma));
                        dismiss();
                    }

                    @Override
                    public void onError(String message) {
                        progressContentView.setText(getContext().getResources().getString(R.string.quxiao_zhuanma_erro));
                        dismiss();
                    }
                });
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                // The trim stage fills the first third: progress 0–100 shows as 0–33; non-positive
                // values leave the text unchanged.
                if (progress > 0) {
                    progressContentView.setText(getContext().getResources().getString(R.string.video_chuli_ing) + (progress / 3) + "%");
                }
            }

            @Override
            public void onCancel() {
                progressContentView.setText(getContext().getResources().getString(R.string.quxiao_video_chuli));
                dismiss();
            }

            @Override
            public void onError(String message) {
                progressContentView.setText(getContext().getResources().getString(R.string.quxiao_video_chuli_error));
                dismiss();
            }
        });
    }

    /**
     * Used when no crop is wanted: same video settings as the trim pass but with no -ss/-to, so
     * the whole clip is encoded, and without -acodec copy, so audio gets ffmpeg's default
     * handling.
     */
    private void transcode(String path, String outputPath) {
        String command = "ffmpeg -y -i inputPath -b 4000k -r 20 -vcodec libx264 -preset superfast " + outputPath;
        String[] split = command.split(" ");
        for (int i = 0; i < split.length; i++) {
            if ("inputPath".equals(split[i])) {
                split[i] = path;
            }
        }
        RxFFmpegInvoke.getInstance().runCommandRxJava(split).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                // Dismisses before reporting, so the listener gets the path after the dialog has
                // closed.
                dismiss();
                if (null != resultListener) {
                    resultListener.onResult(outputPath);
                }
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                // This single pass shows the reported progress unscaled, as the whole 0–100 range
                // belongs to it.
                progressContentView.setText(getContext().getResources().getString(R.string.video_chuli_ing) + progress + "%");
            }

            @Override
            public void onCancel() {
                progressContentView.setText(getContext().getResources().getString(R.string.quxiao_video_chuli));
                dismiss();
            }

            @Override
            public void onError(String message) {
                progressContentView.setText(getContext().getResources().getString(R.string.quxiao_video_chuli_error));
                dismiss();
            }
        });
    }

    private void startCompress() {
        // Length of the trimmed clip in seconds from the same truncated bounds, e.g. 12 - 2 = 10;
        // the intra file starts at 0, so -ss 0 -to 10 spans all of it.
        long duration = videoBean.endTime / 1000 - videoBean.startTime / 1000;
        String command = "ffmpeg -y -ss 0 -to duration -i intraPath -b 4000k -r 20 -vcodec libx264 -acodec copy -preset superfast outputPath";
        command = command.replace("duration", duration + "")
                .replace("intraPath", intraPath).replace("outputPath", outputPath);
        String[] split = command.split(" ");
        RxFFmpegInvoke.getInstance().runCommandRxJava(split).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                dismiss();
                // No null check here because startCompress is only reached after resultListener
                // was found non-null.
                resultListener.onResult(outputPath);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                if (progress > 0) {
                    // Final third: progress 0–100 shows as 67–100, e.g. 99 shows 99/3+67 = 100%.
                    progressContentView.setText(getContext().getResources().getString(R.string.video_chuli_ing) + (progress / 3 + 67) + "%");
                }
            }

            @Override
            public void onCancel() {
                progressContentView.setText(getContext().getResources().getString(R.string.quxiao_video_chuli));
                dismiss();
            }

            @Override
            public void onError(String message) {
                progressContentView.setText(getContext().getResources().getString(R.string.quxiao_video_chuli_error));
                dismiss();
            }
        });
    }

    /**
     * Returns null when the external cache directory is unavailable.
     */
    private String getVideoDir() {
        File file = Utils.getApp().getExternalCacheDir();
        if (file != null) {
            String absolutePath = file.getAbsolutePath() + File.separator + "video";
            return absolutePath;
        }
        return null;
    }

    private String newVideoPath() {
        String dir = getVideoDir() + File.separator + "video" + System.currentTimeMillis() + ".mp4";
        return dir;
    }

    private String newCropPath() {
        String dir = getVideoDir() + File.separator + "tempCrop" + System.currentTimeMillis() + ".mp4";
        return dir;
    }

    private String newIntraPath() {
        String dir = getVideoDir() + File.separator + "tempIntra" + System.currentTimeMillis() + ".mp4";
        return dir;
    }

    public void setResultListener(ResultListner resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Receives the absolute path of the finished file, called only from a successful final stage.
     */
    public interface ResultListner {
        void onResult(String video);
    }

    /**
     * Input for the dialog; startTime and endTime are in milliseconds, as the division by 1000
     * before building ffmpeg arguments shows.
     */
    public static class ChangeVideoBean {
        public String path;
        public long startTime;
        public long endTime;
        public boolean needCrop;

        public ChangeVideoBean(String path, long startTime, long endTime, boolean needCrop) {
            this.path = path;
            this.startTime = startTime;
            this.endTime = endTime;
            this.needCrop = needCrop;
        }

        /**
         * Reads the flag from the given bean, so the bean must not be null.
         */
        public static boolean isCropRequired(ChangeVideoBean bean) {
            return bean.needCrop;
        }

        public String getPath() {
            return path;
        }

        public long getStartTime() {
            return startTime;
        }

        public boolean isNeedCrop() {
            return needCrop;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setNeedCrop(boolean needCrop) {
            this.needCrop = needCrop;
        }
    }
}
