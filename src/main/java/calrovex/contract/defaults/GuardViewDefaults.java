/*
 * Gives GuardView's two failure callbacks empty static bodies that take the view as $this and do
 * nothing.
 */
package calrovex.contract.defaults;

import com.yz.live.calrovex.contract.LiveApiContract;

public final class GuardViewDefaults {
    public static void $default$onGetGuarderFail(LiveApiContract.GuardView $this) {
    }

    public static void $default$onUpdateGuardFail(LiveApiContract.GuardView $this) {
    }
}
