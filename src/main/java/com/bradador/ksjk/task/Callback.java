/*
 * Generic single-method callback that hands a result of type T to its receiver.
 */
package com.bradador.ksjk.task;

/**
 *
 * 回调接口
 *
 */
public interface Callback<T> {
    void onCallback(T data);
}
