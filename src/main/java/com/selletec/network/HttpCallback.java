/*
 * Reports a request's outcome, tagged by integer type, as data, object or code.
 */
package com.selletec.network;

public interface HttpCallback {

    void success(int type,Object data);
    void fail(int type,Object o);
    void exception(int type,int code);
    void failure(int type,int code);
}
