package com.yz.live.calrovex.audio.evbero.im;

/**
 * Implements the member-less EvbeRoIm and adds no behaviour.
 */
public class EvbeRoImImpl implements EvbeRoIm {
}
