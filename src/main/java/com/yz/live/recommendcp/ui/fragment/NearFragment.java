/*
 * Shows a two-column grid of nearby rooms for the coordinates cached in AppCache, with a location
 * header on top and one of two empty layouts when there is nothing to list. Lazy init,
 * pull-to-refresh, the retry and reload callbacks, a granted permission and a successful
 * LocationCompletedEvent all lead to loadDataIfNetworkAvailable, which checks the network and then
 * both location permissions before asking the presenter. Without permission, or when location
 * fails, the header is removed and nearEmptyView offers a button that requests permission. When
 * both cached coordinates are zero or below, the location service is started and the list waits
 * for the event. The presenter answers through onGetNearRoomSuccess or onGetNearRoomFailure, and
 * both set the loaded and loading flags that gate tryLoadWhenReady.
 */
package com.yz.live.recommendcp.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yz.live.basiclib.utils.QCompatUtils;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.entity.LiveBean;
import com.yz.live.basicres.entity.LiveUmengEventBean;
import com.yz.live.basicres.event.LocationCompletedEvent;
import com.yz.live.basicres.event.RefreshRecommendListEvent;
import com.yz.live.basicres.helper.LocationHelper;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.RefreshFinishUtils;
import com.yz.live.basicres.utils.RouteHelper;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.recommendcp.R;
import com.yz.live.recommendcp.R2;
import com.yz.live.recommendcp.bean.NearRoomBean;
import com.yz.live.recommendcp.bean.RecommendListBean;
import com.yz.live.recommendcp.contract.RecommendContract;
import com.yz.live.recommendcp.presenter.GetNearRoomPresenterImpl;
import com.yz.live.recommendcp.ui.adapter.NearAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearFragment extends BaseFragment implements RecommendContract.GetNearRoomView {

    /**
     * Both views are assigned by NearFragment_ViewBinding from R.id.rv_hotspot and R.id.refresh,
     * and unbind sets them back to null.
     */
    @BindView(R2.id.rv_hotspot) RecyclerView rvNear;
    @BindView(R2.id.refresh) SmartRefreshLayout refreshLayout;

    private GetNearRoomPresenterImpl presenter;
    private NearAdapter adapter;
    /**
     * Inflated once by updateLocationHeader and reused. A successful load adds it as the adapter
     * header when none is present, and the permission and location-failure paths remove it.
     */
    private View locationHeader;
    /**
     * emptyView is shown when a load succeeds with no rooms. nearEmptyView is shown when a
     * location permission is missing or locating fails.
     */
    private View emptyView;
    private View nearEmptyView;
    private TextView locationText;

    private int listType;
    /**
     * Coordinates copied from AppCache by the delayed task in retryLocation.
     * onLocationCompletedEvent compares them with AppCache to skip an unchanged fix, and zeroes
     * them before reloading.
     */
    private double longitude = 0;
    private double latitude = 0;
    /**
     * Kept so that onDestroyView can cancel the posted sizing task.
     */
    private Runnable layoutRunnable;
    /**
     * loaded becomes true once any load outcome arrives, including the no-permission path. loading
     * is true from tryLoadWhenReady until a result arrives, so that method cannot start a second
     * load in between.
     */
    private boolean loaded;
    private boolean loading;
    private boolean visible;
    /**
     * Starts true and is then set from each RefreshRecommendListEvent.
     */
    private boolean isNearTab;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The stored visibility is only read by tryLoadWhenReady.
        this.visible = isVisibleToUser;
        if (visible) {
            onVisibleToUser();
        }
    }

    private void onVisibleToUser() {
    }

    /**
     * 准备好，加载数据
     */
    private void tryLoadWhenReady() {
        // All four conditions must hold: some load outcome has arrived, the page is visible, no
        // gated load is running, and tab 0 is selected. A permission granted before the first
        // outcome therefore loads nothing.
        if (loaded && visible && !loading && isNearTab) {
            // loading is set before the request, so repeated calls return early until a callback,
            // the offline branch or the permission branch clears it.
            loading = true;
            rvNear.scrollToPosition(0);
            showContentView();
            loadDataIfNetworkAvailable();
        }

    }

    @Override
    public void initBeforeCreateView() {
        super.initBeforeCreateView();
        isNearTab = true;
        // getArguments() must be non-null here. newInstance supplies an empty Bundle, so listType
        // reads as 0.
        listType = getArguments().getInt("type");
        // The presenter is created before the view, so it already exists when onInitLazyData asks
        // for rooms.
        initPresenter();
    }

    /**
     * 初始化presenter
     */
    private void initPresenter() {
        presenter = new GetNearRoomPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void loadFailedViewLogic() {
        super.loadFailedViewLogic();
        // adapter stays null until onInitView runs. The list is only cleared and redrawn when it
        // holds rows.
        if (adapter != null) {
            if (!adapter.getData().isEmpty()) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * getlayout布局
     */
    @Override
    public int getContentViewLayoutID() {
        return R.layout.recommend_fragment_hotspot;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }


    /**
     * 获取数据源，并且做业务逻辑加载数据
     */
    @Override
    public void onInitLazyData() {
        // The first load of the fragment.
        loadDataIfNetworkAvailable();
    }

    @Override
    public void onInitView() {
        // The refresh listener is attached after the adapter is created, because
        // loadRoomsByLocation dereferences the adapter.
        updateLocationHeader();
        initEmptyView();
        initRVLayoutManager();
        bindRefreshListener();
    }

    @Override
    public boolean shouldUseNoNetworkLayout() {
        return true;
    }

    @Override
    public void refreshClick() {
        super.refreshClick();
        loadDataIfNetworkAvailable();
    }

    @Override
    public void reloadLogic() {
        super.reloadLogic();
        showContentView();
        // autoRefresh fires the OnRefreshListener, which calls loadDataIfNetworkAvailable.
        refreshLayout.autoRefresh();
    }

    @Override
    public void toHelpClick() {
        super.toHelpClick();
    }

    @Override
    public boolean shouldUseLoadFailLayout() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the sizing task if it has not run yet, so it does not touch views after they are
        // destroyed.
        if (rvNear != null) {
            if (layoutRunnable != null) {
                rvNear.removeCallbacks(layoutRunnable);
            }
        }
        releasePresenter();
        // The inflated views are dropped with the fragment's view. onInitView builds new ones.
        locationHeader = null;
        emptyView = null;
        nearEmptyView = null;
    }

    /**
     * 加载数据
     */
    @SuppressLint("MissingPermission")
    private void loadDataIfNetworkAvailable() {
        if (NetworkUtils.isConnected()) {
            refreshLayout.setVisibility(View.VISIBLE);
            // llNoNetwork and llLoadFail are inherited from BaseFragment.
            llNoNetwork.setVisibility(View.GONE);
            loadRoomsByLocation();
        } else {
            refreshLayout.setVisibility(View.GONE);
            llNoNetwork.setVisibility(View.VISIBLE);
            // Only loading is cleared offline, so loaded keeps its earlier value.
            loading = false;
        }
    }

    /**
     * 根据定位信息加载附近主播列表
     */
    private void loadRoomsByLocation() {
        // Both coarse and fine location must be granted. If either is missing, the permission
        // empty view is shown instead of a request.
        if (!QCompatUtils.hasPermission("android.permission.ACCESS_COARSE_LOCATION") || !QCompatUtils.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {//没有权限
            if (adapter.getHeaderLayoutCount() != 0) {
                adapter.removeAllHeaderView();
            }
            // Setting loaded here lets tryLoadWhenReady pass its gate after the user grants
            // permission from nearEmptyView.
            loaded=true;
            loading = false;
            RefreshFinishUtils.finishRefreshSafely(refreshLayout, false);
            adapter.setEmptyView(nearEmptyView);
        } else {
            YzLogUtils.log("AppCache.getLatitude() <= 0 && AppCache.getLongitude() <= 0"+AppCache.getLatitude()+"<= 0 &&"+AppCache.getLongitude());
            YzLogUtils.log(""+AppCache.getNickname());
            // Coordinates of zero or below mean there is no fix yet. Once the location service
            // reports a result, onLocationCompletedEvent reloads. Until then, loading stays as it
            // was.
            if (AppCache.getLatitude() <= 0 && AppCache.getLongitude() <= 0) {
                LocationHelper.getInstance().startLocationService();
            } else {
                // If the header text is blank, another location run is scheduled while the rooms
                // for the current coordinates are requested.
                retryLocation();
                // Longitude is passed first and latitude second, both converted to strings by
                // concatenation.
                presenter.getNearRoom(AppCache.getLongitude() + "", AppCache.getLatitude() + "");
            }
        }

    }

    @Override
    public void onGetNearRoomSuccess(List<NearRoomBean> beans) {
        showContentView();
        RefreshFinishUtils.finishRefreshSafely(refreshLayout, true);
        loaded = true;
        loading=false;
        int length;
        // A null list is handled the same way as an empty one.
        if (beans == null) {
            length = 0;
        } else {
            length = beans.size();
        }
        // The header may have been removed on the permission or failure path, so it is added back
        // only when none is present, which avoids duplicates.
        if (adapter.getHeaderLayoutCount() == 0) {
            adapter.addHeaderView(locationHeader);
        }
        if (length > 0) {
            adapter.setNewInstance(beans);
            adapter.notifyDataSetChanged();
        } else {
            // setHeaderWithEmptyEnable keeps the location header above the empty view that
            // updateEmptyLayoutHeight installs.
            clearAdapterData();
            updateEmptyLayoutHeight();
        }
    }

    @Override
    public void onGetNearRoomFailure() {
        RefreshFinishUtils.finishRefreshSafely(refreshLayout, false);
        // The refresh layout is hidden so that the base failure layout can take its place.
        refreshLayout.setVisibility(View.GONE);
        loadFailedViewLogic();
        loaded=true;
        loading=false;
    }

    /**
     * 释放p层
     */
    private void releasePresenter() {
        PresenterUtils.releasePresenter(presenter);
    }

    /**
     * 显示内容布局，隐藏加载失败布局
     */
    private void showContentView() {
        // With no activity the fragment is detached, so the views are left untouched.
        if (getActivity() == null) {
            return;
        }
        if (refreshLayout.getVisibility() != View.VISIBLE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if (llLoadFail.getVisibility() != View.GONE) {
            llLoadFail.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化空布局
     */
    private void initEmptyView() {
        // Inflating against the parent without attaching gives each view LayoutParams, which the
        // sizing code below reads and changes.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, (ViewGroup) refreshLayout.getParent(), false);
        nearEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.recommend_near_empty_layout, (ViewGroup) refreshLayout.getParent(), false);
        TextView emptyText = emptyView.findViewById(R.id.tv_empty);
        emptyText.setText(R.string.no_near);

        // Posted so the height is read after rvNear has been laid out. emptyView is then sized to
        // rvNear's height minus SizeUtils.dp2px(38).
        layoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (emptyView != null) {
                    ViewGroup.LayoutParams params = emptyView.getLayoutParams();
                    params.height = rvNear.getHeight() - SizeUtils.dp2px(38);
                    emptyView.setLayoutParams(params);
                }
            }
        };
        rvNear.post(layoutRunnable);

        TextView startLocationSetting = nearEmptyView.findViewById(R.id.tv_start_permission);
        // The button in nearEmptyView starts the runtime request for both location permissions.
        startLocationSetting.setOnClickListener(v -> requestLocationPermission());
    }

    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        // Only the granted case is handled here. It goes through the gate in tryLoadWhenReady
        // rather than loading directly.
        QCompatUtils.requestPermissions(this, new QCompatUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                tryLoadWhenReady();
            }
        }, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * 初始化RecyclerView布局管理
     */
    private void initRVLayoutManager() {
        rvNear.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new NearAdapter();
        // Lets the header and the empty view show together.
        adapter.setHeaderWithEmptyEnable(true);
        // The lambda parameter shadows the field, so this.adapter is used to reach the list.
        adapter.setOnItemClickListener((adapter, view, position) -> routeToRoomList(this.adapter.getData(), position));
        rvNear.setAdapter(adapter);
    }

    @SuppressLint("CheckResult")
    private void bindRefreshListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadDataIfNetworkAvailable();
            }
        });
    }

    /**
     * Builds one LiveUmengEventBean per room in list order, so pos indexes the same room in the
     * player list. Each NearRoomBean is read as a RecommendListBean, and the channel is
     * tabTitleNearby.
     */
    private void routeToRoomList(List<NearRoomBean> roomBeans, int pos) {
        List<LiveBean> lives = new ArrayList<>();
        for (RecommendListBean bean : roomBeans) {
            LiveUmengEventBean umengBean = new LiveUmengEventBean();
            umengBean.setBigBg(bean.getBigImageOriginal());
            umengBean.setAnchorName(bean.getNickName());
            umengBean.setRoomId(bean.getId() + "");
            umengBean.setFromChannel(RecommendFragment.tabTitleNearby);
            lives.add(umengBean);
        }
        RouteHelper.openLivePlayerList(lives, pos);
    }

    /**
     * 更新空布局高度
     */
    private void updateEmptyLayoutHeight() {
        // Resizes the adapter's empty container only if it already has LayoutParams. If rvNear has
        // not been measured (height 0), the change is deferred with post. Otherwise it is applied
        // only when no positive height is set yet. Example: rvNear at 1200 px and 38 dp equal to
        // 114 px at density 3 gives 1086 px.
        if (adapter.getEmptyLayout() != null && adapter.getEmptyLayout().getLayoutParams() != null) {
            View empty = adapter.getEmptyLayout();
            ViewGroup.LayoutParams params = empty.getLayoutParams();
            if (rvNear.getHeight() <= 0) {//手机显示前是0
                rvNear.post(() -> {
                    params.height = rvNear.getHeight() - SizeUtils.dp2px(38);
                    empty.setLayoutParams(params);
                });
            } else {
                if (params.height <= 0) {
                    params.height = rvNear.getHeight() - SizeUtils.dp2px(38);
                    empty.setLayoutParams(params);
                }
            }
        }
        // 设置空布局
        adapter.setEmptyView(emptyView);
    }

    /**
     * 绑定header
     */
    private void updateLocationHeader() {
        YzLogUtils.log("AppCache.getProvinceAndCity()" + AppCache.getNickname());
        // The header is inflated on the first call only. Later calls just refresh its text.
        if (locationHeader == null) {
            locationHeader = LayoutInflater.from(getContext()).inflate(R.layout.recommend_header_location, (ViewGroup) refreshLayout.getParent(), false);
            locationText = (TextView) locationHeader.findViewById(R.id.tv_location);
        }
        // The header text is taken from AppCache.getNickname().
        locationText.setText(AppCache.getNickname());
    }

    /**
     * 定位完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationCompletedEvent(LocationCompletedEvent event) {
        // A code of 200 counts as success, and any other code takes the failure branch.
        if (event.getCode() == 200) {//定位成功
            updateLocationHeader();
            // If the snapshot is non-zero and equal to the cached fix, for example (10.5, 20.25)
            // on both sides, nothing is requested and only the blank-text retry runs.
            if (latitude != 0 && longitude != 0
                    && AppCache.getLongitude() == longitude && AppCache.getLatitude() == latitude) {
                //定位的位置没有变化
                retryLocation();
                return;
            }
            // The snapshot is cleared so that the next event is not treated as unchanged.
            longitude = 0;
            latitude = 0;
            loadDataIfNetworkAvailable();
        } else {
            // Failure mirrors the no-permission path: a toast, no header, flags reset, the refresh
            // finished as failed, and nearEmptyView shown.
            ToastUtils.showToast("请检查定位服务或GPS是否打开");
            if (adapter.getHeaderLayoutCount() != 0) {
                adapter.removeAllHeaderView();
            }
            loaded=true;
            loading=false;
            RefreshFinishUtils.finishRefreshSafely(refreshLayout, false);
            adapter.setEmptyView(nearEmptyView);
        }
    }

    /**
     * 位置信息为空时隔0.5秒再次定位
     */
    private void retryLocation() {
        // Retries only while the cached location text is blank after trimming. After 500 ms it records
        // the current coordinates and restarts the location service.
        String location = AppCache.getNickname();
        if (location == null || TextUtils.isEmpty(location.trim())) {
            // The task is posted on locationText, so updateLocationHeader must already have
            // created the header.
            locationText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    longitude = AppCache.getLongitude();
                    latitude = AppCache.getLatitude();
                    LocationHelper.getInstance().startLocationService();
                }
            }, 500);
        }
    }

    /**
     * 记录当前选中的是否为第一个tab
     */
    @Subscribe
    public void onRefreshRecommendListEvent(RefreshRecommendListEvent event) {
        // Only tab index 0 enables tryLoadWhenReady.
        isNearTab = event.getSelectedTab() == 0;
    }

    /**
     * The empty Bundle keeps getArguments() non-null in initBeforeCreateView.
     */
    public static NearFragment newInstance() {
        Bundle args = new Bundle();
        NearFragment fragment = new NearFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void clearAdapterData() {
        if (adapter != null) {
            // Skips the redraw when the list is already empty.
            if (!adapter.getData().isEmpty()) {

                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        }
    }
}
