/*
 * Fetches one dynamic by id for a detail screen. Before RemoteTransformer unwraps the response, a
 * dynamic that has a topic id gets a topic text component, built as "#" + topic name + "#",
 * inserted at the front of its text components. Success goes to onFetchSuccess and failure to
 * onFetchFail.
 */
package com.yz.live.trendscp.presenter;

import android.text.TextUtils;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.trendscp.apiservice.TrendsApiService;
import com.yz.live.trendscp.contract.TrendsContract;
import com.yz.live.trendscp.entity.DynamicBean;
import com.yz.live.trendscp.entity.TextComponent;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetailPresenter extends BasePresenter<TrendsContract.DynamicDetailView> {

  public void loadDynamicDetail(long dynamicId) {
    ServiceFactory.createService(TrendsApiService.class).getDynamicDetail(dynamicId)
        .map(new Function<BaseResponse<DynamicBean>, BaseResponse<DynamicBean>>() {
          @Override
          public BaseResponse<DynamicBean> apply(BaseResponse<DynamicBean> dynamicBeanBaseResponse) throws Exception {
            // A null body or an empty topic id leaves the response unchanged.
            DynamicBean data = dynamicBeanBaseResponse.data;
            if (data != null && !TextUtils.isEmpty(data.getTopicId())) {
              List<TextComponent> textComponentList = data.getTextComponentList();
              // A missing component list is replaced by a new list that is set back on the bean,
              // so the insert below is kept.
              if (textComponentList == null) {
                textComponentList = new ArrayList<>();
                data.setTextComponentList(textComponentList);
              }
              // Example: topic name "music" gives the display text "#music#", stored with the
              // topic id.
              TextComponent component = new TextComponent(data.getTopicId(), "#" + data.getTopicName() + "#");
              component.setType(1);// 1:话题
              // Index 0 puts the topic tag ahead of every existing text component.
              textComponentList.add(0, component);
            }
            return dynamicBeanBaseResponse;
          }
        })
        .compose(new RemoteTransformer())
        .compose(new LifeCycleTransformer<>(getView()))
        .subscribe(new ToastObserver<DynamicBean>() {
          @Override
          public void onCatchNext(DynamicBean dynamicBean) throws Exception {
            if (isViewAttached()) {
              getView().onFetchSuccess(dynamicBean);
            }
          }

          @Override
          public void onError(ErrorException errorException) {
            super.onError(errorException);
            // Failure is reported to the view after the base observer's error handling.
            getView().onFetchFail();
          }
        });
  }

}
