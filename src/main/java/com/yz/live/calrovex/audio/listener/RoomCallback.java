/*
 * Declares what the host of the immersive voice room must expose to room logic: gift, input and
 * user-card dialogs, the gift-sending and balance presenters, message adding, follow actions and
 * audience removal. It also exposes the views and helpers for runway gifts, SVGA playback and the
 * repeat-gift counter. Finally it hands out the room IM request object, the room and winning
 * managers, the activity and the Rx lifecycle, so callers reach UI and lifecycle through this one
 * interface instead of the host type.
 */
package com.yz.live.calrovex.audio.listener;

import android.content.res.Resources;
import android.graphics.PointF;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.yz.live.basicres.entity.SendGiftBean;
import com.yz.live.basicres.presenter.BalancePresenterImpl;
import com.yz.live.basicres.widget.GiftRunwayLayout;
import com.yz.live.calrovex.audio.evbero.im.EvbeRoManager;
import com.yz.live.calrovex.audio.evbero.im.EvbeRoReq;
import com.yz.live.calrovex.audio.evbero.util.EvbeRoSVGAHelper;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.listener.BaseRoomCallback;
import com.yz.live.calrovex.presenter.SendGiftPresenterImpl;
import com.yz.live.calrovex.ui.fragment.manager.WinningManager;

/**
 * 沉浸式语音房业务回调
 */
public interface RoomCallback extends BaseRoomCallback {

    /**
     * 展示送礼弹窗
     */
    void showGiftDialog();

    /**
     * Presenter the room uses to send gifts, next to the balance presenter below.
     */
    SendGiftPresenterImpl getSendGiftPresenter();

    /**
     * 获取余额
     *
     * @return
     */
    BalancePresenterImpl getBalancePresenter();

    /**
     * 关闭礼物弹窗
     */
    void hideGiftDialog();

    /**
     * Passes the follow state for the given user id, as value1, to the room window.
     */
    void updateEvbeRoWindowAttentionState(long userId, boolean value1);


    /**
     * 显示输入框
     *
     * @param content
     * @param greetingsText
     */
    void showInputDialog(@Nullable String content, @Nullable String greetingsText);

    /**
     * 显示用户卡片
     *
     * @param uid
     */
    void showUserCardDialog(long uid);

    /**
     * Removes the user with this id from the room's audience list.
     */
    void removeAudienceFromList(long userId);

    /**
     * 获取当前送礼点下标，并且使该下标对应的用户头像显示并展示该动画
     *
     * @param sendGiftBean
     * @param targetPointF
     * @param animDuration
     */
    void getCurrentSendToViewsPointAndAnim(SendGiftBean sendGiftBean, PointF targetPointF, int animDuration);

    /**
     * Follows the given user; the nickname is passed along with the id.
     */
    void attentionUser(long userId, String nickName);

    /**
     * 退出陪伴房
     */
    void exitRoom();

    /**
     * 获取陪伴房的IM
     *
     * @return
     */
    EvbeRoReq getVoiceRoomReq();

    /**
     * Takes a View visibility constant for the follow control.
     */
    void setAttentionVisibility(int visibility);

    /**
     * 添加一条消息
     *
     * @param messageBean
     */
    void addMessage(MessageBean messageBean);

    /**
     * 跑道礼物
     *
     * @return
     */
    @NonNull
    GiftRunwayLayout getReward();

    /**
     * svga 动画播放
     *
     * @return
     */
    EvbeRoSVGAHelper getSvgaHelper();

    /**
     * Host resources, for lookups made by code that holds no view.
     */
    Resources getResources();

    /**
     * Views of the repeat-gift counter: progress view, count text, count image and their
     * container, each declared non-null.
     */
    @NonNull
    View getVRepeatProgress();

    @NonNull
    TextView getTvRepeatNum();
    @NonNull
    ImageView getIvRepeatNum();
    @NonNull
    ConstraintLayout getClRepeat();

    /**
     * 获取陪伴房管理器
     *
     * @return
     */
    EvbeRoManager getEvbeRoManager();

    WinningManager getWinningManager();

    FragmentActivity getActivity();

    /**
     * The lifecycle provider and bindUntilEvent let callers end Rx streams at a chosen fragment
     * event of the host.
     */
    LifecycleProvider getLifecycleProvider();

    <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event);
}
