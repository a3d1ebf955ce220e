/*
 * Shared TryCatchUtils.Method that runs FirstChargeUtils.checkNeedPopup with its argument as the
 * listener.
 */
package app.utils.callback;

import com.yz.live.basicres.utils.FirstChargeUtils;
import com.yz.live.basicres.utils.TryCatchUtils;

public final class ChargeCheckMethod implements TryCatchUtils.Method {
    public static final ChargeCheckMethod INSTANCE = new ChargeCheckMethod();

    private ChargeCheckMethod() {
    }

    @Override
    public final void call(Object param) {
        // A parameter that is not a CheckListener throws ClassCastException; null passes the cast
        // unchanged.
        FirstChargeUtils.checkNeedPopup((FirstChargeUtils.CheckListener) param);
    }

    @Override
    public void failDo(Object err) {
        // Forwards to FailDoDefaults, whose failDo does nothing, so failures are ignored.
        FailDoDefaults.failDo(this, err);
    }
}
