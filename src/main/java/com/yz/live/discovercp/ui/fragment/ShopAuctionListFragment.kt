/*
 * Shows auctions in a two-column grid, loaded page by page from the discover API. Pull-to-refresh
 * resets page to 0, and the adapter's load-more requests the current page. Each success either
 * replaces or appends rows, ends or continues load-more depending on whether a full page of 20
 * arrived, and then advances page. Price change events received on the main thread update the
 * matching item in place.
 */
package com.yz.live.discovercp.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yz.live.basicres.BaseFragment
import com.yz.live.basicres.net.exception.ErrorException
import com.yz.live.basicres.net.factory.ServiceFactory
import com.yz.live.basicres.net.observer.ToastObserver
import com.yz.live.basicres.net.transformer.LifeCycleTransformer
import com.yz.live.basicres.net.transformer.RemoteTransformer
import com.yz.live.basicres.utils.RefreshFinishUtils
import com.yz.live.basicres.utils.YzLogUtils
import com.yz.live.discovercp.R
import com.yz.live.discovercp.apiservice.DiscoverApiService
import com.yz.live.discovercp.bean.AuctionListResponseBean
import com.yz.live.discovercp.bean.event.AuctionPriceChangeEvent
import com.yz.live.discovercp.ui.activity.AuctionActivity
import com.yz.live.discovercp.ui.adapter.ShopAuctionAdapter
import com.yz.live.discovercp.ui.widget.GridSpacingItemDecoration
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShopAuctionListFragment : BaseFragment() {
    /**
     * Created in onInitView; the request callbacks and listeners dereference it with !!, so
     * requestAuctionList must not run before that.
     */
    var adapter: ShopAuctionAdapter? = null
    /**
     * Page index sent to the server and also the switch between replacing and appending; it rises
     * only on success, so a failed request retries the same page.
     */
    var page = 0

    private val rvAuction : RecyclerView by bindView(R.id.rv_auction)
    private val refreshLayout : SmartRefreshLayout by bindView(R.id.refresh_layout)

    private fun requestAuctionList() {
        ServiceFactory.createService(DiscoverApiService::class.java).apply {
            // The page size of 20 here must match the 20 compared in onCatchNext.
            this.getAuctionProductList(this@ShopAuctionListFragment.page, 20)
                    .compose(RemoteTransformer())
                    .compose(LifeCycleTransformer(this@ShopAuctionListFragment))
                    .subscribe(object : ToastObserver<AuctionListResponseBean>() {
                        override fun onCatchNext(response: AuctionListResponseBean) {
                            // A full page is read as "more may follow": e.g. page 0 returning 20
                            // items replaces the list and keeps load-more active, while 7 items
                            // replaces it and ends load-more.
                            if ((response.datas?.size ?: 0) >= 20) {
                                if (page == 0) {
                                    RefreshFinishUtils.finishRefreshSafely(refreshLayout, true)
                                    // The first page replaces the list, so a refresh discards any
                                    // pages loaded before.
                                    adapter!!.setNewInstance(response.datas!!.toMutableList())
                                } else {
                                    adapter!!.addData(response.datas!!)
                                }
                                adapter!!.loadMoreModule.loadMoreComplete()
                            } else {
                                if (page == 0) {
                                    RefreshFinishUtils.finishRefreshSafely(refreshLayout, true)
                                    if ((response.datas?.size ?: 0) > 0) {
                                        adapter!!.setNewInstance(response.datas!!.toMutableList())
                                    }else{
                                        // An empty first page clears old rows before the empty
                                        // view is attached.
                                        adapter!!.setNewInstance(mutableListOf())
                                        showEmptyView()
                                    }
                                } else {
                                    // A short or null later page appends what it has and still
                                    // ends load-more.
                                    response.datas?.let { adapter!!.addData(it) }
                                }
                                adapter!!.loadMoreModule.loadMoreEnd()
                            }
                            // Runs after both branches, so after page 0 succeeds the next
                            // load-more asks for page 1.
                            page++
                        }

                        override fun onError(e: ErrorException?) {
                            super.onError(e)
                            // Refresh finishes as failed and load-more shows its retry state; page
                            // is left unchanged.
                            RefreshFinishUtils.finishRefreshSafely(refreshLayout, false)
                            adapter?.loadMoreModule?.loadMoreFail()
                            YzLogUtils.log("AuctionListResponseBean---success")
                        }
                    })
        }
    }

    /**
     * Inflated once on the first empty result and reused afterwards.
     */
    var emptyView : View? = null
    private fun showEmptyView(){
        if(emptyView == null){
            // The RecyclerView's parent supplies layout params only; attachToRoot is false because
            // the adapter attaches the view.
            emptyView = LayoutInflater.from(context).inflate(R.layout.common_empty_layout,rvAuction.parent as ViewGroup,false)
            emptyView?.findViewById<TextView>(R.id.tv_empty)?.text = resources.getString(R.string.wu_paimai)
        }
        adapter?.setEmptyView(emptyView!!)
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.discover_fragment_auction_item_list
    }

    companion object {
        fun newInstance() = ShopAuctionListFragment()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuctionPriceChangeEvent(event: AuctionPriceChangeEvent) {
        event.auctionId
        // Linear scan by id that stops at the first match, so only one item is updated.
        for (auction in adapter?.data!!) {
            if(auction.id == event.auctionId){
                //更新产品的价格
                auction.currentPrice = event.price
                // Redraws every row, not just the changed one.
                adapter?.notifyDataSetChanged()
                break
            }
        }
    }

    override fun shouldBindEvent(): Boolean {
        return true
    }

    override fun onInitView() {
        rvAuction.layoutManager = GridLayoutManager(context,2)
        // The span count of 2 must match the GridLayoutManager's columns; spacing is 11dp.
        rvAuction.addItemDecoration(GridSpacingItemDecoration(2,
                SizeUtils.dp2px(11f), false))
        adapter = ShopAuctionAdapter()
        adapter!!.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // No request while the fragment is detached from its activity.
                if (activity == null) {
                    return
                }
                // While a pull-to-refresh is running, load-more completes without a request, since
                // both share page and the refresh resets it to 0.
                if (refreshLayout.state.isOpening) {
                    adapter!!.loadMoreModule.loadMoreComplete()
                } else {
                    requestAuctionList()//请求商店产品
                }
            }
        })
        refreshLayout.setOnRefreshListener {
            // Resetting first makes the response replace the list instead of appending.
            page = 0
            requestAuctionList()
        }
        adapter!!.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_auction_bg) { //产品
                val auctionInfo = this@ShopAuctionListFragment.adapter!!.data[position]
                // The last argument is true for every productCategory other than 3.
                AuctionActivity.launch(context, auctionInfo.id, auctionInfo.productCategory != 3)
            }
        }
        rvAuction.adapter = adapter
        // Initial load with whatever value page currently holds, 0 on a new instance.
        requestAuctionList()
    }

    override fun onInitLazyData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
