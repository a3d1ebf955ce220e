/*
 * Declares an empty utility class with no fields or methods.
 */
package com.yz.live.basicres.utils;

public class ShareUtils {
}
