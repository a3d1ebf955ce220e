/*
 * Drives the live-room header: anchor name and avatar, online count, noble count, the follow
 * button and a horizontal audience strip. The constructor looks up the follow-tip sheet and runs
 * init, which registers with EventBus, binds views, attaches a relation presenter to the fragment,
 * wires clicks and schedules the follow tip. The mode value splits behaviour: mode 0 gets the
 * follow controls, a fading audience strip and the 60-second tip, while mode 1 shows the more icon
 * and a long-press info dialog. The host pushes data in through bindRoomInfo, updateAudienceList,
 * setOnlineNum and setNobleNums, and follow state also arrives through EventBus events. release
 * must run to dispose the timer, detach the presenter and unregister from EventBus.
 */
package com.yz.live.calrovex.ui.fragment.manager;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.yz.live.basiclib.utils.ClickUtils;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basiclib.utils.MobclickAgent;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.RelationRequestBean;
import com.yz.live.basicres.event.DynamicActionEvent;
import com.yz.live.basicres.presenter.RelationPresenterImpl;
import com.yz.live.basicres.utils.HangUtils;
import com.yz.live.basicres.widget.FixLinearLayoutManager;
import com.yz.live.basicres.widget.HangLayout;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.RoomUserListBean;
import com.yz.live.calrovex.bean.RoomUserListResponse;
import com.yz.live.calrovex.event.AttentionEvent;
import com.yz.live.calrovex.ui.adapter.AudienceAdapter;
import com.yz.live.calrovex.ui.fragment.AudienceListDialogFragment;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.NobleDialog;
import com.yz.live.calrovex.widget.AttentionTipBottomSheet;
import com.yz.live.calrovex.widget.AudienceFadingRecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import valnorex.LiveRoom;

public class LayerHeaderPannel {
    public final LayerFragment fragment;
    public View rootView;
    public Handler handler;

    /**
     * Only 0 and 1 are tested anywhere here; any other value gets neither the mode 0 follow
     * features nor the mode 1 more icon and long-press dialog.
     */
    public final int mode;
    public String anchorId;

    public TextView anchorNameView;
    public TextView onlineNumView;
    public RoundedImageView avatarImage;
    public View infoLayout;
    public TextView attentionView;
    public AudienceFadingRecyclerView audienceList;
    public ImageView closeIcon;
    public TextView nobleNumView;
    public ImageView nobleIcon;
    public ImageView moreIcon;
    public HangLayout avatarLayout;
    public View guardianLaunchView;

    public RelationPresenterImpl relationPresenter;
    public AudienceAdapter audienceAdapter;
    /**
     * Raw online count from the latest audience response; showAudienceList parses it with
     * parseIntOrZero, so a missing or non-numeric value reaches the dialog as 0.
     */
    public String onlineNumber;
    /**
     * Last value given to setNobleNums; it is passed as the title text when a new NobleDialog is
     * created.
     */
    public String nobleNums;

    public AttentionTipBottomSheet attentionTipSheet;
    public Disposable countdownDisposable;
    /**
     * Stays null until bindRoomInfo gets a non-null value; until then the follow tip and the noble
     * dialog do nothing.
     */
    public LiveRoom.RoomInfo roomInfo;
    public NobleDialog nobleDialog;

    public LayerHeaderPannel(View rootView, LayerFragment fragment, Handler handler, int mode, String anchorId) {
        this.rootView = rootView;
        // Looked up before init runs so the delayed tip callback can use it.
        attentionTipSheet = rootView.findViewById(R.id.layout_attention);
        this.fragment = fragment;
        this.handler = handler;
        this.mode = mode;
        this.anchorId = anchorId;
        init();
    }

