/*
 * Binds BeautyItem entries into RecyclerView rows showing a bitmap, a name and the item's index,
 * and highlights the row at selectedPosition. The caller owns selection: its shared click listener
 * reads the row position from the item view's tag, then calls setSelectedPosition and refreshes
 * the adapter itself.
 */
package com.yz.live.calrovex.ui.fragment.st_view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.calrovex.R;

import java.util.List;

import sensetime.senseme.com.effects.view.BeautyItem;

public class BeautyItemAdapter extends RecyclerView.Adapter<BeautyItemAdapter.BeautyItemViewHolder> {


    public Context context;

    public List<BeautyItem> beautyItems;

    /**
     * Starts at 0, so the first row shows as selected until changed; a value outside 0..size-1
     * highlights no row.
     */
    public int selectedPosition = 0;
    public View.OnClickListener onItemClickListener;

    public BeautyItemAdapter(Context context, List<BeautyItem> beautyItems) {
        this.context = context;
        this.beautyItems = beautyItems;
    }

    @Override
    public void onBindViewHolder(BeautyItemViewHolder holder, int position) {
        // Every row is first reset to white text and the normal bitmap because ViewHolders are
        // recycled; without the reset, a row that was once selected would keep its purple text and
        // thumbnail at another position.
        holder.descriptionView.setText(beautyItems.get(position).getName());
        holder.subscriptionView.setText(beautyItems.get(position).getIndex() + "");

        holder.descriptionView.setTextColor(Color.parseColor("#ffffff"));
        holder.subscriptionView.setTextColor(Color.parseColor("#ffffff"));
        holder.iconView.setImageBitmap(beautyItems.get(position).getBitmap());

        holder.itemView.setSelected(selectedPosition == position);
        if (selectedPosition == position) {
            holder.subscriptionView.setTextColor(Color.parseColor("#bc47ff"));
            holder.descriptionView.setTextColor(Color.parseColor("#bc47ff"));
            // The selected row swaps its normal bitmap for the item's thumbnail.
            holder.iconView.setImageBitmap(beautyItems.get(position).getThumbnail());
        }

        if (onItemClickListener != null) {
            // The tag carries the bound position for the shared listener; it is set only while a
            // listener exists, so rows bound before setOnItemClickListener stay unclickable until
            // rebound.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(onItemClickListener);
            holder.itemView.setSelected(selectedPosition == position);
        }


    }

    @Override
    public int getItemCount() {
        return beautyItems.size();
    }

    @NonNull
    @Override
    public BeautyItemAdapter.BeautyItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the layout_* attributes of the item's root view are
        // not applied.
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.live_beauty_item, null);
        return new BeautyItemViewHolder(root);
    }

    public static class BeautyItemViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iconView;

        public TextView descriptionView;

        public TextView subscriptionView;


        public BeautyItemViewHolder(View rootview) {
            super(rootview);
            this.rootView = rootview;
            this.descriptionView = (TextView) rootView.findViewById(R.id.beauty_item_description);
            this.subscriptionView = (TextView) rootView.findViewById(R.id.beauty_item_subscription);
            this.iconView = (ImageView) rootView.findViewById(R.id.beauty_item_iv);
        }
    }

    /**
     * Only stores the value; the caller must notify the adapter so the old and new rows are
     * rebound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
