/*
 * Hint dialog built by its Builder, which collects title, content, button texts, a mode flag and
 * click listeners. create() inflates common_hint_dialog into a CommonDialogStyle dialog, applies
 * those values and sets the window to 80% of the screen width. In one-button mode the two-button
 * row is hidden and a single button is shown; otherwise confirm and cancel are shown. Each button
 * dismisses the dialog before calling its listener, if one is set. Setter values are read only in
 * create(), so they affect only dialogs created afterwards.
 */
package com.yz.live.basiclib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basiclib.R;

public class CommonHintDialog extends Dialog {
    /**
     * Listeners are invoked after the tapped button has already dismissed the dialog.
     */
    public interface OnCancelClickListener{
        void onCancelClick();
    }
    public interface OnConfirmClickListener{
        void onConfirmClick();
    }
    public interface OnOneButtonClickListener{
        void onOneButtonClick();
    }

    /**
     * The constructors only pass through to Dialog; the Builder uses the theme variant.
     */
    public CommonHintDialog(@NonNull Context context) {
        super(context);
    }

    public CommonHintDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public CommonHintDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * create() reassigns dialog and the view fields, so after several calls they refer to the most
     * recently created dialog.
     */
    public static class Builder {
        public Context context;
        public CommonHintDialog dialog;

        public View rootView;
        public TextView titleView;
        public TextView contentView;
        public TextView confirmView;
        public TextView cancelView;
        public TextView oneButtonView;
        public LinearLayout twoButtonLayout;

        public boolean cancelable;
        public boolean canceledOnTouchOutside;
        public String title;
        public String content;
        public String confirmText;
        public String cancelText;
        public String oneButtonText;
        public boolean oneButton;
        public OnConfirmClickListener confirmListener;
        public OnCancelClickListener cancelListener;
        public OnOneButtonClickListener oneButtonListener;

        public Builder(Context context) {
            this.context = context;
            this.cancelable = true;
            // Defaults: cancelable by back press and by touching outside; oneButton stays false,
            // giving the two-button layout.
            this.canceledOnTouchOutside = true;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setOneButtonText(String oneButtonText) {
            this.oneButtonText = oneButtonText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        /**
         * true selects the single button wired to oneButtonListener; false selects confirm and
         * cancel.
         */
        public Builder setOneButton(boolean oneButton) {
            this.oneButton = oneButton;
            return this;
        }

        public Builder setOnConfirmClickListener(OnConfirmClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public Builder setOnCancelClickListener(OnCancelClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setOnOneButtonClickListener(OnOneButtonClickListener listener) {
            this.oneButtonListener = listener;
            return this;
        }

        public CommonHintDialog create() {
            // Each call builds a new dialog and inflates a new layout, so one Builder can produce
            // more than one dialog.
            dialog = new CommonHintDialog(context, R.style.CommonDialogStyle);
            rootView = LayoutInflater.from(context).inflate(R.layout.common_hint_dialog, null, false);
            dialog.setContentView(rootView);
            bindViews(rootView);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // For example, a 1080 px wide screen gives a dialog width of 864 px; the height stays
            // as set by the style and layout.
            params.width = (int)(ScreenUtils.getScreenWidth() * 0.8);
            window.setAttributes(params);
            return dialog;
        }

        private void bindViews(View rootView) {
            titleView = rootView.findViewById(R.id.tv_title);
            contentView = rootView.findViewById(R.id.tv_content);
            confirmView = rootView.findViewById(R.id.tv_confirm);
            cancelView = rootView.findViewById(R.id.tv_cancel);
            oneButtonView = rootView.findViewById(R.id.tv_one_button_confirm);
            // These ids must exist in common_hint_dialog, since each looked-up view is used
            // without a null check.
            twoButtonLayout = rootView.findViewById(R.id.ll_two_button);

            // TextUtils.isEmpty treats null and empty strings alike, so an unset title is removed
            // from layout (GONE) rather than left blank.
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }

            if (TextUtils.isEmpty(content)) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(content);
            }

            // Only one of the two button groups is visible, and only the visible group's views get
            // click handlers.
            if (oneButton) {
                twoButtonLayout.setVisibility(View.GONE);
                oneButtonView.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(oneButtonText)) {
                    oneButtonView.setText("");
                } else {
                    oneButtonView.setText(oneButtonText);
                }
                oneButtonView.setOnClickListener(v->{
                    // Dismissing first means a listener that opens another dialog or screen does
                    // so with this one already closed.
                    dialog.dismiss();
                    if (oneButtonListener != null) {
                        oneButtonListener.onOneButtonClick();
                    }
                });
            } else {
                twoButtonLayout.setVisibility(View.VISIBLE);
                oneButtonView.setVisibility(View.GONE);

                if (TextUtils.isEmpty(confirmText)) {
                    confirmView.setText("");
                } else {
                    confirmView.setText(confirmText);
                }
                if (TextUtils.isEmpty(cancelText)) {
                    cancelView.setText("");
                } else {
                    cancelView.setText(cancelText);
                }
                // Confirm and cancel both close the dialog and differ only in the listener called;
                // with no listener set, the tap just dismisses.
                confirmView.setOnClickListener(v->{
                    dialog.dismiss();
                    if (confirmListener != null) {
                        confirmListener.onConfirmClick();
                    }
                });
                cancelView.setOnClickListener(v->{
                    dialog.dismiss();
                    if (cancelListener != null) {
                        cancelListener.onCancelClick();
                    }
                });
            }
        }


    }
}
