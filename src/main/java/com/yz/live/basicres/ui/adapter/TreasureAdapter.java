/*
 * Shows a row of treasure boxes, one for each level. Each box's image and the color of its level
 * label are both driven by receiveStatus. Taps on the box image are reported as child clicks,
 * registered in the constructor. getBoxImageRes is public and static, so it can be called without
 * an adapter instance.
 */
package com.yz.live.basicres.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.R;
import com.yz.live.basicres.entity.TreasureListResponseBean;

import java.util.List;

public class TreasureAdapter extends BaseQuickAdapter<TreasureListResponseBean.TreasuresBean.LevelListBean, BaseViewHolder> {
    public TreasureAdapter(@Nullable List<TreasureListResponseBean.TreasuresBean.LevelListBean> data) {
        super(R.layout.common_item_treasure_box, data);
        addChildClickViewIds(R.id.iv_box);
    }

    @Override
    public void convert(BaseViewHolder helper, TreasureListResponseBean.TreasuresBean.LevelListBean item) {
        ImageView boxImageView = helper.getView(R.id.iv_box);
        int status = item.getReceiveStatus();
        boxImageView.setImageResource(getBoxImageRes(status));
        // The label is task_user_level formatted with the level; statuses 0 and 1 get dark text,
        // and any other status gets grey text.
        String level = String.format(getContext().getString(R.string.task_user_level), item.getLevel());
        helper.setText(R.id.tv_level, level)
                .setTextColor(R.id.tv_level,
                        ContextCompat.getColor(
                                getContext(),
                                (status == 0 || status == 1) ? R.color.common_color_1e1e1e : R.color.common_color_999999
                        ));
        int position = helper.getAdapterPosition();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // Only the first row gets a 37dp left margin, which indents the start of the list. Every
        // other row is set back to 0, so a recycled first-row view does not keep the indent.
        layoutParams.leftMargin = SizeUtils.dp2px(position ==0 ? 37f : 0);
        helper.itemView.setLayoutParams(layoutParams);
    }

    /**
     * Maps status 0 to the open box and 1 to the enabled box. Status 2, and any other value
     * through the default label that falls into case 2, gets the disabled box.
     */
    public static int getBoxImageRes(int status) {
        int res;
        switch (status) {
            case 0:
                res = R.mipmap.ic_treasure_box_open;
                break;
            case 1:
                res = R.mipmap.ic_treasure_box_enable;
                break;
            default:
            case 2:
                res = R.mipmap.ic_treasure_box_disable;
                break;
        }
        return res;
    }
}
