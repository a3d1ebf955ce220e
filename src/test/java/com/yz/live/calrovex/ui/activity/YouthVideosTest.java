package com.yz.live.calrovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.R;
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
        // the list's rows on the screen, the no-network and load-failure parts hidden with their buttons
        RecyclerView list = youth.findViewById(R.id.recycler_view);
        await("the rows", () -> list.getChildCount() == 2);
        assertEquals("", offScreen(list.getChildAt(0), list.getChildAt(1)));
        assertFalse(youth.findViewById(R.id.tv_refresh).isShown() || youth.findViewById(R.id.tv_to_help).isShown()
                || youth.findViewById(R.id.tv_reload).isShown());

        // The video plays (the device's player knows it): the page stays open, as it closes on an error.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(4000, 0));
        list.getChildAt(0).performClick();
        YouthVideoPlayActivity play = (YouthVideoPlayActivity) follow("the video");
        ShadowLooper.idleMainLooper();
        assertEquals(url, play.getIntent().getStringExtra("url"));
        assertFalse(play.isFinishing());
    }
}
