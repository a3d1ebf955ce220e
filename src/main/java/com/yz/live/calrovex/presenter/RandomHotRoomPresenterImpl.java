/*
 * Asks the live API service for one random hot room and reports either the room or a failure to a
 * RandomHotRoomView. The response passes through RemoteTransformer and a lifecycle transformer
 * bound to the view. Both outcomes are delivered only while the view is attached.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.RandomLiveResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

public class RandomHotRoomPresenterImpl extends BasePresenter<LiveApiContract.RandomHotRoomView>
        implements LiveApiContract.RandomHotRoomPresenter {

    @Override
    public void getRandomHotRoom() {
        // No parameters are sent. Each call starts a separate request with its own observer.
        ServiceFactory.createService(LiveApiService.class)
                .getRandomHotRoom()
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<RandomLiveResponseBean>() {
                    @Override
                    public void onCatchNext(RandomLiveResponseBean randomLiveResponseBean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetRandomHotRoomSuccess(randomLiveResponseBean);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        // The parent handler runs before the view check, so its handling still
                        // happens when the view has detached.
                        super.onError(exception);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetRandomHotRoomFailure();
                    }
                });
    }
}
