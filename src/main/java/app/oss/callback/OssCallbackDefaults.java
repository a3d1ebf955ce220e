/*
 * Static no-op defaults for OssService.Callback methods; each takes the callback first and ignores
 * it, and progress is never requested.
 */
package app.oss.callback;

import com.yz.live.basicres.net.service.OssService;

/**
 * {@link OssService.Callback} 的默认实现。
 */
public final class OssCallbackDefaults {

    public static void onError(OssService.Callback cb) {
        // no-op
    }

    public static void onProgress(OssService.Callback cb, float progress) {
        // no-op
    }

    public static boolean isNeedProgress(OssService.Callback cb) {
        // Always false, whatever callback is passed.
        return false;
    }
}
