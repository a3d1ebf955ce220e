/*
 * A stateless singleton RxJava BiFunction, the zip of a room's gift beans with its timer ticks:
 * it emits each gift bean object unchanged.
 */
package app.evbero.gift;

import com.yz.live.basicres.entity.SendGiftBean;

import io.reactivex.rxjava3.functions.BiFunction;

public final class EvbeRoGiftRecorder implements BiFunction<SendGiftBean, Long, SendGiftBean> {
  public static final EvbeRoGiftRecorder instance = new EvbeRoGiftRecorder();

  private EvbeRoGiftRecorder() {}

  @Override
  public SendGiftBean apply(SendGiftBean sendGiftBean, Long aLong) {
    return sendGiftBean;
  }
}
