/*
 * Bottom-anchored dialog that hosts a task list fragment from the router's DiscoverService, built
 * from the three task status ints and two visibility flags given to newInstance. The child
 * fragment is added once in onViewCreated. The dialog subscribes to events in onActivityCreated,
 * closes itself on a WatchEvent, and unsubscribes in onDestroyView. show replaces any instance
 * already added under TAG.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basicres.event.WatchEvent;
import com.yz.live.basicres.utils.EventBusInject;
import com.yz.live.cpservice.RouterServiceManager;
import com.yz.live.cpservice.discover.DiscoverService;
import com.yz.live.calrovex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskDialogFragment extends DialogFragment {

    public static final String TAG = "TaskDialogFragment";

    /**
     * The two visibility flags are stored under the keys "bool" and "object", and
     * createTaskFragment must read those same keys.
     */
    public static TaskDialogFragment newInstance(int daily, int achieve, int treasure,
                                                 boolean taskVisible, boolean boxVisible) {
        TaskDialogFragment dialogFragment = new TaskDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("daily_task", daily);
        bundle.putInt("achieve_task", achieve);
        bundle.putInt("treasure_task", treasure);
        bundle.putBoolean("bool", taskVisible);
        bundle.putBoolean("object", boxVisible);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LiveShareDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_dialog_task, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child manager restores the earlier task fragment under this tag, so
        // adding it again would stack two copies.
        if (getChildFragmentManager().findFragmentByTag("TaskFragment") == null) {
            loadTaskFragment(view);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // adjustWindow needs the dialog's window, which exists by the time this runs.
        EventBusInject.registerSubscriber(this);
        adjustWindow();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only if this instance is registered on the default bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread. Dismissing with state loss allowed lets the dialog close even
     * after the activity has saved its state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatch(final WatchEvent event) {
        //收到观看事件，关闭对话框
        dismissAllowingStateLoss();
    }

    /**
     * An earlier dialog under TAG is removed first, so only one stays. Both commits allow state
     * loss, and any exception is only printed, so a failed show is silent.
     */
    public void show(FragmentManager manager) {
        try {
            Fragment prev = manager.findFragmentByTag(TAG);
            if (prev != null) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.remove(prev);
                ft.commitAllowingStateLoss();
            }
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, TAG);
            ft.commitAllowingStateLoss();
            ft.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void adjustWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            int width = ScreenUtils.getScreenWidth();
            params.width = width;
            // Height is 450/667 of the screen height; for example, a 1334 px screen gives
            // 1334*450/667 = 900 px, and the width spans the screen.
            params.height = ScreenUtils.getScreenHeight() * 450 / 667;
            window.setAttributes(params);
        }
    }

    private void loadTaskFragment(View view) {
        Fragment fragment = createTaskFragment();
        // When the service returns no fragment, the dialog shows an empty frame.
        if (fragment == null) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.frame_layout, fragment, "TaskFragment");
        ft.commitAllowingStateLoss();
    }

    private Fragment createTaskFragment() {
        Bundle arguments = getArguments();
        // Throws when the dialog was created without newInstance.
        if (arguments == null) {
            throw new NullPointerException("TaskDialogFragment must setArguments");
        }
        int dailyTaskStatus = arguments.getInt("daily_task");
        int achieveTaskStatus = arguments.getInt("achieve_task");
        int treasureTaskStatus = arguments.getInt("treasure_task");
        boolean taskVisible = arguments.getBoolean("bool");
        boolean treasureVisible = arguments.getBoolean("object");
        // getInt and getBoolean give 0 and false for any absent key.
        return RouterServiceManager.getInstance().getService(DiscoverService.class)
                .getTaskFragmentInLive(dailyTaskStatus, achieveTaskStatus, treasureTaskStatus, taskVisible, treasureVisible);
    }
}
