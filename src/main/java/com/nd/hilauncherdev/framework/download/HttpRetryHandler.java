/*
 * Decides whether Apache HttpClient repeats a failed request. It never retries after three
 * executions or on an SSL handshake failure, and always retries when the server sent no response.
 * Otherwise it retries only requests that carry no entity, such as a GET, and not a POST.
 */
package com.nd.hilauncherdev.framework.download;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

class HttpRetryHandler implements HttpRequestRetryHandler {    
    
    @Override    
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {    
        // executionCount is checked before the exception type, so this cap wins over every other
        // rule.
        if(executionCount >= 3){    
            return false;    
        }     
            
        //服务器无响应时重试    
        if(exception instanceof NoHttpResponseException){    
            return true;    
        }     
            
        //SSL HandShak Exception 安全握手异常，返回不重试    
        if((exception instanceof SSLHandshakeException)){    
            return false;    
        }     
            
        HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);    
        boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);    
        if (idempotent){    
            return true;    
        }     
            
        return false;    
    }     
}
