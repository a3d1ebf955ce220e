/*
 * Models an auction list response: an error-response subclass carrying a list of auction items,
 * each a set of mutable fields plus one derived label. The label, equipTypeName, is computed again
 * on every read from productCategory and effectiveTime, using string resources fetched through
 * Utils.getApp(), so it needs the application context to be available and follows the current
 * locale.
 */
package com.yz.live.discovercp.bean

import com.blankj.utilcode.util.Utils
import com.yz.live.basicres.net.BaseResponse
import com.yz.live.discovercp.R

/**
 * 竞拍列表
 */
class AuctionListResponseBean : BaseResponse.ErrorResponse() {
    /**
     * Stays null until a list is assigned, so readers have to handle the null case.
     */
    var datas: List<AuctionListItem>? = null

    class AuctionListItem {
        /** 拍卖商品ID  */
        var id = 0
        /** 商品名称  */
        var name: String? = null
        /** 正在竞拍最高价  */
        var currentPrice: Long = 0
        /** 起拍价格  */
        var startPrice = 0
        /** 一口价  */
        var dealPrice = 0
        /** 商品图片  */
        var productImage: String? = null
        /** 类型 1 勋章 2 头像 3 坐骑 4 靓号 5 礼物  */
        var productCategory = 0
        /** 装备名称  */
        var equipName: String? = null
        /** 拍卖起始时间  */
        var auctionStartTime: Long = 0
        /** 状态 2:未设置起拍价 3:未设置一口价 4:未设置起始时间 5:上拍成功 6.流拍 7:交易成功未支付 8交易完成  */
        var auctionStatus = 0
        /** 拍卖截至时间  */
        var auctionCutOffTime: Long = 0
        var auctionLeftTime: Long = 0
        /** 拍卖有效时间  */
        var effectiveTime = 0
        /** 有效时间单位 0,无需设置 1 年 2 月 3 周 4,天 5 小时 6 分钟  */
        var effectiveTimeUnit = 0
        /** 最终交易人id  */
        var finalBuyerId = 0
        /** 最终交易人昵称  */
        var finalBuyerName: String? = null
        /** 拍卖人昵称  */
        var auctionSucNickName: String? = null
        /** 竞拍总数  */
        var auctionNum = 0
        /** 头饰角标  */
        var cornerImage: String? = null
        /** 倒计时 毫秒  */
        var countDownEndTime: Long = 0
        /** 当前时间  */
        var currentTime: Long = 0
        /**
         * Covers productCategory 1 to 6, including 6, which the category doc above leaves out; any
         * other value gives an empty string. Each branch appends a suffix chosen by effectiveTime:
         * above 1000 the yongjiu1 text, 1 to 1000 an opening parenthesis, the number and the day1
         * text, and zero or less nothing. Example: category 3 with effectiveTime 7 gives the zuoji
         * text followed by "(", "7" and the day1 text.
         */
        val equipTypeName: String get() = when (productCategory) {
                1 -> Utils.getApp().getString(R.string.xunzhang) + if (effectiveTime > 1000) Utils.getApp().getString(R.string.yongjiu1) else if (effectiveTime > 0) "(" + effectiveTime + Utils.getApp().getString(R.string.day1) else ""
                2 -> Utils.getApp().getString(R.string.head) + if (effectiveTime > 1000) Utils.getApp().getString(R.string.yongjiu1) else if (effectiveTime > 0) "(" + effectiveTime + Utils.getApp().getString(R.string.day1) else ""
                3 -> Utils.getApp().getString(R.string.zuoji) + if (effectiveTime > 1000) Utils.getApp().getString(R.string.yongjiu1) else if (effectiveTime > 0) "(" + effectiveTime + Utils.getApp().getString(R.string.day1) else ""
                4 -> Utils.getApp().getString(R.string.number) + if (effectiveTime > 1000) Utils.getApp().getString(R.string.yongjiu1) else if (effectiveTime > 0) "(" + effectiveTime + Utils.getApp().getString(R.string.day1) else ""
                5 -> Utils.getApp().getString(R.string.liwu) + if (effectiveTime > 1000) Utils.getApp().getString(R.string.yongjiu1) else if (effectiveTime > 0) "(" + effectiveTime + Utils.getApp().getString(R.string.day1) else ""
                6 -> Utils.getApp().getString(R.string.daoju) + if (effectiveTime > 1000) Utils.getApp().getString(R.string.yongjiu1) else if (effectiveTime > 0) "(" + effectiveTime + Utils.getApp().getString(R.string.day1) else ""
                else -> ""
            }

    }
}
