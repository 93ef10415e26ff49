package com.beldetro.pro.rtc.model;

/**
 * The answer to a request made of the call, such as its audio modes.
 */
public interface RTCCallback<T> {
    void onSuccess(T result);

    /**
     * Receives the failure when the request cannot be answered.
     */
    void onError(Exception e);
}
