/*
 * Binds seat users into a list with two layouts. A row whose user id is positive shows the avatar,
 * nickname and an invite toggle, and any other row shows an empty layout. The toggle's selected
 * state and label are read from the status map in EvbeRoCache, keyed by user id. Whoever changes
 * that map must notify the item so the row redraws. Taps on the toggle go to the host's
 * child-click listener.
 */
package com.yz.live.calrovex.secret.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.evbero.util.EvbeRoCache;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import valnorex.LiveRoom;

/**
 * 可邀请列表
 */
public class InviteAdapter extends BaseDelegateMultiAdapter<LiveRoom.MAnchorData, BaseViewHolder> {

    public final int validType = 0;
    public final int emptyType = 1;

    public InviteAdapter(@Nullable List<LiveRoom.MAnchorData> data) {
        super(data);

        setMultiTypeDelegate(new BaseMultiTypeDelegate<LiveRoom.MAnchorData>() {
            @Override
            public int getItemType(@NotNull List<? extends LiveRoom.MAnchorData> data, int position) {
                LiveRoom.MAnchorData preloadProvider = data.get(position);

                // A user id of zero or below, as in a default-built placeholder, selects the empty
                // layout.
                return preloadProvider.getUserId() > 0 ? validType : emptyType;
            }
        });

        getMultiTypeDelegate().addItemType(validType, R.layout.live_item_secret_can_invite_user)
                .addItemType(emptyType, R.layout.live_item_secret_can_invite_user_empty);

        // Registering invite_tv here is what lets setOnItemChildClickListener receive taps on the
        // toggle.
        addChildClickViewIds(R.id.invite_tv);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveRoom.MAnchorData item) {
        if (helper.getItemViewType() == validType) {
            GlideApp.with(getContext()).load(item.getAvatar()).error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header).into((ImageView) helper.getView(R.id.avatar_img));
            helper.setText(R.id.nick_tv, item.getNickName());

            TextView inviteTv = helper.getView(R.id.invite_tv);
            // A user with no entry in the map gives null, which the next line treats as not
            // selected.
            Boolean status = EvbeRoCache.getStatusMap().get(item.getUserId());

            inviteTv.setSelected(status == null ? false : status);
            // Only an explicit true shows the cancel-invite label; null and false both show the
            // plain invite label.
            inviteTv.setText(status != null && status ? "取消邀请" : "邀请");
        }
    }
}
