/*
 * Shows a bottom-anchored dialog with four tabs (rank, task, guard list, open), each backed by a
 * child fragment that is created on first selection and then only hidden or shown. Builder stores
 * the options in the arguments bundle. onViewCreated binds the views, then readArguments loads
 * those options and setupContent asks the presenter for quick info and opens the tab chosen by the
 * first positions value. The presenter's answer comes back through onGuardQuickInfo, which fills
 * the header and tab labels. EventBus events can switch the tab or close the dialog while it is
 * open.
 */
package com.yz.live.calrovex.ui.fragment.loveguard;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.GuardQuickInfoBean;
import com.yz.live.basicres.presenter.FansClubPresenterImpl;
import com.yz.live.basicres.ui.activity.WebViewActivity;
import com.yz.live.basicres.utils.EventBusInject;
import com.yz.live.basicres.widget.CustomDialogFragment;
import com.yz.live.basicres.widget.fansclub.FansClubView;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.event.GuardianCheckEvent;
import com.yz.live.calrovex.event.GuardianCloseEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 爱心守护集合弹窗
 */
public class LoveGuardClubFragment extends CustomDialogFragment implements CommonContract.FansClubView {

    public static final String EXTRA_ACTOR_ID = "extra_actor_id";
    public static final String EXTRA_ROOM_ID = "extra_room_id";
    public static final String EXTRA_POSITION = "extra_position";
    public static final String EXTRA_RANK = "extra_rank";
    public static final String EXTRA_TASK = "extra_task";
    public static final String EXTRA_CAN_OPEN = "extra_can_open";
    public static final String EXTRA_SHOW_OPEN = "extra_show_open";
    public static final String EXTRA_FROM_LIVE = "extra_from_live";

    public long roomId, actorId;
    //热度列表是否展示
    public boolean showRank;
    //任务列表是否可见
    public boolean showTask;
    //是否可以开通爱心
    public boolean canOpen;
    //开通守护集合选择的位置
    public int [] positions;
    //是否显示守护开通
    public boolean showOpen;
    //是否从直播间打开
    public boolean fromLive;

    /**
     * Indexed by tab number 0 to 3. A slot stays null until that tab is first shown. The array is
     * created in setupContent.
     */
    public Fragment[] fragments;
    public FragmentManager fragmentManager;

    /**
     * Holds four pairs in tab order, each being the tab label and its secondary text.
     * onViewCreated fills them and setTabSelected looks them up by tab index.
     */
    public List<TextView[]> tabViews = new ArrayList<>(4);
    public ImageView avatarView;
    public TextView nicknameView;
    public FansClubView badgeView;
    public LinearLayout taskLayout, rankLayout;

    /**
     * Set from the quick info result. It is passed to ClubListFragment when that page is created,
     * and pushed to it again if it already exists.
     */
    public boolean top1;

    public FansClubPresenterImpl presenter;

    /**
     * -1 means no tab has been shown yet, so setTabSelected and showFragment skip the previous
     * page.
     */
    public int currentTab = -1;

