/*
 * Static no-op failure default for TryCatchUtils.Method2, which receives no error value.
 */
package app.utils.callback;

import com.yz.live.basicres.utils.TryCatchUtils;

public final class FailDo2Defaults {

    /**
     * 默认空实现：当方法执行失败时的回调
     */
    public static void failDo(TryCatchUtils.Method2 method) {
        // default: no-op
    }
}
