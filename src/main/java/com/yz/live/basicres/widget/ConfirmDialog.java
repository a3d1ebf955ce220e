/*
 * Builds a two-button confirm dialog whose texts, confirm colour and button callbacks are set
 * through chained setters, either before or after the dialog exists. Each setter stores its value
 * in a field and, once ButterKnife has bound the views, also writes it straight to the view.
 * onCreateDialog copies the stored fields into the freshly bound views, so values set before
 * showing are applied there. The dialog is built once and cached, so later calls to onCreateDialog
 * return the same window. Cancel dismisses through the bound onClick unless a cancel callback was
 * supplied, which then replaces that handler.
 */
package com.yz.live.basicres.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.basicres.R;
import com.yz.live.basicres.R2;

/**
 * 确认弹框
 */
public class ConfirmDialog extends RxDialogFragment {
    public static final String TAG = "WishSetDialog";
    /**
     * 标题
     */
    @BindView(R2.id.confirm_title)
    public TextView titleTv;
    /**
     * 内容
     */
    @BindView(R2.id.confirm_content)
    public TextView contentTv;
    /**
     * 确认
     */
    @BindView(R2.id.confirm_tv)
    public TextView confirmTv;
    /**
     * 取消
     */
    @BindView(R2.id.cancel_tv)
    public TextView cancelTv;

    /**
     * Cached dialog; while it is non-null onCreateDialog skips building and binding, so those
     * steps run once per instance.
     */
    public Dialog dialog;
    public String title;
    public String content;
    /**
     * 取消按钮文字
     */
    public String cancelText;
    /**
     * 确认按钮文字
     */
    public String confirmText;
    /**
     * 确认按钮文字颜色
     */
    public int confirmTextColor;
    /**
     * 点击确认按钮监听
     */
    public ClickListener confirmListener;
    /**
     * 点击取消按钮监听
     */
    public ClickListener cancelListener;

    public static ConfirmDialog newInstance() {
        ConfirmDialog dialog = new ConfirmDialog();
        return dialog;
    }

    public ConfirmDialog setContent(String content) {
        this.content = content;
        // Views stay null until onCreateDialog binds them, so until then only the field is kept
        // and it is applied at creation. Visibility is not touched here.
        if (contentTv != null) {
            contentTv.setText(content);
        }
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        this.title = title;
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    /**
     * The callback field is read at click time, but a click handler is attached to the confirm
     * button only if a listener was set before the dialog was built.
     */
    public ConfirmDialog setConfirmListener(ClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public ConfirmDialog setCancelListener(ClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public ConfirmDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        if (confirmTv != null) {
            confirmTv.setText(confirmText);
        }
        return this;
    }

    public ConfirmDialog setConfirmTextColor(int confirmTextColor) {
        this.confirmTextColor = confirmTextColor;
        if (confirmTv != null) {
            confirmTv.setTextColor(confirmTextColor);
        }
        return this;
    }

    public ConfirmDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if (cancelTv != null) {
            cancelTv.setText(cancelText);
        }
        return this;
    }

    /**
     * Reached through the debouncing listener bound on the cancel button, until a cancel callback
     * replaces that listener in onCreateDialog.
     */
    @OnClick(R2.id.cancel_tv)
    public void onClick(View view) {
        if (view.getId() == R.id.cancel_tv) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.selector_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            //加载dialog布局
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_confirm, null);
            dialog.setContentView(dialogView);
            // Must come before the lines below, which use the bound views.
            ButterKnife.bind(this, dialogView);

            // Only a non-empty title or content is made visible; otherwise the layout's own
            // visibility stands.
            if (!TextUtils.isEmpty(title)) {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(title);
            }

            if (!TextUtils.isEmpty(content)) {
                contentTv.setVisibility(View.VISIBLE);
                contentTv.setText(content);
            }

            if (!TextUtils.isEmpty(confirmText)) {
                confirmTv.setText(confirmText);
            }

            // A colour of 0 counts as unset and is never applied here.
            if (confirmTextColor != 0) {
                confirmTv.setTextColor(confirmTextColor);
            }

            if (!TextUtils.isEmpty(cancelText)) {
                cancelTv.setText(cancelText);
            }

            // No handler here dismisses the dialog; the callback gets this fragment so it can
            // dismiss it if wanted.
            if (confirmListener != null) {
                confirmTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (confirmListener != null) {
                            confirmListener.onClick(ConfirmDialog.this, v);
                        }
                    }
                });
            }

            if (cancelListener != null) {
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cancelListener != null) {
                            cancelListener.onClick(ConfirmDialog.this, v);
                        }
                    }
                });
            }
        }
        return dialog;
    }

    /**
     * Skips when already added, so repeated calls do not add a second copy.
     */
    public void showIfNotAdded(FragmentManager fragmentManager) {
        if (!isAdded()) {
            super.show(fragmentManager, TAG);
        }
    }

    public interface ClickListener {
        void onClick(DialogFragment dialog, View view);
    }
}
