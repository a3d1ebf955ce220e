package com.yz.live.calrovex.audio.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.brivovia.im.sdk.IMClient;
import com.dalmelia.msg.receiver.ChatRoomMsgReceiver;
import com.dalmelia.msg.receiver.MsgReceiver;
import com.google.protobuf.ByteString;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.service.GiftHelper;
import com.yz.live.calrovex.ui.fragment.GiftDialogFragment;
import com.yz.live.calrovex.ui.fragment.GiftDialogItemGiftMarketFragment;
import com.yz.live.calrovex.ui.fragment.GiftMarketFragment;
import com.dalmelia.ui.gift.GiftMarketItemFragment;
import com.yz.live.basicres.entity.db.GiftCategoryBean;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.event.GiftItemClickEvent;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.StandInServersBase;
import com.yz.live.calrovex.audio.evbero.ui.dialog.LmListDialog;
import com.yz.live.calrovex.audio.voiceroom.ui.activity.VoiceRoomAnchorActivity;
import com.yz.live.calrovex.audio.voiceroom.ui.activity.VoiceRoomAudienceActivity;
import com.yz.live.calrovex.audio.voiceroom.ui.dialog.PkFinishDialog;
import com.yz.live.calrovex.audio.voiceroom.ui.dialog.PkSetDialog;
import com.yz.live.calrovex.audio.voiceroom.ui.fragment.VoiceRoomFrag;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import valnorex.LiveRoom;
import valnorex.MultiPk;

