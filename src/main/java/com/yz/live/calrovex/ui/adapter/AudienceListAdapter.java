/*
 * Binds rows of the full audience list: avatar, nickname, manager badge, level icon and head
 * pendant, all masked with mystery substitutes when a viewer's level privilege is open. convert
 * fills the text and icons, and onViewAttachedToWindow picks the pendant form each time a row
 * reaches the screen: nothing under the privilege, an SVGA animation when a source URL exists,
 * otherwise a static image from HangUtils. Animations are decoded on first use and kept in an LRU
 * cache keyed by URL, which clearSvgaCache empties. The animation plays in a separate svga_header
 * view whose visibility is switched here.
 */
package com.yz.live.calrovex.ui.adapter;

import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yz.live.basicres.utils.HangUtils;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.basicres.widget.HangLayout;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.RoomUserListBean;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class AudienceListAdapter extends BaseQuickAdapter<RoomUserListBean, BaseViewHolder> {
    /**
     * Shared across all rows of this adapter, so a URL decoded once is replayed from memory on
     * later attaches.
     */
    public final LruCache<String, SVGAVideoEntity> svgaCache;
    /**
     * Lazily built on the first cache miss in svgaLoad.
     */
    public SVGAParser svgaParser;

    public AudienceListAdapter(@Nullable List<RoomUserListBean> data) {
        super(R.layout.live_audience_list_item, data);
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int cacheSize = maxMemory / 4;
        svgaCache = new LruCache<>(cacheSize);
    }

    @Override
    public void convert(BaseViewHolder helper, RoomUserListBean item) {
        ImageView ivAvatar = helper.getViewOrNull(R.id.iv_avatar);
        ImageView ivManagerType = helper.getViewOrNull(R.id.iv_manager_type);
        ImageView ivLevel = helper.getViewOrNull(R.id.iv_user_level);
        boolean open = item.isLevelPrivilegeOpen();

        MysteryPrivilege.loadAvatar(open ? MysteryPrivilege.getMysteryKey() : item.getHeaderImageOriginal(),
                ivAvatar);

        helper.setText(R.id.tv_nickname, open ? MysteryPrivilege.getMysteryName() : item.getNickName());

        //添加管理徽章
        ivManagerType.setVisibility(View.GONE);
        if (!open) {
            // Master managers take precedence over room managers; the drawable level selects the
            // badge image, with subtypes 1 to 3 mapped to the same level and any other subtype
            // falling back to level 2.
            if (item.isMasterManager()) {
                ivManagerType.setVisibility(View.VISIBLE);
                switch (item.getManagerSubType()) {
                    case 1:
                        ivManagerType.setImageLevel(1);
                        break;
                    case 2:
                        ivManagerType.setImageLevel(2);
                        break;
                    case 3:
                        ivManagerType.setImageLevel(3);
                        break;
                    default:
                        ivManagerType.setImageLevel(2);
                        break;
                }
            } else if (item.isRoomManager()) {
                ivManagerType.setVisibility(View.VISIBLE);
                ivManagerType.setImageLevel(0);
            }
        }

        //当前用户的特权
        helper.setGone(R.id.iv_privilege, true);

        //等级
        if (open) {
            ivLevel.setImageResource(MysteryPrivilege.getMysteryBadgeRes());
        } else {
            // Level icons are built at size 16.0F for this list.
            ivLevel.setImageDrawable(LevelUtils.getLevelDrawable(getContext(), item.getUserLevel(), 16.0F));
        }

    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int itemViewType = holder.getItemViewType();
        if (itemViewType == HEADER_VIEW
                || itemViewType == LOAD_MORE_VIEW
                || itemViewType == EMPTY_VIEW
                || itemViewType == FOOTER_VIEW) {
            return;
        }

        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
        if (position >= getData().size()) return;
        RoomUserListBean bean = getData().get(position);

        SVGAImageView hangView = holder.getViewOrNull(R.id.svga_header);
        HangLayout hl = holder.getViewOrNull(R.id.hl);
        // Cleared on every attach so a decode started for an earlier binding of this recycled view
        // cannot start playing here; svgaLoad sets it again for the animated case.
        hangView.setTag(R.id.svga_header, null);
        //如果秘密特权开启,不加载铭牌动画
        if (bean.isLevelPrivilegeOpen()) {
            hangView.stopAnimation();
            hangView.setVisibility(View.GONE);
            HangUtils.loadHangImage(getContext(), null, hl);
        } else if (!TextUtils.isEmpty(bean.getHeaderSourceUrl())) {
            //加载svga铭牌
            hl.setHangImgDrawable(null);
            svgaLoad(hangView, hl, bean.getHeaderSourceUrl());
        } else {
            //加载静态图铭牌
            hangView.stopAnimation();
            hangView.setVisibility(View.GONE);
            HangUtils.loadHangImage(getContext(), bean.getHeadPendantUrl(), hl);
            // The pendant layout is explicitly made visible only in this static branch.
            hl.setVisibility(View.VISIBLE);
        }
    }

    private void svgaLoad(SVGAImageView hangView, HangLayout hl, String url) {

        // The tag records the URL this view now expects; the parse callback applies its result
        // only when the tag still matches, because the view may have been rebound during the
        // download.
        hangView.setTag(R.id.svga_header, url);
        SVGAVideoEntity svgaVideoEntity = svgaCache.get(url);
        if (svgaVideoEntity != null) {
            // A cache hit shows the animation at once and clears any static image from the layout.
            hangView.setVisibility(View.VISIBLE);
            hangView.setVideoItem(svgaVideoEntity);
            hangView.startAnimation();
            hl.setHangImgDrawable(null);
            return;
        }
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // Stored even if the view moved on, so later rows with the same URL skip the
                // network.
                svgaCache.put(url, videoItem);
                if (hangView != null && url.equals(hangView.getTag(R.id.svga_header))) {
                    hangView.setVisibility(View.VISIBLE);
                    hangView.setVideoItem(videoItem);
                    hangView.startAnimation();
                    hl.setHangImgDrawable(null);
                }
            }

            @Override
            public void onError() {

            }
        };
        try {
            // decodeFromURL completes asynchronously; on a malformed URL the trace is printed and
            // the static image cleared at attach is not restored.
            svgaParser.decodeFromURL(new URL(url), parseCompletion);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public void clearSvgaCache() {
        if (svgaCache != null) {
            svgaCache.evictAll();
        }
    }
}
