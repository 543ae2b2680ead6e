/*
 * Receives the downloaded address content. On result 0 it stores the content through
 * AddressCache.writeCache under the key chosen by AddressLoadCallback; other results leave the
 * cache unchanged.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

class AddressSaveCallback extends SessionBase{
	private final String fileKey;
	
	AddressSaveCallback(String key)
	{
	    super();
		fileKey = key;
	}
	
	@Override
	public void dispatch(int code, Object data)
	{
		onDataLoaded(code, (String) data);
	}
	
	public void onDataLoaded(int result, String data)
	{
		if (result == 0)
		{
			AddressCache.writeCache(data, fileKey);
		}	
	}																																																		
}
