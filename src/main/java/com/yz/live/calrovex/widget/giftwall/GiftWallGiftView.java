package com.yz.live.calrovex.widget.giftwall;

import com.yz.live.basicres.BaseView;
import com.yz.live.basicres.entity.GiftWallGiftBean;

import java.util.List;

/**
 * A gift wall gift list (lit or unlit gifts), fed by GiftWallGiftPresenter.
 */
public interface GiftWallGiftView extends BaseView {

    void onSuccess(List<GiftWallGiftBean> list);

    void onFail();
}
