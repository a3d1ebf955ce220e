/*
 * Auction row holder with a nullable per-row CountDownTimer slot, null until assigned.
 */
package com.yz.live.discovercp.ui.adapter

import android.os.CountDownTimer
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AuctionHolder(view:View):BaseViewHolder(view){

    //拍卖倒计时
    var countDownTimer: CountDownTimer? = null
}
