/*
 * Shows the shop as a four-page ViewPager under a SlidingTabLayout: three ShopProductListFragment
 * pages built with different type values, then one auction page, with a toolbar help icon that
 * opens a web page. initViews builds the titles and fragments in matching order, attaches a
 * page-change listener, sets the adapter, binds the tab strip and finally moves to a start page.
 * The listener bolds the selected tab title and resets the previous one, tracking it in
 * selectedPosition. Callers choose the start page through the "position" intent extra, which is
 * remapped rather than used as a page index.
 */
package com.yz.live.discovercp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.yz.live.basicres.AppConstants
import com.yz.live.basicres.BaseActivity
import com.yz.live.basicres.BaseFragmentAdapter
import com.yz.live.basicres.ui.activity.WebViewActivity
import com.yz.live.discovercp.R
import com.flyco.tablayout.SlidingTabLayout
import com.yz.live.discovercp.ui.fragment.ShopAuctionListFragment
import com.yz.live.discovercp.ui.fragment.ShopProductListFragment

/**
 * 商城
 */
@Route(path = "/discovery/shop")
class ShopActivity: BaseActivity() {

    /**
     * Placeholder until initViews replaces it with four titles; it must hold one title per page,
     * in the same order as the fragment list.
     */
    private var tabTitles:Array<String> = arrayOf("")

    /**
     * -1 means no title has been bolded yet, so the listener has no previous tab to reset.
     */
    private var selectedPosition = -1

    /**
     * Resolved on first use, so it must not be read before the content layout is inflated.
     */
    private val tab_shop_title by lazy { findViewById<SlidingTabLayout>(R.id.tab_shop_title) }
    private val vp_shop by lazy { findViewById<ViewPager>(R.id.vp_shop) }

    //帮助说明
    override fun getToolbarRightIcon(): Int = R.drawable.discover_ic_help

    override fun getToolbarTitleText(): String = resources.getString(R.string.discover_shop)

    override fun shouldUseBaseToolbar(): Boolean = true

    override fun shouldBindEvent(): Boolean = false

    override fun getContentViewLayoutID(): Int = R.layout.discover_activity_shop

    override fun isImmersionBarEnabled(): Boolean = true

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.statusBarView(R.id.view_status).statusBarColor(R.color.common_color_white).statusBarDarkFont(true, 0.2f).init()
    }

    override fun initViews() {
        //获取上个页面传进来的position
        val position = intent.getIntExtra("position", 0)
        // Title order pairs with the fragment order below: three product types, then auction.
        tabTitles = arrayOf<String>(resources.getString(R.string.zhuangbei),
            resources.getString(R.string.liwu),
            resources.getString(R.string.daoju),
            resources.getString(R.string.paimai))

        // The help icon opens the shop rules page in a WebViewActivity.
        mToolbarRightIcon.setOnClickListener {
            WebViewActivity.start(
                this,
                resources.getString(com.yz.live.discovercp.R.string.shop_shuoming),
                AppConstants.SHOPPING_MALL_RULE_URL
            )
        }

        val list = ArrayList<Fragment>()
        list.add(ShopProductListFragment.newInstance(ShopProductListFragment.getEquipmentType()))
        list.add(ShopProductListFragment.newInstance(ShopProductListFragment.getGiftType()))
        list.add(ShopProductListFragment.newInstance(ShopProductListFragment.getPropType()))
        list.add(ShopAuctionListFragment.newInstance())

        val pageChange = object : ViewPager.SimpleOnPageChangeListener(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                //切换字体
                tab_shop_title.getTitleView(position)!!.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                // Skipped on the first call, and when the same page is reported again, so the
                // newly bolded title is not reset.
                if (selectedPosition != -1 && selectedPosition != position){
                    tab_shop_title.getTitleView(selectedPosition)!!.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                selectedPosition = position
            }
        }
        vp_shop.addOnPageChangeListener(pageChange)
        vp_shop.adapter = BaseFragmentAdapter(supportFragmentManager, list)
        // Keeps all four list pages alive, so switching tabs does not rebuild them.
        vp_shop.offscreenPageLimit = 3
        // Binding after the adapter is set lets the tab strip read the page count and pair it with
        // tabTitles.
        tab_shop_title.setViewPager(vp_shop, tabTitles)

        //从这个item进行跳转
        var jumpIndex = when(position){
            // Maps the caller's position to a page: 0 goes to page 1, 1 to page 0, 2 to page 1, 3
            // to page 2, and any other value to page 0; no value starts on the auction page.
            0 -> 1
            1 -> 0
            2 -> 1
            3 -> 2
            else -> 0
        }

        //初始化字体
        pageChange.onPageSelected(jumpIndex)
        // The listener is called directly just before this, so the start title is bolded and
        // selectedPosition is set; if the pager then reports the same page, the equality check
        // leaves it bold.
        vp_shop.setCurrentItem(jumpIndex)
    }

    override fun initVariables() {

    }

    companion object{

        /**
         * Passes 0, which initViews maps to page 1, not page 0.
         */
        fun start(context: Context){
            startAtPosition(context, 0)
        }

        /**
         * The extra is read by initViews and remapped there.
         */
        fun startAtPosition(context: Context, position:Int){
            val intent = Intent(context, ShopActivity::class.java)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }
}
