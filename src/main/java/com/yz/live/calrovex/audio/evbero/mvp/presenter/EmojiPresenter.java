/*
 * Loads the party emoji list from the live API and hands it to the attached view. The response
 * goes through RemoteTransformer, then a lifecycle transformer tied to the current view. It lands
 * in a ToastObserver, whose onCatchNext forwards the payload.
 */
package com.yz.live.calrovex.audio.evbero.mvp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.audio.evbero.mvp.contract.PartyContract;
import com.yz.live.calrovex.bean.EmojiBean;

import java.util.ArrayList;

/**
 * 语聊房表情
 */
public class EmojiPresenter extends BasePresenter<PartyContract.EmojiView> implements PartyContract.EmojiPresenter {


    @Override
    public void queryEmojiList() {
        // getView() is read when the chain is built, so this needs a view already attached.
        ServiceFactory.createService(LiveApiService.class)
                .getPartyEmojiList()
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<BaseData<ArrayList<EmojiBean>>>() {
                    @Override
                    public void onCatchNext(BaseData<ArrayList<EmojiBean>> data) throws Exception {
                        // The request can finish after the view detaches; in that case the result
                        // is dropped rather than delivered.
                        if (!isViewAttached()) return;
                        // The payload is passed on as is, with no null or empty check here.
                        getView().onEmojiList(data.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error handling is left entirely to ToastObserver.
                        super.onError(e);
                    }
                });
    }

}
