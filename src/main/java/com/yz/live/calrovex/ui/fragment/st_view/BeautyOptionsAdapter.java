/*
 * Renders the option tabs (names from BeautyOptionsItem) as text rows. The row at selectedPosition
 * shows its flag icon and purple text, and every other row has white text and a hidden flag.
 * Clicks go to one shared listener that reads the position from the view's tag; changing selection
 * and refreshing are left to the caller.
 */
package com.yz.live.calrovex.ui.fragment.st_view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.calrovex.R;

import java.util.ArrayList;

import sensetime.senseme.com.effects.view.BeautyOptionsItem;

public class BeautyOptionsAdapter extends RecyclerView.Adapter {

    public ArrayList<BeautyOptionsItem> options;

    public Context context;

    /**
     * Starts at 0, so the first option appears selected before any click.
     */
    public int selectedPosition=0;

    public View.OnClickListener onItemClickListener;


    public BeautyOptionsAdapter(ArrayList<BeautyOptionsItem> options, Context context) {
        this.options = options;
        this.context = context;
    }


    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The raw adapter type forces this cast, which holds because onCreateViewHolder only ever
        // creates FilterViewHolder.
        FilterViewHolder viewHolder = (FilterViewHolder) holder;
        viewHolder.optionText.setText(options.get(position).name);
        viewHolder.optionText.setTextColor(Color.parseColor("#ffffff"));
        // INVISIBLE rather than GONE keeps the flag's space in the layout, so the text does not
        // shift when selection moves.
        viewHolder.selectFlag.setVisibility(View.INVISIBLE);
        holder.itemView.setSelected(selectedPosition == position);
        if (selectedPosition == position) {
            viewHolder.selectFlag.setVisibility(View.VISIBLE);
            viewHolder.optionText.setTextColor(Color.parseColor("#bc47ff"));
        }

        if (onItemClickListener != null) {
            // The position tag is what the listener uses to find the clicked option; it is set
            // only when a listener was given before binding.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(onItemClickListener);
            holder.itemView.setSelected(selectedPosition == position);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The null parent means the root's layout_* attributes from the XML are not applied.
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.live_beauty_options_item, null);
        return new BeautyOptionsAdapter.FilterViewHolder(root);
    }

    /**
     * Separate from FilterAdapter.FilterViewHolder despite the shared name; this one holds the
     * option text and the selection flag.
     */
    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public TextView optionText;

        public ImageView selectFlag;

        public FilterViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            optionText = (TextView) rootView.findViewById(R.id.iv_beauty_options);
            selectFlag = (ImageView) rootView.findViewById(R.id.iv_select_flag);
        }
    }

    /**
     * Does not notify; the caller must refresh the adapter for the highlight to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
