/*
 * Fetches one page of pay records. start stores the app id, page number and page size, registers
 * three listeners bound to this object, and sends a command-105 request carrying those values.
 * onResponse, reached through the response listener, parses the buffered bytes and on code 0 calls
 * applyRecords, which turns the semicolon- and comma-separated Data text into NdPayRecord objects
 * inside a PagedResult. Every outcome, including -3 for empty or invalid bodies and -2 from the
 * error and exception listeners, reports a PagedResult built by buildPagination, so callers always
 * get the requested page number and size back.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdPayRecord;
import com.nd.commplatform.entry.PagedResult;

import java.util.ArrayList;
import java.util.HashMap;

public class PayRecordListRequest extends BaseRequest{

	int requestId;
	ResponseParser response;
	private int appId;
	private int pageNo;
	private int pageSize;
	private HashMap pendingRequests = new HashMap();
	private CallbackList listeners;
	
	private void registerListeners(){
		listeners = new CallbackList();
		listeners.add(new PayRecordListResponseListener(this));
		listeners.add(new PayRecordListErrorListener(this));
		listeners.add(new PayRecordListExceptionListener(this));
		
	}
	
	/**
	 * Builds a new PagedResult holding only the page number and size given to start; applyRecords
	 * then adds the total count and items to it.
	 */
	final PagedResult buildPagination() {
		PagedResult pagedResult = new PagedResult();
		NdPagination pagination = new NdPagination();
		pagination.setPageNo(this.pageNo);
		pagination.setPageSize(this.pageSize);
		pagedResult.setPagination(pagination);
		return pagedResult;
	}

	final void onResponse(int requestId) {
		RawData data = (RawData) this.pendingRequests.get(requestId);
		unregisterListeners();
		// An absent or empty body reports -3 with a bare pagination result.
		if ((data.getBytes() == null) || (data.getBytes().length == 0)) {
			notifyResult(response, -3, buildPagination());
		} else {
			response = new ResponseParser(data.getBytes());
			if (!response.isValid()) {
				Logger.warn(tag, "Invalid data!", context);
				notifyResult(response, -3, buildPagination());
			} else {
				int resultCode = response.getResultCode();
				switch (resultCode) {
				case 0:
					Logger.debug(tag, "success request data!", context);
					// Only code 0 parses records; code 2 also clears SessionState.loggedIn, and
					// every nonzero code reports a pagination result with no items set.
					applyRecords(resultCode);
					break;
				
				case 2:
					Logger.warn(tag, "this error code is " + resultCode, context);
					SessionState.loggedIn = false;
					notifyResult(response, resultCode, buildPagination());
					break;
				default:
					Logger.warn(tag, "this error code is " + resultCode, context);
					notifyResult(response, resultCode, buildPagination());
					break;
				}
			}
		}
	}
	
	
	private void unregisterListeners() {
		try {
			DownloadManager.getInstance().setListener(requestId, listeners);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void applyRecords(int resultCode) {
		
		PagedResult page = buildPagination();
		String strTotalCount = response.getString("TotalCount");
		
		// A missing TotalCount counts as 0; otherwise the text is parsed as an int, so "37" gives
		// 37 and non-numeric text throws NumberFormatException.
		int totalCount = strTotalCount == null ? 0 : Integer.valueOf(strTotalCount).intValue();
		page.setTotalCount(totalCount);
		
		String rows = response.getString("Data");
		
		ArrayList itemList = new ArrayList();
		// A null or whitespace-only Data field still reports success, with an empty item list.
		if ((rows == null) || (rows.trim().equals("".trim()))) {
			page.setItems(itemList);
			notifyResult(response, resultCode, page);
			return;
		}
		
		// Rows are split on ";" and columns on ",", so "7,Gems,Card,t,1,6.5;8,Gold,Card,u,0,3"
		// gives two records.
		String[] arrItemCount = rows.split(";");
		for (String item : arrItemCount) {

			String[] cols = item.split(",");
			if (cols != null) {
				NdPayRecord record = new NdPayRecord();
				// The column order is id, subject, pay type, time, state and amount; for
				// "7,Gems,Card,t,1,6.5" this gives id 7, subject Gems, pay type Card, time t,
				// state 1 and amount 6.5.
				record.setRecordId(cols[0]);
				record.setTime(cols[3]);
				record.setPayType(cols[2]);
				// State and amount are parsed from text, so a non-numeric value in either column
				// throws NumberFormatException.
				record.setState(Integer.parseInt(cols[4]));
				record.setAmount(Double.parseDouble(cols[5]));
				record.setSubject(cols[1]);
				itemList.add(record);
			}
		}

		page.setItems(itemList);
		notifyResult(response, resultCode, page);
	}
	
	private int sendRequest() {
		RawData data = new RawData();
		int requestId = DownloadManager.getInstance().request(AddressCache.getInstance().getString(105,ServiceUrls.payUrl),
				buildRequestData(), data, null, listeners, this.context);

		this.requestId = requestId;
		pendingRequests.put(requestId, data);
		return requestId;
	}

	private byte[] buildRequestData() {
		// The command 105 here must match the AddressCache key used in sendRequest.
		byte[] msg = new RequestEncoder((byte) 0,(short) 105,this.context).encode(buildParams());
		
		return msg;
	}
	/**
	 * All three ints are sent as decimal strings, so page 2 of size 10 sends PageNo "2" and
	 * PageSize "10".
	 */
	private HashMap buildParams() {
		Logger.debug("TAG", "Set request parameters!", this.context);
		ParamMap params = new ParamMap();
		params.put("AppId", String.valueOf(appId));
		params.put("PageNo", String.valueOf(pageNo));
		params.put("PageSize", String.valueOf(pageSize));

		return params;
	}
	
	/**
	 * The page fields must be set before sending, because both buildParams and every later
	 * buildPagination call read them.
	 */
	public int start(int appId, int pageNo, int pageSize, Context context, SessionBase tag) {
		this.appId = appId;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.context = context;
		this.callback = tag;
		
		this.registerListeners();
		Logger.debug(this.tag, "begin request data!", this.context);

		int requestId = sendRequest();
		
		return requestId;
	}

}
