package com.yz.live.calrovex.bean;

/** One of the barrier's top helpers the room is shown once the anchor passes the last level. */
public class SweetBarrierMostMsgBean extends SweetBarrierMostViewBean {
}
