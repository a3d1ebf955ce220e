/*
 * Shows filter choices as rows with a rounded icon, a name, an overlay image and a framed
 * container. Each bind first resets a row to the unselected look (black text, transparent overlay,
 * unselected frame). Only the row at selectedPosition then gets white text, the selected overlay
 * drawable and the selected frame. Clicks reach one shared listener through the position stored in
 * the view's tag, and the caller updates selectedPosition and refreshes.
 */
package com.yz.live.calrovex.ui.fragment.st_view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.calrovex.R;

import java.util.List;

import sensetime.senseme.com.effects.view.FilterItem;

public class FilterAdapter extends RecyclerView.Adapter {
    public List<FilterItem> filterItems;

    public Context context;

    /**
     * Defaults to 0, so the first filter is highlighted before any choice.
     */
    public int selectedPosition=0;

    public View.OnClickListener onItemClickListener;


    public FilterAdapter(List<FilterItem> filterItems, Context context) {
        this.filterItems = filterItems;
        this.context = context;
    }


    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return filterItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Safe only because onCreateViewHolder always returns this adapter's FilterViewHolder.
        FilterViewHolder viewHolder = (FilterViewHolder) holder;
        viewHolder.imageView.setImageBitmap(filterItems.get(position).icon);
        viewHolder.nameText.setText(filterItems.get(position).name);
        viewHolder.nameText.setTextColor(Color.parseColor("#000000"));
        // Makes the overlay's current background fully transparent for unselected rows;
        // getBackground must return non-null here, so the alpha view needs a background in the
        // layout.
        viewHolder.alphaView.getBackground().setAlpha(0);
        viewHolder.imageContainer.setBackground(context.getResources().getDrawable(R.drawable.bg_filter_view_unselected));

        holder.itemView.setSelected(selectedPosition == position);
        if (selectedPosition == position) {
            // The selected row replaces the overlay background with the selected drawable instead
            // of restoring the alpha.
            viewHolder.alphaView.setBackground(context.getResources().getDrawable(R.drawable.bg_filter_alpha_selected));
            viewHolder.nameText.setText(filterItems.get(position).name);
            viewHolder.nameText.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.imageContainer.setBackground(context.getResources().getDrawable(R.drawable.bg_filter_view_selected));
        }
        if (onItemClickListener != null) {
            // The stored position tag is how the shared listener learns which filter was clicked;
            // it is set only if the listener was registered before binding.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(onItemClickListener);
            holder.itemView.setSelected(selectedPosition == position);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The null parent leaves the root's layout_* attributes unapplied.
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.live_filter_item, null);
        return new FilterViewHolder(root);
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView imageView;
        public TextView nameText;
        public ImageView alphaView;
        public LinearLayout imageContainer;
        public View rootView;

        public FilterViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            imageView = (RoundImageView) rootView.findViewById(R.id.iv_filter_image);
            nameText = (TextView) rootView.findViewById(R.id.filter_text);
            alphaView = (ImageView) rootView.findViewById(R.id.iv_alpha_view);
            imageContainer = (LinearLayout) rootView.findViewById(R.id.ll_filter_image);
        }
    }

    /**
     * Stores the index only; call a notify method afterwards so the rows redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
