/*
 * Lists, adds and removes room managers for DoRoomManagerView. Each call passes the
 * RoomManagerRequestBean directly to LiveApiService. The add and remove handlers replace a null
 * reply with an empty bean and fill in the manager id and name from the request, so the view
 * receives them even when the reply lacks them. Add and remove failures reach the view after the
 * base error handling, but a list failure gets no view callback.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.AddRoomManagerResponseBean;
import com.yz.live.calrovex.bean.RemoveRoomManagerResponseBean;
import com.yz.live.calrovex.bean.RoomManagerListResponseBean;
import com.yz.live.calrovex.bean.RoomManagerRequestBean;
import com.yz.live.calrovex.bean.RoomManagerResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import java.util.ArrayList;
import java.util.List;

public class DoRoomManagerPresenterImpl extends BasePresenter<LiveApiContract.DoRoomManagerView> implements LiveApiContract.DoRoomManagerPresenter {

    @Override
    public void getRoomManagerList(RoomManagerRequestBean request) {
        ServiceFactory.createService(LiveApiService.class)
                .getRoomManagerList(request)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<RoomManagerListResponseBean>() {
                    @Override
                    public void onCatchNext(RoomManagerListResponseBean data) throws Exception {
                        //容错处理
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null reply and a null list both become an empty list, so
                        // onGetRoomManagerListSuccess never receives null.
                        if (data == null) {
                            data = new RoomManagerListResponseBean();
                        }
                        List<RoomManagerResponseBean> list = data.getList();
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        getView().onGetRoomManagerListSuccess(list);
                    }
                });
    }

    @Override
    public void addRoomManager(final RoomManagerRequestBean request) {
        ServiceFactory.createService(LiveApiService.class)
                .addRoomManager(request)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<AddRoomManagerResponseBean>() {
                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onAddRoomManagerFail();
                    }

                    @Override
                    public void onCatchNext(AddRoomManagerResponseBean data) throws Exception {
                        //容错处理
                        if (data == null) {
                            data = new AddRoomManagerResponseBean();
                        }
                        // The manager id and name come from the request, not the reply. They are
                        // written before the attach check, so the bean is filled even when the
                        // view has gone.
                        data.setManagerId(Integer.valueOf(request.getUserId()));
                        data.setManagerName(request.getUserName());
                        if (!isViewAttached()) {
                            return;
                        }
                        // The request's isLevelPrivilegeOpen flag is passed along so the view gets
                        // it together with the result.
                        getView().onAddRoomManagerSuccess(data, request.isLevelPrivilegeOpen());
                    }
                });
    }

    @Override
    public void removeRoomManager(final Integer userId, final RoomManagerRequestBean request) {
        ServiceFactory.createService(LiveApiService.class)
                .removeRoomManager(request)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<RemoveRoomManagerResponseBean>() {
                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onRemoveRoomManagerFail();
                    }

                    @Override
                    public void onCatchNext(RemoveRoomManagerResponseBean data) throws Exception {
                        // This uses the same null fallback and request-based fill as adding a
                        // manager, again before the attach check.
                        if (data == null) {
                            data = new RemoveRoomManagerResponseBean();
                        }
                        data.setManagerId(Integer.valueOf(request.getUserId()));
                        data.setManagerName(request.getUserName());
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onRemoveRoomManagerSuccess(userId, data, request.isLevelPrivilegeOpen());
                    }
                });
    }

}
