/*
 * Fetches room configuration by one of two calls: getRoomConfig for an actor id, and
 * requestEvbeRoConfig for a party room id. Both use the same transformer chain and the same
 * callbacks, and both report to the same view methods. On success, handleActivities strips special
 * activities from the response's activity list and pushes the entrance update before the whole
 * bean goes to the view. On failure, the base observer's handling runs first, then the view is
 * told, but only if it is still attached.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.entity.RoomActivityBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.RoomConfigResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import java.util.Iterator;
import java.util.List;

public class RoomConfigPresenterImpl extends BasePresenter<LiveApiContract.RoomConfigView> implements LiveApiContract.RoomConfigPresenter {
    @Override
    public void getRoomConfig(String actorId) {
        // RemoteTransformer is composed before LifeCycleTransformer, so the lifecycle binding
        // wraps the already unwrapped RoomConfigResponseBean stream that the observer receives.
        ServiceFactory.createService(LiveApiService.class).getRoomConfig(actorId)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<RoomConfigResponseBean>() {
                    @Override
                    public void onCatchNext(RoomConfigResponseBean roomConfigResponseBean) throws Exception {
                        // The view can detach while the request is in flight, so every callback
                        // returns early instead of calling getView() on a gone view.
                        if (!isViewAttached()) {
                            return;
                        }
                        // Order matters: handleActivities edits the list and calls
                        // updateActivityEntrance first, so the success callback then sees a list
                        // without ids 34 or 35.
                        handleActivities(roomConfigResponseBean);
                        getView().onGetRoomConfigSuccess(roomConfigResponseBean);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        // super.onError runs before the attach check, so ToastObserver's own error
                        // handling still happens when the view is gone.
                        super.onError(exception);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetRoomConfigFail();
                    }
                });
    }

    /**
     * 活动入口生成（特殊活动处理）
     */
    private void handleActivities(RoomConfigResponseBean data) {
        // Removes every special-id activity from the list returned by getRoomActivites, shown or
        // hidden, and keeps the last removed one whose showFlag is true. For example, ids [34
        // hidden, 12, 35 shown] leave [12] and pass the id-35 bean on. A null or empty list, or
        // one with no shown special entry, still calls updateActivityEntrance, with null.
        List<RoomActivityBean> roomActivites = data.getRoomActivites();
        RoomActivityBean specialRoomActivityBean = null;
        if (roomActivites != null && roomActivites.size() > 0) {
            Iterator<RoomActivityBean> iterator = roomActivites.iterator();
            while (iterator.hasNext()) {
                RoomActivityBean bean = iterator.next();
                if (isSpecialActivityId(bean.getId())) {
                    if (bean.isShowFlag()) {
                        specialRoomActivityBean = bean;
                    }
                    // Removal goes through the iterator because removing through the list during
                    // the loop would throw ConcurrentModificationException.
                    iterator.remove();
                }
            }
        }
        //展示特殊活动入口按钮
        getView().updateActivityEntrance(specialRoomActivityBean);
    }

    /**
     * Only ids 34 and 35 return true; every other int, including 0 and negatives, returns false.
     */
    public static boolean isSpecialActivityId(int id) {
        return id == 34 || id == 35;
    }

    /**
     * 请求派对房的房间配置信息
     */
    public void requestEvbeRoConfig(String roomId){
        // Same flow as getRoomConfig but through getEvbeRoConfig with a room id; the results reach
        // the same view callbacks, so those callbacks cannot tell which request answered.
        ServiceFactory.createService(LiveApiService.class).getEvbeRoConfig(roomId)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<RoomConfigResponseBean>() {
                    @Override
                    public void onCatchNext(RoomConfigResponseBean roomConfigResponseBean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        handleActivities(roomConfigResponseBean);
                        getView().onGetRoomConfigSuccess(roomConfigResponseBean);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetRoomConfigFail();
                    }
                });
    }
}
