package com.yz.live;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.widget.SweetBarrierDialog;
import com.yz.live.calrovex.widget.SweetBarrierMostDialog;

import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.Accounts;
import valnorex.LiveRoom;

/**
 * From the start, a viewer taps a live video room on the home page and meets the room's activities
 * the back end runs: the sweet barrier; the watch treasure and the activities of the room's config; the hour rank and the week star; the rocket; the guard effect. Pictures in target/start-activity-*.png.
 */
public class VideoRoomActivitiesTest extends StartTestBase {
    private Accounts.User me;
    private Accounts.User anchor;
    private LivePlayActivity room;

    /** The viewer (with 500 coins) logs in and taps the anchor's live room on the home page. */
    private LayerFragment enter() throws Exception {
        MainActivity main = startLoggedIn(me.mobile);
        await("the home rooms", () -> ((RecyclerView) main.findViewById(R.id.rv_hotspot)).getChildCount() > 0);
        ((RecyclerView) main.findViewById(R.id.rv_hotspot)).getChildAt(0).performClick();
        room = (LivePlayActivity) follow("the video room");
        await("the overlay", () -> room.getLayerFragment() != null && room.getLayerFragment().isInitialize
                && room.getLayerFragment().liveFragment.enterRoomReady != null);
        return room.getLayerFragment();
    }

    private void openRoom() {
        me = rest.accounts.registerMobile("8613800000046");
        me.chargeCoinBalance = 500;
        anchor = rest.accounts.register("SYS");
        rest.live.addGift(1, "rose", 30);
        rest.live.addGift(21, 1, "rocket", 500);
        rest.recommend.addRoom(anchor);
        rest.live.openRoom(anchor);
        im.openRoom(LiveRoom.RoomInfo.newBuilder().setRoomId(anchor.id).setActorId(anchor.id)
                .setNickName(anchor.nickName).setRoomStatus(1).build());
    }

