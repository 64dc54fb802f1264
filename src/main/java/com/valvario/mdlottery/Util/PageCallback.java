package com.valvario.mdlottery.Util;

/**
 * Integer here is a type parameter, not java.lang.Integer.
 */
public interface PageCallback<Integer> {
    void response(Integer page);
}
