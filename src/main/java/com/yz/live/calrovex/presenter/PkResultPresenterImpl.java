/*
 * Requests the bonus information for a finished PK and shows it on a PkResultView. The PK is
 * identified by its id, this actor and the friend actor. The three ids go into one
 * PkResultAdditionRequestBean, and the response passes through RemoteTransformer and a lifecycle
 * transformer before reaching the observer.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.IPresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.PkResultAdditionRequestBean;
import com.yz.live.calrovex.bean.PkResultResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

public class PkResultPresenterImpl extends BasePresenter<LiveApiContract.PkResultView>
        implements IPresenter<LiveApiContract.PkResultView> {

    /**
     * 获取PK结果加成信息
     */
    public void fetchAdditionInfo(long pkId, long actorId, long friendId) {
        // Each call sends a new request with the ids exactly as given, with no checks on their
        // values.
        ServiceFactory.createService(LiveApiService.class)
                .pkResultAddition(new PkResultAdditionRequestBean(pkId, actorId, friendId))
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<PkResultResponseBean>() {
                    @Override
                    public void onCatchNext(PkResultResponseBean pkResultResponseBean) throws Exception {
                        // Success is delivered only while the view is attached.
                        if (isViewAttached()) {
                            getView().showAdditionInfo(pkResultResponseBean);
                        }
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        getView().onFetchResultFail();
                    }
                });
    }

}
