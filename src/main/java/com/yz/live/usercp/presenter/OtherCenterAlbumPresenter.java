/*
 * Loads another user's album list by user id and passes the list out of its BaseData wrapper to
 * the album view. Only success is handled here, and errors fall to ToastObserver's default
 * handling.
 */
package com.yz.live.usercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.usercp.apiservice.UserApiService;
import com.yz.live.usercp.bean.OtherCenterAlbumBean;
import com.yz.live.usercp.contract.UserContract;

import java.util.List;

public class OtherCenterAlbumPresenter extends BasePresenter<UserContract.OtherCenterAlbumView> {
    public void fetchAlbum2(long userId) {
        ServiceFactory.createService(UserApiService.class)
                .fetchAlbum(userId)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<BaseData<List<OtherCenterAlbumBean>>>() {
                    @Override
                    public void onCatchNext(BaseData<List<OtherCenterAlbumBean>> value) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Starting at null means a null wrapper reaches the view as a null list
                        // instead of throwing.
                        List<OtherCenterAlbumBean> result = null;
                        if (value != null) {
                            result = value.getData();
                        }
                        // The view can receive null here, either from a null wrapper or from null
                        // data inside it.
                        getView().onFetchAlbumSuccess(result);
                    }
                });
    }
}
