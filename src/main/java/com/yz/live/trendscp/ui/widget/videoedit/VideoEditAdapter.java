package com.yz.live.trendscp.ui.widget.videoedit;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 裁剪页的缩略图条，每张宽 itemWidth，按取到的顺序追加
 */
public class VideoEditAdapter extends RecyclerView.Adapter<VideoEditAdapter.ThumbHolder> {
    public Context context;
    public int itemWidth;
    public List<VideoEditInfo> list = new ArrayList<>();

    public VideoEditAdapter(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
    }

    public void addItem(VideoEditInfo info) {
        list.add(info);
        notifyItemInserted(list.size() - 1);
    }

    @NonNull
    @Override
    public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ThumbHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbHolder holder, int position) {
        holder.thumb.setImageBitmap(list.get(position).bitmap);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ThumbHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;

        public ThumbHolder(@NonNull ImageView itemView) {
            super(itemView);
            thumb = itemView;
        }
    }
}
