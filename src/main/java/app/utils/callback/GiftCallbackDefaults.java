/*
 * Static no-op defaults for GiftUtils.FetchGiftCallBack success callbacks; each receives the
 * callback plus a gift id or Comm.Gift and ignores both.
 */
package app.utils.callback;

import com.yz.live.basicres.utils.GiftUtils;

import sollelio.Comm;

public final class GiftCallbackDefaults {

    /** 默认空实现：单个礼物拉取成功回调 */
    public static void fetchSingleGiftSuccess(
            GiftUtils.FetchGiftCallBack cb, long gifId) {
        // no-op
    }

    /** 默认空实现：盲盒/幸运包礼物拉取成功回调 */
    public static void fetchLuckyBagGiftSuccess(
            GiftUtils.FetchGiftCallBack cb, Comm.Gift g) {
        // no-op
    }
}
