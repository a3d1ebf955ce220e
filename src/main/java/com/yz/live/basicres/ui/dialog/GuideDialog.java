/*
 * Shows a screen-wide dialog, as tall as its content, with a title, a description and one button;
 * newInstance passes in all three texts. The button closes the dialog and then runs an optional
 * callback that the caller attaches with setDismissCallback.
 */
package com.yz.live.basicres.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.R;

/**
 * 引导dialog
 */
public class GuideDialog extends BaseDialogFragmentV2 {

    /**
     * Runs only from the button click; closing the dialog any other way does not call it.
     */
    public Runnable dismissCallback;

    /**
     * Stores the three texts in the fragment arguments under "title", "des" and "text", so they
     * survive the fragment being recreated; initView reads them back by the same keys.
     */
    public static GuideDialog newInstance(String title, String des, String buttonText) {
        GuideDialog fragment = new GuideDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("des", des);
        bundle.putString("text", buttonText);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Left empty because initView reads the texts directly from the arguments.
     */
    @Override
    public void parseArguments(Bundle arguments) {

    }

    @Override
    public void initView(View view) {
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvDes = findViewById(R.id.tv_desc);
        TextView tvButton = findViewById(R.id.tv_sure);
        tvTitle.setText(getArgument("title"));
        tvDes.setText(getArgument("des"));
        tvButton.setText(getArgument("text"));
        tvButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses first and then runs the callback, so the callback's code sees
                        // the dismissal already requested.
                        dismissAllowingStateLoss();
                        if (dismissCallback != null) {
                            dismissCallback.run();
                        }
                    }
                });
    }

    @Override
    public int getWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public int getHeight2() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_guide;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CommonFromBottomDialogStyleWithBg;
    }

    /**
     * Returns this so the call can be chained after newInstance; it must be called before the
     * button is tapped to take effect.
     */
    public GuideDialog setDismissCallback(Runnable dismissCallback) {
        this.dismissCallback = dismissCallback;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the callback when the view is destroyed means this fragment keeps no reference
        // to anything the callback captures.
        dismissCallback = null;
    }
}
