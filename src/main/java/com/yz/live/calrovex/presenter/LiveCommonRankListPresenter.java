/*
 * Fetches a common rank list of a given type, optionally scoped by a unique id, and hands the list
 * of responses to the attached LiveCommonRankListView. Unlike its siblings, it extends
 * BasePresenter without implementing a contract presenter interface. It also subscribes with a
 * DataObserver, whose onData receives the list.
 */
package com.yz.live.calrovex.presenter;

import android.text.TextUtils;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.DataObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.enumeration.LiveCommonRankListType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveCommonRankListPresenter extends BasePresenter<LiveApiContract.LiveCommonRankListView> {

    public void fetchCommonRankList(LiveCommonRankListType liveCommonRankListType, String uniqueId) {
        Map<String, String> queryMap = new HashMap<>();
        // The type is sent as its numeric code in string form. A null type throws here, before any
        // request is made.
        queryMap.put("commonBillboardType", String.valueOf(liveCommonRankListType.getCode()));
        // TextUtils.isEmpty is true for both null and "", so either one leaves uniqueId out of the
        // query. For a type with code 3 and uniqueId "", the map holds only commonBillboardType=3.
        if (!TextUtils.isEmpty(uniqueId)) {
            queryMap.put("uniqueId", uniqueId);
        }
        ServiceFactory.createService(LiveApiService.class)
                .getLiveCommonRankList(queryMap)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new DataObserver<List<LiveCommonRankListResponse>>() {

                    @Override
                    public void onError(ErrorException errorException) {
                        super.onError(errorException);
                        if (isViewAttached()) {
                            getView().onFetchCommonRankListFailed();
                        }
                    }

                    @Override
                    public void onData(List<LiveCommonRankListResponse> liveCommonRankListResponses) {
                        if (isViewAttached()) {
                            getView().onFetchCommonRankListSuccess(liveCommonRankListResponses);
                        }
                    }
                });
    }
 }
