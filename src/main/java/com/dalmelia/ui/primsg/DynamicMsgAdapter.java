/*
 * Renders each chat record as a dynamic-notification row by parsing the record's content JSON into
 * a DynamicMsgBean, which drives the avatar, title, relative time, body text and tap navigation.
 * Separately, it decides which rows show a time header. The constructor and both addData overrides
 * run updateTimeFlags before the base adapter gets the data, and that pass stores the sequence
 * numbers that earn a header in timeShownSequences. bindTime only reads that set. lastChatBean
 * carries the reference header between calls, so the gap check assumes each new item is no older
 * than that reference.
 */
package com.dalmelia.ui.primsg;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.UpFetchModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.dalmelia.util.TimeUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.DynamicMsgBean;
import com.yz.live.basicres.entity.db.ImChatBean;
import com.yz.live.basicres.entity.db.ImUserInfoBean;
import com.yz.live.basicres.ui.activity.WebViewActivity;
import com.yz.live.basicres.utils.DateUtils;
import com.yz.live.cpservice.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 动态消息适配器
 */
public class DynamicMsgAdapter extends BaseQuickAdapter<ImChatBean, BaseViewHolder> implements UpFetchModule {

    public Gson gson = new Gson();
    /**
     * Profile of the conversation partner, handed in by the constructor.
     */
    public ImUserInfoBean userInfo;
    public long ownerId;
    /**
     * Most recent message that received a time header; the next appended message's gap is measured
     * from it. It is null after an initial pass over an empty list.
     */
    public ImChatBean lastChatBean;
    /**
     * Sequence numbers of messages that show a time header, so two messages sharing a sequence
     * number share one flag.
     */
    public Set<Long> timeShownSequences;
    private boolean shouldShowTime(ImChatBean message) {
        // 仅当消息的 sequenceNumber 存在于已标记的集合中时，才显示时间
        return timeShownSequences.contains(message.getSequenceNumber());
    }

