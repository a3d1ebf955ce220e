/*
 * Binds PK level-rank rows: a rank worked out from the adapter position, the avatar, nickname and
 * score, an anchor-grade badge, a live marker and a PK level image derived from the score. Avatar
 * taps are reported as child clicks.
 */
package com.yz.live.calrovex.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.ui.fragment.PKRankBaseFragment;
import com.yz.live.calrovex.utils.PkUtils;

/**
 * <pre>
 *     desc   : PK等级榜
 * </pre>
 */
public class PKLevelRankAdapter extends BaseQuickAdapter<LiveCommonRankListResponse, BaseViewHolder> {

    public PKLevelRankAdapter() {
        super(R.layout.live_item_pk_level_rank);
        addChildClickViewIds(R.id.iv_avatar);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveCommonRankListResponse item) {
        // With no header, adapter position 2 gives rank 3 and uses a rank drawable, while position
        // 3 gives rank 4 and falls to the numeric branch.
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

        GlideApp.with(getContext()).load(item.getHeaderImageOriginal()).error(R.mipmap.ic_default_header).into((ImageView) helper.getView(R.id.iv_avatar));
        // The living marker is hidden whenever isLiving is false.
        helper.setText(R.id.tv_nickname, item.getNickName())
                .setText(R.id.tv_score, String.valueOf(item.getScore()))
                .setImageDrawable(R.id.iv_level, LevelUtils.getAnchorLevelDrawable(getContext(), item.getActorGrade()))
                .setGone(R.id.tv_living, !item.isLiving());

        ImageView ivLevel = helper.getView(R.id.iv_pk_level);
        // The level is stored on the view before the drawable is assigned; ImageView applies its
        // stored level to any newly set drawable, so this order still shows the level PkUtils
        // derives from the score.
        ivLevel.setImageLevel(PkUtils.getLevelByExp(item.getScore()));
        // A Chinese app language picks the base drawable, and any other language picks the _en
        // variant.
        ivLevel.setImageResource(LanguageUtil.isChinese() ? R.drawable.live_pk_level_fill_list : R.drawable.live_pk_level_fill_list_en);
    }

}
