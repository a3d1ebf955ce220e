/*
 * Binds album thumbnails on another user's page. It loads a photo or a video snapshot, blurs
 * private entries and shows a private label only on them.
 */
package com.yz.live.usercp.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.GlideRequest;
import com.yz.live.basicres.utils.OssUtils;
import com.yz.live.usercp.R;
import com.yz.live.usercp.bean.OtherCenterAlbumBean;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class OtherCenterAlbumAdapter extends BaseQuickAdapter<OtherCenterAlbumBean, BaseViewHolder> {

    public OtherCenterAlbumAdapter() {
        super(R.layout.user_item_other_center_album);
    }

    @Override
    public void convert(BaseViewHolder helper, OtherCenterAlbumBean item) {
        ImageView ivCover = helper.getView(R.id.iv_cover);
        // Type 0 is a photo; any other type is treated as a video.
        if (item.getDynamicType() == 0) {
            //图片
            String url;
            // Private photos are blurred through a derived URL unless the media URL is already a
            // blurred one, so the blur is not applied twice.
            if (item.isSecretFlag() && !OssUtils.isBlurUrl(item.getMediaUrl())) {
                url = OssUtils.blurUrl(item.getMediaUrl());
            } else {
                url = item.getMediaUrl();
            }
            GlideApp.with(ivCover)
                    .load(url)
                    .placeholder(R.drawable.recommend_ic_room_default)
                    .into(ivCover);
        } else {
            //视频
            String url = OssUtils.snapshotUrl(item.getMediaUrl(), 0);
            // Videos show a snapshot taken at offset 0 of the media URL. Private ones are blurred
            // on the device with a blur transformation instead of a derived URL.
            GlideRequest<Drawable> request;
            if (item.isSecretFlag()) {
                request = GlideApp.with(ivCover)
                        .load(url)
                        .transform(new BlurTransformation(50, 50));
            } else {
                request = GlideApp.with(ivCover)
                        .load(url);
            }
            request.placeholder(R.drawable.recommend_ic_room_default)
                    .into(ivCover);
        }

        helper.setGone(R.id.tv_private, !item.isSecretFlag());
    }
}
