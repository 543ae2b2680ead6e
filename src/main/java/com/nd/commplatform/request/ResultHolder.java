/*
 * Pairs a service return code with the SessionBase callback that receives it, both held as public
 * fields.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

public class ResultHolder {
    
    /** 服务返回码 */ 
    public int code;

    /** 服务回调函数 */
    public SessionBase callback;
    
    public ResultHolder(int m, SessionBase s) {
        this.code = m;
        this.callback = s;
    }
}
