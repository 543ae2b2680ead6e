/*
 * Sends a bind request with an empty parameter map and, on success, loads the returned account
 * into SessionState and saved login preferences. execute installs three listeners and sends with
 * request code 34. handleResponse decodes the reply, and for result code 0 hands off to
 * parseResultCode. That method fills the session fields, saves them through RecentAccountStore and
 * LoginPrefs, and notifies the caller with a StatusItem. Listener failures arrive as -2 and
 * malformed replies as -3; a server code of 2 also clears loggedIn and SessionState.cachedData.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.util.Log;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.StatusItem;

import java.util.HashMap;

public class Bind91AccountRequest extends BaseRequest
{
    private short requestCode;
    private CallbackList callbacks;
    private HashMap pendingRequests;
    /**
     * Set to true when a reply carries IsOwner equal to "1"; it stays true for later replies on
     * the same instance.
     */
    private boolean isOwner;
    int requestId;
    ResponseParser response;

    public Bind91AccountRequest()
    {
        requestCode = 34;
        pendingRequests = new HashMap();
        isOwner = false;
    }

    private void initCallbacks()
    {
        callbacks = new CallbackList();
        callbacks.addResponseListener(new Bind91RequestSuccessListener(this));
        callbacks.addErrorListener(new Bind91RequestFailListener(this));
        callbacks.addExceptionListener(new Bind91RequestErrorListener(this));
    }

    /**
     * Reads the success payload. It returns 0 only after it has already notified the caller
     * itself, and any nonzero return tells handleResponse to report that code instead. A reply
     * with no ResultCode field counts as 0 and takes the success branch.
     */
    private int parseResultCode()
    {
        String value = response.getString("ResultCode");
        int resultCode;
        if (value == null) {
            resultCode = 0;
        } else {
            // an unparsable result code counts as 2001
            resultCode = 2001;
            try {
                resultCode = Integer.parseInt(value);
            } catch (Exception exception) {
            }
        }

        if (resultCode == 0) {
            int accountType;
            // An AccountType that is missing or not an integer makes this method return -3, which
            // handleResponse then reports.
            try {
                accountType = Integer.parseInt(response.getString("AccountType"));
            } catch (Exception exception) {
                return -3;
            }
            SessionState.sessionId = response.getString("Uin");
            SessionState.userName = response.getString("UserName");
            SessionState.phoneNo = response.getString("NickName");
            SessionState.analystId = response.getString("PayUserName");
            SessionState.payChannel = response.getString("LastUploadContactTime");
            SessionState.orderId = response.getString("AutoLoginSign");
            value = response.getString("MaxUserCount");
            if (value != null && !value.trim().equals("".trim()))
            {
                SessionState.retryCount = Integer.valueOf(value);
            }
            SessionState.checkSum = response.getString("CheckSum");
            // A missing HasBind91 counts as "0", so hasBind91 is true only for a trimmed value of
            // exactly "1".
            value = response.getString("HasBind91");
            if (value == null)
            {
                value = "0";
            }
            SessionState.hasBind91 = value.trim().equals("1");
            // Unlike HasBind91, a missing HasSetPassword counts as true; any present value other
            // than trimmed "1", such as "0", gives false.
            value = response.getString("HasSetPassword");
            boolean passwordSet;
            if (value == null)
            {
                passwordSet = true;
            } else
            {
                passwordSet = value.trim().equals("1");
            }
            SessionState.hasSetPassword = passwordSet;
            SessionState.loggedIn = true;
            // The session fields must be filled before this call and before saveLoginState,
            // because both read userName and orderId from SessionState.
            RecentAccountStore.saveAccount(context, SessionState.userName, SessionState.orderId);

            saveLoginState();

            value = response.getString("IsOwner");
            if (value != null && value.equals("1"))
            {
                isOwner = true;
            }
            value = response.getString("AccountType");
            String accountName = response.getString("AccountName");
            // AccountType was parsed as a number before any session state changed.
            StatusItem statusitem = new StatusItem(accountType, accountName, true);
            // The caller is notified here with code 0, so handleResponse does not notify a second
            // time when this method returns 0.
            notifyResult(response, resultCode, statusitem);
            resultCode = 0;
        }
        return resultCode;
    }

    /**
     * Any code other than 0 or 2 goes to the caller as is. Code 0 defers to parseResultCode, and
     * code 2 marks the session logged out.
     */
    final void handleResponse(int id)
    {
        RawData rawdata = (RawData)pendingRequests.get(id);
        removeRequest();
        byte[] data = rawdata.getBytes();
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
                    notifyResult(response, resultCode, null);
                    return;

                case 0:
                    Logger.info(tag, "success request data!", context);
                    resultCode = parseResultCode();
                    if (resultCode != 0)
                    {
                        notifyResult(response, resultCode, null);
                    }
                    return;

                case 2:
                    Log.d("BindDefault91AccountAct", "true");
                    Logger.error(tag, (new StringBuilder("this error code is ")).append(resultCode).toString(), context);
                    SessionState.loggedIn = false;
                    SessionState.cachedData = null;
                    notifyResult(response, resultCode, null);
                    return;
                }
            }
        }
    }

    /**
     * Saves the newly bound account for later logins: saved password and auto-login are turned
     * off, and the user name, auto-login sign and current SIM number are stored.
     * LoginPrefs.restoreSession then runs on the same context.
     */
    private void saveLoginState()
    {
        LoginPrefs.saveSavePassword(context, false);
        LoginPrefs.saveAutoLogin(context, false);
        LoginPrefs.saveUserName(context, SessionState.userName);
        LoginPrefs.saveAutoLoginSign(context, SessionState.orderId);
        LoginPrefs.saveSimNum(context, DeviceUtil.getSimNumber(context));
        LoginPrefs.restoreSession(context);
    }

    private void removeRequest()
    {
        try
        {
            DownloadManager downloadmanager = DownloadManager.getInstance();
            downloadmanager.setListener(requestId, callbacks);
            pendingRequests.remove(Integer.valueOf(requestId));
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private int send()
    {
        RawData rawdata = new RawData();
        DownloadManager downloadmanager = DownloadManager.getInstance();
        AddressCache.getInstance();
        requestId = downloadmanager.request(AddressCache.getString(requestCode, ServiceUrls.userCenterUrl), encodeRequest(), rawdata, null, callbacks, context);
        pendingRequests.put(Integer.valueOf(requestId), rawdata);
        return requestId;
    }

    /**
     * Encodes with a leading byte of 0, where the login request uses 2, over the empty map from
     * buildParams.
     */
    private byte[] encodeRequest()
    {
        RequestEncoder requestencoder = new RequestEncoder((byte)0, requestCode, context);
        return requestencoder.encode(buildParams());
    }

    private HashMap buildParams()
    {
        Logger.info("TAG", "Set request parameters!", context);
        return new HashMap();
    }

    /**
     * Returns the id DownloadManager assigned. The listeners compare each callback with requestId,
     * which every send overwrites, so only the latest request on this instance is handled.
     */
    public int execute(Context context, SessionBase sessionBase)
    {
        this.context = context;
        callback = sessionBase;
        initCallbacks();
        Logger.info(tag, "begin request data!", context);
        return send();
    }
}
