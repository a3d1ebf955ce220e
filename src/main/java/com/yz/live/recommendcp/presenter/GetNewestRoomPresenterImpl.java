/*
 * Requests the newest rooms for a user and forwards the single NewestRoomBean to the view, or
 * calls the failure callback on error. The request carries only uid and pageSize, with no paging
 * state on the presenter.
 */
package com.yz.live.recommendcp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.recommendcp.apiservice.RecommendApiService;
import com.yz.live.recommendcp.bean.NewestRoomBean;
import com.yz.live.recommendcp.contract.RecommendContract;

public class GetNewestRoomPresenterImpl extends BasePresenter<RecommendContract.GetNewestRoomView> implements RecommendContract.GetNewestRoomPresenter {

    @Override
    public void getNewestRoom(String uid, String pageSize) {
        ServiceFactory.createService(RecommendApiService.class)
                .getNewestRoomList(uid, pageSize)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<NewestRoomBean>() {
                    @Override
                    public void onCatchNext(NewestRoomBean bean) throws Exception {
                        if (!isViewAttached()) return;
                        getView().onGetNewestRoomSuccess(bean);
                    }

                    @Override
                    public void onError(ErrorException ee) {
                        // The base observer's error handling runs first, whether or not the view
                        // is still attached.
                        super.onError(ee);
                        if (!isViewAttached()) return;
                        getView().onGetNewestRoomFailure();
                    }
                });
    }
}
