/*
 * Shows a bottom-anchored picker of five stream quality options and reports the one the user taps.
 * The caller sets the current quality code (2 to 6) and a listener. onCreate builds the window and
 * views. Each tap goes through onQualitySelected, which highlights the new choice, shows a
 * matching toast, calls the listener and closes the dialog. A static timestamp shared by every
 * instance allows at most one switch per 3000 ms.
 */
package com.yz.live.calrovex.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.calrovex.R;

public class QualityChangeDialog extends Dialog {
    public TextView generic_text;
    public TextView high_text;
    public TextView very_high_text;
    public TextView super_high_text;
    public TextView dance_text;
    public ImageView back_button;
    /**
     * Shared by all instances, so the 3000 ms throttle still holds when a new dialog is created
     * for each display. Because it starts at 0, the first switch in a process always passes the
     * time check.
     */
    public static long lastSwitchTime = 0;
    /**
     * Current quality code. The values 2 to 6 map, in order, to the generic, high, very high,
     * super high and dance options. Any other value makes refreshSelection change nothing.
     */
    public int quality;

    public QualityChangeDialog(@NonNull Context context) {
        super(context, R.style.CommonYouthTipDialogStyle);
    }

    public CallBackListener callBackListener;

    /**
     * Can be called before or after the dialog is shown. Before onCreate the views are still null,
     * so only the value is stored and initViews applies it later.
     */
    public void setQuality(int quality) {
        this.quality = quality;
        if (generic_text != null)
            refreshSelection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a window feature cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_dialog_quality_change);
        initViews();
        Window window = getWindow();
        if (window != null) {
            // Anchors the dialog to the bottom at full screen width with no dimming behind it. The
            // transparent background lets the layout's own shape show instead of the theme's
            // frame.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ScreenUtils.getScreenWidth();
            window.setDimAmount(0f);
            window.setWindowAnimations(R.style.common_dialog_bottom);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setAttributes(params);
            // setNavigationBarColor exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                window.setNavigationBarColor(Color.parseColor("#ffffff"));
        }
    }

    private void initViews() {
        back_button = findViewById(R.id.iv_back);
        generic_text = findViewById(R.id.live_dialog_quality_txt_generic);
        high_text = findViewById(R.id.live_dialog_quality_txt_high);
        very_high_text = findViewById(R.id.live_dialog_quality_txt_veryhigh);
        super_high_text = findViewById(R.id.live_dialog_quality_txt_superhigh);
        dance_text = findViewById(R.id.live_dialog_quality_txt_dance);
        back_button.setOnClickListener(view -> {
            if (isShowing())
                dismiss();
        });
        // Runs after the views are found, so a quality passed earlier through setQuality is shown
        // on first display.
        refreshSelection();
        generic_text.setOnClickListener(view -> {
            onQualitySelected(2);
        });
        high_text.setOnClickListener(view -> {
            onQualitySelected(3);
        });
        very_high_text.setOnClickListener(view -> {
            onQualitySelected(4);
        });
        super_high_text.setOnClickListener(view -> {
            onQualitySelected(5);
        });
        dance_text.setOnClickListener(view -> {
            onQualitySelected(6);
        });
    }

    private void refreshSelection() {
        switch (quality) {
            case 2:
                generic_text.setSelected(true);
                high_text.setSelected(false);
                very_high_text.setSelected(false);
                super_high_text.setSelected(false);
                dance_text.setSelected(false);
                break;
            case 3:
                generic_text.setSelected(false);
                high_text.setSelected(true);
                very_high_text.setSelected(false);
                super_high_text.setSelected(false);
                dance_text.setSelected(false);
                break;
            case 4:
                generic_text.setSelected(false);
                high_text.setSelected(false);
                very_high_text.setSelected(true);
                super_high_text.setSelected(false);
                dance_text.setSelected(false);
                break;
            case 5:
                generic_text.setSelected(false);
                high_text.setSelected(false);
                very_high_text.setSelected(false);
                super_high_text.setSelected(true);
                dance_text.setSelected(false);
                break;
            case 6:
                generic_text.setSelected(false);
                high_text.setSelected(false);
                very_high_text.setSelected(false);
                super_high_text.setSelected(false);
                dance_text.setSelected(true);
                break;
        }
    }

    /**
     * A switch happens only when three conditions hold: a listener is set, the choice differs from
     * the current one, and at least 3000 ms have passed since the last switch by any instance.
     * Example: with the last switch at 10,000 ms and a tap at 11,500 ms, the gap is 1,500, so the
     * too-frequent toast shows and nothing changes. Tapping the current option outside that window
     * shows nothing. In every case the dialog closes.
     */
    private void onQualitySelected(int newQuality) {
        if (callBackListener != null && quality != newQuality && System.currentTimeMillis() - lastSwitchTime >= 3000) {
            lastSwitchTime = System.currentTimeMillis();
            quality = newQuality;
            refreshSelection();
            switch (newQuality) {
                case 2:
                    ToastUtils.showToast(getContext().getResources().getString(R.string.qiehuan1));
                    break;
                case 3:
                    ToastUtils.showToast(getContext().getResources().getString(R.string.qiehuan2));
                    break;
                case 4:
                    ToastUtils.showToast(getContext().getResources().getString(R.string.qiehuan3));
                    break;
                case 5:
                    ToastUtils.showToast(getContext().getResources().getString(R.string.qiehuan4));
                    break;
                case 6:
                    ToastUtils.showToast(getContext().getResources().getString(R.string.qiehuan5));
                    break;
            }
            // Called after the selection and toast are updated, so the screen already shows the
            // new choice when the listener runs.
            callBackListener.callBack(newQuality);
        } else if (System.currentTimeMillis() - lastSwitchTime < 3000) {
            ToastUtils.showToast(getContext().getResources().getString(R.string.caozuo_pinfan));
        }
        dismiss();
    }

    public QualityChangeDialog setCallBackListener(CallBackListener listener) {
        this.callBackListener = listener;
        return this;
    }


    public interface CallBackListener {
        void callBack(int quality);
    }

    public QualityChangeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public QualityChangeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
