/*
 * Sends a login request for an account type and name, then reports the result to the caller's
 * SessionBase. execute stores the inputs and builds a fresh CallbackList whose three listeners
 * point back at this object. send then stores a RawData buffer under the id DownloadManager
 * returns. When a response arrives, handleResponse finds the buffer by that id, parses it with
 * ResponseParser and passes the server's result code to notifyResult. A code of 2 also sets
 * SessionState.loggedIn to false.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

import java.util.HashMap;

public class AccountLoginRequest extends BaseRequest
{
    /**
     * Code 37 is passed both to AddressCache.getString to choose the endpoint and to
     * RequestEncoder as the command.
     */
    private short requestCode;
    private CallbackList callbacks;
    private String accountType;
    private String accountName;
    private String accountPass;
    /**
     * Maps a request id to the RawData buffer that DownloadManager fills; an entry lives from send
     * until handleResponse removes it.
     */
    private HashMap pendingRequests;
    int requestId;
    ResponseParser response;

    public AccountLoginRequest()
    {
        requestCode = 37;
        pendingRequests = new HashMap();
    }

    private void initCallbacks()
    {
        callbacks = new CallbackList();
        callbacks.addResponseListener(new LoginResponseListener(this));
        callbacks.addErrorListener(new LoginErrorListener(this));
        callbacks.addExceptionListener(new LoginFailureListener(this));
    }

    /**
     * Drops the buffer entry for the current requestId; any exception is printed and swallowed, so
     * handleResponse carries on reading the buffer it already fetched.
     */
    private void removeRequest()
    {
        try
        {
            DownloadManager downloadManager = DownloadManager.getInstance();
            downloadManager.setListener(requestId, callbacks);
            pendingRequests.remove(Integer.valueOf(requestId));
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * An empty body, or one ResponseParser rejects, is reported as -3 with no payload. Otherwise
     * the server's result code goes to the caller unchanged, so 0 means success and 2 also logs
     * the session out.
     */
    final void handleResponse(int id)
    {
        RawData rawData = (RawData)pendingRequests.get(id);
        removeRequest();
        byte[] data = rawData.getBytes();
        if (data == null || data.length == 0)
        {
            notifyResult(response, -3, null);
        } else
        {
            response = new ResponseParser(data);
            if (!response.isValid())
            {
                Logger.error(tag, "Invalid data!", context);
                notifyResult(response, -3, null);
            } else
            {
                int resultCode = response.getResultCode();
                switch (resultCode)
                {
                default:
                    Logger.error(tag, (new StringBuilder("this error code is ")).append(resultCode).toString(), context);
                    break;

                case 0:
                    Logger.info(tag, "success request data!", context);
                    break;

                case 2:
                    Logger.error(tag, (new StringBuilder("this error code is ")).append(resultCode).toString(), context);
                    SessionState.loggedIn = false;
                    break;
                }
                notifyResult(response, resultCode, null);
            }
        }
    }

    /**
     * Sends the encoded body to the address looked up for requestCode under
     * ServiceUrls.userCenterUrl, and keeps the buffer so handleResponse can find it by the
     * returned id.
     */
    private int send()
    {
        RawData rawData = new RawData();
        DownloadManager downloadManager = DownloadManager.getInstance();
        AddressCache.getInstance();
        requestId = downloadManager.request(AddressCache.getString(requestCode, ServiceUrls.userCenterUrl), encodeRequest(), rawData, null, callbacks, context);
        pendingRequests.put(Integer.valueOf(requestId), rawData);
        return requestId;
    }

    private byte[] encodeRequest()
    {
        RequestEncoder requestEncoder = new RequestEncoder((byte)2, requestCode, context);
        return requestEncoder.encode(buildParams());
    }

    private HashMap buildParams()
    {
        Logger.info("TAG", "Set request parameters!", context);
        HashMap params = new HashMap();
        params.put("AccountType", accountType);
        params.put("AccountName", accountName);
        if (accountPass != null)
        {
            params.put("AccountPass", accountPass);
        }
        return params;
    }

    public int execute(String accountType, String accountName, Context context, SessionBase sessionBase)
    {
        this.accountType = accountType;
        this.accountName = accountName;
        // The password is cleared on every call, so buildParams never adds AccountPass when the
        // request starts here.
        accountPass = null;
        this.context = context;
        callback = sessionBase;
        initCallbacks();
        Logger.info(tag, "begin request data!", context);
        return send();
    }
}
