/*
 * Requests rooms near a user and passes the returned list to the view, or calls the view's failure
 * method when the request errors. No page index is sent or kept; each call passes only uid and
 * pageSize.
 */
package com.yz.live.recommendcp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.DataObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.recommendcp.apiservice.RecommendApiService;
import com.yz.live.recommendcp.bean.NearRoomBean;
import com.yz.live.recommendcp.contract.RecommendContract;

import java.util.List;

public class GetNearRoomPresenterImpl extends BasePresenter<RecommendContract.GetNearRoomView> implements RecommendContract.GetNearRoomPresenter {

    @Override
    public void getNearRoom(String uid, String pageSize) {
        ServiceFactory.createService(RecommendApiService.class)
                .getNearbyList(uid, pageSize)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new DataObserver<List<NearRoomBean>>() {
                    @Override
                    public void onError(ErrorException ee) {
                        // super.onError runs before the attachment check, so the base observer's
                        // handling happens even for a detached view.
                        super.onError(ee);
                        if (!isViewAttached()) return;
                        getView().onGetNearRoomFailure();
                    }

                    @Override
                    public void onData(List<NearRoomBean> data) {
                        // The list is handed over unfiltered. Unlike the column detail presenter,
                        // null entries are not removed here.
                        if (!isViewAttached()) return;
                        getView().onGetNearRoomSuccess(data);
                    }
                });
    }
}
