/*
 * Sends three comment requests for a dynamic (load a page, add, delete), each unwrapped by
 * RemoteTransformer and tied to the view's lifecycle, and reports the results to CommentListView.
 * The presenter keeps no paging state: the caller supplies the page number, and the page size is
 * fixed at 20. Failures of all three requests go to the same onFetchFail callback after the base
 * observer's error handling.
 */
package com.yz.live.trendscp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.trendscp.apiservice.TrendsApiService;
import com.yz.live.trendscp.contract.TrendsContract;
import com.yz.live.trendscp.entity.CommentListResponseBean;
import com.yz.live.trendscp.entity.DynamicCommentAddBean;
import com.yz.live.trendscp.entity.DynamicCommentDeleteBean;

/**
 * 描述：评论
 */
public class CommentListPresenter extends BasePresenter<TrendsContract.CommentListView> {

    /**
     * Arguments go to the service as dynamic id, page size 20, then the caller's page number.
     */
    public void loadComments(long id,int page){
        ServiceFactory.createService(TrendsApiService.class).getCommentsByDynamicId(id,20,page)
            .compose(new RemoteTransformer())
            .compose(new LifeCycleTransformer<>(getView()))
            .subscribe(new ToastObserver<CommentListResponseBean>() {
                @Override
                public void onCatchNext(CommentListResponseBean commentListResponseBean) throws Exception {
                    if (isViewAttached()) {
                        getView().onFetchSuccess(commentListResponseBean);
                    }
                }

                @Override
                public void onError(ErrorException errorException) {
                    super.onError(errorException);
                    // Load errors go to onFetchFail.
                    getView().onFetchFail();
                }
            });
    }

    /**
     * A successful add returns no data, so the view gets only a success signal and no new comment
     * object.
     */
    public void submitComment(DynamicCommentAddBean request){
        ServiceFactory.createService(TrendsApiService.class).addComment(request)
            .compose(new RemoteTransformer())
            .compose(new LifeCycleTransformer<>(getView()))
            .subscribe(new ToastObserver<NoDataResponse>() {
                @Override
                public void onCatchNext(NoDataResponse commentListResponseBean) throws Exception {
                    if (isViewAttached()) {
                        getView().onAddCommentSuccess();
                    }
                }

                @Override
                public void onError(ErrorException errorException) {
                    super.onError(errorException);
                    // A failed add reports through the same onFetchFail callback as a failed load.
                    getView().onFetchFail();
                }
            });
    }

    /**
     * po is not sent to the server; it is only handed back in onDeleteCommentSuccess so the view
     * knows which row to remove.
     */
    public void removeComment(DynamicCommentDeleteBean dynamicCommentDeleteBean,int po) {
        ServiceFactory.createService(TrendsApiService.class).deleteComment(dynamicCommentDeleteBean)
            .compose(new RemoteTransformer())
            .compose(new LifeCycleTransformer<>(getView()))
            .subscribe(new ToastObserver<NoDataResponse>() {
                @Override
                public void onCatchNext(NoDataResponse commentListResponseBean) throws Exception {
                    if (isViewAttached()) {
                        getView().onDeleteCommentSuccess(po);
                    }
                }

                @Override
                public void onError(ErrorException errorException) {
                    super.onError(errorException);
                    // A failed delete also reports through onFetchFail.
                    getView().onFetchFail();
                }
            });
    }
}
