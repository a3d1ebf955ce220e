package com.yz.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.content.Intent;
import android.widget.TextView;

import com.dalmelia.ui.dialog.ChatTipDialog;
import com.dalmelia.ui.dialog.SendGiftDialog;
import com.dalmelia.ui.dialog.VoiceCallWindow;
import com.dalmelia.ui.primsg.PriMsgAct;
import com.dalmelia.ui.primsg.PriMsgAct2;
import com.dalmelia.ui.primsg.PriMsgAdapter;
import com.dalmelia.ui.primsg.PriMsgFrag;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.event.GiftItemClickEvent;
import com.yz.live.basicres.helper.AppConfigureHelper;
import com.yz.live.basicres.utils.sensitivewdfilter.WordFilter;
import com.yz.live.basicres.utils.RouteHelper;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAudienceActivity;
import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.discovercp.ui.activity.AuctionActivity;
import com.yz.live.discovercp.ui.fragment.AuctionDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import pb_msg_call.Call;
import sollelio.ServiceOuterClass;
import standin.rest.Accounts;
import standin.rest.DiscoverApiServiceRoutes;
import valnorex.LiveRoom;

/**
 * After a fresh phone login, with the Me tab never opened, the jobs that read the user's info
 * which the main screen's start keeps: an incoming call, a barrage with a word banned since the start
 * refused in a video room, a gift sent in it and in a party
 * room (then left), a paid chat's gift drawn in the chat, a bid in an auction.
 */
public class MainStartJobsTest extends StartTestBase {

    @Test
    public void aFreshLoginIsCalledSendsGiftsAndBidsInAnAuctionWithoutTheMeTab() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000041");
        me.chargeCoinBalance = 500;
        Accounts.User anchor = rest.accounts.registerMobile("8613800000042");
        rest.live.openRoom(anchor);
        im.openRoom(LiveRoom.RoomInfo.newBuilder().setRoomId(anchor.id).setActorId(anchor.id)
                .setNickName(anchor.nickName).setRoomStatus(1).build());
        rest.live.addGift(1, "rose", 30);
        DiscoverApiServiceRoutes.Auction auction = rest.discover.addAuction("car", 100, 10, 60000);
        Accounts.User bob = rest.accounts.registerMobile("8613800000044");
        im.putUser(bob.id, bob.nickName, "");
        rest.messageCenter.chatPrices.put(bob.id, 100L);
        rest.messageCenter.addLetterGift("Rose", 100, rest.putFile("gifts/rose.png", new byte[] {(byte) 0x89, 'P', 'N', 'G'}));
        MainActivity main = startLoggedIn(me.mobile);
        await("the user's info", () -> YzUserManager.getUserInfo() != null);
        // a word banned after the start fetched the words
        await("the start's words", () -> AppConfigureHelper.hasFlag(AppConfigureHelper.FLAG_SENSITIVE_WORDS));
        rest.common.addSensitiveWord("jackpot", false);

