/*
 * A bottom sheet created with a DynamicBean in its arguments. It carries four share text views
 * bound by ButterKnife and a ShareCallBack with report and delete actions. It also acts as the
 * view for a task presenter: requestDailyTask asks for task 4 only when the stored date differs
 * from today, and onTaskCompleteSuccess stores today's date. Together these allow one successful
 * completion per day. show6 replaces any sheet already attached under TAG, and onDestroyView drops
 * the callback and the click listener.
 */
package com.yz.live.trendscp.ui.widget;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.yz.live.basiclib.widget.BaseBottomSheet;
import com.yz.live.basiclib.widget.MLoadingDialog;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.presenter.TaskCompleteAndReceiveAwardPresenterImpl;
import com.yz.live.trendscp.R;
import com.yz.live.trendscp.R2;
import com.yz.live.trendscp.entity.DynamicBean;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ShareDynamicBottomSheet extends BaseBottomSheet implements CommonContract.TaskCompleteAndReceiveAwardView {

    public static String TAG = ShareDynamicBottomSheet.class.getSimpleName();
    public static String KEY_DYNAMIC = "KEY_DYNAMIC";
    @BindView(R2.id.tv_share_wx)
    public TextView tvShareWx;
    @BindView(R2.id.tv_share_circle)
    public TextView tvShareCircle;
    @BindView(R2.id.tv_share_qq)
    public TextView tvShareQQ;
    @BindView(R2.id.tv_share_qq_zone)
    public TextView tvShareQQZon;
    /**
     * A day-precision pattern, so any two moments on the same calendar day format to equal
     * strings, which the daily check compares.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private DynamicBean dynamic;
    private TextView shareView;

    private ShareCallBack callBack;
    private long lastTime;
    private TaskCompleteAndReceiveAwardPresenterImpl presenter;

    public static ShareDynamicBottomSheet newInstance(DynamicBean dynamicBean) {
        ShareDynamicBottomSheet fragment = new ShareDynamicBottomSheet();
        Bundle args = new Bundle();
        // The entity goes into the arguments as a Parcelable, so DynamicBean must implement
        // Parcelable.
        args.putParcelable(KEY_DYNAMIC, dynamicBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dynamic_bottom_sheet_share;
    }

    @Override
    public void initViews() {
    }

    private void requestDailyTask() {
        String today = TimeUtils.getNowString(dateFormat);
        // The share task is completed at most once per day
        if (!YzUserManager.getTask4().equals(today)) {
            // The presenter is created and attached once per sheet instance and reused on later
            // calls.
            if (presenter == null) {
                presenter = new TaskCompleteAndReceiveAwardPresenterImpl();
                presenter.attachView(this);
            }
            presenter.completeTask(4);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        callBack = null;
        if (shareView != null) {
            shareView.setOnClickListener(null);
        }
        shareView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the loading dialog for this context whenever the sheet pauses.
        MLoadingDialog.dismissDialog(getContext());
    }

    public void show6(final FragmentManager fragmentManager) {
        // Any fragment already under TAG is removed in its own transaction before this one is
        // added. Both commits allow state loss, so they run even after state is saved. Exceptions
        // are printed and swallowed, so the caller gets no error if showing fails.
        try {
            Fragment fragmentByTag = fragmentManager.findFragmentByTag(TAG);
            if (fragmentByTag != null) {
                FragmentTransaction remove = fragmentManager.beginTransaction();
                remove.remove(fragmentByTag);
                remove.commitAllowingStateLoss();
            }
            FragmentTransaction add = fragmentManager.beginTransaction();
            add.add(this, TAG);
            add.commitAllowingStateLoss();
            add.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ShareDynamicBottomSheet setCallBack(ShareCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    public void onTaskCompleteSuccess(int taskId) {
        // Today's date is stored only on success, so a failed request leaves the check open for
        // another attempt the same day.
        YzUserManager.saveTask4(TimeUtils.getNowString(dateFormat));
    }

    public interface ShareCallBack {
        void onReport();

        void onShareDelete();
    }
}
