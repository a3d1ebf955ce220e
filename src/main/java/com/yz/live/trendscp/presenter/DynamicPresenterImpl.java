/*
 * Loads pages of dynamics for a list screen, and likes, deletes and reports single dynamics.
 * Paging uses a cursor: lastDynamicId is -1 on refresh and becomes the id of the last dynamic of
 * each successful non-empty page, and that value is sent with the next request. Before
 * RemoteTransformer unwraps a page, each dynamic with a topic id gets a "#topic#" text component
 * at the front, and the page's topic list is cut to at most 4 entries. The like, delete and report
 * calls are independent single requests whose results go to the view through their own callbacks.
 */
package com.yz.live.trendscp.presenter;

import android.text.TextUtils;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.trendscp.annotation.DynamicType;
import com.yz.live.trendscp.apiservice.TrendsApiService;
import com.yz.live.trendscp.contract.TrendsContract;
import com.yz.live.trendscp.entity.DynamicBean;
import com.yz.live.trendscp.entity.DynamicPraiseRequestBean;
import com.yz.live.trendscp.entity.DynamicReportRequestBean;
import com.yz.live.trendscp.entity.DynamicResponseBean;
import com.yz.live.trendscp.entity.TextComponent;
import com.yz.live.trendscp.entity.TopicBean;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class DynamicPresenterImpl extends BasePresenter<TrendsContract.DynamicView> {

  /**
   * Paging cursor, -1 meaning start from the first page; it changes only on refresh or after a
   * page with at least one dynamic.
   */
  public long lastDynamicId = -1;

  /**
   * 动态列表
   *
   * @param type
   * @param userId
   * @param refresh
   */
  public void loadDynamicList(@DynamicType int type, long userId, final boolean refresh) {
    if (refresh) {
      lastDynamicId = -1;
    }
    Observable<BaseResponse<DynamicResponseBean>> fetchObservable;
    // Type 99 goes to the topic endpoint with userId sent as a string; every other type goes to
    // the general list endpoint with type and userId.
    if (type == 99) {// 话题
      fetchObservable = ServiceFactory.createService(TrendsApiService.class)
          .getTopicDynamicList(String.valueOf(userId), lastDynamicId);
    } else {
      fetchObservable = ServiceFactory.createService(TrendsApiService.class).getDynamicList(type, userId,
          lastDynamicId);
    }
    fetchObservable
        .map(new Function<BaseResponse<DynamicResponseBean>, BaseResponse<DynamicResponseBean>>() {
          @Override
          public BaseResponse<DynamicResponseBean> apply(
              BaseResponse<DynamicResponseBean> dynamicResponseBeanBaseResponse)
              throws Exception {
            DynamicResponseBean dynamicResponseBean = dynamicResponseBeanBaseResponse.data;
            // A null body gives null data, and the loop is skipped.
            List<DynamicBean> data = dynamicResponseBean == null ? null : dynamicResponseBean.getData();
            if (data != null && !data.isEmpty()) {
              for (DynamicBean bean : data) {
                // Dynamics with an empty topic id get no topic component.
                if (TextUtils.isEmpty(bean.getTopicId())) {
                  continue;
                }
                List<TextComponent> textComponentList = bean.getTextComponentList();
                if (textComponentList == null) {
                  textComponentList = new ArrayList<>();
                  bean.setTextComponentList(textComponentList);
                }
                // Built the same way as in the detail presenter, so a topic tag looks the same in
                // the list and on the detail screen.
                TextComponent component = new TextComponent(bean.getTopicId(), "#" + bean.getTopicName() + "#");
                component.setType(1);// 1:话题
                textComponentList.add(0, component);
              }
            }
            List<TopicBean> topicData =
                dynamicResponseBean == null ? null : dynamicResponseBean.getTopicData();
            // 最多保留4个话题
            if (topicData != null && topicData.size() > 4) {
              // Example: 6 topics become the first 4; the shortened list is set back on the
              // response so the view only sees those 4.
              topicData = topicData.subList(0, 4);
              dynamicResponseBean.setTopicData(topicData);
            }

            return dynamicResponseBeanBaseResponse;
          }
        })
        .compose(new RemoteTransformer())
        .compose(new LifeCycleTransformer<>(getView()))
        .subscribe(
            new ToastObserver<DynamicResponseBean>() {
              @Override
              public void onCatchNext(DynamicResponseBean dynamicResponseBean)
                  throws Exception {
                // The cursor is updated even when the view is detached. An empty or null page
                // leaves it unchanged, so the next load sends the same cursor again.
                if (dynamicResponseBean != null) {
                  List<DynamicBean> data = dynamicResponseBean.getData();
                  if (data != null && !data.isEmpty()) {
                    // The last item's id becomes the cursor, so the next request continues after
                    // it.
                    lastDynamicId = data.get(data.size() - 1).getId();
                  }
                }
                if (isViewAttached()) {
                  getView().onGetDynamicListSuccess(dynamicResponseBean);
                }
              }

              @Override
              public void onError(ErrorException errorException) {
                super.onError(errorException);
                if (isViewAttached()) {
                  getView().onGetDynamicListFailed();
                }
              }
            });
  }

  /**
   * The request is handed back to the view on both success and failure, so the view can match the
   * result to the item it was sent for.
   */
  public void handlePraise2(DynamicPraiseRequestBean request) {
    ServiceFactory.createService(TrendsApiService.class)
        .handlePraise(request)
        .compose(new RemoteTransformer())
        .compose(new LifeCycleTransformer<>(getView()))
        .subscribe(new ToastObserver<NoDataResponse>() {
          @Override
          public void onCatchNext(NoDataResponse noDataResponse) throws Exception {
            if (isViewAttached()) {
              getView().onHandlePraiseSuccess(request);
            }
          }

          @Override
          public void onError(ErrorException errorException) {
            super.onError(errorException);
            if (isViewAttached()) {
              getView().onHandlePraiseFailed(request);
            }
          }
        });
  }

  /**
   * position is only handed back in onDeleteDynamicSuccess; no onError is overridden, so a failure
   * gets only the base observer's handling and the view is not called.
   */
  public void deleteDynamic2(long dynamicId, final int position) {
    ServiceFactory.createService(TrendsApiService.class)
        .deleteDynamic(dynamicId)
        .compose(new RemoteTransformer())
        .compose(new LifeCycleTransformer<>(getView()))
        .subscribe(new ToastObserver<NoDataResponse>() {
          @Override
          public void onCatchNext(NoDataResponse noDataResponse) throws Exception {
            if (isViewAttached()) {
              getView().onDeleteDynamicSuccess(position);
            }
          }
        });
  }

  /**
   * Wraps the id in a report request bean; as with delete, only success reaches the view.
   */
  public void reportDynamic2(long dynamicId) {
    ServiceFactory.createService(TrendsApiService.class)
        .reportDynamic(new DynamicReportRequestBean(dynamicId))
        .compose(new RemoteTransformer())
        .compose(new LifeCycleTransformer<>(getView()))
        .subscribe(new ToastObserver<NoDataResponse>() {
          @Override
          public void onCatchNext(NoDataResponse noDataResponse) throws Exception {
            if (isViewAttached()) {
              getView().onReportDynamicSuccess();
            }
          }
        });
  }
}
