package com.yz.live.calrovex.bean;

/**
 * The room's activity notice (IM type 2000): the same JSON as the basicres activity bean.
 */
public class ActiveBean extends com.yz.live.basicres.entity.ActiveBean {
}
