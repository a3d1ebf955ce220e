/*
 * Shows sticker choices in a RecyclerView and keeps one highlighted row through the
 * selectedPosition state inherited from SelectRVAdapter. Binding gives each row its icon, its
 * title and a selected or unselected background. A tap reports the item to the OnItemClickListener
 * and then moves the selection. selectStickerById moves the selection from outside by matching a
 * resource name.
 */
package com.yz.live.calrovex.ui.fragment.effect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.bytedance.model.StickerItem;
import com.yz.live.bytedance.utils.CommonUtils;
import com.yz.live.calrovex.R;

import java.util.List;

public class StickerRVAdapter extends SelectRVAdapter<StickerRVAdapter.ViewHolder> {

    /**
     * Backing list that getItemCount and binding read directly. Index 0 is the row that taps and
     * the no-match fallback treat specially.
     */
    public List<StickerItem>        stickerItems;
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(StickerItem item);
    }

    public StickerRVAdapter(List<StickerItem> stickerItems, OnItemClickListener itemClickListener) {
        this.stickerItems = stickerItems;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return stickerItems.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final StickerItem item = stickerItems.get(position);
        // The background is chosen by comparing the inherited selectedPosition with this row's
        // position, so only one row shows the selected drawable.
        if (selectedPosition == position){
            holder.itemLayout.setBackgroundResource(R.drawable.bg_item_select_selector_rad8);
        }else {
            holder.itemLayout.setBackgroundResource(R.drawable.bg_item_unselect_selector);
        }
        holder.iconView.setImageResource(item.getIcon());
        holder.labelView.setText(item.getTitle());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped before any other check. Tapping another row, or
                // tapping row 0 at any time, fires the listener first and updates the selection
                // after it. For example, with row 3 selected, tapping row 3 again does nothing,
                // while tapping row 0 twice fires twice.
                if(CommonUtils.isFastClick())return;
                //当选中其他特效或者选中"无"的时候才家
                if (selectedPosition != position||position==0) {
                    itemClickListener.onItemClick(item);
                    setSelectedPosition(position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public ImageView iconView;
        public TextView labelView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_sticker);
            iconView = (ImageView) itemView.findViewById(R.id.iv_item_sticker);
            labelView = (TextView) itemView.findViewById(R.id.tv_item_sticker);
        }
    }


    /**
     * Selects the first row whose resource equals effectFileName and stops there; with no match it
     * selects row 0. Because equals is called on the argument, a null name throws.
     */
    public void selectStickerById(String effectFileName){
        for (int i = 0; i < stickerItems.size(); i++){
            if(effectFileName.equals(stickerItems.get(i).getResource())){
                setSelectedPosition(i);
                return;
            }
        }
        setSelectedPosition(0);
    }

}
