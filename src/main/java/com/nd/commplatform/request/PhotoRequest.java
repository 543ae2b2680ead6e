/*
 * Fetches a user's photo from the user-center service as request type 13 and hands the caller an
 * NdIcon. start records the uin, photo type and the caller's checksum, registers the three
 * listeners and sends; callbacks are matched to this request by requestId. handleResponse reports
 * -3 for an empty or unparsable reply. For every parsed reply, buildPhoto reports an icon with the
 * server code, so callers receive an icon even on error codes.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdIcon;

import java.util.HashMap;

public class PhotoRequest extends BaseRequest {
	private final short requestType = 13;
	public PhotoRequest() {
		super();
	}

	/**
     * 发起Photo的请求数据
     */
    public int start(String uin, String photoType, String checkSum, Context context, SessionBase callback) {
    	this.uin = uin;
    	this.photoType = photoType;
    	this.checkSum = checkSum;
		this.context = context;
		this.callback = callback;
		// Listeners are built before sending, because DownloadManager receives this list in
		// sendRequest.
		registerListeners();
		Logger.debug(tag, "begin request data!", context);
		return sendRequest();

	}
    /**
     * 注册事件
     */
    private void registerListeners() {
    	listeners = new CallbackList();
    	listeners.add(new PhotoRequestSuccessListener(this));
    	listeners.add(new PhotoRequestProgressListener(this));
    	listeners.add(new PhotoRequestErrorListener(this));
    }
    
    
    private void detachRequest()
    {
        try
        {
        	// Re-hands the listeners to DownloadManager and drops the buffer; a failure is only
        	// printed.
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
        // The buffer must be taken before detachRequest removes the map entry.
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
                // Code 2 additionally clears SessionState.loggedIn; other codes are only logged
                // before buildPhoto runs.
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
                buildPhoto(code);
            }
        }
    }
    
    private String uin;
    private String photoType;
    private String checkSum;
    
    private CallbackList listeners;
    private HashMap pendingRequests = new HashMap();
    int requestId;
    ResponseParser response;
    
    private int sendRequest()
    {
        RawData rawData = new RawData();
        // The address is the AddressCache entry for key 13, given the user-center URL.
        requestId = DownloadManager.getInstance().request(AddressCache.getInstance().getString(13, ServiceUrls.userCenterUrl), buildRequestBody(), rawData, null, listeners, context);
        pendingRequests.put(Integer.valueOf(requestId), rawData);
        return requestId;
    }
    /**
     * 封装返回包体
     */
    private void buildPhoto(int code) {
    	NdIcon icon = new NdIcon();
		Bitmap bitmap = null;
		// The icon is marked not visible and keeps a null bitmap unless a photo is decoded below.
		icon.setVisible(false);

    	if(code == 0){
    		String photoData = response.getString("PhotoData");
			String checkSum = response.getString("CheckSum");
			// Decoding happens only for code 0 with a checksum present that is not the all-f
			// value, and with non-blank PhotoData.
			if(checkSum!=null && !checkSum.equals("ffffffffffffffffffffffffffffffff")){
				if(photoData!=null && !photoData.trim().equals(("").trim())){
					byte[] soap = Base64Codec.decode(photoData);
					bitmap = DeviceUtil.decodeBitmap(soap);
				}
			}
			// The label is the server's checksum, which may be null.
			icon.setLabel(checkSum);
    	}
    	// photoType must be a decimal integer string when present, because Integer.parseInt throws
    	// NumberFormatException otherwise; "2" gives type 2, and null gives type 1.
    	if(photoType!=null)
    		icon.setType(Integer.parseInt(photoType));
    	else
    		icon.setType(1);
    	
    	icon.setUrl(uin);
    	// The bitmap is set last, so a failed or skipped decode leaves it null.
    	icon.setBitmap(bitmap);
        notifyResult(response, code, icon);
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
    	// All three keys are always added, even with null values.
    	hashmap.put("Uin",uin);
		hashmap.put("PhotoType",photoType);
		hashmap.put("CheckSum",checkSum);
    	return hashmap;
    }
    
}
