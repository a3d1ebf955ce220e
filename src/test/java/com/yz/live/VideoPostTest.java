package com.yz.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.yz.live.basiclib.utils.PathUtils;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.utils.TaskManager;
import com.yz.live.trendscp.ui.activity.PublishDynamicActivity;
import com.yz.live.trendscp.ui.activity.VideoEditActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.rest.Accounts;
import standin.rest.DiscoverApiServiceRoutes;
import standin.rest.TrendsApiServiceRoutes;

/**
 * A video post from the start: the ffmpeg library the start downloads lets the Moments publish
 * screen's video button pick a video, which a long one takes through VideoEditActivity's cut to the
 * server.
 */
public class VideoPostTest extends StartTestBase {

    @Test
    public void aVideoPostFromTheStartRunsThroughTheEditorToTheServer() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000062");
        me.userLevel = 5;
        // newbie task 44 held done and unclaimed: opening the Moments tab claims it not (a claim would take it to 3)
        DiscoverApiServiceRoutes.Task newbie = rest.discover.addTask(44, me.id, DiscoverApiServiceRoutes.TASK_TYPE_NEWBIE, "newbie", "comment on a moment", 5);
        newbie.status = 2;
        MainActivity main = startLoggedIn(me.mobile);
        // the ffmpeg library, which the start downloads, lets the video button pick
        await("the ffmpeg library", () -> new File(main.getDir("libs", Context.MODE_PRIVATE), AppConstants.RX_FFMPEG_SO_NAME).exists());
        await("the task list", () -> TaskManager.getInstance().taskListResponse != null);
        main.findViewById(R.id.tab_trends).performClick();
        ShadowLooper.idleMainLooper();
        main.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.iv_more).performClick();
        PublishDynamicActivity publish = (PublishDynamicActivity) follow("the publish screen");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File video = new File(publish.getCacheDir(), "trip.mp4");
        byte[] bytes = new byte[64 * 1024];
        new Random(7).nextBytes(bytes);
        Files.write(video.toPath(), bytes);
        publish.findViewById(R.id.v_video).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

        // the screen reads the length of its copy of the video (made on a worker): 40 s, to be cut
        File[] copies;
        while ((copies = new File(PathUtils.getExternalCachePath(), "temp").listFiles()) == null || copies.length == 0
                || copies[0].length() < bytes.length) {
            Thread.sleep(20);
        }
        ShadowMediaMetadataRetriever.addMetadata(copies[0].getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "40000");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(copies[0].getPath()), new ShadowMediaPlayer.MediaInfo(40000, 0));
        ShadowActivity.IntentForResult[] editor = new ShadowActivity.IntentForResult[1];
        await("the editor", () -> (editor[0] = shadowOf(publish).getNextStartedActivityForResult()) != null
                && editor[0].intent.hasExtra(VideoEditActivity.KEY_INPUT_PATH));
        VideoEditActivity edit = start(VideoEditActivity.class, editor[0].intent);
        edit.tvConfirm.performClick();
        await("the cut", edit::isFinishing);
        shadowOf(publish).receiveResult(editor[0].intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        show(publish, "publish-video");
        publish.mTvPublish.performClick();
        await("the post", publish::isFinishing);
        TrendsApiServiceRoutes.Post post = rest.trends.posts.get(0);
        assertEquals(1, post.mediaType);
        assertArrayEquals(bytes, rest.file(post.media.get(0).substring(rest.getBaseUrl().length())));
        assertEquals(2, newbie.status);
    }
}
