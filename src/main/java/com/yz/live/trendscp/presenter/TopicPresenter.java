/*
 * Loads the topic list from the trends API and marks the topic matching a given id as selected
 * before the list reaches the topic view. Errors and data go to the view only while it is still
 * attached.
 */
package com.yz.live.trendscp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.DataObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.trendscp.apiservice.TrendsApiService;
import com.yz.live.trendscp.contract.TrendsContract;
import com.yz.live.trendscp.entity.TopicBean;

import java.util.List;

public class TopicPresenter extends BasePresenter<TrendsContract.TopicView> {

    /**
     * The selection is applied in map on the raw result, before RemoteTransformer unwraps it, so a
     * null result or null data passes through untouched.
     */
    public void loadTopics(long topic) {
        ServiceFactory.createService(TrendsApiService.class).fetchTopicList()
                .map(result -> {
                    // mark the topic whose id matches the given one as selected
                    List<TopicBean> list = result == null ? null : result.data == null ? null : result.data.getData();
                    if (list != null && !list.isEmpty()) {
                        for (TopicBean topicBean : list) {
                            // Every item is assigned, so stale selections are cleared; for
                            // example, topic 5 with ids [3, 5, 7] selects only id 5, and an id no
                            // topic has leaves none selected.
                            topicBean.setSelect(topic == topicBean.getId());
                        }

                    }
                    return result;
                })
                .compose(new RemoteTransformer<BaseData<List<TopicBean>>>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new DataObserver<List<TopicBean>>() {
                    @Override
                    public void onError(ErrorException error) {
                        super.onError(error);
                        if (isViewAttached()) {
                            getView().onFetchFail();
                        }
                    }

                    @Override
                    public void onData(List<TopicBean> data) {
                        if (isViewAttached()) {
                            getView().onFetchSuccess(data);
                        }
                    }
                });
    }

}
