/*
 * Sends a phone number together with the code the user received to the user center as command 60,
 * and reports the server's answer to the caller. startRequest stores both values, the context and
 * the caller callback, then builds a CallbackList of three listeners before sendRequest encodes
 * the packet and starts the download. The RawData buffer is kept under the returned id until
 * VerifyCodeSuccessListener calls onResponse, which parses it and calls notifyResult. The status
 * and exception listeners end the request with -2. requestId and response stay package-visible for
 * those listeners.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

import java.util.HashMap;

/**
 * 此类描述的是: 发送手机号码和收到的验证码到后台请求处理类
 */
public class VerifyCodeRequest extends BaseRequest
{
    private String                 verifyCode;
    private String                 phoneNo;
    private CallbackList           callbacks;
    int                            requestId;
    /**
     * Holds request id to RawData buffer; sendRequest adds the entry and cancelRequest removes it.
     */
    private HashMap                pendingResponses = new HashMap();
    private final short            commandCode      = 60;
    ResponseParser                 response;

    private void setupCallbacks()
    {
        this.callbacks = new CallbackList();
        this.callbacks.addResponseListener(new VerifyCodeSuccessListener(this));
        this.callbacks.addErrorListener(new VerifyCodeStatusListener(this));
        this.callbacks.addExceptionListener(new VerifyCodeErrorListener(this));
    }

    /**
     * Registers the callback list again for the current id and discards that id's buffer.
     * Exceptions are printed and swallowed, so onResponse carries on.
     */
    private void cancelRequest()
    {
        try
        {
            DownloadManager mgr = DownloadManager.getInstance();
            mgr.setListener(this.requestId, this.callbacks);
            this.pendingResponses.remove(Integer.valueOf(this.requestId));
        }
        catch (Exception err)
        {
            err.printStackTrace();
        }
    }

    /**
     * 验证码请求返回时的处理
     * 
     * @param requestId 请求ID
     */
    final void onResponse(int requestId)
    {
        // The buffer has to be read before cancelRequest drops it from the map, or the reply would
        // be lost.
        RawData rawData = (RawData) this.pendingResponses.get(requestId);
        cancelRequest();
        // Missing or empty data is reported as -3, the same code as a packet that fails
        // validation.
        if ((null == rawData.getBytes()) || (0 == rawData.getBytes().length))
        {
            notifyResult(this.response, -3, null);
            return;
        }
        this.response = new ResponseParser(rawData.getBytes());
        if (!this.response.isValid())
        {
        	// 收到非有效数据包
            Logger.error(tag, "Invalid data!", context);
            notifyResult(this.response, -3, null);
            return;
        }
        int errorCode = this.response.getResultCode();
        switch (errorCode)
        {
            case 0:
            	// 成功接收到数据包
                Logger.debug(tag, "success request data!", context);
                break;
            // Code 2 also sets SessionState.loggedIn to false and cachedD to null before the
            // result is passed on.
            case 2:
                Logger.error(tag, "this error code is " + errorCode, context);
                SessionState.loggedIn = false;
                SessionState.cachedD = null;
                break;
            default:
                Logger.error(tag, "this error code is " + errorCode, context);
        }
        // Any parsed reply reaches the caller with the server's code unchanged, so 0 means success
        // and any other value is the server's error.
        notifyResult(this.response, errorCode, null);
    }

    /**
     * 发送命令60：验证码
     */
    private int sendRequest()
    {
        RawData rawData = new RawData();
        DownloadManager downloadManager = DownloadManager.getInstance();
        AddressCache cache = AddressCache.getInstance();
        
        // The target URL is looked up in AddressCache by command code 60, with
        // ServiceUrls.userCenterUrl as the fallback. requestId is set here first because the map
        // entry below is keyed by it.
        this.requestId = downloadManager
                .request(cache.getString(this.commandCode, ServiceUrls.userCenterUrl),
                		buildPacket(), rawData, null, this.callbacks, this.context);
        
        this.pendingResponses.put(Integer.valueOf(this.requestId), rawData);
        return this.requestId;
    }

    /**
     * 构造命令60的数据包
     */
    private byte[] buildPacket()
    {
        RequestEncoder requestEncoder = new RequestEncoder((byte) 2, this.commandCode,
                this.context);
        return requestEncoder.encode(buildParams());
    }

    /**
     * 封装命令60的参数，发送验证码
     */
    private HashMap buildParams()
    {
        Logger.debug("TAG", "Set request parameters!", this.context);
        ParamMap paramMap = new ParamMap();
        paramMap.add("PhoneNo", this.phoneNo);
        // The packet carries PhoneNo and VerifyCode, in that order.
        paramMap.add("VerifyCode", this.verifyCode);
        return paramMap;
    }

    /**
     * The code comes first and the phone number second, the reverse of the field order in the
     * packet. Callbacks are set up before sending, since the list is handed to the download.
     */
    public int startRequest(String verifyCode, String PhoneNo,
            Context context, SessionBase orignal)
    {
        this.verifyCode = verifyCode;
        this.phoneNo = PhoneNo;
        this.context = context;
        this.callback = orignal;
        setupCallbacks();
        Logger.debug(tag, "begin request data!", context);
        return sendRequest();
    }
}
