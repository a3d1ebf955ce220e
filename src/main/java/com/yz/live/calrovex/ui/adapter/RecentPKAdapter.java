/*
 * Binds one row of a paged list of past PK battles, where the list can load more pages. Each row
 * shows the opponent's avatar and name, the MVP user and the battle outcome. The outcome text, its
 * colour, the score change and the end time all come from the same bean. When the MVP has the
 * level privilege switched on, the shared mystery avatar and name are shown instead of that user's
 * own, so the real identity is not displayed.
 */
package com.yz.live.calrovex.ui.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.bean.RecentPKResponseBean;

public class RecentPKAdapter extends BaseQuickAdapter<RecentPKResponseBean.ContentBean, BaseViewHolder> implements LoadMoreModule {

    public RecentPKAdapter() {
        super(R.layout.live_item_recent_pk);
    }

    @Override
    public void convert(BaseViewHolder holder, RecentPKResponseBean.ContentBean bean) {
        LiveCommonRankListResponse opponent = bean.getOpponent();
        // A missing opponent leaves the icon null, so Glide falls back to the default header image
        // set by error().
        String opponentIcon = opponent == null ? null : opponent.getHeaderImageOriginal();
        GlideApp.with(getContext()).load(opponentIcon).error(R.mipmap.ic_default_header).into((ImageView) holder.getView(R.id.iv_avatar_opponent));
        String opponentName = opponent == null ? null : opponent.getNickName();
        holder.setText(R.id.tv_nickname_opponent, opponentName);
        LiveCommonRankListResponse mvp = bean.getMvp();
        String mvpIcon = mvp == null ? null : mvp.getHeaderImageOriginal();
        // False whenever there is no MVP, so a null MVP takes the plain path with a null icon and
        // name instead of the mystery identity.
        boolean isLevelPrivilegeOpen = mvp != null && mvp.isLevelPrivilegeOpen();
        MysteryPrivilege.loadAvatar(isLevelPrivilegeOpen ? MysteryPrivilege.getMysteryKey() : mvpIcon, (ImageView) holder.getView(R.id.iv_avatar_mvp));
        String mvpName = mvp == null ? null : mvp.getNickName();
        holder.setText(R.id.tv_nickname_mvp, isLevelPrivilegeOpen ? MysteryPrivilege.getMysteryName() : mvpName);
        int pkResult = bean.getPkResultType();
        // pkResult 1 maps to victory in the orange colour and 0 to dogfall. Any other value, for
        // example 2 or -1, falls through to defeat. Text and colour use the same three-way test,
        // so they always agree.
        holder.setTextColor(R.id.tv_result, ContextCompat.getColor(getContext(), pkResult == 1 ? R.color.live_color_ff8900 : (pkResult == 0 ? R.color.live_color_4164ad : R.color.live_color_5b5f74)))
                .setText(R.id.tv_result, pkResult == 1 ? R.string.live_victory : (pkResult == 0 ? R.string.live_dogfall : R.string.live_defeat))
                .setText(R.id.tv_score, String.valueOf(bean.getScoreChange()))
                .setText(R.id.tv_time, bean.getEndTime());
    }

}
