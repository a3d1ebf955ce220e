/*
 * Links a doodle-gift drawing surface (GiftDiyContainer), a DiyDialogFragment and the host screen
 * through DiyBridge. selectGift or selectBackpackGift stores the gift source and the receivers and
 * shows the container. The container listener limits drawing and opens the dialog once gifts are
 * placed. The dialog's send action turns drawn positions into request beans, resets everything and
 * hands the result to bridge.onSend. Separately, incoming display messages wait in a queue and
 * play one at a time in the same container. Because drawing and playback share the container, each
 * path hides it only when the other is not using it.
 */
package com.yz.live.calrovex.utils;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ToastUtils;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.entity.BackpackBean;
import com.yz.live.basicres.entity.SendDiyGiftRequestBean;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.widget.diy.GiftDiyContainer;
import com.yz.live.basicres.widget.diy.GiftDiyView;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.ui.fragment.DiyDialogFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DiyGiftHelper {

    private GiftDiyContainer container;
    /**
     * This field is null whenever no doodle dialog fragment is attached through this helper.
     */
    private DiyDialogFragment dialog;

    /**
     * The head of the queue is the message the container is playing now, and it is removed only
     * when playback reports its end.
     */
    private LinkedList<GiftDiyView.MessageData> messageQueue = new LinkedList<>();

    private DiyBridge bridge;

    // 当前所选的礼物列表，市场礼物或背包礼物，可根据这个判断使用哪种接口
    private List<GiftBean> giftList;
    /**
     * After a select call, exactly one of giftList and backpackList is non-null. canDraw and
     * showDialog use that to choose market or backpack behaviour.
     */
    private List<BackpackBean> backpackList;

    // 当前接收者信息
    private List<Long> userIds;
    private String receiverName;

    // toast弹窗开关，防止toast连续弹出
    private boolean toastEnabled = true;

    /**
     * 涂鸦礼物弹窗回调接口
     */
    public interface DiyBridge {

        /**
         * 涂鸦礼物点击发送
         *
         * @param noGuide      发送类型是否为2
         * @param data         礼物坐标以及数量
         * @param screenWidth  涂鸦视图宽度
         * @param screenHeight 涂鸦视图高度
         * @param userIds      接收者id
         * @param receiverName 接收者名称
         * @param hasUnowned   是否有未拥有的礼物
         * @param hasOwned     是否有已拥有的礼物
         */
        void onSend(boolean noGuide, List<SendDiyGiftRequestBean.PosBean> data, int screenWidth, int screenHeight, List<Long> userIds, String receiverName, boolean hasUnowned, boolean hasOwned);

        /**
         * 隐藏底部礼物弹窗
         */
        void hideGiftDialog();

        /**
         * 礼物界面启用或禁用滑动
         *
         * @param enabled 是否启用
         */
        void enableScroll(boolean enabled);

        /**
         * 获取内容视图
         *
         * @return 内容视图
         */
        @NonNull
        View getContentView();

        /**
         * 获取fragmentManager
         *
         * @return fragmentManager
         */
        @NonNull
        FragmentManager getFragmentManager();
    }

    /**
     * @param bridge 涂鸦礼物回调
     */
    public DiyGiftHelper(@NonNull DiyBridge bridge) {
        this.bridge = bridge;

        // The content view must contain gift_diy_container. If it does not, findViewById returns
        // null and the next line throws.
        container = bridge.getContentView().findViewById(R.id.gift_diy_container);
        container.setGiftDiyListener(new GiftDiyView.GiftDiyListener() {
            @Override
            public boolean canDraw(int currentGiftId) {
                // Once 100 gifts are on the canvas, further drawing is refused whatever the gift
                // source.
                int count = container.getTotalGiftCount();
                if (count >= 100) {
                    showToastOnce("最多绘制100个礼物");
                    return false;
                }

                // 市场礼物不需要检测拥有数量
                if (giftList != null) {
                    return true;
                }

                int giftCount = 0;
                for (BackpackBean bean : backpackList) {
                    if (bean.getGoodsId() == currentGiftId) {
                        giftCount = bean.getQuantity();
                        break;
                    }
                }

                // Each drawn gift goes to every receiver, so the owned quantity is split per
                // receiver with integer division. For example, 10 owned with 3 receivers gives 3,
                // so drawing is allowed while findGiftIndex returns 0, 1 or 2. A gift missing from
                // the backpack gives 0. userIds must not be empty, or the division throws
                // ArithmeticException.
                boolean enabled = giftCount / userIds.size() > container.findGiftIndex(currentGiftId);
                if (!enabled) {
                    showToastOnce("礼物数量不够");
                }
                return enabled;
            }

            @Override
            public void onGiftChange(@NonNull SparseIntArray array) {
                // When the first gift is placed, the host's gift panel is hidden and the doodle
                // dialog is opened. showDialog does nothing if the dialog already exists.
                if (array.size() > 0) {
                    container.setGuideVisible(false);
                    DiyGiftHelper.this.bridge.hideGiftDialog();
                    showDialog();
                } else {
                    container.setGuideVisible(true);
                }

                // This runs after showDialog, so a dialog created in this same callback also
                // receives the current counts.
                updateDialogGifts(array);
            }

            @Override
            public void receiveDiyGiftEnd() {
                // removeFirst throws NoSuchElementException on an empty queue. That can happen if
                // an end callback arrives after clearMessages or for a message not started from
                // this queue.
                messageQueue.removeFirst();
                if (messageQueue.isEmpty()) {
                    // The container stays visible if the user is drawing with a selected gift.
                    if (!hasGiftSelected()) {
                        container.setVisibility(View.GONE);
                    }
                } else {
                    container.handleMessage(messageQueue.getFirst());
                }
            }
        });

    }

    private void closeDialog() {
        resetGiftDiy();
        removeDialogFragment();
    }

    private void removeDialogFragment() {
        if (dialog != null) {
            FragmentTransaction transaction = bridge.getFragmentManager().beginTransaction();
            // commitAllowingStateLoss lets the removal go through even after the host has saved
            // its state.
            transaction.remove(dialog).commitAllowingStateLoss();
            dialog = null;
        }
    }

    private void resetGiftDiy() {
        toastEnabled = true;

        // 重置礼物容器
        container.reset();
        // 允许滑动
        bridge.enableScroll(true);

        // Keeps the container visible while queued display messages are still playing.
        if (messageQueue.isEmpty()) {
            container.setVisibility(View.GONE);
        }
    }

    private boolean hasGiftSelected() {
        // An id of 0 means no gift is selected, which is the value startGiftDiy resets on.
        return container.getCurrentGiftId() > 0;
    }

    private void showDialog() {
        if (dialog == null) {
            if (giftList != null) {
                dialog = DiyDialogFragment.newMarketInstance(container.getCurrentGiftId(), userIds.size(), giftList);
            } else {
                dialog = DiyDialogFragment.newBackpackInstance(container.getCurrentGiftId(), userIds.size(), backpackList);
            }

            dialog.setActionListener(new DiyDialogFragment.OnActionListener() {
                @Override
                public void onChecked(int giftId, String giftImage) {
                    container.addGift(giftId, giftImage);
                }

                @Override
                public void onClear() {
                    container.refresh();
                    setToastEnabled(true);
                }

                @Override
                public void onSend(int type) {
                    List<GiftDiyView.PosWrap> data = container.getPosData();
                    // With nothing drawn, send does nothing and the dialog stays open.
                    if (data.isEmpty()) {
                        return;
                    }

                    List<SendDiyGiftRequestBean.PosBean> list = new ArrayList<SendDiyGiftRequestBean.PosBean>(data.size());

                    boolean hasUnowned = false;
                    boolean hasOwned = false;

                    for (GiftDiyView.PosWrap wrap : data) {
                        SendDiyGiftRequestBean.PosBean bean = new SendDiyGiftRequestBean.PosBean();
                        bean.setGiftId(wrap.giftInfo.giftId);
                        bean.setCoordinateList(wrap.getCenters());
                        list.add(bean);

                        // The owned count is checked once per drawn gift entry, so a mixed drawing
                        // can set both hasOwned and hasUnowned.
                        if (dialog.getOwnedCount(wrap.giftInfo.giftId) > 0) {
                            hasOwned = true;
                        } else {
                            hasUnowned = true;
                        }
                    }

                    // The beans and flags are built before closeDialog, because closeDialog resets
                    // the container and sets dialog to null.
                    closeDialog();

                    int[] size = container.getGiftDiyViewSize();
                    // Send type 2 is passed to the bridge as noGuide = true.
                    bridge.onSend(type == 2, list, size[0], size[1], userIds, receiverName, hasUnowned, hasOwned);
                }

                @Override
                public void onClose() {
                    closeDialog();
                }

                @Override
                public void onDelete() {
                    container.refresh();
                    setToastEnabled(true);
                }
            });

            FragmentTransaction transaction = bridge.getFragmentManager().beginTransaction();
            // The dialog is placed in fl_diy_dialog_container through the host's FragmentManager,
            // and replace removes any fragment already in that container.
            transaction.replace(R.id.fl_diy_dialog_container, dialog).commitAllowingStateLoss();
        }
    }

    /**
     * 退出礼物涂鸦互动
     *
     * @return 关闭成功返回true，涂鸦界面没有打开返回false
     */
    public boolean dismissDialog() {
        // The drawing state is reset even when no dialog is open. The return value reports only
        // whether a dialog was removed.
        resetGiftDiy();

        if (dialog != null) {
            removeDialogFragment();
            return true;
        }

        return false;
    }

    private void updateDialogGifts(@NonNull SparseIntArray array) {
        if (dialog != null) {
            dialog.setCounts(array);
        }
    }

    /**
     * Shows at most one toast until the flag is turned back on by a reset, a clear or a delete in
     * the dialog.
     */
    private void showToastOnce(String msg) {
        if (toastEnabled) {
            ToastUtils.showShort(msg);
            toastEnabled = false;
        }
    }

    private void setToastEnabled(boolean enabled) {
        toastEnabled = enabled;
    }

    /**
     * 清空消息
     */
    public void clearMessages() {
        messageQueue.clear();
        container.release();
        // After this call the bridge is null, so any later method that reaches bridge throws
        // NullPointerException and the helper cannot be reused.
        bridge = null;
    }

    /**
     * 添加礼物展示消息
     *
     * @param data 礼物展示消息
     */
    public void addMessage(@NonNull GiftDiyView.MessageData data) {

        // The emptiness check comes before the add, so only the change from empty to non-empty
        // starts playback. Later messages wait for receiveDiyGiftEnd.
        boolean isEmpty = messageQueue.isEmpty();
        messageQueue.add(data);

        if (isEmpty) {
            container.setVisibility(View.VISIBLE);
            container.handleMessage(messageQueue.getFirst());
        }

    }

    public void selectGift(GiftBean giftBean, List<GiftBean> giftList, List<Long> userIds, String receiverName) {
        // Clearing the backpack list makes canDraw skip ownership checks and makes showDialog
        // build the market dialog.
        backpackList = null;
        this.giftList = giftList;
        this.userIds = userIds;
        this.receiverName = receiverName;

        // A null gift becomes id 0, which resets the doodle instead of starting it.
        startGiftDiy(giftBean == null ? 0 : (int) giftBean.getId(), giftBean == null ? null : giftBean.getGiftImage());
    }

    public void selectBackpackGift(BackpackBean backpackBean, List<BackpackBean> backpackList, List<Long> userIds, String receiverName) {
        giftList = null;
        this.backpackList = backpackList;
        this.userIds = userIds;
        this.receiverName = receiverName;
        startGiftDiy(backpackBean == null ? 0 : backpackBean.getGoodsId(), backpackBean == null ? null : backpackBean.getGoodsImage());
    }

    /**
     * 更新接收者列表
     *
     * @param userIds      接收者id
     * @param receiverName 接收者名称
     */
    public void updateReceiver(List<Long> userIds, String receiverName) {
        // Receivers change only while a gift is selected, and otherwise the call is ignored. The
        // new values are stored first. The method then throws when BaseApplication.isAppEnabled()
        // is true and positions are already drawn.
        if (hasGiftSelected()) {
            this.userIds = userIds;
            this.receiverName = receiverName;
            if (BaseApplication.isAppEnabled() && !container.getPosData().isEmpty()) {
                throw new UnsupportedOperationException("改变收礼人的时候不应该绘制礼物");
            }
        }
    }

    private void startGiftDiy(int giftId, String giftImage) {
        if (giftId == 0) {
            resetGiftDiy();
        } else {

            // Host scrolling is disabled while drawing and turned back on in resetGiftDiy.
            bridge.enableScroll(false);
            container.setVisibility(View.VISIBLE);
            container.setGuideVisible(true);
            container.addGift(giftId, giftImage);
        }
    }
}
