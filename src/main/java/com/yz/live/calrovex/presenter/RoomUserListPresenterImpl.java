/*
 * Loads the online audience list of a room, choosing the endpoint by the type of the attached
 * view. A LayerFragment view gets getRoomUserList with actorId and lastId; any other view gets
 * getEvbeRoUserList with actorId only, so lastId is not used there. A map step edits the raw
 * response before it is unwrapped. The filtered result or a failure notice then reaches the view
 * if it is still attached.
 */
package com.yz.live.calrovex.presenter;

import com.blankj.utilcode.util.ObjectUtils;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.RoomUserListBean;
import com.yz.live.calrovex.bean.RoomUserListRequestBean;
import com.yz.live.calrovex.bean.RoomUserListResponse;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.ui.fragment.LayerFragment;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.Iterator;
import java.util.List;

public class RoomUserListPresenterImpl extends BasePresenter<LiveApiContract.RoomUserListView> implements LiveApiContract.RoomUserListPresenter {
    @Override
    public void getRoomUserList(String actorId, String lastId) {
        // The request bean is built on every call, even when the else branch does not use it.
        RoomUserListRequestBean bean = new RoomUserListRequestBean(actorId, lastId);
        Observable<BaseResponse<RoomUserListResponse>> observable = null;
        // The view type is read once, when the call is made; a null view fails instanceof, so it
        // takes the else branch.
        if (getView() instanceof LayerFragment) {
            observable = ServiceFactory.createService(LiveApiService.class).getRoomUserList(bean);
        } else {
            observable = ServiceFactory.createService(LiveApiService.class).getEvbeRoUserList(actorId);
        }
        // The map runs on the raw BaseResponse, before RemoteTransformer, so it can read code and
        // data. Only responses with code 0 and non-null data are edited; all others pass through
        // untouched.
        observable.map(new Function<BaseResponse<RoomUserListResponse>, BaseResponse<RoomUserListResponse>>() {
                    @Override
                    public BaseResponse<RoomUserListResponse> apply(BaseResponse<RoomUserListResponse> roomUserListResponseBaseResponse) throws Exception {
                        //剔除房主
                        if (roomUserListResponseBaseResponse.code == 0 && roomUserListResponseBaseResponse.data != null) {
                            List<RoomUserListBean> onLineAudienceInfoList = roomUserListResponseBaseResponse.data.getOnLineAudienceInfoList();
                            // ObjectUtils.isNotEmpty skips both a null list and an empty one, so
                            // no iterator is created for them.
                            if (ObjectUtils.isNotEmpty(onLineAudienceInfoList)) {
                                Iterator<RoomUserListBean> iterator = onLineAudienceInfoList.iterator();
                                while (iterator.hasNext()) {
                                    RoomUserListBean next = iterator.next();
                                    // An entry is dropped only when both tests hold; for example,
                                    // managerSubType 1 with isMasterManager false stays, and
                                    // managerSubType 2 with isMasterManager true also stays.
                                    if (next.getManagerSubType() == 1 && next.isMasterManager()) {
                                        iterator.remove();
                                    }
                                }
                                roomUserListResponseBaseResponse.data.setOnLineAudienceInfoList(onLineAudienceInfoList);
                            }
                        }
                        return roomUserListResponseBaseResponse;
                    }
                })
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<RoomUserListResponse>() {
                    @Override
                    public void onCatchNext(RoomUserListResponse roomUserListResponse) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The view receives the list after the map step, so it never contains the
                        // removed entries.
                        getView().onGetUserList(roomUserListResponse);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) {
                            return;
                        }
                        // Failure follows super.onError, so ToastObserver's handling has already
                        // run.
                        getView().onGetUserListFail();
                    }
                });
    }
}
