/*
 * Binds a feed of posts to a RecyclerView, picking one of five row layouts from each item's media
 * type, and plays the audio of at most one post at a time. Follow state, chat status, like flag,
 * like count and comment count are cached per user id and per post id on first bind. The update
 * methods change the cache and then post Bundle payloads to the visible rows, so onBindViewHolder
 * redraws only the affected widgets instead of running a full convert. Playback runs togglePlay,
 * then play, then playUrl, which prepares a shared MediaPlayer asynchronously. The prepared
 * listener starts it, marks the row as playing and starts a one-second Handler tick that pushes
 * the remaining seconds to the row, until stop sends a pause payload and clears playingPosition.
 * setNewInstance and release both reset this shared state.
 */
package com.yz.live.trendscp.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.LongSparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.binaryfork.spanny.Spanny;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.DateUtils;
import com.yz.live.basicres.utils.DynamicUtils;
import com.yz.live.basicres.utils.OssUtils;
import com.yz.live.basicres.widget.nine.NineGridView;
import com.yz.live.basicres.widget.nine.NineGridViewAdapter;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.trendscp.R;
import com.yz.live.trendscp.annotation.DynamicType;
import com.yz.live.trendscp.entity.DynamicBean;
import com.yz.live.trendscp.entity.TextComponent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Header rows are counted by the base adapter, so every adapter position is turned into a data
 * index by subtracting getHeaderLayoutCount(), and the result is turned back by adding it.
 * playingPosition and the lists read here all use data indexes.
 */
