/*
 * Inflates a ViewStub into three ranking cards (gift, guard, fans), binds their views with
 * ButterKnife, and fills them from an OthersProfileBean. The constructor sets rootView and every
 * bound field, so it must finish before updateRankings or setItemClickListener is called.
 * updateRankings reads ranking list entries 0, 1 and 2 as gift, guard and fans. Each card gets a
 * rank or count text and up to three avatars, and every avatar goes through loadRankMemberAvatar.
 * setItemClickListener gives one shared listener to the three card backgrounds.
 */
package com.yz.live.usercp.ui.widget;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.OthersProfileBean;
import com.yz.live.basicres.entity.OthersProfileBean.RankingBean;
import com.yz.live.basicres.entity.OthersProfileBean.RankingBean.RankMemberBean;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;

import java.util.List;

public class AnchorViewHelper {

    @BindView(R2.id.tv_gift_index)
    public TextView mTvGiftIndex;
    /**
     * Three avatar slots filled from index 0. A ranking with fewer than three members leaves the
     * later slots untouched, so they keep any image they already had.
     */
    @BindViews({R2.id.iv_gift_index_1, R2.id.iv_gift_index_2, R2.id.iv_gift_index_3})
    public List<RoundedImageView> mIvGifts;

    @BindView(R2.id.tv_guard_num)
    public TextView mTvGuardNum;
    @BindView(R2.id.tv_guard_index)
    public TextView mTvGuardIndex;
    @BindViews({R2.id.iv_guard_index_1, R2.id.iv_guard_index_2, R2.id.iv_guard_index_3})
    public List<RoundedImageView> mIvGuards;

    @BindView(R2.id.tv_fans_num)
    public TextView mTvFansNum;
    @BindViews({R2.id.iv_fans_index_1, R2.id.iv_fans_index_2, R2.id.iv_fans_index_3})
    public List<RoundedImageView> mIvFans;

    /**
     * Set once in the constructor; both updateRankings and setItemClickListener depend on it.
     */
    public View rootView;

    /**
     * On a new instance rootView is always null, so the stub is always inflated and bound here. A
     * ViewStub can be inflated only once, so each stub can back only one helper.
     */
    public AnchorViewHelper(ViewStub viewStub) {
        if (rootView == null) {
            rootView = viewStub.inflate();
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * Expects the ranking list to hold at least three entries in the order gift, guard, fans.
     * Neither the bean nor the list is null-checked.
     */
    public void updateRankings(OthersProfileBean bean) {
        // Reveals the container on the first fill; later calls leave the visibility as it is.
        if (rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        }
        // 礼物榜
        RankingBean giftRankingBean = bean.getRankingList().get(0);
        // A rank of 0 selects the wei_shagnbang string. Any other rank is built as di + number +
        // ming, so rank 5 gives the di text, then "5", then the ming text.
        mTvGiftIndex.setText(giftRankingBean.getCurrentUserRank() == 0 ?
                Utils.getApp().getResources().getString(R.string.wei_shagnbang) : Utils.getApp().getResources().getString(R.string.di) + giftRankingBean.getCurrentUserRank() + Utils.getApp().getResources().getString(R.string.ming));
        List<RankMemberBean> rankMemberInfoList = giftRankingBean.getRankMemberInfoList();
        if (rankMemberInfoList != null) {
            // Math.min caps the loop at the three slots: five members fill all three, and two
            // members fill slots 0 and 1.
            for (int i = 0, len = Math.min(rankMemberInfoList.size(), 3); i < len; i++) {
                loadRankMemberAvatar(rankMemberInfoList.get(i), mIvGifts.get(i));
            }
        }
        //守护榜
        RankingBean guardRankingBean = bean.getRankingList().get(1);
        // The guard count is followed by the ren string, so a count of 12 gives "12" plus the ren
        // text.
        mTvGuardNum.setText(guardRankingBean.getRankNum() + Utils.getApp().getResources().getString(R.string.ren));
        mTvGuardIndex.setText(guardRankingBean.getCurrentUserRank() == 0 ?
                Utils.getApp().getResources().getString(R.string.wei_shagnbang) : Utils.getApp().getResources().getString(R.string.di) + guardRankingBean.getCurrentUserRank() + Utils.getApp().getResources().getString(R.string.ming));
        List<RankMemberBean> guartRankMemberInfoList = guardRankingBean.getRankMemberInfoList();
        if (guartRankMemberInfoList != null) {
            for (int i = 0, len = Math.min(guartRankMemberInfoList.size(), 3); i < len; i++) {
                // Guard avatars respect the privilege flag like the gift card.
                loadRankMemberAvatar(guartRankMemberInfoList.get(i), mIvGuards.get(i));
            }
        }
        // 粉丝榜
        RankingBean fansRankingBean = bean.getRankingList().get(2);
        // The fans card shows the count and up to three avatars.
        mTvFansNum.setText(fansRankingBean.getRankNum() + Utils.getApp().getResources().getString(R.string.ren));
        List<RankMemberBean> fansRankMemberInfoList = fansRankingBean.getRankMemberInfoList();
        if (fansRankMemberInfoList != null) {
            // Same three-slot cap as the gift and guard lists.
            for (int i = 0, len = Math.min(fansRankMemberInfoList.size(), 3); i < len; i++) {
                loadRankMemberAvatar(fansRankMemberInfoList.get(i), mIvFans.get(i));
            }
        }
    }

    /**
     * If the member's level privilege is open, the mystery key is passed instead of the member's
     * original header image. Both cases load through MysteryPrivilege.loadAvatar.
     */
    private void loadRankMemberAvatar (RankMemberBean member, ImageView avatarView) {
        MysteryPrivilege.loadAvatar(member.isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryKey() : member.getHeaderImageOriginal(), avatarView);
    }

    /**
     * A null listener or a missing rootView makes this a no-op. The same listener is attached to
     * all three backgrounds, so it must tell them apart by view id.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        if (listener != null) {
            if (rootView != null) {
                rootView.findViewById(R.id.iv_gift_bg).setOnClickListener(listener);
                rootView.findViewById(R.id.iv_guard_bg).setOnClickListener(listener);
                rootView.findViewById(R.id.iv_fans_bg).setOnClickListener(listener);
            }
        }
    }
}
