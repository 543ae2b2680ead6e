/*
 * Queries a page of recharge records for one month from service 209 at the credit-pay address and
 * returns them as a PagedResult. request stores the page number, page size and month, registers
 * the listeners and sends. Every outcome, including errors reported by the listeners, carries a
 * PagedResult from buildPagination, so the caller always sees the page it asked for. Only result 0
 * fills in the total count and the items. The listeners read the shared requestId and response
 * fields.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdReChargingRecord;
import com.nd.commplatform.entry.PagedResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RechargeRecordRequest
    extends BaseRequest
{

    int requestId;
    ResponseParser response;
    private CallbackList listeners;
    private final short serviceId = 209;
    private int pageNo;
    private int pageSize;
    private String queryMonth;
    private HashMap pendingRequests;

    public RechargeRecordRequest()
        
    {
        pendingRequests = new HashMap();
    }

    private void setupListeners()
    {
        listeners = new CallbackList();
        listeners.add(new RechargeRecordSuccessListener(this));
        listeners.add(new RechargeRecordErrorListener(this));
        listeners.add(new RechargeRecordExceptionListener(this));
    }

    /**
     * Builds a fresh result on each call from the stored pageNo and pageSize. For example, page 2
     * of size 10 gives a pagination of 2/10 with no items and no total.
     */
    final PagedResult buildPagination()
    {
        PagedResult result = new PagedResult();
        NdPagination page = new NdPagination();
        page.setPageNo(pageNo);
        page.setPageSize(pageSize);
        result.setPagination(page);
        return result;
    }

    final void onResponse(int requestId)
    {
    	// The buffer is taken before removeRequest removes its map entry.
    	RawData res = (RawData)pendingRequests.get(requestId);
        removeRequest();
        if(res.getBytes() == null
        	|| res.getBytes().length == 0){
        	notifyResult(response, -3, buildPagination());
			return;
        }
		
        response = new ResponseParser(res.getBytes());
        if(!response.isValid())
        {
            Logger.error(tag, "Invalid data!", context);
            notifyResult(response, -3, buildPagination());
        } else
        {
            int resultCode = response.getResultCode();
            // Code 0 goes to parseRecords, and code 2 sets SessionState.loggedIn to false before
            // reporting. Other codes are reported with the bare pagination.
            switch(resultCode)
            {
            default:
                Logger.error(tag, (new StringBuilder()).append("this error code is ").append(resultCode).toString(), context);
                notifyResult(response, resultCode, buildPagination());
                return;

            case 0: // '\0'
                Logger.info(tag, "success request data!", context);
                parseRecords(resultCode);
                return;

            case 2: // '\002'
                Logger.error(tag, (new StringBuilder()).append("this error code is ").append(resultCode).toString(), context);
                SessionState.loggedIn = false;
                notifyResult(response, resultCode, buildPagination());
                break;
            }
        }
    }

    private void removeRequest()
    {
        try
        {
        	DownloadManager.getInstance().setListener(requestId, listeners);
    		pendingRequests.remove(requestId);
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
    }

    /**
     * Data holds records separated by ";", each with four comma fields: time, order id, channel
     * and amount. For example, "t1,o1,c1,12.5;t2,o2,c2,3" gives two records with amounts 12.5 and
     * 3.0. A null TotalCount becomes 0, and a null or blank Data gives an empty item list that is
     * still reported.
     */
    private void parseRecords(int resultCode)
    {
        PagedResult result = buildPagination();
        String totalCountStr = response.getString("TotalCount");
        result.setTotalCount(totalCountStr != null ? Integer.parseInt(totalCountStr) : 0);
        String contentStr = response.getString("Data");
        List items = new ArrayList();
        if(contentStr != null && !contentStr.trim().equals("".trim()))
        {
			String records[] = contentStr.split(";");
            String as[];
            int k = (as = records).length;
            for(int i = 0; i < k; i++)
            {
                String record = as[i];
                NdReChargingRecord entity = new NdReChargingRecord();
                // Fields are read by position, so each record needs at least four comma-separated
                // parts and a numeric fourth part.
                String unit[] = record.split(",");
                entity.setTime(unit[0]);
                entity.setOrderId(unit[1]);
                entity.setChannel(unit[2]);
                entity.setAmount(Double.parseDouble(unit[3]));
                items.add(entity);
            }

        }
        result.setItems(items);
        notifyResult(response, resultCode, result);
    }

    private int sendRequest()
    {
        RawData res = new RawData();
        requestId = DownloadManager.getInstance().request(AddressCache.getInstance().getString(209, ServiceUrls.creditPayUrl), buildRequestBody(), res, null, listeners, context);
		pendingRequests.put(requestId, res);
        return requestId;
    }

    private byte[] buildRequestBody()
    {
    	RequestEncoder encoder = new RequestEncoder((byte)0, (short)209, context);
        return encoder.encode(buildParams());
    }

    private HashMap buildParams()
    {
        Logger.info("TAG", "Set request parameters!", context);
        ParamMap paramMap = new ParamMap();
        // Page values are sent as decimal strings.
        paramMap.put("PageNo", String.valueOf(pageNo));
        paramMap.put("PageSize", String.valueOf(pageSize));
        paramMap.put("QueryMonth", queryMonth);
        return paramMap;
    }

    /**
     * monthPattern is sent unchanged as QueryMonth.
     */
    public int request(int pageNo, int pageSize, String monthPattern, Context context, SessionBase session)
    {
       this.pageNo = pageNo;
       this.pageSize = pageSize;
       this.queryMonth = monthPattern;
       this.context = context;
       this.callback = session;
       setupListeners();
       Logger.info(tag, "begin request data!", context);
       return sendRequest();
    }

}
