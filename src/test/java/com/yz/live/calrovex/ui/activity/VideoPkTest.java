package com.yz.live.calrovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.bytedance.utils.LanguageUtil;
import androidx.fragment.app.Fragment;

import com.yz.live.calrovex.R;
import com.yz.live.calrovex.StandInServersBase;
import com.yz.live.calrovex.bean.PKingListResponseBean;
import com.yz.live.calrovex.bean.RecentPKResponseBean;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.LivePublishFragment;
import com.yz.live.calrovex.ui.fragment.PKConfirmFragment;
import com.yz.live.calrovex.ui.fragment.PKLevelDialogFragment;
import com.yz.live.calrovex.ui.fragment.PKingListFragment;
import com.yz.live.calrovex.ui.fragment.PkFrListFragment;
import com.yz.live.calrovex.ui.fragment.PKActorLevelFragment;
import com.yz.live.calrovex.ui.fragment.PKLevelRankFragment;
import com.yz.live.calrovex.ui.fragment.PkMatchFragment;
import com.yz.live.calrovex.ui.fragment.PkModelFragment;
import com.yz.live.calrovex.ui.fragment.PkResultFragment;
import com.yz.live.calrovex.ui.fragment.RecentPKFragment;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import pb_msg_pk_room.PkRoom;
import com.zego.zegoliveroom.ZegoLiveRoom;

import sollelio.ServiceOuterClass;
import standin.rest.Accounts;

