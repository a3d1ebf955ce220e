/*
 * Stateless RxJava BiFunction that folds a count into a sweet-barrier gift via
 * LayerFragment.mergeSweetGift and passes the same gift on downstream.
 */
package app.live.callbacks;

import com.yz.live.calrovex.bean.SweetBarrierOnceResultApiBean;
import com.yz.live.calrovex.ui.fragment.LayerFragment;

import io.reactivex.rxjava3.functions.BiFunction;

public final class SweetBarrierGiftMerger implements BiFunction {
    public static final SweetBarrierGiftMerger INSTANCE = new SweetBarrierGiftMerger();

    private SweetBarrierGiftMerger() {
    }

    @Override // io.reactivex.rxjava3.functions.BiFunction
    public final Object apply(Object rawGift, Object count) throws Throwable {
        SweetBarrierOnceResultApiBean.Gift gift = (SweetBarrierOnceResultApiBean.Gift) rawGift;
        // The second argument must be a Long; unboxing would fail on null.
        LayerFragment.mergeSweetGift(gift, (Long) count);
        // The gift object itself is returned, so downstream sees whatever mergeSweetGift changed
        // on it.
        return gift;
    }
}
