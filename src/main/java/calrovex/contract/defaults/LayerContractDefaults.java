/*
 * Static fallback for LayerContract.getTopView; it returns null, so callers must handle a missing
 * top pager.
 */
package calrovex.contract.defaults;

import com.yz.live.basiclib.widget.CompatViewPager;
import com.yz.live.calrovex.contract.LayerContract;

public final class LayerContractDefaults {
    public static CompatViewPager $default$getTopView(LayerContract $this) {
        return null;
    }
}
