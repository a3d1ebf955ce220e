/*
 * Gathers the data for the user's level screen and claims level treasures. getMyLevelData starts
 * three requests on the io scheduler: the user's level info, the claimable treasure list and the
 * level icons. Their first results are zipped into one MyLevelZipBean and delivered on the main
 * thread to the MyLevelView. The treasure request is replaced by an Optional of null when the
 * cached user is missing or flagged as new. receiveTreasure claims one treasure by id and reports
 * the rewards along with the list position the caller passed in.
 */
package com.yz.live.usercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.ReceiveTreasureResponseBean;
import com.yz.live.basicres.entity.TreasureListResponseBean;
import com.yz.live.basicres.entity.UserIdRequestBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.net.Optional;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.ErrorCheckerTransformer;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.usercp.apiservice.UserApiService;
import com.yz.live.usercp.bean.MyLevelResponseBean;
import com.yz.live.usercp.bean.MyLevelZipBean;
import com.yz.live.usercp.bean.UserLevelInfoResultBean;
import com.yz.live.usercp.contract.UserContract;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function3;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class MyLevelPresenterImpl extends BasePresenter<UserContract.MyLevelView> implements UserContract.MyLevelPresenter {
    //获取等级信息、可领宝箱和等级图标
    @Override
    public void getMyLevelData(long userId) {
        // Each source subscribes on Schedulers.io, so the three requests can run concurrently
        // instead of one after another.
        Observable<Optional<UserLevelInfoResultBean>> userLevelInfoObservable = ServiceFactory.createService(UserApiService.class).getUserLevelInfo(new UserIdRequestBean(userId))
                .subscribeOn(Schedulers.io())
                .compose(new ErrorCheckerTransformer());

        // The treasure list is requested only for a cached user whose new-user flag is false; with
        // no cached user info, isReceiveTreasure stays false and no request is made.
        UserInfo userInfo = YzUserManager.getUserInfo();
        boolean isReceiveTreasure = false;
        if (userInfo != null) {
            isReceiveTreasure = !userInfo.isNewUserFlag();
        }
        //获取可领宝箱
        Observable<Optional<TreasureListResponseBean>> completableRechargeTreasureObserver;
        if (isReceiveTreasure) {
            completableRechargeTreasureObserver = ServiceFactory.createService(CommonApiService.class).getTreasureList()
                    .subscribeOn(Schedulers.io())
                    .compose(new ErrorCheckerTransformer());
        } else {
            // zip needs every source to emit, so this single item lets the combined result be
            // produced without the treasure request.
            completableRechargeTreasureObserver = Observable.just(new Optional<>(null));
        }

        Observable<Optional<MyLevelResponseBean>> completableMylevelObserver = ServiceFactory.createService(UserApiService.class).queryLevelIcon()
                .subscribeOn(Schedulers.io())
                .compose(new ErrorCheckerTransformer());
        //合并三个请求的结果
        Observable.zip(userLevelInfoObservable, completableRechargeTreasureObserver, completableMylevelObserver, new Function3<Optional<UserLevelInfoResultBean>, Optional<TreasureListResponseBean>, Optional<MyLevelResponseBean>, Optional<MyLevelZipBean>>() {
            // zip pairs the first item of each source; if any source errors, the combined stream
            // errors into the ToastObserver, so one failed request cancels the whole screen
            // update.
            @Override
            public Optional<MyLevelZipBean> apply(Optional<UserLevelInfoResultBean> userLevelInfoResultBeanOptional, Optional<TreasureListResponseBean> levelConfigListBeanOptional, Optional<MyLevelResponseBean> myLevelResponseBeanOptional) throws Exception {
                // The icon and treasure optionals are checked with isEmpty() before getOrThrow(),
                // so an empty one becomes null; the level info is read with getValue() without
                // such a check.
                List<MyLevelResponseBean.DatasBean> myLevelConfigList = myLevelResponseBeanOptional.isEmpty() ? null : myLevelResponseBeanOptional.getOrThrow().getDatas();
                TreasureListResponseBean.TreasuresBean treasureList = levelConfigListBeanOptional.isEmpty() ? null : levelConfigListBeanOptional.getOrThrow().getTreasures();
                MyLevelZipBean datas = new MyLevelZipBean(myLevelConfigList, treasureList, userLevelInfoResultBeanOptional.getValue());
                return new Optional<>(datas);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<MyLevelZipBean>() {
                    @Override
                    public void onCatchNext(MyLevelZipBean myLevelZipBean) throws Exception {
                        // Delivery happens on the main thread after observeOn; the check skips the
                        // callback if the view detached while the three requests ran.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetMyLevelDataSuccess(myLevelZipBean);
                    }
                });
    }

    //领取宝箱
    @Override
    public void receiveTreasure(String id, int position) {
        // The position is not sent to the server; the observer captures it and echoes it back so
        // the view knows which item was claimed.
        ServiceFactory.createService(CommonApiService.class).receiveTreasure(id)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<ReceiveTreasureResponseBean>() {
                    @Override
                    public void onCatchNext(ReceiveTreasureResponseBean responseBean) throws Exception {
                        // A nonzero receiveCode still arrives here: the server message is toasted,
                        // and the view is still called with the rewards afterwards. The toast
                        // comes before the attachment check, so it is shown even when no view is
                        // attached.
                        if (responseBean.getReceiveCode() != 0) {
                            ToastUtils.showToast(responseBean.getMessage());
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onReceiveTreasureSuccess(responseBean.getRewards(), position);
                    }
                });
    }
}
