/*
 * Previews one resource, given by URL, as a static image through Glide, an SVGA animation, or an
 * MP4 played by an alpha-video PlayerController. The constructors create the stacked image and
 * SVGA child views, while the controller exists only after initPlayController, which also attaches
 * its video view to this layout. preview picks a branch and hides the views the others use. An MP4
 * that is not yet cached is only downloaded at first, with its URL kept in url. The view listens
 * for download events only while attached to a window, and a matching event calls preview again so
 * the cached file now plays.
 */
package com.yz.live.basicres.widget.anim

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.myanimview.player.ExoPlayerImpl
import com.opensource.svgaplayer.SVGADrawable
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
import com.yz.live.basicres.event.MP4ResourceDownLoadedEvent
import com.yz.live.basicres.utils.EventBusInject
import com.yz.live.basicres.utils.GiftMp4DownLoadUtils
import java.net.MalformedURLException
import java.net.URL
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * svga、mp4、image播放控制类
 */


class YzAnimationPreviewsView : FrameLayout {

    /**
     * Both child views are created and added in initViews, which all three constructors call.
     */
    var imageView: ImageView? = null
    var svgaImageView: SVGAImageView? = null

    /**
     * Stays null until initPlayController runs, and while it is null the MP4 branch of preview
     * plays nothing.
     */
    var playerController: PlayerController? = null

    enum class PRE_TYPE {
        IMAGE, SVGA, MP4
    }

    /**
     * Holds the MP4 URL waiting for its download. The MP4 branch sets it only when the file is not
     * cached, and the IMAGE and SVGA branches clear it, so a download event for an MP4 the user
     * has left is ignored.
     */
    var url: String? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initViews(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defaultStyle: Int) : super(
        context, attributeSet, defaultStyle
    ) {
        initViews(context)
    }

    /**
     * 初始化控制器
     */
    fun initPlayController(context: Context, lifecycleOwner: LifecycleOwner) {
        val configuration = Configuration(context, lifecycleOwner)
        configuration.setAlphaVideoViewType(AlphaVideoViewType.GL_TEXTURE_VIEW)
        playerController =
            PlayerController.get(configuration, ExoPlayerImpl(context))
        playerController?.setPlayerAction(object : IPlayerAction {
            override fun startAction() {

            }

            override fun endAction() {

            }

            override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int, scaleType: ScaleType) {
            }
        })
        playerController?.setMonitor(object : IMonitor {
            override fun monitor(
                result: Boolean,
                playType: String,
                what: Int,
                extra: Int,
                errorInfo: String
            ) {
            }

        })
        // The controller's video view is added to this FrameLayout here, and stopPlayback detaches
        // it again.
        playerController?.attachAlphaView(this)
    }

    /**
     * 停止播放动画
     */
    fun stopPlayback() {
        // Stops both animated sources. The image view keeps its current content and visibility.
        svgaImageView?.stopAnimation()
        playerController?.stop()
        playerController?.detachAlphaView(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        //注册订阅者
        EventBusInject.registerSubscriber(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //解绑订阅者
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 监听Mp4下载事件回调信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMp4DownloadEvent(MP4ResourceDownLoadedEvent: MP4ResourceDownLoadedEvent?) {
        // url.equals on a null url returns false, so an event matches only while an MP4 download
        // is pending. After preview("…/a.mp4", MP4) misses the cache, url holds that string, and
        // the event with the same URL replays preview, which then finds the file cached.
        if (MP4ResourceDownLoadedEvent != null && url.equals(MP4ResourceDownLoadedEvent.getUrl())) {
            preview(MP4ResourceDownLoadedEvent.getUrl(),PRE_TYPE.MP4)
        }
    }


    private fun initViews(context: Context) {
        // One match-parent params object is shared by both children, which overlap; visibility
        // alone decides which one shows.
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        imageView = ImageView(context)
        imageView?.layoutParams = layoutParams
        imageView?.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(imageView)
        svgaImageView = SVGAImageView(context)
        svgaImageView?.layoutParams = layoutParams
        svgaImageView?.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(svgaImageView)
    }

    fun preview(url: String, type: PRE_TYPE) {
        when (type) {
            PRE_TYPE.IMAGE -> {
                svgaImageView?.stopAnimation()
                svgaImageView?.visibility = View.GONE
                playerController?.stop()
                // Clearing the pending URL stops a late download event from switching the view
                // back to video.
                this.url = null
                imageView?.let {
                    it.visibility = View.VISIBLE
                    // If the load fails, the default room drawable is shown instead.
                    Glide.with(it.context).load(url)
                        .apply(RequestOptions().error(R.drawable.recommend_ic_room_default))
                        .into(it)
                }
            }

            PRE_TYPE.MP4 -> {
                svgaImageView?.stopAnimation()
                svgaImageView?.visibility = View.GONE
                // Both children are hidden so the attached alpha video view is the only visible
                // content.
                imageView?.visibility = View.GONE
                //判断本地是否缓存（存在下载成功直接本地播放）
                if (GiftMp4DownLoadUtils.getInstance().isDownLoaded(url)) {
                    val fildPath = GiftMp4DownLoadUtils.getInstance().getDownLoadedFileName(url)
                    // If the cache reports a download but gives no file name, nothing plays and no
                    // URL is kept for a later event.
                    fildPath?.let {
                        if (playerController != null) {
                            playLocalFile(it, playerController!!)
                        }
                    }
                } else {
                    //执行下载动作
                    this.url = url
                    GiftMp4DownLoadUtils.getInstance().downLoad(url)
                }
            }

            PRE_TYPE.SVGA -> {
                // The SVGA branch shows svgaImageView and hides the image.
                playerController?.stop()
                this.url = null
                imageView?.visibility = View.GONE
                svgaImageView?.visibility = View.VISIBLE
                val parser = SVGAParser(context)
                var svgaUrl: URL? = null
                try {
                    svgaUrl = URL(url)
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                }
                // A malformed URL ends the branch here, with the SVGA view already shown and the
                // image hidden but nothing decoded.
                if (svgaUrl == null) {
                    return
                }
                // Decoding happens in a callback, so onComplete sets the new drawable and starts
                // it later; a failed decode leaves the view without any change.
                parser?.decodeFromURL(
                    svgaUrl,
                    object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            svgaImageView?.let {
                                var drawable = SVGADrawable(videoItem)
                                it.setImageDrawable(drawable)
                                it.startAnimation()
                            }
                        }

                        override fun onError() {

                        }

                    },
                )
            }
        }
    }


    /**
     * The download cache directory is the base dir, and the same file is passed for both
     * orientations, each with its own numeric setting, looping until stopped.
     */
    private fun playLocalFile(fildPath: String, controller: PlayerController) {
        var dataSource = DataSource()
        var cacheDir: String = GiftMp4DownLoadUtils.getCacheDirPath()
        controller.start(
            dataSource.setBaseDir(cacheDir)
                .setPortraitPath(fildPath, 8)
                .setLandscapePath(fildPath, 2)
                .setLooping(true)
        );
    }

}
