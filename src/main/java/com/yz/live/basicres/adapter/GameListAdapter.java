/*
 * Binds GameBean items to list rows, setting the game icon and name on each row and, when
 * layoutType is 2, also loading a background image. The icon ImageView gets two Glide requests in
 * turn. The later one, mini_image with icon as the fallback, replaces the earlier request on that
 * view.
 */
package com.yz.live.basicres.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.R;
import com.yz.live.basicres.entity.GameBean;

public class GameListAdapter extends BaseQuickAdapter<GameBean, BaseViewHolder> {
    // 2 also loads the item background image
    public int layoutType = 0;

    /**
     * layoutType is stored as given; only the value 2 changes what convert loads.
     */
    public GameListAdapter(int layoutResId,int layoutType) {
        super(layoutResId);
        this.layoutType = layoutType;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GameBean item) {
        ImageView gameIcon = helper.getView(R.id.game_icon);
        GlideApp.with(gameIcon).load(item.icon).into(gameIcon);
        helper.setText(R.id.game_name, item.name);

        if (layoutType == 2) {
            ImageView itemBg = helper.getView(R.id.item_game_bg);
            // If big_image fails to load, bgUrl is loaded instead. The request is tied to the icon
            // view's lifecycle, even though it draws into itemBg.
            GlideApp.with(gameIcon).load(item.big_image).error(item.bgUrl).into(itemBg);
        }
        GlideApp.with(gameIcon).load(item.mini_image).error(item.icon).into(gameIcon);
    }
}
