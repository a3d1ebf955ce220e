/*
 * Hosts a bottom-anchored message dialog that shows a recent-contacts list and can open a system,
 * dynamic, feedback or private chat page, or a chat-settings page, inside the same container. It
 * does this through its child fragment manager's back stack. The list is entry 1, a content page
 * is entry 2, and settings pushed from a chat makes 3. A back-stack listener restores the title
 * bar when entries are popped, while the methods that push pages set the title themselves. User
 * names come from a local store or are requested through IMClient, and they arrive back through a
 * MsgReceiver callback. EventBus events resize the list container.
 */
package com.dalmelia.ui.msgdialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.brivovia.im.sdk.IMClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.binaryfork.spanny.Spanny;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalmelia.msg.receiver.MsgReceiver;
import com.dalmelia.msg.userinfo.UserInfoTask;
import com.dalmelia.storage.UserDb;
import com.dalmelia.storage.UserInfoBeanDb;
import com.dalmelia.ui.primsg.DynamicMsgFrag;
import com.dalmelia.ui.primsg.PriMsgFrag;
import com.dalmelia.ui.primsg.SystemMessageFragment;
import com.dalmelia.ui.recent.RecentContactsFragment;
import com.dalmelia.ui.setting.MsgSettingFrag;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.entity.NimAnchorInfo;
import com.yz.live.basicres.entity.db.ImUserInfoBean;
import com.yz.live.basicres.event.EmojiShowEvent;
import com.yz.live.basicres.event.MsgDialogHeightEvent;
import com.yz.live.basicres.utils.CenterAlignImageSpan;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.cpservice.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgDialogFrag extends RxDialogFragment {

    public static final String ANCHOR_INFO_KEY = "ANCHOR_INFO";

    /**
     * Shown as the title while a user's name has not yet arrived; it is replaced in
     * userInfoCallback or in showAccountContent once a stored name exists.
     */
    public static final String QUERYING_PLACEHOLDER = "用户信息正在查询";

    /**
     * The title of the current private chat; refreshTitle reads it back when the settings page is
     * popped.
     */
    public String displayName = QUERYING_PLACEHOLDER;

    public TextView readAllText;

    public RelativeLayout listTitleLayout;

    public RelativeLayout contentTitleLayout;

    public View outsideView;

    /**
     * Account of the content page that is open. It is compared with incoming user ids and with the
     * special system and dynamic accounts.
     */
    public String account;

    public ImageView backButton;

    public TextView nameText;

    public ImageView menuButton;

    public NimAnchorInfo anchorInfo;

    public FragmentManager childFragManager;

    /**
     * Back-stack size seen at the previous change, so the listener can tell a pop (count fell)
     * from a push.
     */
    public int lastBackStackCount;

    public FrameLayout messageListContainer;

    public RecentContactsFragment recentContactsFrag;

    public UserDb<ImUserInfoBean> userDb = new UserInfoBeanDb();

    // Updates the title of an open private chat once its user info has arrived
    public MsgReceiver.OnUserInfoCallback userInfoCallback = new MsgReceiver.OnUserInfoCallback() {
        @Override
        public void onReceiveUserInfo(List<ImUserInfoBean> list) {
            if (list == null) {
                return;
            }
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ImUserInfoBean bean = list.get(i);
                // Ids are compared as strings, so the account must be the decimal form of the user
                // id. A count of 2 means the chat page itself is in front; with settings on top
                // (count 3), only displayName is left unchanged and refreshTitle later shows it.
                if (account != null
                        && account.equals(String.valueOf(bean.getUserId()))
                        && childFragManager.getBackStackEntryCount() == 2) {
                    // A detached fragment stops the whole loop, so later entries in the list are
                    // skipped too.
                    if (getActivity() == null) {
                        return;
                    }
                    displayName = bean.getUserName();
                    nameText.setText(bean.getUserName());
                }
            }
        }
    };

    /**
     * Default thread mode, so this runs on whichever thread posts the event. The new height is the
     * emoji panel height plus the base list height, for example 300 + 400 = 700 px.
     */
    @Subscribe
    public void emojiShow(EmojiShowEvent emojiShowEvent) {
        if (getView() == null || messageListContainer == null) {
            return;
        }
        setListHeight(emojiShowEvent.getHeight() + (int) getResources().getDimension(R.dimen.live_height_message_dialog_content_frag));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window spans the full screen width and the full height, with content pinned to the
        // bottom. Registration here is matched by the unregister in onDestroyView.
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = ScreenUtils.getScreenWidth();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.LiveMessageListDialogStyle);
        // The arguments bundle exists only when an anchor was given to newInstanceWithAnchor.
        // Saved state is read only as a fallback when no anchor came from the arguments.
        if (getArguments() != null) {
            anchorInfo = (NimAnchorInfo) getArguments().getSerializable(ANCHOR_INFO_KEY);
        }
        if (anchorInfo == null && savedInstanceState != null) {
            anchorInfo = (NimAnchorInfo) savedInstanceState.getSerializable(ANCHOR_INFO_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.pri_msg_dialog, container, false);
        // Registered with every view creation and removed in onDestroyView, so the callback only
        // touches views that exist.
        MsgReceiver.addUserInfoCallback(userInfoCallback);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        MsgReceiver.removeUserInfoCallback(userInfoCallback);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs only while a chat or settings page is in front of the recent list.
        if (recentContactsFrag != null
                && (recentContactsFrag.isHidden() || childFragManager.getBackStackEntryCount() > 1)) {
            if (getView() != null) {
                KeyboardUtils.hideSoftInput(getView());
            }
        }
        super.onDismiss(dialog);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeightChangeEvent(MsgDialogHeightEvent msgDialogHeightEvent) {
        setListHeight(msgDialogHeightEvent.height);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Any fragment already under this tag is removed first, so at most one dialog per tag is
        // added. Commits allow state loss, so calling this after the host saved its state does not
        // throw; other exceptions are printed and swallowed.
        try {
            Fragment preDialogFragment = fragmentManager.findFragmentByTag(tag);
            if (preDialogFragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(preDialogFragment);
                transaction.commitAllowingStateLoss();
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
            transaction.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static MsgDialogFrag newEmptyInstance() {
        return newInstanceWithAnchor(null);
    }

    /**
     * Settings need the anchor's uid, so without an anchor only a toast is shown. The settings
     * page is added over the list and pushed as a new back-stack entry. Popping it makes the
     * listener call refreshTitle at count 2.
     */
    private void showSettings() {
        if (anchorInfo == null) {
            ToastUtils.showShort("用户信息获取失败，请刷新页面后重试");
            return;
        }
        nameText.setText("聊天设置");
        menuButton.setVisibility(View.GONE);
        FragmentTransaction transaction = childFragManager
                .beginTransaction();
        transaction.add(R.id.fl_message_list, MsgSettingFrag.newInstance(anchorInfo.getUid()))
                .hide(recentContactsFrag)
                .addToBackStack((String) null)
                .commitAllowingStateLoss();
    }

    /**
     * Builds the content page and its title for one account, then pushes it as back-stack entry 2.
     * The list title is hidden here, and showListPanel shows it again when the stack pops back to
     * 1.
     */
    private void showAccountContent(String account, String displayName) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        contentTitleLayout.setVisibility(View.VISIBLE);
        Log.d("屠龙宝刀", "account : " + account + " --- " + (anchorInfo == null ? "" : anchorInfo.getAccount()));
        this.account = account;
        Fragment contentFragment;
        // "-10086" is the system notification account
        if ("-10086".equals(account)) {
            contentFragment = openSystemMessages();
            Drawable drawable = getResources().getDrawable(LanguageUtil.isChinese() ? R.drawable.ic_msg_official : R.drawable.ic_msg_official_en);
            // Shrinks the official icon by 1 dp in each dimension, so it sits centred beside the
            // title text.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() - SizeUtils.dp2px(1), drawable.getIntrinsicHeight() - SizeUtils.dp2px(1));
            Spanny spanny = new Spanny().append("", new CenterAlignImageSpan(drawable))
                    .append(getResources().getString(R.string.xitong_tongzhi));
            nameText.setText(spanny);
            menuButton.setVisibility(View.GONE);
        } else if (AppConstants.DYNAMIC_MSG_ACCOUNT.equals(account)) {
            contentFragment = openDynamicMessages();
            Drawable drawable = getResources().getDrawable(LanguageUtil.isChinese() ? R.drawable.ic_msg_official : R.drawable.ic_msg_official_en);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() - SizeUtils.dp2px(1), drawable.getIntrinsicHeight() - SizeUtils.dp2px(1));  //设置边界
            Spanny spanny = new Spanny().append("", new CenterAlignImageSpan(drawable))
                    .append(getResources().getString(R.string.dongtai_xiaoxi));
            nameText.setText(spanny);
            menuButton.setVisibility(View.GONE);
        } else if (AppConstants.FEEDBACK_ACCOUNT.equals(account)) {
            // The private-chat page receives the displayName parameter, while the title uses the
            // localized feedback string stored in the field.
            contentFragment = openPrivateChat(account, displayName);
            Spanny spanny = new Spanny();
            Drawable drawable = getResources().getDrawable(LanguageUtil.isChinese() ? R.drawable.ic_msg_official : R.drawable.ic_msg_official_en);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() - SizeUtils.dp2px(1),
                    drawable.getIntrinsicHeight() - SizeUtils.dp2px(1));
            // This call replaces the bounds set just above, so the feedback icon is drawn at its
            // full intrinsic size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            spanny.append("", new CenterAlignImageSpan(drawable));
            this.displayName = getResources().getString(R.string.yijian_fankui);
            spanny.append(this.displayName);
            nameText.setText(spanny);
            menuButton.setVisibility(View.GONE);
        } else {
            Spanny spanny = new Spanny();
            // As in the feedback case, the page gets the parameter (null when opened from the
            // list), not the title computed below.
            contentFragment = openPrivateChat(account, displayName);
            // For the dialog's own anchor, the anchor name is used at once. A lookup is still sent
            // when the store holds no info, and its answer later replaces the title through
            // userInfoCallback.
            if (anchorInfo != null && String.valueOf(anchorInfo.getUid()).equals(account)) {
                this.displayName = anchorInfo.getAnchorName();
                ImUserInfoBean imUserInfoBean = userDb.queryById(account);
                if (ImUserInfoBean.hasNoInfo(imUserInfoBean)) {
                    queryUserInfo(anchorInfo.getUid());
                }
            } else {
                ImUserInfoBean imUserInfoBean = userDb.queryById(account);
                if (ImUserInfoBean.hasNoInfo(imUserInfoBean)) {
                    this.displayName = QUERYING_PLACEHOLDER;
                    // Any other account must parse as a long, or Long.valueOf throws
                    // NumberFormatException.
                    queryUserInfo(Long.valueOf(account));
                } else {
                    this.displayName = imUserInfoBean.getUserName();
                }
            }
            spanny.append(this.displayName);
            nameText.setText(spanny);
            menuButton.setVisibility(View.VISIBLE);
        }
        listTitleLayout.setVisibility(View.GONE);
        transaction
                .add(R.id.fl_message_list, contentFragment)
                .addToBackStack((String) null)
                .commitAllowingStateLoss();
    }

    /**
     * With a null anchor, no arguments are set at all, which onCreate tolerates.
     */
    public static MsgDialogFrag newInstanceWithAnchor(NimAnchorInfo anchorInfo) {
        MsgDialogFrag msgDialogFrag = new MsgDialogFrag();
        if (anchorInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(ANCHOR_INFO_KEY, anchorInfo);
            msgDialogFrag.setArguments(bundle);
        }
        return msgDialogFrag;
    }

    private void bindViews(View rootView) {
        readAllText = rootView.findViewById(R.id.tv_read_all);
        outsideView = rootView.findViewById(R.id.view_outside);
        messageListContainer = rootView.findViewById(R.id.fl_message_list);
        listTitleLayout = rootView.findViewById(R.id.rl_list_title);
        contentTitleLayout = rootView.findViewById(R.id.rl_content_title);
        backButton = rootView.findViewById(R.id.iv_back);
        nameText = rootView.findViewById(R.id.tv_name);
        menuButton = rootView.findViewById(R.id.iv_menu);
        // Back pops one child entry. The back-stack listener then decides which title bar to
        // restore.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                childFragManager.popBackStack();
            }
        });
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettings();
            }
        });
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the area outside the panel closes the dialog, even after state has been
                // saved.
                dismissAllowingStateLoss();
            }
        });
        readAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recentContactsFrag != null) {
                    recentContactsFrag.checkNotBusy();
                }
            }
        });
        // childFragManager must be set before setupRecentList and before any click, because the
        // listener, the back button and the settings page all use it.
        childFragManager = getChildFragmentManager();
        childFragManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                int count = childFragManager.getBackStackEntryCount();
                if (getView() != null) {
                    // The keyboard is hidden on every change of the stack, whether a page is
                    // pushed or popped.
                    KeyboardUtils.hideSoftInput(getView());
                }
                // Only pops are handled here. Falling to 2 means settings closed, so the chat
                // title is rebuilt; falling to 1 means the list is in front again.
                if (lastBackStackCount > count) {
                    if (count == 2) {
                        refreshTitle();
                    } else if (count == 1) {
                        showListPanel();
                    }
                }
                lastBackStackCount = count;
            }
        });
        setupRecentList();
    }

    /**
     * Adds the recent list as the first back-stack entry. If the container already holds a
     * fragment, for example after recreation, it is replaced instead.
     */
    private void setupRecentList() {
        recentContactsFrag = RecentContactsFragment.newInstance(anchorInfo);
        if (getChildFragmentManager().findFragmentById(R.id.fl_message_list) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_message_list, recentContactsFrag)
                    .addToBackStack((String) null)
                    .commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_message_list, recentContactsFrag)
                    .addToBackStack((String) null)
                    .commitAllowingStateLoss();
        }
        recentContactsFrag.setOnClickItemCallback(new RecentContactsFragment.OnClickItemCallback() {
            @Override
            public void onClickItem(long anchorPrivateChatId, long userId) {
                // id 不同进行不同处理
                if (userId != 8888 && userId != 0) {
                    ARouter.getInstance().build("/p2p/P2PMsgAct")
                            .withLong("key_target_id", anchorPrivateChatId)
                            .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(getContext());
                    return;
                }
                showAccountContent(String.valueOf(anchorPrivateChatId), null);
            }

            @Override
            public void onClickSystem() {
                Log.d("屠龙宝刀", "回调系统消息");
                // The system account also goes in as displayName, but its branch in
                // showAccountContent does not use that value.
                showAccountContent("-10086", "-10086");
            }
        });
    }

    /**
     * The reply is not returned here. It reaches userInfoCallback through MsgReceiver.
     */
    private void queryUserInfo(long id) {
        IMClient.getInstance().sendTask(new UserInfoTask(id));
    }

    private void setListHeight(int height) {
        // The cast requires the container's parent to be a LinearLayout. Any other parent type
        // throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) messageListContainer.getLayoutParams();
        params.height = height;
        messageListContainer.setLayoutParams(params);
    }

    public PriMsgFrag openPrivateChat(String account, String displayName) {
        return PriMsgFrag.newInstance(Long.valueOf(account), displayName);
    }

    public DynamicMsgFrag openDynamicMessages() {
        // The dynamic account constant is used both as the parsed numeric id (0 if it does not
        // parse) and as the page's name argument.
        return DynamicMsgFrag.newInstance(FormatUtils.parseLongOrZero(AppConstants.DYNAMIC_MSG_ACCOUNT),
                AppConstants.DYNAMIC_MSG_ACCOUNT);
    }

    public SystemMessageFragment openSystemMessages() {
        return new SystemMessageFragment();
    }

    /**
     * Restores the list state: list title shown, content title hidden, and the base height, which
     * also drops any extra height added for the emoji panel.
     */
    private void showListPanel() {
        contentTitleLayout.setVisibility(View.GONE);
        listTitleLayout.setVisibility(View.VISIBLE);
        int dimension = (int) getResources().getDimension(R.dimen.live_height_message_dialog_content_frag);
        setListHeight(dimension);
    }

    /**
     * Rebuilds only the title, because the content page is still in place. The system and dynamic
     * accounts get the official icon with the menu hidden. Every other account, the feedback
     * account included, shows the stored displayName with the menu visible.
     */
    private void refreshTitle() {
        if ("-10086".equals(account)) {
            Drawable drawable = getResources().getDrawable(LanguageUtil.isChinese() ? R.drawable.ic_msg_official : R.drawable.ic_msg_official_en);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() - SizeUtils.dp2px(1), drawable.getIntrinsicHeight() - SizeUtils.dp2px(1));  //设置边界
            Spanny spanny = new Spanny().append(" ", new CenterAlignImageSpan(drawable))
                    .append(getResources().getString(R.string.xitong_tongzhi));
            nameText.setText(spanny);
            menuButton.setVisibility(View.GONE);
        } else {
            Spanny spanny = new Spanny();
            if (AppConstants.DYNAMIC_MSG_ACCOUNT.equals(account)) {
                Drawable drawable = getResources().getDrawable(LanguageUtil.isChinese() ? R.drawable.ic_msg_official : R.drawable.ic_msg_official_en);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() - SizeUtils.dp2px(1), drawable.getIntrinsicHeight() - SizeUtils.dp2px(1));
                // As in showAccountContent's feedback branch, this overrides the 1 dp shrink
                // above, so the icon keeps its full intrinsic size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                spanny.append(" ", new CenterAlignImageSpan(drawable));
                menuButton.setVisibility(View.GONE);
                spanny.append(getResources().getString(R.string.dongtai_xiaoxi));
            } else {
                menuButton.setVisibility(View.VISIBLE);
                spanny.append(displayName);
            }
            nameText.setText(spanny);
        }
    }
}
