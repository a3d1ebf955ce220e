/*
 * RxJava mapping function, used through one shared instance, that passes each BaseResponse to
 * CommentListFrag.applySensitiveWords and emits that same object.
 */
package app.trends.comment;

import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.trendscp.ui.fragment.CommentListFrag;

import io.reactivex.rxjava3.functions.Function;

public final class CommentListMapper implements Function {
    public static final CommentListMapper INSTANCE = new CommentListMapper();

    private CommentListMapper() {
    }

    @Override
    public final Object apply(Object resp) throws Throwable {
        // Input that is not a BaseResponse throws ClassCastException, which RxJava delivers
        // downstream as an error.
        BaseResponse response = (BaseResponse) resp;
        CommentListFrag.applySensitiveWords(response);
        return response;
    }
}
