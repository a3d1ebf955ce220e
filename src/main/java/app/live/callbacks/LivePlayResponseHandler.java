/*
 * Stateless RxJava map step that treats each emitted response as a BaseResponse and runs
 * LivePlayFragment.filterSensitiveWords on it.
 */
package app.live.callbacks;

import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.calrovex.ui.fragment.LivePlayFragment;

import io.reactivex.rxjava3.functions.Function;

public final class LivePlayResponseHandler implements Function {
    public static final LivePlayResponseHandler INSTANCE = new LivePlayResponseHandler();

    private LivePlayResponseHandler() {
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object rawResponse) throws Throwable {
        // Anything other than a BaseResponse fails this cast with ClassCastException and errors
        // the stream.
        BaseResponse response = (BaseResponse) rawResponse;
        LivePlayFragment.filterSensitiveWords(response);
        // The same object is returned, so any filtering shows up as changes to it.
        return response;
    }
}
