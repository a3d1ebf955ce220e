/*
 * Fetches a user's card details in a room and hands them to UserCardInfoView, marked with whether
 * the user belongs to another room. The request bean bundles userId, roomId and id. A loading
 * dialog is shown when the chain is subscribed and dismissed in doFinally, so it closes on
 * success, on error or on disposal. The chain applies RemoteTransformer, then the dialog hooks,
 * then LifeCycleTransformer with an extra true flag, before the ToastObserver receives the result.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basiclib.widget.MLoadingDialog;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.UserCardInfoBean;
import com.yz.live.calrovex.bean.UserCardInfoRequestBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 用户名片详情
 */
public class UserCardInfoPresenterImpl extends BasePresenter<LiveApiContract.UserCardInfoView> implements LiveApiContract.UserCardInfoPresenter {

    @Override
    public void getUserCardInfo(String userId, String roomId, String id, final boolean otherRoomUser) {

        UserCardInfoRequestBean userCardInfoRequestBean = new UserCardInfoRequestBean(userId, roomId, id);

        ServiceFactory.createService(LiveApiService.class).getUserCardInfo(userCardInfoRequestBean)
                .compose(new RemoteTransformer<>())
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                    MLoadingDialog.showLoading(getContext());
                })
                .doFinally(() -> {
                    MLoadingDialog.dismissDialog(getContext());
                })
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<UserCardInfoBean>() {
                    @Override
                    public void onCatchNext(UserCardInfoBean userCardInfoBean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // otherRoomUser does not come from the server. It is taken from the
                        // caller's argument, captured by the anonymous observer and set on the
                        // bean before the view sees it.
                        userCardInfoBean.setOtherRoomUser(otherRoomUser);
                        getView().onUserCardInfo(userCardInfoBean);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // Base error handling runs first; the failure callback follows only if the
                        // view is still attached.
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onUserCardInfoFail();
                    }
                });
    }
}
