/*
 * Declares an empty public class with no members and no superclass.
 */
package com.yz.live.calrovex.audio.evbero.game;

public class GameFragment {
}
