/*
 * A non-cancellable confirm dialog fragment with a cancel button, a next button and a text body.
 * showDialog reuses the fragment already registered under TAG or adds a new one, sets its text and
 * commits even after state is saved. The text is kept in content and copied into the view when it
 * is created, or whenever setContent is called while the view exists.
 */
package com.yz.live.basiclib.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.yz.live.basiclib.R;

public class StopPlayDialog extends DialogFragment {
    public static final String TAG = "StopPlayDialog";

    public String content ;
    public OnConfirmClickListener confirmListener;

    private void bindButtons(View view) {
        // 监听对话框按钮的事件
        View.OnClickListener onClickListener = view1 -> {
            // Either button closes the dialog first; only the next button then runs
            // confirmListener, if one is set.
            dismissAllowingStateLoss();
            if (view1.getId() == R.id.tv_next && confirmListener != null) {
                // 点击确定按钮时回调
                confirmListener.onConfirmClick();
            }
        };
        view.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
        view.findViewById(R.id.tv_next).setOnClickListener(onClickListener);
        TextView contentView = view.findViewById(R.id.tv_content);
        // content is applied here, when the view is created. A later setContent also updates
        // text that is already shown.
        contentView.setText(content);
    }

    public void setContent(String content){
        this.content = content;
        View view = getView();
        if (view != null) {
            ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.stop_play_dialog, container, false);
        bindButtons(view);
        return view;
    }

    public static StopPlayDialog newInstance() {
        return new StopPlayDialog();
    }
    public static StopPlayDialog showDialog(FragmentManager manager, String content) {
        // A second call while the dialog is attached reuses the same instance, so only one dialog
        // is kept under TAG.
        StopPlayDialog existing = (StopPlayDialog) manager.findFragmentByTag(TAG);
        StopPlayDialog dialog = existing;
        if (existing == null) {
            dialog = StopPlayDialog.newInstance();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (existing == null) {
            // 不存在指定Fragment实例则添加它
            dialog.setCancelable(false);
            transaction.add(dialog, TAG);
        }
        // Set after the add steps. An already created view is updated as well.
        dialog.setContent(content);
        transaction.show(dialog);
        // commitAllowingStateLoss lets this run after the host's state is saved, at the cost that
        // the transaction can be lost if that state is later restored.
        transaction.commitAllowingStateLoss();
        return dialog;
    }

    /**
     * The listener is a plain field, set on the instance that showDialog returns.
     */
    public void setConfirmListener(OnConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnConfirmClickListener {
        // 按钮点击事件回调处理
        public void onConfirmClick();
    }
}
