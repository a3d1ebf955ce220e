/*
 * Submits an active-user record to the server and reports the outcome to the attached view.
 * addActiveUser sends the request bean through CommonApiService. The reply goes through
 * RemoteTransformer and then a LifeCycleTransformer bound to the current view. A ToastObserver
 * then forwards either the response data or a failure signal to the view.
 */
package com.yz.live.basicres.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.AddActiveUserRequestBean;
import com.yz.live.basicres.entity.AddActiveUserResponseBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

/**
 * 提交活动用户数据接口实现类
 *
 */
public class AddActiveUserPresenterImpl extends BasePresenter<CommonContract.AddActiveUserView> implements CommonContract.AddActiveUserPresenter {

    @Override
    public void addActiveUser(AddActiveUserRequestBean bean) {
        ServiceFactory.createService(CommonApiService.class).addActiveUser(bean)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<AddActiveUserResponseBean>() {
                    @Override
                    public void onCatchNext(AddActiveUserResponseBean data) {
                        // A reply can arrive after the view has detached. In that case the result
                        // is dropped instead of being delivered.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onAddActiveUserSuccess(data);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        // The base error handling runs first, even when the view is gone; only the
                        // view callback is skipped.
                        super.onError(exception);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onAddActiveUserFailure();
                    }
                });
    }
}
