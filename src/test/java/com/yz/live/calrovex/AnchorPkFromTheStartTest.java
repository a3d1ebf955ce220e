package com.yz.live.calrovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.brivovia.im.sdk.msg.MsgHelper;

import com.orhanobut.hawk.Hawk;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.bytedance.core.v4.effect.EffectManager;
import com.yz.live.bytedance.model.EffectBackup;
import com.yz.live.bytedance.utils.CommonUtils;
import com.yz.live.calrovex.ui.activity.LivePublishActivity;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.pkprop.PKPropCountdownHelper;
import com.yz.live.calrovex.ui.fragment.ContributeListDialogFrag;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.widget.PKDetailDialog;
import com.yz.live.calrovex.ui.fragment.PKConfirmFragment;
import com.yz.live.calrovex.ui.fragment.PkResultFragment;
import com.yz.live.calrovex.ui.fragment.VideoLivePreviewFragment;
import com.yz.live.calrovex.ui.fragment.WishSetDialog;
import com.yz.live.calrovex.ui.fragment.effect.StickerDialog;
import com.yz.live.calrovex.ui.fragment.effect.StickerRVAdapter;
import com.yz.live.calrovex.zego.videocapture.VideoCaptureFactoryDemo;
import com.yz.live.recommendcp.R;


import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import pb_msg_pk_room.PkRoom;
import sollelio.ServiceOuterClass;
import standin.rest.Accounts;
import standin.rest.LivePkPropRoutes;
import standin.rest.LivePropRoutes;

/**
 * An anchor who went live from the app's start (login, the home's live button, the preview, the
 * publish screen) gets another anchor's PK invitation and plays the PK to its result (a viewer's PK
 * prop on its panel, the won PK's result and punishment there, its points and streak in its record); on the way, the
 * first sticker picked in the preview on a fresh install is on the effect engine and kept, and its
 * header shows its name and its watchers' count.
 */
public class AnchorPkFromTheStartTest extends AnchorLiveTestBase {

    @Test
    public void anAnchorLiveFromTheAppGetsAnInvitationAndPlaysThePkToItsResult() throws Exception {
        VideoLivePreviewFragment preview = openPreview("8613900000021");
        long me = YzUserManager.getUid();
        show(preview.requireActivity(), "preview");
        // a fresh install (no effect settings kept): the sticker panel's first tap is on the engine and kept
        preview.stickerTv.performClick();
        StickerDialog[] stickers = new StickerDialog[1];
        await("the sticker panel", () -> (stickers[0] = (StickerDialog) preview.getChildFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof StickerDialog).findFirst().orElse(null)) != null && stickers[0].recycler != null);
        // the stickers side by side; the user scrolls the list to the fifth (cat ears), whole on the screen
        await("the stickers listed", () -> stickers[0].recycler.getChildCount() > 1);
        showWindow(stickers[0], "stickers");
        ((LinearLayoutManager) stickers[0].recycler.getLayoutManager()).scrollToPositionWithOffset(4, 0);
        await("the fifth sticker whole", () -> stickers[0].recycler.findViewHolderForAdapterPosition(4) != null
                && offScreen(((StickerRVAdapter.ViewHolder) stickers[0].recycler.findViewHolderForAdapterPosition(4)).itemLayout).isEmpty());
        StickerRVAdapter.ViewHolder ears = (StickerRVAdapter.ViewHolder) stickers[0].recycler.findViewHolderForAdapterPosition(4);
        EffectManager engine = VideoCaptureFactoryDemo.getInstance().getVideoCaptureFromCamera2().getEffectHelper().effectManager;
        // the panel drops a tap within half a second of its last one: the user's last tap was long ago
        CommonUtils.lastClickTime = 0;
        ears.itemLayout.performClick();
        await("the sticker on the engine", () -> String.valueOf(engine.renderManager.stickerPath).endsWith("stickers/maoerduo"));
        assertTrue(engine.renderManager.filterPath.endsWith("Filter_24_Po2"));
        stickers[0].dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(Hawk.<EffectBackup>get("key_effect_backup").getSticker().endsWith("stickers/maoerduo"));
        preview.tvStart.performClick();
        LivePublishActivity publish = (LivePublishActivity) follow("the publish screen");
        // two viewers come in as the room goes live at the back end
        await("the room live", () -> rest.live.room(me) != null && rest.live.room(me).live);
        StandInServersBase servers = standIns();
        for (String mobile : new String[]{"8613900000024", "8613900000025"}) {
            servers.postAs(rest.accounts.registerMobile(mobile), "liveshowcenter/api/room/heart-beat", "{\"roomId\":\"" + me + "\"}");
        }
        LayerFragment layer = awaitTheLive(publish);
        // the anchor's header (with its stream-quality control) and bottom row lie on the screen, over the video
        for (int id : new int[]{R.id.ll_info, R.id.iv_more, R.id.rl_anchor_message, R.id.iv_anchor_func,
                R.id.iv_anchor_share, R.id.iv_anchor_menu_sticker, R.id.iv_pk, R.id.anchor_wish_set_img, R.id.iv_close, R.id.tv_live_quality}) {
            assertTrue(publish.getResources().getResourceEntryName(id), onScreen(layer.getView().findViewById(id)));
        }
        await("the watchers' count", () -> layer.headerPannel.onlineNumView.getText().toString().startsWith("2"));
        assertEquals(YzUserManager.getUserInfo().getNickName(), layer.headerPannel.anchorNameView.getText().toString());
        show(publish, "anchor-header");

