/*
 * Permission callback that keeps a route type, two ids and a Context from construction and passes
 * all four to RouteHelper.startO2oTalkDirect once permission is granted.
 */
package app.utils.callback;

import android.content.Context;

import com.yz.live.basiclib.utils.QCompatUtils;
import com.yz.live.basicres.utils.RouteHelper;

public final class RouteGrantCallback implements QCompatUtils.PermissionCallback {
    /**
     * All four fields are final, so a given instance always opens the same route with the same
     * ids.
     */
    private final int routeType;
    private final long targetId;
    private final long pairId;
    private final Context context;

    public RouteGrantCallback(int routeType, long targetId, long pairId, Context context) {
        this.routeType = routeType;
        this.targetId = targetId;
        this.pairId = pairId;
        this.context = context;
    }

    @Override
    public void onDenied() {
        // Denial defers to the interface's own default onDenied rather than adding handling here.
        QCompatUtils.PermissionCallback.super.onDenied();
    }

    @Override
    public final void onGranted() {
        RouteHelper.startO2oTalkDirect(routeType, targetId, pairId, context);
    }
}
