/*
 * Asks the user-center service for the login URLs of a third-party platform and returns them as a
 * LoginUrlInfo. requestLoginUrl stores the platform type, context and callback, builds the
 * listeners and sends a type-32 request whose parameters are the platform type and OAuthVersion 2.
 * handleResponse takes the buffer out of pendingRequests and checks it; on code 0 parseLoginUrls
 * builds the result, and code 2 also clears the logged-in flag and the cached session.
 */
package com.nd.commplatform.request;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.LoginUrlInfo;

public class LoginUrlRequest extends BaseRequest
{
    private short requestType = 32;
    private HashMap pendingRequests;
    private CallbackList callbacks;
    private String thirdPlatformType;
    int requestId;
    ResponseParser response;

    public LoginUrlRequest()
    {
        pendingRequests = new HashMap();
    }

    private void initCallbacks()
    {
        callbacks = new CallbackList();
        callbacks.add(new LoginUrlResponseListener(this));
        callbacks.add(new LoginUrlErrorListener(this));
        callbacks.add(new LoginUrlFailureListener(this));
    }

    /**
     * Runs before the body is parsed, so the map entry is gone even when the body then turns out
     * empty or invalid.
     */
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
        removeRequest();
        // An empty or missing body is reported as -3 with the previous parser, which is null on
        // the first reply.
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
            parseLoginUrls();
            break;

        case 2:
            Logger.error(tag, "this error code is " + iret, context);
            SessionState.loggedIn = false;
            // Code 2 also clears the cached session, which the other requests in this package
            // leave alone.
            SessionState.cachedSession = null;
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

    private byte[] buildRequestBody()
    {
        return (new RequestEncoder((byte)0, requestType, context)).encode(buildParams());
    }

    private HashMap buildParams()
    {
        Logger.info("TAG", "Set request parameters!", context);
        ParamMap params = new ParamMap();
        params.add("ThirdplatformType", thirdPlatformType);
        params.add("OAuthVersion", "2");
        return params;
    }

    /**
     * Missing LoginUrl or BackupUrl values become empty strings, and a missing CallBackUrl falls
     * back to a fixed default; the callback always receives 0 with the built LoginUrlInfo.
     */
    private int parseLoginUrls()
    {
        JSONObject content = response.getJson();
        String logUrl = content.optString("LoginUrl","");//登入网址
        String ctlUrl =content.optString("BackupUrl", "");
        String callBackUrl = content.optString("CallBackUrl", "http://portal.example");//回调url
        LoginUrlInfo urlData = new LoginUrlInfo(logUrl, ctlUrl, callBackUrl);
        notifyResult(response, 0, urlData);
        return 0;
    }

    /**
     * Has to run before any reply is handled, since it sets the fields that buildParams and the
     * listeners read; returns the DownloadManager id.
     */
    public int requestLoginUrl(String thirdType, Context ctx, SessionBase callbackObj)
    {
        thirdPlatformType = thirdType;
        context = ctx;
        callback = callbackObj;
        initCallbacks();
        Logger.info(tag, "begin request data!", ctx);
        return sendRequest();
    }
}
