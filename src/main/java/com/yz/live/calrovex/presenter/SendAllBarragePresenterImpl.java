/*
 * Sends an all-room barrage and reports the outcome to the view. A reply with a non-zero sendCode
 * arrives as a normal result: it may show the server message and reset a stored count, and no view
 * callback runs. A zero sendCode posts a backpack count event and gives the view a locally built
 * bean holding the text that was sent. Transport or server errors call the fail callback with the
 * request's backpack flag.
 */
package com.yz.live.calrovex.presenter;

import android.text.TextUtils;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.event.BackpackPropCountChangeEvent;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.SendAllBarrageRequestBean;
import com.yz.live.calrovex.bean.SendAllBarrageResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import org.greenrobot.eventbus.EventBus;

public class SendAllBarragePresenterImpl extends BasePresenter<LiveApiContract.SendAllBarrageView> implements LiveApiContract.SendAllBarragePresenter {
    @Override
    public void sendAllBarrage(final SendAllBarrageRequestBean bean) {
        // The whole request is logged through its toString before sending.
        YzLogUtils.log("请求" + bean.toString());
        ServiceFactory.createService(LiveApiService.class).sendAllBarrage(bean)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<SendAllBarrageResponseBean>() {
                    @Override
                    public void onCatchNext(SendAllBarrageResponseBean sendAllBarrageResponseBean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A non-zero sendCode never reaches onError, so onSendAllBarrageFail is
                        // not called for it. The toast and the reset happen only when message is
                        // non-empty; for example, sendCode 1 with an empty message just returns.
                        if (sendAllBarrageResponseBean.getSendCode() != 0) {
                            if(!TextUtils.isEmpty(sendAllBarrageResponseBean.getMessage())){
                                ToastUtils.showToast(sendAllBarrageResponseBean.getMessage());
                                // The preference key_barrage_count_all_room is set to 0 only in
                                // this branch, next to the toast.
                                YzUserManager.saveIntPref("key_barrage_count_all_room",0);
                            }
                            return;
                        }
                        //发送跑道弹幕后，扣除背包道具，并更新对应的列表
                        EventBus.getDefault().post(new BackpackPropCountChangeEvent(2, 1));
                        //自己发送的暂时使用内容
                        SendAllBarrageResponseBean data = new SendAllBarrageResponseBean();
                        data.setContent(bean.getMsgContent());
                        // Checked again after the event post, so a detached view skips only the
                        // callback and not the event.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onSendAllBarrage(data, bean.isBackPackFlag());
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) {
                            return;
                        }
                        YzLogUtils.log("服务器返回");
                        // The same backpack flag from the request is passed on failure as on
                        // success.
                        getView().onSendAllBarrageFail(bean.isBackPackFlag());
                    }
                });
    }
}
