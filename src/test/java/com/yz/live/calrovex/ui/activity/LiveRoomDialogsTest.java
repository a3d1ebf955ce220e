package com.yz.live.calrovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.yz.live.StartTestBase.offScreen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.basicres.YzUserManager;
import com.yz.live.AppStartForTests;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.LiveRoomTestBase;
import com.yz.live.calrovex.ui.fragment.AudienceListDialogFragment;
import com.yz.live.calrovex.ui.fragment.GlamourDialogFragment;
import com.yz.live.calrovex.ui.fragment.GlamourSubFragment;
import com.yz.live.calrovex.ui.fragment.GuardianDialogFragment;
import com.yz.live.calrovex.ui.fragment.GuardianSubFragment;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.loveguard.ClubRankLivePartyFragment;
import com.yz.live.calrovex.ui.fragment.loveguard.LoveGuardClubFragment;
import com.yz.live.basicres.entity.GuardLiveRankBean;
import com.yz.live.calrovex.ui.widget.RobRedPacketDialog;
import com.yz.live.calrovex.ui.widget.UserInfoDialog;
import com.yz.live.calrovex.ui.widget.YiyuanDefendDialog;
import com.yz.live.calrovex.ui.widget.YiyuanGiftPayDialog;
import com.yz.live.calrovex.ui.fragment.CollectionDialogFragment;
import com.yz.live.calrovex.ui.game.GameListDf;
import com.yz.live.calrovex.widget.ActivityCenterBottomSheet;
import com.yz.live.calrovex.widget.FuncBottomSheet;
import com.yz.live.calrovex.widget.SweetBarrierDialog;
import com.yz.live.basicres.utils.sensitivewdfilter.WordFilter;
import java.util.HashSet;
import java.util.Set;
import org.robolectric.shadows.ShadowToast;
import valnorex.LiveRoom;
import android.app.AlertDialog;
import android.content.ClipData;
import android.graphics.Bitmap;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import standin.rest.CommonApiServiceRoutes;
import android.view.ViewGroup;
import com.google.protobuf.ByteString;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import android.app.Dialog;
import android.widget.EditText;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import sollelio.Comm;
import sollelio.ServiceOuterClass;
import sollelio.YxMsg;
import standin.rest.LiveRedPacketRoutes;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.rest.Accounts;
import standin.rest.UserApiServiceRoutes;

import com.yz.live.basicres.BaseApplication;

