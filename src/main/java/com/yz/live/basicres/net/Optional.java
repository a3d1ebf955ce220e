package com.yz.live.basicres.net;

import java.util.NoSuchElementException;

/**
 * Carries a reply's data, which may be null, through Rx streams (which refuse null items). An
 * ErrorContain marks a result that came from an ErrorResumeNextException.
 */
public class Optional<T> {
    public final T value;
    public ErrorContain errorContain;

    public Optional(T value) {
        this.value = value;
    }

    public boolean isEmpty() {
        return value == null;
    }

    public T get() {
        return getOrThrow();
    }

    public T getOrThrow() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public T getValue() {
        return value;
    }

    public T orNull() {
        return value;
    }

    public ErrorContain getErrorContain() {
        return errorContain;
    }

    public void setErrorContain(ErrorContain errorContain) {
        this.errorContain = errorContain;
    }

    /**
     * The code and message of a status the server asked to resume after.
     */
    public static class ErrorContain {
        public int code;
        public String msg;

        public ErrorContain(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
