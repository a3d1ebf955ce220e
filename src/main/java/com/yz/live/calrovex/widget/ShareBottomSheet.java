/*
 * Bottom sheet of share actions, created through the nested builder, whose values the private
 * constructor copies into fields. Of the six share buttons, only copy-link does anything here: it
 * asks the presenter for share info by shareId, and on success the URL is copied to the clipboard,
 * a toast is shown and the sheet hides. The sheet registers on EventBus in initViews and
 * unregisters in onDestroyView. The red-package row is shown while task 42 is enabled and hidden
 * when a finish event for task 42 arrives.
 */
package com.yz.live.calrovex.widget;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.yz.live.basiclib.widget.BaseBottomSheet;
import com.yz.live.basicres.event.NewTaskFinishEvent;
import com.yz.live.basicres.utils.ClipboardUtil;
import com.yz.live.basicres.utils.TaskManager;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.bean.ShareInfoResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.presenter.ShareInfoPresenterImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 分享
 */
public class ShareBottomSheet extends BaseBottomSheet implements LiveApiContract.ShareInfoView {

    /**
     * Tag that buildAndShow passes to show.
     */
    public static String tag3 = ShareBottomSheet.class.getSimpleName();
    public boolean hasRedPackage, cutVisible;
    public String roomId;
    public long shareId;
    public ShareCallBack callBack;

    @BindView(R2.id.tv_share_wx)
    public TextView tvShareWx;
    @BindView(R2.id.tv_share_circle)
    public TextView tvShareCircle;
    @BindView(R2.id.tv_share_qq)
    public TextView tvShareQQ;
    @BindView(R2.id.tv_share_qq_zone)
    public TextView tvShareQQZon;
    @BindView(R2.id.tv_share_copy_link)
    public TextView tvShareLink;
    @BindView(R2.id.tv_share_cut)
    public TextView tvShareCut;

    @BindView(R2.id.red_layout)
    public LinearLayout redPackageLayout;//红包

    public ShareInfoPresenterImpl presenter;

    @Override
    public int getLayoutId() {
        return R.layout.bottom_sheet_share;
    }

    @Override
    public void initViews() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            redPackageLayout.setVisibility(View.GONE);
        }
        // With the builder, cutVisible defaults to true. An instance made through the public
        // no-arg constructor leaves it false, so the cut button is hidden, and shareId is 0.
        tvShareCut.setVisibility(cutVisible ? View.VISIBLE : View.GONE);
        // A fresh presenter is created on each initViews call, and attachView routes its results
        // to the onGetShareInfo callbacks below.
        presenter = new ShareInfoPresenterImpl();
        presenter.attachView(this);
        TaskManager taskManager = TaskManager.getInstance();
        // The window can be null, and setNavigationBarColor exists only from API 21 (Lollipop), so
        // both are checked.
        if (dialog.getWindow() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
        }
        // Runs after the GONE above, so an enabled task 42 shows the row. If the bus registration
        // already existed, the row keeps whatever visibility it had unless this check shows it.
        if (taskManager.isTaskEnabled(42)) {
            redPackageLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R2.id.tv_share_wx, R2.id.tv_share_circle, R2.id.tv_share_qq, R2.id.tv_share_qq_zone,
            R2.id.tv_share_copy_link, R2.id.tv_share_cut})
    public void onViewClicked(View view) {
        // Clicks on the other share buttons are bound but fall through without any action.
        if (view.getId() == R.id.tv_share_copy_link) {
            // Asynchronous: the result comes back through onGetShareInfoSuccess or
            // onGetShareInfoFailure.
            presenter.getShareInfo(shareId);
        }
    }

    public static ShareBottomSheet buildAndShow(BottomSheetBuilder bottomSheetBuilder, FragmentManager fm) {
        ShareBottomSheet fragment = bottomSheetBuilder.build();
        fragment.show(fm, tag3);
        return fragment;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from super.show is printed and swallowed, so a failed show just leaves the
        // sheet hidden instead of crashing the caller.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class BottomSheetBuilder {
        public boolean hasRedPackage;
        /**
         * The only builder default that is not a zero value, so the cut button shows unless
         * setCutVisible(false) is called.
         */
        public boolean cutVisible = true;
        public long shareId;
        public String roomId;
        public ShareCallBack callBack;

        public BottomSheetBuilder() {
        }

        public ShareBottomSheet build() {
            return new ShareBottomSheet(this);
        }

        public BottomSheetBuilder setCutVisible(boolean visible) {
            cutVisible = visible;
            return this;
        }

        public BottomSheetBuilder setRedPackage(boolean hasRed) {
            this.hasRedPackage = hasRed;
            return this;
        }

        public BottomSheetBuilder setShareId(long id) {
            this.shareId = id;
            return this;
        }

        public BottomSheetBuilder setRoomId(String id) {
            this.roomId = id;
            return this;
        }

        public BottomSheetBuilder setCallBack(ShareCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

    }

    /**
     * Copies every builder value. A framework-recreated instance goes through the no-arg
     * constructor instead and gets none of these values.
     */
    @SuppressLint("ValidFragment")
    private ShareBottomSheet(BottomSheetBuilder bottomSheetBuilder) {
        this.hasRedPackage = bottomSheetBuilder.hasRedPackage;
        this.cutVisible = bottomSheetBuilder.cutVisible;
        this.shareId = bottomSheetBuilder.shareId;
        this.roomId = bottomSheetBuilder.roomId;
        this.callBack = bottomSheetBuilder.callBack;
    }

    public ShareBottomSheet() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Checked first because unregistering an object that is not registered is not allowed by
        // EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onGetShareInfoSuccess(ShareInfoResponseBean responseBean) {
        // Copies the URL straight from the response bean, with no check for null or empty.
        ClipboardUtil.copyToClipboard(getContext(), responseBean.getShareUrl());
        ToastUtils.showToast("房间链接已复制到剪切板");
        hide(true);
    }

    @Override
    public void onGetShareInfoFailure() {
        ToastUtils.showToast("链接复制失败");
    }

    /**
     * The variant with a code shows nothing, unlike the no-argument failure above.
     */
    @Override
    public void onGetShareInfoFailure(int code) {
    }

    //新手任务完成通知
    @Subscribe
    public void onNewTaskFinishEvent(NewTaskFinishEvent newTaskFinishEvent) {
        int taskId = newTaskFinishEvent.getTaskId();
        // Same task id that initViews checks before showing the row.
        if (taskId == 42) {
            redPackageLayout.setVisibility(View.GONE);
        }
    }

    public interface ShareCallBack {

        void loadShareInfo();

        void onShareSuccess();

        void onShareSuccessByCallback();

        void onFirstShare();
    }
}
