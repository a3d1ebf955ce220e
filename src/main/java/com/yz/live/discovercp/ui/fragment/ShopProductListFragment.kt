/*
 * Shows one type of shop product in a two-column grid and loads it from the discover API 20 items
 * per page. newInstance puts the type in the arguments and onCreate reads it back.
 * requestProductPage is the only loader: initial setup, pull-to-refresh and load-more all call it.
 * Refresh resets page to 0 first. A successful response replaces the list on page 0 or appends to
 * it otherwise, then advances page, and a short page ends load-more. A main-thread GoodsInfoEvent
 * rewrites one item's stock in place, and an empty first page shows a type-specific empty view.
 */
package com.yz.live.discovercp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yz.live.basicres.BaseFragment
import com.yz.live.basicres.net.exception.ErrorException
import com.yz.live.basicres.net.factory.ServiceFactory
import com.yz.live.basicres.net.observer.ToastObserver
import com.yz.live.basicres.net.transformer.LifeCycleTransformer
import com.yz.live.basicres.net.transformer.RemoteTransformer
import com.yz.live.basicres.presenter.TaskCompleteAndReceiveAwardPresenterImpl
import com.yz.live.basicres.utils.RefreshFinishUtils
import com.yz.live.basicres.utils.YzLogUtils
import com.yz.live.discovercp.R
import com.yz.live.discovercp.apiservice.DiscoverApiService
import com.yz.live.discovercp.bean.ProductListResponseBean
import com.yz.live.discovercp.bean.event.GoodsInfoEvent
import com.yz.live.discovercp.ui.activity.GoodsDetailAct
import com.yz.live.discovercp.ui.adapter.ShopProductAdapter
import com.yz.live.discovercp.ui.widget.GridSpacingItemDecoration

