package com.dalmelia.ui.recent;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalmelia.storage.ChatBeanDb;
import com.dalmelia.storage.ChatDb;
import com.dalmelia.storage.UserDb;
import com.dalmelia.storage.UserInfoBeanDb;
import com.dalmelia.ui.emoji.MoonUtil;
import com.dalmelia.util.TimeUtil;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.NimAnchorInfo;
import com.yz.live.basicres.entity.db.ImChatBean;
import com.yz.live.basicres.entity.db.ImUserInfoBean;
import com.yz.live.cpservice.R;

import java.util.Map;

/**
 * Rows of the recent chats list: one per conversation with the user's name, avatar, last message,
 * time and unread count. The system row (-10086) marks unread notices through srcId, and the greet
 * row (-623893) carries its unread count in srcId.
 */
public class RecentContactsAdapter extends BaseQuickAdapter<ImChatBean, BaseViewHolder> {
    public final NimAnchorInfo anchorInfo;
    public final Map<String, RecentContactsUserExtraInfo> userExtraInfoMap;
    public final ChatDb<ImChatBean> chatDb = new ChatBeanDb();
    public final UserDb<ImUserInfoBean> userDb = new UserInfoBeanDb();

    public RecentContactsAdapter(NimAnchorInfo anchorInfo, Map<String, RecentContactsUserExtraInfo> userExtraInfoMap) {
        super(R.layout.pri_msg_recent_contact_item);
        this.anchorInfo = anchorInfo;
        this.userExtraInfoMap = userExtraInfoMap;
        addChildClickViewIds(R.id.rl_greet_root, R.id.tv_delete, R.id.content, R.id.tv_chat_anchor, R.id.iv_avatar);
    }

    @Override
    public void convert(BaseViewHolder helper, ImChatBean item) {
        long targetId = item.getTargetId();
        boolean greet = targetId == -623893L;
        helper.setGone(R.id.rl_greet_root, !greet);
        helper.setGone(R.id.content, greet);
        if (greet) {
            helper.setText(R.id.tv_greet_count, String.valueOf(item.getSrcId()));
            return;
        }
        ImageView avatar = helper.getView(R.id.iv_avatar);
        if (targetId == -10086L) {
            helper.setText(R.id.tv_name, getContext().getString(R.string.xitong_tongzhi));
            helper.setText(R.id.tv_msg, item.getContent());
            helper.setGone(R.id.tv_unread, item.getSrcId() <= 0);
            helper.setText(R.id.tv_unread, "");
            helper.setGone(R.id.tv_time, true);
            helper.setGone(R.id.tv_chat_anchor, true);
            helper.setGone(R.id.iv_living, true);
            helper.setGone(R.id.tv_delete, true);
            avatar.setImageResource(R.mipmap.ic_default_header);
            return;
        }
        ImUserInfoBean userInfo = userDb.queryById(targetId);
        String avatarUrl = null;
        if (!ImUserInfoBean.hasNoInfo(userInfo)) {
            helper.setText(R.id.tv_name, userInfo.getUserName());
            avatarUrl = userInfo.getUserAvatar();
        } else {
            helper.setText(R.id.tv_name, String.valueOf(targetId));
        }
        GlideApp.with(getContext()).load(avatarUrl)
                .transform(new CircleCrop())
                .error(R.mipmap.ic_default_header)
                .placeholder(R.mipmap.ic_default_header)
                .into(avatar);
        MoonUtil.showEmojiText(getContext(), helper.getView(R.id.tv_msg), item.getContent(), 0);
        helper.setGone(R.id.tv_time, item.getTime() <= 0);
        helper.setText(R.id.tv_time, TimeUtil.formatMessageTime(item.getTime() * 1000L, true));
        long unread = chatDb.queryUnreadNum(targetId);
        helper.setGone(R.id.tv_unread, unread <= 0);
        helper.setText(R.id.tv_unread, unread > 99 ? "99+" : String.valueOf(unread));
        RecentContactsUserExtraInfo extraInfo = userExtraInfoMap.get(String.valueOf(targetId));
        helper.setGone(R.id.iv_living, extraInfo == null || !extraInfo.isInLive());
        // The anchor's own conversation gets the chat button in the live room.
        helper.setGone(R.id.tv_chat_anchor, anchorInfo == null || anchorInfo.getUid() != targetId);
        helper.setGone(R.id.tv_delete, false);
    }
}
