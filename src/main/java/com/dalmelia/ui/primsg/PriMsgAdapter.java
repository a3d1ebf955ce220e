/*
 * Renders a private chat as a RecyclerView list with four row kinds: text or gift rows, each
 * either from the current user or from the other party. Before rows reach the list, a timestamp
 * pass decides which messages show a time header and records their sequence numbers in a shared
 * set. convert later reads that set through bindTime. Single appends continue the pass from
 * lastMessage, while batch inserts restart it. Each row then binds the avatar and pendant, the
 * send state or gift details, and the message body chosen by message type.
 */
package com.dalmelia.ui.primsg;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.module.UpFetchModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.dalmelia.ui.emoji.MoonUtil;
import com.dalmelia.util.TimeUtil;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.entity.db.ImChatBean;
import com.yz.live.basicres.entity.db.ImUserInfoBean;
import com.yz.live.basicres.utils.HangUtils;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.widget.HangLayout;
import com.yz.live.cpservice.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class PriMsgAdapter extends BaseDelegateMultiAdapter<ImChatBean, BaseViewHolder> implements UpFetchModule {
    /**
     * View type ids; the constructor gives each its own layout, and convert switches on them.
     */
    public static final int TYPE_MINE_TEXT = 1;
    public static final int TYPE_OTHER_TEXT = 2;
    public static final int TYPE_MINE_GIF = 3;
    public static final int TYPE_OTHER_GIF = 4;
    /**
     * Parses the gift extras JSON in bindGift and is reused for every row.
     */
    public Gson gson = new Gson();
    /**
     * Read by convert for the other party's rows and passed to setGone for iv_attention, so true
     * hides that view. Change it through setShowAttention so rows are rebound.
     */
    public boolean showAttention = true;
    /**
     * The other party's profile; when ImUserInfoBean.hasNoInfo reports it empty, their avatar and
     * pendant are not loaded.
     */
    public ImUserInfoBean userInfo;
    /**
     * Sequence numbers of the messages whose time header is visible. The set is keyed by sequence
     * number, so two messages with the same number share one flag.
     */
    public Set<Long> sequenceNumbers;
    public long targetUserId;
    /**
     * The last message in the list's tail that shows a time; a single appended message measures
     * its gap from it.
     */
    public ImChatBean lastMessage;

    public PriMsgAdapter(@Nullable List<ImChatBean> data, ImUserInfoBean userInfo) {
        super(data);
        this.userInfo = userInfo;
        // Gift status is checked before direction, so a gift from the current user is
        // TYPE_MINE_GIF, not TYPE_MINE_TEXT.
        setMultiTypeDelegate(new BaseMultiTypeDelegate<ImChatBean>() {
            @Override
            public int getItemType(@NotNull List<? extends ImChatBean> list, int i) {
                ImChatBean bean = list.get(i);
                if (bean.isGift()) {
                    return bean.getIsFromMine() ? TYPE_MINE_GIF : TYPE_OTHER_GIF;
                } else {
                    return bean.getIsFromMine() ? TYPE_MINE_TEXT : TYPE_OTHER_TEXT;
                }
            }
        });
        // Registers one layout per view type on the delegate installed just above.
        getMultiTypeDelegate()
                .addItemType(TYPE_MINE_TEXT, R.layout.pri_msg_p2p_item_right)
                .addItemType(TYPE_OTHER_TEXT, R.layout.pri_msg_p2p_item_left)
                .addItemType(TYPE_MINE_GIF, R.layout.pri_msg_p2p_item_gif_right)
                .addItemType(TYPE_OTHER_GIF, R.layout.pri_msg_p2p_item_gif_left);
        // Created before updateTimeFlags, which writes into it. The initial data is flagged from
        // scratch, so its first message shows a time.
        sequenceNumbers = new HashSet<>();
        updateTimeFlags(getData(), true);
        // Registers these child views for the adapter's child click callbacks.
        addChildClickViewIds(R.id.iv_fail, R.id.iv_msg, R.id.iv_attention, R.id.iv_avatar);
    }

    private boolean isTimeVisible(ImChatBean message) {
        return sequenceNumbers.contains(message.getSequenceNumber());
    }

    private void bindTime(BaseViewHolder viewHolder, ImChatBean message) {
        TextView tv_time = viewHolder.getView(R.id.tv_time);
        if (isTimeVisible(message)) {
            // getTime() is in seconds and is multiplied by 1000 to give the milliseconds
            // formatMessageTime takes.
            tv_time.setText(TimeUtil.formatMessageTime(message.getTime() * 1000L, false));
            tv_time.setVisibility(View.VISIBLE);
        } else {
            tv_time.setVisibility(View.GONE);
        }
    }

    public void setTargetUserId(long targetUserId) {
        this.targetUserId = targetUserId;
    }

    private void bindGift(BaseViewHolder viewHolder, ImChatBean item) {
        // Gson parses into a raw Map. Null extras make fromJson return null, and the method then
        // returns without touching the gift views.
        Map<String, String> map = gson.fromJson(item.getExtras(), Map.class);
        if (map == null)
            return;
        String giftImage = map.get("giftImage");
        // Missing keys become empty strings, so the Glide load and the String.format caption below
        // get non-null values.
        if (giftImage == null)
            giftImage = "";
        GlideApp.with(getContext()).load(giftImage).into((ImageView) viewHolder.getView(R.id.iv_pic));
        String giftName = map.get("giftName");
        if (giftName == null)
            giftName = "";

        viewHolder.setText(R.id.tv_des,
                String.format(getContext().getString(R.string.giving), giftName)
        );
        String giftNumber = map.get("giftNumber");
        // The combo image is drawn only when giftNumber is present. It must parse as an int: "5"
        // gives createComboBitmap(5), while a non-numeric value makes parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(giftNumber))
            ((ImageView) viewHolder.getView(R.id.tv_number)).setImageBitmap(LevelUtils.createComboBitmap(Integer.parseInt(giftNumber)));

    }

    public void setShowAttention(boolean showAttention) {
        this.showAttention = showAttention;
        // Rebinds every row so convert applies the new flag.
        notifyDataSetChanged();
    }

    @Override
    public void addData(int position, @NonNull Collection<? extends ImChatBean> newData) {
        ImChatBean previousLast = lastMessage;
        // With preMessage true the pass starts with no previous message, so the first message of
        // newData always shows its time.
        updateTimeFlags(newData, true);
        // A position below the current size puts the batch before existing rows, for example older
        // history at index 0. The tail is unchanged, so lastMessage goes back to its old value. At
        // position == size the batch becomes the new tail and its result stands.
        if (position < getData().size()) {
            lastMessage = previousLast;
        }
        // Flags are written before the rows enter the list, so convert finds them whenever these
        // rows are bound.
        super.addData(position, newData);
    }

    /**
     * Walks newData in order and shows a time when the gap from the last time-showing item reaches
     * 300 in getTime() units (seconds). preItem advances only on shown times, so times 0, 200, 400
     * give show, hide, show: 400 is measured from 0. An empty batch with preMessage true leaves
     * lastMessage null.
     */
    private void updateTimeFlags(@NonNull Collection<? extends ImChatBean> newData, boolean preMessage) {
        ImChatBean preItem = null;
        // With preMessage false the pass continues from lastMessage, so a new message is compared
        // with the last time shown in the tail.
        if (!preMessage) {
            preItem = lastMessage;
        }
        for (ImChatBean value : newData) {
            if (shouldShowTimeFor(value, preItem)) {
                preItem = value;
            }
        }
        lastMessage = preItem;
    }

    /**
     * Returns whether item shows its time and writes that result into sequenceNumbers. When the
     * time is hidden the number is removed, so a message that is evaluated again loses any older
     * flag.
     */
    private boolean shouldShowTimeFor(ImChatBean item, ImChatBean pre) {
        boolean show;
        if (pre == null) {
            show = true;
            markTimeVisible(item, show);

        } else {
            long preDate = pre.getTime();
            long curDate = item.getTime();
            // A gap under 300 hides the time. With pre at 1000, an item at 1299 is hidden and an
            // item at 1300 is shown. An item older than pre gives a negative gap and is hidden
            // too.
            if ((curDate - preDate) < 300L) {
                show = false;
                markTimeVisible(item, show);
            } else {
                show = true;
                markTimeVisible(item, show);
            }
        }
        return show;
    }

    /**
     * The only writer of sequenceNumbers. Adding a number already present, or removing one that is
     * absent, leaves the set unchanged.
     */
    private void markTimeVisible(ImChatBean item, boolean add) {
        if (add) {
            sequenceNumbers.add(item.getSequenceNumber());
        } else {
            sequenceNumbers.remove(item.getSequenceNumber());
        }
    }

    @Override
    public void addData(@NonNull ImChatBean data) {
        // Wrapped in a one-element list so the shared pass can run with preMessage false. The flag
        // is set before super.addData appends the row.
        List<ImChatBean> data1 = new ArrayList<>(1);
        data1.add(data);
        updateTimeFlags(data1, false);
        super.addData(data);
    }

    @Override
    public void convert(BaseViewHolder helper, ImChatBean item) {
        // The time header is bound for all four row types before the type-specific part.
        bindTime(helper, item);
        switch (helper.getItemViewType()) {

            case TYPE_MINE_TEXT:
                // A null profile leaves the URL null, and Glide then shows the error image, which
                // is the default header.
                UserInfo mineInfo = YzUserManager.getUserInfo();
                String userImage = null;
                if (mineInfo != null)
                    userImage = mineInfo.getHeaderImageOriginal();
                GlideApp.with(getContext()).load(userImage)
                        .transform(new CircleCrop())
                        .error(R.mipmap.ic_default_header)
                        .placeholder(R.mipmap.ic_default_header)
                        .into((ImageView) helper.getView(R.id.iv_avatar));

                HangUtils.loadHangImage(getContext(), HangUtils.getPendantUrl(YzUserManager.getUid()), (HangLayout) helper.getView(R.id.hl_avatar));

                // Sending shows the progress bar and a failed send shows iv_fail; otherwise both
                // are hidden. tv_read is hidden in all three cases.
                if (ImChatBean.isSending(item)) {
                    helper.setVisible(R.id.pb_progress, true);
                    helper.setVisible(R.id.iv_fail, false);
                    helper.setVisible(R.id.tv_read, false);
                } else if (ImChatBean.isFail(item)) {
                    helper.setVisible(R.id.pb_progress, false);
                    helper.setVisible(R.id.iv_fail, true);
                    helper.setVisible(R.id.tv_read, false);
                } else {
                    helper.setVisible(R.id.pb_progress, false);
                    helper.setVisible(R.id.iv_fail, false);
                    helper.setVisible(R.id.tv_read, false);
                }

                break;

            case TYPE_OTHER_TEXT:
                // Breaking here skips only the user binding; the message content is still bound
                // at the end of convert.
                if (ImUserInfoBean.hasNoInfo(userInfo))
                    break;

                GlideApp.with(getContext())
                        .load(userInfo.getUserAvatar())
                        .transform(new CircleCrop())
                        .error(R.mipmap.ic_default_header)
                        .placeholder(R.mipmap.ic_default_header)
                        .into((ImageView) helper.getView(R.id.iv_avatar));

                HangUtils.loadHangImage(getContext(), HangUtils.getPendantUrl(userInfo.getUserId()), (HangLayout) helper.getView(R.id.hl_avatar));

                helper.setGone(R.id.iv_attention, showAttention);
                break;

            case TYPE_MINE_GIF:
                UserInfo mineGiftInfo = YzUserManager.getUserInfo();
                GlideApp.with(getContext()).load(mineGiftInfo == null ? null : mineGiftInfo.getHeaderImageOriginal())
                        .transform(new CircleCrop())
                        .error(R.mipmap.ic_default_header)
                        .placeholder(R.mipmap.ic_default_header)
                        .into((ImageView) helper.getView(R.id.iv_avatar));
                bindGift(helper, item);
                break;
            case TYPE_OTHER_GIF:
                // bindGift runs before the profile check, so the gift still shows without profile
                // info. Unlike the text case this returns, so convert ends here and the message
                // content block below is skipped for such rows.
                bindGift(helper, item);
                if (ImUserInfoBean.hasNoInfo(userInfo))
                    return;

                GlideApp.with(getContext())
                        .load(userInfo.getUserAvatar())
                        .transform(new CircleCrop())
                        .error(R.mipmap.ic_default_header)
                        .placeholder(R.mipmap.ic_default_header)
                        .into((ImageView) helper.getView(R.id.iv_avatar));

                HangUtils.loadHangImage(getContext(), HangUtils.getPendantUrl(userInfo.getUserId()), (HangLayout) helper.getView(R.id.hl_avatar));

                helper.setGone(R.id.iv_attention, showAttention);
                break;
        }

        /**
         * 消息
         */
        if (item.getType() == 1) {
            // Type 1 is an image: tv_msg is hidden and iv_msg shown. A local picture loads the
            // attach path as a File; a remote one loads attach as a URL with a placeholder.
            helper.setGone(R.id.tv_msg, true);
            helper.setGone(R.id.iv_msg, false);
            String attach = item.getAttach();
            if (item.isLocalPic()) {
                GlideApp.with(getContext()).load(new File(attach)).into((ImageView) helper.getView(R.id.iv_msg));
            } else {
                GlideApp.with(getContext()).load(attach)
                        .placeholder(R.drawable.recommend_ic_room_default)
                        .error(R.drawable.recommend_ic_room_default)
                        .into((ImageView) helper.getView(R.id.iv_msg));
            }
        } else if (item.getType() == 0) {
            // Type 0 is text with emoji. The compound drawables are cleared because a recycled row
            // may still carry the call icon set below.
            helper.setGone(R.id.tv_msg, false);
            helper.setGone(R.id.iv_msg, true);
            MoonUtil.showEmojiText(getContext(), helper.getView(R.id.tv_msg), item.getContent(), 0);
            ((TextView) helper.getView(R.id.tv_msg)).setCompoundDrawables(null, null, null, null);
        } else if (item.getType() == 7 && item.getExtrasMap().get("type").equals("call")) {
            // Type 7 with extras type "call" shows the text with the voice call icon, placed after
            // the text on the current user's rows and before it on the other party's. Gift rows
            // fall into neither branch.
            helper.setGone(R.id.tv_msg, false);
            helper.setGone(R.id.iv_msg, true);
            if (helper.getItemViewType() == TYPE_MINE_TEXT) {
                TextView tv_msg = helper.getView(R.id.tv_msg);
                tv_msg.setText(item.getContent());
                Drawable drawable = ContextCompat.getDrawable(getContext()
                        , R.drawable.chat_voice_call_item);
                if (drawable != null) {
                    // setCompoundDrawables uses the drawable's bounds as given, so they are set to
                    // the intrinsic size first; with empty bounds nothing is drawn.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    tv_msg.setCompoundDrawables(null, null, drawable, null);
                    tv_msg.setCompoundDrawablePadding(SizeUtils.dp2px(2));
                }
            } else if (helper.getItemViewType() == TYPE_OTHER_TEXT) {
                TextView tv_msg = helper.getView(R.id.tv_msg);
                tv_msg.setText(item.getContent());
                Drawable drawable = ContextCompat.getDrawable(getContext()
                        , R.drawable.chat_voice_call_item);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    tv_msg.setCompoundDrawables(drawable, null, null, null);
                    tv_msg.setCompoundDrawablePadding(SizeUtils.dp2px(2));
                }
            }

        }

    }
}
