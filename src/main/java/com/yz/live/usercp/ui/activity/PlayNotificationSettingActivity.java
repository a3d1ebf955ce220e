/*
 * Shows notification settings: a header with a do-not-disturb switch and an open-all switch, above
 * a list of anchors that each have their own reminder toggle. Five presenters are created in
 * initVariables and detached in onDestroy. Each one handles one request and reports through the
 * matching success or failure callback below. doRequestData asks for the open count, the two
 * global flags and the anchor list. The arrival of the global flags enables the two header tap
 * areas. Clicks send a request carrying the flipped value, and only success callbacks change the
 * stored flags, the switches, a row or the count. Failure callbacks do nothing.
 */
package com.yz.live.usercp.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.kyleduo.switchbutton.SwitchButton;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.aop.TrackPointAspect;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.bean.AnchorNotificationRequestBean;
import com.yz.live.usercp.bean.AnchorNotificationResponseBean;
import com.yz.live.usercp.bean.NotificationAllSettingRequestBean;
import com.yz.live.usercp.bean.NotificationAllSettingResponseBean;
import com.yz.live.usercp.bean.NotificationAllStatusRequestBean;
import com.yz.live.usercp.bean.NotificationAllStatusResponseBean;
import com.yz.live.usercp.bean.NotificationNumRequestBean;
import com.yz.live.usercp.bean.NotificationNumResponseBean;
import com.yz.live.usercp.bean.UpdateSingleNotificationRequestBean;
import com.yz.live.usercp.bean.UpdateSingleNotificationResponseBean;
import com.yz.live.usercp.contract.UserContract;
import com.yz.live.usercp.presenter.AnchorNotificationListPresenterImpl;
import com.yz.live.usercp.presenter.GetNotificationNumPresenterImpl;
import com.yz.live.usercp.presenter.NotificationAllSettingPresenterImpl;
import com.yz.live.usercp.presenter.NotificationAllStatusPresenterImpl;
import com.yz.live.usercp.presenter.UpdateSingleNotificationPresenterImpl;
import com.yz.live.usercp.ui.adapter.AnchorNotificationAdapter;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PlayNotificationSettingActivity extends BaseActivity implements UserContract.GetNotificationNumView,
        UserContract.UpdateSingleNotificationView, UserContract.AnchorNotificationListView, UserContract.NotificationAllSettingView,
        UserContract.NotificationAllStatusView{

    @BindView(R2.id.view_status)
    public View viewStatus;
    @BindView(R2.id.rv_anchor)
    public RecyclerView rvAnchor;

    /**
     * 列表
     */
    public List<AnchorNotificationResponseBean.DatasBean> dataList;
    public AnchorNotificationAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * The header views are found in initHeaderView rather than bound by id, because they live in a
     * layout inflated at runtime.
     */
    public View headerView;
    public SwitchButton notDisturbSwitch;
    public SwitchButton allOpenSwitch;
    public TextView openNumHint;
    public View notDisturbView;
    public View openAllView;
    /**
     * The number of open notifications. It is set from the server count, then moved by one on each
     * single-toggle success, and it never goes below zero.
     */
    public int notificationNum;

    public GetNotificationNumPresenterImpl getNotificationNumPresenter;
    public UpdateSingleNotificationPresenterImpl updateSinglePresenter;
    public AnchorNotificationListPresenterImpl anchorListPresenter;
    public NotificationAllSettingPresenterImpl allSettingPresenter;
    public NotificationAllStatusPresenterImpl allStatusPresenter;


    /**
     * Inflates the header with rvAnchor as parent only for layout params, without attaching it.
     * Both tap areas start disabled until onGetNotificationAllStatusSuccess, so no global setting
     * request goes out before the stored flags match the server.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.user_notification_header, rvAnchor, false);
        notDisturbSwitch = headerView.findViewById(R.id.sb_not_disturb);
        allOpenSwitch = headerView.findViewById(R.id.sb_open_all);
        notDisturbView = headerView.findViewById(R.id.view_not_disturb);
        openAllView = headerView.findViewById(R.id.view_open_all);
        openNumHint = headerView.findViewById(R.id.tv_open_num_hint);
        notDisturbView.setEnabled(false);
        openAllView.setEnabled(false);
    }

    /**
     * Each presenter gets this activity as its view, so results arrive in the callbacks below.
     * They must exist before doRequestData and initListeners use them.
     */
    private void initPresenters() {
        getNotificationNumPresenter = new GetNotificationNumPresenterImpl();
        getNotificationNumPresenter.attachView(this);
        updateSinglePresenter = new UpdateSingleNotificationPresenterImpl();
        updateSinglePresenter.attachView(this);
        anchorListPresenter = new AnchorNotificationListPresenterImpl();
        anchorListPresenter.attachView(this);
        allSettingPresenter = new NotificationAllSettingPresenterImpl();
        allSettingPresenter.attachView(this);
        allStatusPresenter = new NotificationAllStatusPresenterImpl();
        allStatusPresenter.attachView(this);
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(viewStatus).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_activity_play_notification_setting;
    }

    @Override
    public String getToolbarTitleText() {
        return getResources().getString(R.string.kaibo_tixing);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The header tap areas take the clicks, not the switches. The switches are only set from
        // server replies.
        notDisturbView.setOnClickListener(new View.OnClickListener() {
            // Describes this onClick execution for the tracking aspect
            private final JoinPoint.StaticPart clickPart;

            {
                // The static part of the join point is built once per listener instance and reused
                // for every click.
                Factory factory = new Factory("PlayNotificationSettingActivity.java", getClass());
                clickPart = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.yz.live.usercp.ui.activity.PlayNotificationSettingActivity$1",
                                "android.view.View", "v", "", "void"), 145);
            }

            @Override
            public void onClick(View v) {
                // The finally block reports each click to TrackPointAspect even when the request
                // call throws.
                JoinPoint point = Factory.makeJP(clickPart, this, this, v);
                try {
                    // Flips do-not-disturb and resends the current open-all flag unchanged, both
                    // read from YzUserManager. The switch only moves once
                    // onNotificationSettingSuccess applies the server's answer.
                    allSettingPresenter.notificationAllSetting(new NotificationAllSettingRequestBean(YzUserManager.getUid(), !YzUserManager.isNotDisturb(), YzUserManager.isAllNotificationOpen()));
                } finally {
                    TrackPointAspect.aspectOf().afterTrackPoint(point);
                }
            }
        });
        openAllView.setOnClickListener(new View.OnClickListener() {
            // Describes this onClick execution for the tracking aspect
            private final JoinPoint.StaticPart clickPart;

            {
                Factory factory = new Factory("PlayNotificationSettingActivity.java", getClass());
                clickPart = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.yz.live.usercp.ui.activity.PlayNotificationSettingActivity$2",
                                "android.view.View", "v", "", "void"), 152);
            }

            @Override
            public void onClick(View v) {
                JoinPoint point = Factory.makeJP(clickPart, this, this, v);
                try {
                    // The mirror of the do-not-disturb click: open-all is flipped and
                    // do-not-disturb is resent as stored.
                    allSettingPresenter.notificationAllSetting(new NotificationAllSettingRequestBean(YzUserManager.getUid(), YzUserManager.isNotDisturb(), !YzUserManager.isAllNotificationOpen()));
                } finally {
                    TrackPointAspect.aspectOf().afterTrackPoint(point);
                }
            }
        });
        // Dereferences adapter and the header views, so initViews must already have run.
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
            AnchorNotificationResponseBean.DatasBean data = adapter.getData().get(position);
            // Only taps on a row's cover view count. The request asks for the opposite of the
            // row's current reminder flag and carries the position, so the reply can find the row
            // again.
            if (view.getId() == R.id.view_cover) {
                updateSinglePresenter.updateSingleNotification(new UpdateSingleNotificationRequestBean(YzUserManager.getUid(), data.getActorId(),
                        !data.isRecvRemind()), position);
            }
        });
    }

    @Override
    public void doRequestData() {
        super.doRequestData();
        // All three requests use the current uid. Each reply updates only its own part of the
        // screen, so the replies may arrive in any order.
        getNotificationNumPresenter.getNotificationNum(new NotificationNumRequestBean(YzUserManager.getUid()));
        allStatusPresenter.getNotificationAllStatus(new NotificationAllStatusRequestBean(YzUserManager.getUid()));
        anchorListPresenter.getAnchorNotificationList(new AnchorNotificationRequestBean(YzUserManager.getUid()));
    }

    @Override
    public void initVariables() {
        initPresenters();
    }

    @Override
    public void initViews() {
        dataList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        adapter = new AnchorNotificationAdapter();
        rvAnchor.setLayoutManager(layoutManager);
        // Zero durations and disabled change animations make notifyItemChanged redraw a toggled
        // row in place instead of cross-fading it.
        rvAnchor.getItemAnimator().setAddDuration(0);
        rvAnchor.getItemAnimator().setChangeDuration(0);
        rvAnchor.getItemAnimator().setMoveDuration(0);
        rvAnchor.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) rvAnchor.getItemAnimator()).setSupportsChangeAnimations(false);
        // The header is inflated against rvAnchor, so rvAnchor must already be bound. The header
        // is then added once the adapter is set.
        initHeaderView();
        rvAnchor.setAdapter(adapter);
        adapter.addHeaderView(headerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with initPresenters: every presenter attached there is passed for detaching here.
        detachPresenters();
    }

    @Override
    public void onGetNotificationNumSuccess(NotificationNumResponseBean bean) {
        // The count fills the placeholder of the hint string and is kept in notificationNum for
        // later local updates.
        openNumHint.setText(String.format(getString(R.string.user_open_all_notification_hint), bean.getCount()));
        notificationNum = bean.getCount();
    }

    @Override
    public void onGetNotificationNumFailure(int code, String message) {

    }

    @Override
    public void onUpdateSingleNotificationSuccess(UpdateSingleNotificationResponseBean bean, int position) {
        // Drops replies whose position is outside the current data, so the get below cannot throw.
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        AnchorNotificationResponseBean.DatasBean data = adapter.getData().get(position);
        // Uses the server's value rather than assuming the toggle ended as requested.
        data.setRecvRemind(bean.isRecvRemind());
        data.setClickStatus(true);
        // Adapter positions include the header. With one header, data position 2 is notified as
        // item 3.
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
        if (bean.isRecvRemind()) {
            // Adjusts the count locally instead of fetching it again. From a count of 0, turning a
            // row off gives -1, which the clamp below resets to 0.
            notificationNum++;
        } else {
            notificationNum--;
        }
        if (notificationNum <= 0) {
            notificationNum = 0;
        }
        if (openNumHint != null) {
            openNumHint.setText(String.format(getString(R.string.user_open_all_notification_hint), notificationNum));
        }
    }

    @Override
    public void onUpdateSingleNotificationFailure(int code, String message) {

    }

    @Override
    public void onGetAnchorNotificationListSuccess(AnchorNotificationResponseBean bean) {
        // A null or empty list leaves the adapter unchanged, so only the header shows.
        if (bean.getDatas() != null && bean.getDatas().size() > 0) {
            // The reply is appended to dataList, which then becomes the adapter's data list.
            dataList.addAll(bean.getDatas());
            adapter.setNewInstance(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetAnchorNotificationListFailure(int code, String message) {

    }

    @Override
    public void onNotificationSettingSuccess(NotificationAllSettingResponseBean bean) {
        // The reply is stored first, so the next header click builds its request from these
        // values.
        YzUserManager.saveNotDisturb(bean.isNotDisturb());
        YzUserManager.saveAllNotificationOpen(bean.isAllRemind());
        allOpenSwitch.setChecked(bean.isAllRemind());
        notDisturbSwitch.setChecked(bean.isNotDisturb());
    }

    @Override
    public void onNotificationSettingFailure(int code, String message) {

    }

    @Override
    public void onGetNotificationAllStatusSuccess(NotificationAllStatusResponseBean bean) {
        // Enables the header tap areas only now that the stored flags match the server.
        notDisturbView.setEnabled(true);
        openAllView.setEnabled(true);
        YzUserManager.saveNotDisturb(bean.isNotDisturb());
        YzUserManager.saveAllNotificationOpen(bean.isAllRemind());
        allOpenSwitch.setChecked(bean.isAllRemind());
        notDisturbSwitch.setChecked(bean.isNotDisturb());
    }

    @Override
    public void onGetNotificationAllStatusFailure(int code, String message) {

    }

    private void detachPresenters() {
        PresenterUtils.detachViews(getNotificationNumPresenter, updateSinglePresenter,
                anchorListPresenter, allSettingPresenter, allStatusPresenter);
    }
}
