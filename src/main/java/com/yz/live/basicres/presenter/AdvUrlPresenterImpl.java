/*
 * Fetches the splash advertisement data and hands it to the attached view. getAdvUrl takes no
 * input and runs the service call through RemoteTransformer and a view-bound LifeCycleTransformer.
 * Every outcome then ends in either onGetAdvUrl or onGetAdvUrlFail.
 */
package com.yz.live.basicres.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.AdvUrlResponseBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

/**
 * 获取开屏广告，
 */

public class AdvUrlPresenterImpl extends BasePresenter<CommonContract.AdvUrlView> implements CommonContract.AdvUrlPresenter {
    /**
     * 获取开屏广告
     */
    @Override
    public void getAdvUrl() {
        ServiceFactory.createService(CommonApiService.class).getAdvUrl()
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<AdvUrlResponseBean>() {
                    @Override
                    public void onCatchNext(AdvUrlResponseBean data) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null body counts as a failure. The view gets the same onGetAdvUrlFail
                        // callback as for a network or server error, so onGetAdvUrl never receives
                        // null.
                        if (data != null) {
                            getView().onGetAdvUrl(data);
                        } else {
                            getView().onGetAdvUrlFail();
                        }
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        // Base error handling runs before the attachment check, so it still
                        // happens when the view has detached.
                        super.onError(exception);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetAdvUrlFail();
                    }
                });
    }
}
