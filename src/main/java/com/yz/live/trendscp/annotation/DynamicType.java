/*
 * Declares an annotation with no elements, which defaults to class retention.
 */
package com.yz.live.trendscp.annotation;

public @interface DynamicType {
}
