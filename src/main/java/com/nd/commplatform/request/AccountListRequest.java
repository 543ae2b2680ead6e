/*
 * Fetches a comma-separated account list from service 92 at the user center address. The list is
 * handed to RecentAccountStore and to the session callback. request derives sessionKey from
 * DeviceIdStore, registers three listeners and posts a body holding the device id and that key.
 * onResponse checks the raw bytes, parses them and calls parseAccountList for result 0. Result 2
 * clears SessionState.loggedIn and sessionInfo, and any other code goes straight to the callback.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.commplatform.SessionBase;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountListRequest
    extends BaseRequest
{

    private String sessionKey;
    private DeviceIdStore deviceInfo;
    int requestId;
    /**
     * Receive buffers keyed by request id; sendRequest fills an entry and the matching response
     * removes it.
     */
    private HashMap pendingRequests = new HashMap();
    private CallbackList listeners;
    ResponseParser response;
    private boolean initialized = true;
    private short serviceId = 92;

    public AccountListRequest()
    {

        sessionKey = null;
    }

    private void setupListeners()
    {
        listeners = new CallbackList();
    	listeners.add(new AccountListRequestSuccessListener(this));
    	listeners.add(new AccountListErrorListener(this));
    	listeners.add(new FallbackErrorListener(this));
    }

    /**
     * For example, a value "a1,b2" yields the list [a1, b2]. A null or empty value yields an empty
     * list, which is still stored and reported with code 0.
     */
    private void parseAccountList()
    {
    	String acc = response.getString(DeviceUtil.decode("BE9C9C908A918BB3968C8B"));
        ArrayList al = new ArrayList();
    	if(!TextUtils.isEmpty(acc)) {
            String accarr[] = acc.split(",");
            for(int i = 0; i < accarr.length; i++)
            	al.add(accarr[i]);
    	}
    	
		RecentAccountStore.setAccounts(al);
		
        notifyResult(response, 0, al);
    }

    final void onResponse(int requestId)
    {
    	// The buffer must be read before removeRequest drops its map entry.
    	RawData res = (RawData)pendingRequests.get(requestId);
        removeRequest();
        if(res.getBytes() == null
        	|| res.getBytes().length == 0){
        	notifyResult(response, -3, null);
			return;
        }
        
        response = new ResponseParser(res.getBytes());
        if(!response.isValid())
        {
            Logger.error(tag, "Invalid data!", context);
            notifyResult(response, -3, null);
        } else
        {
            int resultCode = response.getResultCode();
            Log.d("accountlist code is", String.valueOf(resultCode));
            switch(resultCode)
            {
            default:
                Logger.error(tag, (new StringBuilder()).append("this error code is ").append(resultCode).toString(), context);
                notifyResult(response, resultCode, null);
                return;

            case 2:
                SessionState.loggedIn = false;
                SessionState.sessionInfo = null;
                notifyResult(response, resultCode, null);
                break;

            case 0:
    			parseAccountList();
                break;
            }
        }
    }

    private void removeRequest()
    {
    	try{
    		DownloadManager.getInstance().setListener(requestId, listeners);
    		pendingRequests.remove(requestId);
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    private int sendRequest()
    {
        RawData res = new RawData();
        // serviceId feeds both this address lookup and the encoder in buildRequestBody, so
        // changing the field moves both.
        requestId = DownloadManager.getInstance().request(AddressCache.getInstance().getString(serviceId, ServiceUrls.userCenterUrl), buildRequestBody(), res, null, listeners, context);
        pendingRequests.put(requestId, res);
        return requestId;
    }

    private byte[] buildRequestBody()
    {
    	RequestEncoder encoder = new RequestEncoder((byte)0, serviceId, context);
        return encoder .encode(buildParams());
    }

    private HashMap buildParams()
    {
        Logger.info("TAG", "Set request parameters!", context);
        ParamMap paramMap = new ParamMap();
        paramMap.put(DeviceUtil.decode("B6B2ACB6"), DeviceIdStore.getDeviceId(context));
        paramMap.put(DeviceUtil.decode("B6B2BAB6"), sessionKey);
        return paramMap;
    }

    public void request(Context context, SessionBase sb)
    {
    	this.deviceInfo = new DeviceIdStore();
        this.context = context;
    	callback = sb;
    	// A null formatted id stops the request before any listener or network call, and the
    	// callback then gets code 7.
    	sessionKey = deviceInfo.getFormattedId(context);
        if(sessionKey == null)
        {
            // The response is still from any earlier call.
            notifyResult(response, 7, null);
            return;
        } else
        {
            setupListeners();
            Logger.info(tag, "begin request data!", context);
            sendRequest();
            return;
        }
    }

}
