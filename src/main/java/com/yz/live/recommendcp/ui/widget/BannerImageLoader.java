/*
 * Supplies the banner library with rounded, center-cropped image views and loads each entry into
 * them through Glide, which shows a default banner image while loading and on failure.
 */
package com.yz.live.recommendcp.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.loader.ImageLoaderInterface;
import com.yz.live.basicres.GlideApp;
import com.yz.live.recommendcp.R;

public class BannerImageLoader implements ImageLoaderInterface {
    @Override
    public View createImageView(Context context) {
        RoundedImageView imageView = new RoundedImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 12 dp is converted to pixels for the screen density, so the corner rounding scales with
        // the display.
        imageView.setCornerRadius(SizeUtils.dp2px(12f));
        return imageView;
    }

    @Override
    public void displayImage(Context context, Object url, View imageView) {
        // The cast needs an ImageView, such as the one createImageView returns.
        GlideApp.with(context).load(url).centerCrop().error(R.mipmap.recommend_ic_banner_default).placeholder(R.mipmap.recommend_ic_banner_default)
                .into((ImageView) imageView);
    }
}
