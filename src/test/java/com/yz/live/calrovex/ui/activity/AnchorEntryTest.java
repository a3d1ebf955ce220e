package com.yz.live.calrovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.yz.live.MainActivity;
import com.yz.live.R;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.YzUserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.rest.LiveAnchorRoutes;

/**
 * From the README's start, the Me tab's anchor entry (MineFragment.checkAnchorAccess) leads to the
 * verification screen the server's answer names: the form (through the real-name dialog) before any
 * application, the waiting screen while it is reviewed, the failure screen with the reason once refused.
 */
public class AnchorEntryTest extends StartTestBase {

    @Test
    public void theAnchorEntryLeadsToTheVerificationScreenTheServerAnswers() throws Exception {
        MainActivity main = startLoggedIn("8613800000262");
        long uid = YzUserManager.getUid();
        main.findViewById(R.id.tab_mine).performClick();
        await("the Me tab", () -> main.getSupportFragmentManager().findFragmentByTag("4").getView() != null);
        View anchorEntry = main.getSupportFragmentManager().findFragmentByTag("4").getView().findViewById(R.id.rl_anchor);
        await("the user's info", () -> YzUserManager.getUserInfo() != null);

        // never applied: the real-name dialog, whose confirm leads to the form's introduction
        anchorEntry.performClick();
        await("the real-name dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        show(main, "me-tab");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AuthenticationIntroduceActivity introduction = (AuthenticationIntroduceActivity) follow("the introduction");
        introduction.findViewById(com.yz.live.calrovex.R.id.tv_sure).performClick();
        show(follow("the verification form"), "verification-form");

        // sent and under review: the waiting screen
        LiveAnchorRoutes.Verification sent = new LiveAnchorRoutes.Verification();
        sent.fields.put("liveType", "1");
        rest.anchor.verifications.put(uid, sent);
        anchorEntry.performClick();
        Activity waiting = follow("the waiting screen");
        show(waiting, "verification-waiting");
        // it says the verification is in review
        assertEquals("", offScreen(waiting.findViewById(com.yz.live.calrovex.R.id.tv_authenticating)));
        assertEquals(2, YzUserManager.getAuthenticationState());

        // refused: the failure screen with the reviewer's reason, a line each
        rest.anchor.review(uid, false, "photo blurred;name differs");
        anchorEntry.performClick();
        AuthenticationFailureActivity failure = (AuthenticationFailureActivity) follow("the failure screen");
        assertEquals("photo blurred\nname differs", failure.tvRejectReason.getText().toString());
        show(failure, "verification-failure");
        // a new application starts over from the introduction
        failure.findViewById(com.yz.live.calrovex.R.id.tv_repeat_authentication).performClick();
        assertEquals(AuthenticationIntroduceActivity.class.getName(), nextScreen("the introduction again"));
        assertTrue(failure.isFinishing());
    }
}
