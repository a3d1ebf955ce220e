package com.yz.live.trendscp.ui.widget.videoedit;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 缩略图条两端留白：第一张左边、最后一张右边各空出 space，和裁剪框的两端对齐
 */
public class EditSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int space;
    public int thumbnailsCount;

    public EditSpacingItemDecoration(int space, int thumbnailsCount) {
        this.space = space;
        this.thumbnailsCount = thumbnailsCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 ? space : 0;
        outRect.right = position == thumbnailsCount - 1 ? space : 0;
    }
}
