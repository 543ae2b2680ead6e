/*
 * Registers a user by phone number, verify code and user name with service 61 and passes the
 * server's result code to the session callback. request saves the fields, builds the listeners and
 * posts the encoded body. The success listener then calls onResponse, while the error listener
 * reports -2. Buffers wait in pendingRequests under the id that DownloadManager returns, and both
 * paths read the shared requestId and response fields.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

import java.util.HashMap;

public class PhoneRegisterRequest
    extends BaseRequest
{

    int requestId;
    private CallbackList listeners;
    private final short serviceId = 61;
    private String userName;
	private String verifyCode;
	private String phoneNumber;
	private HashMap pendingRequests;
    ResponseParser response;

    public PhoneRegisterRequest()
        
    {
        pendingRequests = new HashMap();
    }

    private void setupListeners()
    {
        listeners = new CallbackList();
        listeners.add(new PhoneRegisterSuccessListener(this));
        listeners.add(new PhoneRegisterErrorListener(this));
        listeners.add(new PhoneRegisterExceptionListener(this));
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
    	// The buffer is read before removeRequest, which removes the entry for the current
    	// requestId.
    	RawData res = (RawData)pendingRequests.get(eventId);
        removeRequest();
        // A missing or empty body becomes -3 without any parsing.
        if(res.getBytes() == null
        	|| res.getBytes().length == 0){
        	notifyResult(response, -3, null);
			return;
        }
        
        response = new ResponseParser(res.getBytes());
        if(!response.isValid())
        {
            Logger.error(tag, "Invalid data!", context);
            notifyResult(response, -3, null);
        } else
        {
            int resultCode = response.getResultCode();
            // The branches only log or update session state, and the single notifyResult after the
            // switch reports the code for all of them. Code 2 also clears SessionState.loggedIn
            // and sessionInfo.
            switch(resultCode)
            {
            default:
                Logger.error(tag, (new StringBuilder()).append("this error code is ").append(resultCode).toString(), context);
                break;

            case 0:
                Logger.info(tag, "success request data!", context);
                break;

            case 2:
                Logger.error(tag, (new StringBuilder()).append("this error code is ").append(resultCode).toString(), context);
                SessionState.loggedIn = false;
    			SessionState.sessionInfo = null;
                break;
            }
            notifyResult(response, resultCode, null);
        }
    }

    private int sendRequest()
    {
        RawData res = new RawData();
        requestId = DownloadManager.getInstance().request(AddressCache.getInstance().getString(61, ServiceUrls.userCenterUrl), buildRequestBody(), res, null, listeners, context);
		pendingRequests.put(requestId, res);
        return requestId;
    }

    private byte[] buildRequestBody()
    {
    	// The header byte here is 2, where AccountDataRequest and RechargeRecordRequest pass 0.
    	RequestEncoder encoder = new RequestEncoder((byte)2, (short)61, context);
        return encoder.encode(buildParams());
    }

    private HashMap buildParams()
    {
        Logger.info("TAG", "Set request parameters!", context);
        ParamMap paramMap = new ParamMap();
        paramMap.put("PhoneNo", phoneNumber);
        paramMap.put("VerifyCode", verifyCode);
        paramMap.put("UserName", userName);
        return paramMap;
    }

    /**
     * Returns the id DownloadManager assigned, the same value the listeners match events against.
     */
    public int request(String userName, String verifyCode, String phoneNumber, Context context, SessionBase session)
    {
       this.userName = userName;
       this.verifyCode = verifyCode;
       this.phoneNumber = phoneNumber;
       this.context = context;
       this.callback = session;
       setupListeners();
       Logger.info(tag, "begin request data!", context);
       return sendRequest();
    }

}
