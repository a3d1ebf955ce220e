/*
 * Memberless annotation with default CLASS retention, so runtime reflection cannot read it.
 */
package com.yz.live.discovercp.annotation;

public @interface TaskSource {
}
