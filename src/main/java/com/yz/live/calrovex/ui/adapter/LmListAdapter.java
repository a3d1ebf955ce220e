/*
 * Binds each LmListBean row to the live_item_lm layout: an avatar and name, a glamour count, a
 * level badge and action buttons. When the item's privilege flag is set and type is not 2, a
 * mystery avatar and name replace the real ones. The adapter-wide type field decides which buttons
 * show and how they are labelled. Taps on the ignore and agree buttons are reported through the
 * base adapter's child-click listener.
 */
package com.yz.live.calrovex.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.LmListBean;

import java.util.List;

public class LmListAdapter extends BaseQuickAdapter<LmListBean, BaseViewHolder> {

    /**
     * Shared by every row: 0 shows both ignore and accept, any other value hides ignore and labels
     * the button as invite, and 2 also always shows the real avatar and name; setting it does not
     * rebind visible rows by itself.
     */
    public int type;

    public LmListAdapter(@Nullable List<LmListBean> data) {
        super(R.layout.live_item_lm, data);
        addChildClickViewIds(R.id.tv_ignore, R.id.tv_agree);
    }

    @Override
    public void convert(BaseViewHolder helper, LmListBean item) {
        // Only the exact string Y selects the anchor-grade badge built from actorGrade; any other
        // value, including null, falls to the user-level badge.
        boolean authAccess = "Y".equals(item.getAuthAccess());
        MysteryPrivilege.loadAvatar(type == 2 || !item.isLevelPrivilegeOpen() ? item.getHeaderImageOriginal() : MysteryPrivilege.getMysteryKey(), helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, type == 2 || !item.isLevelPrivilegeOpen() ? item.getNickName() : MysteryPrivilege.getMysteryName());

        helper.setText(R.id.tv_gx, getContext().getResources().getString(R.string.zhizhizhi) + FormatUtils.parseIntOrZero(item.getGlamour()));

        ImageView ivLevel = helper.getView(R.id.iv_level);
        if(authAccess){
            ivLevel.setImageDrawable(LevelUtils.getAnchorLevelDrawable(getContext(), FormatUtils.parseIntOrZero(item.getActorGrade())));
        }else{
            ivLevel.setImageDrawable(LevelUtils.getLevelDrawable(getContext(), item.getUserLevel(), 16.0F));
        }

        if (type == 0) {
            helper.setVisible(R.id.tv_ignore, true);
            helper.setText(R.id.tv_agree, getContext().getResources().getString(R.string.jieshou));
        } else {
            helper.setVisible(R.id.tv_ignore, false);
            helper.setText(R.id.tv_agree, getContext().getResources().getString(R.string.yaoqing));
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
