package com.yz.live.basicres.widget.anim.entity

import com.yz.live.basicres.widget.anim.YzAnimationView

/**
 * animType stays null and resourceMap may stay null when nothing in the animation is replaced.
 */
class AnimEntity {
    /**
     * 动画类型：常见的就是inRoom 房间内动画
     * @see YzAnimationView.TYPE
     */
    var animType: YzAnimationView.TYPE? = null
    /**
     *  动画链接 可以是网络链接 也可以是本地资源的name
     */
    var resourceUrl = ""
    /**
     * 是否循环播放
     */
    var looping = false
    /**
     *  这个没有动的 可以不取值
     */
    var resourceMap: Map<String, SvgaExpResource>? = null
    /**
     * 多个动画的标识
     */
    var animKey: String? = null
    /**
     * resourceUrl 是 assets 里的文件名
     */
    var isAssets = false

}
