/*
 * Submits edited user profile fields as request type 8 to the user-center service and reports only
 * the result code to the caller. start keeps the NdUserInfo, registers success, progress and error
 * listeners, and sends the encoded fields; callbacks are matched by requestId. handleResponse
 * reports -3 for an empty or unparsable reply. Every parsed reply is passed on with null data. On
 * code 0 a non-null nickname is copied into SessionState.phoneNo, and code 2 clears
 * SessionState.loggedIn.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.Gender;
import com.nd.commplatform.entry.NdUserInfo;

import java.util.HashMap;

public class UserInfoRequest extends BaseRequest
{
    private final short requestType = 8;
    
    public UserInfoRequest() {
		super();
	}
    /**
     * 提交用户信息
     */
    public int start(NdUserInfo userInfo, Context context, SessionBase callback) {
    	// userInfo must be non-null: buildParams reads it during start, and handleResponse reads
    	// the nickname on success.
    	this.userInfo = userInfo;
		this.context = context;
		this.callback = callback;
		// Listeners must exist before sendRequest gives the list to DownloadManager.
		registerListeners();
		Logger.debug(tag, "begin request data!", context);
		return sendRequest();
	}
    /**
     * 注册事件
     */
    private void registerListeners() {
    	listeners = new CallbackList();
    	listeners.add(new UserInfoRequestSuccessListener(this));
    	listeners.add(new UserInfoRequestProgressListener(this));
    	listeners.add(new UserInfoRequestErrorListener(this));
    }
    
    
    private void detachRequest()
    {
        try
        {
        	// Re-hands the listeners for this id and drops the buffer; exceptions are printed and
        	// swallowed.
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
        // Take the buffer before detachRequest removes it.
        RawData rawData = (RawData)pendingRequests.get(requestId);
        detachRequest();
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
                int code = response.getResultCode();
                switch(code)
                {
                case 0:
                    Logger.debug(tag, "success request data!", context);
                    // A null nickname leaves the earlier SessionState.phoneNo in place.
                    if(userInfo.getNickname() != null)
                        SessionState.phoneNo = userInfo.getNickname();
                    break;

                case 2:
                    Logger.warn(tag, (new StringBuilder("this error code is ")).append(code).toString(), context);
                    SessionState.loggedIn = false;
                    break;

                default:
                    Logger.warn(tag, (new StringBuilder("this error code is ")).append(code).toString(), context);
                    break;
                }
                // All parsed replies reach the caller with null data, so only the code carries the
                // outcome.
                notifyResult(response, code, null);
            }
        }
    }
    
    private CallbackList listeners;
    private HashMap pendingRequests = new HashMap();
    private NdUserInfo userInfo;
    int requestId;
    ResponseParser response;
    
    private int sendRequest()
    {
        RawData rawData = new RawData();
        // The address is the AddressCache entry for key 8, given the user-center URL.
        requestId = DownloadManager.getInstance().request(AddressCache.getInstance().getString(8, ServiceUrls.userCenterUrl), buildRequestBody(), rawData, null, listeners, context);
        pendingRequests.put(Integer.valueOf(requestId), rawData);
        return requestId;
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
    	// These entries are added even when the getter returns null; only the sex entry is
    	// conditional.
    	hashmap.put("NickName",userInfo.getNickname());
		hashmap.put("BornYear",userInfo.getEmail());
		hashmap.put("BornMonth",userInfo.getPhone());
		hashmap.put("BornDay",userInfo.getAddress());
		Gender gender = userInfo.getGender();
		// Sex is sent only when a gender is set: Male gives "1", Female gives "2", and any other
		// value gives "0".
		if(gender!=null){
			String sex = "0";
			if(Gender.Male==gender)
				sex = "1";
			else if(Gender.Female==gender)
				sex = "2";
			hashmap.put("Sex",sex);
		}
		hashmap.put("Province",userInfo.getBirthday());
		hashmap.put("City",userInfo.getCity());
		hashmap.put("TrueName",userInfo.getRemark());
    	return hashmap;
    }

}
