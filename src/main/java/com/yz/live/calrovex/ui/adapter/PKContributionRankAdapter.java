/*
 * Binds PK contribution-rank rows, working out each row's 1-based rank from its adapter position.
 * Ranks 1 to 3 are shown as drawables and later ranks as numbers. Rows whose privilege flag is set
 * show a mystery avatar, name and badge in place of the user's own. Helper and MVP markers can
 * appear only on rank 1, and only when a subclass overrides isHelperShown or isMvpShown, both of
 * which return false here.
 */
package com.yz.live.calrovex.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.ui.fragment.PKRankBaseFragment;

import java.util.Locale;

public class PKContributionRankAdapter extends BaseQuickAdapter<LiveCommonRankListResponse, BaseViewHolder> {

    public PKContributionRankAdapter() {
        super(R.layout.live_item_pk_season_contribution_rank);
        addChildClickViewIds(R.id.iv_avatar);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveCommonRankListResponse item) {
        // Rank is the adapter position minus header rows plus one, so with one header, adapter
        // position 1 becomes rank 1; since it is read at bind time, rows must be rebound after
        // items shift.
        int position = helper.getAdapterPosition();
        position = position - getHeaderLayoutCount() + 1;
        if (position < 4) {
            // 前三用ic_rank
            helper.setGone(R.id.tv_position, true)
                    .setGone(R.id.iv_position, false)
                    .setImageResource(R.id.iv_position, PKRankBaseFragment.getRankDrawable(position));
        } else {
            // 其他用数字
            helper.setGone(R.id.tv_position, false)
                    .setText(R.id.tv_position, String.valueOf(position))
                    .setGone(R.id.iv_position, true);
        }

        // 只有第一名才有可能需要显示
        helper.setGone(R.id.group_helper, position != 1 || !isHelperShown());
        helper.setGone(R.id.iv_mvp, position != 1 || !isMvpShown());

        MysteryPrivilege.loadAvatar(item.isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryKey() : item.getHeaderImageOriginal(), helper.getView(R.id.iv_avatar));

        helper.setText(R.id.tv_nickname, item.isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryName() : item.getNickName())
                .setText(R.id.tv_value, String.format(Locale.getDefault(), getContext().getResources().getString(R.string.pk_gongxian), item.getScore()));

        ImageView ivLevel = helper.getView(R.id.iv_level);
        // Privileged rows get the fixed mystery badge resource; other rows use a level drawable
        // built from the parsed user level.
        if (item.isLevelPrivilegeOpen()) {
            ivLevel.setImageResource(MysteryPrivilege.getMysteryBadgeRes());
        } else {
            ivLevel.setImageDrawable(LevelUtils.getLevelDrawable(getContext(), FormatUtils.parseIntOrZero(item.getUserLevel())));
        }
    }

    /**
     * Hook for subclasses; returning true lets the first-ranked row show its helper group, and
     * isMvpShown works the same way for the MVP icon.
     */
    public boolean isHelperShown() {
        return false;
    }

    public boolean isMvpShown() {
        return false;
    }
}
