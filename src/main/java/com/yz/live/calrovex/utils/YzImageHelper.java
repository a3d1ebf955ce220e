/*
 * Keeps up to ten drawables keyed by URL and loads missing ones through Glide in the background.
 * getDrawable answers from the cache at once and returns null on a miss while loadImage starts a
 * request. When that request finishes, the drawable is stored and the observer receives the URL,
 * so the caller can ask again and hit the cache. release empties the cache and drops the observer
 * and context, after which no new loads start.
 */
package com.yz.live.calrovex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.utils.YzLogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class YzImageHelper {

    public Context context;

    public static final int CACHE_SIZE = 10;

    public interface ImageObserver {
        void imageChange(String url);
    }

    public ImageObserver observer;

    public YzImageHelper(Context context) {
        this.context = context;
    }

    // access-ordered map, so the least recently used drawable is evicted first
    public Map<String, Drawable> cache = new LinkedHashMap<String, Drawable>(16, 0.75f, true) {
        @Override
        public boolean removeEldestEntry(Map.Entry<String, Drawable> eldest) {
            // Called after each put; returning true once the map grows past CACHE_SIZE drops the
            // least recently accessed entry, so the map never holds more than ten drawables.
            return this.size() > CACHE_SIZE;
        }
    };

    public YzImageHelper(Context context, ImageObserver observer) {
        this.context = context;
        this.observer = observer;
    }

    public void release() {
        if (cache != null) cache.clear();
        observer = null;
        context = null;
    }

    public void setObserver(ImageObserver observer) {
        this.observer = observer;
    }

    public static int[] getScaledSize(@NonNull Drawable drawable, int targetHeight) {

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int[] size = new int[2];
        // Scales only downward: with targetHeight 50 a 200x100 drawable becomes 100x50, while
        // targetHeight 200 or 0 returns 200x100 unchanged.
        if (targetHeight <= 0 || intrinsicHeight < targetHeight) {

            size[0] = intrinsicWidth;
            size[1] = intrinsicHeight;

        } else {

            size[0] = intrinsicWidth * targetHeight / intrinsicHeight;
            size[1] = targetHeight;
        }
        return size;
    }

    public Drawable getDrawable(String url) {
        YzLogUtils.log("url"+url);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Drawable drawable = cache.get(url);
        // A miss returns null now, and each further miss for the same URL starts another load
        // until one result lands in the cache.
        if (drawable == null) {
            loadImage(url);
        }
        return drawable;
    }

    private void loadImage(final String url) {

        if (context == null) {
            return;
        }

        // Glide refuses to start a request for a destroyed Activity, so the load is skipped
        // instead.
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }

        GlideApp
                .with(context)
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        cache.put(url, drawable);
                        if (observer != null) observer.imageChange(url);
                    }
                });
    }
}
