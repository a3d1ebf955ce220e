/*
 * Empty fallback for the barrage send failure callback; the openMedal flag goes unused.
 */
package calrovex.contract.defaults;

import com.yz.live.calrovex.contract.LiveApiContract;

public final class SendBarrageViewDefaults {
    public static void $default$onSendBarrageFail(LiveApiContract.SendBarrageView $this, boolean openMedal) {
    }
}
