/*
 * Kinds of content that replace an svga element, chosen per SvgaExpResource.
 */
package com.yz.live.basicres.widget.anim.entity

enum class ExpType {
    TYPE_TEXT,
    TYPE_IMG_URL, //网络图片地址
    TYPE_RESOURCE_ID,
    TYPE_BITMAP, //bitmap方式
    TYPE_BITMAP_V2
}
