/*
 * Fetches a user's info with automatic retries and delivers it to the user-info view. retryWhen
 * resubscribes to the request after growing delays, up to MAX_RETRY_COUNT times, while I/O
 * failures end it at once. The counters are instance fields, so getUserInfo resets them at the
 * start of each call, and calls that overlap on one presenter share them.
 */
package com.yz.live.usercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.usercp.contract.UserContract;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class UserInfoPresenterImpl extends BasePresenter<UserContract.UserInfoView> implements UserContract.UserInfoPresenter {

    /**
     * The number of retries made in the current call, read and incremented inside the retryWhen
     * handler.
     */
    public int retryCount = 0;//重试计数器
    public static final int MAX_RETRY_COUNT = 5;//最大重试次数
    /**
     * The delay before the latest retry, set to retryCount * 500 ms.
     */
    public int retryDelay = 0;//重试间隔（毫秒）

    @Override
    public void getUserInfo(long userId,long time) {
        // The reset is needed because an earlier call may have left the counters at their limit,
        // which would stop this call from retrying.
        retryCount = 0;
        retryDelay = 0;
        ServiceFactory.createService(CommonApiService.class)
                .getUserInfo(userId,time)
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> upstream) throws Exception {
                        return upstream.flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                                // I/O errors are not retried; they end the stream with a new
                                // Throwable that goes on to onError.
                                if (throwable instanceof IOException){
                                    return Observable.error(new Throwable("发生了网络异常（I/O异常）"));
                                }
                                // This is true while retries remain: with MAX_RETRY_COUNT at 5,
                                // retryCount values 0 to 4 allow a retry.
                                boolean refuseRetry = retryCount<MAX_RETRY_COUNT;
                                if (refuseRetry){
                                    retryCount++;
                                    // This is a linear backoff: the retries wait 500, 1000, 1500,
                                    // 2000 and 2500 ms, 7.5 s in total.
                                    retryDelay = retryCount * 500;
                                    return Observable.just(1).delay(retryDelay, TimeUnit.MILLISECONDS);
                                }
                                // Once the fifth retry has also failed, the next error ends the
                                // stream with a message that includes the count.
                                return Observable.error(new Throwable("重试次数已超过设置次数 = " + retryCount + "，即 不再重试"));
                            }
                        });
                    }
                })
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<UserInfo>() {
                    @Override
                    public void onCatchNext(UserInfo userInfo) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetUserInfoSuccess(userInfo);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onFetUserInfoFailure();
                    }
                });
    }

}