        // the anchor's wishes the server keeps, listed one under another from the wish button
        rest.wishes.addWish(rest.accounts.user(me), rest.live.addGift(1, "lily", 50), 5, "a dance");
        rest.wishes.addWish(rest.accounts.user(me), rest.live.addGift(1, "tulip", 20), 10, "a song");
        layer.mWishIv.performClick();
        await("the wishes", () -> layer.getChildFragmentManager().findFragmentByTag(WishSetDialog.TAG) instanceof WishSetDialog
                && ((WishSetDialog) layer.getChildFragmentManager().findFragmentByTag(WishSetDialog.TAG)).recyclerView.getChildCount() > 2);
        WishSetDialog wishes = (WishSetDialog) layer.getChildFragmentManager().findFragmentByTag(WishSetDialog.TAG);
        ShadowLooper.idleMainLooper();
        assertEquals("", offScreen(wishes.recyclerView.getChildAt(0).findViewById(R.id.item_wish_del_img),
                wishes.recyclerView.getChildAt(1).findViewById(R.id.item_wish_del_img)));
        showWindow(wishes, "anchor-wishes");
        wishes.dismissAllowingStateLoss();

        // another anchor invites this one
        StandInServersBase.Peer rival = servers.new Peer("8613900000022");
        // which this one already follows
        rest.user.setFollowing(me, rival.user.id, true);
        rival.send(ServiceOuterClass.Service.pk_room, me, PkRoom.PKInviteReq.newBuilder().setPkTopic("sing").build());
        await("the invitation", () -> layer.pkLaunchDialog.isAdded() && confirmPage(layer) != null && confirmPage(layer).tvAgree != null);
        assertEquals(rival.user.nickName, confirmPage(layer).tvPkName.getText().toString());
        show(publish, "pk-overlay");
        showDialog(layer.pkLaunchDialog, "pk-invitation");
        confirmPage(layer).tvAgree.performClick();
        rival.next(PkRoom.PKStartNotify.getDescriptor().getFullName());
        await("the PK", layer::isPkStarted);
        // the rival followed: its follow button on the PK panel stays hidden
        await("the rival's relation", () -> layer.pkPanel.ivOpponentAttention != null && layer.pkPanel.ivOpponentAttention.getVisibility() == View.GONE);
        // the two anchors' videos lie side by side, the rival's on the right
        await("the PK's videos", () -> publish.publishFragment.getPkPlayFragment() != null
                && offScreen(publish.publishFragment.getPkPlayFragment().getLeftTextureView(),
                        publish.publishFragment.getPkPlayFragment().getRightTextureView()).isEmpty());
        View left = publish.publishFragment.getPkPlayFragment().getLeftTextureView();
        View right = publish.publishFragment.getPkPlayFragment().getRightTextureView();
        assertTrue(left.getRight() <= right.getLeft() && left.getTop() == right.getTop() && left.getHeight() == right.getHeight());
        show(publish, "pk-panel");
        for (View part : new View[]{layer.pkPanel.pkProgressView, layer.pkPanel.tvLeftPkValue, layer.pkPanel.tvRightPkValue,
                layer.pkPanel.waveLeft, layer.pkPanel.waveRight, layer.pkPanel.vSeatL, layer.pkPanel.vSeatR}) {
            assertTrue(onScreen(part));
        }

