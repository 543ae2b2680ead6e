/*
 * Sends a third-party OAuth request through DownloadManager and reports the parsed result to the
 * SessionBase passed to start. start stores the parameters, registers response, error and
 * exception listeners that act only on the current requestId, then sends. A response leads to
 * onResponse, which detaches the request, parses the reply and reports the server status; errors
 * and exceptions report -2. Status 2 also marks the session as logged out.
 */
package com.nd.commplatform.request;

import android.content.Context;

import java.util.HashMap;

import com.nd.commplatform.SessionBase;

public class OAuthRequest extends BaseRequest
{
	/**
	 * 0x2b (43) is both the key for this service's address in AddressCache and the command code in
	 * the encoded body.
	 */
	private short requestCode = (short) 0x2b;
	int requestId;
	ResponseParser response;
	private CallbackList listeners;
	/**
	 * Maps request ids to the RawData buffers that DownloadManager fills, so onResponse can find
	 * the bytes for an id.
	 */
	private HashMap pendingRequests = new HashMap();

	private String thirdPlatformType;
	private String oauthParams;
	private String oauthVersion;
	
	private void registerListeners()
	{
		listeners = new CallbackList();
		listeners.addResponseListener(new ResponseListener2(this));
		listeners.addErrorListener(new StatusListener(this));
		listeners.addExceptionListener(new ErrorListener2(this));
	}

	private void cancelRequest()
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
	 * Requires requestId to be present in pendingRequests; otherwise data is null and the getBytes
	 * call throws. Empty or invalid bytes report -3; otherwise the parsed status is reported
	 * unchanged.
	 */
	final void onResponse(int requestId)
	{
		RawData data = (RawData)pendingRequests.get(requestId);
		// The buffer is fetched first because this call removes the id from pendingRequests.
		cancelRequest();
		if(data.getBytes() == null || data.getBytes().length == 0)
		{
			// response has not been replaced on this path, so it is null or left over from an
			// earlier reply.
			notifyResult(response, -3, null);
			return;
		}
		response = new ResponseParser(data.getBytes());
		if(!response.isValid())
		{
			Logger.error(tag, "Invalid data!", context);
			notifyResult(response, -3, null);
		}
		else
		{
			int status = response.getResultCode();
			if(status == 0 )
			{
				Logger.info(tag, "success request data!", context);
			}
			else if(status != 2 )
			{
				Logger.error(tag, (new StringBuilder("this error code is ")).append(status).toString(), context);
			}
			else
			{
				// Status 2 also clears the shared login state.
				Logger.error(tag, (new StringBuilder("this error code is ")).append(status).toString(), context);
				SessionState.loggedIn = false;
				SessionState.sessionData = null;
			}
			notifyResult(response, status, null);
		}
	}

	/**
	 * Posts to the address cached for code 43, or to ServiceUrls.userCenterUrl when none is cached
	 * or debug mode is on, then stores the output buffer under the returned id.
	 */
	private int sendRequest()
	{
		RawData data = new RawData();
		requestId = DownloadManager.getInstance().request(AddressCache.getInstance().getString(requestCode, ServiceUrls.userCenterUrl), buildRequestBody(), data, null, listeners, context);
		pendingRequests.put(requestId, data);
		return requestId;
	}

	private byte[] buildRequestBody()
	{
		RequestEncoder encoder = new RequestEncoder((byte) 0, requestCode, context);
		return encoder.encode(buildParams());
	}

	private HashMap buildParams()
	{
		Logger.info("TAG", "Set request parameters!", context);
		HashMap params = new HashMap();
		params.put("ThirdPlatformType", thirdPlatformType);
		params.put("OAuthParams", oauthParams);
		// start always sets this field to "2", so the field is normally present.
		if (oauthVersion != null)
		{
			params.put("OAuthVersion", oauthVersion);
		}
		return params;
	}

	/**
	 * Each call overwrites the fields and requestId, so listeners from an earlier call ignore
	 * replies to that earlier request. Returns the DownloadManager request id.
	 */
	public int start(String type, String authParams, Context and, SessionBase base)
	{
		thirdPlatformType = type;
		oauthParams = authParams;
		oauthVersion = "2";
		context = and;
		callback = base;
		registerListeners();
		Logger.info(tag, "begin request data!", and);
		return sendRequest();
	}
}
