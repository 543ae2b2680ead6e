/*
 * Turns an exception callback for an account-settings request into a -2 result; callbacks with
 * another request id or a zero status are ignored.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.BindTypeParams;
import com.nd.commplatform.entry.PageIndex;
import com.nd.commplatform.entry.ViewState;

import java.util.HashMap;

public class AccountSettingsRequest extends BaseRequest {
	/**
	 * Request type code given to RequestEncoder; the same number 10 is the AddressCache key in
	 * sendRequest.
	 */
	private final short requestType = 10;
	
	public AccountSettingsRequest() {
		super();
	}
    /**
     * 获取用户 设置
     */
    public int start(String uin, String canAdd, String canPayPassword,
    		String canPassword, Context context, SessionBase callback) {
    	// All four values are kept for buildParams; any of them may be null, and then that key is
    	// left out of the request.
    	this.uin = uin;
    	this.canAdd = canAdd;
    	this.canPayPassword = canPayPassword;
    	this.canPassword = canPassword;
		this.context = context;
		this.callback = callback;
		// The listeners must exist before sendRequest, which hands this list to DownloadManager;
		// each start builds a new list bound to this instance.
		registerListeners();
		Logger.debug(tag, "begin request data!", context);
		return sendRequest();

	}
    /**
     * 注册事件
     */
    private void registerListeners() {
    	listeners = new CallbackList();
    	listeners.add(new AccountSettingsSuccessListener(this));
    	listeners.add(new AccountSettingsProgressListener(this));
    	listeners.add(new AccountSettingsErrorListener(this));
    }
    
    
    private void detachRequest()
    {
        try
        {
        	// Hands the listener list back to DownloadManager for this id and drops the pending
        	// buffer; any exception is printed and swallowed so result handling still goes on.
        	DownloadManager.getInstance().setListener(requestId, listeners);
            pendingRequests.remove(Integer.valueOf(requestId));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    final void handleResponse(int requestId)
    {
        // The buffer has to be read before detachRequest removes it; the int key is boxed to
        // Integer, matching how sendRequest stored it.
        RawData rawData = (RawData)pendingRequests.get(requestId);
        detachRequest();
        // A null or empty body reports -3 without parsing, so response keeps the previous parse,
        // or null on the first reply.
        if(rawData.getBytes() == null || rawData.getBytes().length == 0)
            notifyResult(response, -3, null);
        else
        {
            response = new ResponseParser(rawData.getBytes());
            if(!response.isValid())
            {
                Logger.warn(tag, "Invalid data!", context);
                notifyResult(response, -3, null);
            } else
            {
                // Only code 0 builds a ViewState; every other code is reported with null data.
                int code = response.getResultCode();
                switch(code)
                {
                case 0:
                    Logger.debug(tag, "success request data!", context);
                    buildAccountSettings(code);
                    break;

                case 2:
                    Logger.warn(tag, (new StringBuilder("this error code is ")).append(code).toString(), context);
                    // Code 2 marks the shared session as logged out before the caller hears of it.
                    SessionState.loggedIn = false;
                    notifyResult(response, code, null);
                    break;

                default:
                    Logger.warn(tag, (new StringBuilder("this error code is ")).append(code).toString(), context);
                    notifyResult(response, code, null);
                    break;
                }
            }
        }
    }
    
    private CallbackList listeners;
    /**
     * Maps each request id to the RawData buffer that DownloadManager fills; the map is raw, so
     * values are cast on read.
     */
    private HashMap pendingRequests = new HashMap();
    private String uin;
    private String canAdd;
    private String canPayPassword;
    private String canPassword;
    /**
     * Package-visible so the three listener classes can drop callbacks meant for other requests.
     */
    int requestId;
    ResponseParser response;
    
    private int sendRequest()
    {
        RawData rawData = new RawData();
        // The address comes from AddressCache key 10 with the user-center URL; the id is stored
        // first, then the buffer is registered under it.
        requestId = DownloadManager.getInstance().request(AddressCache.getInstance().getString(10, ServiceUrls.userCenterUrl), buildRequestBody(), rawData, null, listeners, context);
        pendingRequests.put(Integer.valueOf(requestId), rawData);
        return requestId;
    }
    /**
     * 封装返回包体
     */
    private void buildAccountSettings(int code) {
    	ViewState state = new ViewState();
    	
    	// CanAdd "0", "1" or "2" becomes bind type 0, 1 or 2; any other value still sets a config
    	// carrying the uin but no explicit bind type, and a missing key sets no config at all.
    	String canAdd = response.getString("CanAdd");
    	if(canAdd!=null){
    		BindTypeParams params = new BindTypeParams();
    		params.setUin(uin);
    		if(canAdd.equals("0")){
    			params.setBindType(0);
    		}else if(canAdd.equals("1")){
    			params.setBindType(1);
    		}else if(canAdd.equals("2")){
    			params.setBindType(2);
    		}
    		state.setConfig(params);
    	}
    	
    	// CanPayPassword "0" or "1" selects page index 0 or 1; anything else leaves the page index
    	// unset.
    	String canPayPassword = response.getString("CanPayPassword");
    	if(canPayPassword!=null){
			if(canPayPassword.equals("0")){
				state.setPageIndex(new PageIndex(0));
			}else if(canPayPassword.equals("1")){
				state.setPageIndex(new PageIndex(1));
			}
		}
    	
    	// CanPassword also switches SdkCore's debug mode: "1" gives mode 1 with debug on, "0"
    	// gives mode 0 with debug off, and other values change neither.
    	String canPassword = response.getString("CanPassword");
    	if(canPassword!=null){
			if(canPassword.equals("0")){
				state.setMode(0);
				SdkCore.getInstance().setDebugMode(false);
			}else if(canPassword.equals("1")){
				state.setMode(1);
				SdkCore.getInstance().setDebugMode(true);
			}
		}
    	// code is always 0 here, because only that branch of handleResponse calls this method.
    	notifyResult(response, code, state);
    }
    /**
     * 生成字节码
     */
    private byte[] buildRequestBody() {
        return (new RequestEncoder((byte)0, requestType, context)).encode(buildParams());
    }
    /**
     * 封装参数
     */
    private HashMap buildParams() {
    	Logger.debug("TAG", "Set request parameters!", context);
    	ParamMap hashmap = new ParamMap();
    	// Null fields are skipped, so the encoded body lists only the keys the caller supplied.
    	if(uin!=null)
    		hashmap.put("Uin",uin);
    	if(canAdd!=null)
    		hashmap.put("CanAdd",canAdd);
    	if(canPayPassword!=null)
    		hashmap.put("CanPayPassword",canPayPassword);
    	if(canPassword!=null)
    		hashmap.put("CanPassword",canPassword);
    	return hashmap;
    }
    
}
