/*
 * Callback interface through which asynchronous operations hand back one result.
 */
package me.velnenix.haze.tokens.util;

public interface Response<T> {
    public void onRespond(T t);
}
