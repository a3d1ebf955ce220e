/*
 * Supplies static fallback bodies for the LmView success and failure callbacks, one per callback.
 * Each takes the view as $this, plus that callback's result bean or flags. All of them are empty:
 * they read no argument, touch no state and return nothing, so the order in which they are called
 * makes no difference here. A view that overrides only some callbacks gets silent no-ops for the
 * rest, and failures among them are dropped without any logging.
 */
package calrovex.contract.defaults;

import com.yz.live.calrovex.bean.LmActorListResponseBean;
import com.yz.live.calrovex.bean.LmAgreeResponseBean;
import com.yz.live.calrovex.bean.LmApplyListResponseBean;
import com.yz.live.calrovex.bean.LmEndResponseBean;
import com.yz.live.calrovex.bean.LmUserListResponseBean;
import com.yz.live.calrovex.bean.LmWaitAmountResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

public final class LmViewDefaults {
    public static void $default$onGetLmActorListFail(LiveApiContract.LmView $this) {
    }

    /**
     * The response bean may be anything, including null, because the empty body never dereferences
     * it.
     */
    public static void $default$onGetLmActorListSuccess(LiveApiContract.LmView $this, LmActorListResponseBean lmActorListResponseBean) {
    }

    public static void $default$onGetLmApplyListFail(LiveApiContract.LmView $this) {
    }

    public static void $default$onGetLmApplyListSuccess(LiveApiContract.LmView $this, LmApplyListResponseBean lmApplyListResponseBean) {
    }

    public static void $default$onGetLmUserListFail(LiveApiContract.LmView $this) {
    }

    public static void $default$onGetLmUserListSuccess(LiveApiContract.LmView $this, LmUserListResponseBean lmUserListResponseBean) {
    }

    /**
     * This failure hook is spelled onGetLmWaitAmountFailure, not ...Fail like its siblings, and an
     * override must match that exact name.
     */
    public static void $default$onGetLmWaitAmountFailure(LiveApiContract.LmView $this) {
    }

    public static void $default$onGetLmWaitAmountSuccess(LiveApiContract.LmView $this, LmWaitAmountResponseBean lmWaitAmountResponseBean) {
    }

    public static void $default$onLmAgreeFail(LiveApiContract.LmView $this) {
    }

    public static void $default$onLmAgreeSuccess(LiveApiContract.LmView $this, LmAgreeResponseBean lmAgreeResponseBean) {
    }

    public static void $default$onLmApplyCancelFail(LiveApiContract.LmView $this) {
    }

    /**
     * Both type and isBack arrive unused, so an override has to give them meaning itself.
     */
    public static void $default$onLmApplyCancelSuccess(LiveApiContract.LmView $this, int type, boolean isBack) {
    }

    public static void $default$onLmApplyFail(LiveApiContract.LmView $this) {
    }

    public static void $default$onLmApplySuccess(LiveApiContract.LmView $this) {
    }

    public static void $default$onLmEndFail(LiveApiContract.LmView $this) {
    }

    public static void $default$onLmEndSuccess(LiveApiContract.LmView $this, LmEndResponseBean lmEndResponseBean) {
    }

    public static void $default$onLmInviteActorFail(LiveApiContract.LmView $this) {
    }

    public static void $default$onLmInviteActorSuccess(LiveApiContract.LmView $this) {
    }

    public static void $default$onLmInviteFail(LiveApiContract.LmView $this) {
    }

    public static void $default$onLmInviteSuccess(LiveApiContract.LmView $this, int i) {
    }

    /**
     * Both anchor-to-anchor custom command hooks are empty, so a send outcome is reported nowhere
     * unless the view overrides them.
     */
    public static void $default$onSendAnchorToAnchorLmCustomCommandFail(LiveApiContract.LmView $this) {
    }

    public static void $default$onSendAnchorToAnchorLmCustomCommandSuccess(LiveApiContract.LmView $this) {
    }
}
