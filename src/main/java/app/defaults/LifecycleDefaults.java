/*
 * Adapts an RxCustomLifecycle to RxLifecycle, returning a transformer that ends a stream once the
 * lifecycle subject emits the chosen event.
 */
package app.defaults;

import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.RxLifecycle;
import com.yz.live.basicres.RxCustomLifecycle;

/** Default implementations for {@link RxCustomLifecycle} helpers. */
public final class LifecycleDefaults {
  public static LifecycleTransformer bindUntilEvent(RxCustomLifecycle lifecycle) {
    return RxLifecycle.bindUntilEvent(lifecycle.getLifecycleSubject(), lifecycle.getEvent());
  }
}
