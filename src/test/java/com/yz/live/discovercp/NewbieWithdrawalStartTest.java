package com.yz.live.discovercp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.yz.live.MainActivity;
import com.yz.live.SplashActivity;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.ui.dialog.GuideDialog;
import com.yz.live.discovercp.ui.activity.TaskCenterActivity;
import com.yz.live.discovercp.ui.fragment.NewbieV2TaskFragment;
import com.yz.live.discovercp.ui.fragment.TaskContainerFragment;
import com.yz.live.usercp.noble.open.NobleOpenAct;
import com.yz.live.usercp.ui.activity.WithdrawActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.DiscoverApiServiceRoutes;
import standin.rest.NobleServiceRoutes;

/**
 * From the README's start (and the app opened again later, a class of its own): the newbie tasks' income is withdrawn by a
 * noble of the second rank, opened with noble coins from the task's guide.
 */
public class NewbieWithdrawalStartTest extends StartTestBase {

    @Test
    public void aSecondRankNobleReachesTheWithdrawalFromTheNewbieTasks() throws Exception {
        MainActivity main = startLoggedIn("8613800000274");
        long me = YzUserManager.getUid();
        // the newbie task's income claimed in full; noble coins enough for the second rank
        rest.discover.addTask(me, DiscoverApiServiceRoutes.TASK_TYPE_NEWBIE, "newbie", "bind a phone", 5).status = 3;
        rest.noble.ranks.add(new NobleServiceRoutes.Rank(1, "Knight", 1000, List.of("badge")));
        rest.noble.ranks.add(new NobleServiceRoutes.Rank(2, "Baron", 3000, List.of("badge", "mount")));
        rest.noble.nobleCoins.put(me, 3000L);
        NewbieV2TaskFragment newbie = newbieTab(main);
        // no noble yet: the guide leads to the second rank's opening, paid in noble coins
        withdrawal(newbie).performClick();
        GuideDialog[] guide = new GuideDialog[1];
        await("the noble guide", () -> (guide[0] = (GuideDialog) newbie.getChildFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof GuideDialog).findFirst().orElse(null)) != null && guide[0].getView() != null);
        guide[0].getView().findViewById(R.id.tv_sure).performClick();
        NobleOpenAct open = (NobleOpenAct) follow("the noble's opening");
        await("the second rank's price", () -> open.nobles != null && open.mTvAction.isClickable());
        assertEquals("", offScreen(open.mTvAction));
        open.mTvAction.performClick();
        await("the rank held", () -> YzUserManager.getUserInfo().getNobilityId() == 2);
        // the app opened again later: its Me tab fetches the user's info anew (the new name tells it came); the withdrawal opens
        rest.accounts.user(me).nickName = "Baron Ann";
        toBackground();
        start(SplashActivity.class, null);
        NewbieV2TaskFragment again = newbieTab((MainActivity) follow("the main screen again"));
        await("the user's info again", () -> "Baron Ann".equals(YzUserManager.getUserInfo().getNickName()));
        withdrawal(again).performClick();
        WithdrawActivity page = (WithdrawActivity) follow("the withdrawal");
        await("the pending amount", () -> page.mTvForWithdraw.getText().length() > 0);
        show(page, "withdraw");
        // Back in the top bar, the pending amount beside its label
        assertEquals("", offScreen(page.findViewById(R.id.iv_back), page.mTvForWithdraw, page.mTvCommit));
        assertTrue(page.findViewById(R.id.iv_back).getParent() == page.mFlToolBar);
    }

    /** The Me tab's task centre and its newbie tab. */
    private static NewbieV2TaskFragment newbieTab(MainActivity main) throws Exception {
        main.findViewById(com.yz.live.R.id.tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        main.getSupportFragmentManager().findFragmentByTag("4").getView().findViewById(R.id.task_center_tv).performClick();
        TaskCenterActivity centre = (TaskCenterActivity) follow("the task centre");
        TaskContainerFragment tabs = (TaskContainerFragment) centre.getSupportFragmentManager().findFragmentByTag("TaskFragment");
        await("the newbie tab", () -> tabs.mFragments != null && tabs.mFragments.get(0).getView() != null);
        return (NewbieV2TaskFragment) tabs.mFragments.get(0);
    }

    /** The newbie tab's withdraw button once the income is withdrawable, lying on the screen. */
    private static View withdrawal(NewbieV2TaskFragment newbie) throws Exception {
        View withdraw = newbie.mFlFixedHeadContainer.findViewById(R.id.tv_withdraw);
        await("the income withdrawable", withdraw::isSelected);
        assertEquals("", offScreen(withdraw));
        return withdraw;
    }
}
