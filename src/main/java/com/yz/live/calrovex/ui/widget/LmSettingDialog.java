/*
 * Shows a bottom-anchored, full-width dialog with a back button and one switch. The switch starts
 * from the boolean passed to newInstance. Flipping it reports the new value to the registered
 * LmHostListener and closes the dialog. Callers build it with newInstance, optionally chain
 * setListener, then call showSafely, which replaces any dialog already shown under TAG.
 */
package com.yz.live.calrovex.ui.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ScreenUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.calrovex.R;

public class LmSettingDialog extends RxDialogFragment {

    public static final String TAG = "LmSettingDialog";

    /**
     * Stores the switch's starting state in the arguments under "bool". initViews reads it back,
     * so a dialog built any other way has no arguments and initViews throws.
     */
    public static LmSettingDialog newInstance(boolean bool) {
        LmSettingDialog fragment = new LmSettingDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("bool", bool);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after the dialog exists, so getDialog() can be used here to size its window.
        super.onActivityCreated(savedInstanceState);
        setupWindow();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.LiveShareDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.live_dialog_lm_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Stretches the dialog window to the full screen width and pins it to the bottom edge. If the
     * dialog has no window, nothing changes.
     */
    private void setupWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth();
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    private void initViews(View view) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            throw new NullPointerException("arguments为null");
        }
        boolean bool = arguments.getBoolean("bool");
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LmSettingDialog.this.dismissAllowingStateLoss();
            }
        });
        SwitchButton switchButton = view.findViewById(R.id.switch_button);
        // The initial state is set before the listener is attached, so restoring it does not count
        // as a user change and does not dismiss the dialog.
        switchButton.setChecked(bool);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener is optional, and the dialog closes either way. Dismissing with
                // state loss allowed means a toggle after the host saved its state does not throw.
                if (listener != null) {
                    listener.onCheckedChanged(isChecked);
                }
                LmSettingDialog.this.dismissAllowingStateLoss();
            }
        });
    }

    public LmHostListener listener;

    public LmSettingDialog setListener(LmHostListener listener) {
        this.listener = listener;
        return this;
    }

    public interface LmHostListener {
        void onCheckedChanged(boolean isChecked);
    }

    /**
     * Removes a fragment already registered under TAG, then shows this one under the same tag, so
     * only one such dialog stays attached. Any exception from either transaction, such as show
     * being called after the host saved its state, is only printed.
     */
    public void showSafely(FragmentManager manager) {
        try {
            // 先移除已存在的同名弹窗，再重新显示
            Fragment fragment = manager.findFragmentByTag(TAG);
            if (fragment != null) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.remove(fragment);
                ft.commitAllowingStateLoss();
            }
            show(manager, TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
