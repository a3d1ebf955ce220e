/*
 * Base adapter that tracks one selected row and, when the selection changes, rebinds only the old
 * and the new row.
 */
package com.yz.live.calrovex.ui.fragment.effect;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectRVAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        // Setting the same position does nothing; moving from 2 to 5 rebinds rows 2 and 5.
        if (this.selectedPosition != selectedPosition) {
            int openPosition = this.selectedPosition;
            this.selectedPosition = selectedPosition;
            notifyItemChanged(openPosition);
            notifyItemChanged(selectedPosition);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

}
