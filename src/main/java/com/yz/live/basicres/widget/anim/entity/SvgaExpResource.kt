package com.yz.live.basicres.widget.anim.entity

import android.text.StaticLayout
import android.text.TextPaint

/**
 * svga 需要替换的元素对象
 */
class SvgaExpResource(val expType: ExpType) {
    /**
     * svga里设置的图片key值
     */
    var imageKey: String? = null

    /**
     * 需要修改的信息 是替换文字
     */
    var text: String = ""
    /**
     * text 的样式
     * 动画需要替换文字 用户名给左对齐  用中心点对齐 时分趴屏有问题？
     *
     */
    var textPaint: TextPaint? = null
   /*用户名最多占7个中文所以宽度按照7个中文的宽度来算比合适*/
    var width = 0
    /**
     * 判断是否在屏幕内看见
     */
    var visible = false
    /**
     * Used as the offset reference only when baseline is nonzero. With baseline 0, the first
     * line's middle is used instead.
     */
    var staticLayout: StaticLayout? = null
    /**
     * 判断动画校对是否以第一行中间线为基准来校对
     * 0 以第一行中间线为基准来校对 ，不为0 则以staticLayout来算偏移为基准校对
     *
     */
    var baseline = 0
    /**
     * 文字的横向偏移量为0 那么屏幕左起始位置开始画，屏幕最左边是奇点。
     * 比如说用户名 可以用这个将名字居中
     */
    var offsetX = 0
    var offsetY = 0
    /**
     * lineCount defaults to 0, like offsetY, until it is set.
     */
    var lineCount = 0
    var isBold = false
}
