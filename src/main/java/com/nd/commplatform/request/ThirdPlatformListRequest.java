/*
 * Fetches the list of third-party login platforms and the HasAttention flag, returning a Vector of
 * PlatformInfo. requestThirdPlatformList stores the context and callback, builds the listeners and
 * sends a type-39 request with an empty parameter map. handleResponse takes the buffer out of
 * pendingRequests and checks it; for code 0, parseThirdPlatformList builds the list and updates
 * SessionState.hasAttention before notifying.
 */
package com.nd.commplatform.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.PlatformInfo;

public class ThirdPlatformListRequest extends BaseRequest
{
    private short requestType = 39;
    private HashMap pendingRequests;
    private CallbackList callbacks;
    int requestId;
    ResponseParser response;

    public ThirdPlatformListRequest()
    {
        pendingRequests = new HashMap();
    }

    private void initCallbacks()
    {
        callbacks = new CallbackList();
        callbacks.add(new ThirdPlatformResponseListener(this));
        callbacks.add(new ThirdPlatformErrorListener(this));
        callbacks.add(new ThirdPlatformFailureListener(this));
    }

    private void removeRequest()
    {
        try
        {
            DownloadManager.getInstance().setListener(requestId, callbacks);
            pendingRequests.remove(Integer.valueOf(requestId));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    final void handleResponse(int responseId)
    {
        RawData responseData = (RawData)pendingRequests.get(responseId);
        // The entry leaves the map before parsing, so it is gone even when the body is empty or
        // invalid.
        removeRequest();
        if(responseData.getBytes() == null || responseData.getBytes().length == 0)
        {
            notifyResult(response, -3, null);
            return;
        }
        response = new ResponseParser(responseData.getBytes());
        if(!response.isValid())
        {
            Logger.error(tag, "Invalid data!", context);
            notifyResult(response, -3, null);
            return;
        }
        int iret = response.getResultCode();
        switch(iret)
        {
        case 0:
            Logger.info(tag, "success request data!", context);
            parseThirdPlatformList(iret);
            break;

        // Code 2 clears the logged-in flag before the code is reported with no data.
        case 2:
            Logger.error(tag, "this error code is " + iret, context);
            SessionState.loggedIn = false;
            notifyResult(response, iret, null);
            break;

        default:
            Logger.error(tag, "this error code is " + iret, context);
            notifyResult(response, iret, null);
            break;
        }
    }

    private int sendRequest()
    {
        RawData responseData = new RawData();
        DownloadManager mgr = DownloadManager.getInstance();
        requestId = mgr.request(AddressCache.getInstance().getString(requestType, ServiceUrls.userCenterUrl), buildRequestBody(), responseData, null, callbacks, context);
        pendingRequests.put(requestId, responseData);
        return requestId;
    }

    /**
     * The result is never null: a missing array gives an empty Vector. One bad entry ends the
     * loop, so the entries after it are lost while the earlier ones are kept; for example, entries
     * A, bad, C yield only A.
     */
    private void parseThirdPlatformList(int resultCode)
    {
        JSONArray data = response.getJSONArray("ThirdPlatformList");
        Vector list = new Vector();
        if(data != null)
            try
            {
                int len = data.length();
                for(int i = 0; i < len; i++)
                {
                    JSONObject json = data.getJSONObject(i);
                    String platType = json.getString("PlatformType");
                    String platName = json.getString("PlatformName");
                    String md5Code = json.getString("CheckSum");
                    // ClientLogin defaults to 1 when absent.
                    int loginChoose = json.optInt("ClientLogin", 1);
                    list.add(new PlatformInfo(platType, platName, md5Code, loginChoose));
                }

            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
        Object result = list;
        String hasAttentionStr = response.getString("HasAttention");
        // A blank or missing HasAttention counts as 0, and any nonzero number sets the flag; a
        // non-numeric value throws out of Integer.parseInt before notifyResult is reached.
        if(hasAttentionStr== null||hasAttentionStr.trim().equals(("").trim()))
        hasAttentionStr = "0";
        int hasAttention = Integer.parseInt(hasAttentionStr);
        SessionState.hasAttention = hasAttention != 0;
        notifyResult(response, resultCode, result);
    }

    private byte[] buildRequestBody()
    {
        return (new RequestEncoder((byte)0, requestType, context)).encode(buildParams());
    }

    /**
     * Returns an empty map, so the request body carries no parameters.
     */
    private HashMap buildParams()
    {
        Logger.info("TAG", "Set request parameters!", context);
        HashMap params = new HashMap();
        return params;
    }

    /**
     * Has to run first, since it sets the context, callback and listeners that sendRequest uses;
     * returns the DownloadManager id.
     */
    public int requestThirdPlatformList(Context ctx, SessionBase callbackObj)
    {
        context = ctx;
        callback = callbackObj;
        initCallbacks();
        Logger.info(tag, "begin request data!", ctx);
        return sendRequest();
    }
}
