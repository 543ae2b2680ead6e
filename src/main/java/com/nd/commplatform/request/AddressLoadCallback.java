/*
 * Handles the version reply. On code 0 it hashes the returned "ver" string and downloads the
 * "data" URL unless the current cache file name's first part already equals that digest. A name
 * that does not split into exactly two parts, or having no cache file at all, also triggers the
 * download.
 */
package com.nd.commplatform.request;

import android.content.Context;

import java.io.File;
import java.util.HashMap;

import com.nd.commplatform.SessionBase;

class AddressLoadCallback extends SessionBase{
	final AddressLoadRunnable parent;
	private final Context context;
	AddressLoadCallback(AddressLoadRunnable runnable, Context context)
	{
		parent = runnable;
		this.context = context;
	}
	
	@Override
	public void dispatch(int code, Object data)
	{
		onVersionLoaded(code, (HashMap) data);
	}
	
	public void onVersionLoaded(int code, HashMap hashMap)
	{
		// A non-zero code is ignored and the existing cache is kept.
		if (code == 0)
		{
			// Requires hashMap to hold a "ver" string when code is 0; this digest becomes the key
			// passed to writeCache.
			String md5 = AddressCache.hashBytes(((String)hashMap.get("ver")).getBytes());
			if (AddressCache.cachedFilePath != null)
			{
				File file = new File(AddressCache.cachedFilePath);
				String fileName = file.getName();
				String[] nameParts = fileName.split("_");
				if (nameParts == null || nameParts.length != 2)
				{
					AddressCache.downloadData(context, md5, (String)hashMap.get("data"));
					
				}
				else
				{
					String fileVersion = nameParts[0];
					if (!md5.equals(fileVersion))
					{
						AddressCache.downloadData(context, md5, (String)hashMap.get("data"));
					}
				}
			}
			else
			{
				AddressCache.downloadData(context, md5, (String)hashMap.get("data"));				
			}			
		}
	}																																																		
}
