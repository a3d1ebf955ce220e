/*
 * An update-prompt dialog built through its nested Builder. The builder collects a force flag, a
 * list of strings and two listeners. build then creates the dialog, inflates its layout, wires the
 * views in initViews and sizes the window. In force mode every way to close the dialog is removed:
 * back and outside taps do not cancel it, the close icon is hidden, and the update button leaves
 * it open. UpdateAdapter shows one text row per string.
 */
package com.yz.live.basicres.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.R;

import java.util.List;

public class UpdateDialog extends Dialog {
    public UpdateDialog(@NonNull Context context) {
        super(context);
    }

    public UpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public UpdateDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public static class Builder {

        public boolean forceUpdate;
        public List<String> updateList;
        public Context context;
        public RecyclerView recyclerView;
        public TextView updateTextView;
        public ImageView closeView;
        /**
         * Assigned only in build. initViews and the click lambdas read it, so they work only after
         * build.
         */
        public UpdateDialog dialog;
        public View dialogView;
        public UpdateAdapter updateAdapter;
        public LinearLayoutManager layoutManager;
        public OnUpdateClickListener clickListener;

        public OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public Builder setUpdateList(List<String> updateList) {
            this.updateList = updateList;
            return this;
        }

        public Builder setClickListener(OnUpdateClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setDismissListener(OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * Runs from build after dialog has been assigned, because setOnDismissListener and the
         * close lambda use it.
         */
        private void initViews(View dialogView) {
            recyclerView = dialogView.findViewById(R.id.rv_update);
            updateTextView = dialogView.findViewById(R.id.tv_update);
            closeView = dialogView.findViewById(R.id.iv_close);
            layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            // updateList may be null, since the adapter constructor accepts a nullable list.
            updateAdapter = new UpdateAdapter(updateList);
            recyclerView.setAdapter(updateAdapter);

            if (forceUpdate) {
                closeView.setVisibility(View.GONE);
            } else {
                closeView.setVisibility(View.VISIBLE);
                closeView.setOnClickListener(v -> dialog.dismiss());
            }
            // A null dismissListener simply leaves the dialog without a dismiss listener.
            dialog.setOnDismissListener(dismissListener);
            updateTextView.setOnClickListener(v -> {
                // forceUpdate is read at click time, so in force mode the dialog stays open after
                // the tap.
                if (!forceUpdate) {
                    dialog.dismiss();
                }
                // When the app channel is "other", the tap opens a fixed web page through an
                // ACTION_VIEW intent and skips clickListener. Any other channel calls
                // clickListener if one is set.
                if ("other".equals(BaseApplication.getInstance().getChannel())) {
                    Uri uri = Uri.parse("https://fir.im/example");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } else {
                    if (null != clickListener) {
                        clickListener.onUpdateClick();
                    }
                }
            });
        }

        public UpdateDialog build() {
            dialog = new UpdateDialog(context, R.style.CommonYouthTipDialogStyle);
            dialogView = LayoutInflater.from(context).inflate(R.layout.common_update_dialog_three_part, null, false);
            // The cancel flags are fixed here from forceUpdate, so the setters must be called
            // before build. Changing forceUpdate afterwards does not change these flags.
            dialog.setCancelable(!forceUpdate);
            dialog.setCanceledOnTouchOutside(!forceUpdate);
            dialog.setContentView(dialogView);

            initViews(dialogView);

            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width is 294/375 of the screen width. For 1080 px this is 1080*294 = 317520, and
            // 317520/375 = 846 after truncation.
            lp.width = ScreenUtils.getScreenWidth() * 294 / 375;
            dialogWindow.setAttributes(lp);

            return dialog;
        }

        /**
         * Does nothing before build, because updateTextView is assigned only in initViews.
         */
        public void enableUpdateButton() {
            if (updateTextView != null) {
                updateTextView.setEnabled(true);
            }
        }
    }

    public static class UpdateAdapter extends BaseQuickAdapter<String, BaseViewHolder>{
        public UpdateAdapter(@Nullable List<String> data) {
            super(R.layout.common_item_update, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_update_content, item);
        }
    }


    public interface OnUpdateClickListener{
        void onUpdateClick();
    }
}
