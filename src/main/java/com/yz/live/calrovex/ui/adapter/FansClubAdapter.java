/*
 * Binds fan club members with nickname, avatar, level icon, fan card, days of companionship and
 * total intimacy. When a member's level privilege is open, each value is swapped for a mystery
 * substitute: the date and intimacy become "*", name, avatar and badge come from MysteryPrivilege,
 * and the fan card is hidden.
 */
package com.yz.live.calrovex.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.entity.FansClubListResponseBean;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.calrovex.R;

import java.util.Locale;

public class FansClubAdapter extends BaseQuickAdapter<FansClubListResponseBean.DatasBean, BaseViewHolder> {

    public FansClubAdapter() {
        super(R.layout.live_item_fans_club_list);
    }

    @Override
    public void convert(BaseViewHolder holder, FansClubListResponseBean.DatasBean item) {
        boolean open = item.isLevelPrivilegeOpen();
        // The string resource is a format pattern filled with the partner date, or "*" when
        // masked.
        String continueTime = String.format(Locale.getDefault(),
                getContext().getString(R.string.continuous_company),
                open ? "*" : String.valueOf(item.getPartnerDate()));

        String value = FormatUtils.formatCnUnitRounded(item.getTotalIntimacyValue());

        // Filled with the unit-formatted intimacy, or "*" when masked.
        String closeValue = String.format(Locale.getDefault(),
                getContext().getString(R.string.real_love_close_value),
                open ? "*" : value);

        holder.setText(R.id.tv_nickname, open ?
                        MysteryPrivilege.getMysteryName() : item.getNickName())
                .setText(R.id.tv_close_value, closeValue)
                .setText(R.id.tv_continue, continueTime);

        ImageView ivAvatar = holder.getView(R.id.iv_avatar);

        MysteryPrivilege.loadAvatar(open
                ? MysteryPrivilege.getMysteryKey()
                : item.getHeaderImageOriginal(), ivAvatar);

        ImageView ivLevel = holder.getView(R.id.iv_user_level);
        if (open) {
            ivLevel.setImageResource(MysteryPrivilege.getMysteryBadgeRes());
        } else {
            ivLevel.setImageDrawable(LevelUtils.getLevelDrawable(getContext(), item.getUserLevel()));
        }

        ImageView ivCard = holder.getView(R.id.iv_fans_card);

        if (open) {
            // INVISIBLE keeps the card's space in the layout, unlike GONE.
            ivCard.setVisibility(View.INVISIBLE);
        } else {
            // The card drawable combines the card level and fan card name at size 16.0F.
            ivCard.setImageDrawable(LevelUtils.createFansClubDrawable(getContext(),
                    item.getCardLevel(),
                    item.getFansCardName(),
                    16.0F, true, false));
            ivCard.setVisibility(View.VISIBLE);
        }
    }
}
