/*
 * Binds treasure box level rows, mapping each level's receive status to a box image, a status text
 * and its color. Status 0, 1 and 2 are the only accepted values; any other value throws
 * IllegalArgumentException while the row is bound. Taps on the box image are reported through the
 * adapter's child-click mechanism.
 */
package com.yz.live.discovercp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.entity.TreasureListResponseBean;
import com.yz.live.discovercp.R;

import java.util.Locale;

/**
 * 宝箱适配
 */
public class TreasureBoxAdapter extends BaseQuickAdapter<TreasureListResponseBean.TreasuresBean.LevelListBean, BaseViewHolder> {

    /**
     * When false, the dot stays hidden on every row; when true, it shows only on rows whose status
     * is 1.
     */
    public boolean showDot;

    public TreasureBoxAdapter(boolean showDot) {
        super(R.layout.discover_item_treasure_box);
        this.showDot = showDot;
        addChildClickViewIds(R.id.iv_box);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, @NonNull TreasureListResponseBean.TreasuresBean.LevelListBean item) {
        ImageView ivBox = helper.getView(R.id.iv_box);
        // The image lookup runs first, so an unknown status throws here before any text is set.
        ivBox.setImageResource(getBoxImageRes(item.getReceiveStatus()));
        helper.setText(R.id.tv_status, getStatusText(item))
                .setTextColor(R.id.tv_status, ContextCompat.getColor(getContext(),
                        item.getReceiveStatus() == 1 ? R.color.common_color_1e1e1e : R.color.common_color_999999))
                .setGone(R.id.v_dot, !showDot || item.getReceiveStatus() != 1);
    }

    private String getStatusText(TreasureListResponseBean.TreasuresBean.LevelListBean item) {
        String result;
        switch (item.getReceiveStatus()) {
            case 0:
                result = getContext().getResources().getString(R.string.lingqu);
                break;
            case 1:
                result = getContext().getResources().getString(R.string.ke_lingqu);
                break;
            case 2:
                // Status 2 puts the level number into the lv_ke_lingqu format string, so the text
                // changes with each row's level.
                result = String.format(Locale.getDefault(), getContext().getResources().getString(R.string.lv_ke_lingqu), item.getLevel());
                break;
            default:
                throw new IllegalArgumentException("宝箱状态错误");
        }
        return result;
    }

    @DrawableRes
    private int getBoxImageRes(int status) {
        int result;
        switch (status) {
            case 0:
                result = R.drawable.discover_ic_treasure_box_open;
                break;
            case 1:
                result = R.drawable.discover_ic_treasure_box_enable;
                break;
            case 2:
                result = R.drawable.discover_ic_treasure_box_disable;
                break;
            default:
                throw new IllegalArgumentException("宝箱状态错误");
        }
        return result;
    }

}
