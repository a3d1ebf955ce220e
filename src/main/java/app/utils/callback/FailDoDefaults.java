/*
 * Static no-op failure default for TryCatchUtils.Method; ChargeCheckMethod's failDo delegates
 * here.
 */
package app.utils.callback;

import com.yz.live.basicres.utils.TryCatchUtils;

public final class FailDoDefaults {

    /**
     * 默认空实现：当方法执行失败时的回调
     */
    public static void failDo(TryCatchUtils.Method method, Object data) {
        // default: no-op
    }
}
