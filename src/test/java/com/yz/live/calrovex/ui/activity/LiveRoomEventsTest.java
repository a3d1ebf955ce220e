package com.yz.live.calrovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAudienceActivity;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;
import com.yz.live.calrovex.ui.fragment.loveguard.ClubListFragment;
import com.yz.live.calrovex.ui.fragment.loveguard.LoveGuardClubFragment;
import standin.rest.UserApiServiceRoutes;
import cn.brivovia.im.sdk.IMClient;
import com.dalmelia.msg.receiver.ChatRoomMsgReceiver;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.google.protobuf.ByteString;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.event.GiftItemClickEvent;
import com.yz.live.basicres.widget.diy.GiftDiyContainer;
import com.yz.live.calrovex.ui.fragment.DiyDialogFragment;
import com.yz.live.calrovex.ui.fragment.GiftDialogFragment;
import com.yz.live.calrovex.ui.fragment.GiftDialogItemGiftMarketFragment;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;
import sollelio.Comm;
import standin.rest.LiveApiServiceRoutes;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmelia.msg.receiver.MsgReceiver;
import com.dalmelia.ui.msgdialog.MsgDialogFrag;
import com.dalmelia.ui.primsg.PriMsgFrag;
import com.dalmelia.ui.recent.RecentContactsFragment;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.LiveRoomTestBase;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import pb_msg_gate.Gate;
import sollelio.ServiceOuterClass;
import standin.rest.Accounts;
import valnorex.LiveRoom;