/**
 * A member in a voice room (VoiceRoomAudienceActivity and VoiceRoomFrag, a party room of eight
 * seats) that another user opened, over the stand-in IM server's party rooms: entering, a seat
 * applied for and given by the owner, leaving; the party gift panel, which keeps its gifts when
 * opened again; and the owner's multi-person PK (PkSetDialog, PkFinishDialog) with a gift scoring
 * in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, instrumentedPackages = "cn.brivovia.im.sdk")
public class VoiceRoomAudienceActivityTest extends StandInServersBase {

    private ActivityController<? extends Activity> controller;

    @After
    public void leave() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // the IM receivers are registered again by the next test, once per process as on a device
        IMClient.getInstance().removeMsgCallback(MsgReceiver.imMsgCallback);
        IMClient.getInstance().removeMsgCallback(ChatRoomMsgReceiver.msgCallback);
    }

    private static <T extends Fragment> T shown(VoiceRoomFrag room, Class<T> type) {
        for (Fragment fragment : room.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** A seat's view: 0 is the owner's, 1 to 8 the seats in the seat list. */
    private static View seat(VoiceRoomFrag room, int index) {
        return index == 0 ? room.seatManager : room.rvSeat.getChildAt(index - 1);
    }

    private static String seatName(VoiceRoomFrag room, int index) {
        return ((TextView) seat(room, index).findViewById(R.id.tv_name)).getText().toString();
    }

    /** The owner opens a voice room of eight, and this member enters it as the audience. */
    private VoiceRoomFrag enterTheVoiceRoomOf(Peer owner) throws Exception {
        owner.send(ServiceOuterClass.Service.live_room, owner.user.id, LiveRoom.LiveStartReq.newBuilder()
                .setRoomType(LiveRoom.RoomType.Party).setPartyType(LiveRoom.PartyType.Eight).setRoomName("voice").build());
        owner.next(LiveRoom.LiveStartRsp.getDescriptor().getFullName());
        Intent intent = new Intent(BaseApplication.getInstance(), VoiceRoomAudienceActivity.class).putExtra("id", (int) owner.user.id);
        controller = Robolectric.buildActivity(VoiceRoomAudienceActivity.class, intent).setup();
        VoiceRoomFrag room = (VoiceRoomFrag) ((FragmentActivity) controller.get()).getSupportFragmentManager().findFragmentById(R.id.fl_root);
        await(() -> imServer.isInRoom(owner.user.id, me.id) && owner.user.nickName.equals(seatName(room, 0)));
        return room;
    }

    @Test
    public void aMemberEntersTakesTheSeatTheOwnerGivesAndLeaves() throws Exception {
        Peer owner = new Peer("8613900000002");
        VoiceRoomFrag room = enterTheVoiceRoomOf(owner);

        seat(room, 3).findViewById(R.id.cl_apply).performClick();
        LiveRoom.WaitBenchListChangeNotify waiting = LiveRoom.WaitBenchListChangeNotify.parseFrom(
                owner.next(LiveRoom.WaitBenchListChangeNotify.getDescriptor().getFullName()).getPbData());
        assertEquals(me.id, waiting.getWaitQue(0).getUserId());
        owner.send(ServiceOuterClass.Service.live_room, owner.user.id, LiveRoom.ChairManPutOnAnchorReq.newBuilder().setAimId(me.id).build());
        await(() -> me.nickName.equals(seatName(room, 1)));

        // today's pick of anchors was offered already: leaving goes straight out
        YzUserManager.recordPickAnchor();
        room.exitRoom();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        await(() -> !imServer.isInRoom(owner.user.id, me.id));
    }

    @Test
    public void theOwnersPkScoresAGiftToASeatHolderAndEndsWithTheResult() throws Exception {
        server.live.addGift(1, "rose", 30);
        me.chargeCoinBalance = 100;
        server.live.openRoom(me);
        Intent intent = new Intent(BaseApplication.getInstance(), VoiceRoomAnchorActivity.class).putExtra("name", "voice").putExtra("bool", false);
        controller = Robolectric.buildActivity(VoiceRoomAnchorActivity.class, intent).setup();
        VoiceRoomFrag room = (VoiceRoomFrag) ((FragmentActivity) controller.get()).getSupportFragmentManager().findFragmentById(R.id.fl_root);
        await(() -> imServer.partyRooms.party(me.id) != null && me.nickName.equals(seatName(room, 0)));

        // a member applies and the owner seats it from the queue
        room.getView().findViewById(R.id.v_lm).performClick();
        await(() -> shown(room, LmListDialog.class) != null);
        Peer member = new Peer("8613900000002");
        member.send(ServiceOuterClass.Service.live_room, me.id, Comm.EnterRoomReq.getDescriptor().getFullName(), ByteString.EMPTY);
        member.send(ServiceOuterClass.Service.live_room, me.id, LiveRoom.OnAnchorReq.newBuilder().setLoc(-2).build());
        RecyclerView queue = shown(room, LmListDialog.class).getView().findViewById(R.id.rv);
        await(() -> queue.getChildCount() > 1);
        queue.getChildAt(0).findViewById(R.id.tv_action).performClick();
        await(() -> member.user.nickName.equals(seatName(room, 1)));

        // the PK set up in PkSetDialog
        room.actionView.findViewById(R.id.iv_pk).performClick();
        await(() -> shown(room, PkSetDialog.class) != null);
        PkSetDialog set = shown(room, PkSetDialog.class);
        set.pkRg.check(R.id.pk_time_5);
        set.punishRg.check(R.id.punish_time_1);
        set.startTv.performClick();
        await(() -> room.pkViewStubHelper.isShowing() && room.actionView.findViewById(R.id.iv_pk).isSelected());

        // a gift to the member on seat 1 scores for the blue side
        room.actionView.findViewById(R.id.iv_gift).performClick();
        GiftBean[] rose = new GiftBean[1];
        await(() -> {
            List<GiftCategoryBean> categories = YzUserManager.getGiftCategories(LiveType.LIVE_PARTY.getCode());
            if (categories != null && !categories.isEmpty()) {
                rose[0] = categories.get(0).getDatas().get(0);
            }
            return rose[0] != null && room.actionView.giftDialog.getView() != null && YzUserManager.getChargeCoinBalance() == 100;
        });
        // the panel draws over the room, which keeps its PK seats laid out
        assertTrue(room.actionView.giftDialog.getView().findViewById(R.id.vp_root).getGlobalVisibleRect(new Rect()));
        EventBus.getDefault().post(new GiftItemClickEvent(0, 0, false, rose[0]));
        room.actionView.giftDialog.getView().findViewById(R.id.tv_send_gift).performClick();
        await(() -> "30".equals(room.pkViewStubHelper.leftScoreTv.getText().toString()));
        assertEquals(30, member.user.receiveCoinBalance);
        assertEquals("0", room.pkViewStubHelper.rightScoreTv.getText().toString());
        assertEquals("30", room.pkViewStubHelper.getSeatView(1).valueTv.getText().toString());

        // ended in PkFinishDialog: the result is shown, the blue side's win
        room.actionView.findViewById(R.id.iv_pk).performClick();
        await(() -> shown(room, PkFinishDialog.class) != null);
        shown(room, PkFinishDialog.class).getView().findViewById(R.id.finish_tv).performClick();
        await(() -> room.pkViewStubHelper.pkState == MultiPk.MULTI_PK_STATE.PENALIZING);
        assertEquals(LanguageUtil.isChinese() ? R.mipmap.voice_pk_blue_win : R.mipmap.voice_pk_blue_win_en,
                shadowOf(room.pkViewStubHelper.statusImg.getDrawable()).getCreatedFromResId());
    }

    /** The party gift panel of the open gift dialog once its list is set up, or null. */
    private static GiftDialogItemGiftMarketFragment giftPanel(VoiceRoomFrag room) {
        GiftDialogFragment dialog = room.actionView.giftDialog;
        if (dialog == null || !dialog.isAdded()) {
            return null;
        }
        for (Fragment fragment : dialog.getChildFragmentManager().getFragments()) {
            if (fragment instanceof GiftDialogItemGiftMarketFragment && ((GiftDialogItemGiftMarketFragment) fragment).pages != null) {
                return (GiftDialogItemGiftMarketFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void thePartyGiftPanelKeepsItsGiftsWhenOpenedAgain() throws Exception {
        server.live.addGift(1, "rose", 30);
        Peer owner = new Peer("8613900000002");
        VoiceRoomFrag room = enterTheVoiceRoomOf(owner);

        // each opening lists the rose, from the server and then from the gifts the app kept
        for (int opening = 0; opening < 3; opening++) {
            room.actionView.findViewById(R.id.iv_gift).performClick();
            await(() -> giftPanel(room) != null && !GiftHelper.updating);
            GiftDialogItemGiftMarketFragment panel = giftPanel(room);
            assertEquals(1, panel.pages.size());
            List<GiftCategoryBean> kept = YzUserManager.getGiftCategories(LiveType.LIVE_PARTY.getCode());
            assertEquals("rose", kept.get(0).getDatas().get(0).getGiftName());
            // the category's page made anew from its arguments, as the system does after a
            // configuration change, pages the gifts again: one page, one dot
            GiftMarketFragment remade = new GiftMarketFragment();
            remade.setArguments(panel.pages.get(0).getArguments());
            panel.getChildFragmentManager().beginTransaction().add(remade, null).commitNow();
            assertEquals(1, remade.pointLayout.getChildCount());
            // and its gift grid page made anew from its arguments holds the page's gifts
            await(() -> remade.adapter != null);
            GiftMarketItemFragment remadePage = new GiftMarketItemFragment();
            remadePage.setArguments(remade.fragments.get(0).getArguments());
            panel.getChildFragmentManager().beginTransaction().add(remadePage, null).commitNow();
            assertEquals(remade.groupedGifts.get(0).size(), remadePage.giftAdapter.getData().size());
            room.actionView.dismissGiftDialog();
            ShadowLooper.idleMainLooper();
        }
    }
}
