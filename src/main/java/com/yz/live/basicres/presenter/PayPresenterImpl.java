/*
 * Requests the payment channels for the running app and the payment parameters for a given
 * request, then forwards each result to the PayView. Both requests run through the same chain: a
 * CommonApiService call, RemoteTransformer, a LifeCycleTransformer bound to the current view, then
 * a ToastObserver whose callbacks report back. The two methods are independent, and neither reads
 * state left by the other.
 */
package com.yz.live.basicres.presenter;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.entity.PayChannelBean;
import com.yz.live.basicres.entity.PayRequestBean;
import com.yz.live.basicres.entity.PayResponseBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

import java.util.List;

/**
 * Google Pay 支付
 */
public class PayPresenterImpl extends BasePresenter<CommonContract.PayView> implements CommonContract.PayPresenter {

    @Override
    public void getPayChannel() {
        // The only argument is the package name of the application returned by Utils.getApp(), so
        // the channel list requested is keyed to whichever app runs this code.
        ServiceFactory.createService(CommonApiService.class).getPayChannel(Utils.getApp().getPackageName())
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<BaseData<List<PayChannelBean>>>() {
                    @Override
                    public void onCatchNext(BaseData<List<PayChannelBean>> payTypeData)throws Exception {
                        if (!isViewAttached()){
                        }else {
                            // A null response is passed on as a null list rather than skipped, so
                            // an attached view gets onPayChannelSuccess for every success;
                            // otherwise the list is unwrapped from BaseData.
                            getView().onPayChannelSuccess(payTypeData!=null?payTypeData.getData():null);
                        }
                    }

                    // On failure this method gives the view no callback.
                    @Override
                    public void onError(ErrorException e) {
                        if (!isViewAttached()){
                        }
                    }
                });
    }

    @Override
    public void getPayParams(PayRequestBean request) {
        ServiceFactory.createService(CommonApiService.class).getPayParams(request)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<PayResponseBean>() {
                    @Override
                    public void onCatchNext(PayResponseBean payResponseBean) throws Exception {
                        // Logs the whole response as JSON under a google-pay tag, then hands it to
                        // the view unchanged.
                        LogUtils.d("google-pay    " +"回调成功" + "    " + GsonUtils.toJson(payResponseBean));

                        getView().onGetParamsSuccess(payResponseBean);

                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        // On failure the request, not the error, is logged as JSON, and the view
                        // is told through onGetParamsFailure, which carries no details.
                        LogUtils.d("google-pay    " +"回调失败" + "    " + GsonUtils.toJson(request));
                        getView().onGetParamsFailure();
                    }
                });
    }
}
