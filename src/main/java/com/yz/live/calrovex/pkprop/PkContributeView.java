package com.yz.live.calrovex.pkprop;

import com.yz.live.basicres.BaseView;
import com.yz.live.calrovex.bean.ContributeInfoBean;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;

import java.util.ArrayList;

/**
 * Shows who contributed to a PK, fed by PkContributePresenter.
 */
public interface PkContributeView extends BaseView {

    void onContributeInfo(ContributeInfoBean bean);

    void onContributeList(String pkId, ArrayList<LiveCommonRankListResponse> list);
}
