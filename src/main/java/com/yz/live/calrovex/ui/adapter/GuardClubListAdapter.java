/*
 * Binds club member rows with an avatar, nickname, intimacy value, day count, commander tag, fan
 * card badge, up to three guardian medals and a user level icon. The showFansCard flag is passed
 * into the fan card drawable. Changing the flag through its setter rebinds every row.
 */
package com.yz.live.calrovex.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.GuardMemberBean;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.calrovex.R;

/**
 * Description : 公会成员列表适配器
 */
public class GuardClubListAdapter extends BaseQuickAdapter<GuardMemberBean.MemberBean, BaseViewHolder> {

    public boolean showFansCard = false;

    public GuardClubListAdapter(boolean showFansCard) {
        super(R.layout.live_dialog_item_love_guard_list);
        // The field initializer's false is always overwritten here by the constructor argument.
        this.showFansCard = showFansCard;
    }

    public void setShowFansCard(boolean showFansCard) {
        this.showFansCard = showFansCard;
        // notifyDataSetChanged is needed so rows that are already bound redraw their fan card with
        // the new flag.
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, GuardMemberBean.MemberBean item) {
        GlideApp.with(getContext()).load(item.getHeaderImageOriginal())
                .error(R.mipmap.ic_default_header)
                .into((ImageView) helper.getView(R.id.iv_avatar));

        helper.setText(R.id.tv_nickname, item.getNickName())
                .setText(R.id.intimate_tv, String.valueOf(item.getTotalIntimacyValue()))
                .setText(R.id.day_tv, item.getPartnerDate() + getContext().getResources().getString(R.string.dayday))
                .setGone(R.id.commander_tv, !item.isCommander());
        ImageView fansView = helper.getView(R.id.iv_user_fans);
        ImageView silverImgView = helper.getView(R.id.iv_user_guardian_sliver);
        ImageView goldImgView = helper.getView(R.id.iv_user_guardian_gold);
        ImageView diamondImgView = helper.getView(R.id.iv_user_guardian_diamond);
        // The fan badge is shown only when a card name exists. Otherwise it is set to GONE, so a
        // recycled row does not keep an old badge or leave an empty slot.
        if (!TextUtils.isEmpty(item.getFansCardName())) {
            fansView.setVisibility(View.VISIBLE);
            fansView.setImageDrawable(LevelUtils.createFansClubDrawable(item.getLevel(), item.getFansCardName(), true, showFansCard));
        } else {
            fansView.setVisibility(View.GONE);
        }

        // Silver, gold and diamond are checked independently, each passing type 1, 2 or 3 with a
        // null name, so a member can show any combination of medals. Each branch sets visibility
        // both ways for recycled rows.
        if (item.getSilverStatus() == 1) {
            silverImgView.setVisibility(View.VISIBLE);
            silverImgView.setImageDrawable(LevelUtils.createGuardianMedalDrawable(1, null));
        } else {
            silverImgView.setVisibility(View.GONE);
        }
        if (item.getGoldStatus() == 1) {
            goldImgView.setVisibility(View.VISIBLE);
            goldImgView.setImageDrawable(LevelUtils.createGuardianMedalDrawable(2, null));
        } else {
            goldImgView.setVisibility(View.GONE);
        }
        if (item.getDiamondStatus() == 1) {
            diamondImgView.setVisibility(View.VISIBLE);
            diamondImgView.setImageDrawable(LevelUtils.createGuardianMedalDrawable(3, null));
        } else {
            diamondImgView.setVisibility(View.GONE);
        }

        ImageView levelView = helper.getView(R.id.iv_user_level);
        // The level icon is rebuilt on every bind from the item's user level.
        levelView.setImageDrawable(LevelUtils.getLevelDrawable(getContext(), item.getUserLevel()));
    }
}