        // another member calls: the call window opens over the app; its hang-up declines
        OtherMember caller = new OtherMember(rest, im, "8613800000043", "caller");
        caller.send(ServiceOuterClass.Service.call, me.id, Call.CallReq.getDefaultInstance());
        assertEquals(0, caller.next(Call.CallRsp.getDescriptor().getFullName()).getErrCode());
        await("the call window", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof VoiceCallWindow);
        VoiceCallWindow window = (VoiceCallWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        window.getContentView().findViewById(R.id.hangup_tv).performClick();
        caller.next(Call.DeclineReq.getDescriptor().getFullName());

        // a rose from the video room's gift panel
        RouteHelper.enterLiveRoomById(anchor.id);
        LivePlayActivity room = (LivePlayActivity) follow("the video room");
        await("the room's overlay", () -> room.getLayerFragment() != null && room.getLayerFragment().isInitialize
                && room.getLayerFragment().liveFragment.enterRoomReady != null);
        LayerFragment layer = room.getLayerFragment();
        // the room fetched the words again: a barrage with the new word is refused, its input kept open
        await("the room's words", () -> WordFilter.containsBannedWord("a jackpot"));
        layer.ivChat.performClick();
        layer.inputDialog.barrageSwitch.setChecked(true);
        layer.inputDialog.contentEditText.setText("a jackpot");
        layer.inputDialog.sendView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(layer.inputDialog.isShowing());
        layer.inputDialog.dismiss();
        layer.showGiftDialog(false);
        await("the gift panel", () -> layer.giftDialog.getView() != null && YzUserManager.getGiftCategories(1) != null
                && !YzUserManager.getGiftCategories(1).isEmpty());
        EventBus.getDefault().post(new GiftItemClickEvent(0, 0, false, YzUserManager.getGiftCategories(1).get(0).getDatas().get(0)));
        layer.giftDialog.getView().findViewById(R.id.tv_send_gift).performClick();
        await("the gift sent", () -> me.chargeCoinBalance == 470);
        room.finish();

        // a rose to the owner of a party room, then out of the room
        OtherMember owner = new OtherMember(rest, im, "8613800000045", "owner");
        owner.send(ServiceOuterClass.Service.live_room, owner.user.id, LiveRoom.LiveStartReq.newBuilder()
                .setRoomType(LiveRoom.RoomType.Party).setPartyType(LiveRoom.PartyType.Six).setRoomName("party").build());
        owner.next(LiveRoom.LiveStartRsp.getDescriptor().getFullName());
        rest.live.openRoom(owner.user);
        EvbeRoAudienceActivity party = start(EvbeRoAudienceActivity.class,
                new Intent(BaseApplication.getInstance(), EvbeRoAudienceActivity.class).putExtra("id", (int) owner.user.id));
        EvbeRoFrag partyRoom = (EvbeRoFrag) party.getSupportFragmentManager().findFragmentById(R.id.fl_root);
        await("in the party room", () -> im.isInRoom(owner.user.id, me.id) && owner.user.nickName.equals(
                ((TextView) partyRoom.mEvbeRoActionViews.get(0).findViewById(R.id.tv_name)).getText().toString()));
        partyRoom.actionView.findViewById(R.id.iv_gift).performClick();
        await("the party's gift panel", () -> partyRoom.actionView.giftDialog.getView() != null
                && !YzUserManager.getGiftCategories(LiveType.LIVE_PARTY.getCode()).isEmpty());
        EventBus.getDefault().post(new GiftItemClickEvent(0, 0, false,
                YzUserManager.getGiftCategories(LiveType.LIVE_PARTY.getCode()).get(0).getDatas().get(0)));
        partyRoom.actionView.giftDialog.getView().findViewById(R.id.tv_send_gift).performClick();
        await("the party gift sent", () -> me.chargeCoinBalance == 440 && owner.user.receiveCoinBalance == 30);
        // today's pick of anchors was offered already: leaving goes straight out
        YzUserManager.recordPickAnchor();
        partyRoom.exitRoom();
        assertTrue(party.isFinishing());

        // a paid chat's gift, drawn in the chat as mine
        PriMsgAct.launch(main, bob.id, null);
        PriMsgAct2 chatScreen = (PriMsgAct2) follow("the chat");
        await("the chat", () -> chatScreen.fragment != null && ((PriMsgFrag) chatScreen.fragment).inputEdit != null);
        PriMsgFrag chat = (PriMsgFrag) chatScreen.fragment;
        chat.inputEdit.setText("hello Bob");
        chatScreen.findViewById(R.id.tv_send).performClick();
        await("the chat's price", () -> chat.getChildFragmentManager().findFragmentByTag(ChatTipDialog.class.getSimpleName()) != null);
        ((ChatTipDialog) chat.getChildFragmentManager().findFragmentByTag(ChatTipDialog.class.getSimpleName()))
                .getDialog().findViewById(R.id.go).performClick();
        await("the letter gifts", () -> chat.getChildFragmentManager().findFragmentByTag(SendGiftDialog.class.getSimpleName()) != null
                && ((SendGiftDialog) chat.getChildFragmentManager().findFragmentByTag(SendGiftDialog.class.getSimpleName())).adapter != null);
        ((SendGiftDialog) chat.getChildFragmentManager().findFragmentByTag(SendGiftDialog.class.getSimpleName()))
                .getDialog().findViewById(R.id.iv_action).performClick();
        await("the gift drawn", () -> me.chargeCoinBalance == 340 && chat.adapter.getData().size() == 1
                && chat.recyclerView.findViewHolderForAdapterPosition(0) != null
                && chat.recyclerView.findViewHolderForAdapterPosition(0).getItemViewType() == PriMsgAdapter.TYPE_MINE_GIF);
        show(chatScreen, "chat-gift");
        // the own gift's row lies at the right, the avatar at the end
        View gift = chat.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(offScreen(gift.findViewById(R.id.iv_pic), gift.findViewById(R.id.iv_avatar)).isEmpty()
                && gift.findViewById(R.id.iv_avatar).getRight() == gift.getWidth());
        // the toolbar at the top, above the page
        assertTrue(offScreen(chatScreen.findViewById(R.id.toolbar)).isEmpty()
                && chatScreen.findViewById(R.id.toolbar).getBottom() <= chatScreen.findViewById(R.id.frag_container).getTop());

        // a bid in an auction, frozen from the balance the screen shows
        AuctionActivity auctionScreen = start(AuctionActivity.class,
                new Intent(BaseApplication.getInstance(), AuctionActivity.class).putExtra("id", auction.id));
        await("the auction", () -> auctionScreen.findViewById(R.id.tv_goods_name) != null
                && "car".equals(((android.widget.TextView) auctionScreen.findViewById(R.id.tv_goods_name)).getText().toString()));
        auctionScreen.findViewById(R.id.tv_buy).performClick();
        ShadowLooper.idleMainLooper();
        AuctionDialogFragment bid = (AuctionDialogFragment) auctionScreen.getSupportFragmentManager().findFragmentByTag(AuctionDialogFragment.TAG);
        bid.getView().findViewById(R.id.tv_confirm).performClick();
        await("the bid", () -> auction.leader() != null);
        assertEquals(110, auction.leader()[1]);
        assertEquals(230, me.chargeCoinBalance);

    }
}
