/*
 * Handles four barrier-feature requests: buying a single barrier, loading barrier data, loading
 * single-barrier data, and reporting a share. The first three send non-null results to the view's
 * onSuccess, each with a different bean type. requestBarrierOnce also stores the returned coin
 * balance and, three seconds later, posts an event asking for user info to be reloaded. Every
 * error path ends after ToastObserver's handling, with no view callback.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.event.ReloadUserInfoEvent;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.SweetBarrierApiBean;
import com.yz.live.calrovex.bean.SweetBarrierOnceApiBean;
import com.yz.live.calrovex.bean.SweetBarrierOnceResultApiBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SweetBarrierPresenter extends BasePresenter<LiveApiContract.SweetBarrierView> {


    /**
     * 单点屏障
     */
    public void requestBarrierOnce(String actorId, int level) {
        // Both values go in as strings; level is converted with String.valueOf, so 2 becomes "2".
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("actorId", actorId);
        paramsMap.put("level", String.valueOf(level));
        ServiceFactory.createService(LiveApiService.class).barrierOnce(paramsMap).compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<SweetBarrierOnceResultApiBean>() {
                    @Override
                    public void onCatchNext(SweetBarrierOnceResultApiBean resultBean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null result skips all three steps: no balance is saved, the view is
                        // not told and no timer starts.
                        if (null != resultBean) {
                            // 1 保存余额
                            YzUserManager.saveChargeCoinBalance(resultBean.getCurrentBalance());
                            // 2 回调上级
                            getView().onSuccess(resultBean);
                            // 3 3秒后重新加载用户信息
                            Observable.timer(3L, TimeUnit.SECONDS)
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            EventBus.getDefault().post(new ReloadUserInfoEvent());
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        // Nothing follows the check, so on error the view gets no callback; only
                        // super.onError's handling has any effect.
                        if (!isViewAttached()) {
                            return;
                        }
                    }
                });
    }

    /**
     * 加载屏障数据
     */
    public void loadBarrierData(String actorId) {
        ServiceFactory.createService(LiveApiService.class).fetchBarrierData(actorId).compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<SweetBarrierApiBean>() {
                    @Override
                    public void onCatchNext(SweetBarrierApiBean data) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null result is dropped without any view callback, so the view sees
                        // neither success nor failure for it.
                        if(null != data){
                            getView().onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) {
                            return;
                        }
                    }
                });
    }

    /**
     * 加载单点屏障
     */
    public void loadBarrierOnceData(String actorId) {
        ServiceFactory.createService(LiveApiService.class).fetchBarrierOnceData(actorId).compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<SweetBarrierOnceApiBean>() {
                    @Override
                    public void onCatchNext(SweetBarrierOnceApiBean data) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Same rule as loadBarrierData: only non-null data reaches onSuccess, here
                        // as a SweetBarrierOnceApiBean.
                        if(null != data){
                            getView().onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) {
                            return;
                        }
                    }
                });
    }

    /**
     * 分享请求，actorId为自己时不请求
     */
    public void requestShare(String actorId) {
        // The signed-in uid is turned into a string and compared with actorId; if they are equal,
        // no request is sent. For example, uid 1001 with actorId "1001" returns early, and a null
        // actorId never matches, so the request still goes out.
        if (String.valueOf(YzUserManager.getUid()).equals(actorId)) {
            return;
        }
        ServiceFactory.createService(LiveApiService.class).getShare(actorId).compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<BaseResponse.ErrorResponse>() {
                    @Override
                    public void onCatchNext(BaseResponse.ErrorResponse repsonse) {
                        if (!isViewAttached()) {
                            return;
                        }
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) {
                            return;
                        }
                    }
                });
    }

}
