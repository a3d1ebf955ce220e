/*
 * Empty annotation with no @Target or @Retention, so default CLASS retention applies.
 */
package com.yz.live.discovercp.annotation;

public @interface TaskType {
}
