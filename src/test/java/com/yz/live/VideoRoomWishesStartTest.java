package com.yz.live;

import static com.yz.live.VideoRoomDialogsTest.dialog;
import static com.yz.live.VideoRoomDialogsTest.firstGiftCell;
import static com.yz.live.VideoRoomDialogsTest.tap;

import android.view.View;
import android.widget.TextView;

import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.WishListDialog;

import org.junit.Test;

import standin.rest.Accounts;
import standin.rest.LiveApiServiceRoutes;

/**
 * From the start, a viewer of a video room sees the anchor's wish in the room's wish banner, lists
 * the wishes from it, helps one: its help opens the gift panel, the gift sent grows the wish's
 * progress, which the room hears. Pictures: target/start-room-wish-*.png.
 */
public class VideoRoomWishesStartTest extends StartTestBase {

    /** The wish banner's progress on its page, once laid out. */
    private static TextView progress(LayerFragment layer) {
        TextView progress = layer.bannerWish.findViewById(R.id.tv_progress);
        return progress != null && progress.isShown() ? progress : null;
    }

    @Test
    public void aViewerSeesTheAnchorsWishesAndHelpsOneWithAGift() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000131");
        me.chargeCoinBalance = 500;
        Accounts.User anchor = openVideoRoom().actor;
        LiveApiServiceRoutes.Gift rose = rest.live.addGift(1, "rose", 30);
        rest.wishes.addWish(anchor, rose, 3, "a song");
        LivePlayActivity room = enterVideoRoom(me.mobile);
        LayerFragment layer = room.getLayerFragment();

        // the banner shows the rose wished for, none of three yet; a tap lists the wishes
        await("the wish banner", () -> progress(layer) != null && "0/3".contentEquals(progress(layer).getText()));
        show(room, "room-wish-banner");
        tap((View) progress(layer).getParent());
        await("the wish list", () -> dialog(layer, WishListDialog.class) != null
                && dialog(layer, WishListDialog.class).getDialog().findViewById(R.id.tv_help_anchor) != null);
        WishListDialog list = dialog(layer, WishListDialog.class);
        VideoRoomDialogsTest.show(room, list.getDialog(), "room-wish-list");

        // its help opens the gift panel, where the rose is sent
        tap(list.getDialog().findViewById(R.id.tv_help_anchor));
        View[] cell = new View[1];
        await("the gift panel", () -> (cell[0] = firstGiftCell(layer)) != null && offScreen(cell[0]).isEmpty());
        tap(cell[0]);
        tap(layer.giftDialog.getView().findViewById(R.id.tv_send_gift));
        layer.hideGiftDialog();
        await("the wish's progress", () -> progress(layer) != null && "1/3".contentEquals(progress(layer).getText()));
        show(room, "room-wish-banner-helped");
    }
}
