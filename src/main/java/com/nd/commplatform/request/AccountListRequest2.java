/*
 * Fetches the account list from the user-center service and hands it to the session callback as a
 * list of StatusItem entries. requestAccountList stores the context and callback, builds the three
 * listeners, and sendRequest posts an encoded body through DownloadManager, keeping the reply
 * buffer in pendingRequests under the returned id. When the matching listener fires,
 * handleResponse takes that buffer back, parses it with ResponseParser and routes by result code;
 * only code 0 reaches parseAccountList. requestId and response are package-visible so the listener
 * classes can compare ids and pass the parser along with their -2 results.
 */
package com.nd.commplatform.request;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.StatusItem;

public class AccountListRequest2 extends BaseRequest
{
    private CallbackList callbacks;
    /**
     * Type 38 selects the address from AddressCache; buildRequestBody passes the same literal 38
     * rather than reading this field.
     */
    private final short requestType = 38;
    /**
     * Maps each request id returned by DownloadManager to the RawData buffer that will receive its
     * reply; sendRequest adds entries and removeRequest drops them.
     */
    private HashMap pendingRequests;
    int requestId;
    ResponseParser response;

    public AccountListRequest2()
    {
        pendingRequests = new HashMap();
    }

    private void initCallbacks()
    {
        callbacks = new CallbackList();
        callbacks.add(new AccountListResponseListener(this));
        callbacks.add(new AccountListErrorListener2(this));
        callbacks.add(new AccountListFailureListener(this));
    }

    private void removeRequest()
    {
        try
        {
            // Gives the same callback list back to the manager for this id before the buffer entry
            // is dropped; any exception is only printed, so handleResponse carries on.
            DownloadManager.getInstance().setListener(requestId, callbacks);
            pendingRequests.remove(Integer.valueOf(requestId));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    final void handleResponse(int responseId)
    {
        // The buffer has to be fetched before removeRequest takes the entry out of the map.
        RawData responseData = (RawData)pendingRequests.get(responseId);
        removeRequest();
        // An empty or missing body is reported as -3 together with the parser from the previous
        // reply, which is null on the first reply.
        if(responseData.getBytes() == null || responseData.getBytes().length == 0)
        {
            notifyResult(response, -3, null);
            return;
        }
        response = new ResponseParser(responseData.getBytes());
        if(!response.isValid())
        {
            Logger.error(tag, "Invalid data!", context);
            notifyResult(response, -3, null);
            return;
        }
        // Code 0 goes on to list parsing, code 2 also clears SessionState.loggedIn, and any other
        // code reaches the callback unchanged with no data.
        int iret = response.getResultCode();
        switch(iret)
        {
        case 0:
            Logger.info(tag, "success request data!", context);
            parseAccountList(iret);
            break;

        case 2:
            Logger.error(tag, "this error code is " + iret, context);
            SessionState.loggedIn = false;
            notifyResult(response, iret, null);
            break;

        default:
            Logger.error(tag, "this error code is " + iret, context);
            notifyResult(response, iret, null);
            break;
        }
    }

    private int sendRequest()
    {
        RawData responseData = new RawData();
        DownloadManager mgr = DownloadManager.getInstance();
        requestId = mgr.request(AddressCache.getInstance().getString(requestType, ServiceUrls.userCenterUrl), buildRequestBody(), responseData, null, callbacks, context);
        pendingRequests.put(requestId, responseData);
        return requestId;
    }

    /**
     * Keeps the first entry seen for each AccountType; an absent or empty array gives a null list
     * rather than an empty one. Example: types 3, 5, 3 give two items, codes 3 and 5, in that
     * order.
     */
    private void parseAccountList(int resultCode)
    {
        ArrayList list = null;
        JSONArray array = response.getJSONArray("AccountList");
        if(array != null && array.length() > 0)
        {
            list = new ArrayList();
            int len = array.length();
            int i = 0;
            do
            {
                if(i >= len)
                    break;
                try
                {
                    JSONObject json = array.getJSONObject(i);
                    StatusItem item = new StatusItem();
                    item.setCode(json.getInt("AccountType"));
                    item.setTitle(json.getString("AccountName"));
                    // HasAccessToken defaults to 1 when missing, so such an entry is enabled; any
                    // other value, such as 0, disables it.
                    item.setEnabled(json.optInt("HasAccessToken", 1) == 1);
                    // skip entries whose type is already in the list
                    boolean hasItem = false;
                    // Linear scan over the items kept so far, so each new entry costs one pass
                    // over the list.
                    Iterator iterator = list.iterator();
                    do
                    {
                        if(!iterator.hasNext())
                            break;
                        StatusItem temp = (StatusItem)iterator.next();
                        if(temp.getCode() == item.getCode())
                        {
                            hasItem = true;
                            break;
                        }
                    } while(true);
                    if(!hasItem)
                        list.add(item);
                }
                catch(JSONException e)
                {
                    // An entry missing AccountType or AccountName throws here and is skipped; the
                    // loop goes on with the next index.
                    e.printStackTrace();
                }
                i++;
            } while(true);
        }
        // resultCode is 0 here because only the success branch calls this method.
        notifyResult(response, resultCode, list);
    }

    private byte[] buildRequestBody()
    {
        // Encoded with flag 0, type 38 and the context, without a parameter map.
        return (new RequestEncoder((byte)0, (short)38, context)).encode();
    }

    /**
     * This is the entry point: it sets the context, callback and listeners that sendRequest needs,
     * and returns the DownloadManager id the listeners later compare against.
     */
    public int requestAccountList(Context ctx, SessionBase sessionBase)
    {
        context = ctx;
        callback = sessionBase;
        initCallbacks();
        Logger.info(tag, "begin request data!", ctx);
        return sendRequest();
    }
}
