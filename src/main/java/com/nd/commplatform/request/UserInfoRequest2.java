/*
 * Fetches a user's profile from the user-center endpoint for a given Uin and returns it as an
 * NdUserInfo. execute records the Uin and three flag strings, which buildParams sends as
 * GetBaseInfo, GetPoint and GetEmotion. send stores the reply buffer by request id. On result code
 * 0, handleSuccess copies the response fields into an NdUserInfo. Empty or invalid data gives -3,
 * listener failures give -2, and code 2 also marks the session logged out.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.Gender;
import com.nd.commplatform.entry.NdUserInfo;

import java.util.HashMap;

public class UserInfoRequest2 extends BaseRequest
{
    /**
     * Code 11 chooses both the endpoint address and the encoded command.
     */
    private final short requestCode = 11;
    private String uin;
    /**
     * The three flags start as "1" and keep the last non-null value passed to execute, because
     * nothing resets them between calls.
     */
    private String baseInfoFlag = "1";
    private String pointFlag = "1";
    private String emotionFlag = "1";
    private HashMap pendingRequests = new HashMap();
    private CallbackList callbacks;
    int requestId;
    ResponseParser response;

    private void initCallbacks()
    {
        callbacks = new CallbackList();
        callbacks.addResponseListener(new UserInfoRequestSuccessListener2(this));
        callbacks.addErrorListener(new UserInfoRequestFailListener(this));
        callbacks.addExceptionListener(new UserInfoRequestErrorListener2(this));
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

    final void handleResponse(int id)
    {
        // The buffer is fetched before removeRequest drops its entry from pendingRequests, so this
        // order must stay.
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

    /**
     * Reply fields go into NdUserInfo through the setters exactly as paired here; for example,
     * BornYear goes to setEmail and CheckSum to setSessionId. A change on either side must keep
     * these pairs.
     */
    private void handleSuccess(int resultCode)
    {
        NdUserInfo ndUserInfo = new NdUserInfo();
        ndUserInfo.setUserName(response.getString("Uin"));
        ndUserInfo.setNickname(response.getString("NickName"));
        ndUserInfo.setEmail(response.getString("BornYear"));
        ndUserInfo.setPhone(response.getString("BornMonth"));
        ndUserInfo.setAddress(response.getString("BornDay"));
        // Sex "1" maps to Male and "2" to Female; a missing value or anything else, such as "0",
        // stays Gender.NULL.
        String sex = response.getString("Sex");
        Gender gender = Gender.NULL;
        if (sex != null)
        {
            if (sex.equals("1"))
            {
                gender = Gender.Male;
            } else
            if (sex.equals("2"))
            {
                gender = Gender.Female;
            }
        }
        ndUserInfo.setGender(gender);
        ndUserInfo.setBirthday(response.getString("Province"));
        ndUserInfo.setCity(response.getString("City"));
        ndUserInfo.setRemark(response.getString("TrueName"));
        ndUserInfo.setBindPhone(response.getString("Point"));
        ndUserInfo.setBindEmail(response.getString("Emotion"));
        ndUserInfo.setSessionId(response.getString("CheckSum"));
        notifyResult(response, resultCode, ndUserInfo);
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
        // Uin has no default, unlike the three flags.
        paramMap.add("Uin", uin);
        paramMap.add("GetBaseInfo", baseInfoFlag);
        paramMap.add("GetPoint", pointFlag);
        paramMap.add("GetEmotion", emotionFlag);
        return paramMap;
    }

    /**
     * Returns the request id from DownloadManager. For example, on a fresh instance execute(uin,
     * null, "0", null, ...) sends GetBaseInfo "1", GetPoint "0" and GetEmotion "1".
     */
    public int execute(String uin, String baseInfoFlag, String pointFlag, String emotionFlag, Context context, SessionBase sessionBase)
    {
        this.uin = uin;
        // a null flag keeps the default "1"
        if (baseInfoFlag != null)
        {
            this.baseInfoFlag = baseInfoFlag;
        }
        if (pointFlag != null)
        {
            this.pointFlag = pointFlag;
        }
        if (emotionFlag != null)
        {
            this.emotionFlag = emotionFlag;
        }
        this.context = context;
        callback = sessionBase;
        initCallbacks();
        Logger.info(tag, "begin request data!", context);
        return send();
    }

}
