/*
 * Binds room audience rows to a compact item layout showing avatar, level badge and head pendant.
 * convert sets the static parts of each row, while the pendant is loaded later in
 * onViewAttachedToWindow, either as a static image through HangUtils or as an SVGA animation
 * decoded from a URL. Decoded animations go into an LRU cache keyed by URL and shared by all rows,
 * so a pendant used by many viewers is fetched and parsed once until clearSvgaCache empties it.
 * When a viewer's level privilege is open, the avatar is replaced by the mystery one and the badge
 * and pendant are hidden.
 */
package com.yz.live.calrovex.ui.adapter;

import android.text.TextUtils;
import android.util.LruCache;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.mars.xlog.Log;
import com.yz.live.basicres.utils.HangUtils;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.basicres.utils.ResUtils;
import com.yz.live.basicres.widget.HangLayout;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.RoomUserListBean;

import java.net.MalformedURLException;
import java.net.URL;

public class AudienceAdapter extends BaseQuickAdapter<RoomUserListBean, BaseViewHolder> {
    /**
     * Decoded pendant animations keyed by their source URL; filled by the parse callback and read
     * on every attach before any network decode.
     */
    public final LruCache<String, SVGAVideoEntity> svgaCache;
    /**
     * Created on the first cache miss and reused for every later decode.
     */
    public SVGAParser svgaParser;
    /**
     * Only 0 enables the more button on the last row; any other value hides it on every row.
     */
    public int mode;

    public AudienceAdapter(int mode) {
        super(R.layout.live_item_audience);
        this.mode = mode;
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int cacheSize = maxMemory / 4;
        svgaCache = new LruCache<>(cacheSize);
        // Registers the pendant layout and the more button so the owner's child click listener
        // fires for taps on them.
        addChildClickViewIds(R.id.hl, R.id.iv_more);
    }

    @Override
    public void convert(BaseViewHolder helper, RoomUserListBean item) {
        boolean open = item.isLevelPrivilegeOpen();
        //头像
        MysteryPrivilege.loadAvatar(open ? MysteryPrivilege.getMysteryKey() : item.getHeaderImageOriginal(),
                helper.getView(R.id.iv_avatar));

        HangLayout hl = helper.getView(R.id.hl);
        RelativeLayout.LayoutParams hlParams = (RelativeLayout.LayoutParams) hl.getLayoutParams();
        // Views are recycled, so the layout's own left margin is saved in a tag the first time
        // this view is bound, before any branch below changes it.
        if (hl.getTag(R.id.hl) == null) {
            hl.setTag(R.id.hl, hlParams.leftMargin);
        }
        int adapterPosition = helper.getAdapterPosition();
        // Row 0 has no previous row, so its margin is restored to the value the layout set.
        if (adapterPosition > 0) {
            //上一个是否是铭牌
            RoomUserListBean lastBean = getData().get(adapterPosition - 1);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hl.getLayoutParams();
            // The tighter 2dp margin applies only when both this row and the one before carry a
            // pendant, this row has an animated source URL and its privilege is closed; otherwise
            // 4dp. For example, a closed row with pendant and source URL after a row with a
            // pendant gets 2dp, while the same row after a pendant-less row gets 4dp.
            if (!TextUtils.isEmpty(lastBean.getHeadPendantUrl())
                    && !TextUtils.isEmpty(item.getHeadPendantUrl())
                    && !open
                    && !TextUtils.isEmpty(item.getHeaderSourceUrl())
            ) {
                params.leftMargin = SizeUtils.dp2px(2.0F);
            } else {
                params.leftMargin = SizeUtils.dp2px(4.0F);
            }
            hl.setLayoutParams(params);
        } else {
            hlParams.leftMargin = (Integer) hl.getTag(R.id.hl);
            hl.setLayoutParams(hlParams);
        }

        //等级徽章
        if (open) {
            helper.setVisible(R.id.iv_badge, false);
        } else {
            helper.setImageResource(R.id.iv_badge, ResUtils.getBadgeForValue(item.getUserLevel()));
            helper.setVisible(R.id.iv_badge, true);
        }

        // The more button appears only on the final data row in mode 0; with 5 rows, position 4
        // shows it and positions 0 to 3 hide it.
        if (helper.getAdapterPosition() == getData().size() - 1 && mode == 0) {
            helper.setGone(R.id.iv_more, false);
        } else {
            helper.setGone(R.id.iv_more, true);
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        int itemViewType = holder.getItemViewType();
        // Header, footer, load-more and empty views hold no audience bean, so they get no pendant.
        if (itemViewType == HEADER_VIEW
                || itemViewType == LOAD_MORE_VIEW
                || itemViewType == EMPTY_VIEW
                || itemViewType == FOOTER_VIEW) {
            return;
        }

        // Adapter positions include header views, so the header count is subtracted to index the
        // data list; a position past the end is ignored.
        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
        if (position >= getData().size()) return;
        RoomUserListBean bean = getData().get(position);

        HangLayout hangLayout = holder.getView(R.id.hl);
        Log.d("屠龙宝刀", bean.getHeaderSourceUrl());
        if (bean.isLevelPrivilegeOpen()) {
            // Clearing the tag makes any decode still in flight for this recycled view skip
            // applying its animation.
            hangLayout.getHangView().setTag(R.id.hl, null);
            hangLayout.getHangView().stopAnimation();
            HangUtils.loadHangImage(getContext(), null, hangLayout);
        } else if (!TextUtils.isEmpty(bean.getHeaderSourceUrl())) {
            // Removes any static pendant left from an earlier binding so only the animation shows.
            hangLayout.clearHangImage();
            SVGAImageView svgaView = hangLayout.getHangView();
            loadHangSvga(svgaView, hangLayout, bean.getHeaderSourceUrl());
        } else {
            //静态铭牌
            hangLayout.getHangView().setTag(R.id.hl, null);
            hangLayout.getHangView().stopAnimation();
            HangUtils.loadHangImage(getContext(), bean.getHeadPendantUrl(), hangLayout, true);
        }
    }

    private void loadHangSvga(SVGAImageView svgaView, HangLayout hangLayout, String url) {
        // The URL tag marks which animation this view currently wants; the async callback compares
        // against it because the view may have been rebound to another user by the time decoding
        // finishes.
        svgaView.setTag(R.id.hl, url);

        SVGAVideoEntity svgaVideoEntity = svgaCache.get(url);
        if (svgaVideoEntity != null) {
            svgaView.setVideoItem(svgaVideoEntity);
            svgaView.startAnimation();
            return;
        }
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // The result is cached even when the view no longer wants it, so the next row with
                // the same URL starts from the cache.
                svgaCache.put(url, videoItem);
                if (svgaView != null && url.equals(svgaView.getTag(R.id.hl))) {
                    svgaView.setVideoItem(videoItem);
                    svgaView.startAnimation();
                }
            }

            @Override
            public void onError() {

            }
        };
        try {
            // On a malformed URL the stack trace is printed and no animation is set for this row.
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
