/*
 * Plays a single video on a loop, with a blurred copy of its cover behind the player. start passes
 * the cover and URL as extras. initViews loads both, sets a callback that shows a toast and closes
 * the screen on a play error, then starts playback. Playback pauses and resumes with the activity,
 * and on destroy the callback is removed before every player is released.
 */
package com.yz.live.calrovex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.widget.CoverEmptyControlVideo;
import com.yz.live.calrovex.R;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class YouthVideoPlayActivity extends BaseActivity {
    @BindView(3931)
    public ImageView mIvCover;
    @BindView(5405)
    public CoverEmptyControlVideo mVideoPlayer;

    /**
     * The cover and URL travel as the "cover" and "url" extras that initViews reads back.
     */
    public static void start(Context context, String cover, String videoUrl) {
        Intent intent = new Intent(context, YouthVideoPlayActivity.class);
        intent.putExtra("cover", cover);
        intent.putExtra("url", videoUrl);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_activity_youth_video_play;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        String cover = intent.getStringExtra("cover");
        String videoUrl = intent.getStringExtra("url");
        GlideApp.with(this)
                .load(cover)
                .transform(new BlurTransformation(25, 2))
                .dontAnimate()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(mIvCover);
        // The player gets its own unblurred cover, separate from the blurred backdrop.
        mVideoPlayer.loadCoverUrl(cover);
        mVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
                ToastUtils.showShort(getResources().getString(R.string.play_fail));
                finish();
            }
        });
        mVideoPlayer.setLooping(true);
        // HLS streams are played without the local cache
        mVideoPlayer.setUp(videoUrl, !videoUrl.contains(".m3u8"), null);
        mVideoPlayer.startPlayLogic();
    }

    @Override
    public void onDestroy() {
        // The callback is removed first, so a late error cannot show the toast or call finish
        // during teardown.
        mVideoPlayer.setVideoAllCallBack(null);
        super.onDestroy();
        // Releases every video the GSY manager holds, not only this screen's player.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback follows the activity lifecycle; onResume continues from the paused position.
        mVideoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoPlayer.onVideoResume();
    }

    @OnClick(3922)
    public void onViewClicked() {
        finish();
    }
}
