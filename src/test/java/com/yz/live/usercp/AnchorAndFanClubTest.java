package com.yz.live.usercp;

import static com.yz.live.StartTestBase.offScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.usercp.ui.activity.AutoGreetSettingActivity;
import com.yz.live.usercp.ui.activity.MyActorActivity;
import com.yz.live.usercp.ui.activity.MyFansClubActivity;
import com.yz.live.usercp.ui.fragment.DeleteFansClubDialogFragment;
import com.yz.live.usercp.ui.fragment.SetFansCardDialogFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.Accounts;
import standin.rest.UserApiServiceRoutes;

/**
 * The anchor's centre and the fan clubs against the stand-in REST server: the anchor names the
 * club card, turns auto greet on; a member renews a club membership and leaves a club.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AnchorAndFanClubTest extends UserCentreTestBase {

    /** Alice as an anchor, as her profile from the server tells. */
    private void makeAnchor() {
        user.actorGrade = 1;
        UserInfo userInfo = YzUserManager.getUserInfo();
        userInfo.setActorGrade("1");
        YzUserManager.saveUserInfo(userInfo);
    }

    @Test
    public void anchorNamesTheFanClubCardWhichWaitsInReview() {
        makeAnchor();
        MyActorActivity activity = Robolectric.buildActivity(MyActorActivity.class).setup().get();
        await(() -> activity.getString(R.string.user_set_fans_card).contentEquals(activity.mTvFansStatus.getText()));
        activity.findViewById(R.id.rl_fans_card).performClick();
        ShadowLooper.idleMainLooper();
        SetFansCardDialogFragment dialog = (SetFansCardDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(SetFansCardDialogFragment.TAG);
        dialog.mEditText.setText("Stars");
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> activity.getString(R.string.user_in_the_review).contentEquals(activity.mTvFansStatus.getText()));
        assertEquals("Stars", server.user.fanClubs.get(user.id).corpName);
        assertEquals("auditing", server.user.fanClubs.get(user.id).auditStatus);
    }

    @Test
    public void anchorTurnsAutoGreetOn() {
        makeAnchor();
        server.user.automaticGreetings.add("Welcome to my room!");
        MyActorActivity activity = Robolectric.buildActivity(MyActorActivity.class).setup().get();
        await(() -> activity.greetConfig != null);
        assertEquals(View.VISIBLE, activity.mRlGreet.getVisibility());
        ShadowLooper.idleMainLooper();
        assertEquals("", offScreen(activity.mRlGreet));
        activity.mRlGreet.performClick();
        ShadowLooper.idleMainLooper();

        Intent greet = shadowOf(activity).getNextStartedActivity();
        AutoGreetSettingActivity settings = Robolectric.buildActivity(AutoGreetSettingActivity.class, greet).setup().get();
        assertEquals("1.Welcome to my room!\n", settings.mTvContent2.getText().toString());
        ShadowLooper.idleMainLooper();
        assertEquals("", offScreen(settings.findViewById(R.id.toolbarLeftIcon), settings.mSwitchButton));
        settings.mSwitchButton.setChecked(true);
        await(() -> server.user.greetOn.getOrDefault(user.id, false));
    }

    @Test
    public void memberRenewsAClubMembershipForItsPrice() {
        Accounts.User anchor = clubOf("Bob", "Bob's Stars");
        server.user.memberships(user.id).put(anchor.id, System.currentTimeMillis());
        user.chargeCoinBalance = 1000;
        YzUserManager.saveChargeCoinBalance(1000);
        MyFansClubActivity activity = Robolectric.buildActivity(MyFansClubActivity.class).setup().get();
        await(() -> !activity.adapter.getData().isEmpty());
        assertEquals("Bob's Stars", activity.adapter.getData().get(0).getGroupName());

        View renewal = shownRow(activity.mRecyclerView).findViewById(R.id.tv_renewal);
        assertEquals("", offScreen(activity.findViewById(R.id.iv_back), renewal));
        renewal.performClick();
        // The app takes the price off the balance it shows once the server answers.
        await(() -> YzUserManager.getChargeCoinBalance() == 400);
        assertEquals(400, user.chargeCoinBalance);
        assertTrue(server.user.memberships(user.id).get(anchor.id) > System.currentTimeMillis() + UserApiServiceRoutes.FAN_CLUB_MILLIS - 60000);
    }

    @Test
    public void memberLeavesAClubAfterTheDeleteDialogsWait() {
        DeleteFansClubDialogFragment dialog = deleteDialogOfBobsClub();
        MyFansClubActivity activity = (MyFansClubActivity) dialog.requireActivity();
        // The delete button waits out its countdown.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(dialog.delTv.isEnabled());
        dialog.delTv.performClick();
        await(() -> activity.adapter.getData().isEmpty());
        assertTrue(server.user.memberships(user.id).isEmpty());
    }

    @Test
    public void deleteDialogClosedBeforeItsWaitEndsKeepsTheClub() {
        DeleteFansClubDialogFragment dialog = deleteDialogOfBobsClub();
        MyFansClubActivity activity = (MyFansClubActivity) dialog.requireActivity();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        // The countdown's last ticks fall after the dialog has gone.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(DeleteFansClubDialogFragment.TAG));
        assertEquals("Bob's Stars", activity.adapter.getData().get(0).getGroupName());
        assertEquals(1, server.user.memberships(user.id).size());
    }

    /** A member of Bob's club opens the delete dialog from the club list's management mode. */
    private DeleteFansClubDialogFragment deleteDialogOfBobsClub() {
        Accounts.User anchor = clubOf("Bob", "Bob's Stars");
        server.user.memberships(user.id).put(anchor.id, System.currentTimeMillis() + UserApiServiceRoutes.FAN_CLUB_MILLIS);
        MyFansClubActivity activity = Robolectric.buildActivity(MyFansClubActivity.class).setup().get();
        await(() -> !activity.adapter.getData().isEmpty());
        activity.mTvManagement.performClick();
        ShadowLooper.idleMainLooper();
        row(activity.mRecyclerView).findViewById(R.id.tv_renewal).performClick();
        ShadowLooper.idleMainLooper();
        return (DeleteFansClubDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(DeleteFansClubDialogFragment.TAG);
    }

    private Accounts.User clubOf(String nickName, String cardName) {
        Accounts.User anchor = server.accounts.registerMobile("8613700000001");
        anchor.nickName = nickName;
        anchor.actorGrade = 1;
        UserApiServiceRoutes.FanClub club = new UserApiServiceRoutes.FanClub();
        club.corpName = cardName;
        club.auditStatus = "passed";
        server.user.fanClubs.put(anchor.id, club);
        return anchor;
    }

    /** The first row of the list, laid out. */
    private static View row(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }
}
