/*
 * Callbacks that NoblePresenter uses to deliver a noble detail, a tab list, or a detail-load
 * failure.
 */
package com.yz.live.usercp.noble.main;

import com.yz.live.basicres.BaseView;

import java.util.List;

public interface NobleView extends BaseView {
    void onGetSuccess(NobleApiBean nobleApiBean);
    void onGetSuccess(List<NobleBriefApiBean> list);
    void onGetFail();
}
