/*
 * Plays one audio source at a time through a MediaPlayer and reports its lifecycle to the Handler
 * given at construction. After load, preparation runs asynchronously, and onPrepared posts the
 * duration and then starts playback. Meanwhile a Timer posts the playing position every 10 ms.
 * pause, seekTo and start control the player. release stops the timer and frees the MediaPlayer,
 * and it shares this object's monitor with the timer task so that a tick never touches a released
 * player.
 */
package com.yz.live.trendscp.audio.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * android.media.MediaPlayer 音频播放器
 */
public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    /**
     * These are the codes placed in Message.what. MSG_PREPARED carries the duration and
     * MSG_PROGRESS_UPDATE the current position, both as Integer milliseconds in obj.
     */
    public static final int MSG_COMPLETION = 0;
    public static final int MSG_PROGRESS_UPDATE = 1;
    public static final int MSG_PREPARED = 2;
    public static final int MSG_ERROR = -28;

    public Timer progressTimer;
    public TimerTask progressTask;

    public Handler handler;//消息通讯类

    public MediaPlayer mediaPlayer;//MediaPlayer引用

    public AudioManager audioManager;

    public AudioPlayer(Context context, Handler handler) {
        this.handler = handler;

        // A failure here is only printed and can leave mediaPlayer or audioManager null. load and
        // start use audioManager without a check.
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            //设置事件监听
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);

            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 作用：开始播放
     */
    public void start() {
        audioManager.setMode(AudioManager.MODE_NORMAL);

        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * 作用：释放MediaPlayer
     */
    public void release() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }

        // The timer is cancelled first. The lock then makes release wait for any running tick to
        // finish before the player is nulled.
        synchronized (this) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * 作用：MediaPlayer播放完成时通知handler
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = MSG_COMPLETION;
            // An uptime of 0 puts the message at the head of the handler's queue, so it is
            // dispatched before messages already waiting.
            handler.sendMessageAtTime(msg, 0);
        }
    }

    /**
     * 作用：MediaPlayer 音频加载过程监听
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
    }

    /**
     * 作用：MediaPlayer 发生错误时监听
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = MSG_ERROR;
            handler.sendMessageAtTime(msg, 0);
        }

        // Returning false makes MediaPlayer call onCompletion next, so the handler receives
        // MSG_ERROR followed by MSG_COMPLETION.
        return false;
    }

    /**
     * 作用：MediaPlayer 加载完毕准备就绪后监听
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (handler != null) {
            Message msg = new Message();
            msg.obj = mediaPlayer.getDuration();
            msg.what = MSG_PREPARED;
            handler.sendMessageAtTime(msg, 0);
        }

        // Playback starts here as soon as preparation finishes, so load itself never calls start.
        mp.start();
    }

    /**
     * 作用：加载音频路径
     */
    public int load(String uri) {
        // Each failure returns -1 before any progress timer is created, and success returns 100.
        // load must not be called after release, because mediaPlayer is null then.
        try {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            mediaPlayer.reset();
            mediaPlayer.setDataSource(uri);
            mediaPlayer.prepareAsync();// 底层会自动启动，不用再调用start
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return -1;
        } catch (SecurityException e) {
            e.printStackTrace();
            return -1;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }

        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new Timer();
        progressTask = new TimerTask() {

            @Override
            public void run() {
                synchronized (AudioPlayer.this) {
                    if (mediaPlayer == null) {
                        return;
                    }

                    // Ticks during preparation or pause post nothing. While playing, each 10 ms
                    // tick posts a position, and the handler is used unchecked here.
                    if (mediaPlayer.isPlaying()) {
                        Message msg = new Message();
                        msg.obj = mediaPlayer.getCurrentPosition();
                        msg.what = AudioPlayer.MSG_PROGRESS_UPDATE;
                        handler.sendMessageAtTime(msg, 0);
                    }
                }
            }
        };
        progressTimer.schedule(progressTask, 0, 10);
        return 100;
    }

    /**
     * 作用：暂停播放
     */
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * 作用：拖动到跟随位置进行播放
     *
     * @param millisecond 主要参数，开始播放的位置
     */
    public void seekTo(int millisecond) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(millisecond);
            // Seeking also resumes playback, so seeking a paused player starts it.
            mediaPlayer.start();
        }
    }

    public long getDuration(){
        return mediaPlayer.getDuration();
    }

    public static long getFileDuration(Context context, String path) {
        // MediaPlayer.create prepares synchronously and returns null when the file cannot be
        // opened, which gives 0. Otherwise the duration in milliseconds is read and the temporary
        // player is released.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, Uri.fromFile(new File(path)));
        if (mediaPlayer != null) {
            long duration = mediaPlayer.getDuration();
            mediaPlayer.release();
            return duration;
        } else {
            return 0;
        }
    }
}
