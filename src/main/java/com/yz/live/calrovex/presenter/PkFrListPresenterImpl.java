/*
 * Loads the friend PK list page by page for a PkFrListView, reusing one request object across
 * calls. Before RemoteTransformer unwraps each response, it is marked first when page 0 was
 * requested and last when it holds fewer than PAGE_SIZE entries. loadNextPage and fetchFrList
 * share the page field. A failed later page moves it back, so the next call requests that same
 * page again.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.IPresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.PKListRequestBean;
import com.yz.live.calrovex.bean.PkFrListResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import io.reactivex.rxjava3.functions.Function;

/**
 * Pages through the friend PK list, 100 entries per page. The page field holds the last page index
 * requested that has not failed.
 */
public class PkFrListPresenterImpl extends BasePresenter<LiveApiContract.PkFrListView>
        implements IPresenter<LiveApiContract.PkFrListView> {

    public static final int PAGE_SIZE = 100;

    /**
     * Created on the first fetch and then reused, so page, size and actor id are overwritten on
     * every call.
     */
    public PKListRequestBean request;
    public int page = 0;

    /**
     * 获取好友PK列表
     */
    public void fetchFrList(final int page) {
        if (request == null) {
            request = new PKListRequestBean();
        }
        request.setActorId(YzUserManager.getUid());
        // Requesting page 0 resets the counter, so a refresh followed by loadNextPage requests
        // page 1.
        if (page == 0) {
            this.page = 0;
        }
        request.setPage(page);
        request.setSize(PAGE_SIZE);
        ServiceFactory.createService(LiveApiService.class).friendPkList(request)
                .map(new Function<BaseResponse<PkFrListResponseBean>, BaseResponse<PkFrListResponseBean>>() {
                    @Override
                    public BaseResponse<PkFrListResponseBean> apply(BaseResponse<PkFrListResponseBean> response) throws Exception {
                        // 设置首页及尾页
                        if (page == 0 && response.data != null) {
                            response.data.setFirst(true);
                        }
                        // A full page of exactly 100 is not marked last, so the view may ask for
                        // one more page that then comes back short or empty. A page of 37 entries
                        // is marked last straight away.
                        if (response.data != null && response.data.getDatas() != null && response.data.getDatas().size() < PAGE_SIZE) {
                            response.data.setLast(true);
                        }
                        return response;
                    }
                })
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<PkFrListResponseBean>() {
                    @Override
                    public void onCatchNext(PkFrListResponseBean responseBean) throws Exception {
                        if (isViewAttached()) {
                            getView().onFetchFrListSuccess(responseBean);
                        }
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        // The counter is rolled back only when it still equals the failed page, so
                        // a later call that has already moved it is not undone. A failure on page
                        // 0 never changes the counter.
                        if (page != 0 && PkFrListPresenterImpl.this.page == page) {
                            PkFrListPresenterImpl.this.page--;
                        }
                        if (isViewAttached()) {
                            // The flag tells the view whether it was the first page that failed,
                            // rather than a later one.
                            getView().onFetchFrListFail(page == 0);
                        }
                    }
                });
    }

    /**
     * The counter moves forward before the request and is moved back if the request fails.
     */
    public void loadNextPage() {
        page++;
        fetchFrList(page);
    }
}
