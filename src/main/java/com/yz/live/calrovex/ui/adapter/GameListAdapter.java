/*
 * Binds game tiles, each showing an image, a label and an optional rule icon. The label depends on
 * the item's isFindWord flag together with the gameType fixed at construction. Find-word items get
 * a fixed string chosen by gameType, and other items show their jump title. The rule icon is
 * registered for child clicks and is only visible when the item has a non-empty role URL.
 */
package com.yz.live.calrovex.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.CheckLuckyGiftShowResponseBean;

import java.util.List;

/**
 * @Description 游戏列表
 */
public class GameListAdapter<T extends CheckLuckyGiftShowResponseBean.GameBean, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * gameType is read on every bind. Changing it affects only rows bound afterwards, because
     * nothing here triggers a refresh.
     */
    public int gameType;

    public GameListAdapter(@Nullable List<T> list, int gameType) {
        super(R.layout.item_game_list, list);
        this.gameType = gameType;
        // Registering iv_rule as a child click view routes taps on it to the host's child-click
        // listener.
        addChildClickViewIds(R.id.iv_rule);
    }

    @Override
    public void convert(K helper, T item) {
        ImageView imageView = helper.getView(R.id.iv);
        GlideApp.with(getContext())
                .load(item.getImageUrl())
                .into(imageView);
        if (item.isFindWord()) {
            // Cases 1, 4 and default all show wodi; only 2 and 3 select a different string.
            switch (gameType) {
                case 1:
                    helper.setText(R.id.tv, getContext().getResources().getString(R.string.wodi));
                    break;
                case 2:
                    helper.setText(R.id.tv, getContext().getResources().getString(R.string.start_play));
                    break;
                case 3:
                    helper.setText(R.id.tv, getContext().getResources().getString(R.string.look_shenfen));
                    break;
                case 4:
                    helper.setText(R.id.tv, getContext().getResources().getString(R.string.wodi));
                    break;
                default:
                    helper.setText(R.id.tv, getContext().getResources().getString(R.string.wodi));
                    break;
            }
        } else {
            helper.setText(R.id.tv, item.getJumpTitle());
        }
        // setVisible toggles between VISIBLE and INVISIBLE, so the icon's space is kept even when
        // it is hidden.
        helper.setVisible(R.id.iv_rule, !TextUtils.isEmpty(item.getRoleUrl()));
    }
}
