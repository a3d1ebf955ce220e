/*
 * Binds actor level rows: each item shows its level badge drawable, a level name built from the
 * user_level string resource, and its coin count formatted with digit grouping.
 */
package com.yz.live.usercp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.usercp.R;
import com.yz.live.usercp.bean.MyActorLevelBean;

import java.util.List;

public class ActorLevelAdapter extends BaseQuickAdapter<MyActorLevelBean, BaseViewHolder> {

    public ActorLevelAdapter(@Nullable List<MyActorLevelBean> data) {
        super(R.layout.user_actor_level_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MyActorLevelBean item) {
        ((ImageView) helper.getView(R.id.iv_level)).setImageDrawable(LevelUtils.getAnchorLevelDrawable(getContext(), item.getLevel()));
        // The level integer fills the placeholder in user_level. The coin value is turned into a
        // string before grouping, so a coin of 1234567 is passed in as "1234567".
        helper.setText(R.id.tv_level_name, String.format(getContext().getString(R.string.user_level), item.getLevel()))
                .setText(R.id.tv_coin_count, FormatUtils.formatGrouped(String.valueOf(item.getCoin())));
    }
}
