/*
 * Sends two independent income task requests, one fetching the share info and one giving the task
 * up, each through RemoteTransformer, LifeCycleTransformer and a ToastObserver. Results reach the
 * view's success or failure callback only while the view is attached. The base observer's error
 * handling runs in either case, since super.onError is called before the attach check.
 */
package com.yz.live.discovercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.discovercp.apiservice.DiscoverApiService;
import com.yz.live.discovercp.bean.IncomeTaskShareInfoResponse;
import com.yz.live.discovercp.contract.DiscoverContract;

public class IncomeTaskPresenter extends BasePresenter<DiscoverContract.IncomeTaskView> {

    public void fetchIncomeTaskShareInfo() {
        ServiceFactory.createService(DiscoverApiService.class).getIncomeTaskShareInfo()
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<IncomeTaskShareInfoResponse>() {
                    @Override
                    public void onCatchNext(IncomeTaskShareInfoResponse bean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The share info bean is passed to the view unchanged; the presenter keeps
                        // no state of its own between calls.
                        getView().onGetIncomeTaskShareInfoSuccess(bean);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);

                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetIncomeTaskShareInfoFailed();
                    }
                });
    }

    /**
     * Success carries no payload to the view because the NoDataResponse body is not read; a
     * failure still reaches onGiveUpFailed after the base observer has handled the error.
     */
    public void giveUpIncomeTask2() {
        ServiceFactory.createService(DiscoverApiService.class).giveUpIncomeTask()
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<NoDataResponse>() {
                    @Override
                    public void onCatchNext(NoDataResponse bean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGiveUpSuccess();
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);

                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGiveUpFailed();
                    }
                });
    }
}
