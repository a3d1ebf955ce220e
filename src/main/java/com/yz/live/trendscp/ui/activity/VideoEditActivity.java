/*
 * Lets the user choose a time range of a local video for trimming, then returns the trimmed file's
 * path as the activity result. It shows the video's duration and size, a horizontal strip of
 * thumbnails extracted on a worker thread, and a range seek bar over that strip. leftProgress and
 * rightProgress are the seek bar values plus scrollMs, the time offset from scrolling the strip.
 * Playback loops inside that range: a 1 s handler tick seeks back to leftProgress once the
 * position reaches rightProgress, and a ValueAnimator slides a marker across the selection.
 * Dragging a thumb or scrolling the strip pauses and seeks; releasing a thumb resumes playback.
 */
package com.yz.live.trendscp.ui.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.widget.FixLinearLayoutManager;
import com.yz.live.trendscp.R;
import com.yz.live.trendscp.ui.widget.videoedit.EditSpacingItemDecoration;
import com.yz.live.trendscp.ui.widget.videoedit.ExtractFrameWorkThread;
import com.yz.live.trendscp.ui.widget.videoedit.ExtractVideoInfoUtil;
import com.yz.live.trendscp.ui.widget.videoedit.RangeSeekBar;
import com.yz.live.trendscp.ui.widget.videoedit.VideoEditAdapter;
import com.yz.live.trendscp.ui.widget.videoedit.VideoEditInfo;

import java.lang.ref.WeakReference;

/**
 * @description 视频裁剪
 */
public class VideoEditActivity extends BaseActivity {
    /**
     * Passed to the seek bar as the smallest gap allowed between its two thumbs.
     */
    public static final long MIN_CUT_TIME = 1000L * 3;//最小裁剪时长
    /**
     * A longer video gets a seek bar spanning only this many ms; the thumbnail strip is scrolled
     * to reach later footage.
     */
    public static final long MAX_CUT_TIME = 1000L * 15;//超过15秒的视频裁剪为15秒时长
    /**
     * Thumbnails that fit across rangeWidth; each is rangeWidth / 10 pixels wide.
     */
    public static final int THUMBNAIL_COUNT = 10;
    public static final String KEY_INPUT_PATH = "key_input_path";
    public static final String KEY_OUT_PATH = "key_out_path";
    /**
     * Also sent as the result code in setResult.
     */
    public static final int REQUEST_CODE = 88;
    public static final String TAG = VideoEditActivity.class.getSimpleName();

