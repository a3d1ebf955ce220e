package com.yz.live.basicres.event;

public class RefreshUserInfoEvent {
}
