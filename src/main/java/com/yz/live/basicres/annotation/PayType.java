/*
 * Declares the PayType annotation, which has no members.
 */
package com.yz.live.basicres.annotation;

public @interface PayType {
}
