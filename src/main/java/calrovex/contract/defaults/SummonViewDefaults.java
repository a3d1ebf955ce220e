/*
 * Empty fallback for the summon success callback, taking the view as $this.
 */
package calrovex.contract.defaults;

import com.yz.live.calrovex.contract.LiveApiContract;

public final class SummonViewDefaults {
    public static void $default$onSummonSuccess(LiveApiContract.SummonView $this) {
    }
}
