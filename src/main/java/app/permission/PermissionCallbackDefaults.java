package app.permission;

import com.yz.live.basiclib.utils.QCompatUtils;

/**
 * The shared fallback for a refused permission: nothing is started.
 */
public final class PermissionCallbackDefaults {

    /**
     * 默认空实现：权限被拒绝时的回调
     */
    public static void onDenied(QCompatUtils.PermissionCallback callback) {
        // default: no-op
    }
}