/**
 * A video PK between two live anchors over the IM stand-in: the app's anchor, live on the publish
 * screen, gets another anchor's invitation on the PK confirm page, accepts it, both are in the PK
 * and the app shows the PK panel, and the PK ends with the result both hear.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, instrumentedPackages = "cn.brivovia.im.sdk")
public class VideoPkTest extends StandInServersBase {

    private ActivityController<LivePublishActivity> controller;
    private ZegoLiveRoom rivalDevice;

    @Before
    public void setUpAnchor() {
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        UserInfo info = YzUserManager.getUserInfo();
        info.setUserLevel("0");
        YzUserManager.saveUserInfo(info);
    }

    @After
    public void closeScreen() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        if (rivalDevice != null) {
            rivalDevice.logoutRoom();
        }
    }

    private LayerFragment goLive() throws InterruptedException {
        Intent intent = new Intent(BaseApplication.getInstance(), LivePublishActivity.class)
                .putExtra("PUBLISH_TITLE", "tonight").putExtra("ENABLE_FRONT_CAM", true)
                .putExtra("ENABLE_TORCH", false).putExtra("ENABLE_MIRROR", true).putExtra("APP_ORIENTATION", 0);
        controller = Robolectric.buildActivity(LivePublishActivity.class, intent).setup();
        LivePublishFragment publish = controller.get().publishFragment;
        await(() -> publish.mIsPublishing && controller.get().getLayerFragment() != null
                && controller.get().getLayerFragment().isInitialize);
        return controller.get().getLayerFragment();
    }

    @Test
    public void anInvitationAcceptedOnTheConfirmPageStartsThePkThatEndsWithAResult() throws Exception {
        imServer.videoPks.punishDuration = 10;
        LayerFragment layer = goLive();
        Peer rival = new Peer("8613900000002");
        // the rival anchor's device publishes its stream in its own room
        String rivalStream = String.valueOf(rival.user.id);
        ZegoLiveRoom.setUser(rivalStream, rival.user.nickName);
        rivalDevice = new ZegoLiveRoom();
        rivalDevice.loginRoom(rivalStream, 1, (errorCode, streams) -> {
        });
        rivalDevice.startPublishing2(rivalStream, "rival", 0, null, null, 0);
        rival.send(ServiceOuterClass.Service.pk_room, me.id, PkRoom.PKInviteReq.newBuilder().setPkTopic("sing").build());

        // the invitation: who and what, on the confirm page
        await(() -> layer.pkLaunchDialog.isAdded() && confirmPage(layer) != null && confirmPage(layer).tvAgree != null);
        PKConfirmFragment confirm = confirmPage(layer);
        assertEquals(rival.user.nickName, confirm.tvPkName.getText().toString());
        assertEquals("sing", confirm.tvPkTopic.getText().toString());
        confirm.tvAgree.performClick();

        // both anchors are in the PK: the rival hears of it, the app shows the PK panel
        PkRoom.PKStartNotify started = PkRoom.PKStartNotify.parseFrom(
                rival.next(PkRoom.PKStartNotify.getDescriptor().getFullName()).getPbData());
        assertEquals(me.id, started.getPeerId());
        await(layer::isPkStarted);
        assertFalse(layer.pkLaunchDialog.isAdded());
        assertEquals(View.VISIBLE, layer.pkPanel.root.getVisibility());
        assertEquals(rival.user.nickName, layer.pkPanel.tvRightNickname.getText().toString());
        // under the panel, the PK play screen plays the rival's stream beside the anchor's own
        assertNotNull(layer.liveFragment.getPkPlayFragment());
        await(() -> ZegoLiveRoom.playingStreams().contains(rivalStream));

        // a viewer's gift to the app's anchor scores in the PK, told to the room; the viewer follows it
        Accounts.User viewer = server.accounts.registerMobile("8613900000005");
        viewer.chargeCoinBalance = 100;
        sendGift(viewer, server.live.addGift(1, "rose", 10).id, 3);
        server.user.setFollowing(viewer.id, me.id, true);
        await(() -> layer.pkPanel.selfPkValue == 30);

        // the PK ranks from the overlay's PK level: the PKs under way list this one
        layer.clPkLevelRoot.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PKLevelDialogFragment ranks = (PKLevelDialogFragment) layer.getChildFragmentManager().findFragmentByTag(PKLevelDialogFragment.TAG);
        assertNotNull(ranks);
        await(() -> pkingList(ranks) != null && pkingList(ranks).adapter.getData().size() == 1);
        PKingListResponseBean listed = pkingList(ranks).adapter.getData().get(0);
        assertEquals(Set.of(me.id, rival.user.id), Set.of(listed.getActorLeft().getUserId(), listed.getActorRight().getUserId()));
        ranks.dismiss();

        // the rival runs away: both hear that the app's anchor won
        rival.send(ServiceOuterClass.Service.pk_room, me.id, PkRoom.PKEscapeReq.getDefaultInstance());
        PkRoom.PKGameOverNotify over = PkRoom.PKGameOverNotify.parseFrom(
                rival.next(PkRoom.PKGameOverNotify.getDescriptor().getFullName()).getPbData());
        assertEquals(me.id, over.getWinnerId());
        await(() -> layer.pkPanel.gameOverNotify != null);
        assertFalse(layer.isPkStarted());
        assertEquals(me.id, layer.pkPanel.gameOverNotify.getWinnerId());
        assertEquals(1, layer.pkPanel.gameOverNotify.getVictoryTimes());

        // the punishment over, the PK ends: the anchor's result page, a victory with the fan and coins it got
        await(() -> resultPage(layer) != null && resultPage(layer).mTvCoin != null
                && "30".equals(resultPage(layer).mTvCoin.getText().toString()));
        assertEquals("1", resultPage(layer).mTvFans.getText().toString());
        assertEquals(LanguageUtil.isChinese() ? R.mipmap.live_ic_pk_result_victory : R.mipmap.live_ic_pk_result_victory_en, shadowOf(resultPage(layer).mIvState.getDrawable()).getCreatedFromResId());
        resultPage(layer).dismissAllowingStateLoss();

        // the PK ranks hold the PK: the anchor's level, its recent PKs, the level ranking
        layer.clPkLevelRoot.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PKLevelDialogFragment after = (PKLevelDialogFragment) layer.getChildFragmentManager().findFragmentByTag(PKLevelDialogFragment.TAG);
        await(() -> page(after, PKActorLevelFragment.class) != null
                && "1".equals(page(after, PKActorLevelFragment.class).mTvCurSeasonCount.getText().toString()));
        assertEquals("100.0%", page(after, PKActorLevelFragment.class).mTvVictoryRate.getText().toString());
        await(() -> page(after, RecentPKFragment.class) != null && page(after, RecentPKFragment.class).adapter.getData().size() == 1);
        RecentPKResponseBean.ContentBean recent = page(after, RecentPKFragment.class).adapter.getData().get(0);
        assertEquals(rival.user.id, recent.getOpponent().getUserId());
        assertEquals(1, recent.getPkResultType());
        assertEquals(30, recent.getScoreChange());
        await(() -> page(after, PKLevelRankFragment.class) != null && page(after, PKLevelRankFragment.class).adapter.getData().size() == 1);
        assertEquals(me.id, page(after, PKLevelRankFragment.class).adapter.getData().get(0).getUserId());
    }

    @Test
    public void twoAnchorsMatchedAtRandomBothAgreeAndThePkStarts() throws Exception {
        LayerFragment layer = goLive();
        Peer rival = new Peer("8613900000006");
        // the app's anchor starts a random match from the PK button's first page, as another anchor does
        layer.mIvPk.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PkModelFragment modes = (PkModelFragment) layer.pkLaunchDialog.getChildFragmentManager().findFragmentByTag(PkModelFragment.fragmentTag);
        modes.getView().findViewById(R.id.v_random).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(layer.pkLaunchDialog.getChildFragmentManager().findFragmentByTag(PkMatchFragment.fragmentTag));
        rival.send(ServiceOuterClass.Service.pk_room, rival.user.id, PkRoom.PKEnqueueReq.newBuilder().setPkTypeValue(0).build());

        // the server matches the two with one of its topics; both are asked on their confirm pages
        PkRoom.PKMatchedNotify matched = PkRoom.PKMatchedNotify.parseFrom(
                rival.next(PkRoom.PKMatchedNotify.getDescriptor().getFullName()).getPbData());
        assertEquals(me.id, matched.getPeerId());
        await(() -> confirmPage(layer) != null && confirmPage(layer).tvAgree != null);
        assertEquals(rival.user.nickName, confirmPage(layer).tvPkName.getText().toString());
        assertEquals(matched.getPkTopic(), confirmPage(layer).tvPkTopic.getText().toString());
        confirmPage(layer).tvAgree.performClick();

        // both agree: the PK starts for both
        rival.send(ServiceOuterClass.Service.pk_room, me.id, PkRoom.PKAnswerReq.newBuilder().setAnswer(PkRoom.ANSWER.AGREE).build());
        rival.next(PkRoom.PKStartNotify.getDescriptor().getFullName());
        await(layer::isPkStarted);
        assertEquals(rival.user.nickName, layer.pkPanel.tvRightNickname.getText().toString());
        assertEquals(rival.user.id, (long) imServer.videoPks.peers.get(me.id));
    }

    @Test
    public void theAnchorInvitesALiveFriendFromThePkDialogAndThePkStartsOnTheFriendsYes() throws Exception {
        imServer.videoPks.duration = 5;
        LayerFragment layer = goLive();
        // a friend (each follows the other) who is live now
        Peer friend = new Peer("8613900000004");
        server.user.setFollowing(me.id, friend.user.id, true);
        server.user.setFollowing(friend.user.id, me.id, true);
        server.live.openRoom(friend.user);

        // the overlay's PK button, the friend PK, the friends listed by the server
        layer.mIvPk.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PkModelFragment modes = (PkModelFragment) layer.pkLaunchDialog.getChildFragmentManager().findFragmentByTag(PkModelFragment.fragmentTag);
        modes.getView().findViewById(R.id.v_friend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> friendList(layer) != null && friendList(layer).adapter != null && friendList(layer).adapter.getData().size() == 1);
        PkFrListFragment friends = friendList(layer);
        assertEquals(friend.user.id, friends.adapter.getData().get(0).getUserId());
        View invite = new View(friends.getContext());
        invite.setId(R.id.tv_pk);
        friends.adapter.getOnItemChildClickListener().onItemChildClick(friends.adapter, invite, 0);

        // the friend is asked, the anchor waits on the confirm page as the sponsor
        PkRoom.PKMatchedNotify asked = PkRoom.PKMatchedNotify.parseFrom(
                friend.next(PkRoom.PKMatchedNotify.getDescriptor().getFullName()).getPbData());
        assertEquals(me.id, asked.getPeerId());
        await(() -> confirmPage(layer) != null && confirmPage(layer).tvAgree != null && confirmPage(layer).sponsor);
        assertFalse(confirmPage(layer).tvAgree.isEnabled());

        // the friend's yes starts the PK for both
        friend.send(ServiceOuterClass.Service.pk_room, me.id, PkRoom.PKAnswerReq.newBuilder().setAnswer(PkRoom.ANSWER.AGREE).build());
        friend.next(PkRoom.PKStartNotify.getDescriptor().getFullName());
        await(layer::isPkStarted);
        assertEquals(friend.user.nickName, layer.pkPanel.tvRightNickname.getText().toString());

        // a viewer's gift to the friend, and the PK runs out: the app's anchor lost it, the victory effect lies over the friend's half
        Accounts.User viewer = server.accounts.registerMobile("8613900000007");
        viewer.chargeCoinBalance = 100;
        postAs(viewer, "liveshowcenter/api/sendNewGift", "{\"giftId\":" + server.live.addGift(1, "rose", 10).id + ",\"roomId\":"
                + friend.user.id + ",\"actorId\":" + friend.user.id + ",\"giftNumber\":1}");
        await(() -> layer.pkPanel.gameOverNotify != null && layer.pkPanel.svgaVictory.isShown());
        assertEquals(friend.user.id, layer.pkPanel.gameOverNotify.getWinnerId());
        assertEquals(layer.pkPanel.waveRight.getLeft(), layer.pkPanel.svgaVictory.getLeft());
        assertEquals(layer.pkPanel.waveRight.getRight(), layer.pkPanel.svgaVictory.getRight());
        assertTrue(layer.pkPanel.ivFailLeft.isShown() && !layer.pkPanel.ivFailRight.isShown());
    }

    /** A gift sent in the app's anchor's room, as another member's app sends it. */
    private void sendGift(Accounts.User sender, long giftId, int count) throws Exception {
        postAs(sender, "liveshowcenter/api/sendNewGift", "{\"giftId\":" + giftId + ",\"roomId\":" + me.id
                + ",\"actorId\":" + me.id + ",\"giftNumber\":" + count + "}");
    }

    private static PkFrListFragment friendList(LayerFragment layer) {
        return (PkFrListFragment) layer.pkLaunchDialog.getChildFragmentManager().findFragmentByTag("PkFrListFragment");
    }

    private static PKingListFragment pkingList(PKLevelDialogFragment ranks) {
        for (Fragment page : ranks.getChildFragmentManager().getFragments()) {
            if (page instanceof PKingListFragment && ((PKingListFragment) page).adapter != null) {
                return (PKingListFragment) page;
            }
        }
        return null;
    }

    private static PkResultFragment resultPage(LayerFragment layer) {
        return (PkResultFragment) layer.getChildFragmentManager().findFragmentByTag(PkResultFragment.TAG);
    }

    /** A page of the PK ranks (some are pages of pages), once its view is made. */
    private static <T extends Fragment> T page(PKLevelDialogFragment ranks, Class<T> type) {
        Deque<Fragment> pages = new ArrayDeque<>(ranks.getChildFragmentManager().getFragments());
        while (!pages.isEmpty()) {
            Fragment page = pages.pop();
            if (page.getClass() == type && page.getView() != null) {
                return type.cast(page);
            }
            if (page.isAdded()) {
                pages.addAll(page.getChildFragmentManager().getFragments());
            }
        }
        return null;
    }

    private static PKConfirmFragment confirmPage(LayerFragment layer) {
        return (PKConfirmFragment) layer.pkLaunchDialog.getChildFragmentManager().findFragmentByTag(PKConfirmFragment.TAG);
    }
}
