package com.yz.live.basicres.net.exception;

/**
 * Data statuses after which a stream resumes with the data and an ErrorContain instead of failing
 * (see ErrorCheckerTransformer). No subscriber reads an ErrorContain, so no status is listed.
 */
public enum ErrorResumeNextCode {
    ;

    public final int value;

    ErrorResumeNextCode(int value) {
        this.value = value;
    }
}
