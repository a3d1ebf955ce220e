/*
 * Plays SVGA and MP4 animations stacked in one FrameLayout, with at most one child per sort value
 * and later same-sort requests held in a first-in, first-out queue. playEntity picks the player by
 * file extension; playWithType then uses findInsertIndex to find a same-sort child or the slot
 * below the first larger sort, and either queues the entity or reuses, pools or creates a view and
 * starts it. Each child carries its sort value, an is_animating flag and, for MP4, its
 * PlayerController as view tags, and these tags are the state the methods share. When an animation
 * ends or fails, recycleSvgaView or recycleMp4View pops the next queued entity for that sort and
 * replays it, keeping the view if the player kind matches and pooling it otherwise. bindLifecycle
 * must run before MP4 views can be created, and releaseAll tears down queues, pools and children.
 */
package com.yz.live.basicres.widget.anim

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.Utils
import com.example.myanimview.player.ExoPlayerImpl
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ss.ugc.android.alpha_player.IMonitor
import com.ss.ugc.android.alpha_player.IPlayerAction
import com.ss.ugc.android.alpha_player.controller.PlayerController
import com.ss.ugc.android.alpha_player.model.AlphaVideoViewType
import com.ss.ugc.android.alpha_player.model.Configuration
import com.ss.ugc.android.alpha_player.model.DataSource
import com.ss.ugc.android.alpha_player.model.ScaleType
import com.yz.live.basicres.R
import com.yz.live.basicres.utils.GiftMp4DownLoadUtils
import com.yz.live.basicres.utils.LevelUtils
import com.yz.live.basicres.utils.LiveRoomLogger
import com.yz.live.basicres.utils.SuperGiftSound
import com.yz.live.basicres.utils.ToastUtils
import com.yz.live.basicres.widget.anim.entity.AnimEntity
import com.yz.live.basicres.widget.anim.entity.ExpType
import com.yz.live.basicres.widget.anim.entity.SvgaExpResource
import java.net.MalformedURLException
import java.net.URL
import kotlin.math.abs

/**
 * @ClassName YzAnimationView
 * @Description svga和mp4播放器，有排队功能，一个排序值的只允许一个播放
 */
class YzAnimationView : FrameLayout {
    /**
     * 按排序值缓存的排队播放队列
     */
    var cachePlayUrl: HashMap<Int, MutableList<AnimEntity>> = HashMap()
    /**
     * Needed by createMp4View; while null, an MP4 request with no reusable view returns without
     * playing. Set by bindLifecycle and cleared by releaseAll.
     */
    var lifecycleOwner: LifecycleOwner? = null
    var animEndListener: AnimEndListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    /**
     * Player kind chosen from the URL extension; playWithType also compares it with the kind of an
     * existing same-sort child to decide whether to queue.
     */
    enum class TYPE {
        SVGA,
        MP4
    }

    /**
     * MP4播放器缓存view
     */
    var mp4Cache: ArrayList<FrameLayout> = arrayListOf()

    /**
     * SVGA播放器缓存view
     */
    var svgaCache: ArrayList<SVGAImageView> = arrayListOf()

    private fun logMessage(msg: String) {
        LiveRoomLogger.getInstance().logMessage("YzAnimationView=> $msg")
    }

    /**
     * 主动取消排队队列
     */
    fun releaseAll() {
        // Queued entries are discarded, so the recycle methods find nothing further to play, and
        // clearing lifecycleOwner stops new MP4 containers from being built until bindLifecycle
        // runs again.
        cachePlayUrl.clear()
        lifecycleOwner = null
        //释放缓存池的对象
        for (frameLayout in mp4Cache) {
            // Each pooled MP4 container holds the PlayerController put there by createMp4View; it
            // is stopped, detached and released in that order, then the tag is cleared.
            val tag = frameLayout?.getTag(R.id.mp4_controller)
            if (tag != null && tag is PlayerController) {
                val playerController: PlayerController = tag
                playerController.stop()
                playerController.detachAlphaView(frameLayout)
                playerController.release()
            }
            frameLayout.setTag(R.id.mp4_controller, null)
        }
        mp4Cache.clear()
        // Pooled SVGA views are stopped and lose their callback, so onFinished can no longer reach
        // recycleSvgaView.
        for (svgaImageView in svgaCache) {
            svgaImageView.stopAnimation()
            //回收view
            svgaImageView.callback = null
        }
        svgaCache.clear()

        // 释放界面上的对象
        for (index in 0..childCount) {
            val child = getChildAt(index)
            if (child is SVGAImageView) {
                child.stopAnimation()
                child.callback = null
            } else if (child is FrameLayout) {
                val tag = child.getTag(R.id.mp4_controller)
                if (tag != null && tag is PlayerController) {
                    val playerController: PlayerController = tag
                    playerController.stop()
                    playerController.detachAlphaView(child)
                    playerController.release()
                }
                child.setTag(R.id.mp4_controller, null)
            }
        }
        //回收view
        this.removeAllViews()
    }

