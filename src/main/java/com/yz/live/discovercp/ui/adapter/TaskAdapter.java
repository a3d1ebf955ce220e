/*
 * Binds task rows: icon, title, a status button whose text, color and background come from the
 * item's status, and a colored multi-part description. The convert method always calls
 * bindDescription last, so subclasses override that one method to bind extra views after the
 * button is set. The task source fixed at construction feeds matchesSource, which picks the button
 * text for unfinished tasks. Taps on the button are reported through the adapter's child-click
 * mechanism.
 */
package com.yz.live.discovercp.ui.adapter;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.binaryfork.spanny.Spanny;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.TaskListResponseBean;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.discovercp.R;
import com.yz.live.discovercp.annotation.TaskSource;

import java.util.List;

/**
 * 任务适配器
 */
public class TaskAdapter extends BaseQuickAdapter<TaskListResponseBean.ListResponseBean, BaseViewHolder> {
    /**
     * The task source is fixed at construction and read by matchesSource.
     */
    @TaskSource
    public final int taskSource;

    public TaskAdapter(@TaskSource int taskSource) {
        this(taskSource, R.layout.discover_item_task);
    }

    /**
     * Subclasses pass their own layout here, which must still contain iv_icon, tv_title, tv_btn
     * and tv_des because convert and bindDescription look all of them up.
     */
    public TaskAdapter(@TaskSource int taskSource, @LayoutRes int layoutResId) {
        super(layoutResId);
        this.taskSource = taskSource;
        addChildClickViewIds(R.id.tv_btn);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, @NonNull TaskListResponseBean.ListResponseBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        GlideApp.with(ivIcon).load(item.getImageUrl()).into(ivIcon);
        helper.setText(R.id.tv_title, item.getTitle());
        /*
          1:未完成  2:未领取  3:已领取  4:未解锁
         */
        int status = item.getStatus();
        TextView tvBtn = helper.getView(R.id.tv_btn);
        tvBtn.setBackground(LanguageUtil.isSpecialLanguage() ?
                getContext().getResources().getDrawable(R.drawable.discover_selector_equip_use) :
                getContext().getResources().getDrawable(R.drawable.discover_selector_equip_use));

        if (status == 1) {
            // An unfinished task shows go_to when matchesSource is true and no_completed
            // otherwise.
            tvBtn.setText(matchesSource(item.getId()) ? R.string.go_to : R.string.no_completed);
            tvBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_1e1e1e));
            tvBtn.setBackgroundResource(R.drawable.discover_shape_not_completed);
        } else if (status == 2) {
            // A task with id 1 shows sign_in for its unclaimed state, and every other id shows
            // receive.
            tvBtn.setText(item.getId() == 1 ? R.string.sign_in : R.string.receive);
            tvBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_1e1e1e));
            tvBtn.setBackgroundResource(R.drawable.discover_shape_not_receive);
        } else if (status == 4) {
            tvBtn.setText(R.string.not_unlock);
            tvBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_606060));
            tvBtn.setBackgroundResource(R.drawable.discover_shape_not_unlock);
        } else {
            tvBtn.setText(R.string.have_receive);
            tvBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_606060));
            tvBtn.setBackgroundResource(R.drawable.discover_shape_have_receive);
        }
        // Runs last, so an override sees the button already bound and can change it.
        bindDescription(helper, item);
    }


    /**
     * Empty or null descriptions clear the text so a recycled row shows nothing. Otherwise the
     * segments are joined in list order, each in its own color.
     */
    public void bindDescription(@NonNull BaseViewHolder helper, @NonNull TaskListResponseBean.ListResponseBean item) {
        TextView tvDes = helper.getView(R.id.tv_des);
        List<TaskListResponseBean.ListResponseBean.TaskDesc> taskDescs = item.getTaskDesc();
        if (ObjectUtils.isEmpty(taskDescs)) {
            tvDes.setText(null);
            return;
        } else {
            Spanny spanny = new Spanny();
            for (TaskListResponseBean.ListResponseBean.TaskDesc taskDesc : taskDescs) {
                spanny.append(taskDesc.getDesc(), new ForegroundColorSpan(Color.parseColor(taskDesc.getColor())));
            }
            tvDes.setText(spanny);
        }
    }


    /**
     * The result depends only on this adapter's taskSource being 1, so every unfinished row in one
     * adapter gets the same button text.
     */
    public boolean matchesSource(@TaskSource int taskSource) {
        return this.taskSource == 1;
    }
}
