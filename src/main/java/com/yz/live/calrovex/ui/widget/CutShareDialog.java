/*
 * Builds and shows a share dialog around a screenshot bitmap. Builder setters collect the bitmap
 * and listeners. build() then creates the dialog with LiveCutDialogStyle, inflates
 * live_dialog_cut_share, and calls initViews. initViews sizes the preview to the screen's usable
 * aspect ratio and wires the buttons. Finally build() sets the content and stretches the window to
 * the full screen width. The context given to the Builder must be an Activity, because initViews
 * casts it to one to read its window.
 */
package com.yz.live.calrovex.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basiclib.utils.SelfBarUtils;
import com.yz.live.calrovex.R;

public class CutShareDialog extends Dialog {
    public CutShareDialog(@NonNull Context context) {
        super(context);
    }

    public CutShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public CutShareDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Called from the close button, after the dialog has already been dismissed.
     */
    public interface OnCloseClickListener {
        void onCloseClick();
    }

    public interface OnShareItemClickListener {
    }

    /**
     * Holds the configuration and, after build(), the inflated views and the dialog. These are
     * public fields, so callers can reach them directly.
     */
    public static class Builder {
        public ImageView closeIv;
        public ImageView cutBgIv;
        public TextView shareWxTv;
        public TextView shareCircleTv;
        public TextView shareQqTv;
        public TextView shareQqZoneTv;
        public TextView shareOtherTv;

        public Bitmap cutBitmap;
        public Drawable icon;
        public OnCloseClickListener onCloseClickListener;
        public OnShareItemClickListener onShareItemClickListener;

        public View dialogView;
        public CutShareDialog dialog;
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCutBitmap(Bitmap cutBitmap) {
            this.cutBitmap = cutBitmap;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
            this.onCloseClickListener = onCloseClickListener;
            return this;
        }

        public Builder setOnShareItemClickListener(OnShareItemClickListener onShareItemClickListener) {
            this.onShareItemClickListener = onShareItemClickListener;
            return this;
        }

        private void initViews(View view) {

            // The preview is 118dp narrower than the screen.
            int cutWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(118);
            int barHeight;
            // This cast throws ClassCastException if the context is not an Activity. When the
            // window reports a navigation bar, its height is subtracted from the usable height.
            if (SelfBarUtils.hasNavigationBar(context, ((Activity) context).getWindow())) {
                barHeight = SelfBarUtils.getNavigationBarHeight(context);
            } else {
                barHeight = 0;
            }
            // Keeps the usable screen's aspect ratio at the reduced width. Multiplying before
            // dividing keeps integer precision. For example, a 1080×2340 screen with a status bar
            // of 80, no nav bar and cutWidth 726 gives 2260 × 726 / 1080 = 1519.
            int cutHeight = (ScreenUtils.getScreenHeight() - (BarUtils.getStatusBarHeight() + barHeight)) * cutWidth / ScreenUtils.getScreenWidth();

            closeIv = view.findViewById(R.id.iv_close);
            cutBgIv = view.findViewById(R.id.iv_cut_bg);
            shareWxTv = view.findViewById(R.id.tv_share_wx);
            shareCircleTv = view.findViewById(R.id.tv_share_circle);
            shareQqTv = view.findViewById(R.id.tv_share_qq);
            shareQqZoneTv = view.findViewById(R.id.tv_share_qq_zone);

            // This assumes iv_cut_bg sits directly in a ConstraintLayout; otherwise the cast
            // fails.
            ConstraintLayout.LayoutParams llBgParam = (ConstraintLayout.LayoutParams) cutBgIv.getLayoutParams();
            llBgParam.height = cutHeight;
            cutBgIv.setLayoutParams(llBgParam);

            // If no bitmap was set, the image defined by the layout stays in place.
            if (cutBitmap != null) {
                cutBgIv.setImageBitmap(cutBitmap);
            }

            // Handlers read the dialog field at click time, so it must be assigned before any
            // click. build() assigns it before calling initViews.
            closeIv.setOnClickListener(v -> {
                dialog.dismiss();
                if (onCloseClickListener != null) {
                    onCloseClickListener.onCloseClick();
                }
            });

            // The share entries only dismiss the dialog. No listener is called.
            shareWxTv.setOnClickListener(view1 -> dialog.dismiss());

            shareCircleTv.setOnClickListener(view1 -> dialog.dismiss());

            shareQqTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            shareQqZoneTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        public CutShareDialog build() {

            dialog = new CutShareDialog(context, R.style.LiveCutDialogStyle);
            // Inflated without a parent. The dialog window's size is set separately below.
            dialogView = LayoutInflater.from(context).inflate(R.layout.live_dialog_cut_share, null);

            initViews(dialogView);


            dialog.setContentView(dialogView);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Widens the window to the screen width, replacing the width from the style.
            layoutParams.width = ScreenUtils.getScreenWidth();
            window.setAttributes(layoutParams);

            return dialog;
        }
    }
}
