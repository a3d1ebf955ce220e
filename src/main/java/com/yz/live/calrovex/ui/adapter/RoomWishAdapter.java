/*
 * Binds a room's wish list. Each wish row shows the gift, its progress toward the required count,
 * a repayment text, a nested horizontal list of contributors and a "help" button that reports
 * child clicks. The anchorId passed in is compared with the current user's uid on every bind to
 * decide whether that button appears. The button's enabled state and label come from comparing the
 * achieved count with the required count. ContributionAdapter, the nested class, draws each
 * contributor's avatar, masked when their privilege is open, and their score.
 */
package com.yz.live.calrovex.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.basicres.widget.FixLinearLayoutManager;
import com.yz.live.basicres.widget.ProgressView;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.WishContributionBean;
import com.yz.live.calrovex.bean.WishListItemBean;

import java.util.List;

public class RoomWishAdapter extends BaseQuickAdapter<WishListItemBean, BaseViewHolder> {
    /**
     * Compared as a string, because the uid is turned into text with an empty-string concatenation
     * before equals().
     */
    public String anchorId;

    public RoomWishAdapter(@Nullable List<WishListItemBean> data, String anchorId) {
        super(R.layout.live_item_wish_list, data);
        this.anchorId = anchorId;
        addChildClickViewIds(R.id.tv_help_anchor);
    }

    @Override
    public void convert(BaseViewHolder holder, WishListItemBean item) {
        // A null anchorId never equals the uid string, so in that case the button is always shown.
        if ((YzUserManager.getUid() + "").equals(anchorId)) {
            //主播自己  隐藏“帮TA完成”按钮
            holder.setGone(R.id.tv_help_anchor, true);
        } else {
            holder.setGone(R.id.tv_help_anchor, false);
        }
        GlideApp.with(getContext()).load(item.getGiftImg()).into((ImageView) holder.getView(R.id.iv_gift_img));
        // For example, 7 achieved out of 10 required reads "7/10". The progress bar below uses the
        // same two numbers.
        holder.setText(R.id.tv_progress, item.getActuralNumWithMax() + "/" + item.getRequiredNum());
        holder.setText(R.id.tv_repayment_way, getContext().getResources().getString(R.string.baoda_type) + item.getRepaymentWay());
        holder.setText(R.id.tv_gift_name, item.getGiftName());

        ProgressView progressView = holder.getView(R.id.progress_view);
        // The required count becomes the bar's maximum and the achieved count its position,
        // matching the text above.
        progressView.setMaxProgress(item.getRequiredNum());
        progressView.setProgress(item.getActuralNumWithMax());

        RecyclerView rvContribution = holder.getView(R.id.rv_contribution);
        // A new layout manager and, when needed, a new ContributionAdapter are attached on each
        // bind, so the nested list always reflects the current item.
        rvContribution.setLayoutManager(new FixLinearLayoutManager(getContext(), FixLinearLayoutManager.HORIZONTAL, false));
        // A null or empty contributor list hides the nested list entirely rather than leaving an
        // empty strip.
        if (item.getContributionList() != null && item.getContributionList().size() > 0) {
            rvContribution.setVisibility(View.VISIBLE);
            rvContribution.setAdapter(new ContributionAdapter(item.getContributionList()));
        } else {
            rvContribution.setVisibility(View.GONE);
        }

        TextView tvHelpAnchor = holder.getView(R.id.tv_help_anchor);
        // Once achieved reaches or exceeds required, for example 10 of 10, the button is disabled
        // and labelled yi_dacheng. Below that it is enabled with bang_wancheng.
        if (item.getActuralNumWithMax() >= item.getRequiredNum()) {
            tvHelpAnchor.setEnabled(false);
            tvHelpAnchor.setText(getContext().getResources().getString(R.string.yi_dacheng));
        } else {
            tvHelpAnchor.setEnabled(true);
            tvHelpAnchor.setText(getContext().getResources().getString(R.string.bang_wancheng));
        }
    }

    public static class ContributionAdapter extends BaseQuickAdapter<WishContributionBean, BaseViewHolder> {

        public ContributionAdapter(@Nullable List<WishContributionBean> data) {
            super(R.layout.live_item_contribution, data);
        }

        @Override
        public void convert(BaseViewHolder holder, WishContributionBean bean) {
            MysteryPrivilege.loadAvatar(bean.isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryKey() : bean.getHeaderImageOriginal(), (ImageView) holder.getView(R.id.riv_avatar));
            // The score is turned into text by concatenation, since passing a number to setText
            // would be treated as a resource id.
            holder.setText(R.id.tv_contribution_value, bean.getScore() + "");
            RoundedImageView riv_avatar = holder.getView(R.id.riv_avatar);
            riv_avatar.setOnClickListener(v -> {
            });
        }
    }
}
