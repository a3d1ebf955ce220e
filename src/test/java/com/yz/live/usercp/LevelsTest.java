package com.yz.live.usercp;

import static com.yz.live.StartTestBase.offScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.entity.VipChargeBean;
import com.yz.live.usercp.noble.main.NobleAct;
import com.yz.live.usercp.noble.main.NobleFrag;
import com.yz.live.usercp.noble.main.NoblePrivilegeApiBean;
import com.yz.live.usercp.ui.activity.MyActorLevelActivity;
import com.yz.live.usercp.ui.activity.MyLevelActivity;
import com.yz.live.usercp.ui.activity.PrivilegeAct;
import com.yz.live.usercp.ui.fragment.MysteryPrivilegeDialog;
import com.yz.live.usercp.ui.fragment.VipLevelFragment;
import com.yz.live.usercp.ui.fragment.VipLevelItemFragment;
import com.yz.live.usercp.ui.fragment.WealthLevelFragment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.NobleServiceRoutes;
import standin.rest.UserApiServiceRoutes.Level;
import standin.rest.UserApiServiceRoutes.VipGrade;

/**
 * The member's levels against the stand-in REST server: the wealth level, the VIP grades (none
 * reached while nothing is paid; a reached one that has run out is asked for once), the noble
 * ranks, the mystery privilege and the anchor grade.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LevelsTest extends UserCentreTestBase {

    @Test
    public void wealthLevelShowsTheMembersLevelAndWhatIsLeft() {
        server.user.wealthLevels.addAll(Arrays.asList(new Level(1, "Newcomer", 0), new Level(2, "Regular", 100), new Level(3, "Patron", 300)));
        server.user.wealthExperience.put(user.id, 150L);
        // A new member: no treasure boxes are asked for.
        UserInfo userInfo = YzUserManager.getUserInfo();
        userInfo.setNewUserFlag(true);
        YzUserManager.saveUserInfo(userInfo);
        MyLevelActivity activity = Robolectric.buildActivity(MyLevelActivity.class).setup().get();
        WealthLevelFragment wealth = fragment(activity.getSupportFragmentManager().getFragments(), WealthLevelFragment.class).get(0);
        await(() -> wealth.mRecyclerView.getAdapter() != null);
        View header = header(wealth.mRecyclerView);
        assertEquals(String.format(activity.getString(R.string.task_user_level), 2), ((TextView) header.findViewById(R.id.tv_user_lv)).getText().toString());
        assertTrue(((TextView) header.findViewById(R.id.tv_distance_upgrade)).getText().toString().endsWith("150"));
        assertEquals(3, ((BaseQuickAdapter<?, ?>) wealth.mRecyclerView.getAdapter()).getData().size());
    }

    @Test
    public void vipTabsListEachGradesPrivilegesAndWhatIsLeftToPay() {
        server.user.vipGrades.add(new VipGrade("VIP1", 100, Arrays.asList("badge", "entrance")));
        server.user.vipGrades.add(new VipGrade("VIP2", 500, Arrays.asList("badge", "entrance", "colour chat")));
        MyLevelActivity activity = Robolectric.buildActivity(MyLevelActivity.class).setup().get();
        activity.viewPager.setCurrentItem(1);
        VipLevelFragment vip = fragment(activity.getSupportFragmentManager().getFragments(), VipLevelFragment.class).get(0);
        await(() -> fragment(vip.getChildFragmentManager().getFragments(), VipLevelItemFragment.class).stream().anyMatch(page -> page.hintTv2.length() > 0));
        VipLevelItemFragment vip1 = fragment(vip.getChildFragmentManager().getFragments(), VipLevelItemFragment.class).stream()
                .filter(page -> page.position == 1).findFirst().get();
        assertEquals("[badge, entrance]", vip1.privilegeList.stream().map(VipChargeBean.VipChargeTabBean.VipPrivilegesBean::getIconRemark).collect(Collectors.toList()).toString());
        // Nothing recharged: the grade is not reached, and all 100 are left to pay.
        assertEquals(View.GONE, vip1.countdownTv.getVisibility());
        assertTrue(vip1.hintTv2.getText().toString().contains("100"));
    }

    @Test
    public void anExpiredVipGradeShowsAStoppedCountdownAndIsAskedForOnce() throws InterruptedException {
        server.user.vipGrades.add(new VipGrade("VIP1", 100, Arrays.asList("badge", "entrance")));
        server.user.vipGrades.add(new VipGrade("VIP2", 500, Arrays.asList("badge", "entrance", "colour chat")));
        // VIP1 is reached; the stand-in names no expiration time, so the grade ran out long ago.
        server.user.vipRecharged.put(user.id, 100L);
        MyLevelActivity activity = Robolectric.buildActivity(MyLevelActivity.class).setup().get();
        activity.viewPager.setCurrentItem(1);
        VipLevelFragment vip = fragment(activity.getSupportFragmentManager().getFragments(), VipLevelFragment.class).get(0);
        await(() -> fragment(vip.getChildFragmentManager().getFragments(), VipLevelItemFragment.class).stream().anyMatch(page -> page.position == 1 && page.hintTv2.length() > 0));
        VipLevelItemFragment vip1 = fragment(vip.getChildFragmentManager().getFragments(), VipLevelItemFragment.class).stream()
                .filter(page -> page.position == 1).findFirst().get();
        assertEquals(activity.getString(R.string.daojishi) + "00:00:00", vip1.countdownTv.getText().toString());
        // Every answer to the page's detail request writes its countdown again: no more come.
        AtomicInteger answers = new AtomicInteger();
        vip1.countdownTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                answers.incrementAndGet();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        }
        assertEquals(0, answers.get());
    }

    @Test
    public void nobleRanksAreTabsEachListingItsPrivileges() {
        server.noble.ranks.add(new NobleServiceRoutes.Rank(1, "Knight", 1000, Arrays.asList("badge", "entrance")));
        server.noble.ranks.add(new NobleServiceRoutes.Rank(2, "Baron", 3000, Arrays.asList("badge", "entrance", "mount")));
        NobleAct activity = Robolectric.buildActivity(NobleAct.class).setup().get();
        await(() -> !activity.fragments.isEmpty() && ((NobleFrag) activity.fragments.get(0)).nobleInfo != null);
        assertEquals("Knight", activity.tabLayout.getTitleView(0).getText().toString());
        assertEquals("Baron", activity.tabLayout.getTitleView(1).getText().toString());
        NobleFrag knight = (NobleFrag) activity.fragments.get(0);
        assertEquals("[badge, entrance]", knight.nobleInfo.getNobilityPrivileges().stream().map(NoblePrivilegeApiBean::getName).collect(Collectors.toList()).toString());
        // No noble coins were paid for.
        assertEquals(0, knight.nobleInfo.getNobilityCoinBalance());
    }

    @Test
    public void levelSeventyTurnsTheMysteryPrivilegeOn() {
        user.userLevel = 70;
        UserInfo userInfo = YzUserManager.getUserInfo();
        userInfo.setUserLevel("70");
        YzUserManager.saveUserInfo(userInfo);
        PrivilegeAct activity = Robolectric.buildActivity(PrivilegeAct.class).setup().get();
        assertFalse(activity.mSwitchButton.isChecked());
        // the switch's row says what it switches and takes the tap over the switch
        ShadowLooper.idleMainLooper();
        assertEquals("", offScreen(activity.vSb, activity.mSwitchButton));
        assertEquals(activity.getString(R.string.label_mystery_mode), ((TextView) activity.vSb).getText().toString());
        activity.vSb.performClick();
        ShadowLooper.idleMainLooper();
        MysteryPrivilegeDialog dialog = (MysteryPrivilegeDialog) activity.getSupportFragmentManager().findFragmentByTag("MysteryDialog");
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        await(activity.mSwitchButton::isChecked);
        assertTrue(server.user.mysteryOn.get(user.id));
        assertTrue(YzUserManager.getUserInfo().isLevelPrivilegeOpen());
    }

    @Test
    public void anchorGradeShowsTheGradeAndWhatIsLeft() {
        server.user.actorGrades.addAll(Arrays.asList(new Level(1, "Rookie", 0), new Level(2, "Star", 1000)));
        server.user.actorExperience.put(user.id, 400L);
        MyActorLevelActivity activity = Robolectric.buildActivity(MyActorLevelActivity.class).setup().get();
        await(() -> activity.mRecyclerView.getAdapter() != null);
        View header = header(activity.mRecyclerView);
        assertEquals("Lv 1", ((TextView) header.findViewById(R.id.tv_user_lv)).getText().toString());
        assertTrue(((TextView) header.findViewById(R.id.tv_distance_upgrade)).getText().toString().endsWith("600"));
    }

    private static View header(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayout();
    }

    private static <T> List<T> fragment(List<Fragment> fragments, Class<T> type) {
        return fragments.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }
}
