/*
 * Shows a bottom dialog with two tabs, CanInviteFragment and ReceiveInviteFragment, for the room
 * whose id comes from the arguments. Both tabs get this fragment as ISecretDialogProvider and send
 * their chat apply, answer, cancel and room-fetch requests through it to a SecretRoomReq. The
 * lifecycle sets things up in order: onCreate fills the static tabTitles and the dialog style.
 * onViewCreated binds the views, reads the id, builds the pager and creates roomReq.
 * onActivityCreated sizes the window and registers with EventBus, and onDestroyView undoes the
 * binding and the registration. A SecretCheckStateEvent toggles the tab dot, and dismissing the
 * dialog posts that same event. A rules page can be laid over the dialog in fl_rule_container.
 */
package com.yz.live.calrovex.secret;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.dalmelia.msg.chatroom.ISendResult;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.basiclib.widget.CompatViewPager;
import com.yz.live.basicres.AppConstants;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.event.SecretCheckStateEvent;
import com.yz.live.calrovex.secret.fragment.CanInviteFragment;
import com.yz.live.calrovex.secret.fragment.ReceiveInviteFragment;
import com.yz.live.calrovex.secret.im.ISecretDialogProvider;
import com.yz.live.calrovex.secret.im.SecretRoomReq;
import com.yz.live.calrovex.ui.fragment.RulesFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import valnorex.SecretRoom;

public class SecretDialogFragment extends RxDialogFragment implements ISecretDialogProvider {
    public static final String TAG = SecretDialogFragment.class.getSimpleName();
    /**
     * Static, so it is shared by every instance and read by PagerAdapter.getPageTitle; each
     * onCreate overwrites it with the current resource strings.
     */
    public static String[] tabTitles;
    public long roomId;
    public SecretRoomReq roomReq;
    /**
     * Must be set through setLaunchListener before the view is created, because setupViewPager
     * hands it to CanInviteFragment at that point; it is cleared in onDestroyView.
     */
    public CanInviteFragment.OnLaunchSecretRoomListener launchListener;
    public RulesFragment rulesFragment;
    public Unbinder unbinder;

    @BindView(R2.id.sliding_tab_layout)
    public SlidingTabLayout tabLayout;
    @BindView(R2.id.view_pager)
    public CompatViewPager viewPager;
    @BindView(R2.id.fl_rule_container)
    public FrameLayout mFlRuleContainer;
    @BindView(R2.id.rule_img)
    public ImageView ruleImg;

