/*
 * Fetches a JSON document from ServiceUrls.updateUrl and passes its "Ver" and "Data" string values
 * to the session callback, in a map keyed "ver" and "data". request stores the context and
 * callback, builds the listeners and sends a plain download. The success listener routes the
 * matching id to onResponse, while the error listeners report -2.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionDataRequest
    extends BaseRequest
{

    int requestId;
    private CallbackList listeners;
    private Context requestContext;
    private HashMap pendingRequests;
    ResponseParser response;

    public VersionDataRequest()
    {
        pendingRequests = new HashMap();
    }
    
    /**
     * Returns null for a null object, a missing key, a JSON null value or a JSONException, so
     * absent fields become null map values.
     */
    private String getJsonString(JSONObject json, String key)
    {
    	if(json != null && !json.isNull(key))
    	{
    		try
    		{
    			return json.getString(key);
    		}
    		catch (JSONException e) 
    		{
    			e.printStackTrace();
    		}
    	}
    	return null;
    }

    private void setupListeners()
    {
        listeners = new CallbackList();
        listeners.add(new VersionDataSuccessListener(this));
        listeners.add(new VersionDataErrorListener(this));
        listeners.add(new VersionDataExceptionListener(this));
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
        // The buffer is fetched before removeRequest removes it.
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
	        s = new String(b,"utf-8");
	        // For example, {"Ver":"3","Data":"x"} yields {ver=3, data=x}. A body without Ver
	        // yields ver=null, still with code 0.
	        JSONObject json = new JSONObject(s);
	        String ver = getJsonString(json, "Ver");
	        String data = getJsonString(json, "Data");
	        
	        HashMap m = new HashMap();
	        m.put("ver", ver);
	        m.put("data", data);
	        notifyResult(response, 0, m); 
        } catch (JSONException e) {
        	// On an unsupported encoding the caller receives no result; malformed JSON is reported as an error.
        	e.printStackTrace();
        	notifyResult(response, -3, null);
        } catch (UnsupportedEncodingException e) {
        	e.printStackTrace();
        }
    }

    private int sendRequest()
    {
    	RawData res = new RawData();
        requestId = DownloadManager.getInstance().request(ServiceUrls.updateUrl, res, null, listeners, requestContext);
		pendingRequests.put(requestId, res);
        return requestId;
    }

    /**
     * Returns the id the listeners match events against.
     */
    public int request(Context context, SessionBase session)
    {
       this.requestContext = context;
       this.callback = session;
       setupListeners();
       Logger.info(tag, "begin request data!", context);
       return sendRequest();
    }

}