    /**
     * @param sort 排序值，同一排序值的动画排队播放
     */
    @JvmOverloads
    fun playEntity(entity: AnimEntity?, sort: Int = 100) {
        // A null entity is ignored. The extension test is case-sensitive and covers the whole
        // string, so a URL such as "a.svga?x=1" matches neither branch and is only logged.
        if (entity != null) {
            if (entity.resourceUrl.endsWith(".svga")) {
                logMessage("匹配到播放svga:" + entity.resourceUrl)
                playWithType(entity, TYPE.SVGA, sort)
            } else if (entity.resourceUrl.endsWith(".mp4")) {
                playWithType(entity, TYPE.MP4, sort)
            } else {
                logMessage("格式有误，暂不支持的格式")
            }
        }
    }


    /**
     * @param sort   排序值，同一排序值的动画排队播放
     * @param type   该item播放时候需要的播放器类型
     * @param entity 播放对象
     */
    fun playWithType(entity: AnimEntity, type: TYPE = TYPE.SVGA, sort: Int = 100) {
        // A negative result other than -1000 encodes a same-sort child at abs(result)-1; for
        // example, children with sorts [50,100] and sort 100 give -2, meaning child 1. A positive
        // result is one more than the index of the first larger sort.
        val insertIndex = findInsertIndex(sort)
        logMessage("查找到了坐标" + insertIndex)
        // A same-sort child already exists. The request is queued if that child is of the other
        // player kind or is still animating; otherwise execution falls through and the child is
        // reused.
        if (insertIndex < 0 && abs(insertIndex) - 1 < this.childCount) {
            var t: View? = this.getChildAt(abs(insertIndex) - 1)
            if (t is SVGAImageView) {
                if (type == TYPE.MP4) {
                    logMessage("类型为mp4加入缓存队列，回退" + entity.resourceUrl)
                    queueEntity(entity, sort)
                    return
                }
                // A view without an is_animating tag counts as idle.
                val boolean = (t.getTag(R.id.is_animating) as Boolean?) ?: false
                if (boolean) {
                    logMessage("检测到svga播放中，加入缓存队列回退" + entity.resourceUrl)
                    queueEntity(entity, sort)
                    return
                } else {
                    logMessage("检测到svgaImageView可用，放行" + entity.resourceUrl)
                }
            } else {
                // Any non-SVGA child with this sort is treated as the MP4 container.
                if (type == TYPE.SVGA) {
                    logMessage("类型为svga加入缓存队列，回退" + entity.resourceUrl)
                    queueEntity(entity, sort)
                    return
                }
                val boolean = (t?.getTag(R.id.is_animating) as Boolean?) ?: false
                if (boolean) {
                    logMessage("检测到该排序值的mp4在播放中，加入缓存队列回退" + entity.resourceUrl)
                    queueEntity(entity, sort)
                    return
                } else {
                    logMessage("检测到MP4播放器可用，放行" + entity.resourceUrl)
                }
            }
        }
        when (type) {
            TYPE.SVGA -> {
                ToastUtils.debugToast("现在播放的是SVGA")
                //优先复用页面上的View，其次取缓存，最后新建
                val svgaImageView: SVGAImageView =
                    (if (insertIndex < 0 && abs(insertIndex) - 1 < this.childCount) this.getChildAt(
                        abs(insertIndex) - 1
                    ) else null).let {
                        // Reuse order: the same-sort SVGA child on screen, then the first pooled
                        // view without a parent, then a new instance. Pooled views still attached
                        // to another parent are detached and dropped from the pool as the loop
                        // passes them.
                        if (it is SVGAImageView) {
                            logMessage("获取已经添加到页面的View")
                            it
                        } else {
                            if (svgaCache.size > 0) {
                                for (view in svgaCache) {
                                    svgaCache.remove(view)
                                    if (view.parent == null) {
                                        logMessage("从缓存View里面取一个使用")
                                        return@let view
                                    } else {
                                        (view.parent as ViewGroup).removeView(view)
                                    }
                                }
                            }
                            logMessage("额外创建一个新的svga使用")
                            SVGAImageView(context)
                        }
                    }
                // Only views not yet in this layout are configured; a reused on-screen view keeps
                // the callback and sort tag from its first setup.
                if (svgaImageView.parent == null) {
                    logMessage("如果不是继续使用，那么设置一遍所需监听跟参数")
                    svgaImageView.apply {
                        callback = object : SVGACallback {
                            override fun onPause() {
                            }

                            // Each finished run goes through recycleSvgaView, which plays the next
                            // queued entry for this sort or pools the view.
                            override fun onFinished() {
                                recycleSvgaView(this@apply)
                            }

                            override fun onRepeat() {
                            }

                            override fun onStep(frame: Int, percentage: Double) {

                            }

                        }
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        // A single loop lets the animation end, so onFinished fires and the queue
                        // for this sort moves on.
                        loops = 1
                        this.setTag(R.id.sort_value, sort)
                        // A positive insertIndex means a larger sort sits at insertIndex-1, and
                        // adding at that index puts this view below it, since FrameLayout draws
                        // later children on top. For example, with sorts [50,100] and sort 70,
                        // findInsertIndex gives 2 and the view goes to index 1.
                        if (insertIndex > 0) {
                            logMessage("在" + insertIndex + " 位置插入控件")
                            addView(this, insertIndex - 1)
                        } else {
                            logMessage("插入控件")
                            addView(this)
                        }
                    }
                }
                // Set before parsing starts, so another request for this sort that arrives while
                // the file loads or decodes is queued rather than restarting this view.
                svgaImageView.setTag(R.id.is_animating, true)
                val svgaParser = SVGAParser(context)
                val parseCompletion = object : SVGAParser.ParseCompletion {
                    // Each resourceMap entry replaces one layer, using the map key as the layer
                    // key for setDynamicImage or setDynamicText, before the drawable is built and
                    // started.
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        val dynamicEntity = SVGADynamicEntity()
                        entity.resourceMap?.entries?.forEach {
                            when (it.value.expType) {
                                // Renders imageKey as text into a bitmap through LevelUtils; this
                                // is skipped when imageKey is null.
                                ExpType.TYPE_BITMAP -> {
                                    //替换Bitmap
                                    it.value.imageKey?.apply {
                                        val textBitmap =
                                            LevelUtils.createTextBitmap(
                                                Utils.getApp(),
                                                this
                                            )
                                        dynamicEntity.setDynamicImage(textBitmap, it.key)
                                    }
                                }

                                // baseline is passed to decodeResource as the drawable resource
                                // id.
                                ExpType.TYPE_RESOURCE_ID -> {
                                    //替换资源图片
                                    val result = BitmapFactory.decodeResource(
                                        resources,
                                        it.value.baseline
                                    )
                                    dynamicEntity.setDynamicImage(result, it.key)
                                }

                                // Here text holds an image URL; a null or empty value leaves the
                                // layer unchanged.
                                ExpType.TYPE_IMG_URL -> {
                                    //替换图片链接
                                    if (!it.value.text.isNullOrEmpty()) {
                                        dynamicEntity.setDynamicImage(it.value.text, it.key)
                                    }
                                }

                                // A prepared staticLayout takes precedence; otherwise both
                                // imageKey and textPaint are required, and without them the layer
                                // is left as it is.
                                ExpType.TYPE_TEXT -> {
                                    //替换动态文本
                                    if (it.value.staticLayout != null) {
                                        dynamicEntity.setDynamicText(
                                            it.value.staticLayout,
                                            it.key
                                        )
                                    } else if (it.value.imageKey != null && it.value.textPaint != null) {
                                        dynamicEntity.setDynamicText(
                                            it.value.imageKey!!,
                                            it.value.textPaint!!,
                                            it.key
                                        )
                                    }
                                }

                                // Passes the entry's line count, x offset, size and bold flag to
                                // LevelUtils along with imageKey to draw the text bitmap.
                                ExpType.TYPE_BITMAP_V2 -> {
                                    with(it.value) {
                                        val textBitmap =
                                            LevelUtils.createTextBitmap(
                                                imageKey,
                                                lineCount,
                                                offsetX,
                                                width,
                                                height,
                                                isBold
                                            )
                                        dynamicEntity.setDynamicImage(textBitmap, it.key)
                                    }
                                }
                            }
                        }
                        val drawable = SVGADrawable(videoItem, dynamicEntity)
                        svgaImageView.setImageDrawable(drawable)
                        svgaImageView.startAnimation()

                        // The sound keyed by animKey plays only after parsing succeeds, and only
                        // when the key is non-empty.
                        if (!entity.animKey.isNullOrEmpty()) {
                            SuperGiftSound.playSound(entity.animKey)
                        }
                    }

                    // A parse failure frees the view the same way a finished animation does, so
                    // the next queued entry for this sort still plays.
                    override fun onError() {
                        recycleSvgaView(svgaImageView)
                    }
                }
                // isAssets decides whether resourceUrl is read as an asset path or as a network
                // URL.
                if (entity.isAssets) {
                    svgaParser.decodeFromAssets(entity.resourceUrl, parseCompletion)
                } else {
                    // URL(...) throws MalformedURLException for a malformed string. The throw
                    // happens synchronously, after is_animating was already set, so the view is
                    // recycled here to keep the queue for this sort moving.
                    try {
                        svgaParser.decodeFromURL(URL(entity.resourceUrl), parseCompletion)
                    } catch (e: MalformedURLException) {
                        logMessage("svga地址有误:" + entity.resourceUrl)
                        recycleSvgaView(svgaImageView)
                    }
                }
            }
            TYPE.MP4 -> {
                ToastUtils.debugToast("现在播放的是MP4")
                // Uses the same reuse order as the SVGA branch, but the on-screen candidate only
                // has to be a FrameLayout, and a new container is built only while lifecycleOwner
                // is set.
                val playView =
                    (if (insertIndex < 0 && abs(insertIndex) - 1 < this.childCount) this.getChildAt(
                        abs(insertIndex) - 1
                    ) else null).let {
                        if (it is FrameLayout) {
                            logMessage("获取已经添加到页面的View")
                            return@let it
                        } else {
                            if (mp4Cache.size > 0) {
                                for (view in mp4Cache) {
                                    mp4Cache.remove(view)
                                    if (view.parent == null) {
                                        logMessage("从缓存View里面取一个使用")
                                        return@let view
                                    } else {
                                        (view.parent as ViewGroup).removeView(view)
                                    }
                                }
                            }
                            lifecycleOwner?.let { owner ->
                                createMp4View(context, owner)
                            }
                        }
                    }
                playView ?: return //没有可用的播放View时退出
                var sleep: Long = 0
                if (playView.parent == null) {
                    //当前是新添加的view，给个500毫秒的延时，怕他播放不出来
                    if (insertIndex > 0) {
                        this@YzAnimationView.addView(playView, insertIndex - 1)
                    } else {
                        this@YzAnimationView.addView(playView)
                    }
                    // The sort tag is set after addView. The view is inserted by sort order, as
                    // the SVGA view is.
                    playView.setTag(R.id.sort_value, sort)
                    sleep = 500
                }
                // The MP4 must already be in the download cache. When no file name comes back, the
                // view stays attached with its sort tag, is_animating is not set and nothing
                // starts.
                val downLoadedFileName =
                    GiftMp4DownLoadUtils.getInstance().getDownLoadedFileName(entity.resourceUrl)
                downLoadedFileName?.let { fileName ->
                    playView.setTag(R.id.is_animating, true)
                    // The controller comes from the mp4_controller tag, and attachAlphaView runs
                    // on every play, for reused and newly added containers alike.
                    playView.getTag(R.id.mp4_controller)?.apply {
                        val playerController = this as PlayerController
                        playerController.attachAlphaView(playView)
                        // Views already on screen start on the next message loop turn through
                        // post; newly added ones wait the 500 ms set above.
                        if (sleep > 0) {
                            //当前是新添加的view，给个500毫秒的延时，怕他播放不出来
                            logMessage("如果是新添加的view，给500ms的延时，怕他播放不出来")
                            postDelayed({
                                startPlayerSource(fileName, playerController)
                            }, sleep)
                        } else {
                            logMessage("已经在屏幕上的view，就不需要了")
                            post {
                                startPlayerSource(fileName, playerController)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 回收svgaView，处理排队问题，将动画结束
     */
    private fun recycleSvgaView(svgaImageView: SVGAImageView) {
        // A view without a sort tag has no queue to serve and is left as it is.
        val sort = svgaImageView.getTag(R.id.sort_value) as Int?
        sort?.apply {
            //回收view
            val mutableList = cachePlayUrl.get(this)
            // Example: sort 100 has a queue [B.mp4]. B is popped, the SVGA view is removed and
            // pooled, and playEntity(B, 100) finds no sort-100 child, so B gets an MP4 container.
            if (!mutableList.isNullOrEmpty() && mutableList.size > 0) {
                //播放下一个
                val remove = mutableList.removeAt(0)
                if (!remove.resourceUrl.endsWith(".svga")) {
                    //当前的view没用了，回收到池子里，更换播放器
                    svgaImageView.setTag(R.id.sort_value, null)
                    svgaImageView.setTag(R.id.is_animating, null)
                    svgaImageView.callback = null
                    removeView(svgaImageView)
                    logMessage("将svgaImageView放入缓存")
                    svgaCache.add(svgaImageView)
                } else {
                    // When the next entry is also SVGA, the view stays on screen marked idle, so
                    // playWithType finds it by sort and reuses it.
                    svgaImageView.setTag(R.id.is_animating, false)
                }
                playEntity(remove, this)
            } else {
                //回收该view
                svgaImageView.setTag(R.id.sort_value, null)
                // With an empty queue, removing the view frees the sort slot, so the next request
                // for this sort plays at once instead of being queued.
                svgaImageView.callback = null
                svgaImageView.setTag(R.id.is_animating, null)
                removeView(svgaImageView)
                logMessage("将svgaImageView放入缓存，位置2")
                svgaCache.add(svgaImageView)
            }
        }
    }

    /**
     * 回收mp4View，处理排队问题，将动画结束
     */
    private fun recycleMp4View(mp4View: FrameLayout) {
        // Follows the same flow as recycleSvgaView for MP4 containers; the controller stays in the
        // view's tag, so a pooled container is reused together with its player.
        val sort = mp4View.getTag(R.id.sort_value) as Int?
        sort?.apply {
            //回收view
            val mutableList = cachePlayUrl.get(this)
            if (!mutableList.isNullOrEmpty() && mutableList.size > 0) {
                //播放下一个
                val remove = mutableList.removeAt(0)
                if (!remove.resourceUrl.endsWith(".mp4")) {
                    //当前的view没用了，回收到池子里，更换播放器
                    mp4View.setTag(R.id.sort_value, null)
                    mp4View.setTag(R.id.is_animating, null)
                    removeView(mp4View)
                    logMessage("将mp4播放view放入缓存")
                    mp4Cache.add(mp4View)
                } else {
                    //当前的view没用了，但是播放器不用更换了，所以这个View不用取下了
                    mp4View.setTag(R.id.is_animating, false)
                }
                playEntity(remove, this)
            } else {
                //回收该view
                mp4View.setTag(R.id.sort_value, null)
                mp4View.setTag(R.id.is_animating, null)
                removeView(mp4View)
                logMessage("将mp4播放view放入缓存，位置2")
                mp4Cache.add(mp4View)
            }
        }
    }

    /**
     * 入缓存队列
     */
    private fun queueEntity(entity: AnimEntity, sort: Int) {
        // Entries are appended per sort, and the recycle methods pop them from index 0, so each
        // sort plays first in, first out.
        var mutableList = cachePlayUrl.get(sort)
        if (mutableList == null) {
            mutableList = mutableListOf()
        }
        mutableList.add(entity)
        cachePlayUrl.put(sort, mutableList)
    }

    /**
     * 找到在画布层中的坐标：同级中存在时返回 -(下标+1)，遇到更大的排序值时返回应插入的下标+1，否则返回-1000
     */
    private fun findInsertIndex(sort: Int): Int {
        // Children are scanned from index 0 up, and those without a sort tag or with a smaller
        // sort are passed over. For example, with sorts [50,100,200] and sort 150, the first two
        // are skipped and 200 gives 2 + 1 = 3.
        logMessage("检测子元素个数" + this.childCount)
        for (index in 0..(this.childCount - 1)) {
            val tag = this.getChildAt(index).getTag(R.id.sort_value)
            val result = if (tag != null) {
                val s = tag as Int
                when {
                    sort < s -> {
                        //插入坐标当前坐标之上
                        index + 1
                    }
                    sort == s -> {
                        //找到坐标
                        -index - 1
                    }
                    else -> {
                        -1000
                    }
                }
            } else {
                -1000
            }
            // -1000 is both the per-child "no match" value and the final not-found result, which
            // playWithType handles by appending.
            if (result != -1000) {
                return result
            }
        }
        return -1000
    }

    /**
     * 动画执行监听
     */
    interface AnimEndListener {
        fun animEnd(sort: Int)
    }

    /**
     * 创建一个带MP4播放控制器的FrameLayout
     */
    private fun createMp4View(context: Context, lifecycleOwner: LifecycleOwner): FrameLayout {
        // The container fills its parent; the alpha video view is attached to it later by
        // attachAlphaView in playWithType.
        val frameLayout = FrameLayout(context)
        frameLayout.layoutParams =
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        // The player is tied to lifecycleOwner, renders alpha video through a GL texture view and
        // uses an ExoPlayerImpl backend.
        val configuration = Configuration(context, lifecycleOwner)
        configuration.setAlphaVideoViewType(AlphaVideoViewType.GL_TEXTURE_VIEW)
        val controller = PlayerController.get(configuration, ExoPlayerImpl(context))
        controller.setPlayerAction(object : IPlayerAction {
            // Clears is_animating before recycleMp4View, which then keeps, pools or reuses this
            // container depending on the queue.
            override fun endAction() {
                logMessage("播放结束了，尝试播放下一个")
                frameLayout.setTag(R.id.is_animating, false)
                recycleMp4View(frameLayout)
            }

            override fun onVideoSizeChanged(
                videoWidth: Int,
                videoHeight: Int,
                scaleType: ScaleType
            ) {
                logMessage("call onVideoSizeChanged(), videoWidth = $videoWidth, videoHeight = $videoHeight, scaleType = $scaleType")
            }

            override fun startAction() {
                logMessage("call startAction()")
            }
        })

        controller.setMonitor(object : IMonitor {
            override fun monitor(
                state: Boolean,
                playType: String,
                what: Int,
                extra: Int,
                errorInfo: String
            ) {
                logMessage("call monitor(), state: $state, playType = $playType, what = $what, extra = $extra, errorInfo = $errorInfo")
            }
        })

        // The controller is stored as a view tag so that playWithType and releaseAll can reach it
        // from the container alone.
        frameLayout.setTag(R.id.mp4_controller, controller)
        return frameLayout
    }

    private fun startPlayerSource(downLoadedFileName: String, playerController: PlayerController) {
        // Portrait and landscape both point to the same downloaded file in the cache directory,
        // and looping is off so playback ends and endAction can advance the queue.
        val cacheDirPath = GiftMp4DownLoadUtils.getCacheDirPath()
        logMessage(cacheDirPath)
        logMessage(downLoadedFileName)
        val dataSource =
            DataSource().setBaseDir(GiftMp4DownLoadUtils.getCacheDirPath())
                .setPortraitPath(downLoadedFileName, 2).setLandscapePath(downLoadedFileName, 2)
                .setLooping(false)
        // An invalid data source is only logged, and start is still called with it.
        if (!dataSource.isValid()) {
            logMessage("startDataSource: dataSource is invalid.")
        }
        playerController.start(dataSource)
    }

    /**
     * Must be called before MP4 playback can create containers; releaseAll clears it again.
     */
    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
    }
}
