/*
 * Supplies empty default bodies for the GoodsDetailView callbacks covering purchase, page fetch,
 * auction detail, auction record and price offer results. Each method takes the view as _this plus
 * that event's payload, if it has one, and returns without doing anything. A view that delegates
 * to these therefore handles only the events it implements itself.
 */
package app.discover.goods;

import com.yz.live.discovercp.bean.AuctionDetailResponseBean;
import com.yz.live.discovercp.bean.AuctionRecordResponseBean;
import com.yz.live.discovercp.bean.GoodsDetailPageBean;
import com.yz.live.discovercp.bean.PurchaseGoodsResponseBean;
import com.yz.live.discovercp.contract.DiscoverContract;

public final class GoodsDetailViewDefaults {
    public static void $default$onBuyFail(DiscoverContract.GoodsDetailView _this) {
    }

    public static void $default$onBuySuccess(DiscoverContract.GoodsDetailView _this, PurchaseGoodsResponseBean purchaseGoodsResponseBean) {
    }

    public static void $default$onFetchAuctionDetailSuccess(DiscoverContract.GoodsDetailView _this, AuctionDetailResponseBean auctionDetailResponseBean) {
    }

    public static void $default$onFetchAuctionRecordFailed(DiscoverContract.GoodsDetailView _this) {
    }

    public static void $default$onFetchAuctionRecordSuccess(DiscoverContract.GoodsDetailView _this, AuctionRecordResponseBean auctionRecordResponseBean) {
    }

    public static void $default$onFetchFail(DiscoverContract.GoodsDetailView _this) {
    }

    public static void $default$onFetchSuccess(DiscoverContract.GoodsDetailView _this, GoodsDetailPageBean goodsDetailPageBean) {
    }

    public static void $default$onOfferPriceFailed(DiscoverContract.GoodsDetailView _this) {
    }

    /**
     * The offered long value is ignored here, like every other payload in this class.
     */
    public static void $default$onOfferPriceSuccess(DiscoverContract.GoodsDetailView _this, long j) {
    }
}
