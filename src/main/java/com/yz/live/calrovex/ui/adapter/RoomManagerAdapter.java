/*
 * Binds the list of room managers with their name, avatar, level icon and a cancel button that
 * reports child clicks. Managers whose level privilege is open are masked with the mystery name
 * and avatar. For them the cancel button and level icon are hidden too.
 */
package com.yz.live.calrovex.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.RoomManagerResponseBean;

import java.util.List;

public class RoomManagerAdapter extends BaseQuickAdapter<RoomManagerResponseBean, BaseViewHolder> {

    public RoomManagerAdapter(List<RoomManagerResponseBean> dataList) {
        super(R.layout.live_item_room_manager, dataList);
        // Registers the cancel icon so the adapter's child-click listener receives taps on it.
        addChildClickViewIds(R.id.iv_manager_cancel);
    }

    @Override
    public void convert(BaseViewHolder holder, RoomManagerResponseBean bean) {
        holder.setText(R.id.tv_name, bean.isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryName() : bean.getNickName());
        MysteryPrivilege.loadAvatar(bean.isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryKey() : bean.getHeaderImageOriginal(), (ImageView) holder.getView(R.id.riv_avatar));
        // Uses the same privilege flag as the masking above, so a masked manager offers no cancel
        // action.
        holder.setGone(R.id.iv_manager_cancel, bean.isLevelPrivilegeOpen());

        // Both branches set the visibility because rows are recycled, and a hidden icon would
        // otherwise stay hidden for an unmasked manager.
        if (bean.isLevelPrivilegeOpen()) {
            holder.setGone(R.id.iv_level, true);
        } else {
            holder.setGone(R.id.iv_level, false);
            holder.setImageDrawable(R.id.iv_level, LevelUtils.getLevelDrawable(getContext(), bean.getUserLevel(), 16));
        }
    }

}
