/*
 * Queries the server with a phone number and hands the CanPayType value from a successful reply to
 * the callback as an Integer. queryPayType records the number, context and callback, builds the
 * listeners and sends the encoded body. handleResponse, reached through the success listener,
 * reads the filled buffer back by request id and maps the reply to a result. Failures and
 * exceptions report -2, and empty or invalid replies report -3.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

import java.util.HashMap;

public class PayTypeQueryRequest extends BaseRequest {

    /**
     * Maps each request id to the RawData buffer the download fills; the entry is removed in
     * cancelRequest once the reply is read.
     */
    private HashMap pendingRequests = new HashMap();
    private CallbackList listeners;
    int requestId;
    ResponseParser response;

    private String phoneNum;

    private void initListeners() {
        listeners = new CallbackList();
        listeners.add(new PayTypeQuerySuccessListener(this));
        listeners.add(new PayTypeQueryFailureListener(this));
        listeners.add(new PayTypeQueryExceptionListener(this));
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
                    // A missing or blank CanPayType becomes "0", so the callback gets Integer 0;
                    // for example "3" gives 3.
                    String menu = response.getString("CanPayType");
                    if ((menu == null) || (menu.trim().equals("".trim()))) {
                        menu = "0";
                    }
                    // Set to 1 on every successful reply, before the callback runs.
                    SessionState.errorCode = 1;
                    notifyResult(response, resultCode, Integer.valueOf(menu));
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
        // The number 6 here is also the encoder command. The encoder's first argument is 0 here,
        // as in PhoneAuthRequest and PhoneNumCheckRequest, where the other requests pass 2.
        requestId = DownloadManager.getInstance().request(
                AddressCache.getInstance().getString(6, ServiceUrls.userCenterUrl),
                buildBody(), rawData, null, listeners, context);
        pendingRequests.put(requestId, rawData);
        return requestId;
    }

    private byte[] buildBody() {
        return new RequestEncoder((byte) 0, (short) 6, context).encode(buildParams());
    }

    private HashMap buildParams() {
        Logger.info("TAG", "Set request parameters!", context);
        ParamMap paramMap = new ParamMap();
        paramMap.add("PhoneNum", phoneNum);
        return paramMap;
    }

    /**
     * Entry point: it sets the fields that buildParams and the listeners rely on, then returns the
     * new request id.
     */
    public int queryPayType(String phoneNum, Context context, SessionBase callback1){
        this.phoneNum = phoneNum;
        this.context = context;
        this.callback = callback1;
        initListeners();
        Logger.info(this.tag, "begin request data!", context);
        return sendRequest();
    }

}
