package com.yz.live.calrovex.widget.giftwall;

import com.yz.live.basicres.BaseView;
import com.yz.live.basicres.entity.GiftWallBriefBean;

/**
 * The gift wall brief screen, fed by GiftWallBriefPresenter.
 */
public interface GiftWallBriefView extends BaseView {

    void onSuccess(GiftWallBriefBean data);

    void onError();
}
