/*
 * Callback through which RichPresenter delivers a fetched InvestorApiBean.
 */
package com.yz.live.calrovex.audio.evbero.rich;

import com.yz.live.basicres.BaseView;
import com.yz.live.calrovex.bean.InvestorApiBean;

public interface RichView extends BaseView {

    void onSuccess(InvestorApiBean bean);
}
