/*
 * Shows the user's equipment for one category as a list with group title rows, and lets the user
 * rename an item or change whether it is in use. The category type comes from the arguments set by
 * newInstance, falling back to saved state, and is fixed before onInitView builds the adapter and
 * requests userEquipList(type). The response groups are merged by buildEquipList, or used as is
 * for TYPE_EFFECT, and fed to the adapter. An empty result shows a type-specific empty view
 * instead. Rename and use changes are sent to the server and, only on success, patched into the
 * adapter's own data list, redrawing just the affected rows.
 */
package com.yz.live.discovercp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.discovercp.R;
import com.yz.live.discovercp.R2;
import com.yz.live.discovercp.apiservice.DiscoverApiService;
import com.yz.live.discovercp.bean.EquipResponseBean;
import com.yz.live.discovercp.ui.adapter.EquipMedalAdapter;
import com.yz.live.discovercp.ui.widget.ChangeEquipNameDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EquipItemFragment extends BaseFragment {

    /**
     * Each value is sent to userEquipList and picks the empty-view text. A type of 0 means none
     * was supplied, and then no empty-view text is chosen.
     */
    public static final int TYPE_MEDAL = 1;
    public static final int TYPE_PENDANT = 2;
    public static final int TYPE_MOUNTS = 3;
    public static final int TYPE_EFFECT = 4;

    @BindView(R2.id.rv_item_equip)
    RecyclerView rvItemEquip;

    /**
     * Set once in onCreate and read by the adapter constructor, the list request and
     * updateEmptyView.
     */
    private int type;
    private EquipMedalAdapter adapter;
    /**
     * Built on the first rename tap and reused afterwards, so its change listener is attached only
     * once.
     */
    private ChangeEquipNameDialog changeNameDialog;
    /**
     * Inflated and labelled on the first empty result, then reused by later calls.
     */
    private View emptyView;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.discover_fragment_equip_item_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
        }
        // Saved state is consulted only when the arguments gave no type (0).
        if (type == 0 && savedInstanceState != null) {
            type = savedInstanceState.getInt("type", 0);
        }
    }

    @Override
    public void onInitView() {
        // The adapter is created with the type that onCreate has already resolved, before the
        // request below can deliver data to it.
        adapter = new EquipMedalAdapter(type);
        rvItemEquip.setLayoutManager(new LinearLayoutManager(getContext()));
        rvItemEquip.setAdapter(adapter);
        // The adapter hands over the tapped bean, and requestUse2 sends that bean's current
        // isInUse value.
        adapter.setChangeUseListener(this::requestUse2);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Only the rename view reacts. The context check skips the tap when the fragment has
            // no context to build the dialog with.
            if (view.getId() == R.id.tv_change_medal_name && getContext() != null) {
                if (changeNameDialog == null) {
                    changeNameDialog = new ChangeEquipNameDialog(getContext());
                    changeNameDialog.setChangeListener((equipId, userDefineEquipName) -> requestChangeName(equipId, userDefineEquipName));
                }
                // Rebinding on every tap makes the reused dialog show the item at the tapped
                // position.
                changeNameDialog.bindEquip((EquipResponseBean.EquipBean) adapter1.getItem(position));
                changeNameDialog.show();
            }
        });
        // Loads the list when the view is set up. The result either replaces the adapter data or
        // shows the empty view.
        ServiceFactory.createService(DiscoverApiService.class)
                .userEquipList(type)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(this))
                .subscribe(new ToastObserver<EquipResponseBean>() {
                    @Override
                    public void onCatchNext(EquipResponseBean response) throws Exception {
                        if (response == null) {
                            updateEmptyView();
                        } else {
                            // A missing group becomes an empty list, so buildEquipList never
                            // sees null.
                            List<EquipResponseBean.EquipBean> noblityEquipList = response.getNobilityEquipUserVoList() == null ?
                                    new ArrayList<>() : response.getNobilityEquipUserVoList();
                            List<EquipResponseBean.EquipBean> allPlatformList = response.getAllPlatform() == null ?
                                    new ArrayList<>() : response.getAllPlatform();
                            List<EquipResponseBean.AnchorUnicEquipBean> anchorUnicEquipBeanList = response.getEquipUserForActorVOList() == null ?
                                    new ArrayList<>() : response.getEquipUserForActorVOList();
                            List<EquipResponseBean.EquipBean> partyEquipList = response.getPartyEquipUserVoList() == null ?
                                    new ArrayList<>() : response.getPartyEquipUserVoList();
                            List<EquipResponseBean.EquipBean> vipEquipList = response.getVipEquipUserVoList() == null ?
                                    new ArrayList<>() : response.getVipEquipUserVoList();
                            // TYPE_EFFECT shows allPlatformList alone, with no title rows.
                            // Every other type gets the grouped list with titles. The empty
                            // view is shown when the resulting list has no rows.
                            List<EquipResponseBean.EquipBean> equipList = type == TYPE_EFFECT ? allPlatformList : buildEquipList(noblityEquipList, allPlatformList, anchorUnicEquipBeanList, partyEquipList, vipEquipList);
                            // For example, a medal response with one party item and nothing else
                            // gives two rows (party title, item), so the list is shown. All groups
                            // empty gives zero rows and the empty view.
                            if (equipList.size() > 0) {
                                adapter.setNewInstance(equipList);
                                adapter.notifyDataSetChanged();
                            } else {
                                updateEmptyView();
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                    }
                });
    }

    /**
     * Left empty because loading starts in onInitView.
     */
    @Override
    public void onInitLazyData() {

    }

    /**
     * 装备类型
     */
    @IntDef({TYPE_MEDAL, TYPE_PENDANT, TYPE_MOUNTS, TYPE_EFFECT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EquipItemType {

    }

    /**
     * Stores the type under the "type" key that onCreate reads back from the arguments.
     */
    public static EquipItemFragment newInstance(@EquipItemType int type) {
        EquipItemFragment fragment = new EquipItemFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 按分组拼接列表，每组前插入一个标题项
     */
    private List<EquipResponseBean.EquipBean> buildEquipList(List<EquipResponseBean.EquipBean> noblityEquipList,
                                                             List<EquipResponseBean.EquipBean> allPlatformList,
                                                             List<EquipResponseBean.AnchorUnicEquipBean> anchorUnicEquipBeanList,
                                                             List<EquipResponseBean.EquipBean> partyEquipList,
                                                             List<EquipResponseBean.EquipBean> vipEquipList) {
        // Groups are appended in a fixed order: party, nobility, vip, all-platform, then one group
        // per anchor. Each non-empty group is preceded by a title row. Titles are inserted at
        // index 0 of the caller's lists, so those lists are modified. Example: party [a, b], vip
        // [c], an anchor with an empty nickname, actorId 7 and items [d] gives [party title, a, b,
        // vip title, c, "7", d].
        List<EquipResponseBean.EquipBean> unicAllPlatformEquipList = new ArrayList<>();
        if (partyEquipList.size() > 0) {
            EquipResponseBean.EquipBean noblityTitle = new EquipResponseBean.EquipBean();
            noblityTitle.setTitle(getResources().getString(R.string.party_room));
            partyEquipList.add(0, noblityTitle);
            unicAllPlatformEquipList.addAll(partyEquipList);
        }
        if (noblityEquipList.size() > 0) {
            EquipResponseBean.EquipBean noblityTitle = new EquipResponseBean.EquipBean();
            noblityTitle.setTitle(getResources().getString(R.string.guizu_room));
            noblityEquipList.add(0, noblityTitle);
            unicAllPlatformEquipList.addAll(noblityEquipList);
        }
        if (vipEquipList.size() > 0) {
            EquipResponseBean.EquipBean noblityTitle = new EquipResponseBean.EquipBean();
            noblityTitle.setTitle(getResources().getString(R.string.vip_room));
            vipEquipList.add(0, noblityTitle);
            unicAllPlatformEquipList.addAll(vipEquipList);
        }
        if (allPlatformList.size() > 0) {
            EquipResponseBean.EquipBean platformTitle = new EquipResponseBean.EquipBean();
            platformTitle.setTitle(getResources().getString(R.string.pool_room));
            allPlatformList.add(0, platformTitle);
            unicAllPlatformEquipList.addAll(allPlatformList);
        }
        if (anchorUnicEquipBeanList.size() > 0) {
            for (EquipResponseBean.AnchorUnicEquipBean anchor : anchorUnicEquipBeanList) {
                // An anchor with a null or empty item list adds no title and no rows.
                if (anchor.getEquipUserVOList() != null && anchor.getEquipUserVOList().size() > 0) {
                    EquipResponseBean.EquipBean title = new EquipResponseBean.EquipBean();
                    // A null or empty nickname falls back to the actor id as text.
                    title.setTitle(TextUtils.isEmpty(anchor.getNickName()) ? String.valueOf(anchor.getActorId()) :
                            anchor.getNickName());
                    unicAllPlatformEquipList.add(title);
                    unicAllPlatformEquipList.addAll(anchor.getEquipUserVOList());
                }
            }
        }
        return unicAllPlatformEquipList;
    }

    private void updateEmptyView() {
        if (emptyView == null) {
            // Inflating against the list's parent gives the view proper layout params.
            // attachToRoot is false because the adapter places it.
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout,
                    (ViewGroup) rvItemEquip.getParent(), false);
            TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
            switch (type) {
                case TYPE_MEDAL:
                    tvEmpty.setText(R.string.discover_no_medal);
                    break;
                case TYPE_MOUNTS:
                    tvEmpty.setText(R.string.discover_no_mounts);
                    break;
                case TYPE_PENDANT:
                    tvEmpty.setText(R.string.discover_no_pendant);
                    break;
                case TYPE_EFFECT:
                    tvEmpty.setText(R.string.discover_no_effect_id);
                    break;
            }
        }
        // Called on every empty result; the cached view is handed to the adapter again each time.
        adapter.setEmptyView(emptyView);
    }

    /**
     * Sends the id as a long under "equipUserId". On success, every row whose id equals equipId
     * takes the new name and is redrawn. On failure, nothing changes locally.
     */
    private void requestChangeName(long equipId, String userDefineEquipName) {
        YzLogUtils.log("---》requestChangeName(long equipId, String userDefineEquipName) ");
        Map<String, Object> map = new HashMap<>();
        map.put("equipUserId", equipId);
        map.put("userDefineEquipName", userDefineEquipName);
        ServiceFactory.createService(DiscoverApiService.class)
                .changeUserDefineEquipName(map)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(this))
                .subscribe(new ToastObserver<BaseResponse.ErrorResponse>() {
                    @Override
                    public void onCatchNext(BaseResponse.ErrorResponse response) throws Exception {
                        // Edits the adapter's own data list in place, so notifyItemChanged is
                        // enough to redraw.
                        List<EquipResponseBean.EquipBean> equipBeans = adapter.getData();
                        for (int index = 0; index < equipBeans.size(); index++) {
                            if (equipBeans.get(index).getId() == equipId) {
                                equipBeans.get(index).setUserDefineEquipName(userDefineEquipName);
                                adapter.notifyItemChanged(index);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                    }
                });
    }

    /**
     * 提交装备的使用状态
     */
    private void requestUse2(EquipResponseBean.EquipBean equipBean) {
        YzLogUtils.log("---》 requestUse(EquipResponseBean.EquipBean equipBean)");
        Map<String, Object> map = new HashMap<>();
        map.put("equipUserId", equipBean.getId() + "");
        map.put("useStatus", equipBean.isInUse());
        ServiceFactory.createService(DiscoverApiService.class)
                .changeEquip(map)
                .compose(new RemoteTransformer<BaseResponse.ErrorResponse>())
                .compose(new LifeCycleTransformer<>(this))
                .subscribe(new ToastObserver<BaseResponse.ErrorResponse>() {
                    @Override
                    public void onCatchNext(BaseResponse.ErrorResponse entity) throws Exception {
                        changeItemChecked2(equipBean);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                    }
                });
    }

    /**
     * 同一范围、同一主播下只保留当前装备为使用中
     */
    private void changeItemChecked2(EquipResponseBean.EquipBean checkedEquipBean) {
        YzLogUtils.log("---》 changeItemChecked(EquipResponseBean.EquipBean item)");
        // Turning an item off needs no other row changed, so only an item now in use triggers the
        // scan.
        if (!checkedEquipBean.isInUse()) {
            return;
        }
        List<EquipResponseBean.EquipBean> equipBeans = adapter.getData();
        for (int index = 0; index < equipBeans.size(); index++) {
            // A row is switched off only if it has the same non-null scope and the same actor id,
            // is a different item, and is currently in use. Example: checking A (scope s, actor 1)
            // turns off in-use B (scope s, actor 1) but not C (scope t). A checked bean with a
            // null scope matches nothing.
            if (checkedEquipBean.getEquipScope() != null && checkedEquipBean.getEquipScope()
                    .equals(equipBeans.get(index).getEquipScope())&& checkedEquipBean.getActorId()==equipBeans.get(index).getActorId() && checkedEquipBean.getId() !=
                    equipBeans.get(index).getId() &&
                    equipBeans.get(index).isInUse()) {
                equipBeans.get(index).setInUse(false);
                adapter.notifyItemChanged(index);
            }
        }
    }

}
