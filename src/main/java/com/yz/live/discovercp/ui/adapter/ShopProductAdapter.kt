/*
 * Binds product list items into rows, loading the product image and corner badge with Glide and
 * filling price, stock, type and name, in a quick adapter that supports load-more.
 */
package com.yz.live.discovercp.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.live.basicres.GlideApp
import com.yz.live.discovercp.R
import com.yz.live.discovercp.bean.ProductListResponseBean

/**
 * 商品列表
 */
class ShopProductAdapter:BaseQuickAdapter<ProductListResponseBean.ProductListItem, BaseViewHolder>
    (R.layout.discover_item_shop), LoadMoreModule{

    init {
        // Background image taps reach the owner through the adapter's child-click listener.
        addChildClickViewIds(R.id.iv_shop_bg)
    }

    /**
     * Every view is set on each bind with no branches, so recycled rows need no reset step, unlike
     * the auction rows; the stock text is a string resource prefix followed by the stock number.
     */
    override fun convert(helper: BaseViewHolder, item: ProductListResponseBean.ProductListItem) {

        val bgImg = helper.getView<ImageView>(R.id.iv_shop_bg)
        val cornerImg = helper.getView<ImageView>(R.id.iv_corner_img)
        val price = helper.getView<TextView>(R.id.tv_price)
        val goodsName = helper.getView<TextView>(R.id.tv_goods_name)
        val goodsType = helper.getView<TextView>(R.id.tv_goods_type)
        val stock = helper.getView<TextView>(R.id.tv_stock)

        //加载图片
        GlideApp.with(context).load(item.productImage).into(bgImg)
        //加载角标
        GlideApp.with(context).load(item.cornerImage).into(cornerImg)
        //商品价格
        price.text = item.price.toString()
        //库存
        stock.text = "${context.resources.getString(R.string.ku_cun)}${item.stock}"
        //商品类型
        goodsType.text = item.equipTypeName
        //商品名字
        goodsName.text = item.name
    }
}
