/*
 * Supplies default bodies for GiftDialogSenderClickListener: every void callback does nothing with
 * the user info, gift or backpack beans, receiver id lists and names it receives. checkRepeat is
 * the only one that returns a value.
 */
package app.live.callbacks;

import com.yz.live.basicres.entity.BackpackBean;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.calrovex.audio.evbero.EvbeRoUserInfo;
import com.yz.live.calrovex.ui.fragment.GiftDialogFragment;

import java.util.List;

public final class GiftDialogSenderDefaults {
    /**
     * Always returns false, so a listener that relies on this default never reports a repeat.
     */
    public static boolean $default$checkRepeat(GiftDialogFragment.GiftDialogSenderClickListener _this) {
        return false;
    }

    public static void $default$onAutoBarrier(GiftDialogFragment.GiftDialogSenderClickListener _this) {
    }

    public static void $default$onContributionClick(GiftDialogFragment.GiftDialogSenderClickListener _this, EvbeRoUserInfo evbeRoUserInfo) {
    }

    public static void $default$onDiyGiftBackpackChecked(GiftDialogFragment.GiftDialogSenderClickListener _this, BackpackBean backpackBean, List diyBackpackBeanList, List receiverIdList, String receiverName) {
    }

    public static void $default$onDiyGiftMarketChecked(GiftDialogFragment.GiftDialogSenderClickListener _this, GiftBean giftBean, List diyGiftBeanList, List receiverIdList, String receiverName) {
    }

    public static void $default$onIdCardClick(GiftDialogFragment.GiftDialogSenderClickListener _this, EvbeRoUserInfo evbeRoUserInfo) {
    }

    public static void $default$onReceiveIdsChange(GiftDialogFragment.GiftDialogSenderClickListener _this, List userIds, String userName) {
    }
}
