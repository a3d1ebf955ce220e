/*
 * Fetches noble data from NobleService for the attached NobleView: loadNobleDetail requests one
 * VIP level and loadNobleTabs requests the tab list. Each request passes through RemoteTransformer
 * and through a LifeCycleTransformer tied to the current view. Results reach the view only while
 * it is attached. A failed detail load runs ToastObserver's default error handling and then calls
 * onGetFail, but a failed tab load gets only the default handling, so the view receives no
 * callback for it.
 */
package com.yz.live.usercp.noble.main;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.usercp.noble.NobleService;

import java.util.List;

public class NoblePresenter extends BasePresenter<NobleView> {
    public void loadNobleDetail(int vipLevel){
        // getView() is evaluated here, when the chain is built, to tie the request to that view's
        // lifecycle.
        ServiceFactory.createService(NobleService.class)
                .getNobleDetail(vipLevel)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<NobleApiBean>() {
                    @Override
                    public void onCatchNext(NobleApiBean nobleApiBean) throws Exception {
                        // The view may have detached while the request was in flight, in which
                        // case the result is dropped.
                        if(!isViewAttached()){
                            return;
                        }
                            getView().onGetSuccess(nobleApiBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if(isViewAttached()){
                            getView().onGetFail();
                        }
                    }
                });
    }

    public void loadNobleTabs(){
        ServiceFactory.createService(NobleService.class)
                .getNobleTab()
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<BaseData<List<NobleBriefApiBean>>>() {
                    @Override
                    public void onCatchNext(BaseData<List<NobleBriefApiBean>> data) throws Exception {
                        if(!isViewAttached()){
                            return;
                        }
                        // Only the list inside the BaseData wrapper is passed on, so the list
                        // overload of onGetSuccess is the one called.
                        getView().onGetSuccess(data.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
}
