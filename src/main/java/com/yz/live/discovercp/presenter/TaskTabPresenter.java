/*
 * Loads the task tab list and appends locally built tabs to it before delivery to the view. The
 * append step runs in doOnNext ahead of RemoteTransformer, so it edits the list inside the raw
 * response in place, and the DataObserver receives the extended list. The hasWatch flag and the
 * current user's info from YzUserManager decide which local tabs are added.
 */
package com.yz.live.discovercp.presenter;

import com.blankj.utilcode.util.ObjectUtils;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.DataObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.discovercp.apiservice.DiscoverApiService;
import com.yz.live.discovercp.bean.TaskTabResponseBean;
import com.yz.live.discovercp.contract.DiscoverContract;

import java.util.List;

public class TaskTabPresenter extends BasePresenter<DiscoverContract.TaskTabView> {

    public void loadTaskTabs(boolean hasWatch) {
        ServiceFactory.createService(DiscoverApiService.class).getTaskTab()
                .doOnNext(listBaseData -> {
                    // A response without a data object skips the append step and passes through to
                    // the transformers unchanged.
                    BaseData<List<TaskTabResponseBean>> listBaseData1 = listBaseData.data;
                    if (listBaseData1 == null) {
                        return;
                    }
                    // The list is edited in place, so it must be mutable; when it is null or empty
                    // nothing is added, and the view receives it as it came.
                    List<TaskTabResponseBean> listBaseData2 = listBaseData1.getData();
                    // Local tabs appended to the server list: watch (-2) and, for non-new users, treasure (-1)
                    if (ObjectUtils.isNotEmpty(listBaseData2)) {
                        if (hasWatch) {
                            TaskTabResponseBean watch = new TaskTabResponseBean();
                            watch.setTaskName("\u89c2\u64ad");
                            watch.setTaskType(-2);
                            // The watch tab is added before the treasure tab, so when both are
                            // present the order is server tabs, then watch, then treasure.
                            listBaseData2.add(watch);
                        }
                        UserInfo mineInfo = YzUserManager.getUserInfo();
                        // Missing user info is treated like a new user, so the treasure tab is
                        // left out.
                        if (mineInfo != null && !mineInfo.isNewUserFlag()) {
                            TaskTabResponseBean treasure = new TaskTabResponseBean();
                            treasure.setTaskName("\u5b9d\u7bb1");
                            treasure.setTaskType(-1);
                            listBaseData2.add(treasure);
                        }
                    }
                })
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new DataObserver<List<TaskTabResponseBean>>() {
                    @Override
                    public void onData(List<TaskTabResponseBean> bean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetTaskTabSuccess(bean);
                    }
                });
    }
}
