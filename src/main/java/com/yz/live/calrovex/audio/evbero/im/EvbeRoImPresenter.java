/*
 * Declares an empty public presenter class with no fields, constructors or methods.
 */
package com.yz.live.calrovex.audio.evbero.im;

public class EvbeRoImPresenter {
}
