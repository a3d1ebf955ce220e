/*
 * Shows a discovery screen with a header of ranking avatars above a refreshable list of party
 * rooms. onInitView builds the list adapter, header and empty view, and registers two listeners: a
 * HallManager listener and a OneByOneScrollHelper callback. onInitLazyData attaches the presenter
 * and starts both loads. The presenter answers through onHeaderSuccess, onSuccess and onFail. The
 * two listeners read mAdapter.data and mLayoutManager, which gives the pushed updates and the list
 * one shared state. HallManager is entered only while the fragment is both resumed and visible to
 * the user, and it is exited whenever either condition ends.
 */
package com.yz.live.discovercp.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yz.live.basiclib.utils.ClickUtils
import com.yz.live.basicres.AppConstants
import com.yz.live.basicres.BaseFragment
import com.yz.live.basicres.YzUserManager
import com.yz.live.basicres.ui.activity.TranslucentWebViewActivity
import com.yz.live.basicres.utils.MysteryPrivilege
import com.yz.live.basicres.utils.RouteHelper
import com.yz.live.bytedance.utils.LanguageUtil
import com.yz.live.discovercp.R
import com.yz.live.discovercp.bean.AnchorInfos
import com.yz.live.discovercp.bean.DiscoverBean
import com.yz.live.discovercp.bean.DiscoverTopBean
import com.yz.live.discovercp.contract.DiscoverContract
import com.yz.live.discovercp.presenter.DiscoverPresenter
import com.yz.live.discovercp.ui.helper.HallManager
import com.yz.live.discovercp.ui.helper.OneByOneScrollHelper
import com.yz.live.discovercp.ui.widget.OneByOneScrollView

import com.scwang.smartrefresh.layout.SmartRefreshLayout

class DiscoverFragment: BaseFragment(), DiscoverContract.DiscoverView {
    
    companion object {

        fun newInstance(): DiscoverFragment {
            return DiscoverFragment()
        }
    }

    /**
     * Created on first access and released in onDestroyView; onResume, onPause and
     * setUserVisibleHint all route through this single instance.
     */
    val hallManager: HallManager by lazy {
        HallManager()
    }

    /**
     * Must be attached (onInitLazyData) before its load calls, so that results can reach this
     * view.
     */
    val mPresenter by lazy {
        DiscoverPresenter()
    }
    lateinit var mHeaderView: View

    /**
     * These getters run findViewById on every access; requireView throws when the fragment has no
     * view, so they are usable only between view creation and onDestroyView.
     */
    private val view_status get() = requireView().findViewById<View>(R.id.view_status)
    private val srl get() = requireView().findViewById<SmartRefreshLayout>(R.id.srl)
    private val rv get() = requireView().findViewById<RecyclerView>(R.id.rv)

    /**
     * Assigned in onInitView; both listener callbacks use it to turn the visible range into data
     * indices.
     */
    lateinit var mLayoutManager: LinearLayoutManager

    lateinit var mEmptyView: View
    lateinit var mAdapter: DiscoverAdapter

    override fun getContentViewLayoutID(): Int {
        return R.layout.discover_fragment
    }

    override fun isImmersionBarEnabled(): Boolean {
        return true
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.statusBarView(view_status).statusBarDarkFont(true, 0.2f).init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the shared singleton's callback so that it no longer reaches this fragment's
        // adapter after its views are gone.
        OneByOneScrollHelper.INSTANCE.setCallback(null)
        hallManager.destroy()
    }

    override fun onFail() {
        // Only stops the refresh indicator; the rows and header already shown stay as they were.
        srl.finishRefresh()
    }

