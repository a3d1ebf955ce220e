/*
 * Loads a game list for the view and sends a game action report, both through the common API
 * service with the fixed value 1001 in each call. The list request also sends the current locale's
 * language code.
 */
package com.yz.live.basicres.presenter;

import android.annotation.SuppressLint;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.GameBean;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.DataObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.bytedance.utils.LanguageUtil;

import java.util.List;

public class GamePresenterImpl extends BasePresenter<CommonContract.GameView> {

    /**
     * Only the success path reaches the view. The list is passed on as the data observer delivers
     * it, and an error produces no view callback from here.
     */
    public void loadGameList(int gameType) {
        ServiceFactory.createService(CommonApiService.class)
                .getGameList(gameType, LanguageUtil.getLocale().getLanguage(), 1001)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new DataObserver<List<GameBean>>() {
                    @Override
                    public void onData(List<GameBean> gameBeans) {
                        if (isViewAttached()) {
                            getView().onGetGameListSuccess(gameBeans);
                        }
                    }
                });
    }

    /**
     * The report's result is ignored, nothing binds it to the view's lifecycle, and the
     * subscription is not kept, hence the CheckResult suppression. The user id and access token
     * are read at call time, and the sixth argument is always 0.
     */
    @SuppressLint("CheckResult")
    public void reportGame2(String gameCode, int gameId, int actionType) {
        ServiceFactory.createService(CommonApiService.class)
                .reportGame(YzUserManager.getUid(), 1001, gameCode, gameId, actionType, 0, YzUserManager.getAccessToken())
                .compose(new RemoteTransformer<>())
                .subscribe(o -> {

                });
    }

}
