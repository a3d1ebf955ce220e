/*
 * Extends the task list rows with a progress bar and an award preview by replacing the description
 * step that the base convert runs last. The description texts act as format patterns that get the
 * item's progress inserted, and each text segment is colored by its own color string. The bar
 * takes the item's total as its maximum and the item's progress as its value, and only the first
 * award is previewed.
 */
package com.yz.live.discovercp.ui.adapter;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.binaryfork.spanny.Spanny;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.TaskListResponseBean;
import com.yz.live.basicres.widget.ProgressView;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.discovercp.R;
import com.yz.live.discovercp.annotation.TaskSource;

import java.util.List;
import java.util.Locale;

/**
 * 综合进度任务适配器
 */
public class ProgressTaskAdapter extends TaskAdapter {


    public ProgressTaskAdapter(@TaskSource int taskSource) {
        super(taskSource, R.layout.discover_item_progress_task);
    }

    @Override
    public void bindDescription(@NonNull BaseViewHolder helper, @NonNull TaskListResponseBean.ListResponseBean item) {
        TextView tvDes = helper.getView(R.id.tv_des);
        List<TaskListResponseBean.ListResponseBean.TaskDesc> taskDescs = item.getTaskDesc();
        // Items with no descriptions bind only the progress bar and clear the award before the
        // early return.
        if (ObjectUtils.isEmpty(taskDescs)) {
            // Every field is reset here because rows are recycled, and otherwise the previous
            // item's text, award image and award name would stay visible.
            tvDes.setText(null);
            ProgressView emptyProgressView = helper.getView(R.id.progress_view);
            emptyProgressView.setMaxProgress(item.getTotal());
            emptyProgressView.setProgress(item.getProgress());
            ImageView emptyIvAward = helper.getView(R.id.iv_award);
            GlideApp.with(emptyIvAward).clear(emptyIvAward);
            helper.setText(R.id.tv_award_name, null);
            return;
        } else {
            Spanny spanny = new Spanny();
            for (TaskListResponseBean.ListResponseBean.TaskDesc taskDesc : taskDescs) {
                // Each description is a format pattern and the progress is passed as a string, so
                // "%s/5" with progress 3 yields "3/5". Color.parseColor throws
                // IllegalArgumentException for a color string it cannot parse.
                spanny.append(String.format(Locale.getDefault(), taskDesc.getDesc(), String.valueOf(item.getProgress())),
                        new ForegroundColorSpan(Color.parseColor(taskDesc.getColor())));
            }
            tvDes.setText(spanny);
            ProgressView progressView = helper.getView(R.id.progress_view);
            progressView.setMaxProgress(item.getTotal());
            progressView.setProgress(item.getProgress());
            ImageView ivAward = helper.getView(R.id.iv_award);
            TextView tvBtn = helper.getView(R.id.tv_btn);
            // This runs after the status branch in the base convert, so for items with
            // descriptions it replaces the status-specific button background set there.
            tvBtn.setBackground(LanguageUtil.isSpecialLanguage() ?
                    getContext().getResources().getDrawable(R.drawable.discover_selector_equip_use) :
                    getContext().getResources().getDrawable(R.drawable.discover_selector_equip_use));
            List<TaskListResponseBean.ListResponseBean.TaskAwards> taskAwards = item.getTaskAwards();
            // Only the first award is shown. With no awards, the image and name are cleared.
            if (ObjectUtils.isNotEmpty(taskAwards)) {
                TaskListResponseBean.ListResponseBean.TaskAwards taskAward = taskAwards.get(0);
                GlideApp.with(ivAward).load(taskAward.getSubImageUrl()).into(ivAward);
                helper.setText(R.id.tv_award_name, taskAward.getAwardName());
            } else {
                GlideApp.with(ivAward).clear(ivAward);
                helper.setText(R.id.tv_award_name, null);
            }

        }
    }
}
