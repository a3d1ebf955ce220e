/*
 * Binds the video list on the youth screen, showing each video's cover image and title.
 */
package com.yz.live.calrovex.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.YouthVideoBean;

public class YouthMainAdapter extends BaseQuickAdapter<YouthVideoBean, BaseViewHolder> {

    public YouthMainAdapter() {
        super(R.layout.live_item_youth_video);
    }

    @Override
    public void convert(BaseViewHolder holder, YouthVideoBean bean) {
        ImageView iv_cover=(ImageView) holder.getView(R.id.iv_cover);
        // Glide is bound to the cover view itself. The placeholder shows until the cover loads,
        // and DiskCacheStrategy.DATA caches the original downloaded data rather than the resized
        // result.
        GlideApp.with(iv_cover).load(bean.getVideoCover())
                .placeholder(R.drawable.recommend_ic_room_default)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(iv_cover);
        holder.setText(R.id.tv_title, bean.getVideoTitle());
    }

}
