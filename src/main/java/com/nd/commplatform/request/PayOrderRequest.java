/*
 * Submits a product order and reports its outcome twice: once into SessionState.extraMap under the
 * order serial, and once through the caller's callback. createOrder stores the order fields,
 * builds the listener list and sends the encoded body. The success listener calls handleResponse
 * with the filled RawData buffer, while the failure and exception listeners save and report -2.
 * Every path that reaches the callback calls saveOrderResult first, so extraMap already holds the
 * mapped code when the callback runs.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

import java.util.HashMap;

public class PayOrderRequest extends BaseRequest {

    /**
     * Maps each request id to the RawData buffer the download fills; handleResponse reads the
     * entry and cancelRequest removes it.
     */
    private HashMap pendingRequests = new HashMap();
    private CallbackList listeners;
    int requestId;
    ResponseParser response;

    /**
     * Key under which saveOrderResult records the outcome in SessionState.extraMap; it is also
     * sent as CooOrderSerial.
     */
    private String orderSerial;
    private String productId;
    private String productName;
    private String productPrice;
    private String productOriginalPrice;
    private String productCount;
    private String payDescription;


    private void initListeners() {
        listeners = new CallbackList();
        listeners.add(new PayOrderSuccessListener(this));
        listeners.add(new PayOrderFailureListener(this));
        listeners.add(new PayOrderExceptionListener(this));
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

        // A missing or empty body, or an invalid reply, is both saved and reported as -3.
        if ((rawData.getBytes() == null) || (rawData.getBytes().length == 0)) {
            saveOrderResult(-3);
            notifyResult(response, -3, null);
        } else {
            response = new ResponseParser(rawData.getBytes());
            if (!response.isValid()) {
                Logger.warn(this.tag, "Invalid data!", context);
                saveOrderResult(-3);
                notifyResult(response, -3, null);
                return ;
            }
            // The code is read as the ResultCode string rather than through getResultCode. A
            // missing or blank value returns early, so neither saveOrderResult nor the callback
            // runs.
            String value = response.getString("ResultCode");
            if ((value == null) || (value.trim().equals("".trim()))) {
                return ;
            } else {
                int resultCode = Integer.valueOf(value);
                switch (resultCode) {
                    case 0:
                        Logger.info(this.tag, "success request data!", context);
                        break;
                    case 2:
                        Logger.warn(this.tag, "this error code is " + resultCode, context);
                        SessionState.loggedIn = false;
                        break;
                    default:
                        Logger.warn(this.tag, "this error code is " + resultCode, context);
                        break;
                }
                // Every parsed code, including 0 and 2, is saved before the balance is handled.
                saveOrderResult(resultCode);
                // A present Balance string is stored in SessionState.balance as it is. The
                // callback receives it as a Double, or null when it does not parse: "12.50" gives
                // 12.5 and "n/a" gives null.
                value = response.getString("Balance");
                if (value != null) {
                    SessionState.balance = value;
                    Double balanceValue = null;
                    try {
                        balanceValue = Double.parseDouble(value);
                    } catch (Exception e) {
                        // a balance that is not a number is ignored
                    }
                    notifyResult(response, resultCode, balanceValue);
                } else {
                    notifyResult(response, resultCode, null);
                }

            }
        }
    }

    private int sendRequest() {
        RawData rawData = new RawData();
        // The number 104 here is also the command given to RequestEncoder in buildBody; requestId
        // is overwritten on each send.
        requestId = DownloadManager.getInstance().request(
                AddressCache.getInstance().getString(104, ServiceUrls.payUrl),
                buildBody(), rawData, null, listeners, context);
        pendingRequests.put(requestId, rawData);
        return requestId;
    }

    /**
     * Creates SessionState.extraMap on first use, then stores ErrorMapper's mapping of the code,
     * as a string, under orderSerial. A repeated serial overwrites the earlier entry.
     */
    final void saveOrderResult(int orderResultCode) {
        if (SessionState.extraMap == null) {
            SessionState.extraMap = new HashMap();
        }
        int errorCode = ErrorMapper.map(orderResultCode);
        SessionState.extraMap.put(orderSerial, String.valueOf(errorCode));
    }

    private byte[] buildBody() {
        return new RequestEncoder((byte) 2, (short) 104, context).encode(buildParams());
    }

    /**
     * All seven order fields are always added, whether or not they are null.
     */
    private HashMap buildParams() {
        Logger.info("TAG", "Set request parameters!", context);
        ParamMap paramMap = new ParamMap();
        paramMap.add("CooOrderSerial", orderSerial);
        paramMap.add("ProductId", productId);
        paramMap.add("ProductName", productName);
        paramMap.add("ProductPrice", productPrice);
        paramMap.add("ProductOrginalPrice", productOriginalPrice);
        paramMap.add("ProductCount", productCount);
        paramMap.add("PayDescription", payDescription);
        return paramMap;
    }

    /**
     * This is the entry point: it fills every field buildParams reads and creates the listeners
     * that sendRequest passes on, so it must run before any send.
     */
    public int createOrder(String orderSerial, String productId, String productName, String productPrice, String productOriginalPrice, String productCount, String payDescription, Context context, SessionBase callback1){
        this.orderSerial = orderSerial;
        this.productId = productId;
        this.productName = productName;
        this.productPrice = productPrice;
        this.productOriginalPrice = productOriginalPrice;
        this.productCount = productCount;
        this.payDescription = payDescription;
        this.context = context;
        this.callback = callback1;
        initListeners();
        Logger.info(this.tag, "begin request data!", context);
        return sendRequest();
    }

}
