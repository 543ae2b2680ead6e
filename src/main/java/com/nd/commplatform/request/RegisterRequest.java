/*
 * Registers an account and, on success, sets up the new login locally. register checks
 * canRequest(5), fills the account fields, builds the listeners and sends the encoded body; the
 * success listener calls handleResponse. On server code 0, applyLoginResult copies session fields
 * from the reply into SessionState and rewrites the login preferences and recent account. It
 * returns its own status, which replaces the server code when nonzero. The failure and exception
 * listeners report -2.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;
import com.nd.hilauncherdev.kitset.util.ChannelUtils;

import java.util.HashMap;

public class RegisterRequest extends BaseRequest {

    /**
     * Maps each request id to the RawData buffer the download fills; the entry is removed once
     * handleResponse reads it.
     */
    private HashMap pendingRequests = new HashMap();
    private CallbackList listeners;

    private String userName;
    private String password;
    private String nickName;
    private boolean preRegister;
    private boolean autoLogin;

    public RegisterRequest(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    private void initListeners() {
        listeners = new CallbackList();
        listeners.add(new RegisterSuccessListener(this));
        listeners.add(new RegisterFailureListener(this));
        listeners.add(new RegisterExceptionListener(this));
    }

    /**
     * Reads ResultCode again as text. A missing value gives 0, text that is not an integer gives
     * 3001, and "7" gives 7. Only status 0 copies the session fields, saves the preferences and
     * sets SessionState.loggedIn; the status is returned either way.
     */
    private int applyLoginResult() {
        String statusStr = response.getString("ResultCode");
        int statusCode = 0;

        if (statusStr != null) {
            try {
                statusCode = Integer.parseInt(statusStr);
            } catch (Exception e) {
                statusCode = 3001;
            }
        }
        if (statusCode == 0) {
            // Each field key is passed through DeviceUtil.decode before the lookup in the reply.
            SessionState.sessionId = response.getString(DeviceUtil.decode("AA9691"));
            SessionState.userName = response.getString(DeviceUtil.decode("AA8C9A8DB19E929A"));
            SessionState.phoneNo = response.getString(DeviceUtil.decode("B1969C94B19E929A"));
            SessionState.analystId = response.getString(DeviceUtil.decode("AF9E86AA8C9A8DB19E929A"));
            SessionState.payChannel = response.getString(DeviceUtil.decode("B39E8C8BAA8F93909E9BBC90918B9E9C8BAB96929A"));
            SessionState.orderId = response.getString(DeviceUtil.decode("BE8A8B90B390989691AC969891"));
            SessionState.registerInfo = response.getString(DeviceUtil.decode("AC9A8C8C969091B69B"));
            SessionState.registerData = response.getString(DeviceUtil.decode("BC979A9C94AC8A92"));

            // save the login result to the preferences
            LoginPrefs.saveSavePassword(context, false);
            // Both flags are first set false and set true again only after the user name and
            // auto-login sign are stored, so both end as true.
            LoginPrefs.saveAutoLogin(context, false);
            LoginPrefs.saveUserName(context, SessionState.userName);
            // The orderId read from the reply is stored as the auto-login sign and is saved again
            // with the recent account below.
            LoginPrefs.saveAutoLoginSign(context, SessionState.orderId);
            LoginPrefs.saveSavePassword(context, true);
            LoginPrefs.saveAutoLogin(context, true);
            LoginPrefs.saveSimNum(context, DeviceUtil.getSimNumber(context));

            // MaxUserCount replaces SessionState.retryCount only when it is present and not blank.
            String cntStr = response.getString("MaxUserCount");
            if ((cntStr != null) && (!cntStr.trim().equals("".trim()))) {
                SessionState.retryCount = Integer.valueOf(cntStr);
            }

            SessionState.loggedIn = true;

            String owner = response.getString("IsOwner");
            // isOwner becomes true only for the exact string "1", and this class never sets it
            // back to false.
            if ((owner != null) && (owner.equals("1"))) {
                this.isOwner = true;
            }

            RecentAccountStore.saveAccount(context, SessionState.userName, SessionState.orderId);

            // Runs last, after SessionState, the preferences and the recent account have all been
            // updated.
            LoginPrefs.restoreSession(context);
        }

        return statusCode;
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
                    // A nonzero status from applyLoginResult replaces the server's 0 in the code
                    // sent to the callback. notifyResult runs in both cases, after
                    // scheduleCallback or onRegisterComplete when the status is 0.
                    int parseResultCode = applyLoginResult();
                    if (parseResultCode == 0) {
                        if (isOwner == true) {
                            scheduleCallback();
                        } else {
                            onRegisterComplete();
                        }
                    }else{
                        resultCode = parseResultCode;
                    }
                    notifyResult(response, resultCode, null);
                    break;
                case 2:
                    Logger.warn(this.tag, "this error code is " + resultCode, context);
                    // A code of 2 also clears SessionState.loggedIn before the callback runs.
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

    private void scheduleCallback() {
        new RegisterCompleteCallback(this);
    }

    final void onRegisterComplete() {
    }

    ResponseParser response;
    int requestId;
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
        // The number 3 here is also the encoder command in buildBody; requestId is overwritten on
        // each send.
        requestId = DownloadManager.getInstance().request(
                AddressCache.getInstance().getString(3, ServiceUrls.userCenterUrl),
                buildBody(), rawData, null, listeners, context);
        pendingRequests.put(requestId, rawData);
        return requestId;
    }

    private byte[] buildBody() {
        return new RequestEncoder((byte) 2, (short) 3, context).encode(buildParams());
    }

    private HashMap buildParams() {
        Logger.info("TAG", "Set request parameters!", context);
        ParamMap paramMap = new ParamMap();
        paramMap.add("UserName", userName);
        paramMap.add("Password", password);
        paramMap.add("NickName", nickName);
        // The boolean is sent as "1" or "0".
        paramMap.add("IsPreRegister", preRegister ? "1" : "0");
        paramMap.add("ChannelId", ChannelUtils.getChannel(context));
        // This entry goes in through put with a key decoded by DeviceUtil, while the others use
        // add.
        paramMap.put(DeviceUtil.decode("B6BCBCB6BB"), DeviceUtil.getDeviceInfo(context));
        return paramMap;
    }
    private boolean isOwner = false;
    public void register(String userName, String password, String nickName, boolean preRegister, Context context,
                         SessionBase callback){
        // When canRequest(5) returns false, this returns without sending anything and without
        // calling the callback.
        if (!canRequest(5)) {
            return;
        }
        this.userName = userName;
        this.password = password;
        // A null or blank nickname falls back to the user name; for example, nickName " " sends
        // NickName equal to userName.
        if ((nickName == null) || (nickName.trim().equals("".trim()))) {
            this.nickName = userName;
        } else {
            this.nickName = nickName;
        }
        this.preRegister = preRegister;
        this.context = context;
        this.callback = callback;
        initListeners();
        Logger.info(this.tag, "begin request data!", context);
        sendRequest();
    }

}
