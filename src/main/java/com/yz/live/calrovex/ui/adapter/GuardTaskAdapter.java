/*
 * Binds guild task rows with an image, title, award text and a status button. The button's text,
 * text color and background are chosen from the task status. The status button is registered for
 * child clicks so the host receives taps on it, and the divider is hidden on the last row.
 */
package com.yz.live.calrovex.ui.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.GuardTaskBean;
import com.yz.live.calrovex.R;

/**
 * Description : 公会任务适配器
 */
public class GuardTaskAdapter extends BaseQuickAdapter<GuardTaskBean, BaseViewHolder> {
    public GuardTaskAdapter() {
        super(R.layout.live_dialog_item_love_guard_task);
        addChildClickViewIds(R.id.status_tv);
    }

    @Override
    public void convert(BaseViewHolder helper, GuardTaskBean item) {
        GlideApp.with(getContext()).load(item.getImageUrl())
                .error(R.mipmap.ic_default_header)
                .into((ImageView) helper.getView(R.id.task_img));
        helper.setText(R.id.title_tv, item.getTitle())
                .setText(R.id.award_tv, item.getAwardDesc())
                .setGone(R.id.line, helper.getLayoutPosition() >= getData().size() - 1);
        // Status 0 and status 1 have their own styles, and any other value falls to the third
        // style. Each branch sets all three attributes so recycled rows do not keep an earlier
        // style.
        if (item.getTaskStatus() == 0) {
            helper.setText(R.id.status_tv, getContext().getResources().getString(R.string.weiwancheng))
                    .setTextColor(R.id.status_tv, ContextCompat.getColor(getContext(), R.color.common_color_ff5271))
                    .setBackgroundResource(R.id.status_tv, R.drawable.live_shape_gradient_ff5071_ffa460_solid_max);

        } else if (item.getTaskStatus() == 1) {
            helper.setText(R.id.status_tv, getContext().getResources().getString(R.string.dailingqu))
                    .setTextColor(R.id.status_tv, ContextCompat.getColor(getContext(), R.color.white))
                    .setBackgroundResource(R.id.status_tv, R.drawable.live_shape_gradient_ff5071_ffa460_corners_max);
        } else {
            helper.setText(R.id.status_tv, getContext().getResources().getString(R.string.yi_wanhceng))
                    .setTextColor(R.id.status_tv, ContextCompat.getColor(getContext(), R.color.common_color_6d7278))
                    .setBackgroundResource(R.id.status_tv, R.drawable.live_shape_corners_e9eaec_max);
        }
    }
}
