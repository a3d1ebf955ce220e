/*
 * Tells the server that a user is leaving a room, using a request built from the room id and user
 * id. It then notifies the attached LeaveRoomView with onLeaveRoom on success or onLeaveRoomFail
 * on error. The response body is not passed on, so success carries no data to the view.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.LeaveRoomBean;
import com.yz.live.calrovex.bean.LeaveRoomRequestBean;
import com.yz.live.calrovex.contract.LiveApiContract;

public class LeaveRoomPresenterImpl extends BasePresenter<LiveApiContract.LeaveRoomView> implements LiveApiContract.LeaveRoomPresenter {
    @Override
    public void leaveRoom(String roomId, String userId) {
        LeaveRoomRequestBean requestBean = new LeaveRoomRequestBean(roomId, userId);
        // The lifecycle transformer is given false explicitly here, while the sibling presenters
        // either pass true or omit the flag.
        ServiceFactory.createService(LiveApiService.class)
                .leaveRoom(requestBean)
                .compose(new RemoteTransformer<LeaveRoomBean>())
                .compose(new LifeCycleTransformer<>(getView(), false))
                .subscribe(new ToastObserver<LeaveRoomBean>() {
                    @Override
                    public void onCatchNext(LeaveRoomBean data) throws Exception {
                        // A reply that arrives after the view detaches is dropped, so onLeaveRoom
                        // never reaches a detached view.
                        if (!isViewAttached()) return;
                        getView().onLeaveRoom();
                    }

                    @Override
                    public void onError(ErrorException errorException) {
                        super.onError(errorException);
                        if (!isViewAttached()) return;
                        getView().onLeaveRoomFail();
                    }
                });
    }
}
