/*
 * Presents fans-club and guardian-club data to a CommonContract.FansClubView. Each public method
 * builds a request with ServiceFactory, runs it through the project's transformers and delivers
 * the result or the failure to one view callback. Responses arrive asynchronously, so every
 * callback checks isViewAttached() before it touches getView(). Most calls are single requests,
 * but queryFansClubInfo chains two and loadGuardianClubList zips three into one wrapper bean. The
 * private guardian-type helpers map a type from 0 to 3 onto opened flags kept by YzUserManager.
 */
package com.yz.live.basicres.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.ActorIdRequestBean;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.entity.CommonRankResponseV2;
import com.yz.live.basicres.entity.ExpResponse;
import com.yz.live.basicres.entity.FansClubListResponseBean;
import com.yz.live.basicres.entity.GuardLiveRankBean;
import com.yz.live.basicres.entity.GuardMemberBean;
import com.yz.live.basicres.entity.GuardQuickInfoBean;
import com.yz.live.basicres.entity.GuardTaskAwardBean;
import com.yz.live.basicres.entity.GuardTaskBean;
import com.yz.live.basicres.entity.GuardianClubBean;
import com.yz.live.basicres.entity.GuardianClubListResponseBean;
import com.yz.live.basicres.entity.GuardianClubListWrapperBean;
import com.yz.live.basicres.entity.JoinFansClubResponseBean;
import com.yz.live.basicres.entity.JoinOrRenewalGuardianClubRequestBean;
import com.yz.live.basicres.entity.MyFansClubDataResponseBean;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.entity.QueryFansClubInfoResponseBean;
import com.yz.live.basicres.entity.SetFansClubRequestBean;
import com.yz.live.basicres.entity.SetFansClubResponseBean;
import com.yz.live.basicres.entity.UserInFansClubDataResponseBean;
import com.yz.live.basicres.entity.UserInFansClubRequestBean;
import com.yz.live.basicres.entity.UserInFansClubResponseBean;
import com.yz.live.basicres.entity.UserInGuardianClubInfoResponseBean;
import com.yz.live.basicres.net.Optional;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.ErrorCheckerTransformer;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.net.transformer.SchedulerTransformer;
import com.yz.live.basicres.utils.ToastUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function3;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * Holds no fields of its own; the only state used is the view reference from BasePresenter and the
 * guardian flags in YzUserManager.
 */
