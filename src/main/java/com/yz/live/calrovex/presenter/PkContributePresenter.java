/*
 * Loads two parts of a PK contribution ranking for a PkContributeView: the summary info for a PK,
 * and the ranked contributor list for one room in that PK. The two calls are independent. Each
 * builds its own chain of RemoteTransformer and LifeCycleTransformer and calls the view only on
 * success, leaving errors to ToastObserver's own handling.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.ContributeInfoBean;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.pkprop.PkContributeView;

import java.util.ArrayList;

/**
 * PK贡献榜Presenter
 */
public class PkContributePresenter extends BasePresenter<PkContributeView> {

    /**
     * Requests the summary for pkId and passes the returned bean to onContributeInfo unchanged.
     */
    public void fetchContributeInfo(String pkId) {
        ServiceFactory.createService(LiveApiService.class)
                .getPkContributeInfo(pkId)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<ContributeInfoBean>() {
                    @Override
                    public void onCatchNext(ContributeInfoBean bean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onContributeInfo(bean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Adds nothing to the parent's error handling, so the view gets no
                        // callback when this request fails.
                        super.onError(t);
                    }
                });
    }

    /**
     * pkId is final because the observer hands it back with the list. This lets the view match
     * each list to the PK it asked for when several requests overlap.
     */
    public void fetchContributeList(final String pkId, String roomId) {
        ServiceFactory.createService(LiveApiService.class)
                .getPkContributeList(pkId, roomId)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<BaseData<ArrayList<LiveCommonRankListResponse>>>() {
                    @Override
                    public void onCatchNext(BaseData<ArrayList<LiveCommonRankListResponse>> baseData) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onContributeList(pkId, baseData.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
}
