/*
 * Fetches an icon for an app id from the user-center service as request type 14 and hands the
 * caller an NdIcon. start records the app id and the caller's checksum, registers success,
 * progress and error listeners, and sends; the listeners route callbacks for the stored requestId
 * back here. handleResponse reports -3 for an empty or unparsable reply. For every parsed reply,
 * whatever its code, it builds and reports an icon through buildIcon.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdIcon;

import java.util.HashMap;

public class IconRequest extends BaseRequest
{
	private final short requestType = 14;
	
	public IconRequest() {
		super();
	}

	/**
     * 发起图标的请求数据
     */
    public int start(String appId, String checkSum, Context context, SessionBase callback) {
		this.appId = appId;
		this.checkSum = checkSum;
		this.context = context;
		this.callback = callback;
		// The listener list must be built before sendRequest passes it to DownloadManager.
		registerListeners();
		Logger.debug(tag, "begin request data!", context);
		return sendRequest();

	}
    /**
     * 注册事件
     */
    private void registerListeners() {
    	listeners = new CallbackList();
    	listeners.add(new IconRequestSuccessListener(this));
    	listeners.add(new IconRequestProgressListener(this));
    	listeners.add(new IconRequestErrorListener(this));
    }
    
    
    private void detachRequest()
    {
        try
        {
        	// Re-hands the listeners to DownloadManager for this id and forgets the buffer;
        	// exceptions are printed and swallowed.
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
        // Read the buffer before detachRequest removes it from the map.
        RawData rawData = (RawData)pendingRequests.get(requestId);
        detachRequest();
        // Empty or null data gives -3 with null data, and response keeps its earlier value.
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
                // The switch only logs and, for code 2, clears SessionState.loggedIn; the code
                // itself is passed on to buildIcon unchanged.
                int code = response.getResultCode();
                switch(code)
                {
                case 0:
                    Logger.debug(tag, "success request data!", context);
                    break;

                case 2:
                    Logger.warn(tag, (new StringBuilder("this error code is ")).append(code).toString(), context);
                    SessionState.loggedIn = false;
                    break;

                default:
                    Logger.warn(tag, (new StringBuilder("this error code is ")).append(code).toString(), context);
                    break;
                }
                buildIcon(code);
            }
        }
    }
    
    private String appId;
    private String checkSum;
    private CallbackList listeners;
    private HashMap pendingRequests = new HashMap();
    /**
     * Package-visible so the listener classes can match callback ids against it.
     */
    int requestId;
    ResponseParser response;
    
    private int sendRequest()
    {
        RawData rawData = new RawData();
        // The address is the AddressCache entry for key 14, given the user-center URL.
        requestId = DownloadManager.getInstance().request(AddressCache.getInstance().getString(14, ServiceUrls.userCenterUrl), buildRequestBody(), rawData, null, listeners, context);
        pendingRequests.put(Integer.valueOf(requestId), rawData);
        return requestId;
    }
    /**
     * 封装返回包体
     */
    private void buildIcon(int errorCode) {
    	// On a nonzero code the icon carries only type 1 and the app id, with no bitmap and no
    	// label.
    	NdIcon icon = new NdIcon();
    	icon.setBitmap((Bitmap) null);
    	if(errorCode == 0){
    		String photoData = response.getString("IconData");
			String checkSum = response.getString("CheckSum");
			// A missing checksum or the 32-character all-f checksum skips decoding, as does blank
			// IconData, and the bitmap stays null.
			if(checkSum!=null && !checkSum.equals("ffffffffffffffffffffffffffffffff")){
				if(photoData!=null && !photoData.trim().equals(("").trim())){
					// IconData is Base64 text; DeviceUtil turns the decoded bytes into a Bitmap.
					byte[] soap = Base64Codec.decode(photoData);
					icon.setBitmap(DeviceUtil.decodeBitmap(soap));
				}
			}
			// The server's checksum is stored as the label even when no image was decoded,
			// including when it is null.
			icon.setLabel(checkSum);
    	}
    	icon.setType(1);
    	icon.setUrl(appId);
        notifyResult(response, errorCode, icon);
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
    	// Both keys are always added, even when the value is null.
    	hashmap.put("CheckSum",checkSum);
		hashmap.put("AppId",appId);
    	return hashmap;
    }
    
}