public class FansClubPresenterImpl extends BasePresenter<CommonContract.FansClubView> implements CommonContract.FansClubPresenter {
    @Override
    public void queryFansClubInfo(String actorId) {

        // One request bean serves both the existence check and the info query; it is final so the
        // flatMap lambda can capture it.
        final ActorIdRequestBean requestBean = new ActorIdRequestBean(actorId);
        // Stage one asks whether the actor has a fans club; if this call errors, the second
        // request is never made and the error goes to ToastObserver.
        ServiceFactory.createService(CommonApiService.class)
                .judgementActorHasFansClub(requestBean)
                .compose(new ErrorCheckerTransformer<>())
                .flatMap(actorHasFansClubResponseBean -> {
                    // Only when isHasCorp() is true is the detailed info fetched; otherwise a
                    // blank QueryFansClubInfoResponseBean is emitted, so the view still gets its
                    // success callback, with an empty bean, rather than nothing.
                    if (actorHasFansClubResponseBean.get().isHasCorp()) {
                        return ServiceFactory.createService(CommonApiService.class)
                                .queryFansClubInfo(requestBean)
                                .compose(new ErrorCheckerTransformer());
                    } else {
                        return Observable.just(new Optional<>(new QueryFansClubInfoResponseBean()));
                    }
                })
                .compose(SchedulerTransformer.create())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<QueryFansClubInfoResponseBean>() {
                    @Override
                    public void onCatchNext(QueryFansClubInfoResponseBean dataBean) throws Exception {
                        // The response may arrive after the view has detached; returning here
                        // keeps the result from reaching a view that is gone. The same guard
                        // repeats in every callback below.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onQueryFansClubInfoSuccess(dataBean);

                    }
                });
    }

    @Override
    public void queryUserInFansClub(long userId, String actorId) {
        ServiceFactory.createService(CommonApiService.class)
                .judgementUserInFansClub(new UserInFansClubRequestBean(actorId, userId))
                .compose(new ErrorCheckerTransformer())
                .compose(SchedulerTransformer.create())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<UserInFansClubResponseBean>() {
                    @Override
                    public void onCatchNext(UserInFansClubResponseBean dataBean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onQueryUserInFansClubSuccess(dataBean);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onQueryUserInFansClubFail();
                    }
                });
    }

    @Override
    public void setFansClub(long actorId, String cardName) {
        // The actorId and cardName go to the server together; RemoteTransformer here takes the
        // place of the ErrorChecker and Scheduler pair used above.
        ServiceFactory.createService(CommonApiService.class)
                .setFansClub(new SetFansClubRequestBean(actorId, cardName))
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<SetFansClubResponseBean>() {
                    @Override
                    public void onCatchNext(SetFansClubResponseBean dataBean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The requested cardName is written onto the response before it is handed
                        // on, so the view always sees the name it just set, whatever the server
                        // returned in that field.
                        dataBean.setCardName(cardName);
                        getView().onSetFansClubSuccess(dataBean);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // Base error handling runs first, then this operation's fixed failure
                        // toast is shown on top of it.
                        super.onError(e);
                        ToastUtils.showToast("粉丝团设置失败，请稍后再试");
                    }
                });
    }


    public void loadGuardianHeart(String actorId){
        // Fetches guardian heart data for the actor; only success reaches the view, and errors
        // stay with ToastObserver's base handling.
        ServiceFactory.createService(CommonApiService.class).getGuardianHeartData(actorId)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<GuardianClubBean>() {
                    @Override
                    public void onCatchNext(GuardianClubBean guardianClubBean) throws Exception {
                        if (isViewAttached()) {
                            getView().onGetGuardianHeartSuccess(guardianClubBean);
                        }
                    }
                });
    }


    @Override
    public void completeTask(long userId,long taskId) {
        // The empty onCatchNext means the view hears nothing on success, and errors get only
        // ToastObserver's base handling.
        ServiceFactory.createService(CommonApiService.class).completeTask(userId, taskId)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<NoDataResponse>() {

                    @Override
                    public void onCatchNext(NoDataResponse noDataResponse) throws Exception {
                    }
                });

    }

    @Override
    public void deleteFansClub(long actorId, int position) {
        // Only actorId goes to the server; position is captured here and handed back on success so
        // the view knows which row was deleted.
        ServiceFactory.createService(CommonApiService.class).deleteFansClub(actorId)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<NoDataResponse>() {
                    @Override
                    public void onCatchNext(NoDataResponse noDataResponse) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onDeleteFansClubSuccess(position);
                    }
                });
    }

    public void upgradeFans(){
        // The argument 1 is passed to the service as it stands; the request carries no user or
        // actor ID from this presenter.
        ServiceFactory.createService(CommonApiService.class).upgradeFansClub(1)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<NoDataResponse>() {
                    @Override
                    public void onCatchNext(NoDataResponse noDataResponse) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onUpgradeFans();
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // Adds nothing to the base handling, so the view gets no failure callback
                        // for an upgrade.
                        super.onError(e);
                    }
                });

    }
    @Override
    public void getMyFansClubData() {
        ServiceFactory.createService(CommonApiService.class).getMyFansClubData()
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<MyFansClubDataResponseBean>() {
                    @Override
                    public void onCatchNext(MyFansClubDataResponseBean myFansClubDataResponseBean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetMyFansClubDataSuccess(myFansClubDataResponseBean);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // The base handler runs before the attach check, so its handling happens
                        // even when the view is already gone; only the view callback is skipped
                        // then.
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetMyFansClubDataFailed();
                    }
                });
    }


    @Override
    public void getFansClubListData(String actorId) {
        // Same shape as getMyFansClubData: a success callback with the list bean, or a failure
        // callback after base handling.
        ServiceFactory.createService(CommonApiService.class).getFansClubList(new ActorIdRequestBean(actorId))
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<FansClubListResponseBean>() {
                    @Override
                    public void onCatchNext(FansClubListResponseBean fansClubListResponseBean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }

                        getView().onGetFansClubListDataSuccess(fansClubListResponseBean);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetFansClubListDataFailed();
                    }
                });
    }

    @Override
    public void getGuardClubBoard(int page, long actorId) {
        // page is forwarded unchanged, so the caller controls which page of the board is
        // requested.
        ServiceFactory.createService(CommonApiService.class).getGuardClubBoard(page, actorId)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<CommonRankResponseV2<GuardLiveRankBean>>() {
                    @Override
                    public void onCatchNext(CommonRankResponseV2<GuardLiveRankBean> guardLiveRankBeanCommonRankResponseV2) throws Exception {
                        if (isViewAttached()) {
                            // A null payload takes the same failed path as a network or server
                            // error, so the view has one failure case to handle.
                            if (guardLiveRankBeanCommonRankResponseV2 != null) {
                                getView().onGuardClubBoardSuccess(guardLiveRankBeanCommonRankResponseV2);
                            } else {
                                getView().onGuardClubBoardFailed();
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().onGuardClubBoardFailed();
                        }
                    }
                });
    }

    @Override
    public void getGuardMemberList(long actorId, long userId) {
        ServiceFactory.createService(CommonApiService.class).getGuardMemberList(actorId, userId)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<GuardMemberBean<GuardMemberBean.MemberBean>>() {
                    @Override
                    public void onCatchNext(GuardMemberBean<GuardMemberBean.MemberBean> guardMemberBean) throws Exception {
                        // A null bean is dropped silently here: unlike the board above, no failure
                        // callback is made and errors get only the base handling.
                        if (!isViewAttached() || guardMemberBean == null) {
                            return;
                        }
                        getView().onGuardMemberListSuccess(guardMemberBean);
                    }
                });
    }

    @Override
    public void getGuardQuickInfo(long actorId, long userId) {
        ServiceFactory.createService(CommonApiService.class).getGuardQuickInfo(actorId, userId)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<GuardQuickInfoBean>() {
                    @Override
                    public void onCatchNext(GuardQuickInfoBean guardQuickInfoBean) throws Exception {
                        // A null info bean is ignored in the same way, without any view callback.
                        if (isViewAttached() && guardQuickInfoBean != null) {
                            getView().onGuardQuickInfo(guardQuickInfoBean);
                        }
                    }
                });
    }

    @Override
    public void getGuardTask(long userId) {
        ServiceFactory.createService(CommonApiService.class).getGuardTask(userId)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<BaseData<List<GuardTaskBean>>>() {
                    @Override
                    public void onCatchNext(BaseData<List<GuardTaskBean>> listBaseData) throws Exception {
                        if (isViewAttached()) {
                            // Only the inner list from the BaseData wrapper is passed on; the
                            // wrapper itself never reaches the view.
                            getView().onGuardTaskSuccess(listBaseData.getData());
                        }
                    }
                });
    }

    @Override
    public void getGuardTaskAward(long actorId, long taskId) {
        ServiceFactory.createService(CommonApiService.class).getGuardTaskAward(actorId, taskId)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<GuardTaskAwardBean>() {
                    // The award result is delivered only while attached; failures get
                    // ToastObserver's base handling and no view callback.
                    @Override
                    public void onCatchNext(GuardTaskAwardBean guardTaskAwardResultBean) throws Exception {
                        if (isViewAttached()) {
                            getView().onGuardTaskAwardSuccess(guardTaskAwardResultBean);
                        }
                    }
                });
    }

    @Override
    public void getGuardianClubInfoData(long userId, String actorId) {
        ServiceFactory.createService(CommonApiService.class).getUserInGuardianClubData(userId, actorId)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<UserInGuardianClubInfoResponseBean>() {
                    @Override
                    public void onCatchNext(UserInGuardianClubInfoResponseBean userInGuardianClubInfoResponseBean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetGuardianClubInfoDataSuccess(userInGuardianClubInfoResponseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetGuardianClubInfoDataSuccess(null);
                    }
                });
    }

    @Override
    public void getFansClubDialogData(long userId, String actorId) {
        ServiceFactory.createService(CommonApiService.class).getUserInFansClubData(new UserInFansClubRequestBean(actorId, userId))
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<UserInFansClubDataResponseBean>() {
                    @Override
                    public void onCatchNext(UserInFansClubDataResponseBean userInFansClubDataResponseBean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }

                        getView().onGetFansClubDialogDataSuccess(userInFansClubDataResponseBean);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        LogUtils.d("jdoe",
                                "onError..." + e.getMessage());
                        // Unlike the calls above, the attach check wraps only the view callback,
                        // and the error message is logged whether or not the view is attached.
                        if (isViewAttached()) {
                            getView().onGetFansClubDialogDataFailed();
                        }
                    }
                });
    }

    /**
     * 返回守护类型对应的ID
     */
    private int getGuardianTypeId(int guardianType) {
        // Maps guardian types 0 to 3 onto the consecutive IDs 19 to 22; for example type 2 returns
        // 21, and any other type throws IllegalArgumentException.
        if (guardianType == 0) {
            return 19;
        } else if (guardianType == 1) {
            return 20;
        } else if (guardianType == 2) {
            return 21;
        } else if (guardianType == 3) {
            return 22;
        } else {
            throw new IllegalArgumentException("guardianType" +
                    " must is 0,1,2,3   " +
                    " guardianType=" + guardianType);
        }

    }

    /**
     * 判断是不是已经开通过
     */
    private boolean hasGuardianType(int guardianType) {
        // Each type reads its own opened flag from YzUserManager: 0 magic, 1 spirit, 2 wind, 3
        // future. Any other value throws, so callers must pass a type from 0 to 3.
        if (guardianType == 0) {
            return YzUserManager.isMagicGuardianOpened();
        } else if (guardianType == 1) {
            return YzUserManager.isSpiritGuardianOpened();
        } else if (guardianType == 2) {
            return YzUserManager.isWindGuardianOpened();
        } else if (guardianType == 3) {
            return YzUserManager.isFutureGuardianOpened();
        } else {
            throw new IllegalArgumentException("guardianType" +
                    " must is 0,1,2,3   " +
                    " guardianType=" + guardianType);
        }

    }

    private void checkGuardianType(int guardianType) {
        if (hasGuardianType(guardianType)) {
            return;
        }
    }

    /**
     * 未开通过的就标记为已开通
     */
    private void enableGuardianType(int guardianType) {
        // hasGuardianType runs first and already throws for a type outside 0 to 3. For example,
        // type 1 with the spirit flag unset calls setSpiritGuardianOpened(true); a second call
        // with type 1 then does nothing, because the check returns true.
        if (!hasGuardianType(guardianType)) {
            if (guardianType == 0) {
                YzUserManager.setMagicGuardianOpened(true);
            } else if (guardianType == 1) {
                YzUserManager.setSpiritGuardianOpened(true);
            } else if (guardianType == 2) {
                YzUserManager.setWindGuardianOpened(true);
            } else if (guardianType == 3) {
                YzUserManager.setFutureGuardianOpened(true);
            } else {
                throw new IllegalArgumentException("guardianType" +
                        " must is 1,2,3   " +
                        " guardianType=" + guardianType);
            }
        }
    }

    @Override
    public void joinOrRenewalGuardianClub(long userId, String actorId, int duration) {
        // duration goes into the request as it stands; on success only the experience gain from
        // ExpResponse reaches the view, not the whole response.
        ServiceFactory.createService(CommonApiService.class).joinOrRenewalGuardianClub(new JoinOrRenewalGuardianClubRequestBean(actorId, userId, duration))
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<ExpResponse>() {
                    @Override
                    public void onCatchNext(ExpResponse addExp) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onJoinOrRenewalGuardianClubSuccess(addExp.getAddExp());
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        // Failure is reported only after base handling, and only while the view is
                        // attached.
                        getView().onJoinOrRenewalGuardianClubFailed();
                    }
                });
    }

    @Override
    public void joinOrRenewalFansClub(String actorId, long userId, int decodeType) {
        // decodeType is not sent to the server; it is carried through to whichever callback fires,
        // so the view gets back the value it passed in.
        ServiceFactory.createService(CommonApiService.class).joinOrRenewalFansClub(new UserInFansClubRequestBean(actorId, userId))
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<JoinFansClubResponseBean>() {
                    @Override
                    public void onCatchNext(JoinFansClubResponseBean joinFansClubResponseBean) throws Exception {
                        if (isViewAttached()) {
                            getView().onJoinOrRenewalFansClubSuccess(joinFansClubResponseBean, decodeType);
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().onJoinOrRenewalFansClubFailed(decodeType);
                        }
                    }
                });
    }

    public void loadGuardianClubList(long userId, String actorId) {
        // Each of the three requests is subscribed on the IO scheduler, so they run in parallel.
        // zip waits until all three have emitted and combines one value from each; if any one of
        // them fails, zip fails as a whole and no partial wrapper is delivered.
        Observable.zip(
                ServiceFactory.createService(CommonApiService.class).getGuardianClubListData(actorId).subscribeOn(Schedulers.io())
                        .compose(new ErrorCheckerTransformer<>()),
                ServiceFactory.createService(CommonApiService.class).getUserInGuardianClubData(userId, actorId).subscribeOn(Schedulers.io())
                        .compose(new ErrorCheckerTransformer<>()),
                ServiceFactory.createService(CommonApiService.class).getGuardianHeartData(actorId).subscribeOn(Schedulers.io())
                        .compose(new ErrorCheckerTransformer<>()), new Function3<Optional<GuardianClubListResponseBean>,
                        Optional<UserInGuardianClubInfoResponseBean>,
                        Optional<GuardianClubBean>,
                        Optional<GuardianClubListWrapperBean>>() {

                    @Override
                    public Optional<GuardianClubListWrapperBean> apply(Optional<GuardianClubListResponseBean> listOptional,
                                                                       Optional<UserInGuardianClubInfoResponseBean> userInfoOptional,
                                                                       Optional<GuardianClubBean> guardianClubBeanOptional) throws Exception {
                        // The wrapper is built fresh for each result; any empty Optional leaves
                        // its matching fields at their defaults instead of failing, so the view
                        // may get a wrapper with only some parts filled.
                        GuardianClubListWrapperBean data = new GuardianClubListWrapperBean();

                        // From the user's record come the glamour gap to the heart, whether the
                        // user is a guarder, and whether the heart is held.
                        UserInGuardianClubInfoResponseBean userInfo = userInfoOptional.orNull();
                        if (userInfo != null) {
                            data.setGlamour(userInfo.getGlamourGapWithHeart());
                            data.setJoined(userInfo.isGuarder());
                            data.setGuardHeart(userInfo.isGuardHeart());
                        }

                        GuardianClubListResponseBean listResponseBean = listOptional.orNull();
                        if (listResponseBean != null) {
                            // The list is taken as it stands from the list response; no copy or
                            // filtering is done here.
                            data.setList(listResponseBean.getList());
                        }

                        GuardianClubBean guardianClubBean = guardianClubBeanOptional.orNull();
                        if (guardianClubBean != null) {
                            data.setHeartData(guardianClubBean);
                        }
                        // The combined bean is wrapped again in Optional so ToastObserver, which
                        // takes Optional-wrapped values, can receive it.
                        return new Optional<GuardianClubListWrapperBean>(data);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<GuardianClubListWrapperBean>() {
                    @Override
                    public void onCatchNext(GuardianClubListWrapperBean guardianClubListWrapperBean) throws Exception {
                        if (isViewAttached()) {
                            getView().onGetGuardianClubListDataSuccess(guardianClubListWrapperBean);
                        }
                    }
                });
    }
}