/**
 * What a viewer meets in a video room beside watching it, against the stand-in servers: the
 * private messages opened from the overlay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, instrumentedPackages = "cn.brivovia.im.sdk")
public class LiveRoomEventsTest extends LiveRoomTestBase {

    @Before
    public void setTheAnchorsZegoUser() {
        ZegoLiveRoom.setUser(String.valueOf(anchor.id), anchor.nickName);
    }

    @Override
    public void leaveTheRoom() {
        super.leaveTheRoom();
        MsgReceiver.receiveCallbacks.clear();
        MsgReceiver.userInfoCallbacks.clear();
        // the IM receivers are registered again by the next test, once per process as on a device
        IMClient.getInstance().removeMsgCallback(MsgReceiver.imMsgCallback);
        IMClient.getInstance().removeMsgCallback(ChatRoomMsgReceiver.msgCallback);
    }

    private static <T extends Fragment> T shown(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null && !fragment.isHidden()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static int indexOf(RecentContactsFragment recent, long targetId) {
        for (int i = 0; i < recent.getChatList().size(); i++) {
            if (recent.getChatList().get(i).getTargetId() == targetId) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theOverlaysMessagesOpenAPrivateChatInsideTheRoom() throws Exception {
        Peer peer = new Peer("8613900000003");
        peer.send(ServiceOuterClass.Service.chat, me.id, Gate.ChatText.newBuilder().setAimUserId(me.id).setText("hi from the room").build());
        LayerFragment layer = enterRoom();

        layer.getView().findViewById(R.id.rl_audience_message).performClick();
        await(() -> shown(layer.getChildFragmentManager(), MsgDialogFrag.class) != null);
        MsgDialogFrag messages = shown(layer.getChildFragmentManager(), MsgDialogFrag.class);
        RecentContactsFragment recent = messages.recentContactsFrag;
        await(() -> indexOf(recent, peer.user.id) != -1 && recent.state == RecentContactsFragment.STATE_IDLE);

        // the conversation's row opens the chat in the dialog itself, the room staying below
        RecyclerView list = recent.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(indexOf(recent, peer.user.id)).itemView.findViewById(R.id.content).performClick();
        await(() -> shown(messages.getChildFragmentManager(), PriMsgFrag.class) != null);
        PriMsgFrag chat = shown(messages.getChildFragmentManager(), PriMsgFrag.class);
        assertTrue(chat.adapter.getData().stream().anyMatch(bean -> "hi from the room".equals(bean.getContent())));

        // a reply goes to the other member
        ((EditText) chat.getView().findViewById(R.id.et_input)).setText("hello back");
        chat.getView().findViewById(R.id.tv_send).performClick();
        await(() -> chat.adapter.getData().stream().anyMatch(bean -> "hello back".equals(bean.getContent()) && bean.getIsFromMine()));
        Gate.ChatText reply = Gate.ChatText.parseFrom(peer.next(Gate.ChatText.getDescriptor().getFullName()).getPbData());
        assertEquals("hello back", reply.getText());
        assertEquals(View.VISIBLE, messages.contentTitleLayout.getVisibility());
        assertTrue(controller.get().getLayerFragment() == layer && !controller.get().isFinishing());
    }

    @Test
    public void aMembersFirstRoomShowsTheGuideWhileTheServersSwitchIsOn() throws Exception {
        server.live.wishMaskSwitch = 1;
        enterRoom();
        // the guide shows once: the member's first room is kept as seen
        await(() -> !YzUserManager.isTypeAudienceFirst());
        Intent guide = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LiveGuideActivityNew.class.getName(), guide.getComponent().getClassName());
        LiveGuideActivityNew screen = Robolectric.buildActivity(LiveGuideActivityNew.class, guide).setup().get();
        assertEquals(View.VISIBLE, screen.group1.getVisibility());
        // a tap turns to the guide's second page, the next one ends it
        screen.findViewById(R.id.view_bg1).performClick();
        assertEquals(View.GONE, screen.group1.getVisibility());
        assertEquals(View.VISIBLE, screen.group2.getVisibility());
        // its buttons take one tap at a time: the next once the first is handled
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.view_bg2).performClick();
        assertTrue(screen.isFinishing());
    }

    /** The gift panel's market page once it knows the hand-drawn gifts among the server's. */
    private static GiftDialogItemGiftMarketFragment marketWithDrawnGifts(LayerFragment layer) {
        if (layer.giftDialog == null || layer.giftDialog.getView() == null) {
            return null;
        }
        GiftDialogItemGiftMarketFragment market = shown(layer.giftDialog.getChildFragmentManager(), GiftDialogItemGiftMarketFragment.class);
        return market != null && market.diyGiftList != null && !market.diyGiftList.isEmpty() ? market : null;
    }

    @Test
    public void aHandDrawnGiftIsPaidForEachGiftDrawnAndPlaysInTheRoom() throws Exception {
        // the app knows gift 28 as one drawn on the screen
        LiveApiServiceRoutes.Gift heart = server.live.addGift(28, 1, "drawn heart", 10);
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        heart.giftImage = server.putFile("gift/heart.png", png.toByteArray());
        me.chargeCoinBalance = 500;
        Peer peer = new Peer("8613900000003");
        peer.send(ServiceOuterClass.Service.live_room, anchor.id, Comm.EnterRoomReq.getDescriptor().getFullName(), ByteString.EMPTY);
        peer.next(Comm.EnterRoomRsp.getDescriptor().getFullName());
        LayerFragment layer = enterRoom();

        layer.showGiftDialog(false);
        await(() -> marketWithDrawnGifts(layer) != null);
        GiftBean drawn = marketWithDrawnGifts(layer).diyGiftList.get(0);
        EventBus.getDefault().post(new GiftItemClickEvent(0, 0, false, drawn));
        GiftDiyContainer container = layer.getView().findViewById(R.id.gift_diy_container);
        assertEquals(View.VISIBLE, container.getVisibility());

        // ten taps on the screen draw ten hearts: the panel gives way to the drawing's own
        container.giftDiyView.layout(0, 0, 1080, 1200);
        for (int i = 0; i < 10; i++) {
            container.giftDiyView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100 + i * 90, 600, 0));
            ShadowLooper.idleMainLooper();
        }
        DiyDialogFragment drawing = shown(layer.getChildFragmentManager(), DiyDialogFragment.class);
        assertEquals(null, shown(layer.getChildFragmentManager(), GiftDialogFragment.class));
        assertTrue(drawing.mTvSend.isSelected());
        drawing.mTvSend.performClick();

        await(() -> me.chargeCoinBalance == 400 && YzUserManager.getChargeCoinBalance() == 400);
        assertEquals(100, anchor.receiveCoinBalance);
        assertEquals(null, shown(layer.getChildFragmentManager(), DiyDialogFragment.class));
        // the room's members are shown the drawing
        LiveRoom.HandDrawnGiftNotify told = LiveRoom.HandDrawnGiftNotify.parseFrom(peer.next(LiveRoom.HandDrawnGiftNotify.getDescriptor().getFullName()).getPbData());
        assertTrue(told.getGiftsList().stream().allMatch(gift -> gift.getGiftId() == 28));
        assertEquals(20, told.getGiftsList().stream().mapToInt(gift -> gift.getPathCount()).sum());
    }

    @Test
    public void aReceivedDrawingWithAnEmptyGiftAfterTheFirstPlaysToItsEnd() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.live.addGift(28, 1, "drawn heart", 10).giftImage = server.putFile("gift/heart.png", png.toByteArray());
        LayerFragment layer = enterRoom();
        GiftDiyContainer container = layer.getView().findViewById(R.id.gift_diy_container);

        // a member's drawing: one heart, then a gift drawn with no point
        imServer.notifyRoom(anchor.id, LiveRoom.HandDrawnGiftNotify.newBuilder().setScreenWidth(1080).setScreenHeight(1920)
                .addGifts(LiveRoom.HandDrawnGiftNotify.HandDrawnGift.newBuilder().setGiftId(28).addPath(540).addPath(960))
                .addGifts(LiveRoom.HandDrawnGiftNotify.HandDrawnGift.newBuilder().setGiftId(28))
                .addReceivers(LiveRoom.Receiver.newBuilder().setActorId(anchor.id)).build());
        await(() -> layer.diyGiftHelper != null && container.getVisibility() == View.GONE);
    }

    @Test
    public void aPartyRoomsFanClubListsTheMembersTheServerKeeps() throws Exception {
        Peer owner = new Peer("8613900000005");
        owner.send(ServiceOuterClass.Service.live_room, owner.user.id, LiveRoom.LiveStartReq.newBuilder()
                .setRoomType(LiveRoom.RoomType.Party).setPartyType(LiveRoom.PartyType.Six).setRoomName("party").build());
        owner.next(LiveRoom.LiveStartRsp.getDescriptor().getFullName());
        UserApiServiceRoutes.FanClub club = new UserApiServiceRoutes.FanClub();
        club.corpName = "roses";
        server.user.fanClubs.put(owner.user.id, club);
        Accounts.User fan = server.accounts.registerMobile("8613900000006");
        fan.nickName = "first fan";
        server.user.memberships(fan.id).put(owner.user.id, System.currentTimeMillis() + 86400000L);
        Intent intent = new Intent(BaseApplication.getInstance(), EvbeRoAudienceActivity.class).putExtra("id", (int) owner.user.id);
        ActivityController<EvbeRoAudienceActivity> party = Robolectric.buildActivity(EvbeRoAudienceActivity.class, intent).setup();
        try {
            EvbeRoFrag room = (EvbeRoFrag) party.get().getSupportFragmentManager().findFragmentById(R.id.fl_root);
            await(() -> imServer.isInRoom(owner.user.id, me.id) && room.isAdded());

            // the head's guard entry opens the owner's club on its members
            room.getView().findViewById(R.id.iv_guardian_launch).performClick();
            await(() -> shown(room.getChildFragmentManager(), LoveGuardClubFragment.class) != null);
            LoveGuardClubFragment clubDialog = shown(room.getChildFragmentManager(), LoveGuardClubFragment.class);
            await(() -> clubDialog.fragments[2] instanceof ClubListFragment && ((ClubListFragment) clubDialog.fragments[2]).adapter != null
                    && ((ClubListFragment) clubDialog.fragments[2]).adapter.getData().stream().anyMatch(member -> "first fan".equals(member.getNickName())));
            await(() -> clubDialog.tabViews.get(2)[1].getText().toString().startsWith("1"));
            // the viewer, no member, is offered to join
            assertEquals(View.VISIBLE, ((ClubListFragment) clubDialog.fragments[2]).openGp.getVisibility());
        } finally {
            party.pause().stop().destroy();
        }
    }
}
