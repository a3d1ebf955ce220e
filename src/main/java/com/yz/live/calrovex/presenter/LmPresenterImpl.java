/*
 * Runs the Lm calls of a live room: each public method sends one request through a LiveApiService
 * built by ServiceFactory, passes the reply through the shared transformers and reports the
 * outcome to the attached LmView through a matching success or fail callback. Every callback first
 * checks isViewAttached, so a reply that arrives after the view detaches never reaches it. lmAgree
 * is the only method that combines two requests. It zips the agree call with a push-auth lookup
 * and, outside SDK mode, appends the returned params to the push stream address before the view
 * sees it.
 */
package com.yz.live.calrovex.presenter;

import android.text.TextUtils;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.net.Optional;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.ErrorCheckerTransformer;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.LmActorListRequestBean;
import com.yz.live.calrovex.bean.LmActorListResponseBean;
import com.yz.live.calrovex.bean.LmActorToActorRequestBean;
import com.yz.live.calrovex.bean.LmActorToActorResponseBean;
import com.yz.live.calrovex.bean.LmAgreeRequestBean;
import com.yz.live.calrovex.bean.LmAgreeResponseBean;
import com.yz.live.calrovex.bean.LmApplyCancelRequestBean;
import com.yz.live.calrovex.bean.LmApplyCancelResponseBean;
import com.yz.live.calrovex.bean.LmApplyListRequestBean;
import com.yz.live.calrovex.bean.LmApplyListResponseBean;
import com.yz.live.calrovex.bean.LmApplyRequestBean;
import com.yz.live.calrovex.bean.LmApplyResponseBean;
import com.yz.live.calrovex.bean.LmEndRequestBean;
import com.yz.live.calrovex.bean.LmEndResponseBean;
import com.yz.live.calrovex.bean.LmInviteActorRequestBean;
import com.yz.live.calrovex.bean.LmInviteRequestBean;
import com.yz.live.calrovex.bean.LmInviteResponseBean;
import com.yz.live.calrovex.bean.LmUserListRequestBean;
import com.yz.live.calrovex.bean.LmUserListResponseBean;
import com.yz.live.calrovex.bean.LmWaitAmountRequestBean;
import com.yz.live.calrovex.bean.LmWaitAmountResponseBean;
import com.yz.live.calrovex.bean.PushAddressAuthParamsResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Has no fields of its own; the only state it relies on is the view kept by BasePresenter, read
 * through getView and isViewAttached inside each callback.
 */
