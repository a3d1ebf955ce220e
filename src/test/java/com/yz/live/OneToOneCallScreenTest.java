package com.yz.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.event.RechargeSuccessEvent;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.ui.activity.OneToOneTalkActivity;
import com.yz.live.calrovex.ui.fragment.OneToOneTalkingFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import pb_msg_call.Call;
import sollelio.ServiceOuterClass;
import standin.rest.Accounts;

/**
 * From the README's start: a 1v1 call the peer answers shows the talking page, whose recharge bar
 * holds its button (the coins screen opens from it, and the bar goes with its button once a
 * recharge covers the call), whose card holds the peer's heads and name, and whose action bar holds
 * mute, hang up and voice, hang up tapped whole on the screen.
 */
public class OneToOneCallScreenTest extends StartTestBase {

    @Test
    public void theTalkingPagesBarsHoldTheirControlsWholeOnTheScreen() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000091");
        me.chargeCoinBalance = 100;
        OtherMember peer = new OtherMember(rest, im, "8613800000092", "peer");
        startLoggedIn(me.mobile);
        OneToOneTalkActivity talk = start(OneToOneTalkActivity.class, new Intent(BaseApplication.getInstance(), OneToOneTalkActivity.class)
                .putExtra("businessType", Call.BusinessType.BusinessTypeNone.getNumber()).putExtra("otherId", peer.user.id));
        Call.CallReq rung = Call.CallReq.parseFrom(peer.next(Call.CallReq.getDescriptor().getFullName()).getPbData());
        peer.send(ServiceOuterClass.Service.call, me.id, Call.AcceptReq.newBuilder().setCallId(rung.getCallId()).build());
        await("the talking page", () -> talk.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof OneToOneTalkingFragment
                && "peer".equals(((TextView) talk.findViewById(R.id.tv_name)).getText().toString()));
        View page = talk.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
        show(talk, "call-talking");
        assertSame(page.findViewById(R.id.rl_talk_info), page.findViewById(R.id.tv_name).getParent());

        // the recharge bar's button, whole on the screen, opens the coins screen; a recharge hides the bar with its button
        View recharge = page.findViewById(R.id.tv_go_recharge);
        assertEquals("", offScreen(recharge));
        recharge.performClick();
        assertTrue(nextScreen("the coins screen").endsWith("Activity"));
        EventBus.getDefault().post(new RechargeSuccessEvent());
        await("the recharge bar hidden", () -> page.findViewById(R.id.rl_recharge).getVisibility() == View.GONE);
        assertFalse(recharge.isShown());

        // hang up, in the action bar, whole on the screen
        View hangUp = page.findViewById(R.id.tv_decline);
        assertSame(page.findViewById(R.id.rl_action), hangUp.getParent());
        assertEquals("", offScreen(hangUp, page.findViewById(R.id.tv_mute), page.findViewById(R.id.tv_voice)));
        hangUp.performClick();
        Call.DeclineReq hungUp = Call.DeclineReq.parseFrom(peer.next(Call.DeclineReq.getDescriptor().getFullName()).getPbData());
        assertEquals(rung.getCallId(), hungUp.getCallId());
        assertTrue(talk.isFinishing());
    }
}
