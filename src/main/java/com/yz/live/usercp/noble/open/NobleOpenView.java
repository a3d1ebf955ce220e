/*
 * Callbacks from NobleOpenPresenter: one delivers the tier list and balance, the other a purchase
 * result with its request arguments.
 */
package com.yz.live.usercp.noble.open;

import com.yz.live.basicres.BaseView;
import com.yz.live.basicres.entity.NobleOpenApiBean;

/**
 * desc: 贵族开通View
 */
public interface NobleOpenView extends BaseView {
    void onFail();

    void onSuccess(NobleOpenInofApiBean result);

    void onSuccess(int nobilityId, double price, boolean renewal, NobleOpenApiBean result);
}
