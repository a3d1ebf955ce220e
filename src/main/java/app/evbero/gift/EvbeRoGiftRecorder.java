/*
 * A stateless singleton RxJava BiFunction: it passes each gift bean and Long to
 * EvbeRoFrag.echoGiftWithId, then emits the same bean object unchanged.
 */
package app.evbero.gift;

import com.yz.live.basicres.entity.SendGiftBean;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;

import io.reactivex.rxjava3.functions.BiFunction;

public final class EvbeRoGiftRecorder implements BiFunction<SendGiftBean, Long, SendGiftBean> {
  public static final EvbeRoGiftRecorder instance = new EvbeRoGiftRecorder();

  private EvbeRoGiftRecorder() {}

  @Override
  public SendGiftBean apply(SendGiftBean sendGiftBean, Long aLong) {
    EvbeRoFrag.echoGiftWithId(sendGiftBean, aLong);
    return sendGiftBean;
  }
}
