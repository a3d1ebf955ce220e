package com.yz.live.calrovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.calrovex.StandInServersBase;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.LiveFinishAnchorFragment;
import com.yz.live.calrovex.ui.fragment.LivePublishFragment;
import com.yz.live.calrovex.ui.widget.LiveNoticeEditDialog;
import com.yz.live.calrovex.ui.widget.LiveSettingDialog;
import com.yz.live.calrovex.ui.widget.paster.LivePasterDialog;
import com.yz.live.calrovex.ui.widget.paster.fragment.PicPasterFragment;
import com.yz.live.calrovex.ui.widget.paster.fragment.PicPasterItemFragment;
import com.yz.live.calrovex.ui.widget.paster.utils.PasterDownLoadUtils;
import com.yz.live.calrovex.zego.videocapture.VideoCaptureFactoryDemo;
import com.yz.live.calrovex.zego.videocapture.VideoCaptureFromCamera2;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.im.VideoLives;
import standin.rest.Accounts;

/**
 * Going live (LivePublishActivity and its LivePublishFragment) against the stand-in REST and IM
 * servers and the Zego stand-in: the IM live start gives the push address, the stream is published
 * and seen by a viewer, and stopping shows LiveFinishAnchorFragment with the back end's totals; the
 * overlay's settings (camera, light, the room's notice) and stickers on the picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, instrumentedPackages = "cn.brivovia.im.sdk")
public class LivePublishTest extends StandInServersBase {

    private Accounts.User anchor;
    private ZegoLiveRoom viewerDevice;
    private ActivityController<LivePublishActivity> controller;

    @Before
    public void setUpAnchor() {
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        anchor = me;
        UserInfo info = YzUserManager.getUserInfo();
        info.setUserLevel("0");
        YzUserManager.saveUserInfo(info);
    }

    @After
    public void closeScreen() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        if (viewerDevice != null) {
            viewerDevice.logoutRoom();
        }
    }

    /** What the preview starts: the publish screen with the preview's choices. */
    private LivePublishFragment goLive() throws InterruptedException {
        Intent intent = new Intent(BaseApplication.getInstance(), LivePublishActivity.class)
                .putExtra("PUBLISH_TITLE", "tonight").putExtra("ENABLE_FRONT_CAM", true)
                .putExtra("ENABLE_TORCH", false).putExtra("ENABLE_MIRROR", true).putExtra("APP_ORIENTATION", 0);
        controller = Robolectric.buildActivity(LivePublishActivity.class, intent).setup();
        LivePublishFragment publish = controller.get().publishFragment;
        await(() -> publish.mIsPublishing && controller.get().getLayerFragment() != null
                && controller.get().getLayerFragment().isInitialize);
        return publish;
    }

    @Test
    public void goesLiveIsSeenByAViewerAndStopsWithTheBackEndsTotals() throws Exception {
        AppCache.setDeviceInfo("Shenzhen"); // as the location found it
        LivePublishFragment publish = goLive();
        assertTrue(imServer.videoLives.live.contains(anchor.id));
        assertEquals(VideoLives.pushAddress(anchor.id), publish.mPublishAddress);
        assertTrue(server.live.room(anchor.id).live);
        assertEquals(anchor.id, server.recommend.liveRooms().get(0).actor.id);
        // once published, the anchor's device is told to the back end (update-live-info)
        await(() -> "Shenzhen".equals(server.anchor.lives.get(anchor.id).deviceInfo));

        // a viewer's device in the room finds the anchor's stream
        Accounts.User viewer = server.accounts.registerMobile("8613400000001");
        ZegoLiveRoom.setUser(String.valueOf(viewer.id), viewer.nickName);
        viewerDevice = new ZegoLiveRoom();
        List<String> streams = new ArrayList<>();
        viewerDevice.loginRoom(String.valueOf(anchor.id), 2, (errorCode, infos) -> {
            for (ZegoStreamInfo info : infos) {
                streams.add(info.streamID);
            }
        });
        await(() -> streams.contains(publish.mPublishStreamID));
        // the viewer is in the room at the back end and sends the anchor 30 coins' worth of gifts
        server.live.room(anchor.id).viewers.add(viewer.id);
        anchor.receiveCoinBalance += 30;

        // back, and yes to leaving
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> controller.get().finishAnchorFragment != null && controller.get().finishAnchorFragment.isAdded());
        LiveFinishAnchorFragment finish = controller.get().finishAnchorFragment;
        await(() -> "30".contentEquals(finish.tvLiveAwardNum.getText()));
        assertEquals("1", finish.tvLiveAudienceNum.getText().toString());
        assertFalse(imServer.videoLives.live.contains(anchor.id));
        assertFalse(server.live.room(anchor.id).live);
        assertTrue(server.recommend.liveRooms().isEmpty());
    }

    /** The overlay's settings button (LiveSettingDialog's rows: 1 light, 2 camera, 5 notice). */
    private LiveSettingDialog openSettings(LayerFragment layer) {
        layer.iv_anchor_func.performClick();
        ShadowLooper.idleMainLooper();
        return (LiveSettingDialog) ShadowDialog.getLatestDialog();
    }

    private static void tapRow(RecyclerView list, int position, int viewId) throws InterruptedException {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        BaseViewHolder row = (BaseViewHolder) list.findViewHolderForAdapterPosition(position);
        (viewId == 0 ? row.itemView : row.getView(viewId)).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theSettingsTurnTheCameraAndItsLightWhichTheFrontCameraTurnsOff() throws Exception {
        LivePublishFragment publish = goLive();
        RecyclerView rows = openSettings(controller.get().getLayerFragment()).findViewById(R.id.recycler_view);
        tapRow(rows, 2, 0);
        assertFalse(publish.mEnableFrontCam);
        tapRow(rows, 1, 0);
        assertTrue(publish.mEnableTorch);
        tapRow(rows, 2, 0);
        assertTrue(publish.mEnableFrontCam);
        assertFalse(publish.mEnableTorch);
    }

    @Test
    public void aNoticeSetInTheSettingsIsKeptByTheServerAndShownInTheRoom() throws Exception {
        goLive();
        LayerFragment layer = controller.get().getLayerFragment();
        tapRow(openSettings(layer).findViewById(R.id.recycler_view), 5, 0);
        await(() -> ShadowDialog.getLatestDialog() instanceof LiveNoticeEditDialog);
        LiveNoticeEditDialog editor = (LiveNoticeEditDialog) ShadowDialog.getLatestDialog();
        editor.contentEdit.setText("Live every night at nine");
        editor.contentEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> "Live every night at nine".equals(server.anchor.notices.get(anchor.id)));
        await(() -> "Live every night at nine".contentEquals(layer.tvNotice.getText()));
        assertEquals(View.VISIBLE, layer.llNotice.getVisibility());
    }

    @Test
    public void aStickerPickedGoesOnThePictureAndToTheCapture() throws Exception {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String url = server.anchor.addSticker(0, png.toByteArray());
        goLive();
        LayerFragment layer = controller.get().getLayerFragment();
        layer.getView().findViewById(R.id.iv_anchor_menu_sticker).performClick();
        ShadowLooper.idleMainLooper();
        LivePasterDialog stickers = (LivePasterDialog) layer.getChildFragmentManager().findFragmentByTag("LivePasterDialog");
        PicPasterFragment pictures = (PicPasterFragment) stickers.adapter.getItem(0);
        await(() -> pictures.pageFragments != null && PasterDownLoadUtils.getInstance().isDownloaded(url));
        // the first cell picks from the gallery, the server's sticker follows
        tapRow(((PicPasterItemFragment) pictures.pageFragments.get(0)).rvGift, 1, R.id.iv_pic);
        assertEquals(1, layer.stickyView.stickies.size());
        VideoCaptureFromCamera2 capture = VideoCaptureFactoryDemo.getInstance().getVideoCaptureFromCamera2();
        assertTrue(capture.bitmaps.get(String.valueOf(layer.stickyView.stickies.keyAt(0))) == layer.stickyView.stickies.valueAt(0).bitmap);
        assertFalse(stickers.isAdded());
    }
}
