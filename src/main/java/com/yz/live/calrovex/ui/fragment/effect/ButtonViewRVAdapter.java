/*
 * Shows a list of ButtonItem entries as ButtonView rows in a RecyclerView, each inflated from
 * item_button_item. The list is held by reference and is read on every bind and count. setItems
 * swaps the list and forces a full redraw. The click listener is only stored here, and subclasses
 * attach it to rows.
 */
package com.yz.live.calrovex.ui.fragment.effect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.basicres.widget.ButtonView;
import com.yz.live.bytedance.model.ButtonItem;
import com.yz.live.calrovex.R;

import java.util.List;

public class ButtonViewRVAdapter<T extends ButtonItem> extends RecyclerView.Adapter<ButtonViewRVAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public ButtonView buttonView;

        public ViewHolder(final View view){
            super(view);
            // The cast requires item_button_item to have a ButtonView as its root.
            buttonView = (ButtonView) view;
        }
    }

    public interface OnItemClickListener<T extends ButtonItem> {
        void onItemClick(T item, int position);
    }

    public List<T> items;
    public OnItemClickListener<T> itemClickListener;

    public ButtonViewRVAdapter(List<T> items, OnItemClickListener<T> itemClickListener){
        this(items, itemClickListener, 0);
    }

    public ButtonViewRVAdapter(List<T> items, OnItemClickListener<T> itemClickListener, int type){
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_button_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ButtonViewRVAdapter.ViewHolder holder, int position) {
        ButtonItem item = items.get(position);
        // A null entry leaves the recycled row showing whatever it last displayed.
        if (item == null) {
            return;
        }
        Context context = holder.buttonView.getContext();
        holder.buttonView.setIcon(item.getIcon());
        // getTitle gives a string resource id, which is resolved against the row's own context.
        holder.buttonView.setTitle(context.getString(item.getTitle()));

    }

    @Override
    public int getItemCount() {
        // The list must be set before the RecyclerView asks for its size, because a null list here
        // throws.
        return items.size();
    }

    public void setItems(List<T> items) {
        this.items = items;
        // A full notify rebinds every visible row, since the new list may differ in length and
        // order.
        this.notifyDataSetChanged();
    }


}