    /**
     * Serves a fixed list of child fragments. Titles are looked up by position in the static
     * tabTitles, so the list must not hold more entries than tabTitles (two).
     */
    public static class PagerAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragments;

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages rather than an exception.
            return null == fragments ? 0 : fragments.size();
        }

        private PagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_dialog_party_secret, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Relies on the arguments Bundle set by newInstance; if the "id" key is absent the room id
        // falls back to 0.
        roomId = getArguments().getLong("id", 0L);
        //初始化ViewPager和tabLayout
        setupViewPager();
        // Provider methods forward to roomReq, so they depend on this assignment having run.
        roomReq = new SecretRoomReq(roomId);
    }

    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        CanInviteFragment canInviteFragment = CanInviteFragment.newInstance(roomId)
                .setLaunchListener(launchListener)
                .setDialogProvider(this);
        ReceiveInviteFragment receiveInviteFragment = new ReceiveInviteFragment()
                .setSecretDialogProvider(this);
        fragments.add(canInviteFragment);
        fragments.add(receiveInviteFragment);
        // The child fragment manager ties the tab fragments to this dialog's lifecycle rather than
        // to the host's.
        viewPager.setAdapter(new PagerAdapter(getChildFragmentManager(), fragments));
        tabLayout.setViewPager(viewPager);
        // Marks position 2 with a dot when an invite has been received; onCheckStateEvent toggles
        // the same position later.
        if (SecretVariable.getInstance().hasInviteReceive()) {
            tabLayout.showDot(2);
        }
        // Each click reveals the container and replaces its content with a new RulesFragment; the
        // fragment's own click callback hides it again through hideRuleFragment.
        ruleImg.setOnClickListener(v -> {
            mFlRuleContainer.setVisibility(View.VISIBLE);
            rulesFragment = RulesFragment.newInstance(AppConstants.BLACK_HOUSE_URL);
            rulesFragment.setClickListener(fragment -> {
                hideRuleFragment();

            });
            FragmentManager fragemtnManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragemtnManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_rule_container, rulesFragment, "PkRulesFragment");
            // commitAllowingStateLoss lets the transaction run even after the host's state has
            // been saved, at the cost of the change not surviving a state restore.
            fragmentTransaction.commitAllowingStateLoss();
        });
    }

    /**
     * Removes whichever RulesFragment the last click created, so it needs rulesFragment to have
     * been set by that click.
     */
    private void hideRuleFragment() {
        mFlRuleContainer.setVisibility(View.GONE);
        FragmentManager fragemtnManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragemtnManager.beginTransaction();
        fragmentTransaction.remove(rulesFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Called from onActivityCreated, when getDialog() already has a window to resize.
     */
    private void setupWindowLayout() {
        Window window = getDialog().getWindow();
        if (null != window) {
            int screenWidth = ScreenUtils.getScreenWidth();
            WindowManager.LayoutParams params = window.getAttributes();
            // Pins the dialog to the bottom edge at screenWidth wide. The height comes from
            // SizeUtils.dp2px(380F).
            params.gravity = Gravity.BOTTOM;
            params.width = screenWidth;
            params.height = SizeUtils.dp2px(380F);
            window.setAttributes(params);
        }
    }

    /**
     * 响应是否同意请求
     */
    @Override
    public void chatAnswerReq(long chatId, SecretRoom.CHAT_ANSWER answerType, ISendResult<SecretRoom.ChatAnswerRsp> sendResult) {
        // Each provider method hands its arguments unchanged to roomReq and passes the result
        // callback through, so responses reach the calling tab fragment directly.
        roomReq.chatAnswerReq(chatId, answerType, sendResult);
    }

    /**
     * 发起消息请求
     */
    @Override
    public void chatApplyReq(long toUid, long chatType, long liveId, ISendResult<SecretRoom.ChatApplyRsp> sendResult) {
        roomReq.chatApplyReq(toUid, chatType, liveId, sendResult);
    }

    /**
     * 取消消息请求
     */
    @Override
    public void chatCancelReq(long toUid, ISendResult<SecretRoom.ChatCancelRsp> sendResult) {
        roomReq.chatCancelReq(toUid, sendResult);
    }

    @Override
    public void fetchChatRooms() {
        roomReq.fetchChatRooms();
    }

    @Override
    public void dismissSecretDialog() {
        // Uses the state-loss variant so a child fragment can close the dialog even after the host
        // has saved its state.
        this.dismissAllowingStateLoss();
    }

    public static SecretDialogFragment newInstance(long roomId) {
        Bundle arg = new Bundle();
        arg.putLong("id", roomId);
        SecretDialogFragment fragment = new SecretDialogFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Removes any fragment already registered under TAG before adding this one, so only one copy
     * is shown; any exception is printed, not thrown.
     */
    public void showDialog(FragmentManager manager) {
        try {
            //首先查找Fragment是否存在
            Fragment old = manager.findFragmentByTag(TAG);
            if (null != old) {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.remove(old).commitAllowingStateLoss();
            }
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, TAG);
            transaction.commitAllowingStateLoss();
            transaction.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this so it can be chained after newInstance, before showDialog.
     */
    public SecretDialogFragment setLaunchListener(CanInviteFragment.OnLaunchSecretRoomListener listener) {
        this.launchListener = listener;
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupWindowLayout();
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal posts a SecretCheckStateEvent so subscribers refresh the received-invite
        // state.
        EventBus.getDefault().post(new SecretCheckStateEvent());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Titles are resolved here, where resources are available, before the pager reads them.
        tabTitles = new String[]{getResources().getString(R.string.keyao_jiabin), getResources().getString(R.string.shoudao_yaoqing)};
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CommonFromBottomDialogStyle);
    }

    /**
     * Delivered on the main thread because it changes tabLayout; position 2 gets a dot when an
     * invite is pending and has it hidden otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckStateEvent(SecretCheckStateEvent event) {
        if (SecretVariable.getInstance().hasInviteReceive()) {
            tabLayout.showDot(2);
        } else {
            tabLayout.hideMsg(2);
        }
    }

    @Override
    public void onDestroyView() {
        launchListener = null;
        super.onDestroyView();
        // unbind nulls the bound view fields; it throws if called a second time.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
