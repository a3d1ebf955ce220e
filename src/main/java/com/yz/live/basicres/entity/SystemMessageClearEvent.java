package com.yz.live.basicres.entity;

public class SystemMessageClearEvent {
}
