/*
 * Loads member information for a user and gender, and the current user's call information, for a
 * VoicePairView. Both requests run through RemoteTransformer, a LifeCycleTransformer bound to the
 * view and a ToastObserver. Each callback first checks that the view is still attached.
 */
package com.yz.live.basicres.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.CallUserBean;
import com.yz.live.basicres.entity.UserCallInfoBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

public class VoicePairPresenterImpl extends BasePresenter<CommonContract.VoicePairView> implements CommonContract.VoicePairPresenter {
    @Override
    public void getMemberInfo(long userId,int gender) {
        // userId and gender are passed straight to the service call with no checks.
        ServiceFactory.createService(CommonApiService.class)
                .getMemberInfo(userId,gender)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<CallUserBean>() {
                    @Override
                    public void onCatchNext(CallUserBean responseBean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null body gives no view call, so the view cannot tell it apart from a
                        // request that never returned.
                        if(responseBean != null){
                            getView().OnGetMemberInfoSuccess(responseBean);
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (!isViewAttached()) {
                              return;
                        }
                        // Unlike a null success, a failure always reaches an attached view through
                        // onGetMemberInfoFailed.
                        getView().onGetMemberInfoFailed();
                    }
                });
    }

    @Override
    public void getUserCallInfo() {
        // The request takes no arguments, so the call information returned depends on the service
        // alone.
        ServiceFactory.createService(CommonApiService.class)
                .getUserCallInfo()
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<UserCallInfoBean>() {
                    @Override
                    public void onCatchNext(UserCallInfoBean responseBean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        if(responseBean != null){
                            getView().onGetUserCallInfoSuccess(responseBean);
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // On failure only the ToastObserver's own handling runs; this method gives
                        // the view no failure callback.
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                    }
                });
    }
}
