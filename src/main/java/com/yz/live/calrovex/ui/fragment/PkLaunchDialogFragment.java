/*
 * A bottom-sheet dialog for launching a PK, which swaps child pages inside one container: mode,
 * type, match, friend list, topics, rules and confirm. Child pages report taps back as view ids
 * through the shared clickListener, and the host's PKCallBack decides whether matching starts or
 * stops. Requests that arrive before the dialog is attached are parked in the pending fields, then
 * shown by onViewCreated and cleared there. The inPk flag is true while a confirm page is showing;
 * it makes later invites and matches be refused, and onDismiss resets it.
 */
package com.yz.live.calrovex.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.brivovia.im.sdk.IMClient;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalmelia.msg.chatroom.ISendResult;
import com.dalmelia.msg.chatroom.pk.CRPKInviteTask;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.PKContentBean;
import com.yz.live.calrovex.event.ChangeLiveModeEvent;

import org.greenrobot.eventbus.EventBus;

public class PkLaunchDialogFragment
        extends DialogFragment
        implements PkFrListFragment.OnActionListener,
                   PkTopicsFragment.OnActionListener{

    public static final String TAG = "PkLaunchDialogFragment";


    /**
     * Holds a PK request received while the dialog was not attached; onViewCreated shows it once
     * and then clears it.
     */
    public PKContentBean pendingBean;
    /**
     * Set through setPendingMatch so that, on first show, onViewCreated opens the match page for
     * pendingMatchType instead of the mode page.
     */
    public boolean pendingMatch;
    public int pendingMatchType;
    /**
     * Set only by replaceFragment, true exactly while the last page placed in the container was a
     * PKConfirmFragment.
     */
    public boolean inPk;
    public PKCallBack callBack;

    /**
     * Pins the dialog window to the bottom edge at full screen width and converts the given dp
     * height to pixels; for example, 244 dp on a 3x density screen gives 732 px.
     */
    private void setBottomSheetHeight(int dpHeight) {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ScreenUtils.getScreenWidth();
            params.height = SizeUtils.dp2px(dpHeight);
            window.setAttributes(params);
        }
    }

    /**
     * Reuses a friend list already held under its tag, otherwise creates one with this dialog as
     * its action listener. Replace drops the current page without a back-stack entry.
     */
    private void showFriendList() {
        PkFrListFragment pkFrListFragment = (PkFrListFragment) getChildFragmentManager().
                findFragmentByTag("PkFrListFragment");
        if (pkFrListFragment == null) pkFrListFragment = PkFrListFragment.
                newInstance(PkLaunchDialogFragment.this);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container, pkFrListFragment,
                "PkFrListFragment").commit();
    }

    /**
     * Unlike the other pages, topics are added on top of a hidden friend list and pushed onto the
     * back stack, so onBackListener's pop brings the list back with its state intact.
     */
    private void showTopics() {
        FragmentManager fm = getChildFragmentManager();
        PkTopicsFragment pkTopicsFragment = (PkTopicsFragment) fm.findFragmentByTag(PkTopicsFragment.tag);
        PkFrListFragment pkFrListFragment = (PkFrListFragment) fm.findFragmentByTag("PkFrListFragment");
        // The new topics page starts from the topic text currently shown in the friend list, or
        // from an empty string if there is no list.
        if (pkTopicsFragment == null)
            pkTopicsFragment = PkTopicsFragment.newInstance(PkLaunchDialogFragment.this,
                    pkFrListFragment == null ? "" : pkFrListFragment.mTvToTopic.getText().toString());
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fl_container, pkTopicsFragment, PkTopicsFragment.tag)
                .addToBackStack((String) null)
                .show(pkTopicsFragment);
        if (pkFrListFragment != null) {
            transaction.hide(pkFrListFragment);
        }

        // State-loss commit lets this run even after the host has saved its state; in that case
        // the transaction may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void showModeFragment() {
        PkModelFragment pkModelFragment = (PkModelFragment) getChildFragmentManager()
                .findFragmentByTag(PkModelFragment.fragmentTag);
        if (pkModelFragment == null) {
            pkModelFragment = PkModelFragment.newInstance();
        }

        pkModelFragment.setClickListener(clickListener);
        replaceFragment(pkModelFragment, PkModelFragment.fragmentTag);
        // The mode page uses the shorter 244 dp sheet; only the type page uses 336 dp.
        setBottomSheetHeight(244);
    }

    private void showRules() {
        PkRulesFragment pkModelFragment = (PkRulesFragment) getChildFragmentManager()
                .findFragmentByTag("PkRulesFragment");
        if (pkModelFragment == null) {
            pkModelFragment = PkRulesFragment.newInstance();
        }
        pkModelFragment.setClickListener(clickListener);
        replaceFragment(pkModelFragment, "PkRulesFragment");
        setBottomSheetHeight(244);
    }

    public static PkLaunchDialogFragment newInstance() {
        PkLaunchDialogFragment dialogFragment = new PkLaunchDialogFragment();
        return dialogFragment;
    }

    /**
     * Shows the confirm page for the bean, or opens the dialog with the bean pending.
     * Returns false while a confirm page is already showing.
     */
    public boolean startMatchPk(PKContentBean bean, FragmentManager fm) {
        // When attached, a confirm page is shown only if none is up yet. When detached, the bean
        // is parked and then shown by onViewCreated, replacing any earlier pending bean.
        if (isAdded()) {
            if (!inPk) {
                showConfirmFragment(bean);
                return true;
            }
            LiveRoomLogger.getInstance().logMessage("pk_log:不在PK被回退startMatchPk");
        } else {
            pendingBean = bean;
            showDialog(fm);
            return true;
        }
        return false;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onBackListener() {
        // Pops the topics transaction pushed by showTopics, showing the hidden friend list again.
        popChildBackStack();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.LivePkDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.live_dialog_pk_launch, container, false);

        Window window = getDialog().getWindow();
        // ADJUST_NOTHING keeps the bottom sheet from resizing or moving when the keyboard opens,
        // for example while typing in the topic page.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return root;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A dismissed dialog no longer holds a confirm page, so new invites and match requests are
        // accepted after it is reopened.
        inPk = false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        YzLogUtils.log("pk-log-->这个方法被调用，状态被保存了");
    }

    @Override
    public void onToPkLoadingListener(PKContentBean bean) {
        // Sends a PK invite from the current user to the bean's target; a target id that cannot be
        // parsed becomes 0 through parseLongOrZero. On error, the reason from the server is shown
        // as a toast.
        IMClient.getInstance().sendTask(new CRPKInviteTask(YzUserManager.getUid(),
                FormatUtils.parseLongOrZero(bean.getTargetUserId()), bean.getPkTopic())
                .setResultCallback(new ISendResult() {
                    @Override public void onError(int errorCode, long uid, String reason) {
                        ToastUtils.showToast(reason);
                    }

                    @Override public void onSuccess(Object request) {
                        // The host is told about the invite even if the dialog has since been
                        // dismissed or detached.
                        if (callBack != null) {
                            callBack.inviteFriends(bean);
                        }
                        // The result can arrive after the dialog is gone; without this check the
                        // child fragment transaction would run on a detached fragment.
                        if (!isAdded() || getDialog() == null) {
                            return;
                        }
                        // Always builds a new confirm page flagged as coming from a recent invite,
                        // rather than reusing one found by tag.
                        showConfirmWithMode(bean, true);
                    }

                }));

    }

    @Override public void onToTopicListener() {
        showTopics();
    }

    @Override public void onTopicSelectListener(String topic) {
        PkFrListFragment pkFrListFragment = (PkFrListFragment) getChildFragmentManager().
                findFragmentByTag("PkFrListFragment");
        LogUtils.d(TAG, pkFrListFragment);
        if (pkFrListFragment != null) {
            // Passes the chosen topic back to the friend list; if the list is gone, the topic is
            // dropped.
            pkFrListFragment.setToTopicText(topic);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The priority is: a pending bean, then a pending match, then the default mode page. A
        // bean with pkType 2 gets a newly built confirm page; other beans may reuse an existing
        // confirm page found by tag.
        if (pendingBean != null) {
            //有邀请等待处理
            if (Integer.valueOf(2).equals(pendingBean.getPkType())) {
                showConfirmWithMode(pendingBean, false);
            } else {

                showConfirmFragment(pendingBean);
            }
        } else if (pendingMatch) {

            showMatchFragment(pendingMatchType);
        } else {
            showModeFragment();
        }
        // The pending state is cleared after every first view creation, so a later recreation of
        // the view falls back to the mode page.
        pendingBean = null;
        pendingMatch = false;
        pendingMatchType = -1;

    }

    /**
     * One dispatcher is shared by every child page, keyed on the id of the view that was tapped.
     * Match types 0, 1 and 3 come from the random, stage and mega buttons. The match page opens
     * only when the host calls result() on the CallBack it was given.
     */
    public PKClickListener clickListener = id -> {
        if (id == R.id.v_random) {
            if (callBack != null) {
                callBack.startMatch(0, new CallBack() {
                    @Override public void result() {
                        showMatchFragment(0);

                    }
                });
            }
        } else if (id == R.id.v_friend) {
            // The friend list stays closed while the host reports a recent invite.
            if (callBack != null && !callBack.isRecentLmInvite()) {
                showFriendList();
            }
        } else if (id == R.id.tv_rule) {
            showRules();
        } else if (id == R.id.back) {
            showPkType();
        } else if (id == R.id.tv_cancel_match) {
            // If the host refuses to cancel, the match page stays up and a toast is shown instead
            // of returning to the type page.
            if (callBack != null && callBack.cancelMatch()) {
                showPkType();
            } else {
                ToastUtils.showToast(getResources().getString(R.string.beidong));
            }

        } else if (id == R.id.tv_agree) {

        } else if (id == R.id.tv_disagree) {
            LiveRoomLogger.getInstance().logMessage("pk_log:不同意被点击了，切换回单主播模式");
            // Tells the rest of the app, over EventBus, to switch live mode, then shows the type
            // page.
            EventBus.getDefault().post(new ChangeLiveModeEvent(4));
            showPkType();

        } else if (id == R.id.view_click_stage) {
            if (callBack != null) {
                callBack.startMatch(1, new CallBack() {
                    @Override public void result() {
                        showMatchFragment(1);
                    }
                });
            }

        } else if (id == R.id.view_click_normal) {
            showModeFragment();

        } else if (id == R.id.view_click_mega) {
            if (callBack != null) {
                callBack.startMatch(3, new CallBack() {
                    @Override public void result() {
                        showMatchFragment(3);

                    }
                });
            }

        }
    };

    /**
     * Does nothing if already attached. Otherwise it removes any fragment under TAG and runs that
     * removal at once, so the new add does not clash with a stale dialog. It then runs the add at
     * once, so isAdded is true as soon as this returns.
     */
    public void showDialog(FragmentManager fm) {
        if (isAdded()) {
            return;
        }
        Fragment old = fm.findFragmentByTag(TAG);
        if (old != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(old).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, TAG).commitAllowingStateLoss();
        fm.executePendingTransactions();
        ft.show(this);
    }

    public interface CallBack {
        void result();
    }

    /**
     * A match page already held under its tag is reused as-is, keeping the type from its
     * arguments. Only a newly created page gets the type passed in here.
     */
    private void showMatchFragment(int type) {
        PkMatchFragment pkMatchFragment = (PkMatchFragment) getChildFragmentManager()
                .findFragmentByTag(PkMatchFragment.fragmentTag);
        if (pkMatchFragment == null) {
            pkMatchFragment = PkMatchFragment.newInstance(type);
        }
        pkMatchFragment.setClickListener(clickListener);
        replaceFragment(pkMatchFragment, PkMatchFragment.fragmentTag);
        setBottomSheetHeight(244);
    }

    private void popChildBackStack() {
        getChildFragmentManager().popBackStack();
    }

    public boolean isInPk() {
        return inPk;
    }

    public interface PKCallBack {
        void startMatch(int type, CallBack callBack);

        boolean cancelMatch();

        void inviteFriends(PKContentBean bean);

        boolean isRecentLmInvite();
    }

    public interface PKClickListener {
        void onClick(int id);
    }

    /**
     * Like startMatchPk, except that when detached it refuses a second bean while one is already
     * pending. The confirm page is always newly built and not flagged as coming from a recent
     * invite.
     */
    public boolean onReceivePkInvite(PKContentBean bean, FragmentManager fm) {
        if (isAdded()) {
            if (!inPk) {
                showConfirmWithMode(bean, false);

                return true;
            }
            ToastUtils.debugToast("不在PK被回退onReceivePKInvite");
            return false;
        }
        if (pendingBean != null) return false;
        pendingBean = bean;
        showDialog(fm);
        return true;
    }

    /**
     * The type page is the only page shown at 336 dp. Back, cancel-match and disagree all lead
     * here.
     */
    public void showPkType() {
        PkTypeFragment pkTypeFragment = (PkTypeFragment) getChildFragmentManager()
                .findFragmentByTag("PkTypeFragment");
        if (pkTypeFragment == null) {
            pkTypeFragment = PkTypeFragment.newInstance();
        }
        pkTypeFragment.setClickListener(clickListener);
        replaceFragment(pkTypeFragment, "PkTypeFragment");
        setBottomSheetHeight(336);
    }

    private void showConfirmFragment(PKContentBean bean) {
        PKConfirmFragment pkConfirmFragment = (PKConfirmFragment) getChildFragmentManager()
                .findFragmentByTag(PKConfirmFragment.TAG);
        if (pkConfirmFragment == null) {
            pkConfirmFragment = PKConfirmFragment.newInstance(bean, false);
        }
        pkConfirmFragment.setClickListener(clickListener);
        replaceFragment(pkConfirmFragment, PKConfirmFragment.TAG);
        setBottomSheetHeight(244);
    }

    /**
     * Every page switch goes through here so that inPk and cancelability always match the page on
     * screen: the confirm page cannot be dismissed by back or outside taps, and all other pages
     * can.
     */
    private void replaceFragment(Fragment fragment, String tag) {
        // The confirm page can't be dismissed by the user
        if (fragment instanceof PKConfirmFragment) {
            this.setCancelable(false);
            inPk = true;
        } else {
            this.setCancelable(true);
            inPk = false;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.fl_container, fragment, tag);
        ft.commitAllowingStateLoss();
    }

    private void showConfirmWithMode(PKContentBean bean, boolean isRecentLmInvite) {
        PKConfirmFragment pkConfirmFragment = PKConfirmFragment.newInstance(bean, isRecentLmInvite);
        pkConfirmFragment.setClickListener(clickListener);
        replaceFragment(pkConfirmFragment, PKConfirmFragment.TAG);
        setBottomSheetHeight(244);
    }

    /**
     * Must run before the dialog is attached: if it is already attached, showDialog returns early
     * and the pending match waits until the next view creation.
     */
    public void showWithMatch(FragmentManager fm, int type) {
        setPendingMatch(true, type);
        showDialog(fm);
    }

    public void setPendingMatch(boolean pendingMatch, int pendingMatchType) {
        this.pendingMatch = pendingMatch;
        this.pendingMatchType = pendingMatchType;
    }

    public void setCallBack(PKCallBack callBack) {
        this.callBack = callBack;
    }

}
