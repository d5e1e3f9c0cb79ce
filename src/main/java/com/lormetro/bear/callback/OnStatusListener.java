package com.lormetro.bear.callback;

/**
 * Result of an InternetObserver request: the whole body as text, or a message for the user.
 */
public interface OnStatusListener {
    void success(String response);

    void failure(String errorMsg);
}