    @BindView(R.id.view_status)
    public View mViewStatus;
    @BindView(R.id.video_view)
    public VideoView videoView;
    @BindView(R.id.tv_info)
    public TextView tvInfo;
    @BindView(R.id.rv_thumb)
    public RecyclerView rvThumb;
    @BindView(R.id.iv_progress)
    public ImageView ivProgress;
    @BindView(R.id.ll_seek_container)
    public LinearLayout llSeekContainer;
    @BindView(R.id.fl_bottom)
    public FrameLayout flBottom;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    public String inputPath;
    public ExtractVideoInfoUtil videoInfoUtil;
    /**
     * Screen width minus 70 dp: the pixel span that the visible selection window maps onto.
     */
    public int rangeWidth;
    /**
     * True while a thumb is dragged or the strip scrolls; the completion listener skips restarting
     * playback when it is set.
     */
    public boolean seeking;
    public int touchSlop;
    public boolean scrolling;
    /**
     * scrollX last accepted by onScrolled; later scrolls are compared against it using touchSlop.
     */
    public int lastScrollX;
    /**
     * Selected start and end in ms of the whole video, with scrollMs already added.
     */
    public long leftProgress;
    public long rightProgress;
    /**
     * Ms offset produced by scrolling the strip, added to the seek bar's window-relative values.
     */
    public long scrollMs = 0;
    public float averageMsPx;//每px所占用的ms毫秒
    public float averagePxMs;//每毫秒所占的px
    public Long duration;
    public VideoEditAdapter thumbAdapter;
    public RangeSeekBar rangeSeekBar;
    /**
     * Receives the extracted thumbnail frames from frameWorkThread on the main thread.
     */
    public final MainHandler mainHandler = new MainHandler(this);
    /**
     * 视频缩略图帮助类
     */
    public ExtractFrameWorkThread frameWorkThread;
    /**
     * Kept so that a second tap on confirm does not open another dialog while one is showing.
     */
    public ChangeVideoDialog changeVideoDialog;
    /**
     * 视频播放空闲时的进度
     */
    public ValueAnimator progressAnimator;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.trends_activity_video_edit;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarView(mViewStatus)
                .keyboardEnable(true)
                .init();

    }

    @Override
    public void initVariables() {
        inputPath = getIntent().getStringExtra(KEY_INPUT_PATH);
        rangeWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(70);
    }

    @Override
    public void initViews() {
        // Both checks finish the activity early, so the fields set later in this method stay null.
        if (TextUtils.isEmpty(inputPath)) {
            ToastUtils.showToast(getResources().getString(R.string.video_chongxin));
            finish();
            return;
        }
        if (!FileUtils.isFileExists(inputPath)) {
            ToastUtils.showToast(getResources().getString(R.string.wenjian));
            finish();
            return;
        }
        //读取视频信息
        videoInfoUtil = new ExtractVideoInfoUtil(inputPath);
        duration = videoInfoUtil.getDuration();
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        StringBuilder infoSb = new StringBuilder();
        infoSb.append(getResources().getString(R.string.videoinfo));
        infoSb.append("\n");
        infoSb.append(getResources().getString(R.string.time));
        infoSb.append(videoInfoUtil.formatDuration(duration));
        infoSb.append("\n");
        infoSb.append(getResources().getString(R.string.kuan));
        infoSb.append(videoInfoUtil.getVideoWidth());
        infoSb.append("\n");
        infoSb.append(getResources().getString(R.string.kuan));
        infoSb.append(videoInfoUtil.getVideoHeight());
        tvInfo.setText(infoSb.toString());
        tvCancel.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                // The dialog gets the current leftProgress and rightProgress, so it trims whatever
                // range is selected at the moment of the tap.
                if (changeVideoDialog == null || !changeVideoDialog.isShowing()) {
                    changeVideoDialog = new ChangeVideoDialog(VideoEditActivity.this, new ChangeVideoDialog.ChangeVideoBean(inputPath, leftProgress, rightProgress, true));
                    // The output path goes back with REQUEST_CODE as the result code, and then
                    // this screen closes.
                    changeVideoDialog.setResultListener(outPath -> {
                        Intent intent = new Intent();
                        intent.putExtra(KEY_OUT_PATH, outPath);
                        setResult(REQUEST_CODE, intent);
                        finish();
                    });
                    changeVideoDialog.show();
                }
            }
        });
        //构造一个LinearLayoutManager类，并设置它的滑动方向为横向滑动
        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvThumb.setLayoutManager(layoutManager);
        // Each adapter item is one thumbnail width, the visible span divided by THUMBNAIL_COUNT.
        thumbAdapter = new VideoEditAdapter(this, (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(70)) / THUMBNAIL_COUNT);
        rvThumb.setAdapter(thumbAdapter);
        rvThumb.addOnScrollListener(scrollListener);
        boolean isOverDuration = duration > MAX_CUT_TIME;
        int thumbnailsCount;
        // This local shadows the field: it holds the full strip width, while this.rangeWidth stays
        // the visible window.
        int rangeWidth;
        if (isOverDuration) {
            // Example: a 60000 ms video gives 60000 / 15000 * 10 = 40 thumbnails, and a 22500 ms
            // video gives 15.
            thumbnailsCount = (int) (duration * 1.0f / (MAX_CUT_TIME * 1.0f) * THUMBNAIL_COUNT);//可展示的图片个数
            // Dividing first makes the strip an exact multiple of one thumbnail's width; with a
            // 1000 px window and 40 thumbnails, the strip is 4000 px.
            rangeWidth = this.rangeWidth / THUMBNAIL_COUNT * thumbnailsCount;
        } else {
            thumbnailsCount = THUMBNAIL_COUNT;
            rangeWidth = this.rangeWidth;
        }
        // The 35 dp value passed here is the same edge offset used by the scroll and marker
        // calculations below.
        rvThumb.addItemDecoration(new EditSpacingItemDecoration(SizeUtils.dp2px(35), thumbnailsCount));
        if (isOverDuration) {
            // For long videos the bar covers only 0..15000 ms of the visible window, and scrollMs
            // shifts it onto later footage.
            rangeSeekBar = new RangeSeekBar(this, 0L, MAX_CUT_TIME);
            rangeSeekBar.setSelectedMinValue(0L);
            rangeSeekBar.setSelectedMaxValue(MAX_CUT_TIME);
        } else {
            rangeSeekBar = new RangeSeekBar(this, 0L, duration);
            rangeSeekBar.setSelectedMinValue(0L);
            rangeSeekBar.setSelectedMaxValue(duration);
        }
        rangeSeekBar.setMin_cut_time(MIN_CUT_TIME);//设置最小裁剪时间
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setOnRangeSeekBarChangeListener(rangeSeekListener);
        llSeekContainer.addView(rangeSeekBar);

        Log.d(TAG, "-------thumbnailsCount--->>>>" + thumbnailsCount);
        // Spreads the whole duration over the full strip width. Example: 60000 ms over 4000 px is
        // 15 ms per px.
        averageMsPx = duration * 1.0f / rangeWidth * 1.0f;
        Log.d(TAG, "-------rangeWidth--->>>>" + rangeWidth);
        Log.d(TAG, "-------localMedia.getDuration()--->>>>" + duration);
        Log.d(TAG, "-------averageMsPx--->>>>" + averageMsPx);
        final int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(70)) / THUMBNAIL_COUNT;
        final int height = SizeUtils.dp2px(55);
        // Frames are taken across the whole duration, one per thumbnail, and arrive through
        // mainHandler.
        frameWorkThread = new ExtractFrameWorkThread(width, height, mainHandler, inputPath, 0L, duration, thumbnailsCount);
        frameWorkThread.start();
        leftProgress = 0;
        rightProgress = isOverDuration ? MAX_CUT_TIME : duration;
        // Visible pixels per ms of the visible span. Example: 1000 px / 15000 ms is about 0.0667
        // px per ms.
        averagePxMs = (this.rangeWidth * 1.0f / (rightProgress - leftProgress));
        Log.d(TAG, "------averagePxMs----:>>>>>" + averagePxMs);
        videoView.setVideoPath(inputPath);
        // When playback reaches the end of the file, it restarts unless a drag or scroll is in
        // progress.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d(TAG, "------ok----real---start-----");
                Log.d(TAG, "------isSeeking-----" + seeking);
                if (!seeking) {
                    startPlayback();
                }
            }
        });
        startPlayback();//播放视频
    }

    @Override
    public void onDestroy() {
        // Cancels the animation, stops playback, releases the extractor, stops frame extraction
        // and drops pending messages, so no queued callback touches the released objects.
        super.onDestroy();
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (videoInfoUtil != null) {
            videoInfoUtil.release();
        }
        if (rvThumb != null) {
            rvThumb.removeOnScrollListener(scrollListener);
        }
        if (frameWorkThread != null) {
            frameWorkThread.stopExtract();
        }
        mainHandler.removeCallbacksAndMessages(null);
        progressHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            pauseVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            // Only repositions the video; playback restarts later through startPlayback, not here.
            videoView.seekTo((int) leftProgress);
        }
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    /**
     * handler显示缩略图
     */
    public static class MainHandler extends Handler {
        public final WeakReference<VideoEditActivity> activityRef;

        public MainHandler(VideoEditActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoEditActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // what 0 carries one VideoEditInfo, which is appended to the strip; other message
            // codes are ignored.
            if (msg.what == 0) {
                if (activity.thumbAdapter != null) {
                    VideoEditInfo info = (VideoEditInfo) msg.obj;
                    activity.thumbAdapter.addItem(info);
                }
            }
        }
    }

    /**
     * Stops playback, the 1 s tick, the marker and its animation, and clears seeking. Callers that
     * are still seeking set seeking back to true afterwards.
     */
    private void pauseVideo() {
        seeking = false;
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            progressHandler.removeCallbacks(progressRunnable);
        }
        Log.d(TAG, "----videoPause----->>>>>>>");
        if (ivProgress.getVisibility() == View.VISIBLE) {
            ivProgress.setVisibility(View.GONE);
        }
        ivProgress.clearAnimation();
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
    }

    private void startPlayback() {
        Log.d(TAG, "----videoStart----->>>>>>>");
        videoView.start();
        ivProgress.clearAnimation();
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        // Rebuilds the marker animation from the current leftProgress and rightProgress.
        updateProgressAnimation();
        // Removing any posted tick first keeps a single 1 s chain; otherwise each call would add
        // another loop.
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.post(progressRunnable);
    }

    public final RangeSeekBar.OnRangeSeekBarChangeListener rangeSeekListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {

        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue,
                                                int action, boolean isMin,
                                                RangeSeekBar.Thumb pressedThumb) {
            Log.d(TAG, "-----minValue----->>>>>>" + minValue);
            Log.d(TAG, "-----maxValue----->>>>>>" + maxValue);
            // Seek bar values are relative to the visible window. Example: with scrollMs 3000, min
            // 2000 and max 12000 become 5000 and 15000 ms.
            leftProgress = (minValue + scrollMs);
            rightProgress = (maxValue + scrollMs);
            Log.d(TAG, "-----leftProgress----->>>>>>" + leftProgress);
            Log.d(TAG, "-----rightProgress----->>>>>>" + rightProgress);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    Log.d(TAG, "-----ACTION_DOWN---->>>>>>");
                    seeking = false;
                    pauseVideo();
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.d(TAG, "-----ACTION_MOVE---->>>>>>");
                    seeking = true;
                    // Seeking to the dragged thumb's time previews the frame at that edge.
                    videoView.seekTo((int) (pressedThumb == RangeSeekBar.Thumb.MIN ?
                            leftProgress : rightProgress));
                    break;
                case MotionEvent.ACTION_UP:
                    Log.d(TAG, "-----ACTION_UP--leftProgress--->>>>>>" + leftProgress);
                    seeking = false;
                    //从minValue开始播
                    videoView.seekTo((int) leftProgress);
                    startPlayback();
                    break;
                default:
                    break;
            }
        }
    };

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Log.d(TAG, "-------newState:>>>>>" + newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                seeking = false;
            } else {
                seeking = true;
                // Pauses only when onScrolled has already registered a scroll beyond touchSlop.
                if (scrolling && (videoView != null && videoView.isPlaying())) {
                    pauseVideo();
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            seeking = false;
            int scrollX = calculateScrollX();
            // lastScrollX is not updated for small moves, so they add up until one exceeds
            // touchSlop.
            if (Math.abs(lastScrollX - scrollX) < touchSlop) {
                scrolling = false;
                return;
            }
            scrolling = true;
            Log.d(TAG, "-------scrollX:>>>>>" + scrollX);
            // -35 dp maps to 0 under the +35 dp term below, so the offset is simply reset, without
            // pausing or seeking.
            if (scrollX == -SizeUtils.dp2px(35)) {
                scrollMs = (0);
            } else {
                if ((videoView != null && videoView.isPlaying())) {
                    pauseVideo();
                }
                seeking = true;
                // Example: scrollX + SizeUtils.dp2px(35) = 200 px at 15 ms per px gives a 3000 ms
                // offset.
                scrollMs = ((long) (averageMsPx * (scrollX + SizeUtils.dp2px(35))));
                Log.d(TAG, "-------scrollPos:>>>>>" + scrollMs);
                // The selected window keeps its length and moves with the scroll.
                leftProgress = (rangeSeekBar.getSelectedMinValue() + scrollMs);
                rightProgress = (rangeSeekBar.getSelectedMaxValue() + scrollMs);
                Log.d(TAG, "-------leftProgress:>>>>>" + leftProgress);
                videoView.seekTo((int) leftProgress);
            }
            lastScrollX = scrollX;

        }
    };

    /**
     * Works out the strip's horizontal scroll from the first visible item, assuming all items
     * share its width. Example: position 3, width 100 px, left -40 px gives 340.
     */
    private int calculateScrollX() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvThumb.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();//获取首屏第一个view的position
        View itemView = layoutManager.findViewByPosition(position);//获取view
        int itemWidth = itemView.getWidth();//获取view的宽度
        return (position) * itemWidth - itemView.getLeft();
    }

    /**
     * Created with the activity on the main thread; it drives the repeating progress tick.
     */
    public Handler progressHandler = new Handler();
    public Runnable progressRunnable = new Runnable() {
        public void run() {
            onProgressTick();
            progressHandler.postDelayed(this, 1000);//每隔1s执行一次
        }
    };

    /**
     * The tick runs once per second, so playback can run up to about a second past rightProgress
     * before it loops.
     */
    private void onProgressTick() {
        long cp = videoView.getCurrentPosition();
        Log.d(TAG, "----onProgressUpdate-cp---->>>>>>>" + cp);
        if (cp >= rightProgress) {
            Log.e("jdo", "左进度" + leftProgress + "右进度" + rightProgress);
            // Loops back to the range start and restarts the marker in step with playback.
            videoView.seekTo((int) leftProgress);
            ivProgress.clearAnimation();
            if (progressAnimator != null && progressAnimator.isRunning()) {
                progressAnimator.cancel();
            }
            updateProgressAnimation();
        }
    }


    /**
     * 更新视频播放空闲时的进度
     */
    private void updateProgressAnimation() {
        Log.d(TAG, "--anim--onProgressUpdate---->>>>>>>" + videoView.getCurrentPosition());
        if (ivProgress.getVisibility() == View.GONE) {
            ivProgress.setVisibility(View.VISIBLE);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivProgress.getLayoutParams();
        // Marker x = 35 dp + (time - scrollMs) * averagePxMs. Example: with 35 dp = 105 px,
        // scrollMs 3000, left 5000, right 15000 and 0.0667 px per ms, the marker runs from 238 to
        // 905 px.
        final int start = (int) (SizeUtils.dp2px(35) + (leftProgress - scrollMs) * averagePxMs);
        final int end = (int) (SizeUtils.dp2px(35) + (rightProgress - scrollMs) * averagePxMs);
        // The duration reduces to rightProgress - leftProgress ms, so the marker moves at playback
        // speed.
        progressAnimator = ValueAnimator.ofInt(start, end).setDuration((rightProgress - scrollMs) - (leftProgress - scrollMs));
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // Reuses the same params object and reapplies it on each frame to move the marker.
                params.leftMargin = (value);
                ivProgress.setLayoutParams(params);
            }
        });
        progressAnimator.start();
    }
}
