/*
 * Loads every hobby tag group from the server, restores the tags the caller had selected, and
 * saves a new selection. loadHobbyTagsWithSelection maps the response into a two-element array:
 * the tag list, and a map from group type to the selected ids found in that group. The array then
 * goes through SchedulerTransformer and a view-bound LifeCycleTransformer to the HobbyEditView,
 * and errors on this path are swallowed. saveHobby2 posts the request bean through
 * RemoteTransformer and notifies the view once the server accepts it.
 */
package com.yz.live.usercp.presenter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ObjectUtils;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.entity.HobbyBean;
import com.yz.live.basicres.entity.HobbyListBean;
import com.yz.live.basicres.entity.HobbyListRequestBean;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.net.transformer.SchedulerTransformer;
import com.yz.live.usercp.apiservice.UserApiService;
import com.yz.live.usercp.contract.UserContract;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HobbyEditPresenter extends BasePresenter<UserContract.HobbyEditView> {


    /**
     * 加载所有标签 并 还原之前选中的tag
     */
    @SuppressLint("CheckResult")
    public void loadHobbyTagsWithSelection(ArrayList<Integer> selectedIds) {
        // No RemoteTransformer here: the map step reads response.data itself, so the response is
        // not checked before the tags are matched.
        ServiceFactory.createService(UserApiService.class).fetchAllHobbyTagList()
                .map(new Function<BaseResponse<BaseData<List<HobbyListBean>>>, Object[]>() {
                    @Override
                    public Object[] apply(@NonNull BaseResponse<BaseData<List<HobbyListBean>>> response) throws Exception {
                        // Either a null data wrapper or a null inner list yields a null payload;
                        // the restore step is skipped, and the view receives a null list and a
                        // null map.
                        List<HobbyListBean> payload = response.data == null ? null : response.data.getData();
                        // Created lazily, so it stays null when no selected id matches; the view
                        // must accept a null selection map.
                        Map<String, Set<Integer>> map = null;
                        //还原tag逻辑:
                        if (ObjectUtils.isNotEmpty(selectedIds) && ObjectUtils.isNotEmpty(payload)) {
                            // Matching works on a copy, so the caller's list is not modified.
                            // Example: selectedIds [5, 9], group type A holding tags 5 and 6,
                            // group type B holding tag 9; tags 5 and 9 get setSelected(true), the
                            // map becomes {A: {5}, B: {9}}, and the copy ends empty.
                            ArrayList<Integer> copySelectedIds = new ArrayList<>(selectedIds);
                            for (HobbyListBean hobbyListBean : payload) {
                                List<HobbyBean> hobbyList = hobbyListBean.getHobbyList();
                                if (ObjectUtils.isNotEmpty(hobbyList)) {
                                    for (HobbyBean hobbyBean : hobbyList) {
                                        // A fresh iterator per tag scans only the ids not yet
                                        // matched. The break stops at the first equal id, so a
                                        // duplicate in selectedIds stays in the copy and can match
                                        // a later tag with the same id.
                                        Iterator<Integer> iterator = copySelectedIds.iterator();
                                        while (iterator.hasNext()) {
                                            int id = iterator.next();
                                            if (hobbyBean.getId() == id) {
                                                if (map == null) {
                                                    map = new HashMap<>();
                                                }
                                                // Groups are keyed by getType(); two groups with the
                                                // same type share one set.
                                                Set<Integer> set = map.get(hobbyListBean.getType());
                                                if (set == null) {
                                                    set = new HashSet<>();
                                                    map.put(hobbyListBean.getType(), set);
                                                }
                                                // The tag object inside the payload is flagged, so
                                                // the list sent to the view already carries the
                                                // selection alongside the map.
                                                hobbyBean.setSelected(true);
                                                set.add(hobbyBean.getId());
                                                // Removing through the iterator avoids a
                                                // ConcurrentModificationException and shortens the
                                                // scans for later tags.
                                                iterator.remove();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                        }
                        // One untyped array carries both results in a single emission; the
                        // subscriber casts index 0 to the list and index 1 to the map, so the
                        // order here must match.
                        return new Object[]{payload, map};
                    }
                })
                .compose(SchedulerTransformer.create())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new Consumer<Object[]>() {
                    @Override
                    public void accept(Object[] objects) throws Exception {
                        UserContract.HobbyEditView hobbyView = getView();
                        // A null check takes the place of isViewAttached; the view may be gone
                        // when the result arrives.
                        if (hobbyView != null) {
                            hobbyView.onFetchAllHobbyTagList((List<HobbyListBean>) objects[0], (Map<String, Set<Integer>>) objects[1]);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Any failure, whether a network error or an exception thrown during mapping,
                    // ends here, and the view gets no callback at all.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //error ignored
                    }
                });
    }


    /**
     * 保存当前用户所选标签
     */
    public void saveHobby2(HobbyListRequestBean requestBean) {
        // Only success is handled here; failures fall to the ToastObserver's own onError, because
        // it is not overridden.
        ServiceFactory.createService(CommonApiService.class).saveHobby(requestBean)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<NoDataResponse>() {
                    @Override
                    public void onCatchNext(NoDataResponse hobbyResponseBean) throws Exception {
                        UserContract.HobbyEditView hobbyView = getView();
                        if (hobbyView != null) {
                            // Success is reported only if a view is still present; the
                            // NoDataResponse itself is not read.
                            hobbyView.onSaveHobbySuccess();
                        }
                    }
                });
    }

}
