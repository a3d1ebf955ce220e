/*
 * Builds the bottom action bar of a party voice room. Its buttons open chat input, emoji, private
 * messages, seat actions, the gift panel, the game list, PK setup and treasure boxes. The view is
 * also the callback target for several presenters that report barrage, flower, lucky-game, summon
 * and PK-box results. setRoomCallback must run before any button or presenter callback, because
 * nearly every path reaches the room through roomCallback; release undoes what it registered. Gift
 * sends from the panel go through senderListener into startRepeatSend, which runs a 30-second
 * combo countdown, then to the room's send presenter and to handleGiftReceived for local
 * animations.
 */
package com.yz.live.calrovex.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.dalmelia.msg.chatroom.CRActionMessageTask;
import com.dalmelia.msg.receiver.MsgReceiver;
import com.dalmelia.storage.ChatBeanDb;
import com.dalmelia.ui.msgdialog.MsgDialogFrag;
import com.dalmelia.ui.primsg.ReadEvent;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basiclib.utils.MyKeyboardUtils;
import com.yz.live.basiclib.widget.textutillib.RichEditText;
import com.yz.live.basiclib.widget.textutillib.model.UserModel;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.RxCustomLifecycle;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.BackpackBean;
import com.yz.live.basicres.entity.ComplaintRequestBean;
import com.yz.live.basicres.entity.GiftExtraBean;
import com.yz.live.basicres.entity.MyMultiAnchorGiftBean;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.entity.PKPropUseBean;
import com.yz.live.basicres.entity.SendDiyGiftRequestBean;
import com.yz.live.basicres.entity.SendGiftBean;
import com.yz.live.basicres.entity.SystemMessageClearEvent;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.entity.db.ImChatBean;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.event.GiftDialogItemSelectEvent;
import com.yz.live.basicres.event.ShowTaskEvent;
import com.yz.live.basicres.event.UsePKBoxEvent;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.DataObserver;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.presenter.ComplaintPresenterImpl;
import com.yz.live.basicres.utils.GiftUtils;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.TaskManager;
import com.yz.live.basicres.utils.YzNimUtils;
import com.yz.live.basicres.utils.sensitivewdfilter.WordFilter;
import com.yz.live.basicres.widget.GiftNoticePopupWindow;
import com.yz.live.basicres.widget.ReceiveAwardDialogFragment;
import com.yz.live.basicres.widget.SVGADialogFragment;
import com.yz.live.basicres.widget.diy.GiftDiyView;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.audio.listener.RoomCallback;
import com.yz.live.calrovex.audio.evbero.EvbeRoUserInfo;
import com.yz.live.calrovex.audio.evbero.game.findword.FindWordResultDialog;
import com.yz.live.calrovex.audio.evbero.game.findword.FindWordRoleAudienceDialog;
import com.yz.live.calrovex.audio.evbero.game.findword.FindWordRoleDialog;
import com.yz.live.calrovex.audio.evbero.game.findword.FindWordSettingDialog;
import com.yz.live.calrovex.audio.evbero.im.EvbeRoManager;
import com.yz.live.calrovex.audio.evbero.ui.dialog.ActionDialog;
import com.yz.live.calrovex.audio.evbero.ui.dialog.ContributionDialog;
import com.yz.live.calrovex.audio.evbero.ui.dialog.EmojiDialog;
import com.yz.live.calrovex.audio.voiceroom.ui.dialog.PkFinishDialog;
import com.yz.live.calrovex.audio.voiceroom.ui.dialog.PkSetDialog;
import com.yz.live.calrovex.bean.AddFlowerResponseBean;
import com.yz.live.calrovex.bean.CheckLuckyGiftShowResponseBean;
import com.yz.live.calrovex.bean.ExpCardBean;
import com.yz.live.calrovex.bean.FishBean;
import com.yz.live.calrovex.bean.GiftCarStateBean;
import com.yz.live.calrovex.bean.SendAllBarrageRequestBean;
import com.yz.live.calrovex.bean.SendAllBarrageResponseBean;
import com.yz.live.calrovex.bean.SendBarrageRequestBean;
import com.yz.live.calrovex.bean.SendBarrageResponseBean;
import com.yz.live.calrovex.bean.TreasureResponse;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.event.BackpackGiftCountChangeEvent;
import com.yz.live.calrovex.event.DisableVerticalScrollEvent;
import com.yz.live.calrovex.event.EnableVerticalScrollEvent;
import com.yz.live.calrovex.event.OpenGiftDialogEvent;
import com.yz.live.calrovex.event.RepeatSendEndEvent;
import com.yz.live.calrovex.event.ShowLuckyDialogEvent;
import com.yz.live.calrovex.event.UseBarragePropEvent;
import com.yz.live.calrovex.presenter.AddFlowerAndGoldCardPresenterImpl;
import com.yz.live.calrovex.presenter.LuckyGiftPresenterImpl;
import com.yz.live.calrovex.presenter.PkEventualPresenterImpl;
import com.yz.live.calrovex.presenter.SendAllBarragePresenterImpl;
import com.yz.live.calrovex.presenter.SendBarragePresenterImpl;
import com.yz.live.calrovex.presenter.SummonPresenterImpl;
import com.yz.live.calrovex.ui.fragment.CollectionDialogFragment;
import com.yz.live.calrovex.ui.fragment.GameListFrag;
import com.yz.live.calrovex.ui.fragment.GiftDialogFragment;
import com.yz.live.calrovex.ui.fragment.LuckyGiftDialogFragment;
import com.yz.live.calrovex.ui.fragment.ToneGuessFrag;
import com.yz.live.calrovex.ui.fragment.TreasureDialog;
import com.yz.live.calrovex.ui.fragment.TreasureOpenDialog;
import com.yz.live.calrovex.utils.DiyGiftHelper;
import com.yz.live.calrovex.utils.gift.GiftSortUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import valnorex.Game;
import valnorex.LiveRoom;

