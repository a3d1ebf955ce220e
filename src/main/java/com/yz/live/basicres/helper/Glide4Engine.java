/*
 * Supplies image loading to the Matisse picker through the generated GlideApp. Thumbnails,
 * including GIF thumbnails, are square centre crops decoded as bitmaps. Full images are scaled to
 * fit the requested size at high priority, and only loadGifImage decodes animation.
 */
package com.yz.live.basicres.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.yz.live.basicres.GlideApp;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * 图片压缩引擎
 *
 */

public class Glide4Engine implements ImageEngine {

    /**
     * Scales the image to a resize-by-resize square and crops its centre, showing placeholder
     * until it loads.
     */
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        GlideApp.with(context)
                .asBitmap()
                .load(uri)
                .override(resize, resize)
                .placeholder(placeholder)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // fitCenter keeps the aspect ratio inside resizeX by resizeY, so the image fits the box
        // without cropping.
        GlideApp.with(context)
                .load(uri)
                .override(resizeX, resizeY)  // 这里是压缩的核心代码
                .priority(Priority.HIGH)
                .fitCenter()
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        // Returning true tells the picker that it may call the GIF methods below.
        return true;
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder,
                                 ImageView imageView, Uri uri) {
        // asBitmap decodes a single still frame, so GIF thumbnails do not animate.
        GlideApp.with(context)
                .asBitmap()
                .load(uri)
                .override(resize, resize)
                .placeholder(placeholder)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // asGif keeps the animation and uses the same fit-within-box scaling as loadImage.
        GlideApp.with(context)
                .asGif()
                .load(uri)
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .fitCenter()
                .into(imageView);
    }
}
