/*
 * Extends the button list with a selected state for composer-node items. The selection map is read
 * with the value set through setSelectedPosition as its key, and gives one selected value. A row
 * is drawn selected when that value equals its node id or its position. Clicks pass a fast-click
 * check before they reach the listener.
 */
package com.yz.live.calrovex.ui.fragment.effect;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.yz.live.basicres.widget.ButtonView;
import com.yz.live.bytedance.model.EffectButtonItem;
import com.yz.live.bytedance.utils.CommonUtils;
import com.yz.live.bytedance.utils.ToastUtils;

import java.util.List;

public class EffectButtonViewRVAdapter extends ButtonViewRVAdapter<EffectButtonItem> {

    public SparseArray<Float> intensities;

    public int selectedPosition;

    public SparseIntArray selectionMap;


    public EffectButtonViewRVAdapter(List<EffectButtonItem> items, OnItemClickListener itemClickListener) {
        super(items, itemClickListener);
    }

    public EffectButtonViewRVAdapter(List<EffectButtonItem> items, OnItemClickListener itemClickListener, int type) {
        super(items, itemClickListener, type);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The base bind sets the icon and title first; this override then adds the selected state
        // and the click handler.
        super.onBindViewHolder(holder, position);
        final EffectButtonItem item = items.get(position);
        final ButtonView buttonView = holder.buttonView;
        boolean selected = false;
        if (selectionMap != null) {
            // SparseIntArray.get returns 0 for a missing key, so with no entry for the current
            // key, row 0 and any node with id 0 count as selected. Example: with the map {3: 2}
            // and selectedPosition 3, the key gives 2, which selects position 2 or the node whose
            // id is 2.
            int selectionKey = selectionMap.get(selectedPosition);
            selected = (selectionKey == item.getNode().getId() || selectionKey == position);
        }
        buttonView.applyState(selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastClick()) {
                    ToastUtils.show("too fast click");
                    return;
                }
                // Reads the holder's current adapter position at click time, not the position it
                // was bound with.
                itemClickListener.onItemClick(item, holder.getAdapterPosition());
            }
        });
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setIntensities(SparseArray<Float> intensities) {
        this.intensities = intensities;
    }

    public void setSelectionMap(SparseIntArray selectionMap) {
        this.selectionMap = selectionMap;
    }
}
