/*
 * Groups the view callbacks that presenters call once network requests finish. There is one
 * interface each for the discover list, task tabs, sign-in and tasks, treasure boxes, goods detail
 * and auctions, and income task sharing. Each extends BaseView, and the shown presenters call
 * these views only while isViewAttached is true. No failure callback carries error detail. The
 * award type and treasure id are passed back with their results so the view knows which item
 * completed. Every GoodsDetailView method has an empty default body, so a screen overrides only
 * the callbacks it uses.
 */
package com.yz.live.discovercp.contract;

import com.yz.live.basicres.BaseView;
import com.yz.live.basicres.entity.ReceiveTreasureResponseBean;
import com.yz.live.basicres.entity.SignInResponseBean;
import com.yz.live.basicres.entity.TaskListResponseBean;
import com.yz.live.basicres.entity.TreasureListResponseBean;
import com.yz.live.discovercp.annotation.TaskProgressAwardType;
import com.yz.live.discovercp.bean.AuctionDetailResponseBean;
import com.yz.live.discovercp.bean.AuctionRecordResponseBean;
import com.yz.live.discovercp.bean.DiscoverBean;
import com.yz.live.discovercp.bean.DiscoverTopBean;
import com.yz.live.discovercp.bean.GoodsDetailPageBean;
import com.yz.live.discovercp.bean.IncomeTaskShareInfoResponse;
import com.yz.live.discovercp.bean.PurchaseGoodsResponseBean;
import com.yz.live.discovercp.bean.TaskProgressAwardResponseBean;
import com.yz.live.discovercp.bean.TaskTabResponseBean;

import java.util.List;

public interface DiscoverContract {
    /**
     * DiscoverPresenter drives this view: onHeaderSuccess gets the top-user list and onSuccess
     * gets the party room list.
     */
    interface DiscoverView extends BaseView {
        /**
         * Receives the list exactly as the response's getData returns it; DiscoverPresenter does
         * no filtering.
         */
        void onSuccess(List<DiscoverBean> list);

        void onHeaderSuccess(List<DiscoverTopBean> list);

        /**
         * Called when either the top-user request or the party-room request fails, with no way to
         * tell which.
         */
        void onFail();
    }

    /**
     * 任务tab
     */
    interface TaskTabView extends BaseView {
        /**
         * 任务Tab获取成功
         */
        void onGetTaskTabSuccess(List<TaskTabResponseBean> taskTabList);
    }

    /**
     * 签到&任务
     */
    interface BaseTaskView extends BaseView {
        /**
         * 获取到签到(宝箱)列表成功
         */
        void onGetSignInListSuccess(SignInResponseBean signInResponseBean);

        /**
         * 获取到签到(宝箱)列表失败
         */
        void onGetSignInListFailed();

        /**
         * 获取任务列表成功
         */
        void onGetTaskListSuccess(TaskListResponseBean taskListBean);

        /**
         * 领取进度奖励成功
         */
        void onReceiveProgressAwardSuccess(TaskProgressAwardResponseBean taskProgressAwardResponseBean, @TaskProgressAwardType int awardType);

        /**
         * 领取进度奖励失败
         */
        void onReceiveProgressAwardFailed(@TaskProgressAwardType int awardType);
    }

    /**
     * 领取宝箱
     */
    interface TreasureView extends BaseView {
        /**
         * 获取宝箱列表成功
         */
        void onGetTreasureListSuccess(TreasureListResponseBean treasureListBean);

        /**
         * 领取宝箱成功
         */
        void onReceiveTreasureSuccess(List<ReceiveTreasureResponseBean.RewardsBean> rewards, int treasureId);
    }

    /**
     * 道具详情
     */
    interface GoodsDetailView extends BaseView {
        /**
         * 获取到详情数据成功
         */
        default void onFetchSuccess(GoodsDetailPageBean response) {
        }

        /**
         * 获取到拍卖记录成功
         */
        default void onFetchAuctionRecordSuccess(AuctionRecordResponseBean response) {
        }

        /**
         * 获取到拍卖详情成功
         */
        default void onFetchAuctionDetailSuccess(AuctionDetailResponseBean response) {
        }

        /**
         * 获取失败
         */
        default void onFetchFail() {
        }

        /**
         * 购买成功
         */
        default void onBuySuccess(PurchaseGoodsResponseBean purchaseGoodsResponseBean) {
        }

        /**
         * 购买失败
         */
        default void onBuyFail() {
        }

        /**
         * 拍卖记录请求失败
         */
        default void onFetchAuctionRecordFailed() {
        }

        /**
         * 出价成功
         */
        default void onOfferPriceSuccess(long price) {
        }

        /**
         * 出价失败
         */
        default void onOfferPriceFailed() {
        }
    }

    /**
     * 获取分享信息
     * 放弃赢取奖励
     */
    interface IncomeTaskView extends BaseView {
        /**
         * 获取分享信息成功
         */
        void onGetIncomeTaskShareInfoSuccess(IncomeTaskShareInfoResponse response);

        /**
         * 获取分享信息失败
         */
        void onGetIncomeTaskShareInfoFailed();

        /**
         * 放弃赢取奖励成功
         */
        void onGiveUpSuccess();

        /**
         * 放弃赢取奖励失败
         */
        void onGiveUpFailed();
    }

}
