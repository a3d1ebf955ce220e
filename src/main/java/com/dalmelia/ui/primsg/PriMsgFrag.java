package com.dalmelia.ui.primsg;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brivovia.im.sdk.IMClient;

import com.blankj.utilcode.util.ObjectUtils;
import com.dalmelia.msg.chat.ChatApi;
import com.dalmelia.msg.chat.ChatHelper;
import com.dalmelia.msg.chat.ChatTask;
import com.dalmelia.msg.chat.ReceiptTask;
import com.dalmelia.msg.receiver.MsgReceiver;
import com.dalmelia.storage.ChatBeanDb;
import com.dalmelia.storage.ChatDb;
import com.dalmelia.storage.UserDb;
import com.dalmelia.storage.UserInfoBeanDb;
import com.dalmelia.ui.dialog.ChatTipDialog;
import com.dalmelia.ui.dialog.SendGiftDialog;
import com.trello.rxlifecycle4.components.support.RxFragment;
import com.yz.live.basiclib.utils.MyKeyboardUtils;
import com.yz.live.basiclib.utils.QCompatUtils;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.MessageCenterApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.FetchUserIconUrlResponseBean;
import com.yz.live.basicres.entity.UserSendMsgResponseBean;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.entity.db.ImChatBean;
import com.yz.live.basicres.entity.db.ImUserInfoBean;
import com.yz.live.basicres.event.EmojiShowEvent;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.presenter.PendantFetchPresenterImpl;
import com.yz.live.cpservice.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 私信聊天: the conversation with one user. Messages come page by page from the local DB and live
 * from MsgReceiver. Text and pictures go out once the server allows this user to write to the
 * target; otherwise ChatTipDialog leads to SendGiftDialog, whose gift opens the chat.
 */
public class PriMsgFrag extends RxFragment implements CommonContract.FetchPendantView {

    public static final String KEY_TARGET_ID = "key_target_id";
    public static final String KEY_TARGET_ACCOUNT = "key_target_account";
    public static final int PAGE_SIZE = 20;
    public static final int REQUEST_ALBUM = 1032;
    public long targetId;
    public String targetAccount;
    public int currentPage = 0;
    public RecyclerView recyclerView;
    public EditText inputEdit;
    public PriMsgAdapter adapter;
    public ChatDb<ImChatBean> chatDb = new ChatBeanDb();
    public UserDb<ImUserInfoBean> userDb = new UserInfoBeanDb();
    public MyKeyboardUtils.OnSoftInputChangedListener softInputListener;
    public PendantFetchPresenterImpl pendantPresenter = new PendantFetchPresenterImpl();

