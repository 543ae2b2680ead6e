/*
 * Sends a phone authentication request and reports the server's result code to the callback. The
 * body carries the DeviceIdStore value under IMSI, plus the phone number encrypted with the key in
 * SessionState.phoneKey and then Base64-encoded. login stores the phone, context and callback,
 * builds the listeners and sends; the success listener calls handleResponse. When the server
 * answers 1002 on the first try, the PubKey from the reply is saved through DeviceUtil and the
 * same request is sent again under a new id, and the callback hears only from that second reply.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class PhoneAuthRequest extends BaseRequest {

    /**
     * Maps each request id to its RawData buffer; a resend after a key refresh adds a new entry
     * under the new id.
     */
    private HashMap pendingRequests = new HashMap();
    private CallbackList listeners;
    int requestId;
    ResponseParser response;

    /**
     * True until the first 1002 reply. The key refresh and resend therefore happen at most once
     * per instance, and any later 1002 reply goes to the callback.
     */
    private boolean firstAttempt = true;
    private String phoneNum;

    private void initListeners() {
        listeners = new CallbackList();
        listeners.add(new PhoneAuthSuccessListener(this));
        listeners.add(new PhoneAuthFailureListener(this));
        listeners.add(new PhoneAuthExceptionListener(this));
    }

    /**
     * Reads the current response, so it must be called only from handleResponse after parsing.
     * sendRequest overwrites requestId, so the listeners then match only the new request.
     */
    private void refreshPublicKey() {
        Logger.warn("Login", "Public key is invalid!", context);
        String key = response.getString("PubKey");
        DeviceUtil.savePublicKey(context, key);
        sendRequest();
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
                    notifyResult(response, resultCode, null);
                    break;
                // Unlike the other requests, code 2 here leaves SessionState.loggedIn unchanged.
                case 2:
                    Logger.warn(this.tag, "this error code is " + resultCode, context);
                    notifyResult(response, resultCode, null);
                    break;
                case 1002:
                    if (firstAttempt) {
                        refreshPublicKey();
                        firstAttempt = false;
                    } else {
                        notifyResult(response, resultCode, null);
                    }
                    break;
                // 17001 and 17002 are reported like the default case, but without the warning log.
                case 17001:
                    notifyResult(response, resultCode, null);
                    break;
                case 17002:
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
        // The number 17 here is also the encoder command in buildBody.
        requestId = DownloadManager.getInstance().request(
                AddressCache.getInstance().getString(17, ServiceUrls.userCenterUrl),
                buildBody(), rawData, null, listeners, context);
        pendingRequests.put(requestId, rawData);
        return requestId;
    }

    private byte[] buildBody() {
        return new RequestEncoder((byte) 0, (short) 17, context).encode(buildParams());
    }

    private HashMap buildParams() {
        Logger.info("TAG", "Set request parameters!", context);
        ParamMap paramMap = new ParamMap();
        String imsi = DeviceIdStore.getDeviceId(context);
        paramMap.add("IMSI", imsi);
        String number = buildEncryptedPhone();
        paramMap.add("PhoneNum", number);
        return paramMap;
    }

    /**
     * Decodes the Base64 key in SessionState.phoneKey, encrypts phoneNum with Encryptor and
     * Base64-encodes the result. Any exception is printed and null is returned, so PhoneNum is
     * then added to the body as null.
     */
    private String buildEncryptedPhone() {
        byte objects[] = Base64Codec.decode(SessionState.phoneKey);
        Encryptor encryptor = new Encryptor(objects);
        try {
            byte encrypted[] = encryptor.encrypt(phoneNum);
            return Base64Codec.encode(encrypted);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the other entry points, this returns nothing; the request id is kept only in the
     * requestId field.
     */
    public void login(String phone, Context context, SessionBase callback1){
        this.context = context;
        this.callback = callback1;
        phoneNum = phone;
        initListeners();
        Logger.info(this.tag, "begin request data!", context);
        sendRequest();
    }

}
