package app.live.callbacks;

import com.yz.live.calrovex.bean.SweetBarrierOnceResultApiBean;
import com.yz.live.calrovex.ui.fragment.LayerFragment;

import io.reactivex.rxjava3.functions.BiFunction;

public final class SweetBarrierGiftMerger implements BiFunction {
    public static final SweetBarrierGiftMerger INSTANCE = new SweetBarrierGiftMerger();

    private SweetBarrierGiftMerger() {
    }

    @Override // io.reactivex.rxjava3.functions.BiFunction
    public final Object apply(Object obj, Object obj2) throws Throwable {
        SweetBarrierOnceResultApiBean.Gift gift = (SweetBarrierOnceResultApiBean.Gift) obj;
        LayerFragment.mergeSweetGift(gift, (Long) obj2);
        return gift;
    }
}
