package com.dalmelia.ui;

import static com.yz.live.AppStartForTests.REAL_WAIT_MILLIS;
import static com.yz.live.AppStartForTests.sendFrame;
import static com.yz.live.AppStartForTests.forgetTheDefaultEventBus;
import static com.yz.live.AppStartForTests.logInAtTheServer;
import static com.yz.live.AppStartForTests.startWhatTheAppStarts;
import static com.yz.live.StartTestBase.offScreen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.login.ClientInfoProviderBean;
import cn.brivovia.im.sdk.login.LoginCallback;
import cn.brivovia.im.sdk.storage.SimpleStorageImpl;

import com.dalmelia.msg.chat.ChatApi;
import com.dalmelia.msg.receiver.ChatRoomMsgReceiver;
import com.dalmelia.msg.receiver.MsgReceiver;
import com.dalmelia.storage.ChatBeanDb;
import com.dalmelia.ui.dialog.ChatTipDialog;
import com.dalmelia.ui.dialog.SendGiftDialog;
import com.dalmelia.ui.dialog.VoiceCallDialog;
import com.dalmelia.ui.dialog.VoiceCallWindow;
import com.dalmelia.ui.primsg.DynamicMsgFrag;
import com.dalmelia.ui.primsg.PriMsgAct;
import com.dalmelia.ui.primsg.PriMsgAct2;
import com.dalmelia.ui.primsg.PriMsgFrag;
import com.dalmelia.ui.primsg.SystemMessageActivity;
import com.dalmelia.ui.primsg.SystemMessageFragment;
import com.dalmelia.ui.recent.MessageFragmentV2;
import com.dalmelia.ui.recent.RecentContactsAct;
import com.dalmelia.ui.recent.RecentContactsFragment;
import com.dalmelia.ui.setting.MsgSettingAct;
import com.dalmelia.ui.setting.MsgSettingFrag;
import com.tencent.mars.sample.wrapper.remote.MarsServiceProxy;
import com.yz.live.application.App;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.entity.db.ImChatBean;
import com.yz.live.basicres.greendao.GreenDaoManager;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.cpservice.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import pb_msg_call.Call;
import pb_msg_gate.Gate;
import sollelio.Comm;
import sollelio.ErrorCode;
import sollelio.ServiceOuterClass;
import standin.BackEnd;
import standin.im.ImServer;
import standin.rest.Accounts;
import standin.rest.MessageCenterApiServiceRoutes;
import standin.rest.RestServer;

