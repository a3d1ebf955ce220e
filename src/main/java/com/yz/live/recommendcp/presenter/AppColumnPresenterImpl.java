/*
 * Fetches the list of app columns, drops null entries, and passes the result to the view. The view
 * gets its failure callback both when the request errors and when the response holds no columns.
 * Attachment is checked before each view call, so a response that arrives after the view detaches
 * produces no view call at all.
 */
package com.yz.live.recommendcp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.recommendcp.apiservice.RecommendApiService;
import com.yz.live.recommendcp.bean.Column;
import com.yz.live.recommendcp.bean.ColumnResponseBean;
import com.yz.live.recommendcp.contract.RecommendContract;

import java.util.Iterator;

public class AppColumnPresenterImpl extends BasePresenter<RecommendContract.AppColumnView> implements RecommendContract.AppColumnPresenter {

    @Override
    public void getAppColumn() {
        ServiceFactory.createService(RecommendApiService.class)
                .getAppColumns(1)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<ColumnResponseBean>() {
                    @Override
                    public void onCatchNext(ColumnResponseBean bean) throws Exception {
                        if (!isViewAttached()) return;
                        // A null bean, a null list and an empty list are all handled like a
                        // request error and routed to onGetAppColumnFail.
                        if (bean == null || bean.getDatas() == null || bean.getDatas().size() == 0) {
                            getView().onGetAppColumnFail();
                            return;
                        }
                        // Nulls are removed in place through the iterator, after the emptiness
                        // check. So a response of only nulls, such as [null, null], becomes an
                        // empty list that still goes to onGetAppColumn rather than to the failure
                        // callback.
                        for (Iterator<Column> iterator = bean.getDatas().iterator(); iterator.hasNext(); ) {
                            Column column = iterator.next();
                            if (column == null) {
                                iterator.remove();
                            }
                        }
                        getView().onGetAppColumn(bean.getDatas());
                    }

                    @Override
                    public void onError(ErrorException ee) {
                        super.onError(ee);
                        if (!isViewAttached()) return;
                        getView().onGetAppColumnFail();
                    }
                });
    }
}
