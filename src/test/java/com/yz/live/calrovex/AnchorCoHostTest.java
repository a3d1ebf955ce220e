package com.yz.live.calrovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.concurrent.CompletableFuture;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.kyleduo.switchbutton.SwitchButton;
import com.yz.live.R;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.calrovex.ui.activity.LivePublishActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.LmListFragment;
import com.yz.live.calrovex.ui.widget.LmSettingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import sollelio.YxMsg;
import valnorex.LiveRoom;

/**
 * An anchor live from the app's start co-hosts with other anchors: invites one from the co-host
 * lists' anchors, agrees to another's invitation, and exchanges the two pictures.
 */
public class AnchorCoHostTest extends AnchorLiveTestBase {

    @Test
    public void anotherAnchorsInvitationIsAgreedAndThePicturesExchanged() throws Exception {
        LivePublishActivity publish = goLive("8613800000053");
        long me = YzUserManager.getUid();
        LayerFragment layer = awaitTheLive(publish);
        StandInServersBase servers = standIns();
        // two other anchors live; a viewer in this one's room
        StandInServersBase.Peer invited = goLive(servers, "8613800000054");
        StandInServersBase.Peer inviter = goLive(servers, "8613800000055");
        StandInServersBase.Peer viewer = servers.new Peer("8613800000056");
        viewer.send(ServiceOuterClass.Service.live_room, me, Comm.EnterRoomReq.getDefaultInstance());

        // the co-host lists' anchors: the lives but this one's; one invited, its room told
        tap(layer.rlLm);
        await("the co-host lists", () -> layer.lmAnchorFragment != null && layer.lmAnchorFragment.fragments != null
                && layer.lmAnchorFragment.fragments.size() == 3);
        LmListFragment anchors = (LmListFragment) layer.lmAnchorFragment.fragments.get(2);
        layer.lmAnchorFragment.lmVp.setCurrentItem(2, false);
        await("the anchors", () -> anchors.rvLm != null && anchors.dataList != null && anchors.dataList.size() == 2
                && anchors.rvLm.findViewHolderForAdapterPosition(2) != null);
        View row = anchors.rvLm.findViewHolderForAdapterPosition(anchors.dataList.get(0).getUserId() == invited.user.id ? 1 : 2).itemView;
        CompletableFuture<Comm.PBMessage> heard = hear(invited, YxMsg.YXCommMsg.getDescriptor().getFullName());
        tap(row.findViewById(R.id.tv_agree));
        await("the invitation heard", heard::isDone);
        String invitation = YxMsg.YXCommMsg.parseFrom(heard.get().getPbData()).getMessageBody();
        assertTrue(invitation, invitation.contains("\"type\":20") && invitation.contains("\"targetUserId\":\"" + invited.user.id + "\""));
        layer.dismissLmAnchorFragment();

        // the other anchor's invitation: agreed, the two co-host
        com.google.gson.JsonObject message = new com.google.gson.JsonObject();
        message.addProperty("type", 20);
        message.addProperty("userName", "the inviter");
        message.addProperty("headerImageOriginal", "");
        message.addProperty("streamId", String.valueOf(inviter.user.id));
        message.addProperty("targetUserId", String.valueOf(me));
        com.google.gson.JsonObject command = new com.google.gson.JsonObject();
        command.addProperty("actorId", String.valueOf(inviter.user.id));
        command.addProperty("userId", String.valueOf(me));
        command.addProperty("messageContent", message.toString());
        servers.postAs(inviter.user, "liveshowcenter/api/lm/actor-to-actor-command", command.toString());
        await("the invitation", () -> layer.lmReplySheet != null && layer.lmReplySheet.tvAgree != null && layer.lmReplySheet.isAdded());
        ShadowLooper.idleMainLooper();
        show(layer.lmReplySheet.getDialog().getWindow().getDecorView(), "anchor-cohost-invitation");
        CompletableFuture<Comm.PBMessage> answer = hear(inviter, YxMsg.YXCommMsg.getDescriptor().getFullName());
        tap(layer.lmReplySheet.tvAgree);
        await("the answer heard", answer::isDone);
        String reply = YxMsg.YXCommMsg.parseFrom(answer.get().getPbData()).getMessageBody();
        assertTrue(reply, reply.contains("\"type\":21") && reply.contains("\"streamId\":\"" + me + "\""));
        await("the co-host", () -> publish.publishFragment.isActorToActorLm && publish.publishFragment.isLmRootShow()
                && publish.layerContainerFragment.ivExchange.getVisibility() == View.VISIBLE);
        show(publish, "anchor-cohost");

        // the pictures exchanged: the server keeps the room's host mode and tells its viewers
        CompletableFuture<Comm.PBMessage> told = hear(viewer, LiveRoom.HostMode.getDescriptor().getFullName());
        tap(publish.layerContainerFragment.ivExchange);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the exchange", () -> publish.publishFragment.isCurrentHostMode() && publish.layerContainerFragment.ivExchange.isEnabled());
        await("the viewers told", told::isDone);
        assertTrue(LiveRoom.HostMode.parseFrom(told.get().getPbData()).getIsCurrentHostMode());
        show(publish, "anchor-cohost-exchanged");
    }

}
