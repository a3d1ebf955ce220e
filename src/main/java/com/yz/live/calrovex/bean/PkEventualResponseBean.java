package com.yz.live.calrovex.bean;

public class PkEventualResponseBean {
}
