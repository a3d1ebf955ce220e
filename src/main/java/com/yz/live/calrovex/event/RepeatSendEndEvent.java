package com.yz.live.calrovex.event;

public class RepeatSendEndEvent {
}
