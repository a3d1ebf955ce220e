package recommend.search;

import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.recommendcp.presenter.SearchPresenterImpl;

import io.reactivex.rxjava3.functions.Function;

/**
 * Stateless singleton that passes each response to addPlaceholderItem, then emits that same
 * object.
 */
public final class SearchResponseMapper implements Function {
    public static final SearchResponseMapper INSTANCE = new SearchResponseMapper();

    private SearchResponseMapper() {
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object response) throws Throwable {
        // An item that is not a BaseResponse throws ClassCastException here, which errors the
        // stream.
        SearchPresenterImpl.addPlaceholderItem((BaseResponse) response);
        return (BaseResponse) response;
    }
}
