/*
 * A dialog fragment that shows up to two items in fixed slots. Each item gets an image loaded with
 * Glide from its url and a name. Items come through newInstance or setItems and live only in a
 * field. Both the action button and the close icon just dismiss; no result is reported.
 */
package com.yz.live.calrovex.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.SweetBarrierMostViewBean;

import java.util.List;

/**
 * 闯关展示弹窗，最多展示两项
 */

public class SweetBarrierMostDialog<T extends SweetBarrierMostViewBean> extends RxDialogFragment {
    /**
     * Only the first two entries are shown; the rest are ignored.
     */
    public List<T> items;

    /**
     * Items are held only in a field, not in the arguments bundle, so they must be set before the
     * view is created. onViewCreated dismisses the dialog when they are missing.
     */
    public static <T extends SweetBarrierMostViewBean> SweetBarrierMostDialog newInstance(List<T> items){
        SweetBarrierMostDialog dialog = new SweetBarrierMostDialog();
        dialog.setItems(items);
        return dialog;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CommonYouthTipDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sweet_barrier_most_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty list passes this check, and both slots stay as the layout defines them.
        if (items == null) {
            dismissAllowingStateLoss();
            return;
        }
        int len = items.size();
        // Index 0 fills slot 1 and index 1 fills slot 2, and the loop stops at index 2. For
        // example, with three items the third is never shown.
        for (int i = 0; i < len; i++) {
            if(i == 0){
                ImageView iv = view.findViewById(R.id.iv_1);
                GlideApp.with(view)
                        .load(items.get(i).getUrl())
                        .into(iv);
                TextView tv = view.findViewById(R.id.tv_name_1);
                tv.setText(items.get(i).getName());
            }else if(i == 1){
                ImageView iv = view.findViewById(R.id.iv_2);
                GlideApp.with(view)
                        .load(items.get(i).getUrl())
                        .into(iv);
                TextView tv = view.findViewById(R.id.tv_name_2);
                tv.setText(items.get(i).getName());
            }else {
                break;
            }

        }
        // The action button only closes the dialog, just like the close icon.
        view.findViewById(R.id.bg_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

    }
}
