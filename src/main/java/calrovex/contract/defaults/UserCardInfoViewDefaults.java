/*
 * Empty fallback for the user-card info failure callback, taking the view as $this.
 */
package calrovex.contract.defaults;

import com.yz.live.calrovex.contract.LiveApiContract;

public final class UserCardInfoViewDefaults {
    public static void $default$onUserCardInfoFail(LiveApiContract.UserCardInfoView $this) {
    }
}
