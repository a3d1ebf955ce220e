/*
 * Shows backpack gifts with a name-and-quantity label, a selection outline and a picture. When the
 * gift has a level-up config with a next level, the tile shows the next level's image and an
 * upgrade tip on a shared gradient background; otherwise it shows the gift's own image and hides
 * the tip.
 */
package com.yz.live.calrovex.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.BackpackBean;
import com.yz.live.basicres.entity.LevelUpConfigBean;
import com.yz.live.basicres.utils.LevelUpUtils;
import com.yz.live.basicres.utils.ShapeUtils;
import com.yz.live.calrovex.R;

import java.util.List;

public class BackpackGiftAdapter extends BaseQuickAdapter<BackpackBean, BaseViewHolder> {

    /**
     * Built once per adapter and set on every visible tip view; a left-to-right gradient with 4dp
     * rounding on the top corners and the bottom-left corner only.
     */
    public GradientDrawable tipBackground = ShapeUtils.createCornerGradient(
            Color.parseColor(("#1ACAF0")),
            Color.parseColor(("#B800FF")),
            SizeUtils.dp2px(4.0F),
            GradientDrawable.Orientation.LEFT_RIGHT,
            ShapeUtils.CORNER_TOP | ShapeUtils.CORNER_BOTTOM_LEFT);

    public BackpackGiftAdapter(@Nullable List<BackpackBean> data) {
        this(R.layout.live_item_fragment_backpack, data);
    }

    /**
     * Lets callers supply another layout; such a layout may lack tv_gift_tip, which is why the tip
     * view is looked up with getViewOrNull.
     */
    public BackpackGiftAdapter(int layoutResId, @Nullable List<BackpackBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, BackpackBean item) {
        // For example, a gift named Rose with quantity 3 reads "Rose×3".
        holder.setText(R.id.tv_gift_name_and_count, item.getGoodsName() + "×" + item.getQuantity());
        if (item.isSelected()) {
            holder.getView(R.id.view_stroke_selected).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.view_stroke_selected).setVisibility(View.GONE);
        }
        LevelUpConfigBean levelUpConfig2 = LevelUpUtils.getLevelUpConfig2(item.getGoodsId());
        LevelUpConfigBean.LevelUpDetail nextLevel = null;
        if (levelUpConfig2 != null) {
            // Element 0 of the adjacent details is taken as the next level; when no config exists
            // for the goods id, nextLevel stays null and the plain branch runs.
            nextLevel = LevelUpUtils.getAdjacentDetails(levelUpConfig2)[0];
        }
        TextView tvGiftTip = holder.getViewOrNull(R.id.tv_gift_tip);
        if (nextLevel != null) {
            if (tvGiftTip != null) {
                tvGiftTip.setVisibility(View.VISIBLE);
                tvGiftTip.setText(Utils.getApp().getResources().getString(R.string.shengji));
                tvGiftTip.setBackground(tipBackground);
            }
            // The picture becomes the next level's gift image, not the owned gift's.
            GlideApp.with(getContext())
                    .load(nextLevel.getGiftImage())
                    .into((ImageView) holder.getView(R.id.iv_pic));
        } else {
            if (tvGiftTip != null) {
                tvGiftTip.setVisibility(View.GONE);
            }
            GlideApp.with(getContext())
                    .load(item.getGoodsImage())
                    .into((ImageView) holder.getView(R.id.iv_pic));
        }

    }
}
