/*
 * Shows the summary card for one gift wall, identified by the id given to newInstance, inside a
 * parent dialog fragment. onViewCreated finds the views, creates a GiftWallBriefPresenter and asks
 * it to load the summary. The presenter calls back onSuccess or onError, which pick a yellow or
 * gray theme and fill the rank, lit count, user and two gift grids. The highRank flag set by
 * bindRank is read by every later bind step, so bindRank must run first. Taps on the rule icon,
 * the info card or any gift pass a new fragment to the OnNextClick listener instead of navigating
 * from here.
 */
package com.yz.live.calrovex.widget.giftwall;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.GiftWallBriefBean;
import com.yz.live.basicres.widget.ArrowView;
import com.yz.live.calrovex.R;

import java.util.List;

/**
 * 礼物墙简讯
 */
public class GiftWallBriefFrag extends RxDialogFragment implements GiftWallBriefView {

    public static final String TAG = "GiftWallBriefFrag";

    /**
     * Bundle key for the gift wall id. newInstance writes it, and both the load in onViewCreated
     * and every gift click handler read it back.
     */
    public static final String KEY_ID = "KEY_ID";

    private View rootView;
    private ImageView infoBgView;
    private ImageView headView;
    private TextView infoNameView;
    private TextView infoRankNumView;
    private TextView infoRankInfoView;
    private View infoRankNameBg;
    private TextView colorfulSectionView;
    private ArrowView colorfulArrow;
    private RecyclerView colorfulRecycler;
    private TextView graySectionView;
    private ArrowView grayArrow;
    private RecyclerView grayRecycler;