/**
 * The dialogs a viewer opens from a video room's overlay (LayerFragment), against the stand-in
 * servers: the online members, buying a guard and joining the anchor's fan club in the guardian
 * dialog, sending a red packet from the gift panel and grabbing it, the room's rank;
 * a member's card (UserInfoDialog): following from it, reporting the member (ComplaintActivity) and,
 * for a super manager, banning the member (ProhibitActivity); the anchor's love guard club's rank.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, instrumentedPackages = "cn.brivovia.im.sdk", qualifiers = "w360dp-h640dp")
public class LiveRoomDialogsTest extends LiveRoomTestBase {

    private ZegoLiveRoom anchorDevice;

    @Before
    public void publishTheAnchorsStream() {
        ZegoLiveRoom.setUser(String.valueOf(anchor.id), anchor.nickName);
        anchorDevice = new ZegoLiveRoom();
        anchorDevice.loginRoom(String.valueOf(anchor.id), 1, (errorCode, streams) -> { });
        anchorDevice.startPublishing2(String.valueOf(anchor.id), "live", 0, null, null, 0);
    }

    @Override
    public void leaveTheRoom() {
        super.leaveTheRoom();
        anchorDevice.logoutRoom();
    }

    /** The screen of the type the overlay shows: its view made, or its dialog (a bottom sheet's) showing. */
    private static <T extends Fragment> T shown(LayerFragment layer, Class<T> type) {
        for (Fragment fragment : layer.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && (fragment.getView() != null || fragment instanceof DialogFragment
                    && ((DialogFragment) fragment).getDialog() != null && ((DialogFragment) fragment).getDialog().isShowing())) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void twoWatchersAreCountedInTheHeaderAndListed() throws Exception {
        Accounts.User other = server.accounts.registerMobile("8613900000003");
        other.nickName = "second viewer";
        // the other member's app beats in the room as it watches, and so does this one
        postAs(other, "liveshowcenter/api/room/heart-beat", "{\"roomId\":\"" + anchor.id + "\"}");
        LayerFragment layer = enterRoom();
        String two = "2" + layer.getString(R.string.zaikan_renshu);
        await(() -> two.equals(layer.headerPannel.onlineNumView.getText().toString()));

        // the header's strip shows both; the last one's more opens the list, which shows both rows
        RecyclerView strip = layer.getView().findViewById(R.id.rv_audience);
        await(() -> strip.getChildCount() == 2 && offScreen(strip.getChildAt(0), strip.getChildAt(1)).isEmpty());
        tap(strip.getChildAt(1).findViewById(R.id.iv_more));
        await(() -> shown(layer, AudienceListDialogFragment.class) != null);
        RecyclerView list = shown(layer, AudienceListDialogFragment.class).mRecyclerView;
        await(() -> list.getChildCount() >= 2 && offScreen(list.getChildAt(0), list.getChildAt(1)).isEmpty());
        Set<String> listed = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_nickname);
            if (name != null) {
                listed.add(name.getText().toString());
            }
        }
        assertEquals(Set.of(me.nickName, "second viewer"), listed);
    }

    /** Taps the view after checking that it lies whole on the screen. */
    private static void tap(View view) {
        assertEquals("", offScreen(view));
        view.performClick();
    }

    /** Taps a control of the overlay and waits for the screen it opens. */
    private <T extends Fragment> T tap(LayerFragment layer, int id, Class<T> screen) throws InterruptedException {
        tap(layer.getView().findViewById(id));
        await(() -> shown(layer, screen) != null);
        return shown(layer, screen);
    }

    private static void close(DialogFragment screen) {
        screen.dismissAllowingStateLoss();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOverlaysEntriesOpenTheirScreens() throws Exception {
        server.roomTools.addActivityPage("hour rank", server.getBaseUrl() + "h5/" + LayerFragment.ACTIVITY_HOUR_RANK);
        server.roomTools.addActivityPage("week star", server.getBaseUrl() + "h5/" + LayerFragment.ACTIVITY_WEEK_STAR);
        server.roomTools.addActivityPage("carnival", server.getBaseUrl() + "h5/" + LayerFragment.ACTIVITY_CENTER);
        server.user.games.add(new UserApiServiceRoutes.Game("racing", server.getBaseUrl() + "h5/racing", "g1"));
        server.roomTools.addReward(2, 7, "guard badge", "", 1);
        JsonObject alipay = new JsonObject();
        alipay.addProperty("payType", "ALI_APP_PAY");
        server.user.payChannels.add(alipay);
        String price = BaseApplication.isAppEnabled() ? "0.1" : "0.01";
        server.user.products.add(new UserApiServiceRoutes.Product("offer", 0, price, price));
        LayerFragment layer = enterRoom();

        // the functions: the activity centre opens at its own page
        FuncBottomSheet functions = tap(layer, R.id.rl_audience_func, FuncBottomSheet.class);
        functions.contentView.findViewById(R.id.fl_action_2).performClick();
        await(() -> shown(layer, ActivityCenterBottomSheet.class) != null);
        ActivityCenterBottomSheet<?> centre = shown(layer, ActivityCenterBottomSheet.class);
        assertEquals(3, centre.items.size());
        assertEquals(2, centre.currentIndex);
        show(layer, "functions");
        close(centre);
        close(functions);
        // the hour rank and the week star open the centre at theirs
        ActivityCenterBottomSheet<?> hours = tap(layer, R.id.ll_hour_rank, ActivityCenterBottomSheet.class);
        assertEquals(0, hours.currentIndex);
        close(hours);
        assertEquals(1, tap(layer, R.id.ll_star, ActivityCenterBottomSheet.class).currentIndex);
        close(shown(layer, ActivityCenterBottomSheet.class));
        assertEquals(1, tap(layer, R.id.ll_star_tip, ActivityCenterBottomSheet.class).currentIndex);
        close(shown(layer, ActivityCenterBottomSheet.class));

        // the games: the hall's list, and the game played in the room's page
        GameListDf games = tap(layer, R.id.game_entrance_play, GameListDf.class);
        await(() -> games.adapter.getData().size() == 1);
        assertEquals("racing", games.adapter.getData().get(0).name);
        close(games);
        tap(layer, R.id.iv_collection, CollectionDialogFragment.class);
        assertTrue(CollectionDialogFragment.url.startsWith(server.getBaseUrl() + "h5/racing"));
        show(layer, "game");
        close(shown(layer, CollectionDialogFragment.class));

        // the one-coin guard offer lists its rewards and leads to its payment, by the channels offered, which ends unpaid
        YiyuanDefendDialog offer = tap(layer, R.id.iv_circle, YiyuanDefendDialog.class);
        await(() -> offer.recyclerView.getChildCount() == 1 && offScreen(offer.recyclerView.getChildAt(0)).isEmpty());
        show(layer, "offer");
        tap(offer.yiyuanBtn);
        await(() -> shown(layer, YiyuanGiftPayDialog.class) != null);
        YiyuanGiftPayDialog pay = shown(layer, YiyuanGiftPayDialog.class);
        await(() -> pay.payChannelAdapter.getData().size() == 1);
        assertEquals(layer.getString(R.string.user_recharge_pay_way_alipay), AppStartForTests.text(AppStartForTests.row(pay.recyclerView, 0), R.id.channel_tv));
        show(layer, "offer-payment");
        pay.confirmButton.performClick();
        await(() -> server.user.orders.values().stream().anyMatch(order -> order.userId == me.id && "ALI_APP_PAY".equals(order.payType)
                && UserApiServiceRoutes.ORDER_UNPAID.equals(order.status)));
        close(pay);

        // the watching treasure's prize and its close show only once a treasure is awarded
        assertEquals(View.GONE, layer.tvOpenBackpack.getVisibility());
        assertEquals(View.GONE, layer.ivCloseTreasure.getVisibility());
    }

    /** Draws the room with what it shows to target/start-NAME.png. */
    private void show(LayerFragment layer, String name) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(360, 640, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(picture);
        layer.getActivity().getWindow().getDecorView().draw(canvas);
        for (Fragment screen : layer.getChildFragmentManager().getFragments()) {
            if (screen instanceof DialogFragment && ((DialogFragment) screen).getDialog() != null) {
                ((DialogFragment) screen).getDialog().getWindow().getDecorView().draw(canvas);
            }
        }
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-" + name + ".png"))) {
            picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The words of the latest toast, which shows them in its own view. */
    private static String latestToast() {
        View view = ShadowToast.getLatestToast().getView();
        java.util.Deque<View> views = new java.util.ArrayDeque<>(java.util.List.of(view));
        while (!views.isEmpty()) {
            View next = views.pop();
            if (next instanceof TextView) {
                return ((TextView) next).getText().toString();
            }
            if (next instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) next).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) next).getChildAt(i));
                }
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aMessageOrBarrageWithABannedWordIsRefused() throws Exception {
        server.common.addSensitiveWord("casino", false);
        Peer peer = new Peer("8613900000003");
        peer.send(ServiceOuterClass.Service.live_room, anchor.id, Comm.EnterRoomReq.getDescriptor().getFullName(), ByteString.EMPTY);
        peer.next(Comm.EnterRoomRsp.getDescriptor().getFullName());
        LayerFragment layer = enterRoom();
        // the room's word list, which the room fetched on entering
        await(() -> WordFilter.containsBannedWord("visit casino now"));

        // a barrage is refused at once
        tap(layer.ivChat);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(layer.inputDialog.barrageSwitch);
        assertTrue(layer.inputDialog.barrageSwitch.isChecked());
        layer.inputDialog.contentEditText.setText("visit casino now");
        tap(layer.inputDialog.sendView);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(layer.getString(R.string.live_speech_contained_banned_words), latestToast());
        // a chat message shows only here: the room hears the next one
        tap(layer.inputDialog.barrageSwitch);
        layer.inputDialog.contentEditText.setText("visit casino now");
        tap(layer.inputDialog.sendView);
        await(() -> layer.commentAdapter.getData().size() > 0);
        if (!layer.inputDialog.isShowing()) {
            tap(layer.ivChat);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        layer.inputDialog.contentEditText.setText("hello");
        tap(layer.inputDialog.sendView);
        assertEquals("hello", LiveRoom.RoomNormal.parseFrom(peer.next(LiveRoom.RoomNormal.getDescriptor().getFullName()).getPbData()).getMsg());
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /** Opens the anchor's guardian dialog from the overlay and waits for the tab's data from the server. */
    private GuardianSubFragment openGuardianTab(LayerFragment layer, int tabId, int position) throws InterruptedException {
        layer.getView().findViewById(R.id.iv_guardian_launch).performClick();
        await(() -> shown(layer, GuardianDialogFragment.class) != null);
        GuardianDialogFragment dialog = shown(layer, GuardianDialogFragment.class);
        dialog.getView().findViewById(tabId).performClick();
        await(() -> dialog.subFragments[position] != null
                && ((GuardianSubFragment) dialog.subFragments[position]).joinStatus != GuardianSubFragment.STATUS_UNSET);
        return (GuardianSubFragment) dialog.subFragments[position];
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSilverGuardIsBoughtFromTheGuardianDialog() throws Exception {
        me.chargeCoinBalance = 100000;
        YzUserManager.saveChargeCoinBalance(me.chargeCoinBalance);
        LayerFragment layer = enterRoom();

        GuardianSubFragment silver = openGuardianTab(layer, R.id.v_silver, 1);
        assertEquals(GuardianSubFragment.STATUS_NOT_JOINED, silver.joinStatus);
        show(layer, "guardian");
        silver.mTvConfirm.performClick();
        await(() -> shown(layer, GuardianDialogFragment.class) == null);
        assertEquals(100000 - 66600, me.chargeCoinBalance);
        assertEquals(66600, anchor.receiveCoinBalance);
        assertEquals(100000 - 66600, YzUserManager.getChargeCoinBalance());

        // opened again, the tab shows the guard the server keeps, until when it lasts
        GuardianSubFragment guarded = openGuardianTab(layer, R.id.v_silver, 1);
        assertEquals(GuardianSubFragment.STATUS_JOINED, guarded.joinStatus);
        assertTrue(guarded.mTvTipTwo.getText().toString().contains(day(server.common.guardians.get(anchor.id).get(me.id).get(1))));
    }

    @Test
    public void theAnchorsFanClubIsJoinedFromTheGuardianDialog() throws Exception {
        UserApiServiceRoutes.FanClub club = new UserApiServiceRoutes.FanClub();
        club.corpName = "roses";
        server.user.fanClubs.put(anchor.id, club);
        me.chargeCoinBalance = 1000;
        YzUserManager.saveChargeCoinBalance(me.chargeCoinBalance);
        LayerFragment layer = enterRoom();

        GuardianSubFragment fansClub = openGuardianTab(layer, R.id.v_fans_club, 0);
        assertEquals(GuardianSubFragment.STATUS_NOT_JOINED, fansClub.joinStatus);
        fansClub.mTvConfirm.performClick();
        await(() -> shown(layer, GuardianDialogFragment.class) == null);
        assertTrue(server.user.memberships(me.id).get(anchor.id) > System.currentTimeMillis());
        assertEquals(1000 - UserApiServiceRoutes.FAN_CLUB_PRICE, me.chargeCoinBalance);

        GuardianSubFragment joined = openGuardianTab(layer, R.id.v_fans_club, 0);
        assertEquals(GuardianSubFragment.STATUS_JOINED, joined.joinStatus);
        assertTrue(joined.mTvTipTwo.getText().toString().contains(day(server.user.memberships(me.id).get(anchor.id))));
    }

    @Test
    public void aRedPacketFromTheGiftPanelIsPaidToldToTheRoomAndGrabbedFromTheOverlay() throws Exception {
        me.chargeCoinBalance = 5000;
        YzUserManager.saveChargeCoinBalance(me.chargeCoinBalance);
        server.live.addGift(1, "rose", 30);
        server.live.categoryNames.put(1L, "热门");
        Peer peer = new Peer("8613900000003");
        peer.send(ServiceOuterClass.Service.live_room, anchor.id, Comm.EnterRoomReq.getDescriptor().getFullName(), ByteString.EMPTY);
        peer.next(Comm.EnterRoomRsp.getDescriptor().getFullName());
        LayerFragment layer = enterRoom();

        // the gift panel's first cell of its hot gifts ("热门", as the operators name the category) is the red packet (id -100)
        tap(layer.ivGift);
        View[] cell = new View[1];
        await(() -> (cell[0] = giftCell(layer.giftDialog, id -> id == -100)) != null);
        cell[0].performClick();
        layer.giftDialog.getView().findViewById(R.id.tv_send_gift).performClick();
        Dialog send = ShadowDialog.getLatestDialog();
        // a packet with no command (the form's second tab, among the tab layout's tabs)
        ((ViewGroup) ((ViewGroup) send.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1).performClick();
        ((EditText) send.findViewById(R.id.edit_count)).setText("5");
        ((EditText) send.findViewById(R.id.edit_coins)).setText("2000");
        send.findViewById(R.id.tv_send).performClick();

        await(() -> !server.redPackets.packets.isEmpty());
        LiveRedPacketRoutes.Packet packet = server.redPackets.packets.values().iterator().next();
        assertEquals(3000, me.chargeCoinBalance);
        assertEquals(2000, packet.totalMoney);
        assertEquals(5, packet.count);
        // the room's members hear of it
        YxMsg.YXCommMsg heard = YxMsg.YXCommMsg.parseFrom(peer.next(YxMsg.YXCommMsg.getDescriptor().getFullName()).getPbData());
        JsonObject told = JsonParser.parseString(heard.getMessageBody()).getAsJsonObject();
        assertEquals(55, told.get("type").getAsInt());
        assertEquals(packet.id, told.getAsJsonObject("roomRedEnvelop").get("redEnvelopId").getAsInt());

        // the packet shows on the overlay, open to grab once its countdown ticks: a fifth of it
        View icon = layer.userRedPacketRoot.findViewById(R.id.iv_red_packet);
        await(() -> layer.userRedPacketManager.redPacket != null && icon.isEnabled()
                && layer.userRedPacketRoot.getVisibility() == View.VISIBLE);
        icon.performClick();
        await(() -> layer.robRedPacketDialog != null && layer.robRedPacketDialog.isShowing());
        layer.robRedPacketDialog.findViewById(R.id.tv_rob).performClick();
        await(() -> me.chargeCoinBalance == 3400);
        TextView grabbed = layer.robRedPacketDialog.findViewById(R.id.rob_count);
        await(() -> "400".equals(grabbed.getText().toString()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRoomsRankListsTodaysGiftSenders() throws Exception {
        server.live.addGift(1, "rose", 30);
        me.chargeCoinBalance = 100;
        YzUserManager.saveChargeCoinBalance(me.chargeCoinBalance);
        LayerFragment layer = enterRoom();
        // a rose from the room's gift panel
        sendTheFirstGiftOfThePanel(layer, 70);

        layer.getView().findViewById(R.id.ll_glamour).performClick();
        await(() -> shown(layer, GlamourDialogFragment.class) != null);
        GlamourDialogFragment ranks = shown(layer, GlamourDialogFragment.class);
        // today's page ranks the viewer first, with the coins given
        await(() -> ranks.getChildFragmentManager().getFragments().stream().anyMatch(page -> page instanceof GlamourSubFragment
                && ((GlamourSubFragment) page).mTvNicknameOne != null
                && me.nickName.equals(((GlamourSubFragment) page).mTvNicknameOne.getText().toString())));
        close(ranks);

        // the anchor's card's contribution area opens the anchor's rank of contributors
        openAnchorsCard(layer).findViewById(R.id.bg_contribute).performClick();
        await(() -> shown(layer, GlamourDialogFragment.class) != null);
        GlamourDialogFragment contributors = shown(layer, GlamourDialogFragment.class);
        await(() -> contributors.getChildFragmentManager().getFragments().stream().anyMatch(page -> page instanceof GlamourSubFragment
                && ((GlamourSubFragment) page).mTvNicknameOne != null
                && me.nickName.equals(((GlamourSubFragment) page).mTvNicknameOne.getText().toString())));
        show(layer, "contributors");
    }

    /** Opens the anchor's card as a tap on the overlay's anchor info does. */
    private Dialog openAnchorsCard(LayerFragment layer) throws InterruptedException {
        layer.getView().findViewById(R.id.ll_info).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof UserInfoDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The screen the room started last of the type. */
    private Intent started(Class<? extends Activity> type) {
        Intent intent;
        do {
            intent = shadowOf(controller.get()).getNextStartedActivity();
        } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    @Test
    public void theAnchorsLoveGuardClubIsRankedByTheCoinsItsMembersGaveInLiveRooms() throws Exception {
        UserApiServiceRoutes.FanClub club = new UserApiServiceRoutes.FanClub();
        club.corpName = "roses";
        server.user.fanClubs.put(anchor.id, club);
        server.user.memberships(me.id).put(anchor.id, System.currentTimeMillis() + 86400000L);
        anchor.actorGrade = 1;
        server.live.addGift(1, "rose", 30);
        me.chargeCoinBalance = 100;
        YzUserManager.saveChargeCoinBalance(me.chargeCoinBalance);
        LayerFragment layer = enterRoom();
        // a member's rose from the room's gift panel
        sendTheFirstGiftOfThePanel(layer, 70);

        // the anchor's card opens the club; its rank tab's live page lists the club, first, and its score
        openAnchorsCard(layer).findViewById(R.id.bg_fans_card).performClick();
        await(() -> shown(layer, LoveGuardClubFragment.class) != null);
        LoveGuardClubFragment clubDialog = shown(layer, LoveGuardClubFragment.class);
        // the rank tab's label tells the club's place on the board of the room's kind
        String first = clubDialog.getString(R.string.di) + 1 + clubDialog.getString(R.string.ming);
        await(() -> first.equals(clubDialog.tabViews.get(0)[1].getText().toString()));
        clubDialog.rankLayout.performClick();
        ClubRankLivePartyFragment[] livePage = new ClubRankLivePartyFragment[1];
        await(() -> {
            if (clubDialog.fragments[0] != null && clubDialog.fragments[0].isAdded()) {
                clubDialog.fragments[0].getChildFragmentManager().getFragments().stream().filter(page -> page instanceof ClubRankLivePartyFragment
                        && ((ClubRankLivePartyFragment) page).clubType == UserApiServiceRoutes.LIVE_FAN_CLUB_RANK)
                        .findFirst().ifPresent(page -> livePage[0] = (ClubRankLivePartyFragment) page);
            }
            return livePage[0] != null && livePage[0].rankAdapter != null && !livePage[0].rankAdapter.getData().isEmpty()
                    && livePage[0].bottomLayout.getVisibility() == View.VISIBLE;
        });
        GuardLiveRankBean top = livePage[0].rankAdapter.getData().get(0);
        assertEquals(anchor.nickName, top.getNickName());
        assertEquals(30, top.getScore());
        assertEquals("roses", top.getAppendData().getTrueLoveGroupName());
        assertEquals("1", livePage[0].indexTv.getText().toString());
        assertEquals("30", livePage[0].scoreTv.getText().toString());
    }

    @Test
    public void theAnchorIsFollowedFromTheirCard() throws Exception {
        LayerFragment layer = enterRoom();
        Dialog card = openAnchorsCard(layer);
        assertEquals(anchor.nickName, ((TextView) card.findViewById(R.id.tv_nickname)).getText().toString());

        card.findViewById(R.id.ll_attention).performClick();
        await(() -> server.user.isFollowing(me.id, anchor.id));
        // the card and the overlay's follow button show the follow
        await(() -> card.findViewById(R.id.iv_attention).getVisibility() == View.GONE
                && layer.getView().findViewById(R.id.iv_attention).getVisibility() == View.GONE);
    }

    @Test
    public void theAnchorIsReportedFromTheirCardWithAPicture() throws Exception {
        LayerFragment layer = enterRoom();
        openAnchorsCard(layer).findViewById(R.id.tv_report).performClick();
        ComplaintActivity complaint = Robolectric.buildActivity(ComplaintActivity.class, started(ComplaintActivity.class)).setup().get();
        // the picture the album gives
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffff0000);
        File file = File.createTempFile("evidence", ".jpg", complaint.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("photo", Uri.fromFile(file)));
        complaint.onActivityResult(ComplaintActivity.REQUEST_ALBUM, Activity.RESULT_OK, picked);
        complaint.findViewById(R.id.toolbarRightTv).performClick();

        await(complaint::isFinishing);
        CommonApiServiceRoutes.Report report = server.common.reports.get(0);
        assertEquals(String.valueOf(me.id), report.fields.get("informerId"));
        assertEquals(String.valueOf(anchor.id), report.fields.get("reportedId"));
        assertEquals(complaint.getString(R.string.seqing), report.fields.get("reason"));
        assertTrue(report.files.get("reasonImage").length > 0);
    }

    @Test
    public void aSuperManagerBansTheAnchorFromTheirCard() throws Exception {
        imServer.videoLives.superManagers.add(me.id);
        LayerFragment layer = enterRoom();
        openAnchorsCard(layer).findViewById(R.id.tv_prohibit).performClick();
        ProhibitActivity prohibit = Robolectric.buildActivity(ProhibitActivity.class, started(ProhibitActivity.class)).setup().get();
        // the toolbar on top, then the two fields to pick, whole on the screen; what: going live; how long: a day
        ShadowLooper.idleMainLooper();
        assertEquals("", offScreen(prohibit.findViewById(R.id.toolbarLeftIcon), prohibit.prohibitTypeView, prohibit.prohibitTimeView));
        int[] toolbar = new int[2];
        int[] field = new int[2];
        prohibit.findViewById(R.id.toolbar).getLocationOnScreen(toolbar);
        prohibit.prohibitTimeView.getLocationOnScreen(field);
        assertTrue(toolbar[1] < field[1]);
        prohibit.prohibitTypeView.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        prohibit.prohibitTimeView.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(prohibit.getString(R.string.one_day), prohibit.prohibitTimeView.getText().toString());
        prohibit.sureButton.performClick();

        await(prohibit::isFinishing);
        Map<String, String> ban = server.live.prohibitions.get(0);
        assertEquals(String.valueOf(anchor.id), ban.get("userId"));
        assertEquals(String.valueOf(anchor.id), ban.get("roomId"));
        assertEquals("2", ban.get("prohibitType"));
        assertEquals("2", ban.get("prohibitTimeLineType"));
        assertEquals(String.valueOf(me.id), ban.get("byId"));
    }

    @Test
    public void theBarrierDialogTheSystemRebuildsClosesItself() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        SweetBarrierDialog.newInstance("20", "30", index -> { }).show(host.get().getSupportFragmentManager(), "sweet_barrier");
        ShadowLooper.idleMainLooper();
        // rotated: the levels come back without anyone to take the tap
        host.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("sweet_barrier"));
    }
}