public class DynamicAdapter extends BaseDelegateMultiAdapter<DynamicBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * 未知动态，忽略
     */
    public static final int TYPE_UNKNOWN = -1;
    /**
     * The what code of the progress tick; handleMessage ignores any message with another code.
     */
    public static final int MSG_PROGRESS = 11;
    /**
     * Key in each payload Bundle that holds one of the PAYLOAD_* codes; createPayload sets it.
     */
    public static final String EXTRA_TYPE = "extra_type";
    /**
     * Key for the remaining whole seconds, carried only by PAYLOAD_DURATION bundles.
     */
    public static final String EXTRA_DURATION = "extra_duration";
    /**
     * Payload codes dispatched in onBindViewHolder; each one redraws a single part of a row.
     */
    public static final int PAYLOAD_PLAY = 1;
    public static final int PAYLOAD_PAUSE = 2;
    public static final int PAYLOAD_DURATION = 3;
    public static final int PAYLOAD_MESSAGE = 4;
    public static final int PAYLOAD_ATTENTION = 5;
    public static final int PAYLOAD_PRAISE = 6;
    public static final int PAYLOAD_COMMENT = 7;
    @DynamicType
    public final int dynamicType;
    /**
     * One loader is shared by every nine-grid view bound by this adapter.
     */
    public final NineGridViewImageLoader imageLoader;
    /**
     * Avatar size in pixels, used for both the resized URL and the circular crop; 48dp is 144 px
     * at density 3.
     */
    public final int avatarSize;
    public OnActionClickListener actionClickListener;
    /**
     * Created lazily in playUrl and reused across plays; only stop(true) releases it and sets it
     * back to null.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Data index of the post being prepared or played, or NO_POSITION when idle; it is set in play
     * before preparation finishes.
     */
    public int playingPosition = RecyclerView.NO_POSITION;
    /**
     * Keyed by user id, so one follow or chat change shows on every post by that user.
     */
    public final LongSparseArray<UserActionRecord> userRecords;
    /**
     * Keyed by post id; the rows draw likes and comments from this cache, not from the bean.
     */
    public final LongSparseArray<DynamicActionRecord> dynamicRecords;
    public final long currentUserId;
    public SVGAParser svgaParser;
    /**
     * The decoded wave animation, loaded once by startWave and then reused by every audio row.
     */
    public SVGAVideoEntity svgaVideo;
    public Handler progressHandler;
    /**
     * Remaining seconds from the latest progress tick; convertAudio shows it when a playing row is
     * rebound.
     */
    public int playDuration;
    public MediaPlayer.OnPreparedListener preparedListener;
    public MediaPlayer.OnCompletionListener completionListener;
    public MediaPlayer.OnErrorListener errorListener;
    /**
     * Set by release; a wave decode that finishes afterwards is dropped.
     */
    public boolean released;

    /**
     * dynamicType is fixed for the adapter's life and decides whether the follow button, the live
     * badge and the audit label are drawn.
     */
    public DynamicAdapter(@DynamicType int dynamicType) {
        super(new ArrayList<>());
        this.dynamicType = dynamicType;
        imageLoader = new NineGridViewImageLoader();
        currentUserId = YzUserManager.getUid();
        setMultiTypeDelegate(new BaseMultiTypeDelegate<DynamicBean>() {
            @Override
            public int getItemType(@NotNull List<? extends DynamicBean> data, int position) {
                // The row type is the bean's media type as is, so each value selects the layout
                // registered below.
                return data.get(position).getMediaType();
            }
        });
        getMultiTypeDelegate()
                .addItemType(0, R.layout.trends_item_dynamic_image)
                .addItemType(2, R.layout.trends_item_dynamic_text)
                .addItemType(1, R.layout.trends_item_dynamic_video)
                .addItemType(3, R.layout.trends_item_dynamic_audio)
                .addItemType(TYPE_UNKNOWN, R.layout.trends_item_dynamic_unknown);
        userRecords = new LongSparseArray<>();
        dynamicRecords = new LongSparseArray<>();
        avatarSize = SizeUtils.dp2px(48.0F);
        // Taps on these child views go to the base adapter's child-click listener, which the
        // screen sets up; this class does not handle them.
        addChildClickViewIds(
                R.id.v_attention,
                R.id.tv_comments,
                R.id.tv_praise,
                R.id.iv_more,
                R.id.fl_live,
                R.id.iv_avatar,
                R.id.fl_video,
                R.id.iv_start,
                R.id.iv_cover,
                R.id.tv_msg
        );
    }

    /**
     * 刷新状态
     */
    @Override
    public void setNewInstance(@Nullable List<DynamicBean> list) {
        // Stop first, because playingPosition indexes the old list; stop sends the pause payload
        // to that row before the data is replaced.
        stop();
        // Clearing both caches lets the new beans seed fresh records; otherwise a user or post
        // seen before would keep its old state.
        if (userRecords != null) {
            userRecords.clear();
        }
        if (dynamicRecords != null) {
            dynamicRecords.clear();
        }
        super.setNewInstance(list);
        super.notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, DynamicBean entity) {
        int itemViewType = holder.getItemViewType();
        // Unknown rows keep their inflated layout and get no data.
        if (itemViewType == TYPE_UNKNOWN) {
            return;
        }
        long targetUid = entity.getUserId();
        // The first bind of a user id wins: later beans with the same id reuse that record, so the
        // cache, not the bean, is the source of truth once a row has been shown.
        UserActionRecord userRecord = userRecords.get(targetUid);
        if (userRecord == null) {
            userRecords.put(targetUid, userRecord = new UserActionRecord(entity.isWatch(), entity.getChatStatus()));
        }
        long dynamicId = entity.getId();
        DynamicActionRecord dynamicRecord = dynamicRecords.get(dynamicId);
        if (dynamicRecord == null) {
            dynamicRecords.put(dynamicId, dynamicRecord = new DynamicActionRecord(entity.isLike(), entity.getLikeCount(), entity.getCommentCount()));
        }
        // 头像
        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        // The URL is resized to the avatar size, then center-cropped and cut to a circle.
        GlideApp.with(ivAvatar).load(OssUtils.resizeUrl(entity.getHeaderImageOriginal(), avatarSize))
                .transform(new CenterCrop(), new CircleCrop())
                .placeholder(R.mipmap.ic_default_header)
                .error(R.mipmap.ic_default_header)
                .into(ivAvatar);
        // The live badge needs both a feed type that allows it and a live author.
        boolean live = needLive() && entity.isLive();
        holder.setText(R.id.tv_nickname, entity.getNickName())
                .setText(R.id.tv_time, DateUtils.getRelativeTime(entity.getCreateTime()))
                .setGone(R.id.fl_live, !live);
        // 是否正在审核状态
        TextView tvAudit = holder.getView(R.id.tv_audit);
        // Any audit status other than 0 or 1, for example 2 or -1, falls into the failure branch.
        if (needAudit()) {
            // 审核通过的隐藏
            if (entity.getAuditStatus() == 1) {
                tvAudit.setVisibility(View.GONE);
                // 审核中的显示
            } else if (entity.getAuditStatus() == 0) {
                tvAudit.setVisibility(View.VISIBLE);
                tvAudit.setText(R.string.audit);
                tvAudit.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_606060));
                // 审核失败的显示
            } else {
                tvAudit.setVisibility(View.VISIBLE);
                tvAudit.setText(R.string.audit_failure);
                tvAudit.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_ff335b));
            }
        } else {
            tvAudit.setVisibility(View.GONE);
        }
        // 社交操作状态渲染
        convertComment(holder, dynamicRecord);
        convertAttention(holder, userRecord, entity);
        convertPraise(holder, dynamicRecord);
        convertSex(holder, userRecord);
        // 文本内容
        convertText(holder, entity);
        // Type 2 rows have only text, so they have no case here.
        switch (itemViewType) {
            case 0:
                convertImage(holder, entity);
                break;
            case 1:
                convertVideo(holder, entity);
                break;
            case 3:
                convertAudio(holder, entity);
                break;
            default:
                break;
        }
    }

    /**
     * 关注按钮是否显示
     */
    private void convertAttention(BaseViewHolder holder, UserActionRecord userRecord, DynamicBean data) {
        // Shown only when the feed allows following, the author is not yet followed, the post is
        // not the current user's own and the author is not live. On the user's own post it stays
        // hidden whatever else holds.
        boolean isLiving = needLive() && data.isLive();
        boolean show = needAttention()
                && !UserActionRecord.isWatched(userRecord)
                && currentUserId != data.getUserId()
                && !isLiving;
        holder.setVisible(R.id.g_attention, show);
    }

    private void convertPraise(BaseViewHolder holder, DynamicActionRecord dynamicRecord) {
        TextView tvPraise = holder.getView(R.id.tv_praise);
        tvPraise.setEnabled(true);
        Drawable drawable = ContextCompat.getDrawable(getContext(),
                DynamicActionRecord.isLiked(dynamicRecord) ? R.mipmap.trends_ic_dynamic_praise_selected :
                        R.mipmap.trends_ic_dynamic_praise_normal);
        if (drawable != null) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so its intrinsic
            // size is applied first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        tvPraise.setCompoundDrawables(drawable, null, null, null);
        // The count comes from the cache, which updatePraise moves by plus or minus 1.
        tvPraise.setText(String.valueOf(DynamicActionRecord.getLikeCount(dynamicRecord)));
    }

    /**
     * 评论数量
     */
    private void convertComment(BaseViewHolder holder, DynamicActionRecord dynamicRecord) {
        holder.setText(R.id.tv_comments, String.valueOf(DynamicActionRecord.getCommentCount(dynamicRecord)));
    }

    /**
     * 更新“私信/打招呼”状态
     */
    private void convertSex(BaseViewHolder holder, UserActionRecord userRecord) {
        TextView tv = (TextView) holder.getView(R.id.tv_msg);
        tv.setEnabled(true);
        // Greet is shown only when chat status is 0 and the manager subtype is not 1. For example,
        // status 1 shows the message label, and status 0 with subtype 1 also shows the message
        // label.
        boolean nan = UserActionRecord.getChatStatus(userRecord) == 0 && YzUserManager.getManagerSubType() != 1;
        int resId = nan ? R.drawable.ic_dynamic_dzh : R.drawable.ic_dynamic_sx;
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        tv.setCompoundDrawables(drawable, null, null, null);
        tv.setText(getContext().getResources().getString(nan ? R.string.dazhaohu : R.string.sixin));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void convertText(BaseViewHolder holder, DynamicBean entity) {
        TextView tvText = holder.getView(R.id.tv_text);
        List<TextComponent> textComponentList = entity.getTextComponentList();
        // Recycled rows must drop the previous post's text and touch listener before they are
        // hidden.
        if (ObjectUtils.isEmpty(textComponentList)) {
            tvText.setText(null);
            tvText.setOnTouchListener(null);
            tvText.setVisibility(View.GONE);
            return;
        } else {
            tvText.setVisibility(View.VISIBLE);
        }
        tvText.setMaxLines(6);
        // Span taps are routed by spanTouchListener; touches that miss a span return false, so the
        // row still receives them.
        tvText.setOnTouchListener(spanTouchListener);
        Spanny spanny = new Spanny();
        for (TextComponent component : textComponentList) {
            // Empty pieces are skipped, so a list that holds only empty texts leaves the view
            // visible but blank.
            if (TextUtils.isEmpty(component.getText())) {
                continue;
            }
            // A piece without a user id is appended as plain, uncoloured text.
            if (TextUtils.isEmpty(component.getUserId())) {
                spanny.append(component.getText());
                continue;
            }
            // Each span captures its own component. On a tap, type 0 reports an at-mention and
            // type 1 a topic, and any other type is coloured but does nothing.
            spanny.append(component.getText(), new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (actionClickListener == null) {
                        return;
                    }
                    if (component.getType() == 0) {
                        actionClickListener.onAtUserClick(component.getUserId());
                    } else if (component.getType() == 1) {
                        actionClickListener.onTopicClick(component.getUserId());
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Removes the default link underline; the colour comes from the
                    // ForegroundColorSpan.
                    ds.setUnderlineText(false);
                }
            }, new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.common_color_ffc400)));
        }
        tvText.setText(spanny);
    }

    /**
     * 富文本的点击事件
     */
    public View.OnTouchListener spanTouchListener = new View.OnTouchListener() {
        // Works out which character was touched and fires the ClickableSpan there, without needing
        // a movement method on the TextView.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TextView widget = (TextView) v;
            CharSequence text = widget.getText();
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
            int action = event.getAction();
            // Both DOWN and UP on a span return true, so the UP that follows a DOWN is delivered
            // here. The click fires only on UP.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Turns view coordinates into text layout coordinates: padding is taken off and
                // scroll is added. For example, a touch at x=100 with 16 px left padding and no
                // scroll gives x=84.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int position = layout.getOffsetForHorizontal(line, x);
                // A zero-width range at the touched offset returns every span that covers it; only
                // the first one is clicked.
                ClickableSpan[] spans = spannable.getSpans(position, position, ClickableSpan.class);
                if (spans.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        spans[0].onClick(widget);
                    }
                    return true;
                }
            }
            return false;
        }
    };

    private boolean needAttention() {
        // Only feed types 2 and 99 show the follow button.
        return dynamicType == 2
                || dynamicType == 99;
    }

    private boolean needLive() {
        // Feed types 1, 2 and 99 show the live badge, and a live author also hides the follow
        // button.
        return dynamicType == 1
                || dynamicType == 2
                || dynamicType == 99;
    }

    /**
     * 显示审核状态
     */
    private boolean needAudit() {
        // Only feed types 0 and 3 show the audit label.
        return this.dynamicType == 0
                || this.dynamicType == 3;
    }

    /**
     * 图片动态
     */
    private void convertImage(BaseViewHolder holder, DynamicBean entity) {
        // A post with a null or empty media list hides the grid completely.
        NineGridView nineGridView = holder.getView(R.id.nine_grid_view);
        List<String> mediaList = entity.getMediaList();
        int size = mediaList == null ? 0 : mediaList.size();
        if (size == 0) {
            nineGridView.setVisibility(View.GONE);
            return;
        } else {
            nineGridView.setVisibility(View.VISIBLE);
        }
        nineGridView.setImageLoader(imageLoader);
        // Only a single picture gets an explicit display size; with two or more the grid lays out
        // its own cells.
        if (size == 1) {
            //单个图片的尺寸
            int[] sizes = DynamicUtils.getDisplaySize(mediaList.get(0));
            nineGridView.setSingleImageWidth(sizes[0]);
            nineGridView.setSingleImageHeight(sizes[1]);
        }
        // A new grid adapter is made on every bind. A tap first runs the default handling and then
        // passes the tapped view, the full list and the index to the listener.
        nineGridView.setAdapter(new NineGridViewAdapter<String>(mediaList) {
            @Override
            public void onItemClick(Context context, View imageView, NineGridView nineView, int index, List<String> pictures) {
                super.onItemClick(context, imageView, nineView, index, pictures);
                if (actionClickListener != null) {
                    actionClickListener.onImageClick(imageView, pictures, index);
                }
            }
        });
    }

    /**
     * Each grid item is taken as a URL string and loaded at the cell size the grid asks for,
     * caching only the source data on disk.
     */
    public static class NineGridViewImageLoader implements NineGridView.ImageLoader {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, Object o, int width, int height) {
            String url = (String) o;
            GlideApp.with(imageView).load(url)
                    .override(width, height)
                    .placeholder(R.drawable.recommend_ic_room_default)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageView);
        }
    }

    /**
     * 视频动态封面
     */
    private void convertVideo(BaseViewHolder holder, DynamicBean entity) {
        View frameLayout = holder.getView(R.id.fl_video);
        List<String> mediaList = entity.getMediaList();
        // Only the first URL is used, for the cover frame, so an empty list hides the whole video
        // block.
        if (ObjectUtils.isEmpty(mediaList)) {
            frameLayout.setVisibility(View.GONE);
            return;
        } else {
            frameLayout.setVisibility(View.VISIBLE);
        }
        ImageView ivVideoCover = holder.getView(R.id.iv_video_cover);
        String url = mediaList.get(0);
        // The returned width and height size both the snapshot URL request and the Glide override.
        int[] sizes = DynamicUtils.applySizeToView(frameLayout, url);
        GlideApp.with(ivVideoCover).load(OssUtils.snapshotUrl(url, sizes[0]))
                .override(sizes[0], sizes[1])
                .placeholder(LanguageUtil.isChinese() ? R.drawable.recommend_ic_room_default : R.drawable.recommend_ic_room_default_en)
                .into(ivVideoCover);
    }

    /**
     * Draws the cover and then either the live state of the playing row or the resting state: the
     * duration parsed from the first media URL and a static wave image.
     */
    private void convertAudio(BaseViewHolder holder, DynamicBean entity) {
        View frameLayout = holder.getView(R.id.fl_audio);
        List<String> mediaList = entity.getMediaList();
        if (ObjectUtils.isEmpty(mediaList)) {
            frameLayout.setVisibility(View.GONE);
            return;
        } else {
            frameLayout.setVisibility(View.VISIBLE);
        }
        ImageView ivCover = holder.getView(R.id.iv_cover);
        GlideApp.with(ivCover).load(entity.getBackImage())
                .override(SizeUtils.dp2px(180.0F), SizeUtils.dp2px(240.0F))
                .placeholder(LanguageUtil.isChinese() ? R.drawable.recommend_ic_room_default : R.drawable.recommend_ic_room_default_en)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(ivCover);
        // Matches this holder's data index against playingPosition, so a recycled view bound to
        // another post shows the resting state.
        boolean playing = isPlayingHolder(holder);
        ImageView ivStart = holder.getView(R.id.iv_start);
        ivStart.setSelected(playing);
        if (playing) {
            // For example, playDuration 12 shows "12s" until the next tick updates it.
            holder.setText(R.id.tv_duration, String.format(Locale.getDefault(), "%ds", playDuration));
        } else {
            String duration = DynamicUtils.parseSizeValue(mediaList.get(0)) + "s";
            holder.setText(R.id.tv_duration, duration);
            SVGAImageView animView = holder.getView(R.id.iv_wave);
            // Stops any running wave left over from the view's earlier use before the static image
            // is set.
            animView.stopAnimation(true);
            animView.setImageResource(R.drawable.trends_ic_dynamic_audio_wave);
        }
    }

    /**
     * Reads the remaining seconds from the payload; a missing key makes Bundle.getInt return 0,
     * which shows "0s".
     */
    private void refreshDuration(@NonNull BaseViewHolder holder, @NonNull Bundle payloads) {
        String duration = payloads.getInt(EXTRA_DURATION) + "s";
        holder.setText(R.id.tv_duration, duration);
    }

    ////////////////////////////////////////////////////////
    // 语音动态刷新, try to refresh only payload not totally 
    ////////////////////////////////////////////////////////

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Stays true unless at least one Bundle payload with a known code is handled. With no
        // payloads, only non-Bundle ones or only unknown codes, the call goes to the base adapter.
        boolean bind = true;
        for (Object payload : payloads) {
            if (!(payload instanceof Bundle)) {
                continue;
            }
            Bundle extras = (Bundle) payload;
            // Payload positions include header rows; with one header, adapter position 3 is data
            // index 2.
            int index = position - getHeaderLayoutCount();
            DynamicBean entity = getItem(index);
            // Fails fast with a message if the index is past the end of the data.
            Objects.requireNonNull(entity, "index>=mData.size");
            int type = extras.getInt(EXTRA_TYPE);
            switch (type) {
                case PAYLOAD_MESSAGE:
                    // These four cases redraw from the cached records looked up by the bean's ids.
                    convertSex(holder, userRecords.get(entity.getUserId()));
                    break;
                case PAYLOAD_ATTENTION:
                    convertAttention(holder, userRecords.get(entity.getUserId()), entity);
                    break;
                case PAYLOAD_PRAISE:
                    convertPraise(holder, dynamicRecords.get(entity.getId()));
                    break;
                case PAYLOAD_COMMENT:
                    convertComment(holder, dynamicRecords.get(entity.getId()));
                    break;
                case PAYLOAD_PLAY:
                    onAudioPlay(holder);
                    break;
                case PAYLOAD_PAUSE:
                    onAudioStop(holder, entity);
                    break;
                case PAYLOAD_DURATION:
                    refreshDuration(holder, extras);
                    break;
                // An unknown code skips clearing the flag, so on its own it does not stop a full
                // bind.
                default:
                    continue;
            }
            bind = false;
        }
        if (bind) {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * The start button is selected and the wave starts; the duration text changes only with the
     * next PAYLOAD_DURATION.
     */
    private void onAudioPlay(@NonNull BaseViewHolder holder) {
        ImageView ivStart = holder.getView(R.id.iv_start);
        ivStart.setSelected(true);
        startWave(holder);
    }

    /**
     * Puts the row back to the same resting state as the non-playing branch of convertAudio:
     * parsed duration, unselected button, static wave.
     */
    private void onAudioStop(@NonNull BaseViewHolder holder, @NonNull DynamicBean entity) {
        String duration = DynamicUtils.parseSizeValue(entity.getMediaList().get(0)) + "s";
        holder.setText(R.id.tv_duration, duration);
        ImageView ivStart = holder.getView(R.id.iv_start);
        ivStart.setSelected(false);
        SVGAImageView animView = holder.getView(R.id.iv_wave);
        animView.stopAnimation(true);
        animView.setImageResource(R.drawable.trends_ic_dynamic_audio_wave);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int itemViewType = holder.getItemViewType();
        // 排除头部、尾部、加载更多和空布局
        if (itemViewType != 268436002 && itemViewType != 268435729 && itemViewType != 268436821
                && itemViewType != 268436275 && isPlayingHolder(holder)) {
            // A playing row that scrolls back into view gets its wave restarted here, because
            // convertAudio never starts the animation itself.
            startWave(holder);
        }
    }

    private boolean isPlayingHolder(BaseViewHolder holder) {
        // A null holder never counts as playing.
        return holder != null
                && playingPosition == holder.getAdapterPosition() - getHeaderLayoutCount();
    }

    private SVGAParser getSvgaParser() {
        if (svgaParser == null) {
            // Created on first use with the adapter's context and kept for later decodes.
            svgaParser = new SVGAParser(getContext());
        }
        return svgaParser;
    }

    /**
     * Returns the data index of the first row worth notifying, or a negative value when there is
     * no RecyclerView, layout manager or visible row. The layout manager must be a
     * LinearLayoutManager or a subclass, or the cast throws.
     */
    private int findFirstPosition() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) {
            return RecyclerView.NO_POSITION;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return RecyclerView.NO_POSITION;
        }
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        // Walks upward while holders still exist, so rows that are bound but off screen are
        // included. For example, first visible 5 with holders at 5, 4 and 3 but not at 2 ends at
        // 2; with one header that becomes data index 1.
        while (firstPosition > 0) {
            if (recyclerView.findViewHolderForLayoutPosition(firstPosition) == null) {
                break;
            }
            firstPosition--;
        }
        // A negative value passes through unchanged; otherwise the header offset is removed and
        // the result is kept at 0 or above.
        return firstPosition < 0 ? firstPosition : Math.max(firstPosition - getHeaderLayoutCount(), 0);
    }

    /**
     * Mirrors findFirstPosition downward and returns the data index of the last row worth
     * notifying, or a negative value on the same failures.
     */
    private int findLastPosition() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) {
            return RecyclerView.NO_POSITION;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return RecyclerView.NO_POSITION;
        }
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        // The walk never goes past the last data row plus the header count, so footer rows are not
        // scanned.
        while (lastPosition < getData().size() - 1 + getHeaderLayoutCount()) {
            if (recyclerView.findViewHolderForLayoutPosition(lastPosition) == null) {
                break;
            }
            lastPosition++;
        }
        // The result is capped at the last data index, so notify loops can index getData()
        // directly.
        return lastPosition < 0 ? lastPosition : Math.min(lastPosition - getHeaderLayoutCount(), getData().size() - 1);
    }

    /**
     * Every payload carries only its type; the duration tick adds EXTRA_DURATION afterwards.
     */
    private Bundle createPayload(@PayloadType int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        return bundle;
    }

    ////////////////////////////////////////////////////////
    // 处理动态更新消息
    ////////////////////////////////////////////////////////

    public boolean isLiked(long id) {
        // A post that has never been bound returns false, whatever its bean says.
        DynamicActionRecord record = dynamicRecords.get(id);
        return record != null && DynamicActionRecord.isLiked(record);
    }

    public boolean needGreet(long userId) {
        // Unlike convertSex, this checks only the cached status and ignores the manager subtype.
        UserActionRecord record = userRecords.get(userId);
        return record != null && UserActionRecord.getChatStatus(record) == 0;
    }

    /**
     * 释放播放器并清理状态
     */
    public void release() {
        // Releases the player and drops pending ticks, but sends no pause payload to any row.
        stop(true);
        // A wave decode still in flight will now return without touching any view.
        released = true;
        svgaVideo = null;
        preparedListener = null;
        completionListener = null;
        errorListener = null;
        actionClickListener = null;
        if (userRecords != null) {
            userRecords.clear();
        }
        if (dynamicRecords != null) {
            dynamicRecords.clear();
        }
    }

    /**
     * 关注
     */
    public void updateAttention(long targetUid, boolean store) {
        // Users never bound are ignored. Otherwise the flag is stored and every visible row of
        // that user is redrawn.
        UserActionRecord userRecord = userRecords.get(targetUid);
        if (userRecord == null) {
            return;
        }
        UserActionRecord.setWatched(userRecord, store);
        notifyUserChanged(targetUid, PAYLOAD_ATTENTION);
    }

    /**
     * 点赞、取消
     *
     * @param dynamicId 动态id
     * @param like      true点赞、false取消
     */
    public void updatePraise(long dynamicId, boolean like) {
        // Each call moves the count by exactly one whatever the current flag is, so callers should
        // call only on a real change. For example, count 10 becomes 11 on like and 9 on unlike.
        DynamicActionRecord record = dynamicRecords.get(dynamicId);
        if (record == null) {
            return;
        }
        DynamicActionRecord.setLiked(record, like);
        DynamicActionRecord.addLikeCount(record, like ? 1 : -1);
        notifyDynamicChanged(dynamicId, PAYLOAD_PRAISE);
    }

    /**
     * 更新聊天状态
     */
    public void updateChatStatus(long targetUid, boolean succeed) {
        // Success stores 1, which shows the message label; failure stores 0, which shows greet
        // unless the manager subtype is 1.
        UserActionRecord userRecord = userRecords.get(targetUid);
        if (userRecord == null) {
            return;
        }
        UserActionRecord.setChatStatus(userRecord, succeed ? 1 : 0);
        notifyUserChanged(targetUid, PAYLOAD_MESSAGE);
    }

    /**
     * 评论
     *
     * @param dynamicId   动态id
     * @param commentSize 评论数量
     */
    public void updateCommentCount(long dynamicId, long commentSize) {
        // Sets an absolute count rather than adding to it.
        DynamicActionRecord record = dynamicRecords.get(dynamicId);
        if (record == null) {
            return;
        }
        DynamicActionRecord.setCommentCount(record, commentSize);
        notifyDynamicChanged(dynamicId, PAYLOAD_COMMENT);
    }

    /**
     * 通知刷新状态
     */
    public void notifyDynamicChanged(long dynamicId, @PayloadType int type) {
        // Only rows inside the bound window are scanned; rows outside it read the cache when they
        // are next bound.
        int firstPosition = findFirstPosition();
        int lastPosition = findLastPosition();
        if (firstPosition < 0 || lastPosition < 0) {
            return;
        }
        List<DynamicBean> data = getData();
        while (firstPosition <= lastPosition) {
            DynamicBean entity = data.get(firstPosition);
            // Stops at the first row with this post id in the window.
            if (entity.getId() == dynamicId) {
                // Adds the header count back to get the adapter position.
                notifyItemChanged(firstPosition + getHeaderLayoutCount(), createPayload(type));
                return;
            }
            firstPosition++;
        }
    }

    private void notifyUserChanged(long targetUid, @PayloadType int type) {
        int firstPosition = findFirstPosition();
        int lastPosition = findLastPosition();
        if (firstPosition < 0 || lastPosition < 0) {
            return;
        }
        List<DynamicBean> data = getData();
        while (firstPosition <= lastPosition) {
            DynamicBean entity = data.get(firstPosition);
            // Keeps scanning after a match, because one user can have several visible posts.
            if (entity.getUserId() == targetUid) {
                notifyItemChanged(firstPosition + getHeaderLayoutCount(), createPayload(type));
            }
            firstPosition++;
        }
    }

    ///////////////////
    // 音频动态播放逻辑
    ///////////////////

    /**
     * 获取带最新操作状态的动态
     */
    @Nullable
    public DynamicBean getSyncedItem(int position) {
        // Takes a data index. It returns null for NO_POSITION, a missing item or an unknown type.
        // Otherwise it writes the cached state into the bean held in the list and returns that
        // same bean, so callers see the latest actions.
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        DynamicBean entity = getItem(position);
        if (entity == null || entity.getMediaType() == TYPE_UNKNOWN) {
            return null;
        }
        // update datum
        UserActionRecord record = userRecords.get(entity.getUserId());
        if (record != null) {
            entity.setWatch(UserActionRecord.isWatched(record));
            entity.setChatStatus(UserActionRecord.getChatStatus(record));
        }
        DynamicActionRecord dynamicRecord = dynamicRecords.get(entity.getId());
        if (dynamicRecord != null) {
            entity.setLike(DynamicActionRecord.isLiked(dynamicRecord));
            entity.setLikeCount(DynamicActionRecord.getLikeCount(dynamicRecord));
            entity.setCommentCount(DynamicActionRecord.getCommentCount(dynamicRecord));
        }
        return entity;
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.actionClickListener = listener;
    }

    private boolean isPlaying() {
        // True from play() onward, including while the player is still preparing, until stop()
        // clears the position.
        return playingPosition != RecyclerView.NO_POSITION;
    }

    private void onPlayError() {
        // Resets the row before telling the user that playback failed.
        stop();
        ToastUtils.showShort(R.string.play_failed);
    }

    private MediaPlayer.OnPreparedListener getPreparedListener() {
        if (preparedListener == null) {
            preparedListener = new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // A preparation that finishes after stop() has cleared the position is not
                    // started.
                    if (isPlaying()) {
                        mp.start();
                        // The start button is selected and the wave begins only once audio
                        // actually starts, not when the tap is made.
                        notifyItemChanged(playingPosition + getHeaderLayoutCount(), createPayload(PAYLOAD_PLAY));
                        startProgress();
                    }
                }
            };
        }
        return preparedListener;
    }

    private MediaPlayer.OnCompletionListener getCompletionListener() {
        if (completionListener == null) {
            completionListener = new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Natural end of playback resets the row through the same stop path as a user
                    // stop.
                    stop();
                }
            };
        }
        return completionListener;
    }

    private MediaPlayer.OnErrorListener getErrorListener() {
        if (errorListener == null) {
            errorListener = new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false lets MediaPlayer go on to call its completion callback, but
                    // stop() has already removed that listener.
                    onPlayError();
                    return false;
                }
            };
        }
        return errorListener;
    }

    private void startProgress() {
        if (progressHandler == null) {
            // Made once on the main looper, so its notifyItemChanged calls run on the UI thread.
            progressHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    if (msg.what != MSG_PROGRESS || !isPlaying()) {
                        return;
                    }
                    // Remaining milliseconds, turned into whole seconds by integer division. For
                    // example, 45000 minus 12300 gives 32700, which shows as 32s.
                    int duration = mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition();
                    Bundle bundle = createPayload(PAYLOAD_DURATION);
                    playDuration = duration / 1000;
                    bundle.putInt(EXTRA_DURATION, playDuration);
                    notifyItemChanged(playingPosition + getHeaderLayoutCount(), bundle);
                    // Schedules the next tick one second later; stop removes every pending tick.
                    if (playDuration >= 0) {
                        sendMessageDelayed(obtainMessage(MSG_PROGRESS), 1000);
                    }
                }
            };
        }
        // The first tick runs at once, so the countdown shows without a one-second delay.
        progressHandler.sendEmptyMessage(MSG_PROGRESS);
    }

    private void showWave(BaseViewHolder holder) {
        SVGAImageView animView = holder.getView(R.id.iv_wave);
        // Requires svgaVideo to be decoded already; startWave makes sure of that before calling
        // this.
        animView.setVideoItem(svgaVideo);
        animView.startAnimation();
    }

    @SuppressLint("MissingPermission")
    private void play(int position) {
        // Without a network connection nothing changes and the current state stays as it is.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
            return;
        }
        DynamicBean entity = getItem(position);
        Objects.requireNonNull(entity, "position>=mData.size");
        // Set before preparing, so the row counts as playing while preparation runs, and
        // onPrepared uses it to find the row.
        playingPosition = position;
        playUrl(entity.getMediaList().get(0));
    }

    /**
     * 播放或停止指定位置的语音动态
     */
    public void togglePlay(int oldPosition) {
        // A negative position throws. The same position as the one playing stops it; any other
        // position stops the current audio, if there is one, and then plays the new one. For
        // example, with 2 playing, toggling 5 sends a pause payload to row 2 and then prepares 5.
        if (oldPosition < 0) {
            String msg = "播放的position错误, position=" + oldPosition;
            throw new IllegalArgumentException(msg);
        }
        if (oldPosition == playingPosition) {
            stop();
        } else {
            if (isPlaying()) {
                stop();
                play(oldPosition);
            } else {
                play(oldPosition);
            }
        }
    }

    private void startWave(BaseViewHolder holder) {
        // The first call decodes the asset asynchronously and caches the result; later calls use
        // the cache right away.
        if (svgaVideo == null) {
            SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    if (released) {
                        return;
                    }
                    svgaVideo = videoItem;
                    // The holder may have been recycled or playback stopped while decoding, so the
                    // wave is shown only if it is still the playing row.
                    if (isPlayingHolder(holder)) {
                        showWave(holder);
                    }
                }

                @Override
                public void onError() {
                }
            };
            getSvgaParser().decodeFromAssets("anim/audio_play.svga", parseCompletion);
        } else {
            showWave(holder);
        }
    }

    private void playUrl(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // The listeners are attached again on every play, because stop(false) detaches them.
        mediaPlayer.setOnPreparedListener(getPreparedListener());
        mediaPlayer.setOnCompletionListener(getCompletionListener());
        mediaPlayer.setOnErrorListener(getErrorListener());
        // reset returns a reused player to the idle state, which setDataSource needs before a new
        // URL is set.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException e) {
            e.printStackTrace();
            // A bad data source goes through the same stop-and-toast path as a runtime playback
            // error.
            onPlayError();
            return;
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Preparation runs asynchronously; playback starts in the prepared listener.
        mediaPlayer.prepareAsync();
    }

    /**
     * Stops playback, detaches the callbacks and ends the progress ticks. When release is true it
     * also frees the player and sets it to null, so the next playUrl creates a new one.
     */
    private void stop(boolean release) {
        if (mediaPlayer != null) {
            // Only a player that is actually playing is stopped; a player still preparing has its
            // callbacks detached instead, so its prepare result is ignored.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            if (release) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Does nothing when idle. Otherwise it halts the player, sends the pause payload and then
     * clears the position.
     */
    public void stop() {
        if (!isPlaying()) {
            return;
        }
        stop(false);
        // Must run before playingPosition is cleared, because the position is needed to find the
        // row.
        notifyItemChanged(playingPosition + getHeaderLayoutCount(), createPayload(PAYLOAD_PAUSE));
        playingPosition = RecyclerView.NO_POSITION;
    }

    /**
     * 监听动态的behave点击事件
     */
    public interface OnActionClickListener {

        /**
         * 查看图片列表
         */
        void onImageClick(View parent, List<String> imageList, int index);

        /**
         * 点击动态内文字中@的用户
         */
        void onAtUserClick(String uid);

        /**
         * 点击动态内文字中的话题
         */
        void onTopicClick(String topicId);

    }

    /**
     * Mutable per-user state kept in userRecords. Its constructor is private, so records are
     * created only by this adapter, and each static setter returns the value it stored.
     */
    public static class UserActionRecord {
        public boolean watched;
        /**
         * 0 means greet may be shown; updateChatStatus writes 1 after a successful chat and 0
         * after a failed one.
         */
        public int chatStatus;

        private UserActionRecord(boolean watched, int chatStatus) {
            this.watched = watched;
            this.chatStatus = chatStatus;
        }

        public static boolean setWatched(UserActionRecord record, boolean watched) {
            return record.watched = watched;
        }

        public static int setChatStatus(UserActionRecord record, int chatStatus) {
            return record.chatStatus = chatStatus;
        }

        public static boolean isWatched(UserActionRecord record) {
            return record.watched;
        }

        public static int getChatStatus(UserActionRecord record) {
            return record.chatStatus;
        }
    }

    /**
     * Mutable per-post state kept in dynamicRecords, seeded from the bean on first bind and
     * changed only by the update methods.
     */
    public static class DynamicActionRecord {
        public boolean liked;
        public long likeCount;
        public long commentCount;

        private DynamicActionRecord(boolean like, long likeCount, long commentCount) {
            this.liked = like;
            this.likeCount = likeCount;
            this.commentCount = commentCount;
        }

        public static boolean setLiked(DynamicActionRecord record, boolean liked) {
            return record.liked = liked;
        }

        /**
         * Adds the delta with no bound, so -1 on a count of 0 gives -1.
         */
        public static long addLikeCount(DynamicActionRecord record, long delta) {
            return record.likeCount += delta;
        }

        /**
         * Replaces the count; updateCommentCount passes in the total, not a change.
         */
        public static long setCommentCount(DynamicActionRecord record, long commentCount) {
            return record.commentCount = commentCount;
        }

        public static boolean isLiked(DynamicActionRecord record) {
            return record.liked;
        }

        public static long getLikeCount(DynamicActionRecord record) {
            return record.likeCount;
        }

        public static long getCommentCount(DynamicActionRecord record) {
            return record.commentCount;
        }
    }

    /**
     * Limits createPayload, notifyDynamicChanged and notifyUserChanged arguments to the seven
     * payload codes, checked at lint time.
     */
    @IntDef(value = {PAYLOAD_PLAY, PAYLOAD_PAUSE, PAYLOAD_DURATION, PAYLOAD_MESSAGE, PAYLOAD_ATTENTION, PAYLOAD_PRAISE, PAYLOAD_COMMENT})
    public @interface PayloadType {
    }
}
