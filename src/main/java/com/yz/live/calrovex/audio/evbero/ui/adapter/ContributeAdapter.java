/*
 * Binds one row of a contribution ranking: a rank mark by position, avatar, nickname, score text
 * and level badge. When an item's level privilege is open, the avatar, name and badge are replaced
 * by the mystery values.
 */
package com.yz.live.calrovex.audio.evbero.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;

import java.util.Locale;

public class ContributeAdapter extends BaseQuickAdapter<LiveCommonRankListResponse, BaseViewHolder> {

    public ContributeAdapter() {
        super(R.layout.live_dialog_item_party_contribute);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveCommonRankListResponse item) {
        // Rows are recycled, so the text is cleared first; otherwise a number left from an earlier
        // row would show over a top-three badge.
        helper.setText(R.id.tv_range, "");
        if (helper.getAdapterPosition() == 0) {
            helper.setBackgroundResource(R.id.tv_range, R.drawable.live_ic_pk_contribution_rank_1);
        } else if (helper.getAdapterPosition() == 1) {
            helper.setBackgroundResource(R.id.tv_range, R.drawable.live_ic_pk_contribution_rank_2);
        } else if (helper.getAdapterPosition() == 2) {
            helper.setBackgroundResource(R.id.tv_range, R.drawable.live_ic_pk_contribution_rank_3);
        } else {
            // Clearing the background removes a badge left from recycling. Rows past the top three
            // show position plus one, so position 3 shows "4".
            helper.setBackgroundResource(R.id.tv_range, 0);
            helper.setText(R.id.tv_range, String.valueOf(helper.getAdapterPosition() + 1));
        }

        //头像
        String avatarUrl = item.isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryKey() : item.getHeaderImageOriginal();
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        MysteryPrivilege.loadAvatar(avatarUrl, ivAvatar);

        helper.setText(R.id.tv_name, item.isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryName() : item.getNickName())  //昵称
                .setText(R.id.tv_pk, String.format(Locale.getDefault(), "本场贡献: %d椰币", item.getScore())); //分数

        // 等级
        ImageView ivLevel = helper.getView(R.id.iv_level);
        if (item.isLevelPrivilegeOpen()) {
            ivLevel.setImageResource(MysteryPrivilege.getMysteryBadgeRes());
        } else {
            // A level that does not parse as an int becomes 0 and gets the level-0 drawable.
            ivLevel.setImageDrawable(LevelUtils.getLevelDrawable(getContext(), FormatUtils.parseIntOrZero(item.getUserLevel())));
        }
    }
}