        // a viewer's gift in the PK: the anchor's seats hear the PK's record, and open its contributors
        Accounts.User viewer = rest.accounts.registerMobile("8613900000023");
        viewer.chargeCoinBalance = 100;
        servers.postAs(viewer, "liveshowcenter/api/sendNewGift", "{\"giftId\":" + rest.live.addGift(1, "rose", 10).id
                + ",\"roomId\":" + me + ",\"actorId\":" + me + ",\"giftNumber\":3}");
        await("the PK's record", () -> layer.pkPanel.pkRecordId != null);
        layer.pkPanel.vSeatL.performClick();
        await("the contributors", () -> layer.getChildFragmentManager().findFragmentByTag(ContributeListDialogFrag.TAG) != null
                && ((ContributeListDialogFrag) layer.getChildFragmentManager().findFragmentByTag(ContributeListDialogFrag.TAG)).mRecyclerView != null);
        ContributeListDialogFrag contributors = (ContributeListDialogFrag) layer.getChildFragmentManager().findFragmentByTag(ContributeListDialogFrag.TAG);
        ArrayList<LiveCommonRankListResponse> listed = contributors.getArguments().getParcelableArrayList(ContributeListDialogFrag.EXTRA_LIST_KEY);
        assertEquals(viewer.id, listed.get(0).getUserId());
        assertEquals(30, listed.get(0).getScore());
        assertEquals("Contribution ranking", contributors.mTvTitle.getText().toString());
        showWindow(contributors, "pk-contributors");
        contributors.dismissAllowingStateLoss();
        // the viewer uses a coffee from its backpack: it runs on the anchor's side of the PK panel
        LivePropRoutes.Prop coffee = new LivePropRoutes.Prop(PKPropCountdownHelper.PROP_COFFEE, "coffee", LivePkPropRoutes.PROP_PK, 0, 0);
        rest.props.addProp(viewer, coffee, 1);
        // the app's frames come as the clock moves on in small steps, so the prop's countdown runs as the anchor sees it
        ShadowChoreographer.setPaused(true);
        servers.postAs(viewer, "liveshowcenter/api/pk/use-pk-prop", "{\"goodsId\":\"" + coffee.goodsId
                + "\",\"goodsType\":\"4\",\"actorId\":\"" + me + "\",\"qty\":\"1\"}");
        ViewGroup selfProps = layer.getView().findViewById(R.id.ll_self_prop);
        await("the viewer's coffee on the PK panel", () -> selfProps.getChildCount() > 0
                && offScreen(selfProps.getChildAt(0).findViewById(R.id.tv_name)).isEmpty());
        assertEquals("+10%", ((TextView) selfProps.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        show(publish, "pk-viewer-prop");
        ShadowChoreographer.setPaused(false);

        // the rival runs away: the anchor wins; its record shows both anchors, and after the punishment the result page
        im.videoPks.punishDuration = 30;
        rival.send(ServiceOuterClass.Service.pk_room, me, PkRoom.PKEscapeReq.getDefaultInstance());
        await("the PK's end", () -> layer.pkPanel.gameOverNotify != null);
        assertEquals(me, layer.pkPanel.gameOverNotify.getWinnerId());
        // the won PK's result: the victory effect over the anchor's half, the rival's lost mark, the MVP panel, and the punishment's countdown
        await("the punishment", () -> layer.pkPanel.pkState == 5 && layer.pkPanel.svgaVictory.isShown());
        assertTrue(layer.pkPanel.svgaVictory.getLeft() == layer.pkPanel.waveLeft.getLeft() && layer.pkPanel.svgaVictory.getRight() == layer.pkPanel.waveLeft.getRight());
        assertTrue(layer.pkPanel.ivFailRight.isShown() && layer.pkPanel.flMvpContainer.isShown() && !layer.pkPanel.ivFailLeft.isShown());
        assertEquals(publish.getString(R.string.punishment), layer.pkPanel.tvPkName.getText().toString());
        // the countdown shows the punishment's time left as the app's clock reads it (the stand-in's clock is the real one)
        String[] shown = layer.pkPanel.tvCountDown.getText().toString().split(":");
        long punishmentLeft = layer.pkPanel.gameOverNotify.getEndTime() - MsgHelper.getCurrentTime();
        assertTrue(String.join(":", shown) + " for " + punishmentLeft, Math.abs(Long.parseLong(shown[0]) * 60 + Long.parseLong(shown[1]) - punishmentLeft) <= 1);
        show(publish, "pk-won");
        // from then on the panel asks no more for the PK's contributions, and no toast shows
        int toasts = ShadowToast.shownToastCount();
        List<String> asked = new CopyOnWriteArrayList<>();
        Handler requests = new Handler() {
            @Override public void publish(LogRecord record) {
                if (record.getMessage().startsWith("--> GET")) {
                    asked.add(record.getMessage());
                }
            }
            @Override public void flush() {
            }
            @Override public void close() {
            }
        };
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(requests);
        // the MVP panel gone, the countdown bar shows the punishment
        await("the punishment's countdown", () -> !layer.pkPanel.flMvpContainer.isShown() && layer.pkPanel.tvCountDown.isShown());
        show(publish, "pk-punishment");
        layer.mTvPkEnd.performClick();
        await("the PK's record", () -> record(layer) != null && record(layer).otherNameText != null
                && rival.user.nickName.equals(record(layer).otherNameText.getText().toString()));
        assertEquals("30", record(layer).selfProgressText.getText().toString());
        // the won PK's points, the wins in a row it brings and the day's PKs
        assertEquals("+30", record(layer).stateScoreText.getText().toString());
        assertEquals("1 wins in a row", record(layer).consecutiveTitleText.getText().toString());
        assertEquals("Today: 1 matches", record(layer).cumulationTitleText.getText().toString());
        assertEquals("+30", record(layer).cumulationScoreText.getText().toString());
        showDialog(record(layer), "pk-record");
        record(layer).dismissAllowingStateLoss();
        await("the result page", () -> layer.getChildFragmentManager().findFragmentByTag(PkResultFragment.TAG) != null);
        Logger.getLogger(OkHttpClient.class.getName()).removeHandler(requests);
        assertEquals(toasts, ShadowToast.shownToastCount());
        // (the record's own request among those sent, none for the contributions)
        assertTrue(asked.toString(), asked.stream().anyMatch(request -> request.contains("pk/pk-detail"))
                && asked.stream().noneMatch(request -> request.contains("pk/contribute-info")));
        show(publish, "pk-result");
        showWindow((DialogFragment) layer.getChildFragmentManager().findFragmentByTag(PkResultFragment.TAG), "pk-result-window");
        // going live, the anchor's own room answered its mute state (no "No such room")
        assertFalse(ShadowToast.showedToast("No such room"));
    }

    /** A picture of a dialog's window as the code sizes it. */
    private static void showWindow(DialogFragment screen, String name) throws Exception {
        ShadowLooper.idleMainLooper();
        View window = screen.getDialog().getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-" + name + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Whether the view is shown whole on the screen. */
    private static boolean onScreen(View view) {
        Rect visible = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(visible) && visible.height() == view.getHeight() && view.getHeight() > 0;
    }

    private static PKDetailDialog record(LayerFragment layer) {
        return (PKDetailDialog) layer.getChildFragmentManager().findFragmentByTag("PKDetailDialog");
    }

    /** Draws the dialog's window, laid out on the screen's size, to target/start-NAME.png. */
    private static void showDialog(DialogFragment screen, String name) throws Exception {
        ShadowLooper.idleMainLooper();
        View root = screen.getDialog().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap picture = Bitmap.createBitmap(360, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-" + name + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static PKConfirmFragment confirmPage(LayerFragment layer) {
        return (PKConfirmFragment) layer.pkLaunchDialog.getChildFragmentManager().findFragmentByTag(PKConfirmFragment.TAG);
    }
}
