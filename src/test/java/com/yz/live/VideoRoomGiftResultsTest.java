package com.yz.live;

import static com.yz.live.VideoRoomDialogsTest.dialog;
import static com.yz.live.VideoRoomDialogsTest.firstGiftCell;
import static com.yz.live.VideoRoomDialogsTest.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.widget.NobleRewardsDialog;
import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.fragment.BackpackPropItemFragment;
import com.yz.live.calrovex.ui.fragment.LayerFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.rest.Accounts;
import standin.rest.LivePropRoutes;
import standin.rest.NobleServiceRoutes;

/**
 * From the start, a viewer's gift results in a video room: a send the server refuses is given back and the
 * balance fetched again; an exp card and a noble card used from the backpack's props (the panel's exp-card
 * countdown, the rank's rewards); an all-room barrage paid from the balance shows in the room.
 * Pictures: target/start-room-gift-refused.png, start-room-exp-card.png, start-room-noble-card.png,
 * start-room-all-barrage.png.
 */
public class VideoRoomGiftResultsTest extends StartTestBase {

    @Test
    public void aRefusedSendTheBackpacksCardsAndAnAllRoomBarrageHaveTheirResults() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000061");
        me.chargeCoinBalance = 500;
        rest.live.addGift(1, "rose", 30);
        rest.common.putConfiguration("ALLROOM", "20");
        rest.noble.ranks.add(new NobleServiceRoutes.Rank(2, "Knight", 100, List.of("knight badge")));
        rest.props.addProp(me, new LivePropRoutes.Prop(LivePropRoutes.EXP_CARD_GOODS, "exp card", LivePropRoutes.PROP_EXP_CARD, 0, 0), 1);
        rest.props.addProp(me, new LivePropRoutes.Prop(31, "knight card", LivePropRoutes.PROP_NOBLE_CARD, 2, 7), 1);
        Accounts.User anchor = openVideoRoom().actor;
        LivePlayActivity room = enterVideoRoom(me.mobile);
        LayerFragment layer = room.getLayerFragment();

        // the server ended the stream before the room heard of it: the rose is refused, its price given back
        // and the balance fetched again
        tap(layer.ivGift);
        View[] cell = new View[1];
        await("the gift panel", () -> (cell[0] = firstGiftCell(layer)) != null && offScreen(cell[0]).isEmpty());
        tap(cell[0]);
        rest.live.room(anchor.id).live = false;
        tap(layer.giftDialog.getView().findViewById(R.id.tv_send_gift));
        await("the refusal", () -> "Failed to send the gift".equals(ShadowToast.getTextOfLatestToast())
                && YzUserManager.getChargeCoinBalance() == 500);
        show(room, "room-gift-refused");
        assertEquals(500, me.chargeCoinBalance);
        rest.live.room(anchor.id).live = true;

        // the backpack's props: the exp card runs the panel's countdown
        tap(layer.giftDialog.getView().findViewById(R.id.tv_gift_dialog_backpack_btn));
        View[] prop = new View[1];
        // the panel's pages slide as frames are drawn
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(360, 640, android.graphics.Bitmap.Config.ARGB_8888));
        await("the props tab", () -> drawn(room, frame) && tabs(layer) != null && tabs(layer).getTabCount() == 2 && offScreen(tabs(layer).getTitleView(1)).isEmpty());
        ((View) tabs(layer).getTitleView(1).getParent()).performClick();
        await("the exp card", () -> drawn(room, frame) && (prop[0] = propCell(layer, "exp card")) != null && offScreen(prop[0].findViewById(R.id.tv_gift_name_and_count)).isEmpty());
        prop[0].performClick();
        tap(layer.giftDialog.getView().findViewById(R.id.tv_use_prop));
        TextView expLeft = layer.giftDialog.getView().findViewById(R.id.tv_exp_card_left);
        await("the exp card's countdown", () -> rest.props.expCardEnds.containsKey(me.id) && expLeft.isShown()
                && expLeft.getText().toString().contains("1.2  00:"));
        assertEquals("", offScreen(expLeft));
        show(room, "room-exp-card");
        // the noble card: its rank is held and its rewards shown
        await("the noble card", () -> drawn(room, frame) && (prop[0] = propCell(layer, "knight card")) != null && offScreen(prop[0].findViewById(R.id.tv_gift_name_and_count)).isEmpty());
        prop[0].performClick();
        tap(layer.giftDialog.getView().findViewById(R.id.tv_use_prop));
        await("the rank's rewards", () -> dialog(layer, NobleRewardsDialog.class) != null);
        assertEquals(Integer.valueOf(2), rest.noble.heldRanks.get(me.id));
        assertEquals(2, YzUserManager.getUserInfo().getNobilityId());
        VideoRoomDialogsTest.show(room, dialog(layer, NobleRewardsDialog.class).getDialog(), "room-noble-card");
        dialog(layer, NobleRewardsDialog.class).dismissAllowingStateLoss();

        // an all-room barrage paid from the balance shows in the room, its price taken
        tap(layer.ivChat);
        await("the input", () -> layer.inputDialog != null && layer.inputDialog.isShowing() && offScreen(layer.inputDialog.barrageSwitch).isEmpty());
        tap(layer.inputDialog.barrageSwitch);
        await("the room's label", () -> offScreen(layer.inputDialog.labelContainer).isEmpty());
        tap(layer.inputDialog.labelContainer);
        layer.inputDialog.contentEditText.setText("to every room");
        tap(layer.inputDialog.sendView);
        await("the all-room barrage", () -> me.chargeCoinBalance == 480 && YzUserManager.getChargeCoinBalance() == 480
                && layer.commentAdapter.getData().stream().anyMatch(message -> "to every room".equals(message.getMsg())));
        layer.dismissInput();
        show(room, "room-all-barrage");
        assertEquals(1, layer.commentAdapter.getData().stream().filter(message -> "to every room".equals(message.getMsg())).count());
    }

    /** A frame of the screen drawn. */
    private static boolean drawn(LivePlayActivity room, android.graphics.Canvas frame) {
        room.getWindow().getDecorView().draw(frame);
        return true;
    }

    /** The backpack's tabs (gifts, props), once laid out. */
    private static SlidingTabLayout tabs(LayerFragment layer) {
        View view = layer.giftDialog.getView() == null ? null : layer.giftDialog.getView().findViewById(R.id.tab_backpack);
        return view != null && view.isShown() ? (SlidingTabLayout) view : null;
    }

    /** The props page's cell of the named prop. */
    private static View propCell(LayerFragment layer, String name) {
        java.util.Deque<Fragment> fragments = new java.util.ArrayDeque<>(layer.giftDialog.getChildFragmentManager().getFragments());
        while (!fragments.isEmpty()) {
            Fragment fragment = fragments.pop();
            fragments.addAll(fragment.isAdded() ? fragment.getChildFragmentManager().getFragments() : List.of());
            if (fragment instanceof BackpackPropItemFragment && fragment.isVisible()) {
                BackpackPropItemFragment page = (BackpackPropItemFragment) fragment;
                for (int i = 0; i < page.backpackList.size(); i++) {
                    View child = page.rvGift.getLayoutManager().findViewByPosition(i);
                    if (name.equals(page.backpackList.get(i).getGoodsName()) && child != null && child.isShown()) {
                        return child;
                    }
                }
            }
        }
        return null;
    }
}
