/*
 * Empty marker annotation; default CLASS retention hides it from runtime reflection.
 */
package com.yz.live.discovercp.annotation;

public @interface TaskProgressAwardType {
}
