/*
 * A bottom dialog for recording a voice clip and reviewing it. Holding the record button starts a
 * WAVRecorder that writes a .pcm file under the external cache and feeds the wave view, and
 * releasing it stops the recorder. The finished file arrives later through a RecordFinishEvent on
 * the EventBus. Clips of five seconds or more switch the dialog to playback mode, where
 * MP3RadioStreamPlayer replays the file and a ValueAnimator moves the wave progress. The shared
 * `state` moves from FREE to RECORDING to FINISHING and back to FREE, and it gates the touch
 * handling. Confirm passes the path and whole seconds to a CompleteListener; restart deletes the
 * files and returns to record mode.
 */
package com.yz.live.trendscp.ui.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.trendscp.R;
import com.yz.live.trendscp.audio.event.PlayStartTimeUpdateEvent;
import com.yz.live.trendscp.audio.event.RecordFinishEvent;
import com.yz.live.trendscp.audio.player.MP3RadioStreamDelegate;
import com.yz.live.trendscp.audio.player.MP3RadioStreamPlayer;
import com.yz.live.trendscp.audio.player.RecordDataUtils;
import com.yz.live.trendscp.audio.recorder.WAVRecorder;
import com.yz.live.trendscp.audio.util.STATE;
import com.yz.live.trendscp.audio.widget.AudioWaveView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioRecordDialog extends BaseDialogFragmentV2 {
    private AudioWaveView waveView;
    private TextView recordTimeText;
    private TextView tipText;
    private TextView tipText2;
    private ImageView recordButton;
    private TextView testPlayText;
    private TextView restartTipText;
    private TextView confirmTipText;
    private ImageView restartButton;
    private ImageView confirmButton;
    private ImageView closeButton;
    /**
     * Created fresh for each press in startRecording; deleteRecordingFile and stopRecording stop
     * it only if it is still recording.
     */
    private WAVRecorder wavRecorder;
    /**
     * Built from `samples` in loadRecordWave; startPlayback hands it to the player and the
     * progress animator drives it, so it must exist before playback starts.
     */
    private RecordDataUtils recordData;
    /**
     * Path of the .pcm file that the recorder writes, made from a random UUID so each take gets
     * its own file.
     */
    private String recordFilePath;
    /**
     * Path delivered by RecordFinishEvent; confirm, playback and the wave reload all depend on it
     * being non-null.
     */
    private String audioPath;
    /**
     * Filled by the recorder through setHistories while recording, then read again by
     * RecordDataUtils to redraw the finished wave.
     */
    private ArrayList<Short> samples = new ArrayList<>();
    private static final String DIR_NAME = "dir_name";
    private MP3RadioStreamPlayer radioPlayer;
    private CompleteListener completeListener;
    private boolean playing;
    private STATE state = STATE.FREE;
    /**
     * Clip length in the unit reported by RecordFinishEvent, which the code treats as
     * microseconds: it divides by 1,000,000 for seconds and by 1,000 for animator milliseconds.
     * Zero means there is no usable clip.
     */
    private long recordDuration;
    private ValueAnimator progressAnimator;
    /**
     * Playback position as a fraction from 0 to 1, shared by the animator and recordTimeUpdate.
     */
    private float progress;
    /**
     * Highest second shown so far, so late or repeated timer callbacks never move the counter
     * backwards.
     */
    private long displayedSeconds;

    @Override
    public void parseArguments(Bundle bundle) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.trends_audio_record_dialog;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CommonFromBottomDialogStyleWithBg;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewReady() {
        // Hears the recorder's finish and the playback time (recordFinishEvent, recordTimeUpdate).
        EventBus.getDefault().register(this);
        recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        v.setSelected(true);
                        YzLogUtils.log("bababa被按下了1");
                        // A press counts only while the state is FREE, so nothing starts while a
                        // recording is running or finishing. Returning false here also stops the
                        // later events of this gesture from reaching the listener.
                        if (state != STATE.FREE) {
                            v.setSelected(false);
                            return false;
                        }
                        YzLogUtils.log("bababa被按下了2");
                        tipText.setText(getResources().getString(R.string.song_kai));
                        startRecording();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:

                        v.setSelected(false);
                        // If startRecording failed, the state is still FREE and there is nothing
                        // to stop.
                        if (state == STATE.FREE){
                            return false;
                        }
                        YzLogUtils.log("bababa弹起3");
                        tipText.setText(getResources().getString(R.string.kongzhi_luzhi));
                        stopRecording();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        testPlayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text view's selected flag is the play/pause toggle, and it is flipped before
                // the branch reads it.
                testPlayText.setSelected(!testPlayText.isSelected());
                if (!playing) {
                    if (testPlayText.isSelected()) {
                        startPlayback();
                        progress = 0;
                        // Checked again because a failing play() goes through stopPlayback, which
                        // clears `playing`. The animation then starts only for a player that
                        // really started.
                        if (playing) {
                            startProgressAnimation();
                        }
                    }
                } else {
                    boolean pause = !testPlayText.isSelected();
                    radioPlayer.setPause(pause);
                    // Resuming does not restart the animator here; recordTimeUpdate restarts it
                    // when the next playback time event arrives.
                    if (pause && progressAnimator != null) {
                        progressAnimator.cancel();
                    }
                }
            }
        });
        restartButton.setOnClickListener(v -> discardRecording());
        confirmButton.setOnClickListener(v -> {
            if (completeListener != null) {
                if (audioPath == null) {
                    return;
                }
                YzLogUtils.log("wav路径为" + audioPath);
                if (recordDuration == 0) {
                    return;
                }
                YzLogUtils.log("wav时长为" + recordDuration);
                // Converts microseconds to whole seconds by truncating, e.g. 7,800,000 becomes 7.
                completeListener.onAudioHandleComplete(audioPath, (int) (recordDuration / 1000 / 1000));
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    public void initView(View view) {
        closeButton = view.findViewById(R.id.iv_close);
        waveView = view.findViewById(R.id.audio_wave);
        recordTimeText = view.findViewById(R.id.tv_record_time);
        tipText = view.findViewById(R.id.tv_record_tip);
        recordButton = view.findViewById(R.id.iv_record_btn);
        tipText2 = view.findViewById(R.id.tv_record_tip2);
        restartButton = view.findViewById(R.id.iv_record_restart);
        restartTipText = view.findViewById(R.id.tv_record_restart_tip);
        confirmButton = view.findViewById(R.id.iv_record_confirm);
        confirmTipText = view.findViewById(R.id.tv_record_confirm_tip);
        testPlayText = view.findViewById(R.id.tv_record_test_play);
        recordTimeText.setText("0s");
        tipText.setText(getResources().getString(R.string.kongzhi_luzhi));
    }

    @Override
    public int getHeight2() {
        return SizeUtils.dp2px(280);
    }

    @Override
    public int getWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public boolean isTransparentBackground() {
        return false;
    }

    //开始曲线
    private void startRecording() {
        if (getContext() == null) return;

        if (getContext().getExternalCacheDir() == null) {
            LiveRoomLogger.getInstance().logMessage("内部存储缓存目录居然是空的");
            return;
        }
        final String dir = getContext().getExternalCacheDir().getPath() + File.separator + DIR_NAME;
        File d = new File(dir);
        if (!d.exists()) {
            if (!d.mkdirs()) {
                Toast.makeText(getActivity(), getContext().getResources().getString(R.string.file_fail), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        recordTimeText.setText("0s");

        int drawSpace = waveView.getOffSet();
        UUID uuid = UUID.randomUUID();
        String name = uuid.toString();
        recordFilePath = dir + File.separator + name + ".pcm";
        wavRecorder = new WAVRecorder(new File(recordFilePath));
        // Number of wave bars that fit in half the screen, e.g. 1080 / 2 / 6 = 90, because drawing
        // starts at the middle while recording.
        int max = ScreenUtils.getScreenWidth() / 2 / drawSpace;
        waveView.setDrawStartOffset(ScreenUtils.getScreenWidth() / 2);
        waveView.setDrawReverse(true);
        waveView.setDataReverse(true);
        //最大样本数
        wavRecorder.setMaxSamples(1200);
        wavRecorder.setHistories(waveView.getRecList(), samples, max);
        // Created on the touch-handling thread, so its messages are handled there. Message 22
        // shows a toast and deletes the partial file.
        wavRecorder.setMessageHandler(new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 22:
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.maikefeng), Toast.LENGTH_SHORT).show();
                        deleteRecordingFile();
                        break;
                    default: {
                        break;
                    }
                }
            }
        });

        wavRecorder.setRecordListener(sec -> {
            // Moves each second count to the main thread and drops it once the view is destroyed.
            // Any error from this chain is ignored.
            Observable.just(sec)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(seconds -> {
                        if (recordTimeText != null) {
                            YzLogUtils.log("balabala查看时长" + seconds);
                            // Only counts that increase are shown; recordFinishEvent resets
                            // displayedSeconds to 0 for the next take.
                            if (seconds <= displayedSeconds) {
                                return;
                            }

                            displayedSeconds = seconds;
                            recordTimeText.setText(displayedSeconds + "s");
                        }
                    }, e -> {
                    });

        });
        try {
            wavRecorder.startRecording();
            waveView.startDraw();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getResources().getString(R.string.luzhi_error), Toast.LENGTH_SHORT).show();
            deleteRecordingFile();
            return;
        }
        // Set only after the recorder and drawing started without an exception, so a failed start
        // leaves the dialog FREE.
        state = STATE.RECORDING;
    }

    //进入重录模式
    private void enterRecordMode() {
        setPlaybackMode(false);
    }

    //进入回放模式
    private void enterPlaybackMode() {
        setPlaybackMode(true);
    }

    private void stopRecording() {
        if (wavRecorder != null && wavRecorder.isRecording()) {
            // The recorder is set to not paused before it is stopped. The state then stays
            // FINISHING until RecordFinishEvent sets it back to FREE.
            wavRecorder.setPaused(false);
            wavRecorder.stopRecording();
            waveView.stopDraw();
            state = STATE.FINISHING;
            YzLogUtils.log("进的这里被ANR了"+STATE.FINISHING);
        }else {
            YzLogUtils.log("进的这里被ANR了2"+STATE.FINISHING);
            state = STATE.FREE;
        }
    }

    private void startProgressAnimation() {
        // Time left in milliseconds, e.g. a 8,000,000 µs clip at progress 0.25 gives 6,000 ms.
        // Zero means the end is reached, so no animator is made.
        long remainingDuration = (long) (recordDuration * (1 - progress) / 1000);
        if (remainingDuration == 0) {
            return;
        }
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        // Runs linearly from the current fraction to 1 over the time left, so the wave progress
        // moves at the same speed as playback.
        progressAnimator = ValueAnimator.ofFloat(progress, 1f);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(remainingDuration);
        progressAnimator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            if (recordData != null) {
                recordData.setProgress(progress);
            }
        });
        progressAnimator.start();
    }

    private void loadRecordWave() {
        if (TextUtils.isEmpty(audioPath) || !new File(audioPath).exists()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_file), Toast.LENGTH_SHORT).show();
            return;
        }
        // Uses the full screen width here, unlike the half width used while recording, because
        // playback draws from offset 0.
        int max = ScreenUtils.getScreenWidth() / waveView.getOffSet();
        recordData = new RecordDataUtils(samples);
        recordData.initWaveData(waveView.getRecList(), max, 10000);
        waveView.setDataReverse(true);
        waveView.setDrawReverse(true);
        waveView.setDrawStartOffset(0);
        waveView.startDraw();
        enterPlaybackMode();
    }

    private void startPlayback() {
        playing = true;
        if (audioPath == null) {
            return;
        }
        // Releases any earlier player before a new one is built for the same file.
        stopPlayback();
        radioPlayer = new MP3RadioStreamPlayer();
        radioPlayer.setPath(audioPath);
        radioPlayer.setDelegate(new MP3RadioStreamDelegate() {
            @Override
            public void onRadioPlayerBuffering(com.yz.live.trendscp.audio.player.MP3RadioStreamPlayer mp3RadioStreamPlayer) {

                Log.e("AudioRecord", "balabla");
            }

            @Override
            public void onRadioPlayerError(com.yz.live.trendscp.audio.player.MP3RadioStreamPlayer mp3RadioStreamPlayer) {
                Log.e("AudioRecord", "播放异常");
            }

            @Override
            public void onRadioPlayerPlaybackStarted(com.yz.live.trendscp.audio.player.MP3RadioStreamPlayer mp3RadioStreamPlayer) {
                Log.e("AudioRecord", "onRadioPlayerPlaybackStarted");
            }

            @Override
            public void onRadioPlayerStopped(com.yz.live.trendscp.audio.player.MP3RadioStreamPlayer mp3RadioStreamPlayer) {
                Log.e("AudioRecord", "播放停止");
                // Posted to the view's UI thread so the animator and views are changed there.
                // After a stop, the wave is rebuilt from the samples and the dialog stays in
                // playback mode.
                tipText.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressAnimator != null) {
                            progressAnimator.cancel();
                        }
                        stopPlayback();
                        waveView.stopDraw();
                        loadRecordWave();
                    }
                });
            }
        });
        radioPlayer.setMaxSamples(1200);
        int max = ScreenUtils.getScreenWidth() / waveView.getOffSet();
        // Needs recordData from loadRecordWave so the player can report progress into the same
        // wave data.
        radioPlayer.setRecordData(recordData, max);
        try {
            radioPlayer.play();
        } catch (IOException e) {
            e.printStackTrace();
            stopPlayback();
        }
    }

    private void stopPlayback() {
        if (radioPlayer != null) {
            radioPlayer.stop();
            resetPlayState();
            radioPlayer = null;
        }
    }

    /**
     * Clears both the flag and the toggle's selected look, so the next tap starts a fresh
     * playback.
     */
    private void resetPlayState() {
        playing = false;
        testPlayText.setSelected(false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onViewReady. Drawing, animation and playback are stopped,
        // and the listener is dropped so it is not kept after the view is gone.
        EventBus.getDefault().unregister(this);
        if (waveView != null) {
            waveView.stopDraw();
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        stopPlayback();
        if (completeListener != null) {
            completeListener = null;
        }
    }

    /**
     * 音频录制完成
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recordFinishEvent(RecordFinishEvent event) {
        // The recorder has finished writing, so a new press may start again.
        state = STATE.FREE;
        audioPath = event.getPath();
        recordDuration = event.getDuration();
        recordTimeText.setText("0s");
        displayedSeconds = 0;
        // Clips under 5,000,000 µs (five seconds) are deleted with a toast. Longer ones show whole
        // seconds on the play text, e.g. 12,400,000 shows "12s".
        if (event.getDuration() < 5000 * 1000l) {
            discardRecording();
            ToastUtils.showToast(getResources().getString(R.string.xiaoyu_5));
        } else {
            testPlayText.setText(event.getDuration() / 1000000 + "s");
            loadRecordWave();
        }
    }

    /**
     * 回放中更新时间
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recordTimeUpdate(PlayStartTimeUpdateEvent event) {
        YzLogUtils.log("balabala查看时长" + event.getStartTime());
        if (recordDuration == 0) {
            return;
        }
        // Turns the reported start time into a fraction of the clip, e.g. 2,000,000 of 8,000,000
        // gives 0.25, and restarts the animator from there.
        progress = event.getStartTime() * 1.0f / recordDuration;
        startProgressAnimation();
    }



    /**
     * Deletes both the delivered file and the raw .pcm file, clears the duration so confirm does
     * nothing, and shows the record controls again.
     */
    private void discardRecording() {
        stopPlayback();
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (audioPath != null) {
            FileUtils.delete(audioPath);
            audioPath = null;
        }
        if (recordFilePath != null) {
            FileUtils.delete(recordFilePath);
            recordFilePath = null;
        }

        if (recordDuration != 0) {
            recordDuration = 0;
        }
        if (waveView != null) {
            waveView.stopDraw();
            waveView.invalidate();
        }
        enterRecordMode();
    }

    /**
     * Used when recording fails part way: it removes the partial file and stops the recorder and
     * drawing if they are still running.
     */
    private void deleteRecordingFile() {
        FileUtils.delete(recordFilePath);
        recordFilePath = "";
        if (wavRecorder != null && wavRecorder.isRecording()) {
            wavRecorder.stopRecording();
            waveView.stopDraw();
        }
    }

    public void setCompleteListener(CompleteListener listener) {
        this.completeListener = listener;
    }

    public interface CompleteListener {
        void onAudioHandleComplete(String wavPath, int second);
    }

    /**
     * The playback controls and the record controls are shown in turn, so only one group is
     * visible at a time.
     */
    private void setPlaybackMode(boolean isPlayback) {
        int modeViewsVisibility = isPlayback ? View.VISIBLE : View.GONE;
        int recordModeVisibility = isPlayback ? View.GONE : View.VISIBLE;
        restartButton.setVisibility(modeViewsVisibility);
        confirmButton.setVisibility(modeViewsVisibility);
        testPlayText.setVisibility(modeViewsVisibility);
        restartTipText.setVisibility(modeViewsVisibility);
        confirmTipText.setVisibility(modeViewsVisibility);
        tipText.setVisibility(recordModeVisibility);
        tipText2.setVisibility(recordModeVisibility);
        recordTimeText.setVisibility(recordModeVisibility);
        recordButton.setVisibility(recordModeVisibility);
    }
}
