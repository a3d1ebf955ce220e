/*
 * Binds guardian rows with a pendant, avatar, nickname, level icon and a medal for the item's
 * guardian type. It also shows a remaining-time line built by the static buildExpireText, which
 * joins a label and remaining time for each listed tier with "|".
 */
package com.yz.live.calrovex.ui.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.GuardianClubBean;
import com.yz.live.basicres.utils.DateUtils;
import com.yz.live.basicres.utils.HangUtils;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.widget.HangLayout;
import com.yz.live.calrovex.R;

import java.util.List;
import java.util.Locale;

/**
 * 守护列表
 */
public class GuardianListAdapter extends BaseQuickAdapter<GuardianClubBean, BaseViewHolder> {
    public GuardianListAdapter() {
        super(R.layout.live_item_guardian_list);
    }

    @Override
    public void convert(BaseViewHolder helper, GuardianClubBean item) {
        HangLayout layout = helper.getView(R.id.hang_layout);
        HangUtils.loadHangImage(getContext(), item.getPendantUrl(), layout);

        GlideApp.with(getContext()).load(item.getHeaderImageOriginal())
                .error(R.mipmap.ic_default_header)
                .into((ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_nickname, item.getNickName());

        ImageView ivLevel = helper.getView(R.id.iv_user_level);
        ivLevel.setImageDrawable(LevelUtils.getLevelDrawable(getContext(), item.getUserLevel()));

        ImageView ivGuardian = helper.getView(R.id.iv_user_guardian);
        int guardianType = item.getGuardianType();
        if (guardianType == 0) {
            // Type 0 clears the drawable so a recycled row does not keep a previous medal.
            ivGuardian.setImageDrawable(null);
        } else {
            ivGuardian.setImageDrawable(LevelUtils.createGuardianMedalDrawable(guardianType, item.getGuardianClubName()));
        }
        String formatTime = buildExpireText(item.getGuardianTypeList(), item);
        helper.setText(R.id.tv_remain, String.format(Locale.getDefault(), getContext().getString(R.string.live_remaining_guard_time), formatTime));
    }

    /**
     * Walks the list in order. Value 3 appends the diamond label and time, 2 appends gold, 1
     * appends silver, and each entry ends with "|"; nulls and other values are skipped. Example:
     * [3, 1] gives "diamond<time>|silver<time>". An empty list gives "", and the list itself must
     * be non-null for the loop.
     */
    public static String buildExpireText(List<Integer> guardianTypeList, GuardianClubBean item) {
        StringBuilder timeFormat = new StringBuilder("");
        for (Integer integer : guardianTypeList) {
            if(integer == null) continue;
            if (integer == 3) {
                timeFormat.append(Utils.getApp().getString(R.string.diamond) + DateUtils.getTimeUntil(item.getDiamondExpireTime()) + "|");
            } else if (integer == 2) {
                timeFormat.append(Utils.getApp().getString(R.string.gold) + DateUtils.getTimeUntil(item.getGoldExpireTime()) + "|");
            } else if (integer == 1) {
                timeFormat.append(Utils.getApp().getString(R.string.silver) + DateUtils.getTimeUntil(item.getSilverExpireTime()) + "|");
            }
        }
        int length = timeFormat.length();
        // The trailing "|" is removed only when text was appended, because delete(-1, 0) on an
        // empty builder would throw.
        if (length > 0)
            timeFormat.delete(length - 1, length);
        return timeFormat.toString();
    }
}
