package com.yz.live.calrovex.audio.evbero.im;

/**
 * Declares no members. EvbeRoImImpl implements it.
 */
public interface EvbeRoIm {
}