    public int selectedPosition = 0;

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            int w = ScreenUtils.getScreenWidth();
            // Height comes from dividing the screen width by the constant and truncating. For
            // example, a width of 1080 gives 1468.8, which becomes 1468 px.
            int h = (int) (w / 0.7352941176470589);
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = w;
            attr.height = h;
            attr.gravity = Gravity.BOTTOM;
            window.setAttributes(attr);
        }
        // Registers this dialog so the @Subscribe methods below receive GuardianCheckEvent and
        // GuardianCloseEvent.
        EventBusInject.registerSubscriber(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.LiveShareDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_dialog_love_guard_club, container, false);
    }

    @Override
    public void onGuardQuickInfo(GuardQuickInfoBean info) {
        //top1
        top1 = (info.getPosition() == 1);
        //超级粉丝团
        if (info.isSuperFansCorp()) {
            // instanceof is false while slot 3 is still null, so titles are only updated once the
            // open tab has been created.
            if (fragments[3] instanceof OpenFragment) {
                ((OpenFragment) fragments[3]).updateTitles();
            }
        }
        // A top-1 result sets the name and top flag on the badge, then refreshes it. Any other
        // result calls updateCard with -1.
        if (top1){
            badgeView.setFansCardName(info.getFansCardName());
            badgeView.setTop1(true);
            badgeView.refresh();
        }else {
            badgeView.updateCard(-1,info.getFansCardName(),true);
        }

        // Names longer than 8 characters are cut to 7 characters plus an ellipsis. For example, a
        // 10-character name becomes its first 7 characters followed by "…".
        String nick = info.getNickName().length()>8?info.getNickName().substring(0,7)+"…":info.getNickName();
        nicknameView.setText(String.format(Locale.getDefault(), getString(info.isSuperFansCorp() ? R.string.whose_is_this_fans_club_super : R.string.whose_is_this_fans_club), nick));
        GlideApp.with(this)
                .load(info.getHeaderImageOriginal())
                .error(R.mipmap.ic_default_header)
                .into(avatarView);

        //设置tab显示
        if(info.getPosition()>10 || info.getPosition() <= 0){
            // Positions outside 1..10 show the weishangbang string. For example, position 3 shows
            // the di string, then 3, then the ming string.
            tabViews.get(0)[1].setText(getResources().getString(R.string.weishangbang));
        }else {
            tabViews.get(0)[1].setText(getResources().getString(R.string.di)+info.getPosition()+getResources().getString(R.string.ming));
        }
        // A count of zero or less leaves the member count text unchanged.
        if (info.getMemberNum()>0){
            tabViews.get(2)[1].setText(info.getMemberNum()+getResources().getString(R.string.ren));
        }

        if(fragments[2] != null && fragments[2] instanceof  ClubListFragment){
            ((ClubListFragment) fragments[2]).setPositionMode(top1);
        }

        // Overrides the visibility set in setupContent. The task row stays only when the Builder
        // allowed it and the info reports isInList.
        taskLayout.setVisibility(showTask && info.isInList() ? View.VISIBLE : View.GONE);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardianCheckEvent(GuardianCheckEvent event) {
        // The event's position picks the tab the same way the first positions value does. Any
        // value outside 0..3 throws in selectPendingTab.
        selectedPosition = event.getPosition();
        selectPendingTab();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardianCloseEvent(GuardianCloseEvent event) {
        dismiss();
    }


    /**
     * One listener handles every clickable row by view id. The tab rows go through select*Tab,
     * which ignores a click on the tab already showing.
     */
    public View.OnClickListener onClickListener = v -> {
        int id = v.getId();
        if (id == R.id.v_love_club_rank){
            selectRankTab();
        }else if (id == R.id.v_love_club_task){
            selectTaskTab();
        }else if (id == R.id.v_love_guard){
            selectGuardTab();
        }else if (id == R.id.v_open_guard){
            selectOpenTab();
        }else if (id == R.id.img_question){
            WebViewActivity.start(getContext(), getContext().getResources().getString(R.string.guize_jieshao), AppConstants.LOVE_GUARD_RULE_URL);
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avatarView = view.findViewById(R.id.iv_avatar);
        nicknameView = view.findViewById(R.id.tv_nickname);
        badgeView = view.findViewById(R.id.iv_badge);
        TextView rankSelecter = view.findViewById(R.id.tv_love_club_rank);
        TextView rankNumber = view.findViewById(R.id.tv_love_rank);

        // Index 0 holds the rank label and the rank number text, which onGuardQuickInfo fills with
        // the position.
        tabViews.add(new TextView[]{rankSelecter,rankNumber});

        TextView clubSelecter = view.findViewById(R.id.tv_love_club);
        TextView taskSelecter = view.findViewById(R.id.tv_task);

        // Index 1 holds the club label and the task text, toggled together for the task tab.
        tabViews.add(new TextView[]{clubSelecter,taskSelecter});

        TextView guardSelecter = view.findViewById(R.id.tv_love_guard);
        TextView guardNumber = view.findViewById(R.id.tv_love_guard_number);

        // Index 2 holds the guard label and the member count text, which onGuardQuickInfo fills.
        tabViews.add(new TextView[]{guardSelecter,guardNumber});

        TextView guardOpenSelecter = view.findViewById(R.id.tv_open_guard);
        TextView guardOpenDesc = view.findViewById(R.id.tv_guard_join);
        // Index 3 holds the open label and its description.
        tabViews.add(new TextView[]{guardOpenSelecter,guardOpenDesc});
        taskLayout = view.findViewById(R.id.v_love_club_task);
        rankLayout = view.findViewById(R.id.v_love_club_rank);

        taskLayout.setOnClickListener(onClickListener);
        rankLayout.setOnClickListener(onClickListener);

        view.findViewById(R.id.v_love_guard).setOnClickListener(onClickListener);
        //开通守护集合
        view.findViewById(R.id.v_open_guard).setOnClickListener(onClickListener);
        //规则
        view.findViewById(R.id.img_question).setOnClickListener(onClickListener);

        //读取参数
        readArguments(getArguments());
        // readArguments just above must run first, because setupContent relies on the ids, flags
        // and selectedPosition it sets.
        setupContent();
    }


    /**
     * Expects the bundle set by Builder.build, so a null bundle throws here. Keys left out by the
     * Builder fall back to the defaults: rank, task and open are shown, canOpen is true and
     * fromLive is false. A null positions array opens tab 0. An empty array throws on
     * positions[0].
     */
    public void readArguments(Bundle bundle){
        roomId = bundle.getLong(EXTRA_ROOM_ID,0L);
        actorId = bundle.getLong(EXTRA_ACTOR_ID,0L);
        positions = bundle.getIntArray(EXTRA_POSITION);
        selectedPosition = positions==null ? 0 : positions[0];
        showRank = bundle.getBoolean(EXTRA_RANK,true);
        showTask = bundle.getBoolean(EXTRA_TASK,true);
        showOpen = bundle.getBoolean(EXTRA_SHOW_OPEN, true);
        canOpen = bundle.getBoolean(EXTRA_CAN_OPEN, true);
        fromLive = bundle.getBoolean(EXTRA_FROM_LIVE,false);
    }


    /**
     * The quick info request is answered through onGuardQuickInfo. The four-slot array and the
     * child manager must exist before selectPendingTab, because showFragment indexes them.
     */
    private void setupContent(){
        presenter = new FansClubPresenterImpl();
        presenter.attachView(this);
        //获取后台守护集合信息(部分)
        presenter.getGuardQuickInfo(roomId,actorId);
        fragments = new Fragment[4];
        fragmentManager = getChildFragmentManager();
        //默认选中传入的位置
        selectPendingTab();
        taskLayout.setVisibility(showTask ? View.VISIBLE : View.GONE);
        rankLayout.setVisibility(showRank ? View.VISIBLE : View.GONE);
    }


    /**
     * currentTab is updated last because showFragment reads it to hide the previous page. Updating
     * it first would hide the page being opened instead.
     */
    private void switchTab(int tab){
        setTabSelected(currentTab,false);
        setTabSelected(tab,true);
        showFragment(tab);
        currentTab = tab;
    }


    private void selectRankTab(){
        // Returning early on the current tab avoids committing a transaction that would add
        // nothing.
        if(currentTab == 0){
            return;
        }
        switchTab(0);
    }


    private void selectTaskTab(){
        if(currentTab == 1){
            return;
        }
        switchTab(1);
    }


    private void selectGuardTab(){
        if (currentTab == 2){
            return;
        }
        switchTab(2);
    }


    private void selectOpenTab(){
        if(currentTab == 3){
            return;
        }
        switchTab(3);
    }

    /**
     * Maps selectedPosition to 0 rank, 1 task, 2 guard or 3 open. Any other value throws. For
     * example, positions(5) makes dialog setup fail.
     */
    private void selectPendingTab(){
        switch (selectedPosition){
            case 0:
                selectRankTab();
                break;
            case 1:
                selectTaskTab();
                break;
            case 2:
                selectGuardTab();
                break;
            case 3:
                selectOpenTab();
                break;
            default:
                throw new IllegalArgumentException("position错误,position="+selectedPosition);
        }
    }

    private void setTabSelected(int tab,boolean selected){
        // -1 is the value of currentTab before any tab has been shown, so there is nothing to
        // deselect.
        if(tab == -1){
            return;
        }
        TextView [] selecter = tabViews.get(tab);
        for (TextView textView : selecter) {
            textView.setSelected(selected);
        }
    }

    /**
     * The first time a tab is shown, its page is created and added to fl_container. Later it is
     * only unhidden, so each page keeps its state across switches. commitAllowingStateLoss commits
     * even after the host state is saved, instead of throwing.
     */
    private void showFragment(int tab){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if(currentTab >= 0 && fragments[currentTab] !=null ){
            transaction.hide(fragments[currentTab]);
        }
        if (fragments[tab] == null){
            switch (tab){
                case 0:
                    fragments[tab] = ClubRankFragment.newInstance(actorId, fromLive);
                    break;
                case 1:
                    fragments[tab] = TaskFragment.newInstance(actorId);
                    break;
                case 2:
                    fragments[tab] = ClubListFragment.newInstance(roomId, actorId, showOpen, top1);
                    break;
                case 3:
                    // The values after the first are copied into a two-slot array, and unfilled
                    // slots stay 0. For example, {3,1,0} gives {1,0}, {3} gives {0,0}, and more
                    // than three values overflows the copy and throws.
                    int [] pos = new int[2];
                    if(positions != null){
                        if(positions.length>1){
                            System.arraycopy(positions,1,pos,0,positions.length-1);
                        }
                    }
                    // canOpen and showOpen arrive in OpenFragment as its flag and enabled
                    // arguments.
                    fragments[tab] = OpenFragment.newInstance(actorId, canOpen, showOpen, pos);
                    break;
                default:
                    break;
            }
            transaction.add(R.id.fl_container,fragments[tab]);
        }else {
            transaction.show(fragments[tab]);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * The setters are chained into one bundle. build hands that bundle to the fragment and then
     * drops its own reference, so any setter called after build throws a NullPointerException.
     */
    public static class Builder {
        public Bundle bundle = new Bundle();

        public Builder actorId(long actorId) {
            bundle.putLong(EXTRA_ACTOR_ID, actorId);
            return this;
        }

        public Builder roomId(long roomId) {
            bundle.putLong(EXTRA_ROOM_ID, roomId);
            return this;
        }

        /**
         * The hide methods only ever store false. Leaving them uncalled keeps the true default in
         * readArguments.
         */
        public Builder hideRank() {
            bundle.putBoolean(EXTRA_RANK, false);
            return this;
        }

        public Builder hideOpen() {
            bundle.putBoolean(EXTRA_SHOW_OPEN, false);
            return this;
        }

        public Builder hideTask() {
            bundle.putBoolean(EXTRA_TASK, false);
            return this;
        }

        /**
         * The first value is the starting tab (0 to 3). The next values are passed to the open tab
         * as its starting page and the OpenGuardFragment argument.
         */
        public Builder positions(int... positions) {
            bundle.putIntArray(EXTRA_POSITION, positions);
            return this;
        }

        /**
         * Only true is stored. Without this call fromLive reads as false, and the value is passed
         * on to ClubRankFragment.
         */
        public Builder fromLive() {
            bundle.putBoolean(EXTRA_FROM_LIVE, true);
            return this;
        }

        public Builder canOpen(boolean canOpen) {
            bundle.putBoolean(EXTRA_CAN_OPEN, canOpen);
            return this;
        }

        public LoveGuardClubFragment build() {
            LoveGuardClubFragment fragment = new LoveGuardClubFragment();
            fragment.setArguments(bundle);
            bundle = null;
            return fragment;
        }
    }

}