public class LmPresenterImpl extends BasePresenter<LiveApiContract.LmView> implements LiveApiContract.LmViewPresenter {
    @Override
    public void getLmActorList(LmActorListRequestBean requestBean) {
        // Creates a new service instance per call, runs the reply through RemoteTransformer and
        // then through a LifeCycleTransformer built from the current view with the flag true, and
        // hands the result to a ToastObserver; most methods below repeat this chain shape.
        ServiceFactory.createService(LiveApiService.class)
                .getLmActorList(requestBean)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<LmActorListResponseBean>() {
                    @Override
                    public void onCatchNext(LmActorListResponseBean lmActorListResponseBean) {
                        // Drops the reply when no view is attached any more, so a request that
                        // outlives its screen does not call into it.
                        if (!isViewAttached()) return;

                        getView().onGetLmActorListSuccess(lmActorListResponseBean);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        // The base observer's error handling runs first and unconditionally, so it
                        // still happens when the view is already detached; only the view callback
                        // is skipped.
                        super.onError(exception);
                        if (!isViewAttached()) return;

                        // The fail callback takes no arguments, so the view learns only that the
                        // list load failed, not why.
                        getView().onGetLmActorListFail();
                    }
                });
    }

    @Override
    public void getLmApplyList(LmApplyListRequestBean requestBean) {
        // Same chain as getLmActorList, delivering the apply-list reply to onGetLmApplyListSuccess
        // or, on error, calling onGetLmApplyListFail.
        ServiceFactory.createService(LiveApiService.class)
                .getLmApplyList(requestBean)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<LmApplyListResponseBean>() {
                    @Override
                    public void onCatchNext(LmApplyListResponseBean lmApplyListResponseBean) {
                        if (!isViewAttached()) return;

                        getView().onGetLmApplyListSuccess(lmApplyListResponseBean);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) return;

                        getView().onGetLmApplyListFail();
                    }
                });
    }

    @Override
    public void getLmUserList(LmUserListRequestBean requestBean) {
        // Same chain again, for the user list; the whole reply bean goes to the view unchanged.
        ServiceFactory.createService(LiveApiService.class)
                .getLmUserList(requestBean)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<LmUserListResponseBean>() {
                    @Override
                    public void onCatchNext(LmUserListResponseBean lmUserListResponseBean) {
                        if (!isViewAttached()) return;

                        getView().onGetLmUserListSuccess(lmUserListResponseBean);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) return;

                        getView().onGetLmUserListFail();
                    }
                });
    }

    @Override
    public void getLmWaitAmount(LmWaitAmountRequestBean requestBean) {
        // Fetches the wait amount; its error path calls onGetLmWaitAmountFailure rather than the
        // Fail-suffixed form the other methods use.
        ServiceFactory.createService(LiveApiService.class)
                .getLmWaitAmount(requestBean)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<LmWaitAmountResponseBean>() {
                    @Override
                    public void onCatchNext(LmWaitAmountResponseBean lmWaitAmountResponseBean) throws Exception {
                        if (!isViewAttached()) return;

                        getView().onGetLmWaitAmountSuccess(lmWaitAmountResponseBean);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) return;

                        getView().onGetLmWaitAmountFailure();
                    }
                });
    }

    /**
     * Runs the agree request and, unless isSDK is true, an auth-params lookup for the current user
     * id. Both requests subscribe on the io scheduler, so they proceed in parallel. zip pairs
     * their first results. If either request errors, the zip errors and the view gets
     * onLmAgreeFail, so in non-SDK mode a failed auth lookup also fails the agree.
     */
    @Override
    public void lmAgree(LmAgreeRequestBean requestBean, boolean isSDK) {
        Observable<Optional<PushAddressAuthParamsResponseBean>> upstream4AuthParams;

        // In SDK mode no auth lookup is made: an already available empty Optional is the second
        // source, so zip emits as soon as the agree reply arrives and the combiner finds no
        // params.
        if (isSDK) upstream4AuthParams = Observable.just(new Optional<>(null));
        else upstream4AuthParams = ServiceFactory.createService(LiveApiService.class).getPushAddressAuthParams(String.valueOf(YzUserManager.getUid()))
                .subscribeOn(Schedulers.io())
                .compose(new ErrorCheckerTransformer<>());

        // Appends the auth params to the push stream address once both requests have answered
        Observable.zip(
                ServiceFactory.createService(LiveApiService.class)
                        .lmAgree(requestBean)
                        .subscribeOn(Schedulers.io())
                        .compose(new ErrorCheckerTransformer<>()),
                upstream4AuthParams,
                new BiFunction<Optional<LmAgreeResponseBean>, Optional<PushAddressAuthParamsResponseBean>, Optional<LmAgreeResponseBean>>() {
                    // Reads the params only from a non-empty auth Optional and the address only
                    // from a non-empty agree Optional. When isSDK is false and both strings are
                    // non-empty, it rewrites the address in place as address + "?" + params:
                    // address S with params t=1 becomes S?t=1. Otherwise the agree reply passes
                    // through untouched.
                    @Override
                    public Optional<LmAgreeResponseBean> apply(Optional<LmAgreeResponseBean> lmAgreeResponseBeanOptional, Optional<PushAddressAuthParamsResponseBean> pushAddressAuthParamsResponseBeanOptional) throws Exception {
                        String pushParams = pushAddressAuthParamsResponseBeanOptional.isEmpty() ? null : pushAddressAuthParamsResponseBeanOptional.getOrThrow().getParams();
                        String pushStreamAddress = lmAgreeResponseBeanOptional.isEmpty() ? null : lmAgreeResponseBeanOptional.getOrThrow().getPushStreamAddress();
                        // TextUtils.isEmpty treats null and "" alike, so a missing or blank value
                        // on either side leaves the address as it was instead of producing a
                        // dangling question mark.
                        if (!isSDK && !TextUtils.isEmpty(pushParams) && !TextUtils.isEmpty(pushStreamAddress))
                            lmAgreeResponseBeanOptional.getOrThrow().setPushStreamAddress(pushStreamAddress + "?" + pushParams);

                        // Returns the same Optional it received, now holding the possibly
                        // rewritten bean; an empty agree Optional comes back empty.
                        return lmAgreeResponseBeanOptional;
                    }
                }
        )
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<LmAgreeResponseBean>() {
                    @Override
                    public void onCatchNext(LmAgreeResponseBean lmAgreeInfo) {
                        if (!isViewAttached()) return;

                        // In non-SDK mode, lmAgreeInfo already carries the push stream address
                        // with the auth params appended.
                        getView().onLmAgreeSuccess(lmAgreeInfo);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) return;

                        getView().onLmAgreeFail();
                    }
                });
    }

    /**
     * Sends an apply request; the success callback ignores the reply body and passes nothing to
     * the view.
     */
    @Override
    public void lmApply(LmApplyRequestBean requestBean) {
        ServiceFactory.createService(LiveApiService.class)
                .lmApply(requestBean)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<LmApplyResponseBean>() {
                    @Override
                    public void onCatchNext(LmApplyResponseBean lmApplyResponseBean) {
                        if (!isViewAttached()) return;

                        getView().onLmApplySuccess();
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) return;

                        getView().onLmApplyFail();
                    }
                });
    }

    /**
     * position and isHasSpeedLeader are not sent to the server; the observer captures them and
     * hands them back unchanged to onLmApplyCancelSuccess, so the view receives the caller's own
     * context with the result.
     */
    @Override
    public void lmApplyCancel(LmApplyCancelRequestBean requestBean, int position, boolean isHasSpeedLeader) {
        ServiceFactory.createService(LiveApiService.class)
                .lmApplyCancel(requestBean)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<LmApplyCancelResponseBean>() {
                    @Override
                    public void onCatchNext(LmApplyCancelResponseBean lmApplyCancelResponseBean) {
                        if (!isViewAttached()) return;

                        getView().onLmApplyCancelSuccess(position, isHasSpeedLeader);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) return;

                        getView().onLmApplyCancelFail();
                    }
                });
    }

    /**
     * Ends the Lm session through the same chain and passes the whole end reply to onLmEndSuccess.
     */
    @Override
    public void lmEnd(LmEndRequestBean requestBean) {
        ServiceFactory.createService(LiveApiService.class)
                .lmEnd(requestBean)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<LmEndResponseBean>() {
                    @Override
                    public void onCatchNext(LmEndResponseBean lmEndResponseBean) {
                        if (!isViewAttached()) return;

                        getView().onLmEndSuccess(lmEndResponseBean);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) return;

                        getView().onLmEndFail();
                    }
                });
    }

    /**
     * A reply that reaches onCatchNext can still be a failure here: its apply status string
     * decides which view callback runs.
     */
    @Override
    public void lmInvite(LmInviteRequestBean request) {
        ServiceFactory.createService(LiveApiService.class)
                .lmInvite(request)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<LmInviteResponseBean>() {
                    @Override
                    public void onCatchNext(LmInviteResponseBean response) {
                        if (!isViewAttached()) return;
                        // Any status other than exactly "FAIL" counts as success, including
                        // unknown values; lmInviteActor below uses the opposite rule and needs
                        // exactly "SUCCESS".
                        if (!response.getApplyStatus().equals("FAIL")) {
                            // The position comes from the original request object, captured by the
                            // observer, not from the reply.
                            getView().onLmInviteSuccess(request.getPosition());
                        } else {
                            getView().onLmInviteFail();
                        }
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) return;

                        getView().onLmInviteFail();
                    }
                });
    }

    /**
     * Uses the same reply type as lmInvite, LmInviteResponseBean, but a different endpoint and
     * different view callbacks.
     */
    @Override
    public void lmInviteActor(LmInviteActorRequestBean requestBean) {
        ServiceFactory.createService(LiveApiService.class)
                .lmInviteActor(requestBean)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<LmInviteResponseBean>() {
                    @Override
                    public void onCatchNext(LmInviteResponseBean response) {
                        if (!isViewAttached()) return;

                        // Only an exact "SUCCESS" status reaches onLmInviteActorSuccess; every
                        // other value, such as "FAIL" or an unexpected string, is reported as a
                        // failure, just like a transport error.
                        if (response.getApplyStatus().equals("SUCCESS")) {
                            getView().onLmInviteActorSuccess();
                        } else {
                            getView().onLmInviteActorFail();
                        }
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) return;

                        getView().onLmInviteActorFail();
                    }
                });
    }

    /**
     * Posts a custom command from one anchor to another through the server; the success path uses
     * only the reply's arrival, not its body.
     */
    @Override
    public void sendAnchorToAnchorLmCustomCommand(LmActorToActorRequestBean requestBean) {
        ServiceFactory.createService(LiveApiService.class)
                .sendAnchorToAnchorLmCustomCommand(requestBean)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<LmActorToActorResponseBean>() {
                    @Override
                    public void onCatchNext(LmActorToActorResponseBean response) {
                        if (!isViewAttached()) return;

                        getView().onSendAnchorToAnchorLmCustomCommandSuccess();
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) return;

                        getView().onSendAnchorToAnchorLmCustomCommandFail();
                    }
                });
    }
}
