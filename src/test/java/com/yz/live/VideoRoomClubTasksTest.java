package com.yz.live;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.loveguard.LoveGuardClubFragment;
import com.yz.live.calrovex.ui.fragment.loveguard.TaskFragment;
import com.yz.live.calrovex.ui.widget.GuardTaskAwardDialog;
import com.yz.live.calrovex.ui.widget.UserInfoDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.rest.Accounts;
import standin.rest.LiveApiServiceRoutes;
import standin.rest.LoveGuardRoutes;
import standin.rest.UserApiServiceRoutes;

/**
 * From the start, a member of the anchor's fans club sends a rose in the anchor's video room, which
 * does the club's task; the anchor's card opens the club, whose task tab shows the award waiting and
 * claims it. Pictures: target/start-room-club-tasks.png, target/start-room-club-task-award.png.
 */
public class VideoRoomClubTasksTest extends StartTestBase {

    @Test
    public void aClubMembersGiftDoesTheClubsTaskWhoseAwardTheTaskTabClaims() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000028");
        me.chargeCoinBalance = 500;
        Accounts.User anchor = openVideoRoom().actor;
        anchor.actorGrade = 1;
        LiveApiServiceRoutes.Gift rose = rest.live.addGift(1, "rose", 30);
        UserApiServiceRoutes.FanClub club = new UserApiServiceRoutes.FanClub();
        club.corpName = "roses";
        rest.user.fanClubs.put(anchor.id, club);
        rest.user.memberships(me.id).put(anchor.id, System.currentTimeMillis() + 86400000L);
        rest.loveGuard.tasks.add(new LoveGuardRoutes.Task(1, "Send 30 coins of gifts", "rose x2", "", 30, rose, 2));
        LivePlayActivity room = enterVideoRoom(me.mobile);
        LayerFragment layer = room.getLayerFragment();

        // a rose from the gift panel
        VideoRoomDialogsTest.tap(layer.ivGift);
        View[] cell = new View[1];
        await("the gift panel", () -> (cell[0] = VideoRoomDialogsTest.firstGiftCell(layer)) != null && offScreen(cell[0]).isEmpty());
        VideoRoomDialogsTest.tap(cell[0]);
        VideoRoomDialogsTest.tap(layer.giftDialog.getView().findViewById(R.id.tv_send_gift));
        await("the gift sent", () -> me.chargeCoinBalance == 470);
        layer.hideGiftDialog();

        // the anchor's card opens the club, whose task tab shows the task's award waiting
        VideoRoomDialogsTest.tap(layer.getView().findViewById(R.id.ll_info));
        await("the anchor's card", () -> ShadowDialog.getLatestDialog() instanceof UserInfoDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.bg_fans_card).isShown());
        VideoRoomDialogsTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bg_fans_card));
        await("the club's task tab", () -> VideoRoomDialogsTest.dialog(layer, LoveGuardClubFragment.class) != null
                && VideoRoomDialogsTest.dialog(layer, LoveGuardClubFragment.class).taskLayout.isShown());
        LoveGuardClubFragment clubDialog = VideoRoomDialogsTest.dialog(layer, LoveGuardClubFragment.class);
        VideoRoomDialogsTest.tap(clubDialog.taskLayout);
        await("the task", () -> clubDialog.fragments[1] instanceof TaskFragment && ((TaskFragment) clubDialog.fragments[1]).recyclerView != null
                && ((TaskFragment) clubDialog.fragments[1]).recyclerView.getChildCount() == 1);
        TaskFragment tasks = (TaskFragment) clubDialog.fragments[1];
        TextView status = tasks.recyclerView.getChildAt(0).findViewById(R.id.status_tv);
        assertEquals(room.getString(R.string.dailingqu), status.getText().toString());
        VideoRoomDialogsTest.show(room, clubDialog.getDialog(), "room-club-tasks");

        // its award: two roses into the backpack, shown in the award's window
        VideoRoomDialogsTest.tap(status);
        await("the award", () -> tasks.getChildFragmentManager().getFragments().stream().anyMatch(fragment -> fragment instanceof GuardTaskAwardDialog
                && ((GuardTaskAwardDialog) fragment).getDialog() != null && ((GuardTaskAwardDialog) fragment).getDialog().isShowing()));
        GuardTaskAwardDialog award = (GuardTaskAwardDialog) tasks.getChildFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof GuardTaskAwardDialog).findFirst().get();
        VideoRoomDialogsTest.show(room, award.getDialog(), "room-club-task-award");
        assertEquals("rose×2", award.nameTv.getText().toString());
        assertEquals(Integer.valueOf(2), rest.common.backpacks.get(me.id).get(rose));
    }
}
