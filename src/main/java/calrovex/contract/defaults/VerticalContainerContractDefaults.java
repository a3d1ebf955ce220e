/*
 * Static fallbacks for the three current-fragment getters of VerticalContainerContract. Each
 * returns null, meaning no fragment, until a container overrides it.
 */
package calrovex.contract.defaults;

import com.yz.live.calrovex.contract.VerticalContainerContract;
import com.yz.live.calrovex.ui.fragment.LivePlayFragment;
import com.yz.live.calrovex.ui.fragment.LivePlayParentFragment;
import com.yz.live.calrovex.ui.fragment.LivePublishFragment;

public final class VerticalContainerContractDefaults {
    public static LivePlayFragment $default$getCurrentLivePlayFragment(VerticalContainerContract $this) {
        return null;
    }

    /**
     * Also null, so callers asking for the parent play fragment must handle its absence on its
     * own, apart from the play fragment.
     */
    public static LivePlayParentFragment $default$getCurrentLivePlayParentFragment(VerticalContainerContract $this) {
        return null;
    }

    public static LivePublishFragment $default$getCurrentLivePublishFragment(VerticalContainerContract $this) {
        return null;
    }
}