    public static PriMsgFrag newInstance(long targetId, String targetAccount) {
        PriMsgFrag fragment = new PriMsgFrag();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_TARGET_ID, targetId);
        bundle.putString(KEY_TARGET_ACCOUNT, targetAccount);
        fragment.setArguments(bundle);
        return fragment;
    }

    public MsgReceiver.OnReceiveCallback receiveCallback = new MsgReceiver.OnReceiveCallback() {
        @Override
        public void onReceiveMsg(final ImChatBean bean) {
            Activity activity = getActivity();
            if (activity == null || bean == null || bean.getTargetId() != targetId) return;
            // The chat is open, so the message is read at once and the sender is told so.
            if (bean.getNeedReadReceipt()) {
                bean.setState(3);
                chatDb.update(bean);
                IMClient.getInstance().sendTask(new ReceiptTask(bean, false));
            }
            activity.runOnUiThread(() -> appendMessage(bean));
        }

        @Override
        public void onReceiveMsgState(final ImChatBean bean) {
            recyclerView.post(() -> {
                ChatApi.cancelSending(bean.getSequenceNumber(), false);
                refreshMessage(bean);
            });
        }
    };

    /**
     * Picture uploads report here; a failed upload marks its message as failed (state 6).
     */
    public ChatApi.LoadCallback loadCallback = new ChatApi.LoadCallback() {
        @Override
        public void onLoadSuccess(long sn) {
            ImChatBean bean = chatDb.queryBySn(sn);
            recyclerView.post(() -> refreshMessage(bean));
        }

        @Override
        public void onLoadFail(long sn) {
            ImChatBean bean = chatDb.queryBySn(sn);
            if (bean != null) {
                bean.setState(6);
                chatDb.update(bean);
                recyclerView.post(() -> refreshMessage(bean));
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pri_msg_p2p_frag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        targetId = getArguments().getLong(KEY_TARGET_ID, 0);
        targetAccount = getArguments().getString(KEY_TARGET_ACCOUNT);
        recyclerView = view.findViewById(R.id.rv);
        inputEdit = view.findViewById(R.id.et_input);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PriMsgAdapter(queryMessages(), userDb.queryById(targetId));
        adapter.setTargetUserId(targetId);
        adapter.getUpFetchModule().setOnUpFetchListener(() -> loadPreviousPage());
        recyclerView.setAdapter(adapter);
        // Older pages load on pulling down only once the list shows its latest message.
        recyclerView.post(() -> {
            scrollToLatest();
            adapter.getUpFetchModule().setUpFetchEnable(true);
        });
        view.findViewById(R.id.tv_send).setOnClickListener(v -> sendText());
        view.findViewById(R.id.iv_pic).setOnClickListener(v -> checkCanSend(() -> QCompatUtils.openImagePicker(this, MimeType.ofImage(), REQUEST_ALBUM)));
        view.findViewById(R.id.iv_gift).setOnClickListener(v -> showGiftDialog());
        MsgReceiver.addReceiveCallback(receiveCallback);
        ChatApi.addLoadCallback(loadCallback);
        // MsgDialogFrag makes room for the keyboard through this event.
        softInputListener = keyboardHeight -> {
            EventBus.getDefault().post(new EmojiShowEvent(keyboardHeight));
            scrollToLatest();
        };
        MyKeyboardUtils.addOnSoftInputChangedListener(getActivity(), softInputListener);
        pendantPresenter.attachView(this);
        pendantPresenter.fetchPendant(Arrays.asList(String.valueOf(YzUserManager.getUid()), String.valueOf(targetId)));
    }

    /** Both members' pendants, kept where the list's avatars read them (HangUtils.getPendantUrl). */
    @Override
    public void fetchUrlResult(Map<String, FetchUserIconUrlResponseBean.IconContain> iconMap) {
        if (iconMap == null || adapter == null) return;
        if (AppCache.iconCache == null) {
            AppCache.iconCache = new HashMap<>();
        }
        AppCache.iconCache.putAll(iconMap);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        MyKeyboardUtils.removeOnSoftInputChangedListener(getActivity(), softInputListener);
        super.onDestroyView();
        MsgReceiver.removeReceiveCallback(receiveCallback);
        ChatApi.removeLoadCallback(loadCallback);
    }

    /**
     * Page currentPage of this conversation, oldest first. Page 0 also marks the conversation read.
     */
    private List<ImChatBean> queryMessages() {
        List<ImChatBean> imChatBeans = chatDb.queryPage(targetId, currentPage, PAGE_SIZE);
        Collections.sort(imChatBeans, (first, second) -> Long.compare(first.getTime(), second.getTime()));
        if (currentPage == 0) {
            chatDb.updateTargetAll(targetId, 3);
            EventBus.getDefault().post(new ReadEvent(0, targetId));
        }
        return imChatBeans;
    }

    private void loadPreviousPage() {
        currentPage = currentPage + 1;
        List<ImChatBean> imChatBeans = queryMessages();
        if (!imChatBeans.isEmpty()) {
            adapter.addData(0, imChatBeans);
        }
        if (imChatBeans.size() < PAGE_SIZE) {
            adapter.getUpFetchModule().setUpFetchEnable(false);
        }
    }

    /**
     * An empty or blank text sends nothing.
     */
    private void sendText() {
        String text = inputEdit.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        checkCanSend(() -> {
            inputEdit.setText("");
            ImChatBean chatBean = ChatHelper.createTextBean(text, targetId);
            ChatHelper.sendWithAppId(chatBean, String.valueOf(getAimAppId()));
            appendMessage(chatBean);
        });
    }

    private void sendImage(File file) {
        ImChatBean chatBean = ChatHelper.createImageBean(file.getAbsolutePath(), targetId);
        // Stored with the local path; ChatApi sends it once the upload has given its URL.
        ChatHelper.saveAndNotify(chatBean);
        appendMessage(chatBean);
        // ChatApi compares its appId with the feedback account's id and hands aimId to ChatTask as
        // the target's app id.
        ChatApi.uploadImage(file, chatBean.getSequenceNumber(), targetId, getAimAppId());
    }

    private void sendGift(GiftBean giftBean) {
        Map<String, String> extras = new HashMap<>();
        extras.put("giftId", String.valueOf(giftBean.getId()));
        extras.put("giftName", giftBean.getGiftName());
        extras.put("giftImage", giftBean.getGiftImage());
        extras.put("giftNumber", "1");
        ImChatBean chatBean = ChatHelper.createGiftBean(extras, targetId);
        ChatHelper.saveAndNotify(chatBean);
        ChatHelper.sendTask(new ChatTask(chatBean, extras, getAimAppId()));
        appendMessage(chatBean);
    }

    /**
     * Runs the action when the server lets this user write to the target (privateMsgStatus "Y");
     * otherwise shows the tip, whose button opens the gift picker.
     */
    private void checkCanSend(Runnable action) {
        ServiceFactory.createService(MessageCenterApiService.class)
                .requestCanSendMsg(String.valueOf(YzUserManager.getUid()), String.valueOf(targetId))
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(this))
                .subscribe(new ToastObserver<UserSendMsgResponseBean>() {
                    @Override
                    public void onCatchNext(UserSendMsgResponseBean responseBean) throws Exception {
                        if ("Y".equals(responseBean.getPrivateMsgStatus())) {
                            action.run();
                        } else {
                            ChatTipDialog.newInstance(String.valueOf(targetId))
                                    .setListener(() -> showGiftDialog())
                                    .show(getChildFragmentManager());
                        }
                    }
                });
    }

    private void showGiftDialog() {
        SendGiftDialog.newInstance().setListener(bean -> sendGift(bean)).show(getChildFragmentManager());
    }

    /**
     * The target's app id from its stored user info; 10100 when none is stored, as ChatHelper uses.
     */
    private long getAimAppId() {
        ImUserInfoBean userInfo = userDb.queryById(targetId);
        return userInfo == null ? 10100L : userInfo.getAppId();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ALBUM || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = Matisse.obtainResult(data);
        if (ObjectUtils.isNotEmpty(uris)) {
            QCompatUtils.copyUriToFile(uris.get(0), file -> sendImage(file));
        }
    }

    /**
     * Copies the state and attach of a changed message onto the listed message with its sequence
     * number.
     */
    private void refreshMessage(ImChatBean bean) {
        if (adapter == null || bean == null) return;
        List<ImChatBean> data = adapter.getData();
        for (int i = data.size() - 1; i >= 0; i--) {
            ImChatBean item = data.get(i);
            if (item.isTheSame(bean)) {
                item.setAttach(bean.getAttach());
                item.setState(bean.getState());
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    private void appendMessage(ImChatBean bean) {
        if (adapter == null) return;
        adapter.addData(bean);
        scrollToLatest();
    }

    private void scrollToLatest() {
        if (recyclerView != null && adapter != null && !adapter.getData().isEmpty()) {
            recyclerView.scrollToPosition(adapter.getData().size() - 1);
        }
    }
}
