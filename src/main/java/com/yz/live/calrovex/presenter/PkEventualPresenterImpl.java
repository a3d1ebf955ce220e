/*
 * Sends requests that use a PK prop or open PK boxes, and turns the responses into objects the
 * PkEventualView can display. The prop path wraps the response in Optional through
 * CheckErrorCheckerTransformer. It then maps it into a PKPropUseBean built from the event, the
 * signed-in user and the server's timing data, and applies scheduling and lifecycle transformers.
 * The box path goes through RemoteTransformer and converts the reward list into award entries for
 * a dialog. Both chains bind their lifecycle to this presenter rather than to the view.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.IPresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.PKPropUseBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.net.Optional;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.CheckErrorCheckerTransformer;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.net.transformer.SchedulerTransformer;
import com.yz.live.basicres.widget.ReceiveAwardDialogFragment;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.UsePKBoxResponseBean;
import com.yz.live.calrovex.bean.UsePKPropResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.event.UsePKPropEvent;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PkEventualPresenterImpl extends BasePresenter<LiveApiContract.PkEventualView>
        implements IPresenter<LiveApiContract.PkEventualView> {

    /**
     * liveId is used twice: as the actorId request parameter and as the room id of the resulting
     * bean.
     */
    public void usePKProp2(String liveId, String actorName, final UsePKPropEvent event) {
        Map<String, String> map = new HashMap<>();
        // The request is a flat string map. goodsType 4 is used for a prop, and the quantity key
        // here is qty, whereas the box request uses goodsQty.
        map.put("goodsId", String.valueOf(event.getPropId()));
        map.put("goodsType", "4");
        map.put("actorId", liveId);
        // 目前PK道具默认为使用1个
        map.put("qty", "1");
        ServiceFactory.createService(LiveApiService.class)
                .usePKProp(map)
                .compose(new CheckErrorCheckerTransformer<UsePKPropResponseBean>())
                .map(new Function<Optional<UsePKPropResponseBean>, Optional<PKPropUseBean>>() {
                    @Override
                    public Optional<PKPropUseBean> apply(Optional<UsePKPropResponseBean> optional) throws Exception {
                        // getOrThrow is reached only when the Optional is not empty, so an empty
                        // response yields a null bean rather than an exception.
                        UsePKPropResponseBean responseBean = optional.isEmpty() ? null : optional.getOrThrow();
                        PKPropUseBean bean = null;
                        // Only flag 0 produces a bean. Any other flag leaves it null, and the
                        // subscriber then skips the view.
                        if (responseBean != null && responseBean.getFlag() == 0) {
                            UsePKPropResponseBean.ShowTimeInfoBean timeInfo = responseBean.getShowTimeInfo();
                            bean = new PKPropUseBean();
                            bean.setDuration(responseBean.getContent().getDuration());
                            bean.setPropId(event.getPropId());
                            bean.setPropImg(event.getPropImg());
                            bean.setPropName(event.getPropName());
                            bean.setRoomId(liveId);
                            // The user id, avatar, nickname and privilege flag come from
                            // YzUserManager, not from the response.
                            bean.setUserId(YzUserManager.getUid());
                            UserInfo info = YzUserManager.getUserInfo();
                            bean.setUserAvatar(info.getHeaderImageOriginal());
                            bean.setUserName(info.getNickName());
                            bean.setLevelPrivilegeOpen(info.isLevelPrivilegeOpen());
                            bean.setActorName(actorName);
                            // The current, start and end times come from the server's showTimeInfo
                            // rather than from the device clock.
                            bean.setCurTime(timeInfo.getCurTime());
                            bean.setStartTime(timeInfo.getStartTime());
                            bean.setEndTime(timeInfo.getEndTime());
                        }
                        return new Optional<>(bean);
                    }
                })
                .compose(SchedulerTransformer.create())
                .compose(new LifeCycleTransformer<>(this))
                .subscribe(new ToastObserver<PKPropUseBean>() {
                    @Override
                    public void onCatchNext(PKPropUseBean bean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null bean here means the response was empty or its flag was not 0, and
                        // the view hears nothing in that case.
                        if (bean != null) {
                            getView().onUsePKPropSuccess(bean);
                        }
                    }
                });
    }

    /**
     * boxId is final because it is handed back to the view together with the awards.
     */
    public void usePKBox2(final int boxId, int boxCount) {
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", String.valueOf(boxId));
        map.put("goodsType", "5");
        map.put("goodsQty", String.valueOf(boxCount));
        ServiceFactory.createService(LiveApiService.class)
                .usePKBox(map)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(this))
                .subscribe(new ToastObserver<UsePKBoxResponseBean>() {
                    @Override
                    public void onCatchNext(UsePKBoxResponseBean bean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (bean != null) {
                            List<UsePKBoxResponseBean.RewardsBean> rewards = bean.getList();
                            // A null or empty reward list produces no view callback at all.
                            if (rewards != null && !rewards.isEmpty()) {
                                ArrayList<ReceiveAwardDialogFragment.AwardBean> awardList = new ArrayList<>();
                                for (UsePKBoxResponseBean.RewardsBean rewardsBean : rewards) {
                                    // Each label joins the reward's name, an x and its quantity,
                                    // so a reward named Rose with qty 3 reads Rosex3.
                                    awardList.add(new ReceiveAwardDialogFragment.AwardBean(
                                            rewardsBean.getGoodsImage(), rewardsBean.getGoodsName() + "x" + rewardsBean.getQty()
                                    ));
                                }
                                getView().onUsePKBoxSuccess(boxId, awardList);
                            }
                        }
                    }
                });
    }
}
