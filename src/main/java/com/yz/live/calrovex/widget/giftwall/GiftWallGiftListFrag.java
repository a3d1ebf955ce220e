/*
 * Shows the gifts of one gift wall as a grid, either the lit (colorful) gifts or the unlit (gray)
 * ones. onViewCreated reads the arguments packed by newInstance, then sets the background and
 * title and asks GiftWallGiftPresenter for the matching list. The presenter answers through
 * onSuccess, which builds a four-column grid backed by the inner adapter. The colorful flag is
 * shared state that the adapter reads while binding and attaching rows. In colorful mode rows show
 * the sender's avatar, and limited gifts play one SVGA background animation that is decoded once
 * and then kept in an LruCache; in gray mode gift images are desaturated.
 */
package com.yz.live.calrovex.widget.giftwall;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.trello.rxlifecycle4.components.support.RxFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.GiftWallGiftBean;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.basicres.utils.SVGAPlayUtil;
import com.yz.live.calrovex.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class GiftWallGiftListFrag extends RxFragment implements GiftWallGiftView {
    /**
     * Keys written by newInstance and read in onViewCreated; getArguments() is used there without
     * a null check, so instances must come from newInstance.
     */
    public static final String ARG_ID = "KEY_ID";
    public static final String ARG_TOP10 = "KEY_TOP10";
    public static final String ARG_COLORFUL = "KEY_COLORFUL";

    private GiftWallGiftPresenter presenter;
    private RecyclerView recyclerView;
    private GiftWallGiftAdapter adapter;
    /**
     * Set once from ARG_COLORFUL in onViewCreated, before any fetch starts, so it is in place by
     * the time the adapter binds rows.
     */
    private boolean colorful;
    /**
     * Created lazily by the adapter on its first decode and reused for later decodes.
     */
    private SVGAParser svgaParser;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gift_wall_gift_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        boolean top10 = getArguments().getBoolean(ARG_TOP10);
        SVGAPlayUtil.registerKey(GiftWallGiftListFrag.class.getName());
        colorful = getArguments().getBoolean(ARG_COLORFUL);
        // top10 only selects the background drawable: yellow-named for true, blue-named for false.
        view.findViewById(R.id.root).setBackgroundResource(top10 ? R.drawable.gift_wall_bg_y : R.drawable.gift_wall_bg_b);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // Back navigation pops the parent's child back stack, so this fragment expects to
                // be added as a child fragment with a back stack entry.
                getParentFragment().getChildFragmentManager().popBackStack();
            }
        });
        ((TextView) view.findViewById(R.id.tv)).setText(colorful ? getResources().getString(R.string.yi_dianliang) : getResources().getString(R.string.weiwei_dianliang));
        recyclerView = view.findViewById(R.id.rv);

        presenter = new GiftWallGiftPresenter();
        // The view is attached before fetching so that the presenter's getView() returns this
        // fragment when the response arrives.
        presenter.attachView(this);
        long id = getArguments().getLong(ARG_ID);
        // Both endpoints end in onSuccess with a List<GiftWallGiftBean>, so the rest of the
        // fragment does not depend on the mode.
        if (colorful) {
            presenter.fetchColorfulList(id);
        } else {
            presenter.fetchGrayList(id);
        }
    }

    @Override
    public void onSuccess(List<GiftWallGiftBean> list) {
        // Layout manager and adapter are created fresh on every success, so a later response
        // replaces the grid rather than appending to it.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new GiftWallGiftAdapter(list);
        // Only iv_avatar is registered as a clickable child in the adapter constructor, so this
        // listener reacts to avatar taps alone.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.iv_avatar) {
                GiftWallGiftBean giftWallGiftBean = adapter.getData().get(position);
                GiftWallGiftBean.BaseUserVoBean baseUserVo = giftWallGiftBean.getBaseUserVo();

                // Users whose level privilege is open are shown with a mystery avatar, and tapping
                // them does nothing; other users open the others-center route with their user id.
                if (!baseUserVo.isLevelPrivilegeOpen()) {
                    /**
                     * 跳转他的个人中心
                     */
                    ARouter.getInstance().
                            build("/user/OthersCenter")
                            .withLong("uid", baseUserVo.getUserId())
                            .navigation(getContext());
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onFail() {

    }

    public class GiftWallGiftAdapter extends BaseQuickAdapter<GiftWallGiftBean, BaseViewHolder> {

        /**
         * Holds decoded SVGA entities keyed by their source URL; startSvgaAnimation only ever uses
         * one key.
         */
        final LruCache<String, SVGAVideoEntity> cache;

        public GiftWallGiftAdapter(@Nullable List<GiftWallGiftBean> data) {
            super(R.layout.gift_wall_gift_item, data);
            int maxMemory = (int) Runtime.getRuntime().maxMemory();
            int cacheSize = maxMemory / 4;
            cache = new LruCache<>(cacheSize);
            // Needed so that taps on the avatar reach the fragment's onItemChildClickListener.
            addChildClickViewIds(R.id.iv_avatar);
        }

        @Override
        protected void convert(BaseViewHolder helper, GiftWallGiftBean item) {
            // Privileged users get MysteryPrivilege's key instead of their real header image, so
            // their identity stays hidden on the wall.
            if (colorful) {
                ImageView ivHead = helper.getView(R.id.iv_avatar);
                ivHead.setVisibility(View.VISIBLE);
                String head = item.getBaseUserVo().isLevelPrivilegeOpen()
                        ? MysteryPrivilege.getMysteryKey()
                        : item.getBaseUserVo().getHeaderImageOriginal();
                MysteryPrivilege.loadAvatar(head,ivHead);
            }

            ImageView iv = helper.getView(R.id.iv);
            ImageView ivTag = helper.getView(R.id.iv_tag);
            // Visibility is set in both branches because recycled holders keep the previous row's
            // state.
            if (item.getGiftBriefVo().isLimitedGift()) {
                ivTag.setVisibility(View.VISIBLE);
            } else {
                ivTag.setVisibility(View.GONE);
            }
            GlideApp.with(getContext()).load(item.getGiftBriefVo().getGiftImage()).into(iv);
            // Saturation 0 turns the gift image and its tag grayscale; the null check skips
            // rebuilding the filter on recycled views that already carry it, and nothing here ever
            // clears it.
            if (!colorful) {
                if (iv.getColorFilter() == null) {
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cm);
                    iv.setColorFilter(colorFilter);
                    ivTag.setColorFilter(colorFilter);
                }
            }


            helper.setText(R.id.tv, item.getGiftBriefVo().getGiftName());
        }

        @Override
        public void onViewAttachedToWindow(BaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Converts the adapter position to a data index, e.g. with one header, adapter
            // position 3 maps to data item 2.
            int pos = holder.getAdapterPosition() - getHeaderLayoutCount();
            GiftWallGiftBean model = getData().get(pos);
            // getViewOrNull lets item layouts without an SVGA view skip the animation logic.
            SVGAImageView svgaImageView = holder.getViewOrNull(R.id.iv_svga_bg);
            if (svgaImageView == null) {
                return;
            }
            // Only limited gifts in colorful mode animate; every other row stops, since a recycled
            // holder may still be playing for its previous item.
            if (model != null && model.getGiftBriefVo() != null && model.getGiftBriefVo().isLimitedGift() && colorful) {
                startSvgaAnimation(svgaImageView);
            } else {
                svgaImageView.stopAnimation();
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // Detach can happen after the data has changed, when the adapter position is -1 (no
            // position) or past the end of the list, so both bounds are checked before indexing.
            int pos = holder.getAdapterPosition() - getHeaderLayoutCount();
            if (pos < 0) {
                return;
            }
            if (pos >= getData().size()) {
                return;
            }
            GiftWallGiftBean model = getData().get(holder.getAdapterPosition() - getHeaderLayoutCount());
            if (model != null && model.getGiftBriefVo() != null && model.getGiftBriefVo().isLimitedGift()) {
                SVGAImageView svgaImageView = holder.getViewOrNull(R.id.iv_svga_bg);
                if (svgaImageView == null) {
                    return;
                }
                if (svgaImageView.isAnimating()) {
                    svgaImageView.stopAnimation();
                }
            }

        }

        /**
         * Keeps only one decode in flight; it is set in startSvgaAnimation and cleared in both
         * parse callbacks.
         */
        boolean loading;

        private void startSvgaAnimation(SVGAImageView svgaImageView) {
            // On a cache hit the cached entity is shown and started at once, with no parsing.
            SVGAVideoEntity ca = cache.get("https://static.example/idCardPath/a017193f-3ef3-48c5-aadf-e16c3d2bd470.svga");
            if (ca != null) {
                svgaImageView.setVisibility(View.VISIBLE);
                svgaImageView.setVideoItem(ca);
                svgaImageView.startAnimation();
                return;
            }

            // While a decode is running, other rows return without animating and rely on the
            // refresh triggered in onComplete.
            if (loading) {
                return;
            }
            loading = true;
            if (svgaParser == null) {
                svgaParser = new SVGAParser(getContext());
            }
            SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    cache.put("https://static.example/idCardPath/a017193f-3ef3-48c5-aadf-e16c3d2bd470.svga", videoItem);
                    // Caching comes before the refresh so that rebound rows find the entity in the
                    // cache.
                    notifyDataSetChanged();
                    loading = false;
                }

                @Override
                public void onError() {
                    // Cleared on error so that a later attach can retry the decode.
                    loading = false;
                }
            };
            try {
                svgaParser.decodeFromURL(new URL("https://static.example/idCardPath/a017193f-3ef3-48c5-aadf-e16c3d2bd470.svga"), parseCompletion);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Packs the wall id and both flags into arguments so that they survive fragment recreation and
     * are available in onViewCreated.
     */
    public static GiftWallGiftListFrag newInstance(long giftWallProId, boolean top10, boolean colorful) {

        GiftWallGiftListFrag fragment = new GiftWallGiftListFrag();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, giftWallProId);
        args.putBoolean(ARG_TOP10, top10);
        args.putBoolean(ARG_COLORFUL, colorful);
        fragment.setArguments(args);
        return fragment;
    }
}
