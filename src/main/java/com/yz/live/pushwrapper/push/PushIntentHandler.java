/*
 * Declares a public class with no fields or methods, so it carries no state.
 */
package com.yz.live.pushwrapper.push;

public class PushIntentHandler {
}
