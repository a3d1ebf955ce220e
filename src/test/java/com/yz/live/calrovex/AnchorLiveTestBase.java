package com.yz.live.calrovex;

import static com.yz.live.AppStartForTests.verifyTheAnchor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.MainActivity;
import com.yz.live.R;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.bytedance.presenter.ResUnZipPresenter;
import com.yz.live.calrovex.ui.activity.LivePreviewActivity;
import com.yz.live.calrovex.ui.activity.LivePublishActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.VideoLivePreviewFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import valnorex.LiveRoom;

/** An anchor live from the app's start (the main screen's live button, the preview's start) and its tools. */
public abstract class AnchorLiveTestBase extends StartTestBase {

    static void tap(View view) {
        assertEquals("", offScreen(view));
        view.performClick();
    }

    /** The anchor (a new one, verified) goes live from the main screen's live button and the preview's start. */
    LivePublishActivity goLive(String mobile) throws Exception {
        VideoLivePreviewFragment preview = openPreview(mobile);
        long me = YzUserManager.getUid();
        tap(preview.tvStart);
        LivePublishActivity publish = (LivePublishActivity) follow("the publish screen");
        await("the room live", () -> rest.live.room(me) != null && rest.live.room(me).live);
        return publish;
    }

    /**
     * The anchor (a new one, verified, its camera and microphone granted; the effect resources the splash
     * downloaded) opens the preview from the main screen's live button; answers the preview, its cover's state known.
     */
    VideoLivePreviewFragment openPreview(String mobile) throws Exception {
        MainActivity main = startLoggedIn(mobile);
        long me = YzUserManager.getUid();
        verifyTheAnchor(rest, me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        await("the effect resources", () -> ResUnZipPresenter.getInstance().isUnzipped());
        main.findViewById(R.id.iv_live).performClick();
        LivePreviewActivity previewScreen = (LivePreviewActivity) follow("the preview");
        VideoLivePreviewFragment preview = (VideoLivePreviewFragment) previewScreen.fragments.get(0);
        await("the cover's state", () -> preview.coverState != 0);
        return preview;
    }

    StandInServersBase standIns() {
        return StandInServersBase.of(rest, im);
    }

    static LayerFragment awaitTheLive(LivePublishActivity publish) throws Exception {
        await("the live", () -> publish.publishFragment.mIsPublishing && publish.getLayerFragment() != null
                && publish.getLayerFragment().isInitialize);
        return publish.getLayerFragment();
    }

    /** Another anchor live at the IM stand-in (and so at the back end). */
    StandInServersBase.Peer goLive(StandInServersBase servers, String mobile) throws Exception {
        StandInServersBase.Peer anchor = servers.new Peer(mobile);
        anchor.send(ServiceOuterClass.Service.live_room, anchor.user.id, LiveRoom.LiveStartReq.newBuilder().setRoomType(LiveRoom.RoomType.Video).build());
        anchor.next(LiveRoom.RoomInfo.getDescriptor().getFullName());
        return anchor;
    }

    /** The peer's next push of the name, heard while the app's looper runs (await its end). */
    static java.util.concurrent.CompletableFuture<Comm.PBMessage> hear(StandInServersBase.Peer peer, String pbName) {
        return java.util.concurrent.CompletableFuture.supplyAsync(() -> {
            try {
                return peer.next(pbName);
            } catch (Exception e) {
                throw new java.util.concurrent.CompletionException(e);
            }
        });
    }

    /** Opens the anchor's tools and answers their grid. */
    static RecyclerView openTools(LayerFragment layer) throws Exception {
        tap(layer.getView().findViewById(R.id.iv_anchor_func));
        ShadowLooper.idleMainLooper();
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        await("the tools", () -> grid.getChildCount() > 6);
        return grid;
    }

    /** The tool whose label is the string. */
    static View item(RecyclerView grid, int label) {
        String text = grid.getResources().getString(label);
        for (int i = 0; i < grid.getChildCount(); i++) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            grid.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no tool " + text);
    }
}
