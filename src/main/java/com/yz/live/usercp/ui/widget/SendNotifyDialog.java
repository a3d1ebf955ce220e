/*
 * A Dialog with account and message inputs and a send button, built through the nested Builder.
 * Builder.create() themes the dialog, inflates user_dialog_send_notify, sets the window width, and
 * then wires the views. The send click trims both inputs and checks account before message,
 * showing a toast for the first empty one.
 */
package com.yz.live.usercp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.usercp.R;

public class SendNotifyDialog extends Dialog {
    public SendNotifyDialog(@NonNull Context context) {
        super(context);
    }

    public SendNotifyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public SendNotifyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {

        /**
         * Builder fields stay null until create() runs, and each create() call overwrites them.
         */
        public Context context;
        public SendNotifyDialog dialog;

        public View contentView;

        public EditText accountInput;
        public EditText messageInput;
        public Button sendButton;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call builds a new dialog instance; the caller still has to show it.
         */
        public SendNotifyDialog create() {
            dialog = new SendNotifyDialog(context, R.style.CommonYouthTipDialogStyle);
            // With a null parent, the layout's root layout params are not applied, so the window
            // width is set explicitly below.
            contentView = LayoutInflater.from(context).inflate(R.layout.user_dialog_send_notify, null, false);
            dialog.setContentView(contentView);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is 80% of ScreenUtils.getScreenWidth(), truncated: 1080 gives 864.
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
            // The edited width takes effect only once the params are written back with
            // setAttributes.
            window.setAttributes(params);

            bindViews(contentView);

            return dialog;
        }

        private void bindViews(View contentView) {
            accountInput = contentView.findViewById(R.id.et_account);
            messageInput = contentView.findViewById(R.id.et_message);
            sendButton = contentView.findViewById(R.id.btn_send);

            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimming makes whitespace-only input count as empty, so "  " becomes "".
                    String account = accountInput.getText().toString().trim();
                    String message = messageInput.getText().toString().trim();
                    // Account is checked first, so when both inputs are empty only the input_count
                    // toast appears.
                    if (TextUtils.isEmpty(account)) {
                        ToastUtils.showToast(Utils.getApp().getString(R.string.input_count));
                    } else if (TextUtils.isEmpty(message)) {
                        ToastUtils.showToast(Utils.getApp().getString(R.string.input_));
                    }
                }
            });
        }
    }
}
