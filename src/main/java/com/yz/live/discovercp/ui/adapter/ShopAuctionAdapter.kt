/*
 * Binds auction list items into rows held by AuctionHolder, in a quick adapter that supports
 * load-more. convert fills the image, type and name, then resets the "want" label and the status
 * text colour before choosing texts by auctionStatus 0 to 4. Status 0 shows time until start, 1
 * shows time until cut-off in red plus an optional want count, 2 shows the buyer and deal price,
 * and 3 and 4 show the start price with an empty price label. Taps on the background image are
 * registered as child clicks for the owner to handle.
 */
package com.yz.live.discovercp.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.yz.live.basicres.GlideApp
import com.yz.live.basicres.utils.DateUtils
import com.yz.live.discovercp.R
import com.yz.live.discovercp.bean.AuctionListResponseBean

class ShopAuctionAdapter:BaseQuickAdapter<AuctionListResponseBean.AuctionListItem, AuctionHolder>
    (R.layout.discover_item_shop_auction), LoadMoreModule{

    init {
        // Taps on this view are reported through the adapter's child-click listener rather than
        // the row's item click.
        addChildClickViewIds(R.id.iv_auction_bg)
    }

    override fun convert(helper: AuctionHolder, item: AuctionListResponseBean.AuctionListItem) {

        val bgImg = helper.getView<ImageView>(R.id.iv_auction_bg)
        val auctionState = helper.getView<TextView>(R.id.tv_auction_status)
        val stateContent = helper.getView<TextView>(R.id.tv_auction_content)
        val want = helper.getView<TextView>(R.id.tv_auction_want)
        val currentPriceBefore = helper.getView<TextView>(R.id.tv_auction_price_state)
        val price = helper.getView<TextView>(R.id.tv_auction_price)
        val name = helper.getView<TextView>(R.id.tv_auction_goods_name)
        val type = helper.getView<TextView>(R.id.tv_auction_goods_type)

        //加载图片
        GlideApp.with(context).load(item.productImage).into(bgImg)

        val goodsType = item.equipTypeName
        type.text = goodsType

        val goodsName = item.name
        name.text = goodsName

        //初始化状态
        want.visibility = View.GONE
        // Rows are recycled, so the red colour and visible want label set for status 1 must be
        // cleared before every bind.
        stateContent.setTextColor(ContextCompat.getColor(context, R.color.common_color_606060))

        // A status outside 0 to 4 leaves the status, content and price texts from whichever item
        // the holder showed before.
        when(item.auctionStatus){
            0 -> {
                auctionState.text = context.resources.getString(R.string.start_paimai)
                currentPriceBefore.text = context.resources.getString(R.string.discover_current_price)
                // Not started: the time shown is auctionStartTime minus currentTime, computed once
                // at bind time.
                price.text = item.startPrice.toString()
                //显示拍卖时限
                stateContent.text = DateUtils.formatDuration(item.auctionStartTime - item.currentTime, 3)
            }

            1 -> {
                auctionState.text = context.resources.getString(R.string.start_paimai)
                currentPriceBefore.text = context.resources.getString(R.string.discover_current_price)
                //当前价格大于0时显示当前价格，否则显示起拍价
                price.text = when(item.currentPrice > 0){
                    true -> item.currentPrice.toString()
                    false -> item.startPrice.toString()
                }
                // Time left until cut-off, a snapshot taken at bind time; nothing in convert
                // refreshes it.
                stateContent.text = DateUtils.formatDuration(item.auctionCutOffTime - item.currentTime, 3)
                //倒计时显示红色
                stateContent.setTextColor(ContextCompat.getColor(context, R.color.common_color_ff335b))

                // Shown only for a positive count, e.g. 5 gives "5人想要"; otherwise it stays hidden
                // from the reset above.
                if (item.auctionNum > 0){
                    want.visibility = View.VISIBLE
                    want.text = "${item.auctionNum}人想要"
                }
            }

            2 -> {
                auctionState.text = context.resources.getString(R.string.dezhu)
                // A null buyer name shows as empty text.
                stateContent.text = item.finalBuyerName ?: ""
                currentPriceBefore.text = context.resources.getString(R.string.discover_deal_price)
                price.text = item.dealPrice.toString()
            }

            3 -> {
                auctionState.text = context.resources.getString(R.string.discover_auction_was_end)
                stateContent.text = context.resources.getString(R.string.wuren)
                // The price label is emptied, but the start price is still shown.
                currentPriceBefore.text = ""
                price.text = item.startPrice.toString()
            }

            4 -> {
                auctionState.text = context.resources.getString(R.string.xiajia)
                stateContent.text = ""
                currentPriceBefore.text = ""
                price.text = item.startPrice.toString()
            }
        }
    }
}
