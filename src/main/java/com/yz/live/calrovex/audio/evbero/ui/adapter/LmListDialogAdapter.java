/*
 * Lists waiting users with avatar, level icon and nickname. tv_action is registered as a child
 * click view, so its taps reach the host through the adapter's child click listener with the row
 * position.
 */
package com.yz.live.calrovex.audio.evbero.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.calrovex.R;

import java.util.List;

import valnorex.LiveRoom;

public class LmListDialogAdapter extends BaseQuickAdapter<LiveRoom.MWaitUser, BaseViewHolder> {

    /**
     * Fixed at construction; only values 1 and 2 show tv_action on each row, and any other value
     * hides it.
     */
    public final int type;

    public LmListDialogAdapter(@Nullable List<LiveRoom.MWaitUser> data, int type) {
        super(R.layout.party_room_lm_item, data);
        this.type = type;
        addChildClickViewIds(R.id.tv_action);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveRoom.MWaitUser item) {
        // Every row gets the same result, since it depends only on type.
        boolean actionVisible = type == 2 || type == 1;

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        GlideApp.with(getContext())
                .load(item.getAvatar())
                .placeholder(R.mipmap.ic_default_header)
                .error(R.mipmap.ic_default_header)
                .into(ivAvatar);

        ImageView ivLevel = helper.getView(R.id.iv_level);
        // Only item.getLevel() changes per row; the other two arguments are always 0 and an empty
        // string.
        LevelUtils.setLevelImage(getContext(), 0, "", item.getLevel(), ivLevel);

        helper.setText(R.id.tv, item.getNickName())
                .setVisible(R.id.tv_action, actionVisible);
    }
}
