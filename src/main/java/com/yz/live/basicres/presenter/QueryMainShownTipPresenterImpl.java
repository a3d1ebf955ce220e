/*
 * Runs up to three home-page queries in parallel (fans club data, sign-in list and come-back
 * reward) and delivers them to the view as one MainShownTipWrapperBean. Each flag decides whether
 * the real request runs or whether a ready-made empty Optional stands in its slot. Observable.zip
 * waits for one item from each of the three sources, merges them, and switches to the main thread
 * before the view-bound lifecycle transformer and the ToastObserver. The clickViewTag argument is
 * not used in the query and is handed back to the view unchanged.
 */
package com.yz.live.basicres.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.ComeBackRewardResponseBean;
import com.yz.live.basicres.entity.MainShownTipWrapperBean;
import com.yz.live.basicres.entity.MyFansClubDataResponseBean;
import com.yz.live.basicres.entity.SignInResponseBean;
import com.yz.live.basicres.entity.UserIdRequestBean;
import com.yz.live.basicres.net.Optional;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.ErrorCheckerTransformer;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

/**
 * 获取主页上粉丝团消息、签到消息和回归奖励消息
 */
public class QueryMainShownTipPresenterImpl extends BasePresenter<CommonContract.QueryMainShownTipView> {

    public void queryMainShownTip(long userId, boolean queryFansClubData, boolean querySignInData, boolean queryComeBackRewardData, String clickViewTag) {
        // Zip emits only when all three sources have emitted, and an error from any enabled
        // request ends the whole stream, so the view then gets no partial result. Each enabled
        // request subscribes on the io scheduler, so the calls overlap instead of running one
        // after another.
        Observable.zip(
                queryFansClubData ? ServiceFactory.createService(CommonApiService.class)
                        .getMyFansClubData()
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .compose(new ErrorCheckerTransformer()) : Observable.just(new Optional(null)),
                querySignInData ? ServiceFactory.createService(CommonApiService.class)
                        .getSignInList(new UserIdRequestBean(userId))
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .compose(new ErrorCheckerTransformer()) : Observable.just(new Optional(null)),
                queryComeBackRewardData ? ServiceFactory.createService(CommonApiService.class)
                        .queryComeBackReward()
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .compose(new ErrorCheckerTransformer()) : Observable.just(new Optional(null)),

                (optional1, optional2, optional3) -> {
                    Optional<MyFansClubDataResponseBean> optional1Resp = optional1;
                    MyFansClubDataResponseBean fansClubData = optional1Resp.isEmpty() ? null : optional1Resp.getOrThrow();

                    Optional<SignInResponseBean> optional2Resp = optional2;
                    SignInResponseBean signInResp = optional2Resp.isEmpty() ? null : optional2Resp.getOrThrow();

                    Optional<ComeBackRewardResponseBean> optional3Resp = optional3;
                    ComeBackRewardResponseBean comeBackRewardResponseBean = optional3Resp.isEmpty() ? null : optional3Resp.getOrThrow();
                    // The constructor takes sign-in first and fans club second, which is the
                    // reverse of the zip source order, so keep the two lists matched if either
                    // changes.
                    MainShownTipWrapperBean tipWrapperBean = new MainShownTipWrapperBean(signInResp, fansClubData, comeBackRewardResponseBean);
                    return new Optional<>(tipWrapperBean);
                }
        ).observeOn(AndroidSchedulers.mainThread())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<MainShownTipWrapperBean>() {
                    @Override
                    public void onCatchNext(MainShownTipWrapperBean tipWrapperBean) throws Exception {
                        if (!isViewAttached()) return;
                        // The tag is passed back with the result so the view can tell which
                        // trigger started the query.
                        getView().onQueryMainShownTipSuccess(tipWrapperBean, clickViewTag);
                    }
                });
    }

}
