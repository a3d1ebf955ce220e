package com.yz.live.basicres.event;

/**
 * 拒绝语音通话
 */
public class DeclineVoiceCallEvent {
}