    override fun onHeaderSuccess(bean: List<DiscoverTopBean>) {
        // Every label and all five icons are hidden first, so any billboard missing from this
        // response stays hidden. Types the code does not match are ignored.
        mHeaderView.findViewById<View>(R.id.tv_love).visibility = View.GONE
        iconViews[4].visibility = View.GONE
        iconViews[3].visibility = View.GONE

        mHeaderView.findViewById<View>(R.id.tv_party).visibility = View.GONE
        iconViews[2].visibility = View.GONE

        mHeaderView.findViewById<View>(R.id.tv_live).visibility = View.GONE
        iconViews[1].visibility = View.GONE

        mHeaderView.findViewById<View>(R.id.tv_rich).visibility = View.GONE
        iconViews[0].visibility = View.GONE

        // iconViews indices follow the order they were added in onInitView. For example, a
        // response holding only type 517 with one user shows tv_party and iconViews[2] and loads
        // that user's avatar into it.
        bean.forEach {
            if (it.billboardType == 531) {
                mHeaderView.findViewById<View>(R.id.tv_love).visibility = View.VISIBLE
                iconViews[4].visibility = View.VISIBLE
                iconViews[3].visibility = View.VISIBLE
                // Type 531 needs at least two users before either avatar is bound; with one user,
                // both icons are shown but keep whatever image they had.
                if (it.topUserList!=null&&it.topUserList.size>1){
                    bindTopUser(it.topUserList[0], iconViews[3])
                    bindTopUser(it.topUserList[1], iconViews[4])
                }
            } else if (it.billboardType == 517) {
                mHeaderView.findViewById<View>(R.id.tv_party).visibility = View.VISIBLE
                iconViews[2].visibility = View.VISIBLE
                if (it.topUserList!=null&&it.topUserList.isNotEmpty()){
                    bindTopUser(it.topUserList[0], iconViews[2])
                }
            } else if (it.billboardType == 514) {
                mHeaderView.findViewById<View>(R.id.tv_live).visibility = View.VISIBLE
                iconViews[1].visibility = View.VISIBLE
                if (it.topUserList!=null&&it.topUserList.isNotEmpty()){
                    bindTopUser(it.topUserList[0], iconViews[1])
                }
            } else if (it.billboardType == 525) {
                mHeaderView.findViewById<View>(R.id.tv_rich).visibility = View.VISIBLE
                iconViews[0].visibility = View.VISIBLE
                if (it.topUserList!=null&&it.topUserList.isNotEmpty()){
                    bindTopUser(it.topUserList[0], iconViews[0])
                }
            }
        }
    }

    private fun bindTopUser(topUser: DiscoverTopBean.TopUser, iv: ImageView) {
        // When the privilege flag is set, the key from MysteryPrivilege is loaded in place of the
        // user's own image.
        MysteryPrivilege.loadAvatar(if (topUser.isLevelPrivilegeOpen) MysteryPrivilege.getMysteryKey() else topUser.headerImageOriginal, iv)
    }

    override fun onInitLazyData() {
        mPresenter.attachView(this)
        mPresenter.loadTopUsers()
        mPresenter.loadPartyRooms()
    }

