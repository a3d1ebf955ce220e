/*
 * Lists filter entries with an icon and a title, and marks the one recorded as selected. The
 * selected position is read from a shared SparseIntArray under a fixed key on every bind. Callers
 * therefore change the selection by writing to that map and then refreshing. A tap that is not
 * rejected as too fast reports the filter's resource as a File, or null when the entry has no
 * resource, together with its position.
 */
package com.yz.live.calrovex.ui.fragment.effect;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.bytedance.model.FilterItem;
import com.yz.live.bytedance.utils.CommonUtils;
import com.yz.live.bytedance.utils.ToastUtils;
import com.yz.live.calrovex.R;

import java.io.File;
import java.util.List;

public class FilterRVAdapter extends RecyclerView.Adapter<FilterRVAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(File file, int position);
    }

    /**
     * Uses no adapter state; the three child views are looked up once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public ImageView iconView;
        public TextView titleView;

        public ViewHolder(View view){
            super(view);
            itemLayout = view.findViewById(R.id.ll_item_filter);
            iconView = view.findViewById(R.id.iv_item_filter);
            titleView = view.findViewById(R.id.tv_item_filter);
        }
    }

    public List<FilterItem> items;

    public SparseIntArray selection;

    public int selectionKey;

    public FilterRVAdapter.OnItemClickListener itemClickListener;

    public FilterRVAdapter(List<FilterItem> items, FilterRVAdapter.OnItemClickListener itemClickListener){
        this.items = items;
        this.itemClickListener = itemClickListener;
        // Fixed key under which the selected filter position is read from the shared selection
        // map.
        this.selectionKey = 0x00050000;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final FilterItem item = items.get(position);

        // A missing key reads as 0, so the first row is selected by default; with no map at all,
        // every row is drawn selected. Example: if the map holds 3 under the key, only position 3
        // gets the selected background and the selected title state.
        if(selection == null || selection.get(selectionKey, 0) == position){
            holder.itemLayout.setBackgroundResource(R.drawable.bg_item_select_selector);
            holder.titleView.setSelected(true);
        }else {
            holder.itemLayout.setBackgroundResource(R.drawable.bg_item_unselect_selector);
            holder.titleView.setSelected(false);
        }

        holder.iconView.setImageResource(item.getIcon());
        holder.titleView.setText(item.getTitle());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastClick()) {
                    ToastUtils.show("too fast click");
                    return;
                }
                // An empty resource string is mapped to a null File. The reported position is the
                // one captured when this row was bound.
                FilterRVAdapter.this.itemClickListener.onItemClick(item.getResource().equals("") ? null : new File(item.getResource()), position);
            }
        });
    }

    public void setSelection(SparseIntArray selection) {
        this.selection = selection;
    }
}
