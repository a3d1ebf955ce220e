/*
 * A stateless singleton RxJava BiFunction: it passes each gift bean and Long to
 * EvbeRoFrag.echoGiftWithIdAlt, then emits the same bean object unchanged.
 */
package app.evbero.gift;

import com.yz.live.basicres.entity.SendGiftBean;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;

import io.reactivex.rxjava3.functions.BiFunction;

public final class EvbeRoGiftMerger implements BiFunction<SendGiftBean, Long, SendGiftBean> {
  public static final EvbeRoGiftMerger instance = new EvbeRoGiftMerger();

  private EvbeRoGiftMerger() {}

  @Override
  public SendGiftBean apply(SendGiftBean sendGiftBean, Long aLong) {
    EvbeRoFrag.echoGiftWithIdAlt(sendGiftBean, aLong);
    return sendGiftBean;
  }
}
