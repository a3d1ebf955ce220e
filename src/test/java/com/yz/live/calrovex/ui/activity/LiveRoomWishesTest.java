package com.yz.live.calrovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.widget.ConfirmDialog;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.LiveRoomTestBase;
import com.yz.live.calrovex.ui.fragment.JoinWishingWellFragment;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.TreasureDialog;
import com.yz.live.calrovex.ui.fragment.TreasureOpenDialog;
import com.yz.live.calrovex.ui.fragment.WishSetDialog;
import com.yz.live.calrovex.ui.fragment.loveguard.ClubListFragment;
import com.yz.live.calrovex.ui.fragment.loveguard.LoveGuardClubFragment;
import com.yz.live.calrovex.ui.widget.UserInfoDialog;
import com.yz.live.calrovex.ui.widget.WinnerDialog;
import com.yz.live.calrovex.ui.widget.WishingWellDialog;
import com.yz.live.calrovex.widget.giftwall.GiftWallBriefFrag;
import com.yz.live.calrovex.widget.giftwall.GiftWallDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.rest.Accounts;
import standin.rest.LiveApiServiceRoutes;
import standin.rest.LiveTreasureRoutes;
import standin.rest.LiveWishRoutes;
import standin.rest.UserApiServiceRoutes;

/**
 * The room's events a viewer joins from a video room's overlay (LayerFragment), against the
 * stand-in servers: the room's treasure opened, gifts wished into the wishing well and its issue
 * drawn, the anchor's gift wall and love guard club from the anchor's card; the anchor's wishes
 * from the anchor's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, instrumentedPackages = "cn.brivovia.im.sdk")
public class LiveRoomWishesTest extends LiveRoomTestBase {

    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Opens the anchor's card from the overlay's header. */
    private static Dialog openAnchorsCard(LayerFragment layer) throws InterruptedException {
        layer.getView().findViewById(R.id.ll_info).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof UserInfoDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the well from the overlay's icon and its join page, which lists the backpack with its most precious gift picked. */
    private static WishingWellDialog openJoinPage(LayerFragment layer) throws InterruptedException {
        layer.ivWishingWell.performClick();
        await(() -> shown(layer.getChildFragmentManager(), WishingWellDialog.class) != null
                && shown(layer.getChildFragmentManager(), WishingWellDialog.class).giftFragment != null
                && shown(layer.getChildFragmentManager(), WishingWellDialog.class).giftFragment.getView() != null);
        WishingWellDialog well = shown(layer.getChildFragmentManager(), WishingWellDialog.class);
        well.giftFragment.joinButton.performClick();
        await(() -> well.joinFragment != null && well.joinFragment.selectedBackpack != null);
        return well;
    }

    @Test
    public void theRoomsGoldTreasureIsOpenedForItsPrize() throws Exception {
        LiveApiServiceRoutes.Gift rose = server.live.addGift(1, "rose", 30);
        server.treasures.addPrize(LiveTreasureRoutes.TYPE_GOLD, rose, 3);
        me.chargeCoinBalance = 25000;
        YzUserManager.saveChargeCoinBalance(me.chargeCoinBalance);
        LayerFragment layer = enterRoom();
        // the room's config, fetched at entry, first (it tells the treasure up at its fetch)
        await(() -> layer.watchTreasureHelper.bannerView != null);

        // the room hears of the treasure put up in it, and its button shows
        server.treasures.putUp(anchor.id, LiveTreasureRoutes.TYPE_GOLD);
        await(() -> layer.treasureImg.getVisibility() == View.VISIBLE);
        layer.treasureImg.performClick();
        await(() -> shown(layer.getChildFragmentManager(), TreasureDialog.class) != null);
        shown(layer.getChildFragmentManager(), TreasureDialog.class).openImg.performClick();

        await(() -> shown(layer.getChildFragmentManager(), TreasureOpenDialog.class) != null);
        assertEquals("rosex3", shown(layer.getChildFragmentManager(), TreasureOpenDialog.class).prizeTv.getText().toString());
        assertEquals(5000, me.chargeCoinBalance);
        assertEquals(5000, YzUserManager.getChargeCoinBalance());
        assertEquals(3, (int) server.common.backpacks.get(me.id).get(rose));
    }

    @Test
    public void backpackGiftsAreWishedIntoTheWishingWell() throws Exception {
        LiveApiServiceRoutes.Gift rose = server.live.addGift(1, "rose", 30);
        server.common.addToBackpack(me, rose, 5);
        LayerFragment layer = enterRoom();
        // the rooms hear of the well's issue: waiting for a second member, no icon; drawing, the icon
        Accounts.User first = server.accounts.registerMobile("8613900000007");
        server.common.addToBackpack(first, rose, 1);
        server.wishes.wish(first, rose, 1);
        await(() -> layer.ivWishingWell.getVisibility() == View.GONE);
        Accounts.User second = server.accounts.registerMobile("8613900000008");
        server.common.addToBackpack(second, rose, 1);
        server.wishes.wish(second, rose, 1);
        await(() -> layer.ivWishingWell.getVisibility() == View.VISIBLE);

        // the join page lists the backpack, its most precious gift picked
        WishingWellDialog well = openJoinPage(layer);
        JoinWishingWellFragment join = well.joinFragment;
        join.addAllButton.performClick();
        join.confirmButton.performClick();

        await(() -> server.wishes.issue.amount(me.id) == 150);
        assertEquals(0, (int) server.common.backpacks.get(me.id).get(rose));
        // back on the well's page, the lucky value the wish gave
        await(() -> well.giftFragment.myLuckyText.getText().toString().contains("150"));
        assertTrue(well.mFlJoinContainer.getVisibility() != View.VISIBLE);
    }

    @Test
    public void theJoinPagesLuckyValueDropsTheDrawnIssuesOwn() throws Exception {
        LiveApiServiceRoutes.Gift rose = server.live.addGift(1, "rose", 30);
        server.common.addToBackpack(me, rose, 5);
        LayerFragment layer = enterRoom();
        server.wishes.wish(me, rose, 1);
        Accounts.User other = server.accounts.registerMobile("8613900000007");
        server.common.addToBackpack(other, rose, 1);
        server.wishes.wish(other, rose, 1);
        await(() -> layer.ivWishingWell.getVisibility() == View.VISIBLE);
        WishingWellDialog well = openJoinPage(layer);
        JoinWishingWellFragment join = well.joinFragment;
        // the 30 already wished and the 4 roses left put on the list
        join.addAllButton.performClick();
        assertEquals("150", join.luckyValueText.getText().toString());

        // the issue is drawn: the next one counts only the roses on the list
        server.wishes.issue.startedAt -= LiveWishRoutes.TTL_SECONDS * 1000;
        server.wishes.current();
        await(() -> well.wishingWellDetail.getWishPoolBaseInfoVo().getIssueNo() == 2);
        assertEquals("120", join.luckyValueText.getText().toString());
    }

    @Test
    public void theOpenWishingWellHearsItsIssueDrawnAndTheWinner() throws Exception {
        LiveApiServiceRoutes.Gift rose = server.live.addGift(1, "rose", 30);
        LayerFragment layer = enterRoom();
        for (String mobile : new String[] {"8613900000007", "8613900000008"}) {
            Accounts.User member = server.accounts.registerMobile(mobile);
            member.nickName = "wisher " + mobile;
            server.common.addToBackpack(member, rose, 1);
            server.wishes.wish(member, rose, 1);
        }
        await(() -> layer.ivWishingWell.getVisibility() == View.VISIBLE);
        layer.ivWishingWell.performClick();
        await(() -> shown(layer.getChildFragmentManager(), WishingWellDialog.class) != null
                && shown(layer.getChildFragmentManager(), WishingWellDialog.class).wishingWellManager.inHall);
        WishingWellDialog well = shown(layer.getChildFragmentManager(), WishingWellDialog.class);

        // the countdown runs out: the well, open in the wish hall, hears the winner and the next issue
        server.wishes.issue.startedAt -= LiveWishRoutes.TTL_SECONDS * 1000;
        server.wishes.current();
        Accounts.User winner = server.wishes.drawn.get(0).winner;
        await(() -> shown(well.getChildFragmentManager(), WinnerDialog.class) != null);
        assertEquals(winner.nickName, shown(well.getChildFragmentManager(), WinnerDialog.class).nameView.getText().toString());
        assertEquals(View.VISIBLE, well.rlLotteryContainer.getVisibility());
        await(() -> well.wishingWellDetail.getWishPoolBaseInfoVo().getIssueNo() == 2);
        assertEquals(0, well.wishingWellDetail.getWishPoolBaseInfoVo().getPoolAmount());
        assertEquals(2, (int) server.common.backpacks.get(winner.id).get(rose));
    }

    @Test
    public void theAnchorsGiftWallLightsTheGiftsSentToTheAnchor() throws Exception {
        server.live.addGift(1, "rose", 30);
        server.live.addGift(1, "lily", 50);
        anchor.actorGrade = 1;
        me.chargeCoinBalance = 100;
        YzUserManager.saveChargeCoinBalance(me.chargeCoinBalance);
        LayerFragment layer = enterRoom();
        // a rose from the room's gift panel
        sendTheFirstGiftOfThePanel(layer, 70);

        // the anchor's card leads to the anchor's gift wall, one of the two gifts lit
        openAnchorsCard(layer).findViewById(R.id.bg_gift_wall).performClick();
        await(() -> shown(layer.getChildFragmentManager(), GiftWallDialog.class) != null);
        GiftWallDialog wall = shown(layer.getChildFragmentManager(), GiftWallDialog.class);
        await(() -> {
            GiftWallBriefFrag brief = shown(wall.getChildFragmentManager(), GiftWallBriefFrag.class);
            return brief != null && "点亮数1/2".equals(((TextView) brief.getView().findViewById(R.id.tv_info_rank_info)).getText().toString());
        });
    }

    @Test
    public void theAnchorsCardOpensTheAnchorsLoveGuardClubOnItsMembers() throws Exception {
        UserApiServiceRoutes.FanClub club = new UserApiServiceRoutes.FanClub();
        club.corpName = "roses";
        server.user.fanClubs.put(anchor.id, club);
        Accounts.User fan = server.accounts.registerMobile("8613900000006");
        fan.nickName = "first fan";
        server.user.memberships(fan.id).put(anchor.id, System.currentTimeMillis() + 86400000L);
        anchor.actorGrade = 1;
        LayerFragment layer = enterRoom();

        openAnchorsCard(layer).findViewById(R.id.bg_fans_card).performClick();
        await(() -> shown(layer.getChildFragmentManager(), LoveGuardClubFragment.class) != null);
        LoveGuardClubFragment clubDialog = shown(layer.getChildFragmentManager(), LoveGuardClubFragment.class);
        await(() -> clubDialog.fragments[2] instanceof ClubListFragment && ((ClubListFragment) clubDialog.fragments[2]).adapter != null
                && ((ClubListFragment) clubDialog.fragments[2]).adapter.getData().stream().anyMatch(member -> "first fan".equals(member.getNickName())));
    }

    @Test
    public void theAnchorsWishesAreListedFromTheOverlayAndOneTakenDown() throws Exception {
        LiveApiServiceRoutes.Gift rose = server.live.addGift(1, "rose", 30);
        LiveApiServiceRoutes.Gift lily = server.live.addGift(1, "lily", 50);
        server.wishes.addWish(me, rose, 10, "a song");
        server.wishes.addWish(me, lily, 5, "a dance");
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(BaseApplication.getInstance(), LivePublishActivity.class)
                .putExtra("PUBLISH_TITLE", "tonight").putExtra("APP_ORIENTATION", 0);
        ActivityController<LivePublishActivity> live = Robolectric.buildActivity(LivePublishActivity.class, intent).setup();
        try {
            await(() -> live.get().publishFragment.mIsPublishing && live.get().getLayerFragment() != null);
            LayerFragment layer = live.get().getLayerFragment();
            // the overlay's wish button lists the anchor's wishes the server keeps
            layer.mWishIv.performClick();
            await(() -> layer.getChildFragmentManager().findFragmentByTag(WishSetDialog.TAG) instanceof WishSetDialog
                    && ((WishSetDialog) layer.getChildFragmentManager().findFragmentByTag(WishSetDialog.TAG)).wishList.size() == 2);
            WishSetDialog wishes = (WishSetDialog) layer.getChildFragmentManager().findFragmentByTag(WishSetDialog.TAG);
            wishes.recyclerView.measure(0, 0);
            wishes.recyclerView.layout(0, 0, 1000, 2000);
            // the lily's delete, confirmed, takes it down at the server
            wishes.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_wish_del_img).performClick();
            await(() -> layer.getChildFragmentManager().getFragments().stream().anyMatch(fragment -> fragment instanceof ConfirmDialog));
            ConfirmDialog confirm = (ConfirmDialog) layer.getChildFragmentManager().getFragments().stream()
                    .filter(fragment -> fragment instanceof ConfirmDialog).findFirst().get();
            confirm.confirmTv.performClick();
            await(() -> wishes.wishList.size() == 1);
            assertEquals(1, server.wishes.wishes.get(me.id).size());
            assertEquals(rose, server.wishes.wishes.get(me.id).get(0).gift);
        } finally {
            live.pause().stop().destroy();
        }
    }
}
