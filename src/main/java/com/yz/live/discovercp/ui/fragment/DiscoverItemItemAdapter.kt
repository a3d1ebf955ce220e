/*
 * Binds one AnchorInfos to a list row: Glide loads the header image into riv with a default
 * placeholder, and the gender string selects a male or female icon for iv_gender, shown when
 * chosen and hidden otherwise.
 */
package com.yz.live.discovercp.ui.fragment

import android.view.View
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.live.basicres.GlideApp
import com.yz.live.discovercp.R
import com.yz.live.discovercp.bean.AnchorInfos

class DiscoverItemItemAdapter(data: MutableList<AnchorInfos>?
, @LayoutRes layout: Int = R.layout.discover_item_item) : BaseQuickAdapter<AnchorInfos, BaseViewHolder>(layout, data) {
    override fun convert(helper: BaseViewHolder, item: AnchorInfos) {
        GlideApp.with(context).load(item.headerImageOriginal).placeholder(R.mipmap.ic_default_header).into(helper.getView<ImageView>(R.id.riv))
        val gender = item.gender
        val genderImg = helper.getView<ImageView>(R.id.iv_gender)
        // Zero means no icon; any other gender value, null included, leaves it at 0.
        var genderIcon = 0
        if(gender == "M" || gender == "male"){
            //男性
            genderIcon = R.drawable.part_ico_male
        }else if(gender == "F" || gender == "female"){
            //女性
            genderIcon = R.drawable.part_ico_female
        }
        if(genderIcon != 0){
            GlideApp.with(context).load(genderIcon).into(genderImg)
            genderImg.visibility = View.VISIBLE
        }else{
            // Hiding here also clears a recycled row that showed an icon before.
            genderImg.visibility = View.GONE
        }
    }
}