    /** The overlay's dialog of the type, once its window shows. */
    private static <T extends DialogFragment> T dialog(LayerFragment layer, Class<T> type) {
        for (Fragment fragment : layer.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null && ((DialogFragment) fragment).getDialog().isShowing()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static void tap(View view) {
        assertEquals("", offScreen(view));
        view.performClick();
    }

    @Test
    public void theRoomsActivitiesWorkAsTheViewerMeetsThem() throws Exception {
        openRoom();
        rest.sweetBarriers.addLevel("First kiss", 50);
        rest.sweetBarriers.addLevel("Sweet heart", 100);
        rest.sweetBarriers.addOncePrize(1, rest.live.gifts.get(0), 2);
        rest.discover.addWatchAward(1, "rose", 2, "watch").countDown = 30;
        rest.discover.addWatchAward(2, "rose", 3, "watch").countDown = 60;
        rest.roomConfigs.addActivity(34, "", "https://static.example/activity", true);
        rest.billboards.weekStarGiftId = 1;
        LayerFragment layer = enter();
        await("the hour rank and the week star on entry", () -> "Hourly rank".contentEquals(layer.tvHour.getText())
                && "--".contentEquals(layer.tvStarRank.getText()));

        // the new user's tips follow the tasks TaskManager enables (none in this build)
        assertEquals(View.GONE, layer.ivChatTip.getVisibility());
        assertEquals(View.GONE, layer.flNewUserRedPacketRoot.getVisibility());

        // a guardian opened by another viewer plays the guard effect over the room
        OtherMember other = new OtherMember(rest, im, "8613800000047", "second viewer");
        other.user.chargeCoinBalance = 100000;
        other.post("liveshowcenter/api/guard-angel/guard", "actorId=" + anchor.id + "&duration=1");
        await("the guard's chat line", () -> layer.commentAdapter.getData().stream().anyMatch(message -> message.getGuardType() == 1));
        // (the effect's player stays on the screen while it plays, then waits in the cache)
        await("the guard effect", () -> layer.ivYzAnimGift.getChildCount() > 0 || !layer.ivYzAnimGift.getSvgaCache().isEmpty());
        show(room, "activity-guard");

        // the room's config: the watch treasure counts down, the activity's entrance shows
        await("the watch treasure", () -> layer.bannerTreasure.isShown() && layer.watchTreasureHelper.treasureList.size() == 1);
        await("the activity's entrance", () -> layer.mFlActivityContainer.isShown());
        assertEquals("", offScreen(layer.bannerTreasure, layer.mFlActivityContainer));
        show(room, "activity-watch-treasure");

        // after 30 s of watching, the first award goes into the backpack and the next one counts down
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        await("the first award", () -> layer.watchTreasureHelper.watchTreasure.getAwardLevel() == 1);
        assertEquals(Integer.valueOf(2), rest.common.backpacks.get(me.id).get(rest.live.gifts.get(0)));
        assertEquals("", offScreen(layer.bannerTreasure));
        show(room, "activity-watch-treasure-next");

        // the sweet barrier
        await("the barrier's progress", () -> "0/50".contentEquals(layer.mTvBarrierDefaultProgress.getText())
                && "First kiss".contentEquals(layer.mTvBarrierDefault.getText()));
        assertEquals("", offScreen(layer.mClBarrierDefault, layer.mTvBarrierDefaultProgress));
        show(room, "activity-barrier");

        // the single barrier's first level, 20 coins, wins two roses and counts towards the room's barrier
        tap(layer.mClBarrierDefault);
        await("the barrier's levels", () -> dialog(layer, SweetBarrierDialog.class) != null);
        SweetBarrierDialog levels = dialog(layer, SweetBarrierDialog.class);
        show(levels.getDialog().getWindow().getDecorView(), "activity-barrier-levels");
        levels.getView().findViewById(R.id.bg_action).performClick();
        await("the barrier's prize", () -> dialog(layer, SweetBarrierMostDialog.class) != null);
        SweetBarrierMostDialog<?> prize = dialog(layer, SweetBarrierMostDialog.class);
        assertEquals("rose x2", ((TextView) prize.getView().findViewById(R.id.tv_name_1)).getText().toString());
        show(prize.getDialog().getWindow().getDecorView(), "activity-barrier-prize");
        assertEquals(480, me.chargeCoinBalance);
        await("the progress", () -> "20/50".contentEquals(layer.mTvBarrierDefaultProgress.getText()));
        prize.dismissAllowingStateLoss();

        // another viewer's gift passes the first level: the room is told in the chat, and the next level shows
        other.user.chargeCoinBalance = 100;
        other.post("liveshowcenter/api/sendNewGift", "giftId=1&giftNumber=1&actorId=" + anchor.id + "&roomId=" + anchor.id);
        await("the level passed", () -> "First kiss".contentEquals(layer.mTvBarrier.getText()) && layer.mClBarrier.isShown()
                && "0/100".contentEquals(layer.mTvBarrierDefaultProgress.getText())
                && layer.commentAdapter.getData().stream().anyMatch(message -> String.valueOf(message.getMsg()).contains("First kiss")));
        show(room, "activity-barrier-passed");

        // the gift also puts the room first in the hour's rank and the week star's
        await("the hour rank and the week star", () -> "Hourly rank No.1".contentEquals(layer.tvHour.getText())
                && "1".contentEquals(layer.tvStarRank.getText()));
        assertEquals("", offScreen(layer.tvHour, layer.tvStarRank));
        show(room, "activity-hour-rank");

        // a rocket sent to the anchor floats over the room, counting down its 30 minutes
        other.user.chargeCoinBalance = 1000;
        other.post("liveshowcenter/api/sendNewGift", "giftId=21&giftNumber=1&actorId=" + anchor.id + "&roomId=" + anchor.id);
        await("the rocket's countdown", () -> layer.tvRocketCountdown.isShown()
                && layer.tvRocketCountdown.getText().toString().matches("(29|30):\\d\\d"));
        assertEquals("", offScreen(layer.ivSvgaRocketFloat, layer.tvRocketCountdown));
        show(room, "activity-rocket");
    }
}
