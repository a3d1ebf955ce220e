/*
 * Binds each Game.UCGamePlayer to a live_find_word_role_item row, loading the head image into riv
 * through Glide and putting the username into tv.
 */
package com.yz.live.calrovex.audio.evbero.game.findword;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.calrovex.R;

import java.util.List;

import valnorex.Game;

public class FindWordRoleAdapter extends BaseQuickAdapter<Game.UCGamePlayer, BaseViewHolder> {

    /**
     * The list may be null, as the annotation allows; it is passed to BaseQuickAdapter unchanged.
     */
    public FindWordRoleAdapter(@Nullable List<Game.UCGamePlayer> data) {
        super(R.layout.live_find_word_role_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Game.UCGamePlayer player) {

        // ic_default_header is shown while the head image loads.
        GlideApp.with(getContext())
                .load(player.getHeadImage())
                .placeholder(R.mipmap.ic_default_header)
                .into(((ImageView) helper.getView(R.id.riv)));
        helper.setText(R.id.tv, player.getUsername());
    }
}
