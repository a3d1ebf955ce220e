/*
 * Models a product list response whose items are Serializable and derive a display label from
 * category name and effective time.
 */
package com.yz.live.discovercp.bean

import com.yz.live.basicres.net.BaseResponse
import java.io.Serializable

/**
 * 商品列表
 */
class ProductListResponseBean : BaseResponse.ErrorResponse() {
    var content: List<ProductListItem>? = null

    /**
     * Serializable, so an item can be put into a Bundle or Intent extra.
     */
    class ProductListItem: Serializable {
        /** 商品ID  */
        var productId = 0
        /** 商品名称  */
        var name: String? = null
        /** 价格  */
        var price = 0
        /** 商品图片  */
        var productImage: String? = null
        /** 库存  */
        var stock = 0
        /** 类别名称  */
        var categoryName: String? = null
        /** 类别id  */
        var categoryId: Long? = null
        var cornerImage: String? = null
        /** 有效时间, 大于1000为永久  */
        var effectiveTime = 0
        /** 有效时间单位 0,无需设置 1 年 2 月 3 周 4,天 5 小时 6 分钟  */
        var effectiveTimeUnit: String? = null
        /**
         * Example: categoryName A with effectiveTime 30 gives A(30天), a value above 1000 appends
         * (永久), and zero or less appends nothing.
         */
        val equipTypeName: String get() = categoryName + if (effectiveTime > 1000) "(永久)" else if (effectiveTime > 0) "(${effectiveTime}天)" else ""
    }
}