    public DynamicMsgAdapter(@Nullable List<ImChatBean> data, ImUserInfoBean userInfo) {
        super(R.layout.nim_message_item_dynamic, data);
        this.userInfo = userInfo;
        // Must exist before updateTimeFlags runs, because that pass writes into it.
        timeShownSequences = new HashSet<>();
        // Flags are computed over getData(), the list the base adapter keeps, as an initial pass
        // so the first message always gets a header.
        updateTimeFlags(getData(), true);
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * 更新时间标记。
     *
     * @param newItems    需要处理的消息列表。
     * @param isInitial   是否为初始化列表数据。
     */
    private void updateTimeFlags(@NonNull Collection<? extends ImChatBean> newItems, boolean isInitial) {
        // An initial pass starts with no reference, so its first item always gets a header; an
        // append pass continues from the last header already shown.
        ImChatBean previous = null;
        if (!isInitial) {
            previous = lastChatBean;
        }

        // previous only moves when an item earns a header, so gaps are measured from the last
        // header, not the last message. Example: times 0, 200, 400 give headers at 0 and 400 (400
        // - 0 >= 300), while 200 stays hidden.
        for (ImChatBean currentItem : newItems) {
            if (checkTimeGap(currentItem, previous)) {
                previous = currentItem;
            }
        }
        // Becomes the last header-bearing item, or keeps the incoming reference if no item earned
        // a header.
        lastChatBean = previous;
    }
    private void bindTime(BaseViewHolder holder, ImChatBean item) {
        TextView tvTime = holder.getView(R.id.tv_time);
        if (shouldShowTime(item)) {
            // getTime() is multiplied by 1000, so it is treated as seconds and passed on as
            // milliseconds.
            tvTime.setText(TimeUtil.formatTime(item.getTime() * 1000L, false));
            tvTime.setVisibility(View.VISIBLE);
        } else {
            // The else branch is needed because holders are recycled and may still show a header
            // from another row.
            tvTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void addData(int position, @NonNull Collection<? extends ImChatBean> newData) {
        // Saved because the initial pass below overwrites lastChatBean with the last header inside
        // the inserted page. The first row of that page always gets a header, since the pass
        // starts with no reference.
        ImChatBean latest = lastChatBean;
        updateTimeFlags(newData, true);
        // Inserting before existing rows, as the up-fetch prepend at 0 does, restores the saved
        // reference. Inserting at or past the end keeps the page's own last header.
        if (latest != null && position < getData().size()) {
            // An older page keeps the newest header as the reference for later messages.
            lastChatBean = latest;
        }
        super.addData(position, newData);
    }

    /**
     * 检测时间间隔是否大于指定间隔. 并且设置是否显示时间
     */
    private boolean checkTimeGap(ImChatBean current, ImChatBean previous) {
        // Compared directly with getTime() differences. Example: a header at 1000 and a message at
        // 1300 give a gap of 300, equal to TIME_GAP, so the time shows.
        final long TIME_GAP = 5 * 60; // 5 minutes in seconds
        boolean result;

        // With no reference the message always starts a new header.
        if (previous == null) {
            setTimeShown(current, true);
            result = true;
        } else {
            long previousTime = previous.getTime();
            long currentTime = current.getTime();
            if (currentTime - previousTime >= TIME_GAP) {
                setTimeShown(current, true);
                result = true;
            } else {
                // The flag is removed explicitly, so it clears one an earlier pass may have set
                // for the same sequence number.
                setTimeShown(current, false);
                result = false;
            }
        }
        // Tells updateTimeFlags whether this message becomes the new reference.
        return result;
    }

    private void setTimeShown(ImChatBean message, boolean shouldShow) {
        if (shouldShow) {
            timeShownSequences.add(message.getSequenceNumber());
        } else {
            timeShownSequences.remove(message.getSequenceNumber());
        }
    }

    @Override
    public void addData(@NonNull ImChatBean newData) {
        // Wrapped in a one-element list to reuse updateTimeFlags. As a non-initial pass, the new
        // message only gets a header if it is at least TIME_GAP after the last header.
        List<ImChatBean> newDataList = new ArrayList<>(1);
        newDataList.add(newData);
        updateTimeFlags(newDataList, false);
        // Appended at the end, which matches the append order the gap check relies on.
        super.addData(newData);
    }

    /**
     * 以下为布局
     */
    @Override
    public void convert(BaseViewHolder holder, ImChatBean item) {

        // Bound first so the header still applies when the payload fails to parse and the method
        // returns early.
        bindTime(holder, item);

        // The record's content is a JSON payload. Gson returns null for null content, and the
        // branches below treat that as an unparseable row.
        DynamicMsgBean dynamicMsgBean = YzUserManager.gson.fromJson(item.getContent(), DynamicMsgBean.class);
        RoundedImageView portrait = holder.getView(R.id.message_item_dynamic_portrait);
        TextView text_title = holder.getView(R.id.message_item_dynamic_text_title);
        TextView dynamic_time = holder.getView(R.id.message_item_dynamic_time);
        TextView message_item_dynamic_text_body = holder.getView(R.id.message_item_dynamic_text_body);
        // 设置头像
        if (dynamicMsgBean != null && !TextUtils.isEmpty(dynamicMsgBean.getHeaderImageOriginal())) {
            GlideApp.with(getContext()).load(dynamicMsgBean.getHeaderImageOriginal()).transform(new CircleCrop()).into(portrait);
        } else {
            // The reset is needed because a recycled holder may still show another row's avatar.
            portrait.setImageResource(R.mipmap.ic_default_header);
        }
        // Every view the normal path sets is reset here, listeners included, because the holder
        // may come from a populated row.
        if (dynamicMsgBean == null) {
            holder.itemView.setOnClickListener(null);
            portrait.setOnClickListener(null);
            text_title.setText("");
            dynamic_time.setText("");
            message_item_dynamic_text_body.setVisibility(View.GONE);
            return;
        }
        // A row tap opens the dynamic detail route with the payload's dynamicId, navigating from
        // whichever activity is on top.
        holder.itemView.setOnClickListener(view -> ARouter.getInstance().build("/trends/DynamicDetail")
                .withLong("dynamicId",dynamicMsgBean.getDynamicId()).navigation(ActivityUtils.getTopActivity()));

        // A timestamp of 0 counts as absent and clears the text instead of showing a relative
        // time.
        if (0 != dynamicMsgBean.getTimestamp()) {
            dynamic_time.setText(DateUtils.getRelativeTime(dynamicMsgBean.getTimestamp()));
        } else {
            dynamic_time.setText("");
        }
        // The linked-nickname form needs all three of userId, title2 and nickName. If any is
        // missing, the plain title is shown and the avatar is not clickable.
        if (dynamicMsgBean.getUserId() == null || dynamicMsgBean.getTitle2() == null || dynamicMsgBean.getNickName() == null) {
            portrait.setOnClickListener(null);
            text_title.setText(dynamicMsgBean.getTitle());
        } else {
            portrait.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/user/OthersCenter").withLong("uid",dynamicMsgBean.getUserId()).navigation(ActivityUtils.getTopActivity());
                }
            });
            // The title is the nickname followed by title2, and both spans cover only the
            // nickname. Example: nickname "Ann" and title2 " liked" give a 9-character string with
            // the link and bold on indexes 0 to 2.
            SpannableString ss1 = new SpannableString(dynamicMsgBean.getNickName() + dynamicMsgBean.getTitle2());
            int blue = getContext().getResources().getColor(R.color.common_color_1681FF);
            // The span opens the same profile route as the avatar tap.
            ss1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ARouter.getInstance().build("/user/OthersCenter").withLong("uid", dynamicMsgBean.getUserId()).navigation(ActivityUtils.getTopActivity());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Overrides the default link color with the blue resolved above.
                    ds.setColor(blue);
                    //设置文字的是否有下划线
                    ds.setUnderlineText(true);
                }
            }, 0, dynamicMsgBean.getNickName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, dynamicMsgBean.getNickName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text_title.setText(ss1);
            // LinkMovementMethod is what lets the ClickableSpan receive taps; a transparent
            // highlight then hides the pressed-span background.
            text_title.setMovementMethod(LinkMovementMethod.getInstance());
            text_title.setHighlightColor(Color.TRANSPARENT);
        }

        if (dynamicMsgBean.getContent() == null) {
            message_item_dynamic_text_body.setVisibility(View.GONE);
        } else {
            // Made visible again because a recycled holder may have had the body hidden.
            message_item_dynamic_text_body.setVisibility(View.VISIBLE);
            message_item_dynamic_text_body.setText(dynamicMsgBean.getContent());
        }
    }


    /**
     * URL span whose click opens the in-app WebViewActivity with an empty title and the URL
     * stripped of quotes. It does not call the base click handling.
     */
    public static class MyLinkSpan extends URLSpan {

        public MyLinkSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            WebViewActivity.start(widget.getContext(), "", stripQuotes(getURL()));
        }
    }

    /**
     * Removes every ASCII double quote and every right curly quote; other quote marks stay.
     * Example: "abc” becomes abc. A null url throws NullPointerException.
     */
    public static String stripQuotes(String url) {
        return url.replace("\"", "").replace("”", "");
    }
}