    override fun onInitView() {
        hallManager.setListener(object :HallManager.HallListener{
            override fun checkShouldEnter(): Boolean {
                // Lets HallManager ask whether entering the hall is still wanted at that moment.
                return isResumed && isVisible
            }

            override fun onAnchorListChange(roomId: Long, list: List<AnchorInfos>) {
                if (mAdapter.data.size>0){
                    var isFind=false
                    // Adapter positions include header rows, so headerLayoutCount is subtracted to
                    // get data indices. Example: one header, visible positions 0..3, gives sp -1,
                    // clamped to 0, and ep 2, so data rows 0..2 are checked.
                    val sp = mLayoutManager.findFirstVisibleItemPosition() - mAdapter.headerLayoutCount
                    val ep = mLayoutManager.findLastVisibleItemPosition() - mAdapter.headerLayoutCount

                    var position = if (sp<0) 0 else sp
                    // If only the header is visible, ep is below 0 and the visible search is
                    // skipped.
                    if (position <= ep) {
                        // search the visible items first so their list can be refreshed directly
                        while (true) {
                            if (mAdapter.data[position].id == roomId) {
                                mAdapter.data[position].anchorInfos=list

                                // A visible row's nested list is refreshed in place through its
                                // inner adapter, because no rebind will happen for it.
                                val view=mAdapter.getViewByPosition(position+mAdapter.headerLayoutCount,R.id.rv) as RecyclerView?
                                val adapter=view?.adapter as DiscoverItemItemAdapter?
                                adapter?.setNewInstance(list.toMutableList())
                                isFind=true
                                break
                            }
                            if (position == ep) {
                                break
                            }
                            position++
                        }
                    }
                    // An off-screen room only has its model updated, and the new list appears when
                    // that row is next bound. The search stops at the first matching id.
                    if (!isFind){
                        for (item in mAdapter.data.withIndex()) {
                            if (item.value.id == roomId) {
                                item.value.anchorInfos=list
                                return
                            }
                        }
                    }
                }
            }
        })
        hallManager.register()

        OneByOneScrollHelper.INSTANCE.setCallback(object : OneByOneScrollHelper.FirstMsgArriveCallback {
            override fun onMsgArrive(id: Long) {
                // Only a row that is currently visible gets its scroll view started; a message for
                // an off-screen room is dropped here.
                if (mAdapter.data.size>0){
                    val sp = mLayoutManager.findFirstVisibleItemPosition() - mAdapter.headerLayoutCount
                    val ep = mLayoutManager.findLastVisibleItemPosition() - mAdapter.headerLayoutCount

                    var position = if (sp<0) 0 else sp
                    if (position <= ep) {
                        // only visible items are started
                        while (true) {
                            if (mAdapter.data[position].id == id) {
                                val view=mAdapter.getViewByPosition(position+mAdapter.headerLayoutCount,R.id.obosv) as OneByOneScrollView?
                                view?.start(id)
                                break
                            }
                            if (position == ep) {
                                break
                            }
                            position++
                        }
                    }
                }
            }

        })
        // A pull reloads both the header and the rooms; only onSuccess or onFail ends the refresh
        // animation.
        srl.setOnRefreshListener {
            mPresenter.loadTopUsers()
            mPresenter.loadPartyRooms()
        }
        mLayoutManager=LinearLayoutManager(context)
        rv.layoutManager= mLayoutManager

        // The list starts empty. headerWithEmptyEnable keeps the header on screen while the empty
        // view is showing.
        mAdapter = DiscoverAdapter(data = null).apply {
            headerWithEmptyEnable = true
            setOnItemClickListener { adapter, view, position ->
                if (!ClickUtils.isRapidClick()){
                    // The click position is used directly as an index into data.
                    val bean = mAdapter.data[position]
                    // Only rooms with liveType 3 navigate, and only for partyType 0 or 1. The Long
                    // id is narrowed with toInt before routing.
                    if (bean.liveType == 3){
                        //1语音房，0交友房
                        if (bean.partyType == 0) {
                            RouteHelper.enterEvbeRoFromFragment(bean.id.toInt(), this@DiscoverFragment)
                        } else if (bean.partyType == 1) {
                            RouteHelper.enterVoiceRoomFromFragment(bean.id.toInt(), this@DiscoverFragment)
                        }
                    }
                }
            }
        }

        mHeaderView =
            LayoutInflater.from(context).inflate(R.layout.discover_frag_header, rv, false)
        mHeaderView.setOnClickListener {
            // The rank page URL carries the current uid and access token as query parameters.
            TranslucentWebViewActivity.start(
                context,
                "",
                AppConstants.PARTY_PEAK_RANK_URL + "?userId=" + YzUserManager.getUid() + "&token=" + YzUserManager.getAccessToken(),
                false,
                false,
                true
            )
        }
        // The list is cleared before filling so that a rebuilt view leaves exactly five icons, in
        // the index order onHeaderSuccess relies on.
        iconViews.clear()
        iconViews.add(mHeaderView.findViewById(R.id.iv_rich))
        iconViews.add(mHeaderView.findViewById(R.id.iv_live))
        iconViews.add(mHeaderView.findViewById(R.id.iv_party))
        iconViews.add(mHeaderView.findViewById(R.id.iv_love_1))
        iconViews.add(mHeaderView.findViewById(R.id.iv_love_2))

        // The header background is chosen by whether the UI language is Chinese.
        mHeaderView.findViewById<ImageView>(R.id.iv_bg).setImageResource(if (LanguageUtil.isChinese()) R.drawable.discover_bg_header else R.drawable.discover_bg_header_en)

        mAdapter.setHeaderView(mHeaderView)
        rv.adapter = mAdapter

        mEmptyView = LayoutInflater.from(context)
            .inflate(R.layout.common_empty_layout, rv, false)
        // The empty-state text is set to the no-party message before the empty view is attached.
        mEmptyView.findViewById<TextView>(R.id.tv_empty).text= resources.getString(R.string.wu_party)
        mAdapter.setEmptyView(mEmptyView)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the hall on pause pairs with entering it in onResume.
        hallManager.exitHall()
    }
    override fun onResume() {
        super.onResume()
        // Enters only if the fragment is also marked visible to the user; setUserVisibleHint
        // covers the opposite order, where visibility arrives after resume.
        if (userVisibleHint) {
            hallManager.enterHall()
        }
    }
    override fun onSuccess(results: List<DiscoverBean>) {
        srl.finishRefresh()
        // Replaces the whole room list with a fresh mutable copy of the results; an empty result
        // brings up the empty view.
        mAdapter.setNewInstance(results.toMutableList())
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // A visibility hint that arrives before resume does not enter the hall; onResume
            // enters it later.
            if (isResumed) {
                hallManager.enterHall()
            }
        } else {
            hallManager.exitHall()
        }
    }

    /**
     * Holds the five header icons in this order: rich, live, party, love 1, love 2.
     */
    var iconViews= mutableListOf<ImageView>()
}
