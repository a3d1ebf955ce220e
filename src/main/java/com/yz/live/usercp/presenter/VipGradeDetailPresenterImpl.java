/*
 * Loads the detail of one VIP grade, chosen by nobleId, for the given user id. It passes the
 * VipGradeDetailBean, or the failure message, to the attached VipGradeDetailView. The request is
 * unwrapped by RemoteTransformer and bound to the view's lifecycle before a ToastObserver handles
 * it.
 */
package com.yz.live.usercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.usercp.apiservice.UserApiService;
import com.yz.live.usercp.bean.VipGradeDetailBean;
import com.yz.live.usercp.contract.UserContract;

public class VipGradeDetailPresenterImpl extends BasePresenter<UserContract.VipGradeDetailView>
        implements UserContract.VipGradeDetailPresenter {

    @Override
    public void getVipGradeDetail(long uid, int nobleId) {
        ServiceFactory.createService(UserApiService.class)
                .getVipGradeDetail(uid, nobleId)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<VipGradeDetailBean>() {
                    @Override
                    public void onCatchNext(VipGradeDetailBean vipGradeDetailBean) throws Exception {
                        // A result that arrives when no view is attached is ignored rather than
                        // delivered.
                        if (!isViewAttached()) return;
                        getView().onVipGradeDetailSuccess(vipGradeDetailBean);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        // The base error handling runs first. The view then receives just the
                        // message string, without the error code.
                        super.onError(exception);
                        if (!isViewAttached()) return;
                        getView().onVipGradeDetailFailed(exception.msg);
                    }
                });
    }
}
