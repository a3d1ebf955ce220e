/*
 * Loads the rooms of one app column by id, removes null entries from the returned list, and then
 * passes the list to the attached view or tells the view the load failed. The null filtering runs
 * in doOnNext on the raw response, ahead of RemoteTransformer and LifeCycleTransformer. Both
 * callbacks check that the view is still attached before calling into it.
 */
package com.yz.live.recommendcp.presenter;

import com.blankj.utilcode.util.ObjectUtils;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.DataObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.recommendcp.apiservice.RecommendApiService;
import com.yz.live.recommendcp.bean.RecommendListBean;
import com.yz.live.recommendcp.contract.RecommendContract;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Iterator;
import java.util.List;

public class AppColumnDetailPresenterImpl extends BasePresenter<RecommendContract.AppColumnDetailView> implements RecommendContract.AppColumnDetailPresenter {
    @Override
    public void getAppColumnDetail(Integer columnId) {
        ServiceFactory.createService(RecommendApiService.class)
                .getAppColumnRoomInfos(columnId)
                .doOnNext(new Consumer<BaseResponse<BaseData<List<RecommendListBean>>>>() {
                    @Override
                    public void accept(BaseResponse<BaseData<List<RecommendListBean>>> response) throws Exception {
                        // A missing data wrapper gives a null list. ObjectUtils.isNotEmpty is
                        // false for both null and empty lists, so neither case is touched.
                        List<RecommendListBean> list = (response.data == null) ? null : response.data.getData();
                        if (ObjectUtils.isNotEmpty(list)) {
                            // Nulls are removed through the iterator because calling list.remove
                            // inside a for-each would throw ConcurrentModificationException. The
                            // list must support removal. Example: [a, null, b, null] becomes [a,
                            // b].
                            for (Iterator<RecommendListBean> iterator = list.iterator(); iterator.hasNext(); ) {
                                RecommendListBean item = iterator.next();
                                if (item == null) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                })
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new DataObserver<List<RecommendListBean>>() {
                    @Override
                    public void onError(ErrorException ex) {
                        // super.onError runs even when the view has gone, so the base observer's
                        // own error handling is never skipped. Only the view callback depends on
                        // attachment.
                        super.onError(ex);
                        if (!isViewAttached()) return;
                        getView().onGetAppColumnFail();
                    }

                    @Override
                    public void onData(List<RecommendListBean> data) {
                        // No emptiness check is done here; whatever list arrives goes to the view
                        // as is.
                        if (!isViewAttached()) return;
                        getView().onGetAppColumnDetail(data);
                    }
                });
    }
}
