/*
 * Uploads a photo as Base64 text to the user-center endpoint and, once the server accepts it,
 * caches the decoded image locally. execute stores the bytes and sends them. handleResponse routes
 * result code 0 to handleSuccess, which records the returned CheckSum in SessionState and passes
 * the string from cachePhoto to the caller. Other codes arrive with a null payload.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.commplatform.SessionBase;

import java.util.HashMap;

public class PhotoUploadRequest extends BaseRequest
{
    private final short requestCode = 12;
    /**
     * Kept after sending, because the same bytes are decoded again for the local cache when the
     * reply arrives.
     */
    private byte[] photoData;
    private HashMap pendingRequests = new HashMap();
    private CallbackList callbacks;
    int requestId;
    ResponseParser response;

    /**
     * Decodes photoData into a Bitmap and stores it in IconCache under the "portrait" key, the
     * session id and the new checksum. The string cacheIcons returns becomes the result payload.
     */
    private String cachePhoto(String checkSum)
    {
        Bitmap bitmap = BitmapFactory.decodeByteArray(photoData, 0, photoData.length);
        IconCache iconCache = IconCache.initMaps();
        iconCache.setCacheKey("portrait");
        return iconCache.cacheIcons(SessionState.sessionId, checkSum, bitmap);
    }

    private void initCallbacks()
    {
        callbacks = new CallbackList();
        callbacks.addResponseListener(new PhotoRequestSuccessListener2(this));
        callbacks.addErrorListener(new PhotoRequestFailListener(this));
        callbacks.addExceptionListener(new PhotoRequestErrorListener2(this));
    }

    private void removeRequest()
    {
        try
        {
            DownloadManager downloadManager = DownloadManager.getInstance();
            downloadManager.setListener(requestId, callbacks);
            pendingRequests.remove(Integer.valueOf(requestId));
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Empty or invalid replies give -3, code 2 logs the session out, and other nonzero codes pass
     * through with a null payload.
     */
    final void handleResponse(int id)
    {
        RawData rawData = (RawData)pendingRequests.get(id);
        removeRequest();
        byte[] data = rawData.getBytes();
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
                    handleSuccess(resultCode);
                    return;

                case 2:
                    Logger.error(tag, (new StringBuilder("this error code is ")).append(resultCode).toString(), context);
                    SessionState.loggedIn = false;
                    notifyResult(response, resultCode, null);
                    return;
                }
            }
        }
    }

    private int send()
    {
        RawData rawData = new RawData();
        DownloadManager downloadManager = DownloadManager.getInstance();
        AddressCache.getInstance();
        requestId = downloadManager.request(AddressCache.getString(requestCode, ServiceUrls.userCenterUrl), encodeRequest(), rawData, null, callbacks, context);
        pendingRequests.put(Integer.valueOf(requestId), rawData);
        return requestId;
    }

    private void handleSuccess(int resultCode)
    {
        // The checksum is written to SessionState before caching, so SessionState.checkSum already
        // holds the new value when the caller is notified.
        String checkSum = SessionState.checkSum = response.getString("CheckSum");
        notifyResult(response, resultCode, cachePhoto(checkSum));
    }

    private byte[] encodeRequest()
    {
        RequestEncoder requestEncoder = new RequestEncoder((byte)0, requestCode, context);
        return requestEncoder.encode(buildParams());
    }

    private HashMap buildParams()
    {
        Logger.info("TAG", "Set request parameters!", context);
        ParamMap paramMap = new ParamMap();
        // Null or empty photo data sends no PhotoData parameter at all.
        if (photoData != null && photoData.length > 0)
        {
            String encoded = Base64Codec.encode(photoData);
            paramMap.add("PhotoData", encoded);
        }
        return paramMap;
    }

    /**
     * The array is stored as given and read again in cachePhoto, so it must not change before the
     * reply arrives.
     */
    public int execute(byte[] photoData, Context context, SessionBase sessionBase)
    {
        this.photoData = photoData;
        this.context = context;
        callback = sessionBase;
        initCallbacks();
        Logger.info(tag, "begin request data!", context);
        return send();
    }

}
