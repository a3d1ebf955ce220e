package com.yz.live.calrovex.audio.evbero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brivovia.im.sdk.IMClient;
import com.dalmelia.msg.receiver.ChatRoomMsgReceiver;
import com.dalmelia.msg.receiver.MsgReceiver;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.entity.db.GiftCategoryBean;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.event.GiftItemClickEvent;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.StandInServersBase;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAudienceActivity;
import com.yz.live.calrovex.audio.evbero.game.findword.FindWordRoleAudienceDialog;
import com.yz.live.calrovex.audio.evbero.ui.dialog.ContributionDialog;
import com.yz.live.calrovex.audio.evbero.ui.dialog.EmojiDialog;
import com.yz.live.calrovex.audio.evbero.ui.dialog.InviteDialog;
import com.yz.live.calrovex.audio.evbero.rich.RichDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import standin.rest.AudioRoomRoutes;
import valnorex.Game;
import valnorex.LiveRoom;

/**
 * A member in a party room (EvbeRoAudienceActivity and EvbeRoFrag) that another user opened, over
 * the stand-in IM server's party rooms and the Zego stand-in: entering, a seat applied for and
 * given by the owner or taken at the owner's invitation, an emoji and a gift the room sees, a
 * find-word round, leaving.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, instrumentedPackages = "cn.brivovia.im.sdk")
public class EvbeRoAudienceActivityTest extends StandInServersBase {

    private ActivityController<EvbeRoAudienceActivity> controller;

    @After
    public void leave() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // the IM receivers are registered again by the next test, once per process as on a device:
        // kept, each would hand the next room every answer once more (its audio login as often)
        IMClient.getInstance().removeMsgCallback(MsgReceiver.imMsgCallback);
        IMClient.getInstance().removeMsgCallback(ChatRoomMsgReceiver.msgCallback);
    }

    /** The owner's side: opens a party room of six seats. */
    private Peer openParty() throws Exception {
        Peer owner = new Peer("8613900000002");
        owner.send(ServiceOuterClass.Service.live_room, owner.user.id, LiveRoom.LiveStartReq.newBuilder()
                .setRoomType(LiveRoom.RoomType.Party).setPartyType(LiveRoom.PartyType.Six).setRoomName("party").build());
        owner.next(LiveRoom.LiveStartRsp.getDescriptor().getFullName());
        return owner;
    }

    private static TextView seatName(EvbeRoFrag room, int index) {
        return room.mEvbeRoActionViews.get(index).findViewById(R.id.tv_name);
    }

    private EvbeRoFrag enter(Peer owner) throws Exception {
        Intent intent = new Intent(BaseApplication.getInstance(), EvbeRoAudienceActivity.class).putExtra("id", (int) owner.user.id);
        controller = Robolectric.buildActivity(EvbeRoAudienceActivity.class, intent).setup();
        EvbeRoFrag room = (EvbeRoFrag) controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_root);
        // the owner in the chair
        await(() -> imServer.isInRoom(owner.user.id, me.id) && owner.user.nickName.equals(seatName(room, 0).getText().toString()));
        return room;
    }

    /** Applies for a seat, which the owner gives. */
    private void takeSeat(Peer owner, EvbeRoFrag room) throws Exception {
        room.mEvbeRoActionViews.get(2).findViewById(R.id.tv_apply).performClick();
        LiveRoom.WaitBenchListChangeNotify waiting = LiveRoom.WaitBenchListChangeNotify.parseFrom(
                owner.next(LiveRoom.WaitBenchListChangeNotify.getDescriptor().getFullName()).getPbData());
        assertEquals(me.id, waiting.getWaitQue(0).getUserId());
        owner.send(ServiceOuterClass.Service.live_room, owner.user.id, LiveRoom.ChairManPutOnAnchorReq.newBuilder().setAimId(me.id).build());
        await(() -> me.nickName.equals(seatName(room, 1).getText().toString()));
    }

    private static boolean shows(EvbeRoFrag room, String text) {
        for (Object message : room.msgHelper.adapter.getData()) {
            if (text.equals(((MessageBean) message).getMsg())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aMemberEntersTakesTheSeatTheOwnerGivesAndLeaves() throws Exception {
        Peer owner = openParty();
        EvbeRoFrag room = enter(owner);

        takeSeat(owner, room);
        assertEquals(View.VISIBLE, room.mEvbeRoActionViews.get(1).findViewById(R.id.cl_seat_root).getVisibility());

        // today's pick of anchors was offered already: leaving goes straight out
        YzUserManager.recordPickAnchor();
        room.exitRoom();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        await(() -> !imServer.isInRoom(owner.user.id, me.id));
    }

    @Test
    public void aMemberTheOwnerInvitesTakesASeatByTheInviteDialog() throws Exception {
        Peer owner = openParty();
        EvbeRoFrag room = enter(owner);

        owner.send(ServiceOuterClass.Service.live_room, owner.user.id, LiveRoom.ChairManInviteAudienceReq.newBuilder()
                .setInviterId(owner.user.id).setInviteeId(me.id).setRoomId(owner.user.id).build());
        InviteDialog[] invitation = new InviteDialog[1];
        await(() -> {
            for (Fragment fragment : room.getChildFragmentManager().getFragments()) {
                if (fragment instanceof InviteDialog && fragment.getView() != null) {
                    invitation[0] = (InviteDialog) fragment;
                }
            }
            return invitation[0] != null;
        });
        // the dialog's negative button takes the invitation (its positive one declines)
        invitation[0].getView().findViewById(R.id.action_negative).performClick();
        await(() -> me.nickName.equals(seatName(room, 1).getText().toString()));
        assertEquals(0, imServer.partyRooms.party(owner.user.id).seatOf(me.id));
    }

    @Test
    public void anEmojiFromTheEmojiDialogReachesTheRoom() throws Exception {
        server.audio.emojis.add(new AudioRoomRoutes.Emoji(7, "heart", ""));
        Peer owner = openParty();
        EvbeRoFrag room = enter(owner);
        takeSeat(owner, room);

        room.getView().findViewById(R.id.iv_emoji).performClick();
        EmojiDialog[] emojis = new EmojiDialog[1];
        await(() -> {
            for (Fragment fragment : room.getChildFragmentManager().getFragments()) {
                if (fragment instanceof EmojiDialog && fragment.getView() != null) {
                    emojis[0] = (EmojiDialog) fragment;
                }
            }
            return emojis[0] != null && ((RecyclerView) emojis[0].getView().findViewById(R.id.recycler_view)).getChildCount() == 1;
        });
        ((RecyclerView) emojis[0].getView().findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        LiveRoom.RoomMsgExpression heard = LiveRoom.RoomMsgExpression.parseFrom(
                owner.next(LiveRoom.RoomMsgExpression.getDescriptor().getFullName()).getPbData());
        assertEquals(7, heard.getExpressionId());
    }

    @Test
    public void aFindWordRoundTellsTheSeatedMemberItsWordAndTheResult() throws Exception {
        Peer owner = openParty();
        EvbeRoFrag room = enter(owner);
        takeSeat(owner, room);

        owner.send(ServiceOuterClass.Service.live_room, owner.user.id, Game.UCGameStartReq.newBuilder()
                .setUndercoverWord("cat").setPopulaceWord("dog").setUndercoverCount(1).build());
        FindWordRoleAudienceDialog[] role = new FindWordRoleAudienceDialog[1];
        await(() -> {
            for (Fragment fragment : room.getChildFragmentManager().getFragments()) {
                if (fragment instanceof FindWordRoleAudienceDialog && fragment.getView() != null) {
                    role[0] = (FindWordRoleAudienceDialog) fragment;
                }
            }
            return role[0] != null && shows(room, "游戏开始，本轮卧底1人，平民0人，请开始描述自己抽到的词语吧！");
        });
        // the only player is the undercover one
        assertEquals("cat", ((TextView) role[0].getView().findViewById(R.id.tv_word)).getText().toString());

        owner.send(ServiceOuterClass.Service.live_room, owner.user.id, Game.UCGameOverNotify.newBuilder().setWinner(2).build());
        await(() -> shows(room, "本轮游戏结束，卧底词：cat，平民词：dog，卧底是 " + me.nickName));
        assertTrue(!room.getEvbeRoManager().ucGameActive);
    }

    /** Opens the room's gift panel, waits for the server's gifts and sends the one named to the one selected first. */
    private void sendGift(EvbeRoFrag room, String name) throws Exception {
        room.actionView.findViewById(R.id.iv_gift).performClick();
        GiftBean[] listed = new GiftBean[1];
        await(() -> {
            List<GiftCategoryBean> categories = YzUserManager.getGiftCategories(LiveType.LIVE_PARTY.getCode());
            for (GiftCategoryBean category : categories == null ? new ArrayList<GiftCategoryBean>() : categories) {
                for (GiftBean gift : category.getDatas()) {
                    if (name.equals(gift.getGiftName())) {
                        listed[0] = gift;
                    }
                }
            }
            // the panel asked the server for the balance too
            return listed[0] != null && room.actionView.giftDialog.getView() != null
                    && YzUserManager.getChargeCoinBalance() == me.chargeCoinBalance;
        });
        EventBus.getDefault().post(new GiftItemClickEvent(0, 0, false, listed[0]));
        room.actionView.giftDialog.getView().findViewById(R.id.tv_send_gift).performClick();
    }

    @Test
    public void aGiftToTheOwnerSpendsTheServersBalanceAndReachesTheRoom() throws Exception {
        server.live.addGift(1, "rose", 30);
        me.chargeCoinBalance = 100;
        Peer owner = openParty();
        server.live.openRoom(owner.user);
        EvbeRoFrag room = enter(owner);

        // the owner in the chair is the only other one on a seat: the panel selects it
        sendGift(room, "rose");
        await(() -> me.chargeCoinBalance == 70 && owner.user.receiveCoinBalance == 30);
        // the room hears it once its runway has shown it, which takes the main looper's time
        FutureTask<Comm.PBMessage> action = new FutureTask<>(() -> owner.next(LiveRoom.RoomAction.getDescriptor().getFullName()));
        new Thread(action).start();
        await(action::isDone);
        LiveRoom.RoomAction heard = LiveRoom.RoomAction.parseFrom(action.get().getPbData());
        assertEquals(LiveRoom.ACTION_TYPE.GIFT, heard.getType());
        assertEquals("rose", heard.getExpMap().get("giftName"));
    }

    @Test
    public void theGiftPanelsContributionListShowsTheGiversTheServerRecorded() throws Exception {
        server.live.addGift(1, "rose", 30);
        me.chargeCoinBalance = 100;
        Peer owner = openParty();
        server.live.openRoom(owner.user);
        EvbeRoFrag room = enter(owner);
        sendGift(room, "rose");
        await(() -> owner.user.receiveCoinBalance == 30);

        // the owner, selected in the panel, has its contribution list opened from there
        room.actionView.giftDialog.getView().findViewById(R.id.rl_contribute).performClick();
        ContributionDialog[] list = new ContributionDialog[1];
        await(() -> {
            for (Fragment fragment : room.getChildFragmentManager().getFragments()) {
                if (fragment instanceof ContributionDialog && fragment.getView() != null) {
                    list[0] = (ContributionDialog) fragment;
                }
            }
            // the one giver, not the empty view shown before the server answers
            RecyclerView givers = list[0] == null ? null : list[0].getView().findViewById(R.id.recycler_view);
            return givers != null && givers.getChildCount() == 1 && givers.getChildAt(0).findViewById(R.id.tv_name) != null;
        });
        View giver = ((RecyclerView) list[0].getView().findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals(me.nickName, ((TextView) giver.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("本场贡献: 30椰币", ((TextView) giver.findViewById(R.id.tv_pk)).getText().toString());
    }

    @Test
    public void theRoomsInvestorIsTheMemberWhoSpentTheThresholdThere() throws Exception {
        server.live.addGift(1, "rose", 30);
        server.audio.investorThreshold = 30;
        me.chargeCoinBalance = 100;
        Peer owner = openParty();
        server.live.openRoom(owner.user);
        EvbeRoFrag room = enter(owner);
        sendGift(room, "rose");
        await(() -> owner.user.receiveCoinBalance == 30);

        room.getView().findViewById(R.id.iv_rich_bg).performClick();
        RichDialog[] rich = new RichDialog[1];
        await(() -> (rich[0] = (RichDialog) room.getChildFragmentManager().findFragmentByTag("RichDialog")) != null && rich[0].nameView != null);
        assertEquals(me.nickName, rich[0].nameView.getText().toString());
        assertEquals(room.getString(R.string.gongxi_jinzhu), rich[0].tipView.getText().toString());
    }
}
