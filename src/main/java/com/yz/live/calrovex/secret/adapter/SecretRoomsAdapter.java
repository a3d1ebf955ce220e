/*
 * Lists chat rooms as rows showing two avatars, one for the callee and one for the caller. A
 * summary counts as valid only when both ids are positive, and anything else gets the empty
 * layout. No child views are registered, so the host handles taps through the item click listener.
 */
package com.yz.live.calrovex.secret.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.calrovex.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import valnorex.SecretRoom;

/**
 * 可进入列表
 */

public class SecretRoomsAdapter extends BaseDelegateMultiAdapter<SecretRoom.ChatRoomSummery, BaseViewHolder> {

    public final int validType = 0;
    public final int emptyType = 1;

    public SecretRoomsAdapter(@Nullable List<SecretRoom.ChatRoomSummery> data) {
        super(data);

        setMultiTypeDelegate(new BaseMultiTypeDelegate<SecretRoom.ChatRoomSummery>() {
            @Override
            public int getItemType(@NotNull List<? extends SecretRoom.ChatRoomSummery> data, int position) {
                SecretRoom.ChatRoomSummery preloadProvider = data.get(position);

                // A default-built summary has both ids at zero and picks the empty layout. A
                // summary with only one side set also picks it.
                return preloadProvider.getCalleeId() > 0 && preloadProvider.getCallerId() > 0 ? validType : emptyType;
            }
        });

        getMultiTypeDelegate().addItemType(validType, R.layout.live_item_secret_room)
                .addItemType(emptyType, R.layout.live_item_secret_room_empty);
    }

    @Override
    public void convert(BaseViewHolder helper, SecretRoom.ChatRoomSummery item) {
        // Empty rows have no image views to bind, so they are skipped.
        if (helper.getItemViewType() == validType) {
            GlideApp.with(getContext()).load(item.getCalleeheadimage()).error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header).into((ImageView) helper.getView(R.id.callee_img));
            GlideApp.with(getContext()).load(item.getCallerHeadimage()).error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header).into((ImageView) helper.getView(R.id.caller_img));
        }

    }
}
