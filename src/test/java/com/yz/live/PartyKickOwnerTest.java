package com.yz.live;

import static com.yz.live.AppStartForTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.basicres.YzUserManager;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;
import com.yz.live.calrovex.audio.evbero.ui.dialog.ActionDialog;
import com.yz.live.calrovex.audio.evbero.ui.dialog.LmListDialog;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAnchorActivity;
import com.yz.live.calrovex.audio.evbero.ui.dialog.EvbeRoUserInfoDialog;
import com.yz.live.calrovex.ui.fragment.LiveFinishAnchorFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Dialog;
import android.widget.TextView;

import standin.rest.Accounts;
import sollelio.Comm;
import sollelio.ServiceOuterClass;

/**
 * From the README's start: a platform super manager in a party room kicks its owner out from the
 * owner's card (confirmed twice); the party ends and its members are told the room closed.
 */
public class PartyKickOwnerTest extends StartTestBase {

    @Test
    public void aSuperManagersKickOfThePartysOwnerEndsTheParty() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000093");
        im.videoLives.superManagers.add(me.id);
        OtherMember owner = new OtherMember(rest, im, "8613800000094", "owner");
        EvbeRoFrag room = enterParty(me.mobile, owner);
        await("the owner in the chair", () -> "owner".equals(text(room.mEvbeRoActionViews.get(0), R.id.tv_name))
                && room.evbeRoManager.getAnchorRoleNumber() == 3 && YzUserManager.getUserInfo().isMasterManager());

        // the owner's seat opens the owner's card; its kick, confirmed twice, closes the room
        room.mEvbeRoActionViews.get(0).findViewById(R.id.cl_seat_root).performClick();
        await("the owner's card", () -> room.userCardHelper.userInfoDialog != null && room.userCardHelper.userInfoDialog.isShowing()
                && room.userCardHelper.userInfoDialog.kickOutView.isShown());
        EvbeRoUserInfoDialog card = room.userCardHelper.userInfoDialog;
        assertEquals("", offScreen(card.kickOutView));
        show(card.getWindow().getDecorView(), "party-owner-card-super-manager");
        card.kickOutView.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the party's end", () -> im.partyRooms.party(owner.user.id) == null);
        assertFalse(rest.live.room(owner.user.id).live);
        await("the room's close told", () -> {
            Dialog told = ShadowDialog.getLatestDialog();
            TextView message = told == null || !told.isShowing() ? null : told.findViewById(android.R.id.message);
            return message != null && "房间已关闭，请退出直播间".equals(message.getText().toString());
        });
        show(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "party-kicked-owner");
    }
}
