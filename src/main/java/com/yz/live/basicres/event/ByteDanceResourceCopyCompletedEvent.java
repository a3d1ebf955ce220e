/*
 * Empty marker event with no fields, so only its type matters.
 */
package com.yz.live.basicres.event;

public class ByteDanceResourceCopyCompletedEvent {

	public ByteDanceResourceCopyCompletedEvent() {

	}
}
