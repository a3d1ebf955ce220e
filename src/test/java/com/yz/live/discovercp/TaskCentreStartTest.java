package com.yz.live.discovercp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.MainActivity;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.discovercp.ui.activity.TaskCenterActivity;
import com.yz.live.discovercp.ui.fragment.TaskContainerFragment;
import com.yz.live.recommendcp.ui.fragment.RecommendFragment;
import com.yz.live.usercp.ui.activity.MyCoinsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/**
 * The task centre's entries from the README's start: the Me tab's and the home tab's red packet; a done task's award
 * claimed moves the head's activity at once; a task not done leads to its place: the coins page, or the main screen's
 * Moments or Home (its hot column).
 */
public class TaskCentreStartTest extends StartTestBase {

    @Test
    public void theTaskCentreOpensFromTheMeTabAndFromTheHomeRedPacket() throws Exception {
        MainActivity main = startLoggedIn("8613800000273");
        // the recharge task (the app's task 9), not done yet
        rest.discover.addTask(9, YzUserManager.getUid(), 1, "daily", "recharge", 20);
        // a moment to post (the app's task 5) and a live to watch (any other task)
        rest.discover.addTask(5, YzUserManager.getUid(), 1, "daily", "post a moment", 10);
        rest.discover.addTask(2, YzUserManager.getUid(), 1, "daily", "watch a live", 10);
        // a task done, its award not claimed yet
        rest.discover.addTask(YzUserManager.getUid(), 1, "daily", "share a live", 10).status = 2;
        TaskCenterActivity centre = centreFromTheMeTab(main);
        show(centre, "task-centre");
        // the head's week and month activity with their labels, as the server counts it
        TaskContainerFragment tabs = (TaskContainerFragment) centre.getSupportFragmentManager().findFragmentByTag("TaskFragment");
        TextView week = tabs.mFragments.get(0).getView().findViewById(R.id.tv_week_progress);
        assertEquals(centre.getString(R.string.huoyue_zhou) + "(0/100)", week.getText().toString());
        assertEquals("", offScreen(week, tabs.mFragments.get(0).getView().findViewById(R.id.tv_month_progress)));
        // the done task's award claimed: its activity moves the head at once
        goOf(centre, "share a live").performClick();
        await("the week's activity", () -> (centre.getString(R.string.huoyue_zhou) + "(10/100)").equals(week.getText().toString()));
        // the task not done offers "Go to", which leads to the coins page
        TextView go = goOf(centre, "recharge");
        assertEquals(centre.getString(R.string.go_to), go.getText().toString());
        // the toolbar at the top, above the tasks
        assertEquals("", offScreen(centre.findViewById(R.id.toolbarLeftIcon), centre.findViewById(R.id.toolbarTitle),
                centre.findViewById(R.id.toolbarRightIcon), go));
        assertTrue(centre.findViewById(R.id.toolbar).getBottom() <= centre.findViewById(R.id.ll_root).getTop());
        go.performClick();
        assertEquals(MyCoinsActivity.class.getName(), nextScreen("the coins page from the task"));
        goOf(centre, "post a moment").performClick();
        assertTrue(centre.isFinishing());
        assertEquals(2, main.getCurrentTab());
        goOf(centreFromTheMeTab(main), "watch a live").performClick();
        assertEquals(0, main.getCurrentTab());
        assertEquals(1, ((RecommendFragment) main.getSupportFragmentManager().findFragmentByTag("0")).currentTab);
        show(main, "task-go-home");

        main.findViewById(com.yz.live.R.id.tab_home).performClick();
        ShadowLooper.idleMainLooper();
        ((RecommendFragment) main.getSupportFragmentManager().findFragmentByTag("0")).mIvRedPackage.performClick();
        assertEquals(TaskCenterActivity.class.getName(), nextScreen("the task centre from the red packet"));
    }

    static TaskCenterActivity centreFromTheMeTab(MainActivity main) throws InterruptedException {
        main.findViewById(com.yz.live.R.id.tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        main.getSupportFragmentManager().findFragmentByTag("4").getView().findViewById(R.id.task_center_tv).performClick();
        TaskCenterActivity centre = (TaskCenterActivity) follow("the task centre from the Me tab");
        TaskContainerFragment tabs = (TaskContainerFragment) centre.getSupportFragmentManager().findFragmentByTag("TaskFragment");
        await("the daily tasks", () -> tabs.mFragments != null && tabs.mFragments.get(0).getView() != null
                && ((RecyclerView) tabs.mFragments.get(0).getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() >= 3);
        return centre;
    }

    /** The daily task's button ("Go to", or the claim of a done one). */
    private static TextView goOf(TaskCenterActivity centre, String title) {
        TaskContainerFragment tabs = (TaskContainerFragment) centre.getSupportFragmentManager().findFragmentByTag("TaskFragment");
        RecyclerView tasks = tabs.mFragments.get(0).getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < tasks.getChildCount(); i++) {
            if (((TextView) tasks.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().startsWith(title)) {
                return tasks.getChildAt(i).findViewById(R.id.tv_btn);
            }
        }
        throw new AssertionError("no task " + title);
    }
}
