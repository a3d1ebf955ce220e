/*
 * Declares an empty public class with no fields or methods.
 */
package com.yz.live.calrovex.audio.evbero;

public class EvbeRoInfoBean {



}
