/*
 * Loads the flower ranking for one room and reports it to FlowerRankListView. The lifecycle
 * transformer gets an extra true argument here, as in the flower gift presenter, while most
 * presenters in this package pass only the view. Error and success each reach the view only while
 * it is attached.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.FlowerRankListBean;
import com.yz.live.calrovex.contract.LiveApiContract;

public class FlowerRankListPresenterImpl extends BasePresenter<LiveApiContract.FlowerRankListView> implements LiveApiContract.FlowerRankListPresenter {
    @Override
    public void getFlowerRankList(String roomId) {
        ServiceFactory.createService(LiveApiService.class)
                .getFlowerRankList(roomId)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView(), true))
                .subscribe(new ToastObserver<FlowerRankListBean>() {
                    @Override
                    public void onError(ErrorException e) {
                        // The base error handling runs before onGetFlowerRankListFailed, and the
                        // view callback is skipped if the view has detached.
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().onGetFlowerRankListFailed();
                        }
                    }

                    @Override
                    public void onCatchNext(FlowerRankListBean data) throws Exception {
                        if (isViewAttached()) {
                            getView().onGetFlowerRankListSuccess(data);
                        }
                    }
                });
    }
}
