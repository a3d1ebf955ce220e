/*
 * Loads a user's recent PK history one page at a time and hands each page to a RecentPKView. The
 * pageIndex field is sent with every request and advances only after a successful response. A
 * failed call therefore leaves it in place, and the next call requests the same page. A doOnNext
 * hook before RemoteTransformer fills in a generated list when the app is enabled and the response
 * carries no data.
 */
package com.yz.live.calrovex.presenter;

import com.blankj.utilcode.util.TimeUtils;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.bean.RecentPKResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class RecentPKPresenter extends BasePresenter<LiveApiContract.RecentPKView> {

    /**
     * Starts at 0 and is never reset in this class, so a reload from the first page needs a caller
     * to set it back.
     */
    public int pageIndex = 0;

    public void fetchRecentPKList(String id) {
        ServiceFactory.createService(LiveApiService.class)
                .getRecentPKList(pageIndex, id)
                // 模拟假数据
                .doOnNext(new Consumer<BaseResponse<RecentPKResponseBean>>() {
                    @Override
                    public void accept(BaseResponse<RecentPKResponseBean> baseResponse) throws Exception {
                        // When the app is not enabled, the response passes on unchanged.
                        if (!BaseApplication.isAppEnabled()) {
                            return;
                        }
                        if (baseResponse.data == null) {
                            RecentPKResponseBean baseData = new RecentPKResponseBean();
                            baseResponse.data = baseData;
                            List<RecentPKResponseBean.ContentBean> list = new ArrayList<>();
                            // Generates twenty entries. scoreChange alternates by index, so entry
                            // 0 gets -10, entry 1 gets 100, entry 2 gets -10, and so on.
                            for (int i = 0; i < 20; i++) {
                                RecentPKResponseBean.ContentBean bean = new RecentPKResponseBean.ContentBean();
                                // endTime is the current time string from TimeUtils, so all
                                // generated entries carry nearly the same time.
                                bean.setEndTime(TimeUtils.getNowString());
                                bean.setScoreChange(i % 2 == 0 ? -10L : 100L);
                                LiveCommonRankListResponse mvp = new LiveCommonRankListResponse();
                                mvp.setNickName("决定胜负的就是");
                                bean.setMvp(mvp);
                                LiveCommonRankListResponse opponent = new LiveCommonRankListResponse();
                                opponent.setNickName("决定胜负的是");
                                bean.setOpponent(opponent);
                                list.add(bean);
                            }
                            baseData.setContent(list);
                            // The size is set to 20, matching the number of generated entries.
                            baseData.setSize(20);
                        }
                    }
                })
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<RecentPKResponseBean>() {
                    @Override
                    public void onCatchNext(RecentPKResponseBean responseBean) throws Exception {
                        if (isViewAttached()) {
                            getView().onGetRecentPKListSuccess(responseBean);
                        }
                        // The counter advances even when the view has detached, so the next fetch
                        // still requests the following page.
                        pageIndex++;
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (isViewAttached()) {
                            getView().onGetRecentPKListFailed();
                        }
                    }
                });
    }
}
