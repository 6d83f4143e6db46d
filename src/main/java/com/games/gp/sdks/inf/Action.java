package com.games.gp.sdks.inf;

/**
 * Receives the result of an asynchronous call.
 */
public interface Action<T> {
    void onResult(T value);
}
