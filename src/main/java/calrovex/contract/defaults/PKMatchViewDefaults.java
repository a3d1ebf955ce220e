package calrovex.contract.defaults;

import com.yz.live.calrovex.contract.LiveApiContract;

/**
 * Match success, match failure and cancel success all do nothing by default.
 */
public final class PKMatchViewDefaults {
    public static void $default$onMatchCancelSuccess(LiveApiContract.PKMatchView $this) {
    }

    public static void $default$onMatchFail(LiveApiContract.PKMatchView $this) {
    }

    public static void $default$onMatchSuccess(LiveApiContract.PKMatchView $this) {
    }
}
