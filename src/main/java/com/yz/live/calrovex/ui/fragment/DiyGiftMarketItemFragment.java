/*
 * A market gift page for the DIY picker, set up through init with page, 0, the list and a "diy"
 * tag, that ignores clicks on a gift already marked selected.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;

import com.dalmelia.ui.gift.GiftMarketItemFragment;
import com.yz.live.basicres.entity.db.GiftBean;

import java.util.List;

public class DiyGiftMarketItemFragment extends GiftMarketItemFragment {

    public static DiyGiftMarketItemFragment newInstance(int page, List<GiftBean> beanList) {
        DiyGiftMarketItemFragment fragment = new DiyGiftMarketItemFragment();
        fragment.init(page, 0, beanList, "diy");
        return fragment;
    }

    @Override
    public void onGiftClicked(View view, int position) {
        GiftBean giftBean = giftAdapter.getData().get(position);
        // Selected gifts skip the base handler, so tapping the current gift again does nothing.
        if (!giftBean.isSelected()) {
            super.onGiftClicked(view, position);
        }
    }
}
