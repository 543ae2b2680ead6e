/*
 * Sends an account data update to service 431 and reports the server's result code to the session
 * callback. The update holds the account type, the content and an optional image. request stores
 * the inputs, builds the three listeners and posts the encoded body through DownloadManager,
 * keeping the RawData buffer under the returned id. The listeners compare event ids with requestId
 * and call onResponse or notifyResult, which both read the shared response field. A new request on
 * the same object replaces requestId, so events from an earlier send are then ignored.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

import java.util.HashMap;

public class AccountDataRequest
    extends BaseRequest
{

    int requestId;
    private CallbackList listeners;
    private final short serviceId = 431;
    private String accountType;
	private String content;
	private String imageData;
	/**
	 * Receive buffers of sent requests keyed by request id; an entry lives from sendRequest until
	 * onResponse removes it.
	 */
	private HashMap<Integer, RawData> pendingRequests;
    ResponseParser response;

    public AccountDataRequest()
        
    {
    	pendingRequests = new HashMap<Integer, RawData>();
    }

    private void setupListeners()
    {
        listeners = new CallbackList();
        listeners.add(new AccountDataSuccessListener(this));
        listeners.add(new AccountDataErrorListener(this));
        listeners.add(new AccountDataExceptionListener(this));
    }

    private void removeRequest()
    {

        try
        {
    		DownloadManager.getInstance().setListener(requestId, listeners);
    		pendingRequests.remove(requestId);
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
    }

    /**
     * The buffer is fetched before removeRequest, which deletes the map entry stored under the
     * requestId field.
     */
    final void onResponse(int requestId)
    {
    	RawData res = pendingRequests.get(requestId);
        removeRequest();
		// A missing or empty body is reported as -3 without parsing.
		if (res.getBytes() == null
				|| res.getBytes().length == 0) {
			notifyResult(response, -3, null);
			return;
        }
		
        response = new ResponseParser(res.getBytes());

        if (!response.isValid())
        {
            Logger.error(tag, "Invalid data!", context);
            notifyResult(response, -3, null);
        } else
        {
            // Every valid response is passed on with its own result code; code 2 also sets
            // SessionState.loggedIn to false first.
            int resultCode = response.getResultCode();
            switch (resultCode)
            {
            default:
                Logger.error(tag, (new StringBuilder()).append("this error code is ").append(resultCode).toString(), context);
                notifyResult(response, resultCode, null);
                return;

            case 0:
                Logger.info(tag, "success request data!", context);
                notifyResult(response, resultCode, null);
                return;

            case 2:
                Logger.error(tag, (new StringBuilder()).append("this error code is ").append(resultCode).toString(), context);
                SessionState.loggedIn = false;
                notifyResult(response, resultCode, null);
                break;
            }
        }
    }

    private int sendRequest()
    {
        RawData res = new RawData();
        // The listeners must exist before this call because they are handed to DownloadManager
        // with the request; request builds them first.
        requestId = DownloadManager.getInstance().request(AddressCache.getInstance().getString(431, ServiceUrls.mpUrl), buildRequestBody(), res, null, listeners, context);
		pendingRequests.put(requestId, res);
        return requestId;
    }

    private byte[] buildRequestBody()
    {
        RequestEncoder encoder = new RequestEncoder((byte)0, (short)431, context);
        return encoder.encode(buildParams());
    }

    private HashMap buildParams()
    {
        Logger.info("TAG", "Set request parameters!", context);
        ParamMap paramMap = new ParamMap();
        paramMap.put("AccountType", accountType);
        paramMap.put("Content", content);
        // ImageData is sent only when request received a non-empty byte array, and it is sent as
        // Base64 text.
        if(imageData != null)
        {
        	paramMap.put("ImageData", imageData);
        }
        return paramMap;
    }

    public int request(String content,  String accountType, byte[] imageData, Context context, SessionBase session)
    {
    	this.accountType = accountType;
    	this.content = content;
    	if (imageData!=null && imageData.length>0) {
    		this.imageData = Base64Codec.encode(imageData);    		
    	}
        this.context = context;
        this.callback = session;
        setupListeners();
        Logger.info(tag, "begin request data!", context);
        return sendRequest();
    }

}
