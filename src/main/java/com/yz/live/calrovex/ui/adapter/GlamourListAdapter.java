/*
 * Binds glamour ranking rows whose displayed numbering starts at 4. When an item's level privilege
 * is open, the avatar, badge and nickname are replaced with MysteryPrivilege values instead of the
 * user's own. The received-coin total is shown with a rounded Chinese unit.
 */
package com.yz.live.calrovex.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.GlamourListBean;

public class GlamourListAdapter extends BaseQuickAdapter<GlamourListBean.InfoBean, BaseViewHolder> {
    public GlamourListAdapter() {
        super(R.layout.live_item_glamour_list);
    }

    @Override
    public void convert(BaseViewHolder helper, GlamourListBean.InfoBean item) {
        boolean privilegeOpen = item.isLevelPrivilegeOpen();

        ImageView ivAva = helper.getView(R.id.iv_avatar);
        // With the privilege open, loadAvatar receives the mystery key in place of the real avatar
        // URL.
        MysteryPrivilege.loadAvatar(privilegeOpen ? MysteryPrivilege.getMysteryKey() : item.getHeaderImageOriginal(), ivAva);

        ImageView ivLevel = helper.getView(R.id.iv_level);
        if (privilegeOpen) {
            ivLevel.setImageResource(MysteryPrivilege.getMysteryBadgeRes());
        } else {
            ivLevel.setImageDrawable(LevelUtils.getLevelDrawable(getContext(), FormatUtils.parseIntOrZero(item.getUserLevel()), 16));
        }

        String glamour = String.format(getContext().getString(R.string.glamour_value), FormatUtils.formatCnUnitRounded(Double.valueOf(item.getTotalReceiveCoins())));
        //自定义从第四个开始的序号
        int index = (helper.getAdapterPosition() - getHeaderLayoutCount() - (getEmptyLayout() == null ? 0 : 1)) + 4;
        helper.setText(R.id.tv_nickname, privilegeOpen ? MysteryPrivilege.getMysteryName() : item.getNickName())
                .setText(R.id.tv_glamour, glamour)
                .setText(R.id.tv_position, String.valueOf(index));
    }
}
