package com.yz.live.calrovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.yz.live.StartTestBase;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Youth mode's screen (a cold start of its own, after YouthModeTest's): it lists the youth videos
 * the server holds, newest first, and plays the one tapped.
 */
public class YouthVideosTest extends StartTestBase {

    @Test
    public void theYouthScreenListsTheServersVideosAndPlaysOne() throws Exception {
        BufferedImage cover = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(cover, "png", png);
        byte[] mp4 = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        rest.youth.addVideo("Counting", png.toByteArray(), mp4);
        String url = rest.youth.addVideo("Drawing", png.toByteArray(), mp4);
        startLoggedIn("8613800000018");

        YouthMainActivity youth = start(YouthMainActivity.class, null);
        await("the videos", () -> youth.mAdapter.getData().size() == 2);
        assertEquals("Drawing", youth.mAdapter.getData().get(0).getVideoTitle());
        show(youth, "youth");

        // The video plays (the device's player knows it): the page stays open, as it closes on an error.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(4000, 0));
        youth.mAdapter.getOnItemClickListener().onItemClick(youth.mAdapter, null, 0);
        YouthVideoPlayActivity play = (YouthVideoPlayActivity) follow("the video");
        ShadowLooper.idleMainLooper();
        assertEquals(url, play.getIntent().getStringExtra("url"));
        assertFalse(play.isFinishing());
    }
}
