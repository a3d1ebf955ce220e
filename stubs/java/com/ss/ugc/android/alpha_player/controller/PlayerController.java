// Stand-in for AlphaPlayer's PlayerController (com.ss.ugc.android.alpha_player), which Maven Central
// does not serve. Plays a DataSource's video (the portrait or landscape file, as the screen is) with
// the given IMediaPlayer into a TextureView it puts into the attached view group, and reports start,
// end and failure to its IPlayerAction and IMonitor. The alpha channel is not composited: the frames
// are shown as decoded.
package com.ss.ugc.android.alpha_player.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import com.ss.ugc.android.alpha_player.IMonitor;
import com.ss.ugc.android.alpha_player.IPlayerAction;
import com.ss.ugc.android.alpha_player.model.DataSource;
import com.ss.ugc.android.alpha_player.player.IMediaPlayer;

public class PlayerController implements TextureView.SurfaceTextureListener {
    private final Context context;
    private final IMediaPlayer player;
    private final TextureView alphaView;
    private IPlayerAction playerAction;
    private IMonitor monitor;
    private Surface surface;
    private boolean playing;

    private PlayerController(com.ss.ugc.android.alpha_player.model.Configuration configuration, IMediaPlayer player) {
        this.context = configuration.context;
        this.player = player;
        alphaView = new TextureView(context);
        alphaView.setOpaque(false);
        alphaView.setSurfaceTextureListener(this);
        player.setOnPreparedListener(() -> {
            player.start();
            playing = true;
            if (playerAction != null) {
                playerAction.startAction();
            }
            monitor(true, 0, 0, "");
        });
        player.setOnCompletionListener(this::end);
        player.setOnErrorListener((what, extra, desc) -> {
            monitor(false, what, extra, desc);
            end();
        });
    }

    public static PlayerController get(com.ss.ugc.android.alpha_player.model.Configuration configuration,
                                       IMediaPlayer player) {
        return new PlayerController(configuration, player);
    }

    public void setPlayerAction(IPlayerAction playerAction) {
        this.playerAction = playerAction;
    }

    public void setMonitor(IMonitor monitor) {
        this.monitor = monitor;
    }

    public void attachAlphaView(ViewGroup parentView) {
        if (alphaView.getParent() == null) {
            parentView.addView(alphaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void detachAlphaView(ViewGroup parentView) {
        parentView.removeView(alphaView);
    }

    public void start(DataSource dataSource) {
        if (!dataSource.isValid()) {
            monitor(false, 0, 0, "dataSource is invalid.");
            return;
        }
        boolean portrait = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        try {
            player.reset();
            player.setDataSource(dataSource.getPath(portrait));
            player.setLooping(dataSource.isLooping());
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            monitor(false, 0, 0, e.toString());
        }
    }

    public void stop() {
        if (playing) {
            player.stop();
            end();
        }
    }

    public void release() {
        playing = false;
        player.release();
    }

    private void end() {
        playing = false;
        if (playerAction != null) {
            playerAction.endAction();
        }
    }

    private void monitor(boolean state, int what, int extra, String errorInfo) {
        if (monitor != null) {
            monitor.monitor(state, player.getPlayerType(), what, extra, errorInfo);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        player.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