/**
 * Private messages (com.dalmelia.ui) through their own screens, logged in to the stand-in REST
 * and IM servers: the message tab's recent chats, the 1:1 chat, notices, the black list and the
 * incoming call window. The other user is a plain socket client speaking the IM stand-in's frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, instrumentedPackages = "cn.brivovia.im.sdk")
public class PrivateMessagesTest {

    private BackEnd backEnd;
    private RestServer server;
    private ImServer imServer;
    private Accounts.User user;
    private Accounts.User other;
    private final LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void loginSuccess(long uid) {
        }

        @Override
        public void loginFail(String msg) {
        }
    };

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        server = backEnd.rest;
        imServer = backEnd.im;
        // What App does at its start, and the HTTP client.
        BaseApplication app = startWhatTheAppStarts();
        ServiceFactory.initWithBaseUrl(ServiceFactory.getAppSource());
        GreenDaoManager.instance = null;
        GreenDaoManager.daoMaster = null;
        GreenDaoManager.daoSession = null;

        user = server.accounts.registerMobile("8613700000000");
        user.nickName = "Alice";
        other = server.accounts.registerMobile("8613700000001");
        other.nickName = "Bob";
        other.gender = "M";
        imServer.putUser(other.id, "Bob", "");
        // What a login leaves behind, the user's access included.
        UserInfo userInfo = logInAtTheServer(server, user);
        userInfo.setAuthAccess("N");
        YzUserManager.saveUserInfo(userInfo);

        // The IM link as App sets it up and LoginHelper logs it in.
        IMClient.init(app);
        IMClient.getInstance().setHttpClient(ServiceFactory.httpClient);
        IMClient.getInstance().setClientInfoProvider(() -> {
            ClientInfoProviderBean bean = new ClientInfoProviderBean();
            bean.packageName = app.getPackageName();
            return bean;
        });
        IMClient.getInstance().initialize(false, loginCallback);
        // App registers the app's IM receivers in its onCreate.
        if (!(app instanceof App)) {
            MsgReceiver.registerCallbacks();
            ChatRoomMsgReceiver.registerCallbacks();
        }
        SimpleStorageImpl.getInstance().saveUid(user.id);
        IMClient.getInstance().login(user.id, loginCallback);
        await(() -> IMClient.getInstance().isLoggedIn());
        // The app's toasts go to its top activity.
        Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        IMClient.getInstance().logout();
        // What outlives the test's App in this JVM starts afresh, as in a new process: the IM
        // receivers (registered again by the next test), the screens' callbacks, the EventBus.
        IMClient.getInstance().removeMsgCallback(MsgReceiver.imMsgCallback);
        IMClient.getInstance().removeMsgCallback(ChatRoomMsgReceiver.msgCallback);
        MsgReceiver.receiveCallbacks.clear();
        MsgReceiver.userInfoCallbacks.clear();
        MsgReceiver.blackListCallbacks.clear();
        MsgReceiver.offlineEndListeners.clear();
        ChatApi.loadCallbacks.clear();
        ShadowLooper.idleMainLooper();
        MarsServiceProxy.inst = null;
        backEnd.stop();
        forgetTheDefaultEventBus();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + REAL_WAIT_MILLIS;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    /** A row's view as the list lays it out on a phone's screen. */
    private static TextView rowText(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void messageTabListsConversationsWithUnreadCountsAndDeletesOne() throws Exception {
        Peer peer = new Peer(other.id);
        peer.sendText(user.id, "hi Alice");
        peer.sendText(user.id, "are you there?");
        await(() -> new ChatBeanDb().queryUnreadNum(other.id) == 2);
        server.messageCenter.notices.add(new MessageCenterApiServiceRoutes.Notice("Maintenance", "Tonight at two", MessageCenterApiServiceRoutes.AUDIENCE_ALL));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageFragmentV2 tab = MessageFragmentV2.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecentContactsFragment recent = (RecentContactsFragment) tab.getChildFragmentManager().findFragmentById(R.id.frag_container);
        await(() -> recent.getChatList().stream().anyMatch(chat -> chat.getTargetId() == other.id)
                && recent.state == RecentContactsFragment.STATE_IDLE);
        int row = indexOf(recent, other.id);
        assertEquals("are you there?", rowText(recent.recyclerView, row, R.id.tv_msg).getText().toString());
        assertEquals("2", rowText(recent.recyclerView, row, R.id.tv_unread).getText().toString());
        await(() -> "Bob".contentEquals(rowText(recent.recyclerView, indexOf(recent, other.id), R.id.tv_name).getText()));
        // The system notices' row shows the server's latest notice.
        assertEquals("Tonight at two", rowText(recent.recyclerView, indexOf(recent, -10086), R.id.tv_msg).getText().toString());

        // Tapping the conversation opens the chat with Bob.
        recent.recyclerView.findViewHolderForAdapterPosition(indexOf(recent, other.id)).itemView.findViewById(R.id.content).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(PriMsgAct2.class.getName(), chat.getComponent().getClassName());
        assertEquals(other.id, chat.getLongExtra(PriMsgAct2.KEY_TARGET_ID, 0));

        // A message arriving while the tab shows counts in at once.
        peer.sendText(user.id, "hello?");
        await(() -> "3".contentEquals(rowText(recent.recyclerView, indexOf(recent, other.id), R.id.tv_unread).getText()));

        rowText(recent.recyclerView, indexOf(recent, other.id), R.id.tv_delete).performClick();
        await(() -> indexOf(recent, other.id) == -1 && recent.state == RecentContactsFragment.STATE_IDLE);
        assertTrue(new ChatBeanDb().queryPage(other.id, 0, 20).isEmpty());
    }

    @Test
    public void recentChatsIgnoreAllClearsTheUnreadCounts() throws Exception {
        Peer peer = new Peer(other.id);
        peer.sendText(user.id, "hi Alice");
        await(() -> new ChatBeanDb().queryUnreadNum(other.id) == 1);
        RecentContactsAct activity = Robolectric.buildActivity(RecentContactsAct.class).setup().get();
        RecentContactsFragment recent = (RecentContactsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frag_container);
        await(() -> indexOf(recent, other.id) != -1 && recent.state == RecentContactsFragment.STATE_IDLE);
        assertEquals(View.VISIBLE, rowText(recent.recyclerView, indexOf(recent, other.id), R.id.tv_unread).getVisibility());

        activity.toolbarRightTv.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, new ChatBeanDb().queryUnreadNum(other.id));
        assertEquals(View.GONE, rowText(recent.recyclerView, indexOf(recent, other.id), R.id.tv_unread).getVisibility());
    }

    @Test
    public void theCallDialogShowsTheCallerAndItsHangUpDeclines() throws Exception {
        Peer peer = new Peer(other.id);
        peer.send(ServiceOuterClass.Service.call, user.id, Call.CallReq.getDefaultInstance());
        long callId = Call.CallRsp.parseFrom(peer.next(Call.CallRsp.getDescriptor().getFullName()).getPbData()).getCallId();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle arguments = new Bundle();
        arguments.putLong("callId", callId);
        arguments.putLong("callerId", other.id);
        VoiceCallDialog dialog = new VoiceCallDialog();
        dialog.setArguments(arguments);
        dialog.show(activity.getSupportFragmentManager());
        await(() -> dialog.nickTv != null && "Bob".contentEquals(dialog.nickTv.getText()));

        dialog.getDialog().findViewById(R.id.hangup_tv).performClick();
        Call.DeclineReq decline = Call.DeclineReq.parseFrom(peer.next(Call.DeclineReq.getDescriptor().getFullName()).getPbData());
        assertEquals(callId, decline.getCallId());
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void blockingAUserInMessageSettingsRefusesTheirMessages() throws Exception {
        Peer peer = new Peer(other.id);
        Intent intent = new Intent(BaseApplication.getInstance(), MsgSettingAct.class).putExtra(MsgSettingAct.EXTRA_TARGET_ID, other.id);
        MsgSettingAct activity = Robolectric.buildActivity(MsgSettingAct.class, intent).setup().get();
        MsgSettingFrag settings = (MsgSettingFrag) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // the switch's row says what it switches
        TextView label = (TextView) ((ViewGroup) settings.switchButton.getParent()).getChildAt(0);
        assertEquals(activity.getString(R.string.label_block_messages), label.getText().toString());
        ShadowLooper.idleMainLooper();
        assertEquals("", offScreen(label, settings.switchButton));
        settings.switchButton.performClick();
        await(() -> activity.getString(R.string.message_setting_shield_success).equals(ShadowToast.getTextOfLatestToast()));
        // The switch of a settings screen opened again shows the server's state for this user:
        // blocked. (The first screen's switch is set from the state asked for before the tap, which
        // its post may bring after the tap.)
        MsgSettingAct again = Robolectric.buildActivity(MsgSettingAct.class, intent).setup().get();
        await(((MsgSettingFrag) again.getSupportFragmentManager().findFragmentById(R.id.container)).switchButton::isChecked);

        peer.sendText(user.id, "let me in");
        Comm.PBMessage receipt = peer.next(Comm.MsgReceipt.getDescriptor().getFullName());
        assertEquals(ErrorCode.ErrCode.CALLER_IN_CALLEE_BLACK_LIST.getNumber(), receipt.getErrCode());
        ShadowLooper.idleMainLooper();
        assertTrue(new ChatBeanDb().queryPage(other.id, 0, 20).isEmpty());
    }

    @Test
    @Config(application = App.class)
    public void anIncomingCallShowsTheCallWindowWhoseHangUpDeclinesIt() throws Exception {
        // The window opens over the app's top activity.
        Robolectric.buildActivity(FragmentActivity.class).setup();
        Peer peer = new Peer(other.id);
        peer.send(ServiceOuterClass.Service.call, user.id, Call.CallReq.getDefaultInstance());
        long callId = Call.CallRsp.parseFrom(peer.next(Call.CallRsp.getDescriptor().getFullName()).getPbData()).getCallId();
        await(() -> shadowOf(BaseApplication.getInstance()).getLatestPopupWindow() instanceof VoiceCallWindow);
        VoiceCallWindow window = (VoiceCallWindow) shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        // The caller's card from the back end.
        await(() -> "Bob".contentEquals(window.nickTv.getText()));

        window.getContentView().findViewById(R.id.hangup_tv).performClick();
        Call.DeclineReq decline = Call.DeclineReq.parseFrom(peer.next(Call.DeclineReq.getDescriptor().getFullName()).getPbData());
        assertEquals(callId, decline.getCallId());
        assertFalse(window.isShowing());
        // The declined call is noted in the conversation with the caller.
        assertEquals("已拒绝", new ChatBeanDb().queryPage(other.id, 0, 20).get(0).getContent());
    }

    /** Opens the chat with the target as the app does, through PriMsgAct.launch, and waits for its fragment. */
    private static <T extends BaseActivity> T openChat(long targetId, Class<T> screen) throws Exception {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PriMsgAct.launch(from, targetId, null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frag_container) != null);
        return activity;
    }

    @Test
    public void aChatShowsTheConversationAndMessagesAsTheyArriveAndSendsNoBlankText() throws Exception {
        Peer peer = new Peer(other.id);
        peer.sendText(user.id, "hi Alice");
        await(() -> new ChatBeanDb().queryPage(other.id, 0, 20).size() == 1);
        PriMsgAct2 activity = openChat(other.id, PriMsgAct2.class);
        PriMsgFrag chat = (PriMsgFrag) activity.fragment;
        assertEquals("Bob", activity.mTvToolbarTitle.getText().toString());
        assertEquals("hi Alice", rowText(chat.recyclerView, 0, R.id.tv_msg).getText().toString());
        // The open chat has read the conversation.
        assertEquals(0, new ChatBeanDb().queryUnreadNum(other.id));

        peer.sendText(user.id, "how are you? \uD83D\uDE00");
        await(() -> chat.adapter.getData().size() == 2);
        assertEquals("how are you? \uD83D\uDE00", rowText(chat.recyclerView, 1, R.id.tv_msg).getText().toString());
        // the peer's messages, delivered, show no fail mark
        assertTrue(rowText(chat.recyclerView, 0, R.id.iv_fail).getVisibility() != View.VISIBLE
                && rowText(chat.recyclerView, 1, R.id.iv_fail).getVisibility() != View.VISIBLE);
        // The peer is told the message was received, then read (state 3).
        Comm.PBMessage receipt;
        do {
            receipt = peer.next(Comm.MsgReceipt.getDescriptor().getFullName());
        } while (Comm.MsgReceipt.parseFrom(receipt.getPbData()).getStateValue() != 3);
        assertEquals(peer.sn, receipt.getPbCommData().getMsgSn());

        chat.inputEdit.setText("   ");
        activity.findViewById(R.id.tv_send).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, chat.adapter.getData().size());
        assertEquals(2, new ChatBeanDb().queryPage(other.id, 0, 20).size());
    }

    /** The messages stored for the conversation with the target, newest first. */
    private static List<ImChatBean> stored(long targetId) {
        return new ChatBeanDb().queryPage(targetId, 0, 20);
    }

    @Test
    public void aTextWithAnEmojiGoesToThePeerAndIsStoredAsSent() throws Exception {
        Peer peer = new Peer(other.id);
        PriMsgAct2 activity = openChat(other.id, PriMsgAct2.class);
        PriMsgFrag chat = (PriMsgFrag) activity.fragment;
        chat.inputEdit.setText("hello Bob \uD83D\uDE00");
        activity.findViewById(R.id.tv_send).performClick();
        // The server's receipt marks the stored message as sent once the peer has it.
        await(() -> stored(other.id).size() == 1 && stored(other.id).get(0).getState() == ImServer.RECEIPT_ACCEPTED);
        assertEquals("hello Bob \uD83D\uDE00", Gate.ChatText.parseFrom(peer.next(Gate.ChatText.getDescriptor().getFullName()).getPbData()).getText());
        assertEquals("hello Bob \uD83D\uDE00", rowText(chat.recyclerView, 0, R.id.tv_msg).getText().toString());
        // the message delivered shows neither a fail mark nor the sending progress
        ShadowLooper.idleMainLooper();
        assertTrue(rowText(chat.recyclerView, 0, R.id.iv_fail).getVisibility() != View.VISIBLE
                && rowText(chat.recyclerView, 0, R.id.pb_progress).getVisibility() != View.VISIBLE);
        assertEquals("", chat.inputEdit.getText().toString());
    }

    @Test
    public void aPictureIsUploadedAndItsAddressSentToThePeer() throws Exception {
        Peer peer = new Peer(other.id);
        PriMsgAct2 activity = openChat(other.id, PriMsgAct2.class);
        File picture = new File(BaseApplication.getInstance().getCacheDir(), "sunset.png");
        byte[] content = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(picture.toPath(), content);
        // Screens started so far are not the picker.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            continue;
        }
        ShadowLooper.idleMainLooper();
        assertEquals("", offScreen(activity.findViewById(R.id.iv_pic)));
        activity.findViewById(R.id.iv_pic).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(picker.toString(), Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        await(() -> stored(other.id).size() == 1 && stored(other.id).get(0).getState() == ImServer.RECEIPT_ACCEPTED);
        Gate.ChatText sent = Gate.ChatText.parseFrom(peer.next(Gate.ChatText.getDescriptor().getFullName()).getPbData());
        assertEquals(1, sent.getChatTypeValue());
        assertEquals(sent.getData(), stored(other.id).get(0).getAttach());
        // The address is the IM OSS's copy of the picture.
        try (InputStream download = new URL(sent.getData()).openStream()) {
            assertArrayEquals(content, download.readAllBytes());
        }
    }

    @Test
    public void aPaidChatsTipLeadsToAGiftChargedToTheSenderThatUnlocksTheChat() throws Exception {
        server.messageCenter.chatPrices.put(other.id, 100L);
        server.messageCenter.addLetterGift("Rose", 100, server.putFile("gifts/rose.png", new byte[] {(byte) 0x89, 'P', 'N', 'G'}));
        user.chargeCoinBalance = 150;
        Peer peer = new Peer(other.id);
        PriMsgAct2 activity = openChat(other.id, PriMsgAct2.class);
        PriMsgFrag chat = (PriMsgFrag) activity.fragment;
        chat.inputEdit.setText("hello Bob");
        activity.findViewById(R.id.tv_send).performClick();
        await(() -> chat.getChildFragmentManager().findFragmentByTag(ChatTipDialog.class.getSimpleName()) != null);
        ChatTipDialog tip = (ChatTipDialog) chat.getChildFragmentManager().findFragmentByTag(ChatTipDialog.class.getSimpleName());
        // The server's price for writing to this user.
        await(() -> tip.titleTv.getText().toString().contains("100"));
        assertTrue(stored(other.id).isEmpty());

        tip.getDialog().findViewById(R.id.go).performClick();
        await(() -> chat.getChildFragmentManager().findFragmentByTag(SendGiftDialog.class.getSimpleName()) != null);
        SendGiftDialog gifts = (SendGiftDialog) chat.getChildFragmentManager().findFragmentByTag(SendGiftDialog.class.getSimpleName());
        await(() -> gifts.adapter != null);
        gifts.getDialog().findViewById(R.id.iv_action).performClick();
        await(() -> stored(other.id).size() == 1 && stored(other.id).get(0).getState() == ImServer.RECEIPT_ACCEPTED);
        Gate.ChatText gift = Gate.ChatText.parseFrom(peer.next(Gate.ChatText.getDescriptor().getFullName()).getPbData());
        assertEquals(4, gift.getChatTypeValue());
        assertEquals("Rose", gift.getExpMap().get("giftName"));
        // The gift is paid from the sender's coins to the peer's income, and reaches the chat's price.
        assertEquals(50, user.chargeCoinBalance);
        assertEquals(100, other.receiveCoinBalance);

        chat.inputEdit.setText("hello again");
        activity.findViewById(R.id.tv_send).performClick();
        await(() -> stored(other.id).size() == 2);
        Gate.ChatText text = Gate.ChatText.parseFrom(peer.next(Gate.ChatText.getDescriptor().getFullName()).getPbData());
        assertEquals("hello again", text.getText());
    }

    @Test
    public void systemNoticesForTheMemberAreListed() throws Exception {
        server.messageCenter.notices.add(new MessageCenterApiServiceRoutes.Notice("Maintenance", "Tonight at two", MessageCenterApiServiceRoutes.AUDIENCE_ALL));
        server.messageCenter.notices.add(new MessageCenterApiServiceRoutes.Notice("For anchors", "New rules", 2));
        SystemMessageActivity activity = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        SystemMessageFragment notices = (SystemMessageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.system_message_fragment);
        await(() -> !notices.adapter.getData().isEmpty());
        assertEquals(1, notices.adapter.getData().size());
        assertEquals("Maintenance", rowText(notices.recyclerView, 0, R.id.message_item_text_title).getText().toString());
        assertEquals("Tonight at two", rowText(notices.recyclerView, 0, R.id.message_item_text_body).getText().toString());
    }

    @Test
    public void dynamicNoticesFromTheServersAccountAreListed() throws Exception {
        long account = Long.parseLong(AppConstants.DYNAMIC_MSG_ID);
        imServer.putUser(account, "Moments", "");
        // The back end writes its notices over IM from its dynamic message account.
        Peer backEnd = new Peer(account);
        backEnd.sendText(user.id, "{\"title\":\"Bob liked your moment\",\"content\":\"Sunset\",\"dynamicId\":7}");
        await(() -> new ChatBeanDb().queryPage(account, 0, 20).size() == 1);
        PriMsgAct activity = openChat(account, PriMsgAct.class);
        DynamicMsgFrag notices = (DynamicMsgFrag) activity.fragment;
        assertEquals("Bob liked your moment", rowText(notices.recyclerView, 0, R.id.message_item_dynamic_text_title).getText().toString());
        assertEquals("Sunset", rowText(notices.recyclerView, 0, R.id.message_item_dynamic_text_body).getText().toString());

        backEnd.sendText(user.id, "{\"title\":\"Bob commented on your moment\",\"content\":\"Lovely\",\"dynamicId\":7}");
        await(() -> notices.adapter.getData().size() == 2);
        assertEquals("Bob commented on your moment", rowText(notices.recyclerView, 1, R.id.message_item_dynamic_text_title).getText().toString());
    }

    private static int indexOf(RecentContactsFragment recent, long targetId) {
        for (int i = 0; i < recent.getChatList().size(); i++) {
            if (recent.getChatList().get(i).getTargetId() == targetId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The other user on the stand-in's frames: int length, int cmdId, int taskId, PBMessage.
     */
    private class Peer {
        private final long id;
        private final DataOutputStream output;
        private final DataInputStream input;
        private int taskId;
        private long sn;
        /** Each message a second later than the one before, as the conversation list orders by time. */
        private long time = System.currentTimeMillis() / 1000 - 60;

        Peer(long id) throws Exception {
            this.id = id;
            this.sn = id << 32;
            Socket socket = new Socket("127.0.0.1", Integer.getInteger("mars.longlink.port"));
            socket.setSoTimeout(10000);
            output = new DataOutputStream(socket.getOutputStream());
            input = new DataInputStream(socket.getInputStream());
            send(Comm.PBMessage.newBuilder()
                    .setPbCommData(Comm.PBCommData.newBuilder().setSrcId(id))
                    .setPbName(Gate.LoginReq.getDescriptor().getFullName())
                    .setPbData(Gate.LoginReq.newBuilder().setToken(imServer.issueCheckToken(id))
                            .setTokenType(Gate.LOGIN_TOCKEN_TYPE.LOGIN_TOCKEN_TYPE_JAVA).build().toByteString()).build());
            next(Gate.LoginRsp.getDescriptor().getFullName());
        }

        void sendText(long to, String text) throws Exception {
            send(Comm.PBMessage.newBuilder()
                    .setPbCommData(Comm.PBCommData.newBuilder().setSrcId(id).setAimId(to).setMsgSn(++sn)
                            .setTime(++time).setNeedReadReceipt(true))
                    .setPbName(Gate.ChatText.getDescriptor().getFullName())
                    .setPbData(Gate.ChatText.newBuilder().setAimUserId(to).setText(text).build().toByteString()).build());
        }

        /** A request of the service to aimId (a user or a room). */
        void send(ServiceOuterClass.Service service, long aimId, com.google.protobuf.Message payload) throws Exception {
            send(Comm.PBMessage.newBuilder().setService(service.name()).setHashKey(String.valueOf(aimId))
                    .setPbCommData(Comm.PBCommData.newBuilder().setSrcId(id).setAimId(aimId).setServiceType(service).setMsgSn(++sn))
                    .setPbName(payload.getDescriptorForType().getFullName()).setPbData(payload.toByteString()).build());
        }

        void send(Comm.PBMessage message) throws Exception {
            sendFrame(output, ++taskId, message);
        }

        Comm.PBMessage next(String pbName) throws Exception {
            while (true) {
                int length = input.readInt();
                input.readInt();
                int replyTo = input.readInt();
                byte[] body = new byte[length];
                input.readFully(body);
                Comm.PBMessage message = Comm.PBMessage.parseFrom(body);
                if (replyTo == 0 && message.getPbName().equals(pbName)) {
                    return message;
                }
            }
        }
    }
}
