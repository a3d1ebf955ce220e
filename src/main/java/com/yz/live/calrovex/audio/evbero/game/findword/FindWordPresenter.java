/*
 * Requests a FindWordBean from the LiveApiService fetchWords call and passes it to the attached
 * FindWordView through onFindWord. Each loadWords call builds a fresh chain: RemoteTransformer
 * first, then a LifeCycleTransformer tied to the current view, then a ToastObserver that receives
 * the result.
 */
package com.yz.live.calrovex.audio.evbero.game.findword;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.FindWordBean;

public class FindWordPresenter extends BasePresenter<FindWordView> {


    public void loadWords() {
        ServiceFactory.createService(LiveApiService.class)
                .fetchWords()
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<FindWordBean>() {
                    @Override
                    public void onCatchNext(FindWordBean data) {
                        // A reply that arrives after the view has detached is dropped instead of
                        // reaching getView().
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onFindWord(data);

                    }

                    @Override
                    public void onError(ErrorException e) {
                        // Reporting of the error is left to ToastObserver's own handling.
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                    }
                });
    }
}
