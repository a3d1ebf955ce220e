/*
 * Fetches investor data for a source string and hands it to the attached RichView. The request
 * passes through RemoteTransformer and then a lifecycle-bound transformer built from the provider
 * given at construction. A ToastObserver receives the outcome.
 */
package com.yz.live.calrovex.audio.evbero.rich;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.InvestorApiBean;

public class RichPresenter extends BasePresenter<RichView> {

    public LifecycleProvider lifecycleProvider;

    public RichPresenter(LifecycleProvider provider) {
        this.lifecycleProvider = provider;
    }

    public void loadInvestor(String source) {
        ServiceFactory.createService(LiveApiService.class)
                .fetchInvestor(source)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(lifecycleProvider))
                .subscribe(new ToastObserver<InvestorApiBean>() {

                    @Override
                    public void onCatchNext(InvestorApiBean investorApiBean) throws Exception {
                        // The view may have been detached by release while the request ran, so
                        // only an attached view receives the bean.
                        if (isViewAttached()) {
                            getView().onSuccess(investorApiBean);
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                    }
                });
    }
}
