/*
 * Sends a check request that carries no parameters and reports the reply to the callback.
 * checkPhoneNum stores the context and callback, builds the listeners and sends a body encoded
 * with commandId and no parameter map; the success listener calls handleResponse. On code 0,
 * saveCheckResult copies HasPhoneNum into SessionState.errorCode and SmsServerPhoneNum into
 * SessionState.serverTime, then passes the UserName string to the callback.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

import java.util.HashMap;

public class PhoneNumCheckRequest extends BaseRequest {
    /**
     * Command number given to RequestEncoder. The address lookup in sendRequest uses the literal
     * 7, so both must change together.
     */
    private final short commandId = 7;

    /**
     * Maps each request id to the RawData buffer the download fills, until cancelRequest removes
     * it.
     */
    private HashMap pendingRequests = new HashMap();
    private CallbackList listeners;
    int requestId;
    ResponseParser response;

    private void initListeners() {
        listeners = new CallbackList();
        listeners.add(new PhoneNumCheckSuccessListener(this));
        listeners.add(new PhoneNumCheckFailureListener(this));
        listeners.add(new PhoneNumCheckExceptionListener(this));
    }

    private void cancelRequest() {
        try {
            DownloadManager.getInstance().setListener(requestId, listeners);
            pendingRequests.remove(requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void handleResponse(int requestId) {
        RawData rawData = (RawData)pendingRequests.get(requestId);
        cancelRequest();

        if ((rawData.getBytes() == null) || (rawData.getBytes().length == 0)) {
            notifyResult(response, -3, null);
        } else {
            response = new ResponseParser(rawData.getBytes());
            if (!response.isValid()) {
                Logger.warn(this.tag, "Invalid data!", context);
                notifyResult(response, -3, null);
                return ;
            }
            int resultCode = response.getResultCode();
            switch (resultCode) {
                case 0:
                    Logger.info(this.tag, "success request data!", context);
                    // Success is reported from saveCheckResult, so the callback runs only after
                    // SessionState has been updated.
                    saveCheckResult(resultCode);
                    break;
                case 2:
                    Logger.warn(this.tag, "this error code is " + resultCode, context);
                    SessionState.loggedIn = false;
                    notifyResult(response, resultCode, null);
                    break;
                default:
                    Logger.warn(this.tag, "this error code is " + resultCode, context);
                    notifyResult(response, resultCode, null);
                    break;
            }
        }
    }

    private int sendRequest() {
        RawData rawData = new RawData();
        requestId = DownloadManager.getInstance().request(
                AddressCache.getInstance().getString(7, ServiceUrls.userCenterUrl),
                buildBody(), rawData, null, listeners, context);
        pendingRequests.put(requestId, rawData);
        return requestId;
    }

    /**
     * A missing or blank HasPhoneNum sets errorCode to 0; otherwise its number is stored, so "1"
     * gives 1. serverTime keeps its old value when SmsServerPhoneNum is missing or blank, and
     * UserName is passed on even if null.
     */
    private void saveCheckResult(int resultCode) {
        String hasPhoneNum = response.getString("HasPhoneNum");
        if ((hasPhoneNum == null) || (hasPhoneNum.trim().equals("".trim()))) {
            SessionState.errorCode = 0;
        } else {
            SessionState.errorCode = Integer.valueOf(hasPhoneNum);
        }
        String name =  response.getString("UserName");
        String serverTime = response.getString("SmsServerPhoneNum");
        if ((serverTime != null) && (!serverTime.trim().equals("".trim()))) {
            SessionState.serverTime = serverTime;
        }
        notifyResult(response, resultCode, name);
    }

    private byte[] buildBody() {
        // Calls encode() with no parameter map, unlike the other requests.
        return new RequestEncoder((byte) 0, commandId, context).encode();
    }

    public int checkPhoneNum(Context context, SessionBase callback1){
        this.context = context;
        this.callback = callback1;
        initListeners();
        Logger.info(this.tag, "begin request data!", context);
        return sendRequest();
    }

}
