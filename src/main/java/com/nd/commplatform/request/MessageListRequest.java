/*
 * Fetches one page of a message list from the address resolved under ServiceUrls.fpUrl and returns
 * it as a PagedResult. execute keeps the NdPagination, whose page number and size are sent as
 * PageNo and PageSize. send stores the RawData buffer under the returned request id. On result
 * code 0, handleSuccess turns each MsgList entry into a UserSession and reports the list with
 * TotalCount. Every other outcome, including -2 from the listeners and -3 for bad data, still
 * carries a PagedResult with only the pagination set.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.MessageSender;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.PagedResult;
import com.nd.commplatform.entry.RichTextContent;
import com.nd.commplatform.entry.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListRequest extends BaseRequest
{
	/**
	 * Code 421 chooses both the endpoint address and the encoded command.
	 */
	private final short requestCode = 421;
    /**
     * Set by execute and read when parameters are encoded and when any result is built, so it must
     * be set before send runs.
     */
    private NdPagination pagination;
    private HashMap pendingRequests = new HashMap();
    private CallbackList callbacks;
    int requestId;
    ResponseParser response;

    private void initCallbacks()
    {
        callbacks = new CallbackList();
        callbacks.addResponseListener(new MessageListRequestSuccessListener(this));
        callbacks.addErrorListener(new MessageListRequestFailListener(this));
        callbacks.addExceptionListener(new MessageListRequestErrorListener(this));
    }

    /**
     * Builds a result that holds only this request's pagination, so failure paths give the caller
     * a non-null PagedResult rather than null.
     */
    final PagedResult buildResult()
    {
        PagedResult pagedResult = new PagedResult();
        pagedResult.setPagination(pagination);
        return pagedResult;
    }

    final void handleResponse(int id)
    {
        RawData rawData = (RawData)pendingRequests.get(id);
        removeRequest();
        byte[] data = rawData.getBytes();
        if (data == null || data.length == 0)
        {
            notifyResult(response, -3, buildResult());
        } else
        {
            response = new ResponseParser(data);
            if (!response.isValid())
            {
                Logger.error(tag, "Invalid data!", context);
                notifyResult(response, -3, buildResult());
            } else
            {
                int resultCode = response.getResultCode();
                switch (resultCode)
                {
                default:
                    Logger.error(tag, (new StringBuilder("this error code is ")).append(resultCode).toString(), context);
                    notifyResult(response, resultCode, buildResult());
                    return;

                case 0:
                    Logger.info(tag, "success request data!", context);
                    handleSuccess(resultCode);
                    return;

                case 2:
                    Logger.error(tag, (new StringBuilder("this error code is ")).append(resultCode).toString(), context);
                    SessionState.loggedIn = false;
                    notifyResult(response, resultCode, buildResult());
                    return;
                }
            }
        }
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
     * An entry that throws JSONException, for example one missing MsgId or with a non-numeric
     * AppId, is logged and skipped, so the list can be shorter than MsgList. A missing or empty
     * MsgList gives an empty list with code 0.
     */
    private void handleSuccess(int resultCode)
    {
        List list = new ArrayList();
        JSONArray jsonArray = response.getJSONArray("MsgList");
        if (jsonArray != null && jsonArray.length() > 0)
        {
            int count = jsonArray.length();
            for (int index = 0; index < count; index++)
            {
                try
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    UserSession userSession = new UserSession();
                    // Fields go through the UserSession and MessageSender setters exactly as
                    // paired here; for example, SendTime goes to setNickname.
                    userSession.setToken(jsonObject.getString("MsgId"));
                    MessageSender sender = new MessageSender();
                    sender.setSender(jsonObject.getString("Sender"));
                    sender.setAppId(jsonObject.getInt("AppId"));
                    sender.setCheckSum(jsonObject.getString("CheckSum"));
                    userSession.setSender(sender);
                    RichTextContent richTextContent = new RichTextContent();
                    richTextContent.setRawContent(jsonObject.getString("Content"));
                    userSession.setProfile(richTextContent);
                    userSession.setNickname(jsonObject.getString("SendTime"));
                    // A blank State is treated as "0". setLoggedIn gets true for any nonzero
                    // number, so "0" gives false and "3" gives true.
                    String state = jsonObject.getString("State");
                    if (state == null || state.trim().equals("".trim()))
                    {
                        state = "0";
                    }
                    userSession.setLoggedIn(Integer.parseInt(state) != 0);
                    list.add(userSession);
                }
                catch (JSONException jsonException)
                {
                    jsonException.printStackTrace();
                }
            }

        }
        // A missing or blank TotalCount becomes 0, so a reply without it reports a total of 0.
        String totalCount = response.getString("TotalCount");
        if (totalCount == null || totalCount.trim().equals("".trim()))
        {
            totalCount = "0";
        }
        PagedResult pagedResult = buildResult();
        pagedResult.setTotalCount(Integer.parseInt(totalCount));
        pagedResult.setItems(list);
        notifyResult(response, resultCode, pagedResult);
    }

    private int send()
    {
        RawData rawData = new RawData();
        DownloadManager downloadManager = DownloadManager.getInstance();
        AddressCache.getInstance();
        requestId = downloadManager.request(AddressCache.getString(requestCode, ServiceUrls.fpUrl), encodeRequest(), rawData, null, callbacks, context);
        pendingRequests.put(Integer.valueOf(requestId), rawData);
        return requestId;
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
        // For example, page 2 with size 20 sends PageNo "2" and PageSize "20" as strings.
        paramMap.add("PageNo", String.valueOf(pagination.getPageNo()));
        paramMap.add("PageSize", String.valueOf(pagination.getPageSize()));
        return paramMap;
    }

    /**
     * pagination must not be null, because buildParams reads it during send. Returns the
     * download's request id.
     */
    public int execute(NdPagination ndPagination, Context context, SessionBase sessionBase)
    {
        pagination = ndPagination;
        this.context = context;
        callback = sessionBase;
        initCallbacks();
        Logger.info(tag, "begin request data!", context);
        return send();
    }

}
