/*
 * Loads pendant images into a HangLayout with Glide, and looks up a user's latest pendant URL in
 * the shared AppCache.iconCache map. The three-argument loader does the work, and the two-argument
 * form calls it with isFirst set to false.
 */
package com.yz.live.basicres.utils;

import android.content.Context;
import android.text.TextUtils;

import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.FetchUserIconUrlResponseBean;
import com.yz.live.basicres.widget.HangLayout;

import java.util.Map;

/**
 * 挂件工具类
 */
public class HangUtils {

    public static void loadHangImage(Context context, String url, HangLayout hangLayout) {
        loadHangImage(context,url,hangLayout,false);
    }

    /**
     * A null layout or null hang view does nothing. With isFirst false, a null or empty url is
     * passed to Glide as "". With isFirst true, only a non-empty url loads, after showHang(). An
     * empty url clears the bitmap instead of loading.
     */
    public static void loadHangImage(Context context, String url, HangLayout hangLayout,boolean isFirst){
        if (hangLayout != null && hangLayout.getHangView() != null) {
            if (!isFirst){
                GlideApp.with(context)
                        .load(TextUtils.isEmpty(url)?"":url)
                        .into(hangLayout.getHangView());
            }else {
                if (!TextUtils.isEmpty(url)){
                    hangLayout.showHang();
                    GlideApp.with(context)
                            .load(url)
                            .into(hangLayout.getHangView());
                }else {
                    hangLayout.setHangImgBitmap(null);
                }
            }
        }
    }

    public static String getPendantUrl(long userId){
        return getPendantUrl(Long.toString(userId));
    }

    /**
     * Walks every key and compares it with equals. On a match it returns that entry's last pendant
     * URL. It returns null when the cache is null or no key matches. The long overload converts
     * the id with Long.toString first.
     */
    public static String getPendantUrl(String userId){
        Map<String, FetchUserIconUrlResponseBean.IconContain> iconCache = AppCache.iconCache;
        String pendantUrl = null;
        if (iconCache != null){
            for (String id : iconCache.keySet()) {
                if (id.equals(userId)) {
                    pendantUrl = AppCache.iconCache.get(id).getLastPendantUrl();
                }
            }
        }
        return pendantUrl;
    }

}
