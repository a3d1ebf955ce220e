/*
 * Empty marker type with no fields, so only its class identifies it.
 */
package com.dalmelia.ui.primsg;

public class GreetDeleteEvent {

}
