package app.secret.gift;

import com.yz.live.basicres.entity.SendGiftBean;

import io.reactivex.rxjava3.functions.BiFunction;

/**
 * Stateless and shared through INSTANCE; the arguments must be a SendGiftBean and a Long.
 */
public final class SecretGiftApplier implements BiFunction {
    public static final SecretGiftApplier INSTANCE = new SecretGiftApplier();

    private SecretGiftApplier() {
    }

    @Override
    public final Object apply(Object gift, Object uid) throws Throwable {
        SendGiftBean bean = (SendGiftBean) gift;
        // Returns the same bean instance, as the zip of gifts with timer ticks does.
        return bean;
    }
}
