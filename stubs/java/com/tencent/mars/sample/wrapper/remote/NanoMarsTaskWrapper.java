// Stand-in for the Tencent Mars sample wrapper (not on Maven Central): a long-link task holding a
// protobuf request and response builder. The stand-in link encodes the request after
// onPreEncode, merges the reply into the response before onPostDecode, then calls onTaskEnd.
package com.tencent.mars.sample.wrapper.remote;

import com.google.protobuf.MessageLite;

import java.io.IOException;

public abstract class NanoMarsTaskWrapper<T extends MessageLite.Builder, R extends MessageLite.Builder> {

    protected T request;
    protected R response;
    private int cmdId;
    private boolean longChannelSupport;

    public NanoMarsTaskWrapper(T request, R response) {
        this.request = request;
        this.response = response;
    }

    public void setCmdID(int cmdId) {
        this.cmdId = cmdId;
    }

    public int getCmdID() {
        return cmdId;
    }

    public void setLongChannelSupport(boolean longChannelSupport) {
        this.longChannelSupport = longChannelSupport;
    }

    public boolean isLongChannelSupport() {
        return longChannelSupport;
    }

    /**
     * Lets the task fill its request, then returns the request's bytes.
     */
    public byte[] req2buf() {
        onPreEncode(request);
        return request.build().toByteArray();
    }

    /**
     * Merges a reply body into the response and hands it to the task.
     */
    public void buf2resp(byte[] buffer) throws IOException {
        response.mergeFrom(buffer);
        onPostDecode(response);
    }

    public abstract void onPreEncode(T request);

    public abstract void onPostDecode(R response);

    /**
     * errType 0 is success; errCode says more for a failure.
     */
    public abstract void onTaskEnd(int errType, int errCode);
}