public class EvbeRoActionView extends LinearLayout implements
        CommonContract.ComplaintView,
        LiveApiContract.LuckyGiftView,
        LiveApiContract.SendAllBarrageView,
        LiveApiContract.AddFlowerView,
        LiveApiContract.SendBarrageView, RxCustomLifecycle<FragmentEvent>, LiveApiContract.PkEventualView,
        LiveApiContract.SummonView {
    /**
     * Number of luxury-car sends, each within 3 s of the last, at which handleSpecialGift plays
     * the fleet effect instead of the single car; it is also the gift count given to that fleet
     * effect.
     */
    public static final int MAX_COMBO_COUNT = 9;
    public static final int GAME_STATE_READY = 1;
    /**
     * What-codes for repeatHandler. Codes 1 and 3 drive gift-market repeat sends, 4 and 5 drive
     * backpack repeat sends, and 2 hides the combo view. They must stay distinct because the
     * handler switches on them.
     */
    public static final int MSG_GIFT_MARKET_SEND = 1;
    public static final int MSG_RESET_REPEAT_VIEW = 2;
    public static final int MSG_TICK_START = 3;
    public static final int MSG_REPEAT_SEND = 4;
    public static final int MSG_REPEAT_LOOP = 5;
    /**
     * Length of the combo countdown in milliseconds. Each send restarts it, and when it runs out
     * without being cancelled endRepeatSend closes the combo.
     */
    public static final int REPEAT_DURATION_MS = 30000;

    @BindView(R2.id.iv_chat)
    public ImageView chatImg;
    @BindView(R2.id.iv_emoji)
    public ImageView emjoiImg;
    @BindView(R2.id.iv_msg)
    public ImageView msgImg;
    @BindView(R2.id.iv_action)
    public ImageView actionImg;
    @BindView(R2.id.iv_gift)
    public ImageView giftImg;
    @BindView(R2.id.iv_game)
    public ImageView gameImg;
    @BindView(R2.id.iv_pk)
    public ImageView pkImg;
    /**
     * ButterKnife binding created in the constructor; unbindViews releases it, after which the
     * bound view fields must not be used.
     */
    public Unbinder unbinder = null;
    public EmojiDialog emojiDialog;
    @BindView(R2.id.tv_red_point)
    public TextView redPoint;
    public CollectionDialogFragment collectionDialog;
    public GiftDialogFragment giftDialog;
    /**
     * Main-looper handler used for the 30 ms keyboard show and hide delays and for moving
     * web-bridge callbacks onto the UI thread; release clears all of its pending messages.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public GiftNoticePopupWindow flowerPopup;
    public SendAllBarragePresenterImpl sendAllBarragePresenter;
    public SendBarragePresenterImpl sendBarragePresenter;
    public ComplaintPresenterImpl complaintPresenter;
    public LuckyGiftPresenterImpl luckyGiftPresenter;
    public AddFlowerAndGoldCardPresenterImpl addFlowerPresenter;
    public SummonPresenterImpl summonPresenter;
    public PkEventualPresenterImpl pkEventualPresenter;
    public ActionListener actionListener;
    public InputDialog inputDialog;
    public FindWordSettingDialog findWordSettingDialog;
    /**
     * The barrage switch, the all-room switch and the unsent draft are kept across input dialogs,
     * so each newly built InputDialog starts in the state the previous one was left in.
     */
    public boolean allRoomBarrage;
    public boolean roomSwitch;
    public String draftText;
    /**
     * Copied from roomCallback in setRoomCallback and 0 until then; initToneGuess and
     * showCollectionDialog do nothing while it is 0.
     */
    public long roomId;
    public String partyTag;
    public ToneGuessFrag toneGuessFrag;
    /**
     * Last nonzero soft-keyboard height reported by the listener registered in setRoomCallback. It
     * is handed to the input dialog when a zero height signals that the keyboard closed.
     */
    public int keyboardHeight;
    /**
     * Handle on the 5-minute flower poll, kept so that onAddFlowerFailed can stop it.
     */
    public Disposable flowerDisposable;
    public PaymentRemindDialog paymentRemindDialog;
    public CircularProgressDrawable progressDrawable;
    /**
     * Animates progressDrawable from 100 down to 0 over REPEAT_DURATION_MS. A running animator is
     * what checkRepeat reports to the gift panel as an active combo.
     */
    public ObjectAnimator repeatAnimator;
    /**
     * Set by interruptRepeatSend so that the animator's cancel callback ends the combo, instead of
     * treating the cancel as a restart.
     */
    public boolean repeatInterrupted;
    /**
     * True while the current combo came from the gift market and false for backpack sends.
     * startRepeatSend checks coin balance in the first case and remaining stock in the second.
     */
    public boolean fromGiftMarket;
    /**
     * Gift of the running combo, or null when no combo is active. The repeat-send handler cases
     * return early when it is null.
     */
    public SendGiftBean repeatGift;
    /**
     * Running total of gifts in the combo. It grows by the per-send count and is zeroed by
     * endRepeatSend or MSG_RESET_REPEAT_VIEW.
     */
    public int repeatCount;
    /**
     * Digit count of repeatCount before the latest send. It is compared with the new digit count
     * to decide whether the combo number image must be resized.
     */
    public int lastRepeatLength;
    public GameListFrag gameListFrag;
    public ExpCardBean expCardBean;

    @BindView(R2.id.treasure_img)
    public ImageView treasureImg;

    /**
     * A value of zero or less hides the treasure button and makes its click do nothing. A value of
     * 80 selects the gold image and animation; any other positive value selects the silver ones.
     */
    public int treasureType = 0;
    public MyKeyboardUtils.OnSoftInputChangedListener softInputListener;

    public List<CheckLuckyGiftShowResponseBean.GameBean> gameList;

    /**
     * Accumulated experience shown in the gift panel. It is seeded from the enter-room response in
     * refreshActionButtons and raised by paid barrages and by game coin reports from the
     * collection page.
     */
    public long experience;
    /**
     * Luxury-car streaks per sender and receiver pair, keyed by the sender id text directly
     * followed by the receiver id text. The map is created on first use and cleared by release.
     */
    public Map<String, GiftCarStateBean> giftCarStates;

    /**
     * Callbacks from the gift panel. Both send paths restart the combo, stamp a fresh sequence
     * number from GiftSortUtils, pass the gift to the room's send presenter and then run
     * handleGiftReceived for the local copy.
     */
    public GiftDialogFragment.GiftDialogSenderClickListener senderListener = new GiftDialogFragment.GiftDialogSenderClickListener() {
        // The fly-to-seat animation starts from the centre of the pressed view, and only when
        // there are receivers. The backpack count drop posted on the event bus is the per-receiver
        // number times the receiver count, so 5 gifts to 3 people posts 15. The gift id must be
        // numeric text because Integer.parseInt reads it. fromGiftMarket is cleared first because
        // startRepeatSend reads it.
        @Override
        public void clickBackpackSend(SendGiftBean sendGiftBean, View sendView) {
            fromGiftMarket = false;
            int[] location = new int[2];
            sendView.getLocationOnScreen(location);
            if (sendGiftBean.getSendToUsers() != null && sendGiftBean.getSendToUsers().size() > 0) {
                PointF startPoint = new PointF(location[0] + sendView.getWidth() / 2, location[1] + sendView.getHeight() / 2);
                roomCallback.getCurrentSendToViewsPointAndAnim(sendGiftBean, startPoint, FormatUtils.parseIntOrZero(sendGiftBean.getGiftNumber()));
            }
            if (sendGiftBean.getSendToUsers() != null && sendGiftBean.getSendToUsers().size() > 0)
                EventBus.getDefault().post(new BackpackGiftCountChangeEvent(Integer.parseInt(sendGiftBean.getGiftId()), FormatUtils.parseIntOrZero(sendGiftBean.getGiftNumber()) * sendGiftBean.getSendToUsers().size()));
            else
                EventBus.getDefault().post(new BackpackGiftCountChangeEvent(Integer.parseInt(sendGiftBean.getGiftId()), FormatUtils.parseIntOrZero(sendGiftBean.getGiftNumber())));
            startRepeatSend(sendGiftBean);
            sendGiftBean.setSn(GiftSortUtils.nextSn());
            roomCallback.getSendGiftPresenter().addGift(sendGiftBean, false);
            handleGiftReceived(sendGiftBean);
        }

        // fromGiftMarket is set before startRepeatSend so the combo checks coin balance rather
        // than stock. Unlike the backpack path, this one posts no count change and passes true,
        // not false, as the presenter's second argument.
        @Override
        public void clickGiftMarketSend(SendGiftBean sendGiftBean, View sendView) {
            fromGiftMarket = true;
            startRepeatSend(sendGiftBean);
            sendGiftBean.setSn(GiftSortUtils.nextSn());
            int[] location = new int[2];
            sendView.getLocationOnScreen(location);
            if (sendGiftBean.getSendToUsers() != null && sendGiftBean.getSendToUsers().size() > 0) {
                PointF startPoint = new PointF(location[0] + sendView.getWidth() / 2, location[1] + sendView.getHeight() / 2);
                roomCallback.getCurrentSendToViewsPointAndAnim(sendGiftBean, startPoint, FormatUtils.parseIntOrZero(sendGiftBean.getGiftNumber()));
            }
            roomCallback.getSendGiftPresenter().addGift(sendGiftBean, true);
            handleGiftReceived(sendGiftBean);
        }

        @Override
        public void onBalanceNotEnough() {
            showPaymentRemindDialog();
        }

        // Both profile taps close the gift panel first. The ID card tap goes to the room's
        // listener, and the contribution tap opens the contribution dialog for that user.
        @Override
        public void onIdCardClick(EvbeRoUserInfo userInfo) {
            dismissGiftDialog();
            actionListener.onIdCardClick(userInfo);
        }

        @Override
        public void onContributionClick(EvbeRoUserInfo userInfo) {
            dismissGiftDialog();
            ContributionDialog.newInstance(userInfo.getUid(), userInfo.getName())
                    .showDialog(getFragmentManager());
        }

        @Override
        public void onRechargeClick() {
            navigateToMyCoins();
        }

        // Reports an active combo for as long as the countdown animator is running.
        @Override
        public boolean checkRepeat() {
            return repeatAnimator != null && repeatAnimator.isRunning();
        }

        // Receiver changes are forwarded only once the DIY helper exists; the two DIY selection
        // callbacks below create it on demand.
        @Override
        public void onReceiveIdsChange(List<Long> idList, String userIdString) {
            if (diyGiftHelper != null) {
                diyGiftHelper.updateReceiver(idList, userIdString);
            }
        }

        @Override
        public void onDiyGiftMarketChecked(GiftBean giftBean, List<GiftBean> diyList, List<Long> receiverIds, String receiverUserIdString) {
            obtainDiyGiftHelper().selectGift(giftBean, diyList, receiverIds, receiverUserIdString);
        }

        @Override
        public void onDiyGiftBackpackChecked(BackpackBean backpackBean, List<BackpackBean> diyList, List<Long> receiverIds, String receiverUserIdString) {
            obtainDiyGiftHelper().selectBackpackGift(backpackBean, diyList, receiverIds, receiverUserIdString);
        }

        // Gates special gifts by rank. The swing needs noble id 2 or higher and the sports car
        // needs 5 or higher, each with a toast on refusal. The level-40 and level-70 gifts refuse
        // silently only when the level is below the bar and the noble id is 3 or less, so level 35
        // with noble id 4 passes. The diamond guardian gift needs guard type 3, and the three fan
        // gifts need fan card status 1. Any other gift returns true.
        @Override
        public boolean checkPrivilige(String id) {
            switch (GiftUtils.SuperGift.findByIdValue(id)) {
                case ROMANTIC_SWING:
                    if (NobleUtil.getCurrentNobleId() >= 2) return true;
                    ToastUtils.showShort("伯爵及以上贵族才能赠送哦~");
                    return false;
                case LAMBORGHINI:
                    if (NobleUtil.getCurrentNobleId() >= 5) return true;
                    ToastUtils.showShort("亲王及以上贵族才能赠送哦~");
                    return false;
                case PRIVILEGE_40:
                    if (YzUserManager.getUserLevel() < 40 && NobleUtil.getCurrentNobleId() <= 3) {
                        return false;
                    }
                    return true;
                case PRIVILEGE_70:
                    if (YzUserManager.getUserLevel() < 70 && NobleUtil.getCurrentNobleId() <= 3) {
                        return false;
                    }
                    return true;
                case DIAMOND_GUARDIAN:
                    boolean bool = getUserProp() == null || getUserProp().getGuardType() != 3;
                    if (bool) {
                        //没有开通守护
                        ToastUtils.showShort(R.string.not_joined_diamond_guardian);
                    }
                    return !bool;
                case HUG_HUG:
                case HEART_BEAT:
                case INTERSTELLAR:
                    return getUserProp() != null && getUserProp().getFansCardStatus() == 1;
            }
            return true;
        }

        // A new red-packet dialog is created only when none is showing, and nothing happens
        // without an activity. The dialog is kept in the field below, so a second tap while it is
        // open is ignored.
        @Override
        public void onSendRedPacket() {
            if (redPacketDialog == null || !redPacketDialog.isShowing()) {
                if (roomCallback.getActivity()==null)return;
                redPacketDialog = new SendRedPacketDialog(roomCallback.getActivity(),
                        String.valueOf(EvbeRoActionView.this.roomId));
                redPacketDialog.show();
            }
        }

        private SendRedPacketDialog redPacketDialog;

        @Override
        public void hideFrag() {
            dismissGiftDialog();
        }

        @Override
        public boolean checkInPK() {
            return false;
        }
    };
    /**
     * Created lazily by obtainDiyGiftHelper. Code that checks it for null (receiver updates, back
     * handling, release) does nothing until a DIY gift has been selected or a DIY message shown.
     */
    public DiyGiftHelper diyGiftHelper;
    /**
     * Per-receiver gift effects waiting to play. queueMultiUserGifts inserts them at the front
     * with push, and startGiftQueue takes them from the back, so they come out in the order they
     * were pushed.
     */
    public LinkedList<GiftBean> pendingGifts = new LinkedList<>();
    /**
     * Subscription of the drain ticker. While it is non-null and not disposed, startGiftQueue does
     * not start a second ticker.
     */
    public Disposable giftQueueDisposable;
    public Disposable subscription;
    public RoomCallback roomCallback;

    /**
     * Main-looper handler behind automatic repeat sends. The TICK_START and REPEAT_LOOP cases each
     * post one send message and then repost themselves every 200 ms, so a started loop runs until
     * the handler's messages are removed. startRepeatSend removes them when stock or balance runs
     * short. Each send case returns early once repeatGift is null, which endRepeatSend causes.
     */
    public Handler repeatHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RESET_REPEAT_VIEW:
                    //重置连送view
                    repeatCount = 0;
                    roomCallback.getClRepeat().setVisibility(GONE);
                    break;
                case MSG_GIFT_MARKET_SEND:
                    if (repeatGift == null) {
                        return;
                    }
                    //礼物市场连送
                    senderListener.clickGiftMarketSend(repeatGift,
                            roomCallback.getVRepeatProgress());
                    break;
                case MSG_TICK_START:
                    repeatHandler.sendEmptyMessage(MSG_GIFT_MARKET_SEND);
                    repeatHandler.sendEmptyMessageDelayed(MSG_TICK_START, 200);
                    break;
                case MSG_REPEAT_SEND:
                    if (repeatGift == null) {
                        return;
                    }
                    //背包赠送
                    repeatGift.setRemain(repeatGift.getRemain() - FormatUtils.parseIntOrZero(repeatGift.getGiftNumber()));
                    senderListener.clickBackpackSend(repeatGift, roomCallback.getVRepeatProgress());
                    break;
                case MSG_REPEAT_LOOP:
                    repeatHandler.sendEmptyMessage(MSG_REPEAT_SEND);
                    repeatHandler.sendEmptyMessageDelayed(MSG_REPEAT_LOOP, 200);
                    break;
                default:
                    break;
            }
        }
    };
    public MsgDialogFrag msgDialog;
    /**
     * Registered with MsgReceiver in setRoomCallback and removed in release. Each incoming chat
     * message refreshes the unread badge, while message state changes are ignored.
     */
    public MsgReceiver.OnReceiveCallback msgReceiveCallback = new MsgReceiver.OnReceiveCallback() {
        @Override
        public void onReceiveMsgState(ImChatBean imChatBean) {

        }

        @Override
        public void onReceiveMsg(ImChatBean imChatBean) {
            refreshRedPoint();
        }
    };

    public long getCurrentExperience() {
        return experience;
    }

    public ExpCardBean getExpCardBean() {
        return expCardBean;
    }

    /**
     * Stores the card and pushes it to the gift panel only while the panel is attached; a panel
     * created later gets the card from createGiftDialog.
     */
    public void setExpCardBean(ExpCardBean expCardBean) {
        this.expCardBean = expCardBean;
        if (isGiftDialogShowing()) {
            giftDialog.setExpCard(expCardBean);
        }
    }

    /**
     * Adds to the running total and pushes the new value to the gift panel only while it is
     * attached; a later panel is seeded in createGiftDialog.
     */
    public void addExperience(long exp) {
        experience += exp;
        if (isGiftDialogShowing()) {
            giftDialog.setAccumulatedExp(experience);
        }
    }

    public EvbeRoActionView(Context context) {
        this(context, null);
    }

    public EvbeRoActionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the bar into this LinearLayout, binds the views and creates the presenters. The
     * initToneGuess call here returns early because roomId is still 0; the tone-guess page is
     * built later, once setRoomCallback has set the room.
     */
    public EvbeRoActionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_party_room_action, this, true);
        unbinder = ButterKnife.bind(this);
        initPresenters();
        initToneGuess();
    }

    /**
     * Wires the view to a room. It registers for event bus events once and tracks the
     * soft-keyboard height: a nonzero height is stored, and a zero height means the keyboard
     * closed, so the input dialog is shut. It asks which games to show and starts a flower request
     * every 300 s, the first after 300 s, bound through LifeCycleTransformer to this view's
     * lifecycle and stoppable by onAddFlowerFailed.
     */
    public void setRoomCallback(RoomCallback roomCallback) {
        this.roomCallback = roomCallback;
        refreshRedPoint();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        roomId = roomCallback.getRoomId();
        Activity activity = findActivity(getContext());
        if (activity != null) {
            softInputListener = new MyKeyboardUtils.OnSoftInputChangedListener() {
                @Override
                public void onSoftInputChanged(int height) {
                    if (height > 0) {
                        setKeyboardHeight(height);
                    } else {
                        updateInputKeyboard();
                    }
                }
            };
            MyKeyboardUtils.addOnSoftInputChangedListener(activity, softInputListener);
        }
        // The reply arrives in onGameShow, which decides whether the game button appears and which
        // games the list offers.
        luckyGiftPresenter.checkLuckyGiftShow(String.valueOf(roomId), 3);
        // 每5分钟请求一次送花
        Observable.interval(300L, 300L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LifeCycleTransformer(this, true))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        flowerDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        addFlowerPresenter.addFlower("" + roomId, "" + YzUserManager.getUid(), 0);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        MsgReceiver.addReceiveCallback(msgReceiveCallback);
    }

    /**
     * Centre of the gift button on screen: a left edge of 100 with width 40 gives x = 120. Returns
     * null before binding, or before layout while the width is still 0.
     */
    public PointF getGiftImageLocation() {
        if (giftImg == null) return null;
        if (giftImg.getWidth() == 0) return null;
        int[] location = new int[2];
        giftImg.getLocationOnScreen(location);
        PointF pointF = new PointF(location[0] + giftImg.getWidth() / 2, location[1] + giftImg.getHeight() / 2);
        return pointF;
    }

    /**
     * These two methods let transformers built with this view use the room's lifecycle subject,
     * with DESTROY_VIEW as this view's event.
     */
    @Override
    public BehaviorSubject<FragmentEvent> getLifecycleSubject() {
        return roomCallback.getLifecycleSubject();
    }

    @Override
    public FragmentEvent getEvent() {
        return FragmentEvent.DESTROY_VIEW;
    }

    /**
     * Implemented by the room screen. This view hands it chat and barrage text to display:
     * sendMessage receives text that passed the filters, and addMessage receives text that failed
     * them. It also receives ID card taps, a special-word hook, and PK start and end.
     */
    public interface ActionListener {
        void sendMessage(UserModel firstAtUserModel, String string);

        void addMessage(UserModel firstAtUserModel, String string);

        void addBarrage(String content, boolean allRoomBarrage);

        LiveRoom.MAnchorLocChangeNotify getSeatInfo();

        void onIdCardClick(EvbeRoUserInfo info);

        void onSpecialWord(String string);

        void startPk(int cost, int duration);

        void endPk();
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    /**
     * Reuses a single message dialog and skips showing it while it is already added, so repeated
     * taps do not stack dialogs.
     */
    private void showMessageDialog() {
        if (msgDialog == null) {
            msgDialog = MsgDialogFrag.newEmptyInstance();
        }
        if (msgDialog.isAdded()) return;
        msgDialog.show(getFragmentManager(), "message_dialog");
    }

    public void unbindViews() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Single click handler for every bar button, dispatched on the view id.
     */
    @OnClick({R2.id.iv_chat, R2.id.iv_emoji, R2.id.iv_msg, R2.id.iv_action, R2.id.iv_gift, R2.id.iv_game, R2.id.iv_pk, R2.id.treasure_img})
    public void onViewClicked(View view) {
        int i = view.getId();//聊天
        if (i == R.id.iv_chat) {
            showChatInput();

        } else if (i == R.id.iv_emoji) {
            // The emoji dialog and its callback are created once. Each selection is sent as an
            // expression request through the room, and showing is skipped while the dialog is
            // attached.
            if (emojiDialog==null){
                emojiDialog = EmojiDialog.newInstance();
                emojiDialog.setCallBack(new EmojiDialog.CallBack() {
                    @Override
                    public void onSendImoji(int id, Map<String, String> param) {
                        roomCallback.getVoiceRoomReq().sendExpression(id,param);
                    }
                });
            }
                if (!emojiDialog.isAdded()){
                    emojiDialog.showDialog(getFragmentManager());
                }

        } else if (i == R.id.iv_msg) {
            showMessageDialog();

        } else if (i == R.id.iv_action) {
            LogUtils.d("    iv_action");

            // The current user's seat data and seat index set the action dialog's mode. audioState
            // is true only when the user holds a seat whose audio state is 0. The index is passed
            // as the role and is -1 off seat, as refreshActionButtons also assumes.
            LiveRoom.MAnchorData data = roomCallback.getEvbeRoManager().getSeatDataByUser(YzUserManager.getUid());
            int role = roomCallback.getEvbeRoManager().getSeatIndexOfUser(YzUserManager.getUid());

            boolean audioState = false;
            if (data!=null&&data.getAudioState()==0){
                audioState = true;
            }

            ActionDialog actionDialog = ActionDialog.newInstance(
                    audioState, roomId, partyTag,
                    role
            );
            actionDialog.setCallBack(new ActionDialog.CallBack() {
                @Override
                public void audioStateChange(int state) {
                    roomCallback.getVoiceRoomReq().audioStateChange(state);
                }

                @Override
                public void videoStateChange(int state) {

                }

                @Override
                public void onSummon() {
                    EvbeRoActionView.this.summonPresenter
                            .summon("" + EvbeRoActionView.this.roomId);

                }

                @Override
                public void onShowTaskCenter() {
                    EventBus.getDefault().post(new ShowTaskEvent());
                }
            });
            actionDialog.showDialog(getFragmentManager());

        } else if (i == R.id.iv_gift) {
            //礼物
            hideFlowerPopup();
            openGiftDialogDefault(0);
        } else if (i == R.id.iv_game) {
            //游戏列表
            gameListFrag = GameListFrag.newInstance(gameList);
            // A new game list is built on each tap, with the games kept by onGameShow and the type
            // from computeGameType. It is stored in gameListFrag so that refreshGameList and
            // onGameShow can update it while it is visible.
            gameListFrag.setGameType(computeGameType());
            gameListFrag.setClickCallback(new GameListFrag.OnClickCallback() {
                @Override
                public void onClickCar() {
                    initToneGuess();
                    if (findActivity(getContext()) != null)
                        toneGuessFrag.show();
                }

                @Override
                public void onClickFindWord() {
                    // Acts on the room's game status. Status 1 opens the setup dialog, but only
                    // with at least 3 occupied seats; with 2 or fewer it shows a toast. Status 2
                    // shows the roles dialog, status 3 shows the audience dialog with the current
                    // word, and statuses 4 and 5 only show a toast. The setup dialog starts the
                    // game through the room request with both words and the extra count.
                    switch (getGameState()) {
                        case 1:
                            if (roomCallback.getEvbeRoManager().getOccupiedSeatCount() <= 2) {
                                ToastUtils.showShort("麦上人数不足3人哦");
                                return;
                            }
                            findWordSettingDialog = FindWordSettingDialog.newInstance(new FindWordSettingDialog.OnActionClickListener() {
                                @Override
                                public int getPersonNum() {
                                    return roomCallback.getEvbeRoManager().getOccupiedSeatCount();
                                }

                                @Override
                                public void onStart(int extendsNum, String undercoverWard, String populaceWard) {
                                    roomCallback.getVoiceRoomReq().ucGameStart(populaceWard, undercoverWard, extendsNum);
                                }
                            });
                            findWordSettingDialog.show(getFragmentManager());
                            break;
                        case 2:
                            showFindWordRoleDialog();
                            break;
                        case 3:
                            showFindWordAudienceDialog(roomCallback.getEvbeRoManager().getWord());
                            break;
                        case 4:
                            ToastUtils.showShort("只有当前主持麦才能开启游戏！");
                            break;
                        case 5:
                            ToastUtils.showShort("当前游戏正在进行中");
                            break;
                    }
                }

                @Override
                public void onClickNormal(String url, int type) {
                    openCollectionDialog(url, type);
                }

                @Override
                public void onClickExchange(String url) {
                    openExchangeCenter(url);
                }

            }).show(getFragmentManager());
        } else if (i == R.id.iv_pk) {
            // The PK button's selected state, set through setPkSelected, means a PK is running. A
            // tap then offers to end it; otherwise it opens the setup dialog, whose two chosen
            // values are passed to startPk.
            if (view.isSelected()) {
                //PK中的点击
                BaseDialogFragmentV2.newBuilder()
                        .setDialogClass(PkFinishDialog.class)
                        .setCallBack((PkFinishDialog.CallBack) () -> actionListener.endPk())
                        .show(roomCallback.getChildFragmentManager());

            } else {
                //PK开启设置
                BaseDialogFragmentV2.newBuilder()
                        .setDialogClass(PkSetDialog.class)
                        .setCallBack((PkSetDialog.CallBack) (pkDuration, punishTime) ->
                                actionListener.startPk(pkDuration, punishTime))
                        .show(roomCallback.getChildFragmentManager());


            }

        } else if (i == R.id.treasure_img) {
            // Nothing happens when no treasure is available. The type is copied into a final
            // local, so the prize dialog and its animation use the tapped type even if
            // setTreasureType changes it before the request returns.
            if (treasureType <= 0) return;

            final int type = treasureType;

            ServiceFactory.createService(LiveApiService.class)
                    .getTreasurePrizeList(treasureType)
                    .compose(new RemoteTransformer())
                    .compose(new LifeCycleTransformer(roomCallback.getActivity()))
                    .subscribe(new DataObserver<List<TreasureResponse>>() {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }

                        @Override
                        public void onData(List<TreasureResponse> treasureResponses) {
                            BaseDialogFragmentV2.newBuilder()
                                    .putArgument("type", type)
                                    .putArgument("id", String.valueOf(roomCallback.getRoomId()))
                                    .putArgument("list", new ArrayList<>(treasureResponses))
                                    .setDialogClass(TreasureDialog.class)
                                    .setCallBack(new TreasureDialog.CallBack() {
                                        @Override
                                        public void openChargeDialog() {
                                            showPaymentRemindDialog();
                                        }

                                        @Override
                                        public void openTreasure(TreasureResponse response) {
                                                // Type 80 picks the first animation and any other
                                                // type the second. The opened-treasure dialog is
                                                // shown only when the animation reports its end.
                                                SVGADialogFragment.newInstance(
                                                        type == 80 ?
                                                                "https://static.live.example/idCardPath/17406e1c-2f36-4509-afeb-0b0e703bd3d1.svga" :
                                                                "https://static.live.example/idCardPath/7a869497-6e93-4fda-a652-791db7c239dd.svga"
                                                )
                                                        .setAnimListener(() -> {
                                                            BaseDialogFragmentV2.newBuilder()
                                                                    .putArgument("parcelable", response)
                                                                    .setDialogClass(TreasureOpenDialog.class)
                                                                    .show(EvbeRoActionView.this.getFragmentManager());
                                                        }).show(EvbeRoActionView.this.getFragmentManager());
                                        }


                                    })
                                    .show(EvbeRoActionView.this.getFragmentManager());
                        }
                    });
        }
    }

    public void setPkSelected(boolean status) {
        pkImg.setSelected(status);
    }

    /**
     * Refreshes the bar from the room manager: PK artwork by language, party tag, seeded
     * experience and button visibility. A user off seat (index -1) sees neither the emoji nor the
     * PK button, and the PK button shows only for seat 0 in the Eight party type. The enter-room
     * response must be present, because its experience is read without a check.
     */
    public void refreshActionButtons() {
        pkImg.setImageResource(LanguageUtil.isChinese()
                ? R.drawable.live_selector_voice_pk
                : R.drawable.live_selector_voice_pk_en
        );
        partyTag = roomCallback.getEvbeRoManager().getRoomName();
        experience = roomCallback.getEvbeRoManager().getEnterRoomReadyRsp().getUserCurrentExperience();
        int role = roomCallback.getEvbeRoManager().getSeatIndexOfUser(YzUserManager.getUid());
        if (role == -1) {
            emjoiImg.setVisibility(GONE);
            pkImg.setVisibility(GONE);
        } else {
            emjoiImg.setVisibility(VISIBLE);
            if (role == 0 && roomCallback.getEvbeRoManager().getPartyType() == LiveRoom.PartyType.Eight) {
                pkImg.setVisibility(VISIBLE);
            } else {
                pkImg.setVisibility(GONE);
            }
        }
    }

    /**
     * The gift panel counts as showing while its fragment is added, not merely while the reference
     * exists.
     */
    public boolean isGiftDialogShowing() {
        return giftDialog != null && giftDialog.isAdded();
    }

    /**
     * Removes the gift panel fragment with a commit that tolerates state loss, so it can run after
     * the host has saved its state. Dropping the reference makes the next open build a fresh
     * panel.
     */
    public void dismissGiftDialog() {
        if (isGiftDialogShowing()) {
            getFragmentManager()
                    .beginTransaction()
                    .remove(giftDialog)
                    .commitAllowingStateLoss();
            giftDialog = null;
        }
    }

    /**
     * A back press closes the gift panel first. Otherwise it asks the DIY helper to close its
     * dialog and returns that answer, and it returns false when neither exists.
     */
    public boolean handleBack() {
        if (isGiftDialogShowing()) {
            dismissGiftDialog();
            return true;
        } else if (diyGiftHelper != null) {
            return diyGiftHelper.dismissDialog();
        }
        return false;
    }

    /**
     * Tears down what setRoomCallback and later use set up. roomCallback is nulled first, so
     * endRepeatSend and getUserProp become no-ops; calls that use it without a check, such as the
     * gift-panel and dialog openers, must not happen after release. The tone-guess page is told to
     * destroy itself on dismiss, and its web view is destroyed at once unless the page is showing
     * in a live activity.
     */
    public void release() {
        roomCallback = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (giftCarStates != null) {
            giftCarStates.clear();
        }
        if (giftDialog != null) {
            giftDialog = null;
        }
        flowerPopup = null;
        releasePresenters();
        mainHandler.removeCallbacksAndMessages(null);

        Activity activity = findActivity(getContext());
        if (activity != null && softInputListener != null) {
            MyKeyboardUtils.removeOnSoftInputChangedListener(activity, softInputListener);

        }

        if (toneGuessFrag != null) {
            toneGuessFrag.setDestroyOnDismiss();
            if (!toneGuessFrag.isShowing() || activity == null || activity.isFinishing()) {
                toneGuessFrag.destroyWebView();
            }
            toneGuessFrag = null;
        }

        // Cancelling here fires the animator's cancel and end callbacks, and any endRepeatSend
        // reached from them returns at once because roomCallback is already null.
        if (repeatAnimator != null) {
            repeatAnimator.cancel();
            repeatAnimator = null;
        }

        experience = 0;
        draftText = null;
        allRoomBarrage = false;
        roomSwitch = false;

        MsgReceiver.removeReceiveCallback(msgReceiveCallback);

        if (diyGiftHelper != null) {
            diyGiftHelper.clearMessages();
        }
    }

    /**
     * Drains pendingGifts into the reward view, one gift every 400 ms starting immediately, and
     * disposes itself at the first tick that finds the queue empty. Three queued gifts show at 0,
     * 400 and 800 ms, and the ticker stops at 1200 ms. It is bound to the room's DESTROY_VIEW, and
     * a running ticker is reused rather than duplicated.
     */
    private void startGiftQueue() {
        if (giftQueueDisposable == null || giftQueueDisposable.isDisposed()) {
            Observable.interval(0L, 400L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(roomCallback.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            giftQueueDisposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            if (pendingGifts.size() > 0) {
                                GiftBean effect = pendingGifts.removeLast();
                                roomCallback.getReward().addGift(GiftUtils.toGiftEntity(effect));
                            } else {
                                giftQueueDisposable.dispose();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    // 为每个收礼人排入一条礼物动画，只有最后一条带流水号和收礼人列表
    private void queueMultiUserGifts(SendGiftBean sendGiftBean) {
        // Receivers that are null or have user id 0 are skipped; if the last entry is skipped, no
        // queued gift carries the receiver list. The receiver's user id is cast to int for the
        // gift bean.
        if (sendGiftBean != null && sendGiftBean.getSendToUsers() != null) {
            List<MyMultiAnchorGiftBean> sendToUsers = sendGiftBean.getSendToUsers();
            for (int i = 0; i < sendToUsers.size(); i++) {
                if (sendToUsers.get(i) != null && sendToUsers.get(i).getUserId() != 0L) {
                    GiftBean giftBean = GiftUtils.toGiftBean(sendGiftBean);
                    giftBean.setToUserId((int) sendToUsers.get(i).getUserId());
                    giftBean.setToUserName(sendToUsers.get(i).getUserName());
                    giftBean.setAllSeatStatus(true);
                    if (i != sendToUsers.size() - 1) {
                        giftBean.setSn(0L);
                    } else {
                        giftBean.setSendToUsers(sendToUsers);
                    }
                    // push inserts at the front and the drain takes from the back, so receivers
                    // animate in list order, and the entry carrying the sequence number comes
                    // last.
                    pendingGifts.push(giftBean);
                }
            }
            startGiftQueue();
        }
    }

    /**
     * The badge shows the local chat database's unread number plus the IM unread count, so 3 local
     * and 2 IM show 5; an empty formatted text hides the badge. The database is read on the
     * calling thread. The IM query and the view update run on the main thread, either directly or
     * through a Completable subscribed on the main scheduler. Needs roomCallback for the lifecycle
     * provider.
     */
    private void refreshRedPoint() {
        final long unReadNum = new ChatBeanDb().queryUnreadNum();
        Action runnable = new Action() {

            @Override
            public void run() throws Exception {
                YzNimUtils.queryUnreadCount(roomCallback.getLifecycleProvider(), unreadCount -> {
                    String unreadText = YzNimUtils.formatCountText(unreadCount + unReadNum);
                    if (redPoint == null) return;
                    if (!TextUtils.isEmpty(unreadText)) {
                        redPoint.setText(unreadText);
                        redPoint.setVisibility(VISIBLE);
                    } else {
                        redPoint.setVisibility(GONE);
                    }
                });
            }
        };
        if (ThreadUtils.isMainThread()) {
            try {
                runnable.run();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            Completable.fromAction(runnable)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }

    }

    /**
     * Detaches every presenter this view attached, including the PK one, which is created only
     * when the first PK box event arrives.
     */
    private void releasePresenters() {
        PresenterUtils.detachViews(sendAllBarragePresenter,
                sendBarragePresenter,
                complaintPresenter,
                luckyGiftPresenter,
                addFlowerPresenter,
                summonPresenter,
                pkEventualPresenter);
    }

    /**
     * Hides any visible flower tip before reusing the single popup instance, so a new tip replaces
     * the old one instead of overlapping it.
     */
    private GiftNoticePopupWindow getFlowerPopupWindow() {
        hideFlowerPopup();
        if (flowerPopup == null) {
            flowerPopup = new GiftNoticePopupWindow(getContext());
        }
        return flowerPopup;
    }

    private void hideFlowerPopup() {
        if (flowerPopup != null) {
            flowerPopup.dismissSafely();
        }
    }

    /**
     * Child fragment manager of the room; every dialog shown through it depends on roomCallback
     * being set.
     */
    private FragmentManager getFragmentManager() {
        return roomCallback.getChildFragmentManager();
    }

    /**
     * Creates the DIY gift helper once. Its bridge turns a finished drawing into a party-room DIY
     * send request for the room's send presenter, carrying positions, screen size, receivers and
     * the backpack flag. While drawing, it toggles gift panel touch and posts vertical-scroll
     * enable or disable events. It requires a non-null room view and throws otherwise.
     */
    private DiyGiftHelper obtainDiyGiftHelper() {
        if (diyGiftHelper == null) {
            diyGiftHelper = new DiyGiftHelper(new DiyGiftHelper.DiyBridge() {
                @Override
                public void onSend(boolean isBackpack, List<SendDiyGiftRequestBean.PosBean> diyList, int width, int height, List<Long> receiverIds, String roomId, boolean isBarrage, boolean isAllRoom) {
                    SendDiyGiftRequestBean requestBean = new SendDiyGiftRequestBean();
                    requestBean.setBackPackFlag(isBackpack);
                    requestBean.setGiftSource(1);
                    requestBean.setGraffitiGiftNodeVmList(diyList);
                    requestBean.setLiveType(LiveType.LIVE_PARTY.getCode());
                    requestBean.setRoomId(EvbeRoActionView.this.roomId);
                    requestBean.setScreenWidth(width);
                    requestBean.setScreenHeight(height);
                    requestBean.setReceiverIds(receiverIds);
                    roomCallback.getSendGiftPresenter().sendDiyGift2(requestBean, roomId, isBarrage, isAllRoom);
                }

                @Override
                public void enableScroll(boolean enabled) {
                    if (giftDialog != null) {
                        giftDialog.setTouchEnabled(enabled);
                    }
                    EventBus.getDefault()
                            .post(enabled
                                    ? (Object) new EnableVerticalScrollEvent()
                                    : (Object) new DisableVerticalScrollEvent()
                            );
                }

                @Override
                @NonNull
                public View getContentView() {
                    return Objects.requireNonNull(roomCallback.getView());
                }

                @NonNull
                @Override
                public FragmentManager getFragmentManager() {
                    return roomCallback.getChildFragmentManager();
                }

                @Override
                public void hideGiftDialog() {
                    dismissGiftDialog();
                }
            });
        }
        return diyGiftHelper;
    }

    public void showDiyGift(@NonNull GiftDiyView.MessageData data) {
        obtainDiyGiftHelper().addMessage(data);
    }

    public void showFlowerTip(String tip) {
        if (giftImg == null) return;
        getFlowerPopupWindow()
                .setTipsText(tip)
                .showNearView(giftImg);
    }

    /**
     * Opens the gift panel with a known backpack total. A receiver equal to the current user is
     * refused. The panel is placed in the frag_gift container with replace, so any previous panel
     * there is swapped out.
     */
    public void openGiftDialogAt(long mainReceiver, boolean checkBag, long balance) {
        if (mainReceiver==YzUserManager.getUid()){
            return;
        }
        createGiftDialog(mainReceiver, checkBag);

        if (giftDialog != null) {
            giftDialog.setBackpackTotal(balance);
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frag_gift, giftDialog)
                    .commitAllowingStateLoss();
        }
    }

    public void openGiftDialogDefault(long mainReceiver) {
        openGiftDialog(mainReceiver,false);
    }

    public void openGiftDialog(long mainReceiver, boolean checkBag) {
        if (mainReceiver==YzUserManager.getUid()){
            return;
        }
        createGiftDialog(mainReceiver, checkBag);
        if (giftDialog != null) {
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frag_gift, giftDialog)
                    .commitAllowingStateLoss();
        }
    }

    public void openGiftDialogTab(long mainReceiver, String tabTag) {
        if (mainReceiver==YzUserManager.getUid()){
            return;
        }
        createGiftDialog(mainReceiver, false);
        if (giftDialog != null) {
            giftDialog.setSourceTag(tabTag);
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frag_gift, giftDialog)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Requests a fresh balance, then checks that at least one other user sits on the chair or a
     * bench seat; empty seats (user id 0), nulls and the current user do not count. If nobody
     * qualifies it shows a toast and leaves giftDialog as it was. Otherwise it builds a new panel
     * preloaded with experience, the receiver limit, the sender callbacks, the party live type,
     * and a manager provider that yields null after release.
     */
    private void createGiftDialog(long mainReceiver, boolean checkBag) {
        // 获取余额
        roomCallback.getBalancePresenter().getBalance(YzUserManager.getUid());
        List<EvbeRoUserInfo> userList = new ArrayList<>();
        LiveRoom.MAnchorLocChangeNotify notify = roomCallback.getEvbeRoManager().getAnchorLocNotify();
        LiveRoom.MAnchorData temp = notify.getChair();
        if (temp != null && notify.getChair().getUserId() != 0 && notify.getChair().getUserId() != YzUserManager.getUid()) {
            EvbeRoUserInfo userInfo = new EvbeRoUserInfo();
            userInfo.setName(notify.getChair().getNickName());
            userInfo.setUid(notify.getChair().getUserId());
            userInfo.setImageUrl(notify.getChair().getAvatar());
            userInfo.setIndex(0);
            userList.add(userInfo);
        }

        for (int i = 0; i < notify.getBentchMap().size(); i++) {
            LiveRoom.MAnchorData data = notify.getBentchMap().get(i);
            if (data == null) continue;
            if (data.getUserId() != 0 && data.getUserId() != YzUserManager.getUid()) {
                EvbeRoUserInfo userInfo = new EvbeRoUserInfo();
                userInfo.setName(data.getNickName());
                userInfo.setUid(data.getUserId());
                userInfo.setImageUrl(data.getAvatar());
                userInfo.setIndex(i + 1);
                userList.add(userInfo);
            }
        }
        if (userList.size() == 0) {
            ToastUtils.showShort(getContext().getString(R.string.no_shangmai));
            return;
        }
        giftDialog = GiftDialogFragment.newInstance();
        if (checkBag) {
            giftDialog.setOpenBackpack2();
        }
        giftDialog.setAccumulatedExp(experience);
        giftDialog.setUserSelectLimit(mainReceiver);
        giftDialog.setSenderClickListener(senderListener);
        giftDialog.setLiveType(LiveType.LIVE_PARTY);
        giftDialog.setDataManagerProvider(new GiftDialogFragment.DataManagerProvider() {
            @Override
            public EvbeRoManager getDataManager() {
                return roomCallback == null ? null : roomCallback.getEvbeRoManager();
            }
        });
        if (expCardBean != null) {
            giftDialog.setExpCard(expCardBean);
        }
    }

    /**
     * Attaches six presenters to this view at construction; the PK presenter is created later, in
     * onReceiveUsePKBoxEvent.
     */
    private void initPresenters() {
        complaintPresenter = new ComplaintPresenterImpl();
        complaintPresenter.attachView(this);

        sendAllBarragePresenter = new SendAllBarragePresenterImpl();
        sendAllBarragePresenter.attachView(this);

        sendBarragePresenter = new SendBarragePresenterImpl();
        sendBarragePresenter.attachView(this);

        luckyGiftPresenter = new LuckyGiftPresenterImpl();
        luckyGiftPresenter.attachView(this);

        addFlowerPresenter = new AddFlowerAndGoldCardPresenterImpl();
        addFlowerPresenter.attachView(this);

        summonPresenter = new SummonPresenterImpl();
        summonPresenter.attachView(this);


    }

    /**
     * Files a complaint with the current user in both user fields and the offending text, for
     * messages blocked by the word filters.
     */
    private void submitComplaint(String message) {
        complaintPresenter.doComplaint(new ComplaintRequestBean(
                YzUserManager.getUid(),
                YzUserManager.getUid(),
                message,
                null));
    }

    /**
     * Shows the game button only when the gate flag is on and at least one game remains after
     * filtering. The filter keeps games whose show flag is set, plus the fish game when it is
     * enabled. gameList is replaced before the final emptiness check, and an open, visible list is
     * refreshed.
     */
    @Override
    public void onGameShow(CheckLuckyGiftShowResponseBean checkLuckyGiftShowResponseBean) {
        CheckLuckyGiftShowResponseBean.GameListBean gameListBean = checkLuckyGiftShowResponseBean.getGameList();
        boolean gateIsShow = gameListBean != null && gameListBean.isGateIsShow();
        if (!gateIsShow) {
            return;
        }
        List<CheckLuckyGiftShowResponseBean.GameBean> list = gameListBean.getGameList();
        if (ObjectUtils.isEmpty(list)) {
            return;
        }
        gameList=new ArrayList<>();
        for ( CheckLuckyGiftShowResponseBean.GameBean  gameBean : list) {
            if (gameBean.isShowFlag()){
                gameList.add(gameBean);
            }
        }
        if (gameListBean.isFishGameIsShow()) {
            gameList.add(gameListBean.getFishGame());
        }
        if (ObjectUtils.isEmpty(gameList)) {
            return;
        }
        if (null != gameListFrag && gameListFrag.isAdded() && gameListFrag.isVisible()) {
            gameListFrag.refresh();
        }
        gameImg.setVisibility(VISIBLE);
        GlideApp.with(this).load(gameListBean.getGateImage()).into(gameImg);
        for (CheckLuckyGiftShowResponseBean.GameBean bean : gameList) {
            // The game with id 3 has its URL loaded into the tone-guess page ahead of time,
            // building the page first if needed.
            if (bean.getId() == 3) {
                initToneGuess();
                if (toneGuessFrag != null) {
                    toneGuessFrag.loadUrl(bean.getJumpUrl());
                }
                break;
            }
        }
    }

    /**
     * Boxes with an animation path play it and show the award dialog when it ends; boxes without
     * one show the award dialog immediately.
     */
    @Override
    public void onUsePKBoxSuccess(final int id, final ArrayList<ReceiveAwardDialogFragment.AwardBean> awardList) {
        final String boxAnimPath = UsePKBoxEvent.getSvgaPathByBoxId(id);
        if (TextUtils.isEmpty(boxAnimPath)) {
            ReceiveAwardDialogFragment.newInstance(awardList, id).showDialog(getFragmentManager());
        } else {
            SVGADialogFragment.newInstance(boxAnimPath).setAnimListener(new SVGADialogFragment.OnSVGAAnimListener() {
                @Override
                public void onAnimEnd() {
                    ReceiveAwardDialogFragment.newInstance(awardList, id).showDialog(getFragmentManager());
                }
            }).show(getFragmentManager());
        }
    }

    /**
     * Code 1 leaves the 5-minute flower poll running; any other failure code stops it for the rest
     * of the subscription.
     */
    @Override
    public void onAddFlowerFailed(int code) {
        if (code != 1) {
            if (flowerDisposable != null) {
                flowerDisposable.dispose();
            }
        }
    }

    /**
     * Each successful flower grant shows a fixed tip next to the gift button, skipped when the
     * button is unbound.
     */
    @Override
    public void onAddFlowerSuccess(AddFlowerResponseBean data) {
        if (giftImg == null)
            return;
        getFlowerPopupWindow()
                .setTipsTextRes(R.string.flower_only_one_tip)
                .showNearView(giftImg);
    }

    public void showChatInput() {
        showInputDialog(0, null, null);
    }

    /**
     * Opens chat input with an @ mention of the given user when both the id and the name are
     * non-null.
     */
    public void showInputDialogWithUser(@Nullable String userId, @Nullable String nickname) {
        showInputDialog(0, userId, nickname);
    }

    private void showInputDialogByType(int inputType) {
        showInputDialog(inputType, null, null);
    }

    /**
     * Gates speaking before building a fresh InputDialog. While playing, a user with no bound
     * phone and level 1 or lower is sent to bind a phone; on an emulator, any level below 10 is
     * refused. The new dialog is seeded with the saved switches and draft. The keyboard is raised
     * 30 ms after show, only if the dialog is still up. When both user id and nickname are given,
     * that user is inserted as an @ mention.
     */
    private void showInputDialog(int inputType, @Nullable String userId, @Nullable String nickname) {
        if (AppCache.isPlaying() && TextUtils.isEmpty(YzUserManager.getUserMobile()) && YzUserManager.getUserLevel() <= 1) {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.common_bind_phone_tip2)
                    .setPositiveButton(R.string.common_bind_phone_tip_sure,
                            (dialog, which) -> {
                                ARouter.getInstance()
                                        .build("/user/bindPhone")
                                        .navigation(roomCallback.getContext());
                                dialog.dismiss();
                            })
                    .show();
            return;
        }

        if (YzUserManager.getUserLevel() < 10) {
            if (AppCache.isEmulator()) {
                ToastUtils.showShort("您等级不足发言哦");
                return;
            }
        }

        Context context = getContext();
        if (context == null)
            return;
        inputDialog = new InputDialog(context);
        inputDialog.setBarrageEnabled(allRoomBarrage)
                .setAnchorId(String.valueOf(roomId))
                .setAllRoomMode(roomSwitch)
                .setInitialText(draftText)
                .setInputType(inputType)
                .setMoreClickListener(new InputDialog.OnMoreClickListener() {
                    @Override
                    public void onMoreClick(final View view) {
                        // The keyboard is hidden 30 ms after the more button is pressed, and only
                        // if the dialog is still showing at that point.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isInputDialogShowing()) {
                                    KeyboardUtils.hideSoftInput(view);
                                }
                            }
                        }, 30);
                    }
                })
                .setBarrageClickListener(new InputDialog.OnBarrageClickListener() {
                    @Override
                    public void onBarrageClick(boolean barrage) {
                        allRoomBarrage = barrage;
                    }
                })
                .setRoomSwitchListener(new InputDialog.OnRoomSwitchListener() {
                    @Override
                    public void onRoomSwitch(boolean roomSwitch) {
                        EvbeRoActionView.this.roomSwitch = roomSwitch;
                    }
                })
                .setDismissListener(new InputDialog.OnDialogDismissListener() {
                    // Keeps the typed text as the next draft, but clears the draft when the text
                    // holds @ mentions. The edit text is cast to RichEditText.
                    @Override
                    public void onDialogDismiss(EditText et, String content) {
                        draftText = content;
                        RichEditText richEditText = (RichEditText) et;
                        if (richEditText.getRealUserList() != null && richEditText.getRealUserList().size() > 0) {
                            draftText = "";
                        }
                    }
                })
                .setSendClickListener(new InputDialog.OnSendClickListener() {
                    // Send pipeline, in order: close the dialog; refuse if the user was muted less
                    // than 10 minutes (600000 ms) ago; divert severe words to a local-only message
                    // plus a complaint; block barrages that contain banned words; fire the
                    // special-word hook; then send a barrage or a chat message. Chat with banned
                    // words, or text that isContentAllowed rejects, goes to addMessage instead of
                    // sendMessage, and the rejected case also files a complaint.
                    @Override
                    public void onSendClick(boolean barrage, boolean allRoom, String content, RichEditText input, boolean checkBag) {
                        inputDialog.dismiss();
                        if (System.currentTimeMillis() - YzUserManager.getProhibitTime() < 10 * 60 * 1000) {
                            ToastUtils.showShort("您已被禁言，请稍后再试");
                            return;
                        }

                        if (checkBannedWordMessage(input.getFirstAtUserModel(), content)) {
                            return;
                        }
                        boolean banned = checkBannedWords(content, barrage);
                        if (banned && barrage) {
                            return;
                        }
                        if (content.contains("中秋快乐")) {
                            actionListener.onSpecialWord(content);
                        }
                        // A barrage needs either a free barrage left for its scope or a balance at
                        // least the scope's price. With no free all-room barrages, a price of 100
                        // and a balance of 99, it is refused. checkBag is copied into the
                        // request's backpack flag.
                        if (barrage) {
                            //发送弹幕
                            if (allRoom) {
                                //全区弹幕
                                if (0 == YzUserManager.getStoredInt("key_barrage_count_all_room")  &&
                                        YzUserManager.getChargeCoinBalance() <
                                                AppCache.getAllBarragePrice()
                                ) {
                                    //余额不足
                                    ToastUtils.showShort(R.string.lack_of_balance);
                                    return;
                                }
                                SendAllBarrageRequestBean requestBean = new SendAllBarrageRequestBean();
                                requestBean.setMsgContent(content);
                                requestBean.setRoomId(roomId + "");
                                requestBean.setSrcUserAccount(YzUserManager.getUid() + "");
                                requestBean.setBackPackFlag(checkBag);
                                sendAllBarragePresenter.sendAllBarrage(requestBean);
                            } else {
                                //房间弹幕
                                if (0 == YzUserManager.getStoredInt("key_barrage_count_room") &&
                                        YzUserManager.getChargeCoinBalance() < AppCache.getBarragePrice()) {
                                    ToastUtils.showShort(R.string.lack_of_balance);
                                    return;
                                }
                                SendBarrageRequestBean requestBean = new SendBarrageRequestBean();
                                requestBean.setRoomId(roomId + "");
                                requestBean.setUserId(YzUserManager.getUid() + "");
                                requestBean.setContent(content);
                                requestBean.setBackPackFlag(checkBag);
                                sendBarragePresenter.sendBarrage(requestBean);
                            }
                        } else {
                            boolean unsendable = !YzUserManager.isContentAllowed(content);
                            if (!banned && !unsendable) {
                                actionListener.sendMessage(input.getFirstAtUserModel(), content);
                            } else {
                                actionListener.addMessage(input.getFirstAtUserModel(), content);
                                if (unsendable) {
                                    submitComplaint(content);
                                }
                            }
                            updateTaskProgress();
                        }

                        //如果发送的是文字消息的话(包括弹幕),并且用户的守护已经激活，就通知后端给守护增加亲密值
                        if (getUserProp() != null && getUserProp().getFansCardStatus() == 1) {
                            // Each text or barrage sent while the fan card is active is counted
                            // for this room. Once the count reaches its limit, task 4 is completed
                            // on the server.
                            YzUserManager.recordGuardCount(roomId);
                            if (YzUserManager.isGuardLimitReached(roomId)) {
                                ServiceFactory.createService(CommonApiService.class)
                                        .completeTask(roomId, 4L)
                                        .compose(new RemoteTransformer())
                                        .compose(new LifeCycleTransformer(roomCallback.getActivity()))
                                        .subscribe(new ToastObserver<NoDataResponse>() {
                                            @Override
                                            public void onCatchNext(NoDataResponse noDataResponse) throws Exception {

                                            }
                                        });
                            }
                        }
                        inputDialog.dismiss();
                    }
                });
        inputDialog.show();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isInputDialogShowing()) {
                    KeyboardUtils.showSoftInput(inputDialog.getContentEditText());
                }
            }
        }, 30);
        if ((userId == null) || (nickname == null)) {
            return;
        }
        inputDialog.getContentEditText().addAtUser(new UserModel(nickname, userId));
    }

    /**
     * Severe words block whether or not the filter switch is on. The text goes only to addMessage
     * and is reported, and the method returns true when it blocked.
     */
    private boolean checkBannedWordMessage(UserModel userModel, String content) {
        if (WordFilter.containsSevereWord(content)) {
            actionListener.addMessage(userModel, content);
            submitComplaint(content);
            return true;
        }
        return false;
    }

    /**
     * Ordinary banned words block only while the filter is enabled. The caller passes the barrage
     * flag as toast, so a blocked barrage shows a toast and blocked chat does not.
     */
    private boolean checkBannedWords(String content, boolean toast) {
        boolean isBlock = false;
        if (!WordFilter.isFilterDisabled()) {
            boolean contains = WordFilter.containsBannedWord(content);
            if (contains) {
                if (toast) {
                    ToastUtils.showShort(R.string.live_speech_contained_banned_words);
                }
                isBlock = true;
            }
        }
        return isBlock;
    }

    /**
     * After a successful all-room barrage, a backpack send uses up one free barrage, never going
     * below 0, and refreshes an open input dialog. A paid send adds the price as experience and
     * lowers the stored balance by it, so 500 coins and a price of 100 leave 400. Either way the
     * barrage is displayed and task progress advances.
     */
    @Override
    public void onSendAllBarrage(SendAllBarrageResponseBean data, boolean fromBackpack) {
        if (fromBackpack) {
            if (YzUserManager.getStoredInt("key_barrage_count_all_room") > 0) {
                //弹幕数量-1
                YzUserManager.saveIntForKey("key_barrage_count_all_room", YzUserManager.getStoredInt("key_barrage_count_all_room") - 1);
            }
            if (inputDialog != null && inputDialog.isShowing()) {
                //刷新弹幕数量显示
                inputDialog.refreshInputState();
            }
        } else {
            addExperience(AppCache.getAllBarragePrice());
            YzUserManager.saveChargeCoinBalance(YzUserManager.getChargeCoinBalance() - AppCache.getAllBarragePrice());
        }
        actionListener.addBarrage(data.getContent(), true);
        updateTaskProgress();
    }

    /**
     * Same bookkeeping as onSendAllBarrage, applied to the room-only free counter and price.
     */
    @Override
    public void onSendBarrage(SendBarrageResponseBean data, boolean fromBackpack) {
        if (fromBackpack) {
            if (YzUserManager.getStoredInt("key_barrage_count_room") > 0) {
                //弹幕数量-1
                YzUserManager.saveIntForKey("key_barrage_count_room", YzUserManager.getStoredInt("key_barrage_count_room") - 1);
            }
            if (inputDialog != null && inputDialog.isShowing()) {
                //刷新弹幕数量显示
                inputDialog.refreshInputState();
            }
        } else {
            addExperience(AppCache.getBarragePrice());
            YzUserManager.saveChargeCoinBalance(YzUserManager.getChargeCoinBalance() - AppCache.getBarragePrice());
        }
        actionListener.addBarrage(data.getContent(), false);
        updateTaskProgress();
    }

    /**
     * A single remind dialog is reused and shown only when it is not already visible; its callback
     * opens the coin page.
     */
    public void showPaymentRemindDialog() {
        if (paymentRemindDialog == null) {
            paymentRemindDialog = new PaymentRemindDialog(getContext()).setCallBackListener(() -> navigateToMyCoins());
        }
        if (!paymentRemindDialog.isShowing()) {
            paymentRemindDialog.show();
        }
    }

    /**
     * Builds the tone-guess web page once per view, and only when a room id is known and a context
     * exists. Its bridge opens the exchange and coin pages and posts backpack and charge requests
     * to the main handler. The backpack request closes the page and opens the gift panel with
     * checkBag set.
     */
    private void initToneGuess() {
        if (toneGuessFrag != null || 0 == roomId || getContext() == null) {
            return;
        }
        String roomId = String.valueOf(this.roomId);
        toneGuessFrag = new ToneGuessFrag(getContext(), roomId);
        toneGuessFrag.initWebView(roomId);
        toneGuessFrag.setCallback(new ToneGuessFrag.WebviewCallback() {
            @Override
            public void dsBridgeIncreaseCoin(long gameCoins) {

            }

            @Override
            public void dsBridgeGameCoins(long gameCoins) {

            }

            @Override
            public void dsBridgeGoExchangePage(String url2) {
                openExchangeCenter(url2);
            }

            @Override
            public void dsBridgeGoChargePage() {
                navigateToMyCoins();
            }

            @Override
            public void dsBridgeBagPage() {
                mainHandler.post(() -> {
                    // 打开背包
                    toneGuessFrag.dismiss();
                    openGiftDialog(0, true);
                });
            }

            @Override
            public void dsBridgeChargePage() {
                mainHandler.post(() -> showPaymentRemindDialog());
            }

            @Override
            public void dsBridgeSpecialEffect(FishBean fishBean) {

            }
        });
        ImmersionBar.with(findActivity(getContext()), toneGuessFrag).init();
    }

    private void navigateToMyCoins() {
        ARouter.getInstance()
                .build("/user/myCoins")
                .navigation(roomCallback.getContext());
    }

    private void openExchangeCenter(String url) {
        ARouter.getInstance()
                .build("/user/exchangeCenter")
                .withString("url", url)
                .withString("id", String.valueOf(roomId))
                .navigation(roomCallback.getContext());
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity, and returns null when the chain
     * ends without one.
     */
    private Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    private boolean isInputDialogShowing() {
        return inputDialog != null && inputDialog.isShowing();
    }

    /**
     * Adds one step to task 46 while it is enabled and its displayed progress is below the target;
     * 4 of 5 becomes 5, and later sends add nothing.
     */
    private void updateTaskProgress() {

        TaskManager manager = TaskManager.getInstance();
        if (manager.isTaskEnabled(46)
                && manager.getDisplayProgress(46) < manager.getTaskTarget(46)) {
            manager.addStepProgress(46, 1);
        }

    }

    private void setKeyboardHeight(int height) {
        this.keyboardHeight = height;
    }

    /**
     * 键盘收起时把键盘高度交给输入框并关闭输入框
     */
    private void updateInputKeyboard() {
        // The height is the last nonzero report, because the closing report itself carries 0.
        int height = this.keyboardHeight;
        if (inputDialog != null) {
            inputDialog.expandRecordArea(height);
            inputDialog.closeDialog();
        }
    }

    /**
     * Plays a fish effect from the game bridge as a one-unit gift from the current user to the
     * room's nickname, then announces it in the room. For effect type 1, a clone with the fish
     * gift id and its fish image plays first, followed by the original. Nothing happens when the
     * room info is missing, and the stored user info must be present.
     */
    private void sendFishGift(SendGiftBean sendGiftBean) {
        LiveRoom.RoomInfo roomInfo = roomCallback.getEvbeRoManager().getRoomInfo();
        // Returns when the room info is missing.
        if (roomInfo == null)
            return;

        sendGiftBean.setUserId(String.valueOf(YzUserManager.getUid()));
        sendGiftBean.setGiftNumber(String.valueOf(1));
        sendGiftBean.setSenderName(YzUserManager.getUsername());
        UserInfo userInfo = YzUserManager.getUserInfo();
        sendGiftBean.setHeadImg(userInfo.getHeaderImageOriginal());
        sendGiftBean.setTargetName(roomInfo.getNickName());
        sendGiftBean.setLevel(YzUserManager.getUserLevel());
        sendGiftBean.setLevelPrivilegeOpen(userInfo.isLevelPrivilegeOpen());
        if (sendGiftBean.getEffectType() == 1) {
            //添加鱼饵高清图动画
            try {
                SendGiftBean fishGift = sendGiftBean.clone();
                fishGift.setGiftId(GiftUtils.SuperGift.FISH.getActiveId());
                fishGift.setEffectPurityUrl(fishGift.getFishGiftUrl());
                roomCallback.getSvgaHelper().playGift(fishGift);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            roomCallback.getSvgaHelper().playGift(sendGiftBean);
        }
        handleGiftReceived(sendGiftBean);
        Map<String, String> param = new HashMap<>();
        param.put("fishPole", sendGiftBean.getFishPole());
        param.put("giftImage", sendGiftBean.getGiftImage());
        param.put("giftName", sendGiftBean.getGiftName());
        // The room message carries the fishing pole, gift image and gift name as parameters, along
        // with the sender and room ids.
        roomCallback.getVoiceRoomReq().sendUserPropMessage(
                new CRActionMessageTask(
                        param,
                        LiveRoom.ACTION_TYPE.FISH,
                        YzUserManager.getUid(),
                        roomId,
                        0L),
                roomCallback.getEvbeRoManager().getUserProp());
    }

    /**
     * Routes a gift to the effect layers and does nothing without a reward view. Receiver-side
     * gifts may trigger special animations, and lucky gifts with win info go to the winning
     * manager with the unit price. A receiver-side echo of the current user's own non-DIY gift is
     * dropped, because senderListener already ran this method for the local copy. A negative actor
     * id is fanned out per receiver only for its sender; otherwise one gift goes to the reward
     * view.
     */
    public void handleGiftReceived(SendGiftBean giftBean) {
        if (roomCallback.getReward() == null) {
            return;
        }
        if (giftBean.isFromReceiver()) {
            handleSpecialGift(giftBean);
        }

        if (giftBean.getLuckyGift() == 1 && giftBean.getLuckyWinInfo() != null) {
            roomCallback.getWinningManager().addLuckyWin(
                    giftBean.getGiftId(),
                    giftBean.getLuckyWinInfo(),
                    FormatUtils.parseIntOrZero(giftBean.getUserId()),
                    FormatUtils.parseIntOrZero(giftBean.getActorId()),
                    giftBean.getGiftPrice(),//礼物单价
                    giftBean.getBatteryType() == 1
            );
        }

        if (giftBean.isFromReceiver() &&
                YzUserManager.getUid() == FormatUtils.parseLongOrZero(giftBean.getUserId()) &&
                !giftBean.isFromDiy()
        ) {
            return;
        }
        if (FormatUtils.parseLongOrZero(giftBean.getActorId()) < 0) {
            if (YzUserManager.getUid() == FormatUtils.parseLongOrZero(giftBean.getUserId())) {
                queueMultiUserGifts(giftBean);
            }
        } else {
            GiftBean bean = GiftUtils.toGiftBean(giftBean);
            roomCallback.getReward().addGift(GiftUtils.toGiftEntity(bean));


        }

    }

    /**
     * Only effect type 1 gifts play here. Luxury cars keep a streak per pair: a send more than 3 s
     * after the stored time stores count 2, each send within 3 s adds 1, and the send that finds 9
     * plays the fleet effect instead of the car, then stores count 1 and time 0. From a fresh
     * start, sends 2 to 8 raise the count to 9 and the ninth triggers the fleet. A missing id
     * skips the streak but still plays the car.
     */
    public void handleSpecialGift(SendGiftBean sendGiftBean) {
        final int effectType = sendGiftBean.getEffectType();
        if (effectType == 1) {
            switch (GiftUtils.SuperGift.findByIdValue(sendGiftBean.getGiftId())) {
                case LUXURY_CAR:
                    if (giftCarStates == null) {
                        giftCarStates = new HashMap<>();
                    }

                    String userId = sendGiftBean.getUserId();
                    String actorId = sendGiftBean.getActorId();
                    if (userId == null || actorId == null) {
                        break;
                    }
                    final String key = userId.concat(actorId);
                    GiftCarStateBean stateBean = giftCarStates.get(key);
                    if (stateBean == null) {
                        stateBean = new GiftCarStateBean();
                        giftCarStates.put(key, stateBean);
                    }
                    final long lastSendMs = stateBean.getSendCarMillis();
                    long currentMs = System.currentTimeMillis();
                    int comboCount = stateBean.getComboCount();
                    if (currentMs - lastSendMs <= 3000) {
                        //3秒内再次赠送
                        if (comboCount == MAX_COMBO_COUNT) {
                            //重置连送计数
                            stateBean.setComboCount(1);
                            stateBean.setSendCarMillis(0);
                            //赠送车队特效
                            try {
                                SendGiftBean teamGift = sendGiftBean.clone();
                                teamGift.setGiftNumber(String.valueOf(MAX_COMBO_COUNT));
                                teamGift.setGiftId(GiftUtils.SuperGift.CAR_TEAM.getActiveId());
                                roomCallback.getSvgaHelper().playGift(teamGift);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                            LogUtils.d("gift_combo", "judgementSpecialGift...return");
                            return;
                        } else {
                            stateBean.setComboCount(comboCount + 1);
                        }
                    } else {
                        //已经超过3秒了
                        stateBean.setComboCount(2);
                    }
                    LogUtils.d("gift_combo", "judgementSpecialGift...comboCount=" + comboCount);
                    stateBean.setSendCarMillis(currentMs);
                    break;
            }
            roomCallback.getSvgaHelper().playGift(sendGiftBean);
        }
    }

    public void openCollectionDialog(String url, int type) {
        showCollectionDialog(url, false, type, false);
    }

    public void openCollectionDialogEx(String url, int type, boolean isSenior) {
        showCollectionDialog(url, false, type, isSenior);
    }

    /**
     * Opens a web collection page for the room, and is skipped while the room id is 0. Its bridge
     * adds reported game coins to experience, opens the exchange and coin pages, and posts
     * backpack, charge and fish-effect requests to the main handler. Type 10 is shown from the
     * activity's fragment manager and needs an activity; other types use the room's child manager.
     */
    private void showCollectionDialog(String url, boolean showProgress, int type, boolean isSenior) {
        if (0 == roomId)
            return;
        collectionDialog = CollectionDialogFragment.newInstance(String.valueOf(roomId), url, showProgress, isSenior, new ToneGuessFrag.WebviewCallback() {
            @Override
            public void dsBridgeIncreaseCoin(long gameCoins) {

            }

            @Override
            public void dsBridgeGameCoins(long gameCoins) {
                addExperience(gameCoins);
            }

            @Override
            public void dsBridgeGoExchangePage(String url1) {
                openExchangeCenter(url1);
            }

            @Override
            public void dsBridgeGoChargePage() {
                navigateToMyCoins();
            }

            @Override
            public void dsBridgeBagPage() {
                mainHandler.post(() -> {
                    // 打开背包
                    collectionDialog.dismiss();
                    openGiftDialog(0, true);
                });
            }

            @Override
            public void dsBridgeChargePage() {
                mainHandler.post(() -> showPaymentRemindDialog());
            }

            @Override
            public void dsBridgeSpecialEffect(FishBean fishBean) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Converts the bridge's gift entity into a send bean before playing it as
                        // a fish gift.
                        sendFishGift(GiftUtils.toSendGiftBean(GiftUtils.entityToGift(fishBean.getGiftInfo())));
                    }
                });
            }
        });
        if (type == 10) {
            if (roomCallback.getActivity() == null) {
                return;
            }
            collectionDialog.showDialog(roomCallback.getActivity().getSupportFragmentManager());
        } else {
            collectionDialog.showDialog(roomCallback.getChildFragmentManager());
        }

    }

    /**
     * Reads both sides of the current undercover game, each with its word and players, from the
     * room manager. Judging in the dialog reports the chosen type through onUcGameOver.
     */
    public void showFindWordRoleDialog() {
        final Game.UCGameSide populaceSide = roomCallback.getEvbeRoManager().getUcGameInfo().getPopulaceSide();
        final String populaceWard = populaceSide.getWord();
        final List<Game.UCGamePlayer> populacePlayerList = populaceSide.getPlayersList();
        //卧底玩家
        Game.UCGameSide undercoverSide = roomCallback.getEvbeRoManager().getUcGameInfo().getUndercoverSide();
        final List<Game.UCGamePlayer> undercoverPlayerList = undercoverSide.getPlayersList();
        final String undercoverWard = undercoverSide.getWord();
        FindWordRoleDialog.newInstance(new FindWordRoleDialog.OnActionClickListener() {
            @Override
            public void judge(int type) {
                roomCallback.getVoiceRoomReq().onUcGameOver(type);
            }
        }, populaceWard, populacePlayerList, undercoverWard, undercoverPlayerList).show(getFragmentManager());
    }

    public void showFindWordAudienceDialog(String keyWord) {
        FindWordRoleAudienceDialog.newInstance(keyWord)
                .show(getFragmentManager());
    }


    /**
     * Shows the final result from the given game info rather than from the manager's copy, with
     * the populace count supplied by the caller.
     */
    public void showFindWordResult(int populacePersonNum, Game.UCGameInfo data) {
        Game.UCGameSide data1 = data.getPopulaceSide();
        final String populaceWard = data1.getWord();
        final List<Game.UCGamePlayer> populacePlayerList = data1.getPlayersList();
        //卧底玩家
        Game.UCGameSide data2 = data.getUndercoverSide();
        final List<Game.UCGamePlayer> undercoverPlayerList = data2.getPlayersList();
        FindWordResultDialog.newInstance(populacePersonNum, populaceWard, populacePlayerList,
                data2.getWord(), undercoverPlayerList)
                .show(getFragmentManager());
    }

    /**
     * Runs once per send, before the gift goes out, and decides whether another send could follow.
     * A backpack combo needs stock for two more sends per receiver: 1 per send to 3 receivers
     * needs a remainder of 6 or more. A market combo needs balance for another batch at the
     * discount price, when that is positive: price 10 times number 10 needs 100 coins. On a
     * shortfall the combo ends and repeat messages are cleared; during a running market combo the
     * payment reminder also shows. Otherwise the count grows and the 30 s countdown restarts. The
     * gift number must be numeric text.
     */
    private void startRepeatSend(SendGiftBean sendGiftBean) {
        //余额
        long balance = YzUserManager.getChargeCoinBalance();
        int perCount = Integer.parseInt(sendGiftBean.getGiftNumber());
        //余量是否可以多次赠送
        boolean insufficientRemain = false;
        if (fromGiftMarket) {
            insufficientRemain = false;
        } else {
            //背包连送只看余量
            int userCount = sendGiftBean.getSendToUsers() == null ? 1 : sendGiftBean.getSendToUsers().size();
            insufficientRemain = sendGiftBean.getRemain() < (perCount * 2) * userCount;
        }

        long price = sendGiftBean.getDiscountPrice() > 0 ?
                sendGiftBean.getDiscountPrice() : sendGiftBean.getGiftPrice();
        //余额是否可以继续连送
        boolean insufficientPrice = false;
        if (fromGiftMarket) {
            insufficientPrice = balance < price * FormatUtils.parseLongOrZero(sendGiftBean.getGiftNumber());
        } else {
            insufficientPrice = false;
        }

        if (repeatGift != null && insufficientPrice) {
            showPaymentRemindDialog();
        }
        repeatGift = sendGiftBean;
        lastRepeatLength = String.valueOf(repeatCount).length();
        repeatCount += perCount;
        if (insufficientRemain || insufficientPrice) {
            //清空view
            repeatHandler.removeCallbacksAndMessages(null);
            endRepeatSend();
        } else {
            // With a positive stair size, the combo number image and the next stair target are
            // shown. The target is the next multiple of the stair above the count: count 7 with
            // stair 5 gives /10, and count 10 gives /15. The image width is set to 22 dp per digit
            // when the digit count changes, so going from 9 to 10 makes it 44 dp.
            Integer stairs = sendGiftBean.getBatterNum();

            if (null != stairs && stairs > 0) {


                int length = String.valueOf(repeatCount).length();
                if (length != lastRepeatLength) {
                    ViewGroup.LayoutParams params = roomCallback.getIvRepeatNum().getLayoutParams();
                    params.width = length * SizeUtils.dp2px(22.0F);

                    roomCallback.getIvRepeatNum().setLayoutParams(params);
                }
                Bitmap bitmap = LevelUtils.createComboBitmap(repeatCount, true);
                roomCallback.getIvRepeatNum().setImageBitmap(bitmap);
                //获取下一个阶段连送的数量
                Integer total = (repeatCount / stairs + 1) * stairs;
                roomCallback.getTvRepeatNum().setText("/" + total);
                if (roomCallback.getIvRepeatNum().getVisibility() == View.GONE) {
                    roomCallback.getIvRepeatNum().setVisibility(View.VISIBLE);
                    roomCallback.getTvRepeatNum().setVisibility(View.VISIBLE);
                }
            } else {
                if (roomCallback.getIvRepeatNum().getVisibility() == View.VISIBLE) {
                    roomCallback.getIvRepeatNum().setVisibility(View.GONE);
                    roomCallback.getTvRepeatNum().setVisibility(View.GONE);
                }

            }
            // The progress drawable is created once and set as the ring's background. While the
            // combo layout is visible, it takes the place of the gift button.
            if (progressDrawable == null) {
                progressDrawable = new CircularProgressDrawable();
                roomCallback.getVRepeatProgress().setBackground(progressDrawable);
            }
            if (roomCallback.getClRepeat().getVisibility() == GONE) {
                roomCallback.getClRepeat().setVisibility(VISIBLE);
                giftImg.setVisibility(GONE);
            }
            // Cancelling the previous countdown fires its cancel and end callbacks while
            // repeatAnimator still points to it. Its cancelled flag makes that end callback a
            // no-op, so a restart never ends the combo.
            if (repeatAnimator != null) {
                repeatAnimator.cancel();
            }
            repeatAnimator = ObjectAnimator.ofFloat(progressDrawable, "progress", 100.0F, 0.0F);
            repeatAnimator.setDuration(REPEAT_DURATION_MS);
            // onAnimationEnd ends the combo only on natural expiry, and the identity check ignores
            // an old animator ending after a new one has taken over. A cancel ends the combo only
            // when interruptRepeatSend has flagged it.
            repeatAnimator.addListener(new AnimatorListenerAdapter() {

                private boolean cancelled = false;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                    if (repeatInterrupted) {
                        endRepeatSend();
                        repeatInterrupted = false;
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (animation != repeatAnimator) return;
                    if (!cancelled) {
                        endRepeatSend();
                    } else {
                        cancelled = false;
                    }
                }
            });
            repeatAnimator.start();
        }
    }

    /**
     * Stops a running combo early and is a no-op when there is none. The cancel callback sees
     * repeatInterrupted, calls endRepeatSend and clears the flag.
     */
    private void interruptRepeatSend() {
        if (repeatGift == null) {
            return;
        }
        repeatInterrupted = true;
        if (repeatAnimator != null) {
            repeatAnimator.cancel();
        }
    }

    /**
     * Clears the combo, swaps the combo layout back to the gift button and posts
     * RepeatSendEndEvent. Does nothing after release.
     */
    private void endRepeatSend() {
        if (roomCallback == null) return;
        repeatCount = 0;
        repeatGift = null;
        roomCallback.getClRepeat().setVisibility(GONE);
        giftImg.setVisibility(VISIBLE);
        EventBus.getDefault().post(new RepeatSendEndEvent());
    }

    public void setTreasureType(int treasureType) {
        this.treasureType = treasureType;
        treasureImg.setVisibility(this.treasureType > 0 ? VISIBLE : GONE);
        treasureImg.setImageResource(
                this.treasureType == 80 ? R.mipmap.treasure_gold : R.mipmap.treasure_silver
        );

    }

    @Override
    public void onSummonSuccess() {
        ToastUtils.showShort("已成功召唤");
    }

    @Override
    public void onUsePKPropSuccess(@Nullable PKPropUseBean propUseBean) {


    }

    /**
     * Access to the current user's room props that tolerates nulls. It returns null before
     * setRoomCallback, after release or without a manager, and callers treat null as having no
     * guard or fan card.
     */
    private LiveRoom.UserProp getUserProp() {
        if (roomCallback == null) return null;
        if (roomCallback.getEvbeRoManager() == null) return null;
        return roomCallback.getEvbeRoManager().getUserProp();
    }

    /**
     * Any gift item selection in the panel interrupts a running combo.
     */
    @Subscribe
    public void onGiftItemSelectEvent(GiftDialogItemSelectEvent event) {
        interruptRepeatSend();
    }

    /**
     * A non-empty tab title opens the panel on that tab; otherwise the event's backpack flag
     * decides. Both paths pass receiver 0.
     */
    @Subscribe
    public void onOpenGiftDialogEvent(OpenGiftDialogEvent event) {
        if (!TextUtils.isEmpty(event.getDefTabTitle())) {
            openGiftDialogTab(0L, event.getDefTabTitle());
        } else {
            openGiftDialog(0L, event.isShowBackPack());
        }
    }

    /**
     * A barrage prop closes the gift panel and opens the input dialog with the prop's input type.
     */
    @Subscribe
    public void onUseBarragePropEvent(UseBarragePropEvent event) {
        dismissGiftDialog();
        showInputDialogByType(event.getType());
    }

    /**
     * Ignores events from non-party rooms. Otherwise it closes the gift panel and uses the box
     * through the PK presenter, which is created and attached on first use.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUsePKBoxEvent(UsePKBoxEvent event) {
        if (!LiveType.LIVE_PARTY.equals(event.getLiveType())) return;
        dismissGiftDialog();
        if (pkEventualPresenter == null) {
            pkEventualPresenter = new PkEventualPresenterImpl();
            pkEventualPresenter.attachView(this);
        }
        pkEventualPresenter.usePKBox2(event.getBoxId(), event.getCount());
    }

    /**
     * Opens the lucky-gift page with type 8 and the event's senior flag, then closes the gift
     * panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveShowLuckyDialog(ShowLuckyDialogEvent event) {
        openCollectionDialogEx(LuckyGiftDialogFragment.BASE_URL,
                8, event.isIfSenior());
        dismissGiftDialog();
    }

    /**
     * Read and clear events only recount the unread badge.
     */
    @Subscribe
    public void readEvent(ReadEvent event) {
        refreshRedPoint();

    }

    @Subscribe
    public void onSystemMessageClearEvent(SystemMessageClearEvent event) {
        refreshRedPoint();

    }

    /**
     * Reads the game status from the room manager. It logs and falls back to 4 when the callback
     * or the manager is gone, so callers treat a torn-down room like status 4.
     */
    private int queryGameState() {
        if (roomCallback == null) {
            LiveRoomLogger.getInstance().logMessage("谁是卧底游戏，Frag空了");
            return 4;
        }

        if (roomCallback.getEvbeRoManager() == null) {
            LiveRoomLogger.getInstance().logMessage("谁是卧底游戏，getEvbeRoManager空了");
            return 4;
        }
        return roomCallback.getEvbeRoManager().getStatusCode();
    }

    /**
     * Maps the game status to the list's game type. Status 1 gives 2 with more than 2 occupied
     * seats and 1 otherwise; 2 and 3 give 3; 4 gives 1; 5 gives 4; anything else gives 0. Status 1
     * with 3 seated users gives 2.
     */
    private int computeGameType() {
        int gameState = getGameState();
        switch (gameState) {
            case 1:
                if (roomCallback.getEvbeRoManager().getOccupiedSeatCount() > 2) {
                    return 2;
                }
                return 1;
            case 2:
            case 3:
                return 3;
            case 4:
                return 1;
            case 5:
                return 4;
            default:
                break;
        }
        return 0;
    }

    private int getGameState() {
        return queryGameState();
    }

    /**
     * Updates the game type only while the list is on screen; otherwise the type is recomputed on
     * the next game button tap.
     */
    public void refreshGameList() {
        if (null != gameListFrag && gameListFrag.isAdded() && gameListFrag.isVisible()) {
            gameListFrag.setGameType(computeGameType());
        }
    }
}
