/*
 * Plays SVGA animations into views only while a caller-registered key is active. registerKey adds
 * a key; loadAnimationInto records the view under that key and its URL, then decodes the URL
 * asynchronously. The completion callback plays the animation only if the key is still registered
 * and the view is still pending. unregisterKey removes the key and its pending views, so decodes
 * that finish afterwards are dropped. Both maps are static and shared by all callers.
 */
package com.yz.live.basicres.utils;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;

import org.jetbrains.annotations.NotNull;

public class SVGAPlayUtil {

    //允许播放动画的key
    public static HashSet<String> registeredKeys = new HashSet<>();
    //每个key下等待加载SVGA的View，按url存放
    public static HashMap<String, HashMap<String, SVGAImageView>> viewsByKey = new HashMap<>();

    public static HashSet getRegisteredKeys() {
        return registeredKeys;
    }

    public static HashMap getViewsByKey() {
        return viewsByKey;
    }

    public static void registerKey(String key) {
        registeredKeys.add(key);
    }

    public static void unregisterKey(String key) {
        registeredKeys.remove(key);
        //清除没有取消的等待
        viewsByKey.remove(key);
    }

    public static void loadAnimationInto(String url, SVGAImageView anchorView, String key) {
        //如果key不在可播放动画的列表就直接返回
        if (!registeredKeys.contains(key)) {
            return;
        }
        HashMap<String, SVGAImageView> toLoadAnimationViews = viewsByKey.get(key);
        //当前key还没有等待中的View时新建
        if (toLoadAnimationViews == null) toLoadAnimationViews = new HashMap();
        //保存当前要播放的动画并开启异步线程加载动画
        toLoadAnimationViews.put(url, anchorView);
        viewsByKey.put(key, toLoadAnimationViews);

        try {
            SVGAParser svgaParser = new SVGAParser(anchorView.getContext());
            SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    //如果key不在可播放动画的列表就直接返回
                    if (!getRegisteredKeys().contains(key)) {
                        return;
                    }
                    HashMap<String, SVGAImageView> needDeleteView = (HashMap<String, SVGAImageView>) getViewsByKey().get(key);
                    if (needDeleteView == null) return;

                    // Removing rather than reading the entry makes each pending view play at most
                    // once, even if the same URL completes again.
                    SVGAImageView toStart = needDeleteView.remove(url);
                    if (toStart == null) return;
                    toStart.setImageDrawable(new SVGADrawable(videoItem));
                    toStart.startAnimation();
                }

                @Override
                public void onError() {
                }
            };
            svgaParser.decodeFromURL(new URL(url), parseCompletion);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
