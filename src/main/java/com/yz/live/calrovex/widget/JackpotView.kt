/*
 * Shows lucky-gift win notices one at a time from a queue, each for about ten seconds. enqueue
 * appends a SendGiftBean and, if nothing is on screen, starts a runnable that reposts itself. Each
 * run of that runnable fades out and drops the current notice, then inflates and fades in the
 * notice now at the head of the queue. The head of queue is the notice on screen, so it is removed
 * only when it is replaced, and the loop stops on the run that finds the queue empty.
 */
package com.yz.live.calrovex.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.yz.live.basicres.entity.SendGiftBean
import com.yz.live.bytedance.utils.LanguageUtil
import com.yz.live.calrovex.R

/**
 * jackpot奖励提示
 */
class JackpotView : FrameLayout {
    /**
     * Pending notices; index 0 is the one on screen, and it stays there until the next rotation
     * removes it.
     */
    private val queue = mutableListOf<SendGiftBean>()

    /**
     * Created lazily by findCachedView and keeps its resource-id lookups until clearCache is
     * called.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var currentView: View? = null
    private var showing = false
    private var pendingRotation: Runnable? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    /**
     * Does nothing when no notice is displayed, so the queue shrinks only when a shown head is
     * replaced. The view is removed after its exit animation, in a later posted message rather
     * than inside the listener callback.
     */
    private fun removeOldTransDoor() {
        val view = currentView ?: return
        if (queue.isNotEmpty()) {
            queue.removeAt(0)
        }
        currentView = null
        showing = false
        val anim = AnimationUtils.loadAnimation(context, R.anim.common_top_exit_alpha_anim)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                post {
                    removeView(view)
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
        view.startAnimation(anim)
    }

    @SuppressLint("InflateParams")
    private fun showNext() {
        if (queue.isNotEmpty()) {
            val message = queue[0]
            val bean = message.luckyWinInfo

            // Totals below 500 use the one-line layout and 500 or more use the big layout; for
            // example 499 goes to createJackpotView and 500 to createBigJackpotView.
            val view = if (bean.totalWinning < 500) {
                createJackpotView(message)
            } else {
                createBigJackpotView(message)
            }
            addView(view)
            val anim = AnimationUtils.loadAnimation(context, R.anim.common_top_enter_alpha_anim)
            view.startAnimation(anim)

            currentView = view
            showing = true
        }
    }

    fun setShowing(showing: Boolean) {
        this.showing = showing
    }

    private fun scheduleRotation() {
        val r = object : Runnable {
            override fun run() {
                removeOldTransDoor()
                showNext()
                // The loop re-arms only while items remain. After the last notice has shown for
                // 10s, one more run hides it, finds the queue empty and stops.
                if (queue.isNotEmpty()) {
                    postDelayed(this, 10000L)
                }
            }

        }
        // Drops this view's pending rotation, if any, so only one loop is ever scheduled.
        removeCallbacks(pendingRotation)
        pendingRotation = r
        post(r)
    }

    fun enqueue(barrage: SendGiftBean) {
        queue.add(barrage)
        // While a notice is showing, the running loop will reach the new item; otherwise a new
        // loop shows it at once.
        if (!showing) {
            scheduleRotation()
        }
    }

    fun isShowing(): Boolean {
        return showing
    }

    private fun createBigJackpotView(message: SendGiftBean): View {
        val bigJackpotView = LayoutInflater.from(context).inflate(R.layout.live_big_jackpot_layout, null)
        val tv_reward = bigJackpotView.findViewById<TextView>(R.id.tv_reward)
        val tv_reward_user = bigJackpotView.findViewById<TextView>(R.id.tv_reward_user)
        val iv_lucky_word = bigJackpotView.findViewById<ImageView>(R.id.tv_reward2)
        val iv_congrats = bigJackpotView.findViewById<ImageView>(R.id.iv_gongxi)
        val iv_congrats_win = bigJackpotView.findViewById<ImageView>(R.id.iv_huode)
        val typeface = Typeface.createFromAsset(context.assets, "font_Jackpot.ttf")
        tv_reward.typeface = typeface
        tv_reward_user.typeface = typeface


        val bean = message.luckyWinInfo
        tv_reward.text = "${bean.totalWinning}"
        tv_reward_user.text = message.senderName

        iv_congrats.setImageResource(
            if (LanguageUtil.isChinese()) {
                R.mipmap.jackpot_big_str1
            } else {
                R.mipmap.jackpot_big_str1_en
            }
        )

        iv_congrats_win.setImageResource(
            if (LanguageUtil.isChinese()) {
                R.mipmap.jackpot_big_str2
            } else {
                R.mipmap.jackpot_big_str2_en
            }
        )

        iv_lucky_word.setImageResource(
            if (LanguageUtil.isChinese()) {
                R.mipmap.luck_word
            } else {
                R.mipmap.luck_word_en
            }
        )
        return bigJackpotView
    }

    private fun createJackpotView(message: SendGiftBean): View {
        val jackpotView = LayoutInflater.from(context).inflate(R.layout.live_jackpot_layout, null)
        val template = context.getString(R.string.jackpot_msg)
        val bean = message.luckyWinInfo
        // The template takes the sender name as its first argument and the winning total as its
        // second.
        val msg = String.format(template, message.senderName, bean.totalWinning)
        val tv_reward = jackpotView.findViewById<TextView>(R.id.tv_reward)
        tv_reward.text = msg
        return jackpotView
    }

    fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null lookup is stored as well, but it reads back as null, so a missing id is searched
        // again on every call.
        var cachedView = viewCache!![resId]
        if (cachedView == null) {
            cachedView = findViewById<View>(resId)
            viewCache!![resId] = cachedView
        }
        return cachedView
    }

    fun clearCache() {
        viewCache?.clear()
    }
}
