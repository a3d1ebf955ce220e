/*
 * A centred dialog fragment, 235dp wide with wrap-content height, that shows an award image and a
 * "name×count" line. parseArguments reads the strings from the arguments bundle, and initView
 * fills the bound views. The action posts OpenGiftDialogEvent(true) and then dismisses. Every
 * dismissal, by the action or any other route, posts GuardianCloseEvent through EventBus.
 */
package com.yz.live.calrovex.ui.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.listener.OnMultiClickListener;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.event.GuardianCloseEvent;
import com.yz.live.calrovex.event.OpenGiftDialogEvent;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class GuardTaskAwardDialog extends BaseDialogFragmentV2 {


    public String image, name, count;

    /**
     * These view fields are assigned by GuardTaskAwardDialog_ViewBinding and cleared again when it
     * unbinds.
     */
    @BindView(3845)
    public ImageView imageView;
    @BindView(5108)
    public TextView nameTv;
    @BindView(4858)
    public TextView actionTv;

    @Override
    public void parseArguments(Bundle arguments) {
        // A key missing from the bundle gives null. The arguments bundle itself is dereferenced
        // without a check.
        image = arguments.getString("image");
        name = arguments.getString("name");
        count = arguments.getString("count");
    }

    @Override
    public int getWidth() {
        return SizeUtils.dp2px(235);
    }


    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_guard_task_award;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getHeight2() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Because this runs on every dismissal, the action's path posts OpenGiftDialogEvent first
        // and GuardianCloseEvent after it.
        EventBus.getDefault().post(new GuardianCloseEvent());
    }

    @Override
    public void initView(View view) {
        GlideApp.with(imageView).load(image).into(imageView);
        // For example, name "Rose" and count "3" give "Rose×3". Null values show as the text
        // "null".
        nameTv.setText(name + "×" + count);
        actionTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onSingleClick(@NotNull View v) {

                //开启礼物面板
                EventBus.getDefault().post(new OpenGiftDialogEvent(true));
                // Dismisses after posting, so the gift-panel event is sent before the close event.
                dismiss();
            }
        });
    }
}
