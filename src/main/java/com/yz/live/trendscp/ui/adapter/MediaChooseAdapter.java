/*
 * Backs an editing grid of image or video tiles, an add tile, and an audio item with an optional
 * cover. Each MediaBean is mapped to a row type from its media type and whether it has a uri, and
 * each row type has its own layout. Taps on the listed child ids go through the base adapter's
 * child-click callbacks. A payload equal to PAYLOAD_KEY re-runs convert directly instead of taking
 * the full bind path.
 */
package com.yz.live.trendscp.ui.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.trendscp.R;
import com.yz.live.trendscp.annotation.MediaType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * 图片+视频+语音多条目的适配器
 */
public class MediaChooseAdapter extends BaseDelegateMultiAdapter<MediaChooseAdapter.MediaBean, BaseViewHolder> {
    public static final int TYPE_IMAGE_VIDEO = 1;
    public static final int TYPE_ADD_IMAGE = 2;

    public static final int TYPE_AUDIO = 3;
    /**
     * onBindViewHolder compares payloads by reference, so callers must pass this constant itself,
     * not an equal string.
     */
    public static final String PAYLOAD_KEY = "pay_load"; //做局部刷新的标记

    public MediaChooseAdapter() {
        super(new ArrayList<>());
        setMultiTypeDelegate(new BaseMultiTypeDelegate<MediaBean>() {
            @Override
            public int getItemType(@NotNull List<? extends MediaBean> list, int position) {
                // The add check runs first, so a media type 0 bean without a uri is always the add
                // tile; any other bean that is not of the audio type becomes an image or video
                // row.
                MediaBean bean = list.get(position);
                if (isAddItem(bean)) {
                    return TYPE_ADD_IMAGE;
                } else if (bean.getMediaType() != TYPE_AUDIO) {
                    return TYPE_IMAGE_VIDEO;
                } else {
                    return TYPE_AUDIO;
                }
            }
        });

        getMultiTypeDelegate().addItemType(TYPE_IMAGE_VIDEO, R.layout.trends_item_media_image_video_choose)
                .addItemType(TYPE_ADD_IMAGE, R.layout.trends_item_media_image_add)
                .addItemType(TYPE_AUDIO, R.layout.trends_item_media_audio_choose);
        addChildClickViewIds(R.id.v, R.id.iv_cover,R.id.iv_delete_cover, R.id.iv_delete, R.id.tv_add_cover,R.id.tv_add_audio,R.id.iv_delete_audio);
    }

    public boolean isAddItem(@NonNull MediaBean bean) {
        // A type 0 bean stops being the add tile as soon as it is given a uri.
        return bean.getMediaType() == 0 && bean.getUri() == null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        boolean fullRefresh = true;
        for (Object payload : payloads) {
            // Any payload identical to PAYLOAD_KEY selects the partial path; other payloads, or
            // none at all, give a full bind.
            if (payload == PAYLOAD_KEY) {
                fullRefresh = false;
                break;
            }
        }
        if (fullRefresh) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // getItem is indexed by data position, hence the header offset.
            MediaBean item = getItem(position - getHeaderLayoutCount());
            convert(holder, item);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, MediaBean item) {
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case TYPE_ADD_IMAGE:
                break;
            case TYPE_IMAGE_VIDEO: {
                ImageView img = holder.getView(R.id.iv_img);
                int mediaType = item.getMediaType();
                // Media type 1 loads its thumbnail from the file at audioPath and keeps the play
                // icon visible; any other type loads from the uri and hides the play icon.
                if (mediaType == 1) {
                    GlideApp.with(img)
                            .load(new File(item.getAudioPath()))
                            .into(img);
                } else {
                    GlideApp.with(img)
                            .load(item.getUri())
                            .into(img);
                }
                holder.setGone(R.id.iv_play, mediaType != 1);
                break;
            }
            case TYPE_AUDIO: {
                //设置封面
                String coverPath = item.getCoverPath();
                // A null or empty cover path shows the placeholder background and the add-cover
                // button; a set path shows the cover and its delete button.
                boolean isAddCover = !TextUtils.isEmpty(coverPath);
                if(isAddCover){
                    ImageView img = holder.getView(R.id.iv_cover);
                    GlideApp.with(img)
                            .load(new File(coverPath))
                            .into(img);
                }
                holder.setVisible(R.id.iv_cover, isAddCover)
                    .setVisible(R.id.cover_bg, !isAddCover)
                    .setGone(R.id.iv_delete_cover, !isAddCover)
                    .setGone(R.id.tv_add_cover, isAddCover);
                //设置音频
                boolean isAddAudio = !TextUtils.isEmpty(item.getAudioPath());
                // With no audio the audio group is hidden and the add-audio button shown; the
                // duration text is set either way, so 15 becomes "15s".
                holder.setGone(R.id.g1, !isAddAudio)
                    .setGone(R.id.tv_add_audio, isAddAudio)
                    .setText(R.id.tv_duration, String.format(Locale.getDefault(), "%ds", item.getDuration()));
                break;
            }
        }
    }

    /**
     * One grid entry. Its media type is fixed at construction, while uri, paths and duration are
     * filled in through setters.
     */
    public static class MediaBean {

        @MediaType
        public int mediaType;
        public int duration;
        public Uri uri;
        public String audioPath;
        public String coverPath;

        public MediaBean(@MediaType int mediaType) {
            this.mediaType = mediaType;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }

        public int getMediaType() {
            return mediaType;
        }

        public int getDuration() {
            return duration;
        }

        public String getAudioPath() {
            return audioPath;
        }

        //语音和封面都未添加
        public boolean isAudioBlank(){
            // Like isAudioIncomplete below, this accepts only audio items and throws for any other
            // media type.
            if(mediaType != TYPE_AUDIO){
                throw new UnsupportedOperationException("mediaType错误,该方法仅支持音频判断!");
            }else {
                return TextUtils.isEmpty(audioPath) && TextUtils.isEmpty(coverPath);
            }
        }

        //语音或封面未添加
        public boolean isAudioIncomplete(){
            if(mediaType != TYPE_AUDIO){
                throw new UnsupportedOperationException("mediaType错误,该方法仅支持音频判断!");
            }else {
                return TextUtils.isEmpty(audioPath) || TextUtils.isEmpty(coverPath);
            }
        }

        public String getCoverPath() {
            return coverPath;
        }

        public void setAudioPath(String audioPath) {
            this.audioPath = audioPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }
}
