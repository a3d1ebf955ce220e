/*
 * Plays one video URL full screen in a loop, taking the URL from the intent extra that launch
 * sets. initViews closes any open floating window, wires the back overlay and the error callback,
 * then starts playback. The lifecycle methods pause, resume and finally release the shared video
 * manager.
 */
package com.yz.live.trendscp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.widget.EmptyControlVideo;
import com.yz.live.cpservice.floating.FloatWindow;
import com.yz.live.trendscp.R;
import com.yz.live.trendscp.R2;

@Route(path = "/trends/VideoPlay")
public class VideoPlayActivity extends BaseActivity {

    @BindView(R2.id.video_player)
    public EmptyControlVideo videoPlayer;
    @BindView(R2.id.view_click)
    public View viewClick;

    public String videoUrl;

    /**
     * Passes the URL under the "url" key, the same key initVariables reads back.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.trends_activity_video_play;
    }

    @Override
    public void initVariables() {
        super.initVariables();
        videoUrl = getIntent().getStringExtra("url");
    }

    @Override
    public void initViews() {
        if (AppCache.isFloatWindowValid()) {
            FloatWindow.close();//关闭悬浮窗
        }
        // The overlay view covers the player, so a tap on it leaves through the same path as the
        // back key.
        viewClick.setOnClickListener(v -> onBackPressed());

        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
                LogUtils.d("onPlayError... url=" + url);
                ToastUtils.showShort(getResources().getString(R.string.play_failed));
                onBackPressed();
            }
        });

        videoPlayer.setLooping(true);
        // Caching while playing is switched off for URLs containing ".m3u8"; videoUrl must be
        // non-null here, which relies on initVariables having run first.
        videoPlayer.setUp(videoUrl, !videoUrl.contains(".m3u8"), null);
        videoPlayer.startPlayLogic();
    }

    @Override
    public void onBackPressed() {
        // Detaching the callback first stops a late playback error from calling onBackPressed
        // again while the screen is already closing.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player the global manager holds, not only this screen's.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }
}
