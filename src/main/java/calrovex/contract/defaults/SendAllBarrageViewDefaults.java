/*
 * Empty fallback for the all-barrage send failure callback; the openMedal flag is ignored.
 */
package calrovex.contract.defaults;

import com.yz.live.calrovex.contract.LiveApiContract;

public final class SendAllBarrageViewDefaults {
    public static void $default$onSendAllBarrageFail(LiveApiContract.SendAllBarrageView $this, boolean openMedal) {
    }
}
