/*
 * Fetches another user's profile through the common API and hands the result to the profile view,
 * but only while that view is still attached.
 */
package com.yz.live.usercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.OthersProfileBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.usercp.contract.UserContract;

public class OthersProfilePresenter extends BasePresenter<UserContract.OthersProfileView> {

    public void fetchOthersProfile(long userId) {
        ServiceFactory.createService(CommonApiService.class)
                .getPersonalInfo(userId, 2)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<OthersProfileBean>() {
                    @Override
                    public void onCatchNext(OthersProfileBean t) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onFetchSuccess(t);
                    }

                    // This override only defers to the base observer, so a failure never reaches
                    // the profile view and there is no failure callback for it.
                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                    }
                });
    }

}
