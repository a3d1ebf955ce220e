/*
 * Carries the chosen country's dialing code; the adapter sets only code.
 */
package com.yz.live.basicres.utils;

 //选择国家后的事件
public class SelecteCountryEvent extends BaseEvent {
	public int code;
	public String name;
}
