package com.yz.live.calrovex;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.yz.live.StartTestBase;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.calrovex.pkprop.PKPropCountdownHelper;
import com.yz.live.calrovex.ui.fragment.BackpackPropItemFragment;
import com.yz.live.calrovex.ui.fragment.GiftDialogItemBackpackFragment;
import com.yz.live.calrovex.ui.fragment.LayerFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import standin.rest.Accounts;
import standin.rest.LivePkPropRoutes;
import standin.rest.LivePropRoutes;

/**
 * From the app's start, a viewer of an anchor in a video PK uses a PK prop from the gift panel's
 * backpack: it runs on the PK panel.
 */
public class PkPropViewerStartTest extends StartTestBase {

    @Test
    public void aViewerUsesAPkPropFromTheBackpack() throws Exception {
        startLoggedIn("8613900000028");
        StandInServersBase servers = StandInServersBase.of(rest, im);
        LayerFragment layer = PkViewerFromTheStartTest.watchAPk(servers.new Peer("8613900000025"), servers.new Peer("8613900000026"));
        Accounts.User me = rest.accounts.user(YzUserManager.getUid());
        LivePropRoutes.Prop coffee = new LivePropRoutes.Prop(PKPropCountdownHelper.PROP_COFFEE, "coffee", LivePkPropRoutes.PROP_PK, 0, 0);
        rest.props.addProp(me, coffee, 2);
        // the gift panel's backpack, its props page: the coffee used
        layer.ivGift.performClick();
        await("the gift panel", () -> layer.giftDialog != null && layer.giftDialog.getView() != null);
        layer.giftDialog.getView().findViewById(R.id.tv_gift_dialog_backpack_btn).performClick();
        await("the backpack's props", () -> backpack(layer) != null && ((ViewPager) backpack(layer).findViewById(R.id.vp_backpack)).getAdapter() != null);
        ((ViewPager) backpack(layer).findViewById(R.id.vp_backpack)).setCurrentItem(1);
        await("the coffee", () -> propCell(layer) != null);
        propCell(layer).performClick();
        await("the use button", () -> backpack(layer).findViewById(R.id.tv_use_prop).isEnabled());
        // the app's frames come as the clock moves on in small steps, so the prop's countdown runs as a viewer sees it
        ShadowChoreographer.setPaused(true);
        backpack(layer).findViewById(R.id.tv_use_prop).performClick();
        // the coffee's countdown on the anchor's side of the PK panel
        TextView countdown = ((ViewGroup) layer.getView().findViewById(R.id.ll_self_prop)).getChildAt(0).findViewById(R.id.tv_name);
        await("the coffee on the PK panel", () -> offScreen(countdown).isEmpty());
        assertEquals("+10%", countdown.getText().toString());
        assertEquals(1, (int) rest.props.props.get(me.id).get(coffee));
        show(layer.getActivity(), "pk-prop-used");
        ShadowChoreographer.setPaused(false);
    }

    /** The gift panel's backpack page, once shown. */
    private static View backpack(LayerFragment layer) {
        for (Fragment page : layer.giftDialog.getChildFragmentManager().getFragments()) {
            if (page instanceof GiftDialogItemBackpackFragment && page.getView() != null) {
                return page.getView();
            }
        }
        return null;
    }

    /** The first cell of the backpack's props page. */
    private static View propCell(LayerFragment layer) {
        for (Fragment page : layer.giftDialog.getChildFragmentManager().getFragments()) {
            if (page instanceof GiftDialogItemBackpackFragment) {
                for (Fragment props : page.getChildFragmentManager().getFragments()) {
                    for (Fragment item : props.isAdded() ? props.getChildFragmentManager().getFragments() : java.util.List.<Fragment>of()) {
                        if (item instanceof BackpackPropItemFragment && ((BackpackPropItemFragment) item).rvGift != null) {
                            return ((BackpackPropItemFragment) item).rvGift.getChildAt(0);
                        }
                    }
                }
            }
        }
        return null;
    }

}
