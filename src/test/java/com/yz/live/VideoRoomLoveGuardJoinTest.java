package com.yz.live;

import static com.yz.live.VideoRoomDialogsTest.dialog;
import static com.yz.live.VideoRoomDialogsTest.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.loveguard.LoveGuardClubFragment;
import com.yz.live.calrovex.ui.fragment.loveguard.OpenFragment;
import com.yz.live.calrovex.ui.fragment.loveguard.OpenGuardFragment;
import com.yz.live.calrovex.ui.widget.UserInfoDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.rest.Accounts;
import standin.rest.UserApiServiceRoutes;

/**
 * From the start, a viewer opens the love guard club from the anchor's card; its Join tab shows its
 * two pages, the love fans' and (by its second tab) the guard's, each with its offer whole; the guard's
 * offer opens the gift panel. Pictures:
 * target/start-room-club-join.png, target/start-room-club-join-guard.png.
 */
public class VideoRoomLoveGuardJoinTest extends StartTestBase {

    @Test
    public void theClubsJoinTabOpensWithItsTwoPages() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800006501");
        // an anchor with a grade, whose fans club is open
        Accounts.User anchor = openVideoRoom().actor;
        anchor.actorGrade = 1;
        UserApiServiceRoutes.FanClub club = new UserApiServiceRoutes.FanClub();
        club.corpName = "roses";
        rest.user.fanClubs.put(anchor.id, club);
        LivePlayActivity room = enterVideoRoom(me.mobile);
        LayerFragment layer = room.getLayerFragment();

        tap(layer.getView().findViewById(R.id.ll_info));
        await("the anchor's card", () -> ShadowDialog.getLatestDialog() instanceof UserInfoDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.bg_fans_card).isShown());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bg_fans_card));
        await("the love guard club", () -> dialog(layer, LoveGuardClubFragment.class) != null);
        LoveGuardClubFragment clubDialog = dialog(layer, LoveGuardClubFragment.class);

        // the Join tab: its tab strip names both pages and the first one shows
        tap(clubDialog.getView().findViewById(R.id.v_open_guard));
        await("the Join tab's pages", () -> clubDialog.fragments[3] instanceof OpenFragment && ((OpenFragment) clubDialog.fragments[3]).viewPager != null
                && ((OpenFragment) clubDialog.fragments[3]).loveFragment.getView() != null && ((OpenFragment) clubDialog.fragments[3]).loveFragment.getView().isShown());
        OpenFragment join = (OpenFragment) clubDialog.fragments[3];
        assertEquals(2, join.viewPager.getAdapter().getCount());
        assertEquals(room.getString(R.string.love_fans), join.tabLayout.getTitleView(0).getText().toString());
        assertEquals(room.getString(R.string.guard), join.tabLayout.getTitleView(1).getText().toString());
        assertEquals("", offScreen(join.tabLayout.getTitleView(0), join.tabLayout.getTitleView(1)));
        // the fans club's page shows its words and its offer whole
        await("the fans club's offer", () -> join.loveFragment.mTvConfirm.getText().length() > 0);
        assertEquals("", offScreen(join.loveFragment.textView, join.loveFragment.mTvTipTwo, join.loveFragment.mTvConfirm));
        VideoRoomDialogsTest.show(room, clubDialog.getDialog(), "room-club-join");

        // its second tab turns to the guard's page
        tap((View) join.tabLayout.getTitleView(1).getParent());
        // (a frame's computeScroll runs the pager's scroll, as drawing the screen does)
        await("the guard's page", () -> {
            join.viewPager.computeScroll();
            return join.viewPager.getCurrentItem() == 1 && join.viewPager.getScrollX() == join.viewPager.getWidth()
                    && join.getChildFragmentManager().getFragments().stream()
                    .anyMatch(page -> page instanceof OpenGuardFragment && page.getView() != null && page.getView().isShown());
        });
        // the guard's page shows its tiers' prices and its offer whole
        View guard = join.getChildFragmentManager().getFragments().stream().filter(page -> page instanceof OpenGuardFragment).findFirst().get().getView();
        TextView confirm = guard.findViewById(R.id.tv_confirm);
        await("the guard's offer", () -> confirm.getText().length() > 0);
        assertEquals("", offScreen(guard.findViewById(R.id.sliver_tv), guard.findViewById(R.id.gold_tv), guard.findViewById(R.id.diamond_tv),
                guard.findViewById(R.id.text1), guard.findViewById(R.id.text), guard.findViewById(R.id.tv_tip_two), confirm));
        VideoRoomDialogsTest.show(room, clubDialog.getDialog(), "room-club-join-guard");

        // its confirm (the club opened in a room doesn't sell there) closes the club for the gift panel
        tap(confirm);
        await("the gift panel", () -> dialog(layer, LoveGuardClubFragment.class) == null && layer.isGiftDialogShowing());
    }
}
