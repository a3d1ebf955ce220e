/*
 * Requests the PK ranking list from the live API service and hands it to the attached
 * PKingListView. Each response passes through a doOnNext hook, then RemoteTransformer, then a
 * LifeCycleTransformer bound to the view, and finally a DataObserver that delivers the list. The
 * hook runs before RemoteTransformer, so any list it puts into an empty response is what the view
 * receives.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.DataObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.bean.PKingListResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PKingListPresenter extends BasePresenter<LiveApiContract.PKingListView> {

    /**
     * Each call starts its own request, and nothing is cached between calls.
     */
    public void loadPKingList() {
        ServiceFactory.createService(LiveApiService.class).getPKingList()
                // 模拟假数据
                .doOnNext(new Consumer<BaseResponse<BaseData<List<PKingListResponseBean>>>>() {
                    @Override
                    public void accept(BaseResponse<BaseData<List<PKingListResponseBean>>> baseDataBaseResponse) throws Exception {
                        // When the application reports itself as not enabled, the response passes
                        // through unchanged, even if it carries no data.
                        if (!BaseApplication.isAppEnabled()) {
                            return;
                        }
                        // Only a response whose data field is null gets filled in. A response that
                        // already has data, even an empty list, is left as the server sent it.
                        if (baseDataBaseResponse.data == null) {
                            BaseData<List<PKingListResponseBean>> baseData = new BaseData<>();
                            List<PKingListResponseBean> list = new ArrayList<>();
                            // Builds ten identical entries, each pairing a left actor with score
                            // 1000 and a right actor with score 3000.
                            for (int i = 0; i < 10; i++) {
                                PKingListResponseBean bean = new PKingListResponseBean();
                                LiveCommonRankListResponse actorLeft = new LiveCommonRankListResponse();
                                actorLeft.setNickName("可见当时飞机上的");
                                actorLeft.setScore(1000L);
                                bean.setActorLeft(actorLeft);
                                LiveCommonRankListResponse actorRight = new LiveCommonRankListResponse();
                                actorRight.setNickName("堵疏结合的方式");
                                actorRight.setScore(3000L);
                                bean.setActorRight(actorRight);
                                list.add(bean);
                            }
                            baseData.setData(list);
                            baseDataBaseResponse.data = baseData;
                        }
                    }
                })
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new DataObserver<List<PKingListResponseBean>>() {
                    @Override
                    public void onData(List<PKingListResponseBean> data) {
                        // The view may have detached while the request was in flight, and this
                        // check keeps the callback from reaching it then.
                        if (isViewAttached()) {
                            getView().onFetchPKingListSuccess(data);
                        }
                    }
                });
    }

}