    /**
     * Receives the next screen to show. It is set only through setListener, which newInstance
     * calls, and every click handler here calls it without a null check.
     */
    private OnNextClick listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gift_wall_brief_frag, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is created in onViewCreated, so this pairs each attachView with a
        // detachView for the same view lifetime.
        presenter.detachView();
    }

    private GiftWallBriefPresenter presenter;

    @Override
    public void onError() {
        applyGrayBackground();
    }

    /**
     * True when the user's billboard position is 10 or better. It is only ever set to true, in
     * bindRank, and it chooses the dark or white text and arrow colors in the later bind steps.
     */
    private boolean highRank = false;

    @Override
    public void onSuccess(GiftWallBriefBean data) {
        if (data == null) {
            // With no data at all, only the gray theme is applied and every view keeps its layout
            // defaults.
            applyGrayBackground();
            return;
        }
        bindRank(data.getRankPosition());
        bindLightUpText(data.getLightUpVo());
        bindUser(data.getBaseUserVo());
        bindGifts(data.getLightUpVo(), data.getLightUpGiftList(), data.getUnLightUpGiftList());
    }

    /**
     * The gray theme is used on error, on null data, on missing rank info and on any rank outside
     * the top ten.
     */
    private void applyGrayBackground() {
        rootView.setBackgroundResource(R.drawable.gift_wall_bg_b);
        infoBgView.setImageResource(R.drawable.gift_wall_info_bg_b);
    }

    private void applyYellowBackground() {
        rootView.setBackgroundResource(R.drawable.gift_wall_bg_y);
        infoBgView.setImageResource(R.drawable.gift_wall_info_bg_y);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view.findViewById(R.id.root);
        View backView = view.findViewById(R.id.iv_back);
        // Back closes the whole parent dialog, not just this screen. The cast throws if this
        // fragment is not hosted as a child of a DialogFragment.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DialogFragment) getParentFragment()).dismissAllowingStateLoss();
            }
        });
        View ruleView = view.findViewById(R.id.iv_rule);
        ruleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNextClick(GiftWallRuleFrag.newInstance());
            }
        });
        infoBgView = view.findViewById(R.id.iv_info_bg);
        infoBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNextClick(GiftWallRankFrag.newInstance());
            }
        });
        headView = view.findViewById(R.id.iv_head);
        infoNameView = view.findViewById(R.id.tv_info_name);
        infoRankNumView = view.findViewById(R.id.tv_info_rank_num);
        infoRankInfoView = view.findViewById(R.id.tv_info_rank_info);
        infoRankNameBg = view.findViewById(R.id.bg_info_rank_name);
        colorfulSectionView = view.findViewById(R.id.tv_section_colorful);
        colorfulArrow = view.findViewById(R.id.av_colorful);
        colorfulRecycler = view.findViewById(R.id.rv_colorful);
        graySectionView = view.findViewById(R.id.tv_section_gray);
        grayArrow = view.findViewById(R.id.av_gray);
        grayRecycler = view.findViewById(R.id.rv_gray);
        // The presenter is attached only after all views are found, because its callbacks write
        // straight into them.
        presenter = new GiftWallBriefPresenter();
        presenter.attachView(this);
        // getArguments() is non-null only when the fragment was built through newInstance.
        presenter.loadBrief(getArguments().getLong(KEY_ID));
    }

    /**
     * The id goes into the arguments Bundle, but the listener is held only in a plain field.
     */
    public static GiftWallBriefFrag newInstance(long id, OnNextClick nextClickListener) {
        GiftWallBriefFrag f = new GiftWallBriefFrag();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_ID, id);
        f.setArguments(bundle);
        f.setListener(nextClickListener);
        return f;
    }

    private void bindRank(GiftWallBriefBean.RankInfo rankInfo) {
        if (rankInfo == null) {
            applyGrayBackground();
            return;
        }
        // For example, in the billboard at position 3 shows "3" with the yellow theme. Position
        // 12, or not being in the billboard, shows "10+" with the gray theme.
        if (rankInfo.isInBillboard() && rankInfo.getPosition() <= 10) {
            highRank = true;
            infoRankNameBg.setBackgroundResource(R.drawable.shape_rec_5b3d0e_radius_max);
            // Appending an empty string turns the int position into text for setText.
            infoRankNumView.setText(rankInfo.getPosition() + "");
            infoRankNumView.setTextColor(Color.parseColor("#552b00"));
            applyYellowBackground();
        } else {
            infoRankNameBg.setBackgroundResource(R.drawable.shape_rec_3c00b2_radius_max);
            infoRankNumView.setText("10+");
            infoRankNumView.setTextColor(getResources().getColor(R.color.color_white));
            applyGrayBackground();
        }
    }

    /**
     * Shows the lit count as lit/total, for example 5/20. The text color follows highRank, so this
     * must run after bindRank.
     */
    private void bindLightUpText(GiftWallBriefBean.GiftInfo giftInfo) {
        if (giftInfo == null) {
            return;
        }
        if (highRank) {
            infoRankInfoView.setTextColor(Color.parseColor("#552b00"));
        } else {
            infoRankInfoView.setTextColor(getResources().getColor(R.color.color_white));
        }
        infoRankInfoView.setText("点亮数" + giftInfo.getLightUpNum() + "/" + giftInfo.getTotalNum());
    }

    private void bindUser(GiftWallBriefBean.UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        GlideApp.with(headView)
                .load(userInfo.getHeaderImageOriginal())
                .placeholder(R.mipmap.ic_default_header)
                .into(headView);
        infoNameView.setText(userInfo.getNickName());
        if (highRank) {
            infoNameView.setTextColor(Color.parseColor("#552b00"));
        } else {
            infoNameView.setTextColor(getResources().getColor(R.color.color_white));
        }
    }

    private void bindGifts(GiftWallBriefBean.GiftInfo giftInfo, List<GiftWallBriefBean.GiftBean> lightUpGiftList, List<GiftWallBriefBean.GiftBean> unLightUpGiftList) {
        // colorfulAll means every gift is lit, and grayAll means none is. Either one lets its grid
        // grow from one row of 4 to two rows of 8. If giftInfo is null, both stay false and each
        // grid shows at most 4 gifts.
        boolean colorfulAll = false;
        boolean grayAll = false;
        if (giftInfo != null) {
            if (giftInfo.getLightUpNum() != 0) {
                // For example, 20 of 20 lit gives colorfulAll true. 5 of 20 gives neither flag, so
                // each grid is capped at 4 gifts.
                colorfulAll = giftInfo.getLightUpNum() == giftInfo.getTotalNum();
            } else {
                grayAll = true;
            }
        }
        // A null or empty list hides the section title, arrow and grid together.
        if (lightUpGiftList != null && lightUpGiftList.size() > 0) {
            bindColorfulGifts(lightUpGiftList, colorfulAll);
        } else {
            hideColorfulSection();
        }
        if (unLightUpGiftList != null && unLightUpGiftList.size() > 0) {
            bindGrayGifts(unLightUpGiftList, grayAll);
        } else {
            hideGraySection();
        }
    }

    private void hideColorfulSection() {
        colorfulSectionView.setVisibility(View.GONE);
        colorfulArrow.setVisibility(View.GONE);
        colorfulRecycler.setVisibility(View.GONE);
    }

    private void hideGraySection() {
        graySectionView.setVisibility(View.GONE);
        grayArrow.setVisibility(View.GONE);
        grayRecycler.setVisibility(View.GONE);
    }

    private void bindColorfulGifts(List<GiftWallBriefBean.GiftBean> lightUpGiftList, boolean all) {
        // On the yellow theme the arrow is turned white. Otherwise it keeps its layout color.
        if (highRank) {
            colorfulArrow.setColor(getResources().getColor(R.color.color_white));
        }
        if (!all) {
            // Partly lit: a single row where the span count equals the cap of 4, so at most one
            // row is shown.
            int capacity = 4;
            List<GiftWallBriefBean.GiftBean> resultList = lightUpGiftList;
            if (lightUpGiftList.size() > capacity) {
                resultList = lightUpGiftList.subList(0, capacity);
            }
            colorfulRecycler.setLayoutManager(new GridLayoutManager(getContext(), capacity));
            BaseQuickAdapter<GiftWallBriefBean.GiftBean, BaseViewHolder> adapter = new GiftWallBriefAdapter(resultList);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Any tap opens the full gift list with true, meaning lit gifts. The tapped
                    // position is ignored.
                    listener.onNextClick(GiftWallGiftListFrag.newInstance(getArguments().getLong(KEY_ID), highRank, true));
                }
            });
            colorfulRecycler.setAdapter(adapter);
        } else {
            // All lit: the cap rises to 8 while the span count stays 4, giving up to two rows. For
            // example, 10 gifts show the first 8.
            int capacity = 8;
            List<GiftWallBriefBean.GiftBean> resultList = lightUpGiftList;
            if (lightUpGiftList.size() > capacity) {
                resultList = lightUpGiftList.subList(0, capacity);
            }
            colorfulRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
            BaseQuickAdapter<GiftWallBriefBean.GiftBean, BaseViewHolder> adapter = new GiftWallBriefAdapter(resultList);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    listener.onNextClick(GiftWallGiftListFrag.newInstance(getArguments().getLong(KEY_ID), highRank, true));
                }
            });
            colorfulRecycler.setAdapter(adapter);
        }
    }

    public void setListener(OnNextClick listener) {
        this.listener = listener;
    }

    private void bindGrayGifts(List<GiftWallBriefBean.GiftBean> unLightUpGiftList, boolean all) {
        if (highRank) {
            grayArrow.setColor(getResources().getColor(R.color.color_white));
        }
        if (!all) {
            int capacity = 4;
            List<GiftWallBriefBean.GiftBean> resultList = unLightUpGiftList;
            if (unLightUpGiftList.size() > capacity) {
                resultList = unLightUpGiftList.subList(0, capacity);
            }
            grayRecycler.setLayoutManager(new GridLayoutManager(getContext(), capacity));
            // The extra false argument makes the adapter bind these items as unlit gifts.
            BaseQuickAdapter<GiftWallBriefBean.GiftBean, BaseViewHolder> adapter = new GiftWallBriefAdapter(resultList, false);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens the full list with false, meaning unlit gifts, with the same id and
                    // theme as this card.
                    listener.onNextClick(GiftWallGiftListFrag.newInstance(getArguments().getLong(KEY_ID), highRank, false));
                }
            });
            grayRecycler.setAdapter(adapter);
        } else {
            // None lit: up to 8 unlit gifts in 4 columns, the same rule as the colorful grid.
            int capacity = 8;
            List<GiftWallBriefBean.GiftBean> resultList = unLightUpGiftList;
            if (unLightUpGiftList.size() > capacity) {
                resultList = unLightUpGiftList.subList(0, capacity);
            }
            grayRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
            BaseQuickAdapter<GiftWallBriefBean.GiftBean, BaseViewHolder> adapter = new GiftWallBriefAdapter(resultList, false);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    listener.onNextClick(GiftWallGiftListFrag.newInstance(getArguments().getLong(KEY_ID), highRank, false));
                }
            });
            grayRecycler.setAdapter(adapter);
        }
    }

    /**
     * Implemented by the host dialog so that child screens are stacked by it rather than by this
     * fragment.
     */
    public interface OnNextClick {
        void onNextClick(Fragment fragment);
    }
}
