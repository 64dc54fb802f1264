/*
 * Generic one-method callback that delivers a page value of type T.
 */
package com.valvario.mdlottery.Util;

public interface PageCallback<T> {
    void response(T page);
}
