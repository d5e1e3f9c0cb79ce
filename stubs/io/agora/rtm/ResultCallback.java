// Stand-in for Agora RTM's ResultCallback: the outcome of an asynchronous call.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T t);

    void onFailure(ErrorInfo errorInfo);
}
