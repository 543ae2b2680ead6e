/*
 * Sends a change-password call and turns the server's reply into a result for the caller's
 * SessionBase callback. changePassword stores the passwords, context and callback and builds a
 * fresh listener list. sendRequest then hands an encoded body and an empty RawData buffer to
 * DownloadManager and keeps the buffer under the returned request id. When the download completes,
 * the success listener calls handleResponse, which reads the buffer back by id, drops it from the
 * pending map and maps the reply to a result code. The failure and exception listeners report -2
 * instead.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

import java.util.HashMap;

public class ChangePasswordRequest extends BaseRequest {

    /**
     * Maps each request id to the RawData buffer the download fills; an entry lives from
     * sendRequest until handleResponse takes it out through cancelRequest.
     */
    private HashMap pendingRequests = new HashMap();
    private CallbackList listeners;
    int requestId;
    ResponseParser response;

    private String oldPassword;
    private String newPassword ;

    private void initListeners() {
        listeners = new CallbackList();
        listeners.add(new ChangePasswordSuccessListener(this));
        listeners.add(new ChangePasswordFailureListener(this));
        listeners.add(new ChangePasswordExceptionListener(this));
    }

    /**
     * Runs only after result code 0: clears the stored auto-login sign, turns off auto-login and
     * password saving, then calls LoginPrefs.restoreSession.
     */
    private void clearUserState() {
        LoginPrefs.saveAutoLoginSign(context, null);
        LoginPrefs.saveAutoLogin(context, false);
        LoginPrefs.saveSavePassword(context, false);
        LoginPrefs.restoreSession(context);
    }

    /**
     * A missing or empty body, or one ResponseParser rejects, yields -3. Otherwise the server's
     * code is passed on; code 2 also clears SessionState.loggedIn, and code 0 also resaves the
     * recent account with an empty second value.
     */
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
                    RecentAccountStore.saveAccount(context, SessionState.userName, "");
                    Logger.info(this.tag, "success request data!", context);
                    notifyResult(response, resultCode, null);
                    // Runs after notifyResult, so the callback sees the result before the login
                    // preferences are reset.
                    clearUserState();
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

    private void cancelRequest() {
        try {
            DownloadManager.getInstance().setListener(requestId, listeners);
            pendingRequests.remove(requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int sendRequest() {
        RawData rawData = new RawData();
        // The number 5 here is also the command given to RequestEncoder in buildBody. requestId is
        // overwritten on each send, so the listeners react only to the latest request.
        requestId = DownloadManager.getInstance().request(
                AddressCache.getInstance().getString(5, ServiceUrls.userCenterUrl),
                buildBody(), rawData, null, listeners, context);
        pendingRequests.put(requestId, rawData);
        return requestId;
    }

    private byte[] buildBody() {
        return new RequestEncoder((byte) 2, (short) 5, context).encode(buildParams());
    }

    private HashMap buildParams() {
        Logger.info("TAG", "Set request parameters!", context);
        ParamMap paramMap = new ParamMap();
        // OldPassword is left out of the body when null; NewPassword is always added.
        if (oldPassword != null) {
            paramMap.add("OldPassword", oldPassword);
        }
        paramMap.add("NewPassword", newPassword);
        return paramMap;
    }

    public int changePassword(String oldPassword, String newPassword, Context context, SessionBase callback1){
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.context = context;
        this.callback = callback1;
        initListeners();
        Logger.info(this.tag, "begin request data!", context);
        return sendRequest();
    }

}
