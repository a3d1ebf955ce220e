/*
 * Static fallback drawable URL for TreasureBean, used when an implementation supplies none.
 */
package live.treasure;

import com.yz.live.calrovex.bean.TreasureBean;

public final class TreasureBeanDefaults {
    public static String $default$getDrawableUrl(TreasureBean $this) {
        return "";
    }
}
