/*
 * Receives a typed response with its status code, or a bare error signal.
 */
package com.valvario.mdlottery.Util.WebServices;

public interface RESTCallback<T> {

    void response(int statusCode,T response);
    void error();

}
