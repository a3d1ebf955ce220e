package com.yz.live.discovercp;

import static com.yz.live.discovercp.TaskCentreStartTest.centreFromTheMeTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.MainActivity;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.widget.ReceiveAwardDialogFragment;
import com.yz.live.discovercp.ui.activity.TaskCenterActivity;
import com.yz.live.discovercp.ui.fragment.BaseTaskFragment;
import com.yz.live.discovercp.ui.fragment.TaskContainerFragment;

import org.junit.Test;

import standin.rest.LiveApiServiceRoutes;

/**
 * From the README's start, the task centre (from the Me tab) with the week's activity full: its
 * award, tapped, pays the prize operators set into the backpack, and the centre opened again tells
 * it claimed.
 */
public class TaskProgressAwardStartTest extends StartTestBase {

    @Test
    public void aFullWeekPaysItsAwardIntoTheBackpackOnce() throws Exception {
        MainActivity main = startLoggedIn("8613800000274");
        // the week's activity (100) reached by the tasks claimed; the week's prize three roses
        rest.discover.addTask(YzUserManager.getUid(), 1, "daily", "watch a live", 60).status = 3;
        rest.discover.addTask(YzUserManager.getUid(), 1, "daily", "send a gift", 40).status = 3;
        rest.discover.addTask(YzUserManager.getUid(), 1, "daily", "share a live", 10);
        LiveApiServiceRoutes.Gift rose = rest.live.addGift(1, "Rose", 10);
        rest.rateAwards.setPrize(1, rose, 3);
        TaskCenterActivity centre = centreFromTheMeTab(main);
        BaseTaskFragment daily = (BaseTaskFragment) ((TaskContainerFragment) centre.getSupportFragmentManager()
                .findFragmentByTag("TaskFragment")).mFragments.get(0);
        TextView week = daily.getView().findViewById(R.id.tv_week_progress);
        assertEquals(centre.getString(R.string.discover_click_receive_award), week.getText().toString());
        daily.getView().findViewById(R.id.iv_week_award).performClick();
        await("the award's dialog", () -> daily.getChildFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof ReceiveAwardDialogFragment && fragment.getView() != null));
        ReceiveAwardDialogFragment award = (ReceiveAwardDialogFragment) daily.getChildFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof ReceiveAwardDialogFragment).findFirst().get();
        RecyclerView prizes = award.getView().findViewById(R.id.recycler_view);
        await("the prize", () -> prizes.getChildCount() == 1);
        assertEquals("Rose x3", ((TextView) prizes.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());
        show(award.getDialog().getWindow().getDecorView(), "task-week-award");
        assertEquals(3, (int) rest.common.backpacks.get(YzUserManager.getUid()).get(rose));

        // opened again, the centre tells the week's award claimed and offers it no more
        centre.finish();
        TaskCenterActivity again = centreFromTheMeTab(main);
        View head = ((TaskContainerFragment) again.getSupportFragmentManager().findFragmentByTag("TaskFragment")).mFragments.get(0).getView();
        await("the week claimed", () -> again.getString(R.string.lingqu_zhou).equals(((TextView) head.findViewById(R.id.tv_week_progress)).getText().toString()));
        assertFalse(head.findViewById(R.id.iv_week_award).isEnabled());
        show(again, "task-week-claimed");
    }
}
