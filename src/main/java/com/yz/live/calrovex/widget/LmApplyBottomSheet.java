/*
 * Bottom sheet that shows the user's avatar next to a second avatar and, depending on status,
 * either a tip or a waiting count with a cancel button. Callers fill a BottomSheetBuilder and call
 * build(), which copies the builder's values into the sheet through a private constructor.
 * initViews reads those fields once when the views are created, so changing a field afterwards
 * does not redraw anything. Cancel taps are handed to the caller's listener.
 */
package com.yz.live.calrovex.widget;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basiclib.widget.BaseBottomSheet;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.calrovex.R;

public class LmApplyBottomSheet extends BaseBottomSheet {

    public String content;
    public TextView tvCancel;
    /**
     * The value 1 selects the tip layout in initViews, and any other value shows the waiting count
     * and the cancel button.
     */
    public int status;
    public int waitCount;
    public OnCancelClickListener cancelListener;
    public TextView tvNum;
    public TextView tvCostTip;
    public TextView tvTip;
    public int limit;
    public RoundedImageView rivAvatarSelf;
    public RoundedImageView rivAvatarAnchor;
    /**
     * URL for the second avatar. When it is null or empty, no load is started and that image keeps
     * whatever the layout gives it.
     */
    public String avatarUrl;

    @Override
    public int getLayoutId() {
        return R.layout.bottom_sheet_lm_apply;
    }

    @Override
    public void initViews() {
        rivAvatarSelf = contentView.findViewById(R.id.riv_avatar_self);
        rivAvatarAnchor = contentView.findViewById(R.id.riv_avatar_anchor);
        // Image loads are skipped when there is no context. The self avatar comes from the stored
        // user info, and both loads show the default header while loading and on error.
        if (getContext() != null) {
            GlideApp.with(getContext())
                    .load(YzUserManager.getUserInfo().getHeaderImageOriginal())
                    .error(R.mipmap.ic_default_header)
                    .placeholder(R.mipmap.ic_default_header)
                    .into(rivAvatarSelf);
            if (!TextUtils.isEmpty(avatarUrl)) {
                GlideApp.with(getContext())
                        .load(avatarUrl)
                        .error(R.mipmap.ic_default_header)
                        .placeholder(R.mipmap.ic_default_header)
                        .into(rivAvatarAnchor);
            }
        }
        tvNum = contentView.findViewById(R.id.tv_num);
        tvTip = contentView.findViewById(R.id.tv_tip);
        tvCostTip = contentView.findViewById(R.id.tv_cost_tip);
        tvCancel = contentView.findViewById(R.id.tv_cancel);
        // The listener is read at tap time, so a null listener leaves the button inert. Nothing
        // here dismisses the sheet.
        tvCancel.setOnClickListener(view -> {
            if (cancelListener != null) {
                cancelListener.OnClick(view);
            }
        });

        // Status 1 hides the count and the cancel button and leaves only the tip. For example,
        // status 0 with waitCount 3 shows the waiting text, a line break, then 3, and a visible
        // cancel button.
        if (status == 1){
            tvNum.setVisibility(View.GONE);
            tvTip.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
        }else {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText("当前等待\n" + waitCount);
            tvTip.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
        }
    }

    public int getStatus() {
        return status;
    }

    public interface OnCancelClickListener {
        void OnClick(View view);
    }

    /**
     * Empty constructor for system recreation. Such an instance has status 0 and waitCount 0, so
     * initViews takes the count branch and shows 0.
     */
    public LmApplyBottomSheet() {
    }

    /**
     * Reached only through BottomSheetBuilder.build(). The lint suppression covers a fragment with
     * a non-default constructor.
     */
    @SuppressLint("ValidFragment")
    private LmApplyBottomSheet(BottomSheetBuilder builder) {
        this.content = builder.content;
        this.status = builder.status;
        this.waitCount = builder.waitCount;
        this.cancelListener = builder.cancelListener;
        this.limit = builder.limit;
        this.avatarUrl = builder.avatarUrl;
    }

    /**
     * Defaults to status 1 (tip shown) and limit 10 unless the setters change them. Each setter
     * returns the builder for chaining.
     */
    public static class BottomSheetBuilder {
        public String content;
        public int status = 1;
        public int waitCount;
        public int limit = 10;
        public OnCancelClickListener cancelListener;
        public String avatarUrl;

        public BottomSheetBuilder() {
        }

        /**
         * Each call makes a new sheet from the builder's current values, so one builder can
         * produce several sheets.
         */
        public LmApplyBottomSheet build() {
            return new LmApplyBottomSheet(this);
        }

        public BottomSheetBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public BottomSheetBuilder setWaitCount(int waitCount) {
            this.waitCount = waitCount;
            return this;
        }

        public BottomSheetBuilder setCancelListener(OnCancelClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public BottomSheetBuilder setStatus(int status) {
            this.status = status;
            return this;
        }

        public BottomSheetBuilder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public BottomSheetBuilder setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }
    }
}
