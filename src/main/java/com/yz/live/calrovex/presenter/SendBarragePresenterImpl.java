/*
 * Sends a barrage in one room, following the same steps as the all-room sender. A non-zero
 * sendCode may show the server message and reset key_barrage_count_room, with no view callback. A
 * zero code posts BackpackPropCountChangeEvent(1, 1) and hands the view a local bean holding the
 * sent content. Errors call onSendBarrageFail with the request's backpack flag.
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
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.SendBarrageRequestBean;
import com.yz.live.calrovex.bean.SendBarrageResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import org.greenrobot.eventbus.EventBus;

public class SendBarragePresenterImpl extends BasePresenter<LiveApiContract.SendBarrageView> implements LiveApiContract.SendBarragePresenter {
    @Override
    public void sendBarrage(final SendBarrageRequestBean bean) {
        ServiceFactory.createService(LiveApiService.class).sendBarrage(bean)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<SendBarrageResponseBean>() {
                    @Override
                    public void onCatchNext(SendBarrageResponseBean sendBarrageResponseBean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A non-zero sendCode is a normal result, not an error, so the fail
                        // callback does not run; an empty message skips both the toast and the
                        // reset.
                        if (sendBarrageResponseBean.getSendCode() != 0) {
                            if(!TextUtils.isEmpty(sendBarrageResponseBean.getMessage())){
                                ToastUtils.showToast(sendBarrageResponseBean.getMessage());
                                YzUserManager.saveIntPref("key_barrage_count_room",0);
                            }
                            return;
                        }
                        //发送弹幕后，扣除背包道具，并更新对应的列表
                        EventBus.getDefault().post(new BackpackPropCountChangeEvent(1, 1));
                        //自己发送的暂时使用content
                        SendBarrageResponseBean data = new SendBarrageResponseBean();
                        // Content comes from the request bean, not from the server reply. There is
                        // no second attach check here; the only check is the one at the top of the
                        // callback.
                        data.setContent(bean.getContent());
                        getView().onSendBarrage(data, bean.isBackPackFlag());
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onSendBarrageFail(bean.isBackPackFlag());
                    }
                });
    }

}
