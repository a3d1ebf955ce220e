/*
 * Drives the wishing-well screen: adding and cancelling a wish, and loading the open-notice list,
 * one wish's contributors and the well's details. Every call creates a LiveApiService, composes
 * RemoteTransformer and then LifeCycleTransformer bound to the view, and subscribes either a
 * ToastObserver for single beans or a DataObserver for lists. Results go straight to the matching
 * WishingWellView method. Only addWishes reports a failure to the view, and none of the handlers
 * checks isViewAttached() first.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.DataObserver;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.WishContributionBean;
import com.yz.live.calrovex.bean.WishingWellRecordItemBean;
import com.yz.live.calrovex.bean.WishingWellRequestBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import java.util.List;

public class WishingWellPresenterImpl extends BasePresenter<LiveApiContract.WishingWellView> implements LiveApiContract.WishingWellPresenter {

    @Override
    public void addWishes(WishingWellRequestBean wishingWellRequestBean) {
        // The request bean is sent unchanged. On success a WishingWellInfoBean comes back and is
        // forwarded as it is, even if it is null.
        ServiceFactory.createService(LiveApiService.class).addWishes(wishingWellRequestBean)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<WishingWellRecordItemBean.WishingWellInfoBean>() {
                    @Override
                    public void onCatchNext(WishingWellRecordItemBean.WishingWellInfoBean basebean) throws Exception {
                        getView().onAddWishesSuccess(basebean);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // Base handling runs first; onAddWishesFailed is the only failure callback
                        // in this presenter.
                        super.onError(e);
                        getView().onAddWishesFailed();
                    }
                });
    }

    @Override
    public void cancelWishes() {
        ServiceFactory.createService(LiveApiService.class).cancelWishes()
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<BaseResponse.ErrorResponse>() {
                    // The ErrorResponse content is ignored; reaching onCatchNext alone counts as a
                    // successful cancel.
                    @Override
                    public void onCatchNext(BaseResponse.ErrorResponse basebean) throws Exception {
                        getView().onCancelWishesSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This override only delegates, so a failed cancel leaves the view without
                        // a callback.
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getOpenNoticeList() {
        ServiceFactory.createService(LiveApiService.class).getOpenNoticeList()
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new DataObserver<List<WishingWellRecordItemBean>>() {
                    @Override
                    public void onData(List<WishingWellRecordItemBean> data) {
                        // The notice list is forwarded as received, possibly null or empty.
                        getView().onGetOpenNoticeList(data);
                    }
                });
    }

    @Override
    public void getPartakeList(long wishId) {
        // wishId chooses which wish's contributions are fetched; the list goes to onGetPartakeList
        // unchanged.
        ServiceFactory.createService(LiveApiService.class).getPartakeList(wishId)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new DataObserver<List<WishContributionBean>>() {
                    @Override
                    public void onData(List<WishContributionBean> data) {
                        getView().onGetPartakeList(data);
                    }
                });
    }

    @Override
    public void getWishingWellInfo() {
        ServiceFactory.createService(LiveApiService.class).getWishingWellInfo()
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<WishingWellRecordItemBean.WishingWellDetailBean>() {
                    @Override
                    public void onCatchNext(WishingWellRecordItemBean.WishingWellDetailBean ques) throws Exception {
                        // A null detail is dropped silently, so the view is updated only with a
                        // real bean.
                        if (ques != null) {
                            getView().onGetWishingWellInfo(ques);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Delegates only; a failed detail load gives the view no callback.
                        super.onError(e);
                    }
                });
    }
}
