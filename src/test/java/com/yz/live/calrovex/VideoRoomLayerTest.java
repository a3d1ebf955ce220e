package com.yz.live.calrovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalmelia.ui.gift.GiftMarketItemFragment;
import com.yz.live.R;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.utils.ExpCalculateUtils;
import com.yz.live.basicres.utils.GiftUtils;
import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.function.LongPredicate;

import org.junit.Test;

import standin.rest.Accounts;
import valnorex.LiveRoom;

/**
 * From the start, a viewer in a video room reached by taps: what the overlay does with its gifts'
 * results (the panel's exp, the combo's broadcast, the privileged gift's rule).
 */
public class VideoRoomLayerTest extends StartTestBase {

    /** The anchor whose room the viewer enters. */
    private Accounts.User anchor;

    /** Opens the anchor's room (broadcasting combos worth limit coins), logs the viewer in and enters the room from the home list. */
    private LayerFragment enterTheRoom(Accounts.User me, long limit) throws Exception {
        anchor = rest.accounts.register("SYS");
        rest.recommend.addRoom(anchor);
        rest.live.openRoom(anchor);
        im.openRoom(LiveRoom.RoomInfo.newBuilder().setRoomId(anchor.id).setActorId(anchor.id).setNickName(anchor.nickName)
                .setRoomStatus(1).setBroadcastLimitCoins(limit).build());
        LivePlayActivity room = enterVideoRoom(me.mobile);
        return room.getLayerFragment();
    }

    private static void tap(View view) {
        assertEquals("", offScreen(view));
        view.performClick();
    }

    @Test
    public void aGiftGrowsTheExpABigComboIsBroadcastAndAPrivilegedGiftIsRefused() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000047");
        me.chargeCoinBalance = 500;
        rest.live.addGift(1, "rose", 30);
        long swing = rest.live.addGift(Long.parseLong(GiftUtils.SuperGift.ROMANTIC_SWING.getActiveId()), 1, "swing", 20).id;
        LayerFragment layer = enterTheRoom(me, 50);

        // a rose: the panel's distance to the next level shrinks by its 30 coins
        tap(layer.ivGift);
        View[] cell = new View[1];
        await("the gift panel", () -> (cell[0] = giftCell(layer, id -> id != swing && id > 0)) != null && offScreen(cell[0]).isEmpty());
        tap(cell[0]);
        tap(layer.giftDialog.getView().findViewById(R.id.tv_send_gift));
        TextView distance = layer.giftDialog.getView().findViewById(R.id.tv_level_distance);
        await("the exp grown", () -> distance.getText().toString().endsWith(String.valueOf(ExpCalculateUtils.getExpToNextLevel(30))));
        // another rose: the combo (60 coins, over the room's 50) is broadcast once it ends
        tap(layer.giftDialog.getView().findViewById(R.id.tv_send_gift));
        await("the broadcast", () -> rest.props.broadcasts.size() == 1);
        assertEquals(2, rest.props.broadcasts.get(0).count);
        assertEquals(me.id, rest.props.broadcasts.get(0).senderId);

        // the swing is for earls: refused to the viewer without a rank
        View[] swingCell = new View[1];
        await("the swing", () -> (swingCell[0] = giftCell(layer, id -> id == swing)) != null && offScreen(swingCell[0]).isEmpty());
        tap(swingCell[0]);
        assertFalse(layer.giftDialog.getView().findViewById(R.id.tv_send_gift).isEnabled());

        show(layer.getActivity(), "room-privileged-gift");
    }

    /** The cell of a gift the panel's shown page lays out, whose id is one asked. */
    private static View giftCell(LayerFragment layer, LongPredicate asked) {
        for (Fragment page : pages(layer)) {
            if (page instanceof GiftMarketItemFragment && ((GiftMarketItemFragment) page).rvGift != null && page.isVisible()) {
                GiftMarketItemFragment gifts = (GiftMarketItemFragment) page;
                for (int i = 0; i < gifts.giftAdapter.getData().size(); i++) {
                    if (asked.test(gifts.giftAdapter.getData().get(i).getId())) {
                        return gifts.rvGift.getLayoutManager().findViewByPosition(i);
                    }
                }
            }
        }
        return null;
    }

    private static List<Fragment> pages(LayerFragment layer) {
        List<Fragment> all = new java.util.ArrayList<>();
        if (layer.giftDialog == null || !layer.giftDialog.isAdded()) {
            return all;
        }
        Deque<Fragment> pages = new ArrayDeque<>(layer.giftDialog.getChildFragmentManager().getFragments());
        while (!pages.isEmpty()) {
            Fragment page = pages.pop();
            all.add(page);
            if (page.isAdded()) {
                pages.addAll(page.getChildFragmentManager().getFragments());
            }
        }
        return all;
    }
}
