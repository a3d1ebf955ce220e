package com.yz.live.calrovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yz.live.basicres.BaseApplication;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.StandInServersBase;
import com.yz.live.calrovex.ui.fragment.OneToOneAskFragment;
import com.yz.live.calrovex.ui.fragment.OneToOneMatchingFragment;
import com.yz.live.calrovex.ui.fragment.OneToOneTalkingFragment;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import pb_msg_call.Call;
import sollelio.ServiceOuterClass;

/**
 * A 1v1 voice call from OneToOneTalkActivity to another user over the stand-in IM server's call
 * signalling and the Zego stand-in: asked, accepted or declined by the peer, talked, hung up and
 * charged by the back end; a voice match put through to another online user whose voice calls are on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, instrumentedPackages = "cn.brivovia.im.sdk")
public class OneToOneTalkActivityTest extends StandInServersBase {

    private ActivityController<OneToOneTalkActivity> controller;
    private ZegoLiveRoom peerDevice;

    @After
    public void closeCall() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        if (peerDevice != null) {
            peerDevice.logoutRoom();
        }
    }

    private Fragment shown() {
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /** Calls the peer from its chat; returns the call request the peer is rung with. */
    private Call.CallReq call(Peer peer) throws Exception {
        Intent intent = new Intent(BaseApplication.getInstance(), OneToOneTalkActivity.class)
                .putExtra("businessType", Call.BusinessType.BusinessTypeNone.getNumber()).putExtra("otherId", peer.user.id);
        controller = Robolectric.buildActivity(OneToOneTalkActivity.class, intent).setup();
        assertTrue(shown() instanceof OneToOneAskFragment);
        // the ask page shows the callee's card from the server
        await(() -> peer.user.nickName.equals(((TextView) controller.get().findViewById(R.id.tv_name)).getText().toString()));
        return Call.CallReq.parseFrom(peer.next(Call.CallReq.getDescriptor().getFullName()).getPbData());
    }

    /** The peer answers: its device joins the call's audio room and publishes, and the call is talked. */
    private void answer(Peer peer, Call.CallReq rung) throws Exception {
        ZegoLiveRoom.setUser(String.valueOf(peer.user.id), peer.user.nickName);
        peerDevice = new ZegoLiveRoom();
        peerDevice.loginRoom(String.valueOf(rung.getCallId()), 1, (errorCode, streams) -> { });
        peerDevice.startPublishing2(String.valueOf(peer.user.id), null, 2, null, null, 0);
        peer.send(ServiceOuterClass.Service.call, me.id, Call.AcceptReq.newBuilder().setCallId(rung.getCallId()).build());
        await(() -> shown() instanceof OneToOneTalkingFragment
                && ZegoLiveRoom.playingStreams().contains(String.valueOf(peer.user.id)));
    }

    @Test
    public void aCallThePeerAcceptsIsTalkedAndChargedWhenHungUp() throws Exception {
        me.chargeCoinBalance = 100;
        Peer peer = new Peer("8613900000002");
        Call.CallReq rung = call(peer);
        assertEquals(String.valueOf(me.id), rung.getExpOrThrow("callerId"));

        answer(peer, rung);

        shown().getView().findViewById(R.id.tv_decline).performClick();
        Call.DeclineReq hungUp = Call.DeclineReq.parseFrom(peer.next(Call.DeclineReq.getDescriptor().getFullName()).getPbData());
        assertEquals(rung.getCallId(), hungUp.getCallId());
        assertEquals(me.id, hungUp.getCallerId());
        Call.StatsNotify stats = Call.StatsNotify.parseFrom(peer.next(Call.StatsNotify.getDescriptor().getFullName()).getPbData());
        assertEquals(rung.getCallId(), stats.getCallId());
        // a call under a minute costs one minute, paid to the callee
        await(() -> me.chargeCoinBalance == 90);
        assertEquals(10, peer.user.receiveCoinBalance);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aCallThePeerDeclinesClosesUncharged() throws Exception {
        me.chargeCoinBalance = 100;
        Peer peer = new Peer("8613900000002");
        Call.CallReq rung = call(peer);

        peer.send(ServiceOuterClass.Service.call, me.id, Call.DeclineReq.newBuilder().setCallId(rung.getCallId())
                .setCallerId(me.id).putExp("reason", "3").build());
        await(() -> controller.get().isFinishing());
        assertEquals(100, me.chargeCoinBalance);
        assertEquals(0, peer.user.receiveCoinBalance);
    }

    @Test
    public void aVoiceMatchRingsAnotherOnlineUserWhoAnswers() throws Exception {
        Peer peer = new Peer("8613900000002");
        // the peer's voice calls are on, as its settings' switch sets them
        server.audio.voiceCallsOn.add(peer.user.id);
        Intent intent = new Intent(BaseApplication.getInstance(), OneToOneTalkActivity.class).putExtra("businessType", 1);
        controller = Robolectric.buildActivity(OneToOneTalkActivity.class, intent).setup();
        assertTrue(shown() instanceof OneToOneMatchingFragment);
        // the match rings the one other user online, who answers
        Call.CallReq rung = Call.CallReq.parseFrom(peer.next(Call.CallReq.getDescriptor().getFullName()).getPbData());
        assertEquals(1, rung.getBusinessTypeValue());
        assertEquals(String.valueOf(me.id), rung.getExpOrThrow("callerId"));
        answer(peer, rung);
    }
}
