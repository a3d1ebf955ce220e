/*
 * Binds each DiscoverBean to a room card: online count, optional location, avatar, room name,
 * background image and a nested horizontal list of anchors. When a card is attached to the window
 * its SVGA animation and OneByOneScrollView start, keyed by the bean's id; on detach only the
 * scroll view is paused.
 */
package com.yz.live.discovercp.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.yz.live.basicres.GlideApp
import com.yz.live.basicres.widget.FixLinearLayoutManager
import com.yz.live.discovercp.R
import com.yz.live.discovercp.bean.DiscoverBean
import com.yz.live.discovercp.ui.widget.OneByOneScrollView

class DiscoverAdapter(layoutResId: Int= R.layout.discover_item,data:MutableList<DiscoverBean>?):
    BaseQuickAdapter<DiscoverBean,BaseViewHolder>(layoutResId,data) {

    override fun convert(helper: BaseViewHolder, item: DiscoverBean) {
        helper.run {
            getView<TextView>(R.id.tv_hot_value).text=item.onLineNum.toString()
            // Hides the location icon and text with INVISIBLE, which keeps their space in the
            // layout.
            if (TextUtils.isEmpty(item.position)){
                getView<ImageView>(R.id.iv_address).visibility=View.INVISIBLE
                getView<View>(R.id.tv_address).visibility=View.INVISIBLE
            }
            else{
                getView<TextView>(R.id.tv_address).text=item.position
                // Visibility is set again here because a recycled holder may still be hidden from
                // an earlier empty position.
                getView<ImageView>(R.id.iv_address).visibility=View.VISIBLE
                getView<View>(R.id.tv_address).visibility=View.VISIBLE
            }

            // The default header image shows while the avatar loads and if it fails.
            GlideApp.with(context).load(item.headerImageOriginal)
                .error(R.mipmap.ic_default_header)
                .placeholder(R.mipmap.ic_default_header)
                .into(getView<ImageView>(R.id.riv_avatar))

            getView<TextView>(R.id.tv_name).text=item.roomName

            GlideApp.with(context).load(item.outBackImage)
                .into(getView<ImageView>(R.id.bg))

            // Reuse the nested adapter once created, only swapping its data
            getView<RecyclerView>(R.id.rv).run {
                if (this.adapter==null){
                    layoutManager= FixLinearLayoutManager(this@DiscoverAdapter.context,RecyclerView.HORIZONTAL,false)
                    // The anchor list is copied, so the nested adapter gets its own mutable list.
                    adapter= DiscoverItemItemAdapter(item.anchorInfos.toMutableList())
                }
                else{
                    (adapter as DiscoverItemItemAdapter).setNewInstance(item.anchorInfos.toMutableList())
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (data.size>0){
            holder.getViewOrNull<SVGAImageView>(R.id.svga)?.startAnimation()
            // Subtracting headerLayoutCount maps the holder's position to an index in data; for
            // example, with one header a holder at position 3 reads data[2].
            holder.getViewOrNull<OneByOneScrollView>(R.id.obosv)?.start(data[holder.adapterPosition-headerLayoutCount].id)
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (data.size>0){
           // Only the scroll view is paused here; the SVGA animation is not stopped on detach.
           holder.getViewOrNull<OneByOneScrollView>(R.id.obosv)?.pause()
        }

    }

}
