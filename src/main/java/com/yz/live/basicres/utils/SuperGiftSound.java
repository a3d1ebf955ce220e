/*
 * Plays one sound file at a time through a single shared MediaPlayer, created lazily on first use
 * and started once asynchronous preparation finishes. Each new call resets the player, cutting off
 * any sound still playing; releasePlayer frees it and the next call builds a fresh one.
 */
package com.yz.live.basicres.utils;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;

public class SuperGiftSound {

    public static MediaPlayer player;

    public static void playSound(String path) {
        if (TextUtils.isEmpty(path)) return;

        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtils.e("ccc0929", "sound end = " + System.currentTimeMillis());
                }
            });
        }

        // reset returns the player to the idle state that setDataSource requires, whether it was
        // playing or had finished.
        player.reset();
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void releasePlayer() {
        if (player != null) {
            player.setOnPreparedListener(null);
            player.setOnCompletionListener(null);
            player.stop();
            player.release();
            // Clearing the field makes the next playSound create and wire up a new player.
            player = null;
        }
    }
}
