/*
 * Sends an update of common user info and tells the view the outcome. On success the view gets the
 * request body, the server's response and a type chosen by the caller, so one view can tell which
 * update finished.
 */
package com.yz.live.usercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.UpdateCommonInfoRequestBean;
import com.yz.live.basicres.entity.UpdateCommonInfoResponseBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.usercp.contract.UserContract;

public class UpdateCommonInfoPresenterImpl extends BasePresenter<UserContract.UpdateCommonInfoView> implements UserContract.UpdateCommonInfoPresenter {

    /**
     * Type codes 1 to 8 for callers to pass to doUpdateCommonInfo. Nothing in this class reads
     * them; the chosen value is only echoed back in the success callback.
     */
    public static final int UPDATE_TYPE_1 =1;
    public static final int UPDATE_TYPE_2 =2;
    public static final int UPDATE_TYPE_3 =3;
    public static final int UPDATE_TYPE_4 =4;
    public static final int UPDATE_TYPE_5 =5;
    public static final int UPDATE_TYPE_6 =6;
    public static final int UPDATE_TYPE_7 =7;
    public static final int UPDATE_TYPE_8 =8;

    @Override
    public void doUpdateCommonInfo(UpdateCommonInfoRequestBean body,int type) {
        ServiceFactory.createService(CommonApiService.class)
                .doUpdateCommonInfo(body)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<UpdateCommonInfoResponseBean>() {
                    @Override
                    public void onCatchNext(UpdateCommonInfoResponseBean updateCommonInfoResponseBean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // body and type are captured from the call and handed back unchanged,
                        // alongside the server's response.
                        getView().onUpdateCommonInfoSuccess(body, updateCommonInfoResponseBean,type);
                    }

                    @Override
                    public void onError(ErrorException errorException) {
                        super.onError(errorException);
                        if (!isViewAttached()) {
                            return;
                        }
                        // The failure callback carries neither body nor type, so from this
                        // callback alone the view cannot tell which update failed.
                        getView().onUpdateCommonInfoFailure();
                    }
                });
    }
}
