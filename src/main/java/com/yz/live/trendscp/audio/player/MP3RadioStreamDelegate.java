package com.yz.live.trendscp.audio.player;

/**
 * 音频播放监听
 */
public interface MP3RadioStreamDelegate {
    /**
     * 开始播放监听
     *
     * @param player
     */
    void onRadioPlayerPlaybackStarted(MP3RadioStreamPlayer player);

    /**
     * 暂停/停止播放 监听
     *
     * @param player
     */
    void onRadioPlayerStopped(MP3RadioStreamPlayer player);

    /**
     * 播放错误监听
     *
     * @param player
     */
    void onRadioPlayerError(MP3RadioStreamPlayer player);

    /**
     * 开始播放缓冲监听
     *
     * @param player
     */
    void onRadioPlayerBuffering(MP3RadioStreamPlayer player);
}
