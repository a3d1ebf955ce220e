package com.yz.live.calrovex.bean;

public class LivePublishExceptionRequestBean {
    public String recordId;
    public int code;
    public String source;
    public String time;
    public String reason;

    public LivePublishExceptionRequestBean(String recordId, int code, String source, String time, String reason) {
        this.recordId = recordId;
        this.code = code;
        this.source = source;
        this.time = time;
        this.reason = reason;
    }
}
