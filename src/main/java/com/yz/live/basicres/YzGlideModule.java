/*
 * Sets up Glide for the whole app. applyOptions makes images decode as RGB_565 by default and
 * keeps them out of hardware bitmaps. It also sizes the in-memory LRU cache from the device's
 * per-app memory class. registerComponents sends every URL image load through an OkHttp client
 * with 30-second timeouts, the HttpsUtils SSL setup and the ServiceFactory::toApiBase interceptor.
 * Manifest parsing is switched off, so Glide does not look for modules declared in the manifest.
 */
package com.yz.live.basicres;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.yz.live.basicres.net.HttpsUtils;
import com.yz.live.basicres.net.factory.ServiceFactory;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

@GlideModule
public class YzGlideModule extends AppGlideModule {

    /**
     * Returns the processor count the Java runtime reports as available to it.
     */
    public static int getProcessorCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // The memory class is the app's heap limit in megabytes.
        int memoryClass = activityManager.getMemoryClass();

        // A quarter of the memory class, converted from megabytes to bytes for the cache size; a
        // memory class of 256 gives 64 MB.
        long device_ram = memoryClass * 1024L * 1024L / 4;
        // PREFER_RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888. Glide may
        // still pick ARGB_8888 for images with transparency. Disallowing hardware bitmaps keeps
        // pixel data in normal memory.
        builder.setDefaultRequestOptions(new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .disallowHardwareConfig()
        );
        // LRU memory cache with limited maximum occupation memory.
        builder.setMemoryCache(new LruResourceCache(device_ram));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // False stops Glide from reading GlideModule metadata entries from the AndroidManifest.
        return false;
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // The socket factory and trust manager are passed together because OkHttp needs both.
        HttpsUtils.SSLParams sslParams = HttpsUtils.createSslParams();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager)
                .addInterceptor(ServiceFactory::toApiBase)
                .build();
        // replace, not append, so GlideUrl loads use only this client instead of Glide's default
        // URL connection loader.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }
}
