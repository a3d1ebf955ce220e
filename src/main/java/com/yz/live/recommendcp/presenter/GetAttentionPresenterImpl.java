/*
 * Provides a paged list of followed rooms and a separate recommendation list. The followed-rooms
 * request reads and advances pageIndex, so paging state lives on the presenter instance between
 * calls. The recommendation request rewrites the response in a map step, before RemoteTransformer,
 * into one flat list tagged with item types 2, 3 and 4. On the success path that list always
 * starts with a type 2 entry. On error, a list holding only the type 2 entry is still sent through
 * the success callback.
 */
package com.yz.live.recommendcp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.recommendcp.apiservice.RecommendApiService;
import com.yz.live.recommendcp.bean.AttentionRoomBean;
import com.yz.live.recommendcp.bean.GuessLikeBean;
import com.yz.live.recommendcp.bean.HotspotRoomListBean;
import com.yz.live.recommendcp.contract.RecommendContract;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class GetAttentionPresenterImpl extends BasePresenter<RecommendContract.GetAttentionRoomView> implements RecommendContract.GetAttentionRoomPresenter {

    /**
     * Zero-based index of the next page to request, sent as a string. It is reset to 0 on refresh
     * and advanced by one only after a successful response while the view is attached. A failed or
     * ignored response leaves it unchanged, so the same page is requested again.
     */
    public int pageIndex = 0;

    @Override
    public void getAttentionRoom(String userId, boolean isRefresh, String pageSize) {
        // Example: a refresh requests page "0" and, on success, sets pageIndex to 1. The next
        // non-refresh call then requests page "1".
        if (isRefresh) {
            pageIndex = 0;
        }
        ServiceFactory.createService(RecommendApiService.class)
                .getAttentionRoomList(userId, String.valueOf(pageIndex), pageSize)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<AttentionRoomBean>() {
                    @Override
                    public void onCatchNext(AttentionRoomBean bean) {
                        if (!isViewAttached()) return;
                        // Incrementing here, rather than when the request is sent, keeps the index
                        // in step with pages actually delivered to the view.
                        pageIndex++;
                        getView().onGetAttentionRoomSuccess(bean);
                    }

                    @Override
                    public void onError(ErrorException ee) {
                        super.onError(ee);
                        if (!isViewAttached()) return;
                        getView().onGetAttentionRoomFailure();
                    }
                });
    }

    @Override
    public void requestRecommendData() {
        ServiceFactory.createService(RecommendApiService.class)
                .requestGuessData(true)
                .map(new Function<BaseResponse<GuessLikeBean>, BaseResponse<GuessLikeBean>>() {
                    @Override
                    public BaseResponse<GuessLikeBean> apply(BaseResponse<GuessLikeBean> response) throws Exception {
                        // The response is modified in place and returned, so the later steps see
                        // the rewritten data. A missing bean or list is replaced by an empty one
                        // so the title entry below can always be inserted.
                        GuessLikeBean bean = response.data;
                        if (bean == null) {
                            bean = new GuessLikeBean();
                            response.data = bean;
                        }
                        List<HotspotRoomListBean> datas = bean.getDatas();
                        if (datas == null) {
                            datas = new ArrayList<>();
                            bean.setDatas(datas);
                        }
                        // Example: rooms [r1, r2] become [title(2), header(3), r1(4), r2(4)]. An
                        // empty or missing list becomes just [title(2)], with no header.
                        if (!datas.isEmpty()) {
                            for (HotspotRoomListBean roomListBean : datas) {
                                roomListBean.setItemType(4);
                            }
                            HotspotRoomListBean recommendBean = new HotspotRoomListBean();
                            recommendBean.setItemType(3);
                            // The header is inserted at 0 before the title is inserted at 0, which
                            // pushes the header to index 1. Swapping these two insertions would
                            // place the header above the title.
                            datas.add(0, recommendBean);
                        }

                        HotspotRoomListBean titleBean = new HotspotRoomListBean();
                        titleBean.setItemType(2);
                        datas.add(0, titleBean);
                        return response;
                    }
                })
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<GuessLikeBean>() {
                    @Override
                    public void onCatchNext(GuessLikeBean bean) throws Exception {
                        if (isViewAttached()) {
                            getView().onRequestRecommendDataSuccess(bean);
                        }
                    }

                    @Override
                    public void onError(ErrorException ee) {
                        super.onError(ee);
                        // The fallback has the same shape map produces for an empty server list,
                        // so the view renders both cases alike through one success path.
                        if (isViewAttached()) {
                            //请求失败时仍返回只含类型2条目的数据
                            GuessLikeBean data = new GuessLikeBean();
                            List<HotspotRoomListBean> datas = new ArrayList<>(1);
                            HotspotRoomListBean prop1 = new HotspotRoomListBean();
                            prop1.setItemType(2);
                            datas.add(prop1);
                            data.setDatas(datas);
                            getView().onRequestRecommendDataSuccess(data);
                        }
                    }
                });
    }
}
