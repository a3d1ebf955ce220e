/*
 * Binds each contributor row of the ranking list: the first three positions get medal backgrounds,
 * with the badge shown only on the first, and later rows show their 1-based rank as text. Rows
 * whose level privilege is open show the mystery avatar, name and badge instead of the user's own.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;

import java.util.List;
import java.util.Locale;

public class ContributeListAdapter extends BaseQuickAdapter<LiveCommonRankListResponse, BaseViewHolder> {

    public ContributeListAdapter(@Nullable List<LiveCommonRankListResponse> data) {
        super(R.layout.live_dialog_contribute_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveCommonRankListResponse item) {
        TextView badgeView = helper.getView(R.id.tv_badge);
        // Cleared first because row views are reused; a view that showed "5" would otherwise keep
        // that text under a medal background.
        helper.setText(R.id.tv_range, "");
        if (helper.getAdapterPosition() == 0) {
            helper.setBackgroundResource(R.id.tv_range, R.drawable.live_ic_pk_contribution_rank_1);
            badgeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.live_ic_pk_contribution_best, 0, 0);
            badgeView.setVisibility(View.VISIBLE);
        } else if (helper.getAdapterPosition() == 1) {
            helper.setBackgroundResource(R.id.tv_range, R.drawable.live_ic_pk_contribution_rank_2);
            badgeView.setVisibility(View.GONE);
        } else if (helper.getAdapterPosition() == 2) {
            helper.setBackgroundResource(R.id.tv_range, R.drawable.live_ic_pk_contribution_rank_3);
            badgeView.setVisibility(View.GONE);
        } else {
            helper.setBackgroundResource(R.id.tv_range, 0);
            // Rank text is position + 1, so position 3 shows "4"; the background is removed so a
            // recycled medal does not remain.
            helper.setText(R.id.tv_range, String.valueOf(helper.getAdapterPosition() + 1));
            badgeView.setVisibility(View.GONE);
        }
        MysteryPrivilege.loadAvatar(item.isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryKey() : item.getHeaderImageOriginal(), helper.getView(R.id.iv_avatar));
        // The score is formatted into the benchang_pk_zhi string with the default locale.
        helper.setText(R.id.tv_name, item.isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryName() : item.getNickName())
                .setText(R.id.tv_pk, String.format(Locale.getDefault(), getContext().getResources().getString(R.string.benchang_pk_zhi), item.getScore()));
        ImageView levelView = helper.getView(R.id.iv_level);
        if (item.isLevelPrivilegeOpen()) {
            levelView.setImageResource(MysteryPrivilege.getMysteryBadgeRes());
        } else {
            // The level arrives as text; non-numeric values parse to level 0.
            levelView.setImageDrawable(LevelUtils.getLevelDrawable(getContext(), FormatUtils.parseIntOrZero(item.getUserLevel())));
        }
    }
}
