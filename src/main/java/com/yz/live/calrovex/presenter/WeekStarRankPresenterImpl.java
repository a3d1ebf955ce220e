/*
 * Requests the week-star ranking for a given date string and passes its content list to
 * WeekStarView, provided the view is still attached.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.WeekStarResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

public class WeekStarRankPresenterImpl extends BasePresenter<LiveApiContract.WeekStarView> implements LiveApiContract.WeekStarPresenter {

    @Override
    public void getWeekStarRank(String date) {

        ServiceFactory.createService(LiveApiService.class).getWeekStarRank(date)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<WeekStarResponseBean>() {
                    @Override
                    public void onCatchNext(WeekStarResponseBean weekStarResponseBean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null response yields null content instead of throwing. The second
                        // argument is always -1 here. Errors are not overridden, so the view never
                        // gets a failure callback from this call.
                        getView().onGetWeekStarRankSuccess(weekStarResponseBean == null ? null : weekStarResponseBean.getContent(), -1);
                    }
                });
    }
}
