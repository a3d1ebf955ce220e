package app.defaults;

import com.yz.live.basicres.JsApi;

/** Default no-op implementations for {@link JsApi.CallBack} callbacks. */
public final class CallBackDefaults {
  /**
   * Does nothing and ignores the callback, so any argument is accepted.
   */
  public static void onPageLoaded(JsApi.CallBack callback) {}
}
