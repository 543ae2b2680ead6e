/*
 * Submits a phone number and verify code to service 59 and reports whether the server granted a
 * reward. request stores the inputs and sends. The success listener routes the matching event to
 * onResponse, which parses the body and hands result 0 to parseResult. The callback receives the
 * reward outcome as a RewardResult, while failures carry null. The listeners share requestId and
 * response with this class and read them on error.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

import java.util.HashMap;

public class PhoneVerifyRequest
    extends BaseRequest
{

    int requestId;
    private CallbackList listeners;
    private final short serviceId = 59;
    private String verifyCode;
	private String phoneNumber;
	private HashMap pendingRequests;
    ResponseParser response;

    public PhoneVerifyRequest()
    {
        pendingRequests = new HashMap();
    }

    private void setupListeners()
    {
        listeners = new CallbackList();
        listeners.add(new PhoneVerifySuccessListener(this));
        listeners.add(new PhoneVerifyErrorListener(this));
        listeners.add(new PhoneVerifyExceptionListener(this));
    }

    /**
     * A missing or blank ResultCode or HasReward defaults to "0", so a body with only Result gives
     * code 0 and hasReward false. HasReward "1" sets true, and "2" sets false. The callback gets
     * the code parsed from the ResultCode field, not the code getResultCode returned in
     * onResponse.
     */
    private void parseResult() {
		String resultCode = response.getString("ResultCode");
		resultCode = (resultCode == null || resultCode.trim().equals("".trim())) ? "0" : resultCode;
		RewardResult rewardResult = new RewardResult();
		String isGive = response.getString("HasReward");
		isGive = (isGive == null || isGive.trim().equals("".trim())) ? "0" : isGive;
		String result = response.getString("Result");
		rewardResult.setHasReward(Integer.parseInt(isGive) == 1);
		rewardResult.setResult(result);
		notifyResult(response, Integer.parseInt(resultCode), rewardResult);
    }

    final void onResponse(int eventId)
    {
        // The buffer is fetched before removeRequest deletes the map entry.
        RawData res = (RawData)pendingRequests.get(eventId);
        removeRequest();
		if (res.getBytes() == null
				|| res.getBytes().length == 0) {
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
            // Code 0 leaves the notification to parseResult, and code 2 clears
            // SessionState.loggedIn and sessionInfo before reporting. Every other code is reported
            // with null data.
            switch(resultCode)
            {
            default:
                Logger.error(tag, (new StringBuilder()).append("this error code is ").append(resultCode).toString(), context);
                notifyResult(response, resultCode, null);
                return;

            case 0:
                Logger.info(tag, "success request data!", context);
    			parseResult();
                return;

            case 2:
                Logger.error(tag, (new StringBuilder()).append("this error code is ").append(resultCode).toString(), context);
                SessionState.loggedIn = false;
    			SessionState.sessionInfo = null;
                notifyResult(response, resultCode, null);
                break;
            }
        }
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

    private int sendRequest()
    {
        RawData res = new RawData();
        requestId = DownloadManager.getInstance().request(AddressCache.getInstance().getString(59, ServiceUrls.userCenterUrl), buildRequestBody(), res, null, listeners, context);
		pendingRequests.put(requestId, res);
        return requestId;
    }

    private byte[] buildRequestBody()
    {
        RequestEncoder encoder = new RequestEncoder((byte)2, (short)59, context);
        return encoder.encode(buildParams());
    }

    private HashMap buildParams()
    {
        Logger.info("TAG", "Set request parameters!", context);
        ParamMap paramMap = new ParamMap();
        paramMap.put("PhoneNo", phoneNumber);
        paramMap.put("VerifyCode", verifyCode);
        return paramMap;
    }

    /**
     * Returns the request id from DownloadManager, which the listeners compare events against.
     */
    public int request(String verifyCode, String phoneNumber, Context context, SessionBase session)
    {
       this.verifyCode = verifyCode;
       this.phoneNumber = phoneNumber;
       this.context = context;
       this.callback = session;
       setupListeners();
       Logger.info(tag, "begin request data!", context);
       return sendRequest();
    }

}