import kotterknife.bindView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShopProductListFragment : BaseFragment() {

    companion object {
        /**
         * These codes match the 1/2/3 product type comment below and are compared with productType
         * in updateEmptyView.
         */
        private var typeEquipment = 1
        fun getEquipmentType(): Int = typeEquipment
        private var typeGift = 2
        fun getGiftType(): Int = typeGift
        private var typeProp = 3
        fun getPropType(): Int = typeProp

        /**
         * A fragment made without this argument reads type 0, and then requestProductPage returns
         * without any request.
         */
        fun newInstance(type: Int): ShopProductListFragment {
            val fragment = ShopProductListFragment()
            val b = Bundle()
            b.putInt("type", type)
            fragment.arguments = b
            return fragment
        }
    }

    private val rvProduct: RecyclerView by bindView(R.id.rv_auction)
    private val refreshLayout: SmartRefreshLayout by bindView(R.id.refresh_layout)

    /**
     * This is the zero-based index of the next page to request, and it only increases after a
     * successful response.
     */
    var page = 0
    var adapter: ShopProductAdapter? = null

    override fun getContentViewLayoutID(): Int = R.layout.discover_fragment_auction_item_list
    override fun shouldBindEvent(): Boolean = true

    //商品类型，1 装备 2 礼物 3 道具

    var productType: Int = 0
    /**
     * The empty view is inflated once and reused on later empty first pages.
     */
    var emptyView: View? = null
    lateinit var presenter: TaskCompleteAndReceiveAwardPresenterImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        productType = arguments?.getInt("type") ?: 0
    }

    override fun onInitView() {
        rvProduct.layoutManager = GridLayoutManager(context, 2)

        rvProduct.addItemDecoration(GridSpacingItemDecoration(2, SizeUtils.dp2px(11f), false))
        adapter = ShopProductAdapter()
        adapter!!.loadMoreModule.setOnLoadMoreListener {
            if (activity == null) return@setOnLoadMoreListener
            // While a pull-to-refresh is running, load-more just completes without a request, so
            // the two paths do not both use the same page counter.
            if (refreshLayout.state.isOpening) {
                adapter!!.loadMoreModule.loadMoreComplete()
            } else {
                requestProductPage()
            }
        }
        refreshLayout.setOnRefreshListener {
            // Setting page to 0 makes the response replace the list instead of appending to it.
            page = 0
            requestProductPage()
        }

        adapter!!.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_shop_bg -> {
                    // The position indexes adapter data directly, and the cast needs every item to
                    // be a ProductListItem. The position and productType go to the detail screen,
                    // and GoodsInfoEvent later carries them back.
                    val item = adapter!!.data[position] as ProductListResponseBean.ProductListItem
                    GoodsDetailAct.start(context, item.categoryId, item, position, productType)
                }
            }
        }

        rvProduct.adapter = adapter

        requestProductPage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotifyEvent(event: GoodsInfoEvent) {
        // Events for other product types are ignored. The position is used as given, so it must
        // still point at the same item in this list.
        if (productType == event.type) {
            val position = event.position
            val item = adapter!!.data[position] as ProductListResponseBean.ProductListItem
            item.stock = event.num
            adapter!!.notifyItemChanged(position)
        }
    }


    private fun requestProductPage() {
        if (productType == 0) return
        ServiceFactory.createService(DiscoverApiService::class.java)
                .getProductList(productType, page, 20)
                .compose(RemoteTransformer())
                .compose(LifeCycleTransformer(this))
                .subscribe(object : ToastObserver<ProductListResponseBean>() {
                    override fun onCatchNext(response: ProductListResponseBean) {
                        val integer = response.content?.size ?: 0
                        // A full page of 20 may have more after it. For example, 20 items on page
                        // 0 replace the list, load-more completes, and page becomes 1.
                        if (integer >= 20) {

                            if (page == 0) {
                                RefreshFinishUtils.finishRefreshSafely(refreshLayout, true)
                                adapter!!.setNewInstance(response.content!!.toMutableList())
                            } else {
                                adapter!!.addData(response.content!!)
                            }

                            adapter!!.loadMoreModule.loadMoreComplete()
                        } else {
                            // A short page is treated as the last one. For example, 7 items on
                            // page 2 are appended, load-more ends, and page becomes 3. With 0
                            // items on page 0, the data is cleared and the empty view is shown.
                            if (page == 0) {
                                RefreshFinishUtils.finishRefreshSafely(refreshLayout, true)
                                // This shadows the outer size, but it holds the same value.
                                val integer = response.content?.size ?: 0
                                if (integer > 0) {
                                    adapter!!.setNewInstance(response.content!!.toMutableList())
                                } else {
                                    adapter!!.setNewInstance(null)
                                    updateEmptyView()
                                }
                            } else {
                                // orEmpty lets a null content list on a later page append nothing
                                // instead of failing.
                                adapter!!.addData(response.content.orEmpty())
                            }
                            adapter!!.loadMoreModule.loadMoreEnd(false)
                        }

                        page++
                    }

                    // On failure both indicators stop unsuccessfully. Page is left unchanged, so a
                    // retry requests the same page again.
                    override fun onError(e: ErrorException?) {
                        super.onError(e)
                        RefreshFinishUtils.finishRefreshSafely(refreshLayout, false)
                        adapter!!.loadMoreModule.loadMoreFail()
                        YzLogUtils.log("AuctionListResponseBean---success")
                    }
                })
    }

    override fun onInitLazyData() {

    }

    private fun updateEmptyView() {
        run {
            if (emptyView == null) {
                emptyView = LayoutInflater.from(context).inflate(R.layout.common_empty_layout, rvProduct.parent as ViewGroup, false)
                var typeDesc = emptyView?.findViewById<TextView>(R.id.tv_empty)
                // Only codes 1 to 3 set text; any other type keeps the layout's own text.
                if (productType == typeEquipment) {
                    typeDesc?.text = resources.getString(R.string.wu_zhuangbei)
                } else if (productType == typeGift) {
                    typeDesc?.text = resources.getString(R.string.wu_liwu)
                } else if (productType == typeProp) {
                    typeDesc?.text = resources.getString(R.string.wu_daoju)
                }
            }
            // The empty view is attached again each time an empty first page arrives.
            adapter?.setEmptyView(emptyView!!)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
