/*
 * Shows the detail page for one nobility tier: its icon and animation, two privilege grids, a
 * status line, tip texts, a recharge/rebate progress block, and an action button that either opens
 * purchase or explains inheritance. The tier id arrives in the fragment arguments, and on the
 * first lazy load a NoblePresenter fetches a NobleApiBean that comes back through onGetSuccess or
 * onGetFail. The first success after a view is created also loads the icon, the animation and the
 * privilege grids. Every success rewrites the state, tips and rebate views from the bean's type
 * and time flags. Open and recharge events trigger a reload, and onDestroyView clears the guards
 * so that a recreated view is filled again.
 */
package com.yz.live.usercp.noble.main;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yz.live.basiclib.utils.ClickUtils;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.aop.TrackPointAspect;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.event.NobleOpenEvent;
import com.yz.live.basicres.utils.GridDecoration;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.widget.ProgressView;
import com.yz.live.usercp.R;
import com.yz.live.usercp.noble.NobleRechargeEvent;
import com.yz.live.usercp.noble.open.NobleOpenAct;
import com.yz.live.usercp.noble.recharge.NobleRechargeAct;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class NobleFrag extends BaseFragment implements NobleView {

    /**
     * Last loaded detail. onGetSuccess overwrites its id with nobilityId, so later getId() calls
     * return the tier this page shows.
     */
    public NobleApiBean nobleInfo;
    /**
     * Created in onInitLazyData and still null before then. The event handlers avoid it until a
     * load callback has run.
     */
    public NoblePresenter presenter;
    /**
     * Tier id read from the arguments under KEY_ID. It is used for every reload, for the purchase
     * launch, and for comparisons against the bean's getNobilityId().
     */
    public int nobilityId;
    /**
     * Besides decoding the animation, its nullness records whether the icon, animation and grids
     * are already bound for the current view. loadIconAndSvga assigns it and onDestroyView nulls
     * it.
     */
    public SVGAParser svgaParser;
    public static final String KEY_ID = "key_id";
    /**
     * Set after any load callback, success or failure. It gates the open-event reload and is
     * cleared together with the view.
     */
    public boolean dataLoaded = false;

    /**
     * Shared by both grids: the tapped item is cast back to NoblePrivilegeApiBean, and its icon,
     * name and remark are shown in a dialog.
     */
    public OnItemClickListener itemClickListener = (adapter, view, position) -> {
        NoblePrivilegeApiBean p = (NoblePrivilegeApiBean) adapter.getData().get(position);
        NoblePrivilegeDialog.newInstance(p.getPositionIconUrl(), p.getName(), p.getRemark())
                .showDialog(getChildFragmentManager());
    };
    /**
     * Butter Knife injects these views by resource id when the layout is bound.
     */
    @BindView(3005)
    public ImageView mIvExclusiveL;
    @BindView(3561)
    public TextView mTvExclusive;
    @BindView(3006)
    public ImageView mIvExclusiveR;
    @BindView(3241)
    public RecyclerView mRvExclusive;
    @BindView(3245)
    public RecyclerView mRvHave;
    @BindView(3562)
    public TextView mTvHave;
    @BindView(3614)
    public TextView mTvState;
    @BindView(3582)
    public TextView mTvRebateTotal;
    @BindView(3621)
    public TextView mTvTip1;
    @BindView(3622)
    public TextView mTvTip2;
    @BindView(3623)
    public TextView mTvTip3;
    @BindView(3624)
    public TextView mTvTip4;
    @BindView(3625)
    public TextView mTvTip5;
    @BindView(3577)
    public TextView mTvRebate1;
    @BindView(3578)
    public TextView mTvRebate2;
    @BindView(3579)
    public TextView mTvRebate3;
    @BindView(3580)
    public TextView mTvRebate4;
    @BindView(3581)
    public TextView mTvRebate5;
    @BindView(3171)
    public ProgressView mPv;
    @BindView(3667)
    public View mVRebate1;
    @BindView(3668)
    public View mVRebate2;
    @BindView(3669)
    public View mVRebate3;
    @BindView(3670)
    public View mVRebate4;
    @BindView(2924)
    public ImageView mIv;
    @BindView(3344)
    public SVGAImageView mSvga;
    @BindView(3576)
    public TextView mTvAction;
    @BindView(3028)
    public ImageView mIvTip;

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void onInitView() {

    }

    /**
     * Reloads only after a first load has finished. An event arriving before the lazy load, while
     * presenter is still null, is therefore ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNobleOpenEvent(NobleOpenEvent event) {
        if (dataLoaded) {
            presenter.loadNobleDetail(nobilityId);
        }
    }

    /**
     * Refreshes after a recharge only for a paid tier or one in its retain period, the states
     * whose inherit progress shows recharges. Before any data arrives, nobleInfo is null and
     * nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeEvent(NobleRechargeEvent event) {
        if (nobleInfo != null && (nobleInfo.isPayNoble() || nobleInfo.inRetainTime())) {
            presenter.loadNobleDetail(nobilityId);
        }
    }

    @Override
    public boolean isLazyLoadEnable() {
        return true;
    }

    /**
     * Runs on the first lazy load. It reads the tier id, attaches a new presenter and requests the
     * detail; results arrive through onGetSuccess(NobleApiBean) or onGetFail.
     */
    @Override
    public void onInitLazyData() {
        // Arguments come from newInstance; the default 0 applies only when the key is absent.
        nobilityId = getArguments().getInt(KEY_ID, 0);
        presenter = new NoblePresenter();
        presenter.attachView(this);
        presenter.loadNobleDetail(nobilityId);
    }

    /**
     * Stores the bean, writes its coin balance into the saved user info, binds the one-time
     * content if this view lacks it, and then refreshes the state-dependent views.
     */
    @Override
    public void onGetSuccess(NobleApiBean nobleInfo) {
        this.dataLoaded = true;
        this.nobleInfo = nobleInfo;
        // Forces the bean's id to the requested tier. bindTipTexts compares getId() against
        // getNobilityId(), so this must run before refreshViews.
        this.nobleInfo.setId(nobilityId);

        // The returned nobility coin balance is copied into the stored UserInfo and saved.
        UserInfo userInfo = YzUserManager.getUserInfo();
        userInfo.setNobilityBalance(nobleInfo.getNobilityCoinBalance());
        YzUserManager.saveUserInfo(userInfo);

        // Grids and icon are bound once per view. A reload triggered by an event therefore only
        // rewrites the texts, and never stacks a second GridDecoration onto the grids.
        if (isSvgaParserNull()) {
            loadIconAndSvga();
            bindPrivileges();
        }
        refreshViews();
    }

    @Override
    public void onGetSuccess(List<NobleBriefApiBean> list) {
    }

    /**
     * A failed load still counts as loaded, so a later open event can retry the request.
     */
    @Override
    public void onGetFail() {
        this.dataLoaded = true;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_noble_frag;
    }

    /**
     * Stores the tier id under KEY_ID, which onInitLazyData reads back.
     */
    public static NobleFrag newInstance(int id) {
        NobleFrag frag = new NobleFrag();
        Bundle args = new Bundle();
        args.putInt(KEY_ID, id);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Splits the privileges into exclusive and owned lists, fills both grids, and writes the count
     * label. A null privilege list leaves both lists empty and the count at 0.
     */
    private void bindPrivileges() {
        List<NoblePrivilegeApiBean> nobilityPrivileges = nobleInfo.getNobilityPrivileges();
        List<NoblePrivilegeApiBean> haveList = new ArrayList<>(); // 我拥有的特权
        List<NoblePrivilegeApiBean> privateList = null; // 专属特权
        if (nobilityPrivileges != null) {
            int size = nobilityPrivileges.size();
            for (int i = 0; i < size; i++) {
                NoblePrivilegeApiBean one = nobilityPrivileges.get(i);
                // Flag 1 marks an exclusive privilege; any other value goes to the owned grid.
                // privateList stays null when there are no exclusive items.
                if (one.getFlag() == 1) {
                    if (privateList == null) {
                        privateList = new ArrayList<>();
                    }
                    privateList.add(one);
                } else {
                    haveList.add(one);
                }
            }
        }


        setupExclusiveList(privateList);

        // Counts both lists. For example, 2 exclusive and 6 owned items with getPrivilegeNum() of
        // 14 give "8/14" after the prefix string.
        int myPrivilegeNum = (privateList == null ? 0 : privateList.size()) + haveList.size();
        int totalPrivilegeNum = nobleInfo.getPrivilegeNum();
        mTvHave.setText(String.format(
                Locale.getDefault(),
                getContext().getString(R.string.texuan_you) + "%1$d/%2$d",
                myPrivilegeNum,
                totalPrivilegeNum
        ));
        setupHaveList(haveList);
    }

    /**
     * A null or empty list leaves the exclusive header and grid at whatever visibility the layout
     * gives them. Otherwise it uses up to 4 columns: 3 items give 3 columns, and 9 items give 4
     * columns over 3 rows.
     */
    private void setupExclusiveList(List<NoblePrivilegeApiBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        int i = list.size();
        int spanCount = i > 4 ? 4 : i;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        mRvExclusive.addItemDecoration(new GridDecoration(spanCount, SizeUtils.dp2px(6f), false));
        mRvExclusive.setLayoutManager(layoutManager);
        BaseQuickAdapter<NoblePrivilegeApiBean, BaseViewHolder> nobleAdapter
                = new NobleAdapter(list);
        nobleAdapter.setOnItemClickListener(itemClickListener);
        mRvExclusive.setAdapter(nobleAdapter);
        mIvExclusiveL.setVisibility(View.VISIBLE);
        mIvExclusiveR.setVisibility(View.VISIBLE);
        mTvExclusive.setVisibility(View.VISIBLE);
        mRvExclusive.setVisibility(View.VISIBLE);
    }

    /**
     * The owned grid always has 4 columns, even when the list is empty. Nested scrolling is
     * disabled so the grid does not scroll on its own inside the page.
     */
    private void setupHaveList(List<NoblePrivilegeApiBean> list) {
        int i = 4;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), i);
        mRvHave.setNestedScrollingEnabled(false);
        mRvHave.setLayoutManager(layoutManager);
        mRvHave.addItemDecoration(new GridDecoration(i, SizeUtils.dp2px(6f), false));
        BaseQuickAdapter<NoblePrivilegeApiBean, BaseViewHolder> nobleAdapter
                = new NobleAdapter(list);
        nobleAdapter.setOnItemClickListener(itemClickListener);
        mRvHave.setAdapter(nobleAdapter);
    }

    /**
     * Loads the tier icon with Glide and decodes a fixed SVGA animation from a remote URL.
     * Creating the parser here is what marks this view as bound for onGetSuccess.
     */
    private void loadIconAndSvga() {
        GlideApp.with(this)
                .load(nobleInfo.getIconUrl())
                .into(mIv);
        svgaParser = new SVGAParser(getContext());
        try {
            URL newUrl = new URL("https://static.media.example/idCardPath/43e319b8-930d-4c0d-bba6-5905006d7d3f.svga");
            svgaParser.decodeFromURL(newUrl, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    // Decoding completes later and may finish after the view is gone. The callback
                    // therefore does nothing unless the fragment is still initialized and the
                    // animation view exists.
                    if (!isInitialize || mSvga == null) return;
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    mSvga.setImageDrawable(drawable);
                    mSvga.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private boolean isSvgaParserNull() {
        return svgaParser == null;
    }

    /**
     * Runs on every successful load, so each binder must set every view it owns for the current
     * state.
     */
    private void refreshViews() {
        bindStateText();
        bindTipTexts();
        bindRebateViews();
    }

    /**
     * Chooses among three displays. During the rebate period it shows rebate progress with charge
     * milestones. A paid tier with a non-zero inherit limit, or an unpaid tier in its retain
     * period, shows inherit recharge progress. Every other case hides the block.
     */
    private void bindRebateViews() {
        int currentId = nobleInfo.getNobilityId();
        if (nobleInfo.inRebateTime()) {
            // 显示返利
            setRebateVisibility(View.VISIBLE);

            // 累计充值
            mTvRebateTotal.setText("累计充值\n返利椰币");

            int totalRebate = nobleInfo.getRebateAmount();
            mPv.setMaxProgress(totalRebate);
            // A page tier below the bean's getNobilityId() shows a full bar; otherwise the bar
            // shows the actual accrued rebate.
            if (this.nobilityId < currentId) {
                mPv.setProgress(totalRebate);
            } else {
                mPv.setProgress(nobleInfo.getActualRebateAmount());
            }

            // Milestones split the charge limit into fifths with integer division. A limit of 5000
            // and a rebate of 1000 give labels at 1000, 2000 … 5000, each with 200 beneath. A
            // limit of 4999 gives a unit of 999, so the last label reads 4995.
            int totalCharge = nobleInfo.getRebateChargeLimit();
            int unitC = totalCharge / 5;
            int unitR = totalRebate / 5;
            mTvRebate1.setText(NobleApiBean.getGiveString(unitC) + "元\n" + unitR);
            mTvRebate2.setText(NobleApiBean.getGiveString(unitC * 2) + "元\n" + unitR);
            mTvRebate3.setText(NobleApiBean.getGiveString(unitC * 3) + "元\n" + unitR);
            mTvRebate4.setText(NobleApiBean.getGiveString(unitC * 4) + "元\n" + unitR);
            mTvRebate5.setText(NobleApiBean.getGiveString(unitC * 5) + "元\n" + unitR);
        } else {
            if (nobleInfo.isPayNoble()) {
                // A zero inherit limit hides the block, instead of showing a bar with max 0 and
                // five zero labels.
                if (nobleInfo.getInheritRechargeLimit() == 0) {
                    setRebateVisibility(View.GONE);
                } else {
                    // 累计充值
                    setRebateVisibility(View.VISIBLE);
                    mTvRebateTotal.setText("累计充值");

                    mPv.setMaxProgress(nobleInfo.getInheritRechargeLimit());
                    mPv.setProgress(nobleInfo.getInheritRechargeValue());

                    // Same fifths scheme without the rebate line. A limit of 300 gives labels 60,
                    // 120, 180, 240, 300, formatted by getGiveString.
                    int unit = nobleInfo.getInheritRechargeLimit() / 5;
                    mTvRebate1.setText(NobleApiBean.getGiveString(unit) + "元");
                    mTvRebate2.setText(NobleApiBean.getGiveString(unit * 2) + "元");
                    mTvRebate3.setText(NobleApiBean.getGiveString(unit * 3) + "元");
                    mTvRebate4.setText(NobleApiBean.getGiveString(unit * 4) + "元");
                    mTvRebate5.setText(NobleApiBean.getGiveString(unit * 5) + "元");
                }
            } else {
                // An unpaid tier shows inherit progress only during its retain period; otherwise
                // the block is hidden.
                if (nobleInfo.inRetainTime()) {
                    setRebateVisibility(View.VISIBLE);
                    mTvRebateTotal.setText("累计充值");

                    mPv.setMaxProgress(nobleInfo.getInheritRechargeLimit());
                    mPv.setProgress(nobleInfo.getInheritRechargeValue());

                    int unit = nobleInfo.getInheritRechargeLimit() / 5;
                    mTvRebate1.setText(NobleApiBean.getGiveString(unit) + "元");
                    mTvRebate2.setText(NobleApiBean.getGiveString(unit * 2) + "元");
                    mTvRebate3.setText(NobleApiBean.getGiveString(unit * 3) + "元");
                    mTvRebate4.setText(NobleApiBean.getGiveString(unit * 4) + "元");
                    mTvRebate5.setText(NobleApiBean.getGiveString(unit * 5) + "元");
                } else {
                    setRebateVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Applies one visibility to the progress bar, the total label, the four marker views and all
     * five milestone labels.
     */
    private void setRebateVisibility(int visibility) {
        mPv.setVisibility(visibility);
        mTvRebateTotal.setVisibility(visibility);

        mVRebate1.setVisibility(visibility);
        mTvRebate1.setVisibility(visibility);
        mVRebate2.setVisibility(visibility);
        mTvRebate2.setVisibility(visibility);
        mVRebate3.setVisibility(visibility);
        mTvRebate3.setVisibility(visibility);
        mVRebate4.setVisibility(visibility);
        mTvRebate4.setVisibility(visibility);
        mTvRebate5.setVisibility(visibility);
    }

    /**
     * Builds up to three tip texts and sets the action label, branching on getType(): 1 not
     * opened, 2 opened, 3 retain. Any other type changes nothing, because the tips stay null.
     */
    private void bindTipTexts() {
        int currentId = nobleInfo.getNobilityId();
        int currentType = nobleInfo.getType();
        SpannableString tip1 = null;
        SpannableString tip2 = null;
        SpannableString tip3 = null;
        switch (currentType) {
            case 1: { // 未开通
                mTvAction.setText(getResources().getString(R.string.kaitongguizu));
                {
                    String priceStr = getResources().getString(R.string.kaitong) + NobleApiBean.getGiveString(nobleInfo.getPrice()) + "贵族币/月";
                    tip1 = new SpannableString(priceStr);
                    // The colour span starts at index 2, after a two-character prefix from the
                    // resource, and stops two characters before the end. Changing either resource
                    // text shifts what gets coloured.
                    tip1.setSpan(new ForegroundColorSpan(Color.parseColor("#F4D7A7")), 2, priceStr.length() - 2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                {
                    String freeStr = getResources().getString(R.string.zengsong) + NobleApiBean.getGiveString(nobleInfo.getFreeAmount()) + "椰币";
                    tip2 = new SpannableString(freeStr);
                    // Colours everything after the two-character prefix: the amount and the unit.
                    tip2.setSpan(new ForegroundColorSpan(Color.parseColor("#F4D7A7")), 2, freeStr.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }


                {
                    String rebateStr = NobleApiBean.getGiveString(nobleInfo.getRebateAmount());
                    String str = getResources().getString(R.string.houxu_fanli) + rebateStr + "椰币" + getResources().getString(R.string.xiangdangyu);
                    tip3 = new SpannableString(str);
                    // The first span starts after a six-character prefix and covers the amount
                    // plus the two-character unit. The second span colours the last six
                    // characters, which come from the closing resource string.
                    tip3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 6, 6 + rebateStr.length() + 2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tip3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), str.length() - 6, str.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                mIvTip.setVisibility(View.VISIBLE);
                mTvTip2.setVisibility(View.VISIBLE);
                mTvTip4.setVisibility(View.GONE);
                mTvTip5.setVisibility(View.GONE);
            }
            break;
            case 2: { // 已开通贵族
                // isPrinceHigher chooses the inherit label and end-date tip over the renew label
                // and price tips, and it also decides whether tip 5 can show.
                boolean isHigherOrEqual = nobleInfo.isPrinceHigher();
                mTvAction.setText(isHigherOrEqual ? getResources().getString(R.string.guizu_chuancheng) : getResources().getString(R.string.guizu_xufei));
                if (isHigherOrEqual) {
                    // >= 亲王
                    String tip1Str;
                    if (nobleInfo.inRebateTime()) {
                        tip1Str = nobleInfo.getName() + getResources().getString(R.string.guizu_youixoaqi)
                                +
                                nobleInfo.getReadableEndTime();
                        tip1 = new SpannableString(tip1Str);
                        // The grey, smaller span starts at the name length plus 7, which skips the
                        // name and the validity resource text and styles only the end time. It
                        // relies on that resource being seven characters long.
                        tip1.setSpan(new ForegroundColorSpan(Color.parseColor("#99ffffff")), nobleInfo.getName().length() + 7, tip1Str.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tip1.setSpan(new AbsoluteSizeSpan(11, true), nobleInfo.getName().length() + 7, tip1Str.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        tip1Str = nobleInfo.getName() + getResources().getString(R.string.guizu_youixoaqi);
                        tip1 = new SpannableString(tip1Str);
                    }
                    mIvTip.setVisibility(View.GONE);
                    mTvTip2.setVisibility(View.GONE);
                } else {
                    // < 亲王
                    {
                        String priceStr = getResources().getString(R.string.user_renewal) + NobleApiBean.getGiveString(nobleInfo.getPrice()) + "贵族币/月";
                        tip1 = new SpannableString(priceStr);
                        tip1.setSpan(new ForegroundColorSpan(Color.parseColor("#F4D7A7")), 2, priceStr.length() - 2,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    {
                        String freeStr = getResources().getString(R.string.zengsong) + NobleApiBean.getGiveString(nobleInfo.getFreeAmount()) + "椰币";
                        tip2 = new SpannableString(freeStr);
                        tip2.setSpan(new ForegroundColorSpan(Color.parseColor("#F4D7A7")), 2, freeStr.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    mIvTip.setVisibility(View.VISIBLE);
                    mTvTip2.setVisibility(View.VISIBLE);
                }

                // tip3
                {
                    // Tip 3 shows the rebate with its deadline while the rebate period lasts;
                    // otherwise it shows the end time, prefixed by the validity text for tiers
                    // below prince.
                    if (nobleInfo.inRebateTime()) {
                        String rebateStr;
                        // getId() holds the page tier, set in onGetSuccess. A page tier below the
                        // bean's getNobilityId() therefore shows the full rebate, matching the
                        // full progress bar.
                        if (nobleInfo.getId() < currentId) {
                            rebateStr = NobleApiBean.getGiveString(nobleInfo.getRebateAmount());
                        } else {
                            rebateStr = NobleApiBean.getGiveString(nobleInfo.getActualRebateAmount());
                        }
                        String str = getResources().getString(R.string.my_fanli) + rebateStr + "椰币" + " 截止时间" + nobleInfo.getReadableRebateEndTime();
                        tip3 = new SpannableString(str);
                        // The span starts after the four-character prefix and covers the amount
                        // plus the two-character unit.
                        tip3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 4, 4 + rebateStr.length() + 2,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        if (isHigherOrEqual) {
                            String str = nobleInfo.getReadableEndTime();
                            tip3 = new SpannableString(str);
                        } else {
                            String str = getResources().getString(R.string.guizu_youixoaqi) + nobleInfo.getReadableEndTime();
                            tip3 = new SpannableString(str);
                        }
                    }
                }

                if (isHigherOrEqual) {
                    mTvTip4.setVisibility(View.GONE);
                    // The renewed message appears only when the page tier equals getNobilityId()
                    // and either the renew flag is set or the recharge has reached its limit.
                    // Otherwise tip 5 states the amount still needed.
                    if (currentId == nobleInfo.getId()
                            && (nobleInfo.isInheritRenewFlag() || nobleInfo.getInheritRechargeValue() >= nobleInfo.getInheritRechargeLimit())) {
                        // 贵族已续费
                        mTvTip5.setText("恭喜您的累计充值获得" + nobleInfo.getName() + "贵族传承 已续费1个月贵族权益");
                    } else {
                        mTvTip5.setText("当月累计充值达到" + NobleApiBean.getGiveString(nobleInfo.getInheritRechargeLimit()) + "元即续费" + nobleInfo.getName() + "贵族成功");
                    }
                    // Page tiers below getNobilityId() hide tip 5 whichever message was set.
                    if (nobleInfo.getId() < currentId) {
                        mTvTip5.setVisibility(View.GONE);
                    } else {
                        mTvTip5.setVisibility(View.VISIBLE);
                    }
                } else {
                    mTvTip4.setVisibility(View.GONE);
                    mTvTip5.setVisibility(View.GONE);
                }
            }
            break;
            // In the retain period tip 5 is always shown. The recharge value reaching its limit
            // switches it to the renewed message; without the renew flag that tier 2 also checks.
            case 3: { // 继承
                mTvAction.setText(getResources().getString(R.string.guizu_chuancheng));
                String tip1Str = nobleInfo.getName() + getResources().getString(R.string.guizu_baoliu);
                tip1 = new SpannableString(tip1Str);

                String tip3Str = nobleInfo.getReadableRetainEndTime();
                tip3 = new SpannableString(tip3Str);

                if (nobleInfo.getInheritRechargeValue() >= nobleInfo.getInheritRechargeLimit()) {
                    // 贵族已续费
                    mTvTip5.setText(getResources().getString(R.string.gongxi_leiji) + nobleInfo.getName() + "贵族传承 已续费1个月贵族权益");
                } else {
                    mTvTip5.setText(getResources().getString(R.string.leji_dadao) + NobleApiBean.getGiveString(nobleInfo.getInheritRechargeLimit()) + "元即续费" + nobleInfo.getName() + "贵族成功");
                }
                mIvTip.setVisibility(View.GONE);
                mTvTip2.setVisibility(View.GONE);
                mTvTip4.setVisibility(View.GONE);
                mTvTip5.setVisibility(View.VISIBLE);
            }
            break;
        }


        // Null tips leave the previous text in place, which covers tip 2 when it is hidden and any
        // unmatched type.
        if (tip1 != null) {
            mTvTip1.setText(tip1);
        }
        if (tip2 != null) {
            mTvTip2.setText(tip2);
        }
        if (tip3 != null) {
            mTvTip3.setText(tip3);
        }
    }

    /**
     * Sets the status label and colour for types 2, 1 and 3; any other type leaves the label
     * unchanged.
     */
    private void bindStateText() {
        int currentType = nobleInfo.getType();
        switch (currentType) {
            case 2: {
                mTvState.setText(getContext().getString(R.string.yi_kaitong));
                mTvState.setTextColor(getResources().getColor(R.color.white));
            }
            break;
            case 1: {
                mTvState.setText(getContext().getString(R.string.zan_wei_kaitong));
                mTvState.setTextColor(Color.parseColor("#80ffffff"));
            }
            break;
            case 3: {
                mTvState.setText(getContext().getString(R.string.baoliuqi));
                mTvState.setTextColor(Color.parseColor("#80ffffff"));
            }
            break;
        }
    }

    /**
     * Clears both guards, so the next load after the view is recreated rebinds the grids, the icon
     * and the animation to the new views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataLoaded = false;
        svgaParser = null;
    }

    /**
     * Static description of onClick, built once in the static block; each click passes it to
     * TrackPointAspect.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        ajc$preClinit();
    }

    /**
     * Builds a Factory for this class and records onClick(View) as a method-execution join point.
     */
    public static void ajc$preClinit() {
        Factory factory;
        clickJoinPoint = (factory = new Factory("NobleFrag.java", NobleFrag.class))
                .makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.yz.live.usercp.noble.main.NobleFrag", "android.view.View", "v", "", "void"), 527);
    }

    /**
     * Handles the tip icon and the action button. It wraps all the work in a try block so that
     * tracking runs in the finally block even on early returns.
     */
    @OnClick({3028, 3576})
    public void onClick(View v) {

        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
        try {
            if (v.getId() == R.id.iv_tip) {
                // The tip icon opens a dialog whose callback launches the recharge screen.
                NobleYuanDialog.newInstance(new NobleYuanDialog.ActionClickListener() {
                    @Override
                    public void gotoRecharge() {
                        NobleRechargeAct.launch(getContext());
                    }
                }).showDialog(getChildFragmentManager());
            } else if (v.getId() == R.id.tv_rebate_action) {
                // Ignores the tap until data has loaded, and also drops rapid repeat clicks.
                if (nobleInfo == null) return;
                if (ClickUtils.isRapidClick()) return;

                // Compares the bean's getNobilityId() with this page's tier. When it is lower, a
                // retain-type bean gets the inheritance explanation and anything else opens the
                // purchase screen for this tier.
                if (nobleInfo.getNobilityId() < nobilityId) {
                    // 贵族传承
                    if (nobleInfo.getType() == 3) {
                        NoblePrivilegeDialog.newInstance("https://cdn.assets.example/app_test/cb2ccb7f-e372-4f67-b07a-1a6e5011f419.png"
                                , "贵族传承", "亲王及以上贵族可通过累计当月充值\n续费贵族，贵族到期后保留1个月通过累计充值获得贵族的权利")
                                .showDialog(getChildFragmentManager());
                    } else {
                        NobleOpenAct.start(getContext(), nobilityId);
                    }
                } else if (nobleInfo.getNobilityId() == nobilityId) {
                    // 当前贵族等同所选贵族
                    // 继承>=亲王才能续费/传承
                    if (nobleInfo.isPrinceHigher()) {
                        NoblePrivilegeDialog.newInstance("https://cdn.assets.example/app_test/cb2ccb7f-e372-4f67-b07a-1a6e5011f419.png"
                                , "贵族传承", "亲王及以上贵族可通过累计当月充值\n续费贵族，贵族到期后保留1个月通过累计充值获得贵族的权利")
                                .showDialog(getChildFragmentManager());
                    } else {
                        NobleOpenAct.start(getContext(), nobilityId);
                    }
                } else {
                    // When the bean's id is above the page tier, a toast refuses opening a lower
                    // tier.
                    ToastUtils.showToast("不能在续费/体验/传承期间,开通更低的贵族");
                }
            }
        } finally {
            TrackPointAspect.getInstance().afterViewClick(point);
        }
    }
}
