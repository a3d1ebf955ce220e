/*
 * RecyclerView that installs a horizontal FixLinearLayoutManager in every constructor, so it lays
 * items out sideways without setup by the caller.
 */
package com.yz.live.basicres.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.annotations.Nullable;

public class HorizontalRecycler extends RecyclerView {
    public HorizontalRecycler(Context context) {
        super(context);
        this.initLayoutManager();
    }

    public HorizontalRecycler(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initLayoutManager();
    }

    public HorizontalRecycler(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initLayoutManager();
    }

    /**
     * Called from each constructor; a layout manager set later by the caller replaces this one.
     */
    private void initLayoutManager() {
        LinearLayoutManager layoutManager = new FixLinearLayoutManager(this.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.setLayoutManager(layoutManager);
    }


}
