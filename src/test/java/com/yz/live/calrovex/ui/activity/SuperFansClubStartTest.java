package com.yz.live.calrovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.yz.live.MainActivity;
import com.yz.live.R;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.usercp.ui.activity.MyActorActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.rest.Accounts;

/**
 * From the README's start, an anchor of grade 20 opens its centre from the Me tab's anchor entry and
 * upgrades its fans club to a super one.
 */
public class SuperFansClubStartTest extends StartTestBase {

    @Test
    public void anAnchorOfGradeTwentyUpgradesItsFansClubToSuper() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000264");
        me.actorGrade = 20;
        MainActivity main = startLoggedIn(me.mobile);
        main.findViewById(R.id.tab_mine).performClick();
        await("the Me tab", () -> main.getSupportFragmentManager().findFragmentByTag("4").getView() != null);
        await("the user's info", () -> YzUserManager.getUserInfo() != null);
        main.getSupportFragmentManager().findFragmentByTag("4").getView().findViewById(R.id.rl_anchor).performClick();
        MyActorActivity centre = (MyActorActivity) follow("the anchor's centre");

        // the super club's row, confirmed in its dialog, turns the club super and goes
        await("the super club's row", () -> centre.mRlFansSuper.isShown());
        assertEquals("", offScreen(centre.mRlFansSuper.getChildAt(0)));
        show(centre, "anchor-centre-super-club");
        centre.mRlFansSuper.performClick();
        await("the upgrade's dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await("the club super", () -> !centre.mRlFansSuper.isShown());
        assertTrue(rest.user.fanClubs.get(me.id).superCorp);
        show(centre, "anchor-centre-super-club-done");
    }
}