    // After 60 seconds, audiences who still do not follow the anchor get a follow tip
    private void scheduleAttentionTip() {
        if (mode == 0) {
            // Fires once on the main thread; bindUntilEvent ends it when the fragment's view is
            // destroyed, and release disposes it directly.
            countdownDisposable = Completable.timer(60L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(() -> {
                        // Visibility is checked when the timer fires, so if the follow button has
                        // been hidden in the meantime (updateAttentionView(false)), no tip
                        // appears.
                        if (isAttentionVisible() && roomInfo != null) {
                            attentionTipSheet.init()
                                    .bind(roomInfo.getHeaderImageOriginal(), roomInfo.getNickName())
                                    .setAttentionListener(new LayerHeaderPannelAttentionListener(LayerHeaderPannel.this))
                                    .showWithFade();
                        }
                    });
        }
    }

    private void bindClickListeners() {
        infoLayout.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", String.valueOf(YzUserManager.getUid()));
            map.put("anchor_id", anchorId);
            MobclickAgent.onEvent(BaseApplication.getInstance(), "click_anchor_avatar", map);
            // The analytics event is sent even for an empty anchorId; only opening the anchor card
            // is skipped.
            if (TextUtils.isEmpty(anchorId)) return;
            fragment.handleRoomText(anchorId);
        });
        attentionView.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", String.valueOf(YzUserManager.getUid()));
            map.put("anchor_id", anchorId);
            MobclickAgent.onEvent(BaseApplication.getInstance(), "click_anchor_follow", map);
            // A non-numeric anchorId becomes 0 through parseIntOrZero; operation 1 matches
            // requestRelation(id, false).
            sendRelationOperation(FormatUtils.parseIntOrZero(anchorId), 1);
        });
        moreIcon.setOnClickListener(v -> {
            showAudienceList();

        });
        nobleIcon.setOnClickListener(v -> {
            showNobleDialog();
        });
    }

    private void initPresenter() {
        relationPresenter = new RelationPresenterImpl();
        // Relation results are delivered to the fragment as the view; release detaches it.
        relationPresenter.attachView(fragment);
    }

    private void bindViews() {
        avatarLayout = rootView.findViewById(R.id.hl_avatar);
        avatarImage = rootView.findViewById(R.id.iv_avatar);
        infoLayout = rootView.findViewById(R.id.ll_info);
        anchorNameView = rootView.findViewById(R.id.tv_anchor_name);
        onlineNumView = rootView.findViewById(R.id.tv_online_num);
        attentionView = rootView.findViewById(R.id.iv_attention);
        guardianLaunchView = rootView.findViewById(R.id.iv_guardian_launch);
        closeIcon = rootView.findViewById(R.id.iv_close);
        moreIcon = rootView.findViewById(R.id.iv_more);
        audienceList = rootView.findViewById(R.id.rv_audience);
        nobleIcon = rootView.findViewById(R.id.iv_noble);
        nobleNumView = rootView.findViewById(R.id.tv_noble_nums);
    }

    private void showNobleDialog() {
        // Both are required because the dialog is built from the anchor id and the room's
        // nickname.
        if (TextUtils.isEmpty(anchorId) || roomInfo == null) {
            return;
        }
        // A new dialog is made on each tap; the field keeps the latest one so setNobleNums and
        // dismissNobleDialog can reach it.
        nobleDialog = NobleDialog.newInstance(anchorId, roomInfo.getNickName(), nobleNums);
        nobleDialog.showDialog(fragment.getChildFragmentManager());
    }

    public void init() {
        // init should run once per instance, because this registration is paired with the single
        // unregister in release.
        EventBus.getDefault().register(this);
        bindViews();
        initPresenter();
        bindClickListeners();
        scheduleAttentionTip();

        if (mode == 1) {
            moreIcon.setVisibility(View.VISIBLE);
            // Long-pressing the anchor info shows device and build details
            ClickUtils.setDelayedLongClickListener(handler, infoLayout, 3000L, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    StringBuilder text = new StringBuilder();
                    text.append("手机机型：").append(DeviceUtils.getManufacturer()).append(" ").append(DeviceUtils.getModel())
                            .append("\n操作系统：").append(DeviceUtils.getSDKVersionName())
                            .append("\n打包时间：").append("2024/02/20 11:05:44")
                            .append("\n打包版本：")
                            .append(BaseApplication.isAppEnabled() ? "测试" : "正式")
                            .append(BaseApplication.isOnlineEnv() ? "线上" : "线下")
                            .append(AppUtils.getAppVersionName())
                            .append("(build").append(AppUtils.getAppVersionCode()).append(")")
                            .append("\ncpuAbi：").append(Build.CPU_ABI);
                    new AlertDialog.Builder(fragment.getContext())
                            .setMessage(text.toString())
                            .show();
                    // Returning false reports the long click as not consumed.
                    return false;
                }
            });
        }


        // The fading effect is enabled only in mode 0.
        audienceList.setShouldFade(mode == 0);
        audienceList.setLayoutManager(new FixLinearLayoutManager(fragment.getContext(), RecyclerView.HORIZONTAL, false));
        ((SimpleItemAnimator) audienceList.getItemAnimator()).setSupportsChangeAnimations(false);
        audienceAdapter = new AudienceAdapter(mode);
        audienceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            // Tapping an avatar (hl) opens that user's card with the user id as a string; the
            // item's iv_more opens the full list, the same as the header's more icon.
            if (viewId == R.id.hl) {
                RoomUserListBean bean = audienceAdapter.getData().get(position);
                fragment.handleRoomText("" + bean.getUserId());
            } else if (viewId == R.id.iv_more) {
                showAudienceList();
            }
        });
        audienceList.setAdapter(audienceAdapter);
    }

    public void release() {
        // The timer exists only in mode 0, so this can be null.
        if (null != countdownDisposable) {
            countdownDisposable.dispose();
        }
        nobleDialog = null;
        if (null != audienceAdapter) {
            audienceAdapter.clearSvgaCache();
        }
        // Assumes init has run, which the constructor always does.
        relationPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    public void showAudienceList() {
        if (audienceAdapter == null || TextUtils.isEmpty(anchorId)) return;
        // Hands the adapter's current list to the dialog, cast to ArrayList, together with the
        // parsed online count.
        AudienceListDialogFragment.newInstance((ArrayList<RoomUserListBean>) audienceAdapter.getData(),
                        FormatUtils.parseIntOrZero(onlineNumber))
                .show(fragment.getChildFragmentManager());
    }

    /**
     * No thread mode is set, so this runs on the posting thread, unlike onDynamicActionEvent,
     * which is forced to main; only a true attention flag acts, hiding the follow button.
     */
    @Subscribe
    public void onAttentionEvent(AttentionEvent event) {
        if (event.attention) {
            if (attentionView != null) {
                updateAttentionView(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicActionEvent(DynamicActionEvent event) {
        if (event.getAction() == 1) {
            // Only action 1 for the anchor of this room in mode 0 counts; positive true gives
            // updateAttentionView(false), which hides follow and shows the guardian view, and
            // false brings the follow button back.
            if (mode == 0 && String.valueOf(event.getUserId()).equals(anchorId)) {
                if (attentionView != null) {
                    updateAttentionView(!event.isPositive());
                }
            }
        }
    }

    public void dismissNobleDialog() {
        // Dismisses only a dialog that is added and visible; dismissAllowingStateLoss avoids the
        // exception a normal dismiss throws after the state is saved.
        if (nobleDialog != null && nobleDialog.isAdded() && nobleDialog.isVisible()) {
            nobleDialog.dismissAllowingStateLoss();
        }
    }

    public void setAttentionState(boolean attention) {
        if (attentionView != null) {
            updateAttentionView(attention);
        }
    }

    public void setOnlineNum(int number) {
        // The number is concatenated directly with the string resource, for example 25 followed by
        // its text.
        onlineNumView.setText(number + Utils.getApp().getResources().getString(R.string.zaikan_renshu));
    }

    public void setNobleNums(String nums) {
        nobleNums = nums;
        nobleNumView.setText(nums);
        // Updates an open dialog's title so it matches the header count.
        if (nobleDialog != null && nobleDialog.isAdded() && nobleDialog.isVisible()) {
            nobleDialog.setTitleText(nums);
        }
    }

    public boolean isAttentionVisible() {
        return null != attentionView && attentionView.getVisibility() == View.VISIBLE;
    }

    public void updateAudienceList(RoomUserListResponse response) {
        if (response != null) {
            if (response.getOnLineAudienceInfoList() != null) {
                List<RoomUserListBean> audienceList = response.getOnLineAudienceInfoList();
                // A null or empty list leaves the previous audience shown, while the online count
                // below is still updated.
                if (audienceList.size() > 0) {
                    audienceAdapter.setNewInstance(audienceList);
                    audienceAdapter.notifyDataSetChanged();
                }
            }
            onlineNumber = response.getOnLineNum();
            // A missing or empty count is shown as 0.
            if (TextUtils.isEmpty(onlineNumber)) {
                onlineNumView.setText(0 + "" + ActivityUtils.getTopActivity().getResources().getString(R.string.zaikan_renshu));
            } else {
                onlineNumView.setText(onlineNumber + "" + ActivityUtils.getTopActivity().getResources().getString(R.string.zaikan_renshu));
            }
        }
    }

    public void bindRoomInfo(LiveRoom.RoomInfo roomInfo) {
        // A null value is ignored and the previously bound room stays.
        if (null == roomInfo) return;
        this.roomInfo = roomInfo;
        anchorNameView.setText(roomInfo.getNickName());
        // Glide is tied to the fragment, so the load follows its lifecycle.
        GlideApp.with(fragment)
                .load(roomInfo.getHeaderImageOriginal())
                .placeholder(R.mipmap.ic_default_header)
                .into(avatarImage);

        HangUtils.loadHangImage(fragment.getContext(), roomInfo.getHeadPendantUrl(), avatarLayout);
    }

    public void removeAudience(int uid) {
        // Removes only the first entry with that user id; does nothing if none matches.
        List<RoomUserListBean> data = audienceAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUserId() == uid) {
                audienceAdapter.remove(i);
                break;
            }
        }
    }

    public void updateAttentionView(boolean attention) {
        // Has no effect outside mode 0; true shows the follow button and hides the guardian launch
        // view, false does the reverse, so the two are never visible together.
        if (mode != 0) return;
        attentionView.setVisibility(attention ? View.VISIBLE : View.GONE);
        guardianLaunchView.setVisibility(attention ? View.GONE : View.VISIBLE);
    }

    public void requestRelation(long anchorId, boolean attention) {
        // attention true maps to operation 0 and false to operation 1.
        sendRelationOperation(anchorId, attention ? 0 : 1);
    }

    public void sendRelationOperation(long anchorId, int operation) {
        // The request carries the current user's uid, the target id and the operation code.
        RelationRequestBean bean = new RelationRequestBean(YzUserManager.getUid(), anchorId, operation);
        relationPresenter.doRelationOperation(bean, 0);
    }
}
