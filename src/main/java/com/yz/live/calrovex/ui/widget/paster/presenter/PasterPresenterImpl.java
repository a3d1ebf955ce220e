/*
 * Fetches the sticker list of a given type from LiveApiService and hands it to the attached
 * IPasterView. The response passes through RemoteTransformer and then a LifeCycleTransformer bound
 * to the current view before DataObserver receives it.
 */
package com.yz.live.calrovex.ui.widget.paster.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.DataObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.ui.widget.paster.bean.PasterBean;

import java.util.List;

public class PasterPresenterImpl extends BasePresenter<LiveApiContract.IPasterView>
        implements LiveApiContract.IPasterPresenter {

    @Override
    public void getData(int type) {
        ServiceFactory.createService(LiveApiService.class)
                .getStickers(type)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new DataObserver<List<PasterBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Failures get only DataObserver's own handling; the view is not told
                        // here.
                        super.onError(e);
                    }

                    @Override
                    public void onData(List<PasterBean> pasterBeans) {
                        // The view can be detached by the time the response arrives; the result is
                        // then dropped.
                        if (getView() == null) {
                            return;
                        }
                        getView().onGetDataSuccess(pasterBeans);
                    }
                });
    }
}
