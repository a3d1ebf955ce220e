package com.yz.live.calrovex.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.ByteString;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.StandInServersBase;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAudienceActivity;
import com.yz.live.calrovex.audio.evbero.util.EvbeRoCache;
import com.yz.live.calrovex.secret.fragment.CanInviteFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import valnorex.LiveRoom;
import valnorex.SecretRoom;

/**
 * A secret room from a party room (EvbeRoFrag's SecretDialogFragment and its CanInviteFragment):
 * a member invites a seated guest, whose agreement starts the paid room of two (SecretRoomAct) and
 * charges the member the price from the balance the server keeps; too little balance is refused.
 * At the deadline the server keeps, a room set to renew is charged again and its new deadline
 * told, one not set to closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, instrumentedPackages = "cn.brivovia.im.sdk")
public class SecretRoomTest extends StandInServersBase {

    private ActivityController<EvbeRoAudienceActivity> controller;
    private ActivityController<SecretRoomAct> secretRoom;
    private Peer owner;
    private Peer guest;

    @After
    public void leave() {
        if (secretRoom != null && !secretRoom.get().isDestroyed()) {
            secretRoom.pause().stop().destroy();
        }
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** A party room with a guest on a seat, entered by the app's user; the invite page of its secret dialog. */
    private CanInviteFragment openInvitePage() throws Exception {
        return openInvitePage(11);
    }

    /** As openInvitePage(), with secret rooms of the minutes given a round. */
    private CanInviteFragment openInvitePage(int interval) throws Exception {
        // a fresh process has no invitations out
        EvbeRoCache.getStatusMap().clear();
        owner = new Peer("8613900000002");
        owner.send(ServiceOuterClass.Service.live_room, owner.user.id, LiveRoom.LiveStartReq.newBuilder()
                .setRoomType(LiveRoom.RoomType.Party).setPartyType(LiveRoom.PartyType.Six).build());
        owner.next(LiveRoom.LiveStartRsp.getDescriptor().getFullName());
        owner.send(ServiceOuterClass.Service.live_room, owner.user.id, SecretRoom.UpdateChatPrice.newBuilder().setPrice(10).setInterval(interval).build());
        owner.next(SecretRoom.UpdateChatPrice.getDescriptor().getFullName());
        guest = new Peer("8613900000003");
        guest.send(ServiceOuterClass.Service.live_room, owner.user.id, Comm.EnterRoomReq.getDescriptor().getFullName(), ByteString.EMPTY);
        guest.send(ServiceOuterClass.Service.live_room, owner.user.id, LiveRoom.OnAnchorReq.newBuilder().setLoc(0).build());
        owner.next(LiveRoom.WaitBenchListChangeNotify.getDescriptor().getFullName());
        owner.send(ServiceOuterClass.Service.live_room, owner.user.id, LiveRoom.ChairManPutOnAnchorReq.newBuilder().setAimId(guest.user.id).build());
        owner.next(LiveRoom.MAnchorLocChangeNotify.getDescriptor().getFullName());

        Intent intent = new Intent(BaseApplication.getInstance(), EvbeRoAudienceActivity.class).putExtra("id", (int) owner.user.id);
        controller = Robolectric.buildActivity(EvbeRoAudienceActivity.class, intent).setup();
        EvbeRoFrag room = (EvbeRoFrag) controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_root);
        await(() -> room.getEvbeRoManager() != null && room.getEvbeRoManager().getUserProp() != null
                && room.getEvbeRoManager().getSeatIndexOfUser(guest.user.id) > 0);
        room.secret_view.performClick();
        await(() -> room.secretDialog.getView() != null);
        CanInviteFragment page = (CanInviteFragment) room.secretDialog.getChildFragmentManager().getFragments().get(0);
        await(() -> ((RecyclerView) page.getView().findViewById(R.id.invite_recycler)).getChildCount() == 1);
        return page;
    }

    @Test
    public void anAgreedInvitationStartsTheRoomPaidFromTheBalance() throws Exception {
        me.chargeCoinBalance = 100;
        CanInviteFragment page = openInvitePage();

        page.inviteRv.getChildAt(0).findViewById(R.id.invite_tv).performClick();
        SecretRoom.ChatApplyReq invited = SecretRoom.ChatApplyReq.parseFrom(guest.next(SecretRoom.ChatApplyReq.getDescriptor().getFullName()).getPbData());
        assertEquals(me.id, invited.getCallerId());
        guest.send(ServiceOuterClass.Service.live_room, owner.user.id, SecretRoom.ChatAnswerReq.newBuilder()
                .setCallerId(me.id).setAnswer(SecretRoom.CHAT_ANSWER.AGREE).build());

        await(() -> {
            Intent started = shadowOf(BaseApplication.getInstance()).peekNextStartedActivity();
            return started != null && SecretRoomAct.class.getName().equals(started.getComponent().getClassName());
        });
        assertEquals(90, me.chargeCoinBalance);
        assertEquals(10, guest.user.receiveCoinBalance);
    }

    @Test
    public void atTheDeadlineARoomSetToRenewIsChargedAgainOneNotSetClosesAndOneClosesOnRequest() throws Exception {
        me.chargeCoinBalance = 100;
        // rooms of a minute a round
        CanInviteFragment page = openInvitePage(1);
        // another member's room with the guest, not set to renew
        Peer other = new Peer("8613900000004");
        other.user.chargeCoinBalance = 100;
        other.send(ServiceOuterClass.Service.live_room, owner.user.id, SecretRoom.ChatApplyReq.newBuilder().setCalleeId(guest.user.id).build());
        guest.next(SecretRoom.ChatApplyReq.getDescriptor().getFullName());
        guest.send(ServiceOuterClass.Service.live_room, owner.user.id, SecretRoom.ChatAnswerReq.newBuilder()
                .setCallerId(other.user.id).setAnswer(SecretRoom.CHAT_ANSWER.AGREE).build());
        await(() -> other.user.chargeCoinBalance == 90);
        page.inviteRv.getChildAt(0).findViewById(R.id.invite_tv).performClick();
        guest.next(SecretRoom.ChatApplyReq.getDescriptor().getFullName());
        guest.send(ServiceOuterClass.Service.live_room, owner.user.id, SecretRoom.ChatAnswerReq.newBuilder()
                .setCallerId(me.id).setAnswer(SecretRoom.CHAT_ANSWER.AGREE).build());
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(BaseApplication.getInstance()).getNextStartedActivity()) != null
                && SecretRoomAct.class.getName().equals(started[0].getComponent().getClassName()));
        secretRoom = Robolectric.buildActivity(SecretRoomAct.class, started[0]).setup();
        SecretRoomFrag room = (SecretRoomFrag) secretRoom.get().getSupportFragmentManager().findFragmentById(R.id.fl);

        // auto-renewal switched on in the room's settings
        room.getView().findViewById(R.id.iv_setting).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sb) != null);
        ((CompoundButton) ShadowDialog.getLatestDialog().findViewById(R.id.sb)).setChecked(true);
        await(() -> imServer.partyRooms.secretRooms.chat(owner.user.id, me.id).autoRenewal);
        long deadline = imServer.partyRooms.secretRooms.chat(owner.user.id, me.id).deadline;
        // the app's clock runs down the round
        await(() -> room.mTvCountdown.getText().toString().matches("00:[0-4]\\d"));
        // the server's clock reaches the deadline: the room is charged again and the app's clock shows the new round
        Thread.sleep(Math.max(0, deadline * 1000 - System.currentTimeMillis()));
        await(() -> me.chargeCoinBalance == 80 && room.mTvCountdown.getText().toString().matches("00:5\\d"));
        assertTrue(imServer.partyRooms.secretRooms.chat(owner.user.id, me.id).deadline > deadline);
        // the other room, not set to renew, closed uncharged
        SecretRoom.ChatCloseNotify expired = SecretRoom.ChatCloseNotify.parseFrom(other.next(SecretRoom.ChatCloseNotify.getDescriptor().getFullName()).getPbData());
        assertEquals(other.user.id, expired.getCallerId());
        assertEquals(other.user.id, SecretRoom.ChatCloseNotify.parseFrom(guest.next(SecretRoom.ChatCloseNotify.getDescriptor().getFullName()).getPbData()).getCallerId());
        assertTrue(imServer.partyRooms.secretRooms.chat(owner.user.id, other.user.id) == null);
        assertEquals(90, other.user.chargeCoinBalance);

        room.getView().findViewById(R.id.iv_close).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> secretRoom.get().isFinishing());
        assertTrue(imServer.partyRooms.secretRooms.chat(owner.user.id, me.id) == null);
        SecretRoom.ChatCloseNotify closed = SecretRoom.ChatCloseNotify.parseFrom(guest.next(SecretRoom.ChatCloseNotify.getDescriptor().getFullName()).getPbData());
        assertEquals(me.id, closed.getCallerId());
    }

    @Test
    public void tooLittleBalanceIsRefused() throws Exception {
        me.chargeCoinBalance = 5;
        CanInviteFragment page = openInvitePage();

        page.inviteRv.getChildAt(0).findViewById(R.id.invite_tv).performClick();
        await(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(imServer.partyRooms.secretRooms.chat(owner.user.id, me.id) == null);
        assertEquals(5, me.chargeCoinBalance);
    }
}
