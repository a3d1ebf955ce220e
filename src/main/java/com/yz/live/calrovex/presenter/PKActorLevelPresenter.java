/*
 * Fetches a PK level overview for a room and delivers it to PKActorLevelView. Before the reply is
 * converted, a doOnNext step inspects the raw BaseResponse. When BaseApplication.isAppEnabled()
 * returns true and data is null, that step builds a bean with fixed values. RemoteTransformer and
 * the view then receive that populated bean instead of null.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.bean.PKLevelOverviewResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import io.reactivex.rxjava3.functions.Consumer;

public class PKActorLevelPresenter extends BasePresenter<LiveApiContract.PKActorLevelView> {
    public void fetchPKLevelOverview(String roomId) {
        ServiceFactory.createService(LiveApiService.class)
                .queryPKLevelOverview(roomId)
                .doOnNext(new Consumer<BaseResponse<PKLevelOverviewResponseBean>>() {
                    @Override
                    public void accept(BaseResponse<PKLevelOverviewResponseBean> response) throws Exception {
                        // Fills in placeholder data when the server returns none
                        if (BaseApplication.isAppEnabled() && response.data == null) {
                            // The new bean is assigned to response.data before it is filled, and
                            // the later setters change that same object, so the filled values
                            // still end up in the response.
                            PKLevelOverviewResponseBean pkLevelOverviewResponseBean = new PKLevelOverviewResponseBean();
                            response.data = pkLevelOverviewResponseBean;

                            // The rank entry gets fixed numbers: 8 consecutive wins, win rate
                            // 0.99, rank 12, 120 times and a total score of 200.
                            PKLevelOverviewResponseBean.PkRankVoBean pkRankVo = new PKLevelOverviewResponseBean.PkRankVoBean();
                            pkRankVo.setNickName("接电话就很发达世界");
                            pkRankVo.setConsecutiveVictoryTimes(8);
                            pkRankVo.setRateOfWin(0.99);
                            pkRankVo.setRank(12);
                            pkRankVo.setTimes(120);
                            pkRankVo.setTotalScore(200L);
                            pkLevelOverviewResponseBean.setPkRankVo(pkRankVo);

                            // The season-first entry gets only a fixed nickname and living set to
                            // true; its other fields keep their defaults.
                            LiveCommonRankListResponse rankListResponse = new LiveCommonRankListResponse();
                            rankListResponse.setNickName("科技时代还讲究");
                            rankListResponse.setLiving(true);
                            pkLevelOverviewResponseBean.setSeasonFirst(rankListResponse);
                        }
                    }
                })
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<PKLevelOverviewResponseBean>() {
                    @Override
                    public void onCatchNext(PKLevelOverviewResponseBean pkActorLevelResponseBean) throws Exception {
                        if (!isViewAttached()) return;
                        getView().onFetchPKLevelOverviewSuccess(pkActorLevelResponseBean);
                    }
                });
    }
}
