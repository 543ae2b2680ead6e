/*
 * Downloads the text at ServiceUrls.urlServiceHost followed by a caller-supplied query. The text
 * is decoded as UTF-8 and passed to the session callback with code 0. No request body is encoded.
 * The listeners match the returned id and either route the event to onResponse or report -2.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class UrlContentRequest
    extends BaseRequest
{

    int requestId;
    private CallbackList listeners;
    private String query;
    private Context requestContext;
    private HashMap pendingRequests;
    ResponseParser response;

    public UrlContentRequest()
    
    {
    	pendingRequests = new HashMap();
    }

    private void setupListeners()
    {
        listeners = new CallbackList();
        listeners.add(new UrlContentSuccessListener(this));
        listeners.add(new UrlContentErrorListener(this));
        listeners.add(new UrlContentExceptionListener(this));
    }

    private void removeRequest()
    {
    	try{
    		DownloadManager.getInstance().setListener(requestId, listeners);
    		pendingRequests.remove(requestId);
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    final void onResponse(int eventId)
    {
    	// The buffer is fetched before removeRequest drops the entry.
    	RawData res = (RawData)pendingRequests.get(eventId);
        removeRequest();
        if(res.getBytes() == null
        	|| res.getBytes().length == 0){
        	notifyResult(response, -3, null);
			return;
        }
        
    	byte[] b = res.getBytes();
    	String s;
		try {
			// If the UTF-8 charset is unavailable, the method returns without notifying the
			// callback.
			s = new String(b,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		
		notifyResult(response, 0, s);
    }

    private int sendRequest()
    {
    	RawData res = new RawData();
        // The query is appended as given; for example, "/a?x=1" yields the host followed directly
        // by "/a?x=1".
        requestId = DownloadManager.getInstance().request((new StringBuilder()).append(ServiceUrls.urlServiceHost).append(query).toString(), res, null, listeners, requestContext);
		pendingRequests.put(requestId, res);
        return requestId;
    }

    /**
     * Returns the request id that the listeners compare events with.
     */
    public int request(Context context, String query, SessionBase session)
    {
        this.requestContext = context;
        this.query = query;
        this.callback = session;
        setupListeners();
        Logger.info(tag, "begin request data!", context);
        return sendRequest();
    }

}
