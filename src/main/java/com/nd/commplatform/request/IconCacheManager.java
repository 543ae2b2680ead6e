/*
 * Singleton icon cache that delivers results directly to SessionBase callbacks and loads missing
 * icons through IconRequest.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdIcon;

public class IconCacheManager extends BaseIconCache
{
    private static IconCacheManager instance = null;
    
    protected IconCacheManager()
    {
    }
    
    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static IconCacheManager getInstance()
    {
        if (instance == null)
        {
            instance = new IconCacheManager();
        }
        return instance;
    }
    
    @Override
    void notifyCallback(int what, NdIcon icon, SessionBase callback)
    {
        if (callback != null && callback.isDone() == false)
        {
            callback.dispatch(what, icon);
        }
    }
    
    @Override
    void notifyIconLoaded(IconKey key, int responseCode, NdIcon icon)
    {
        notifyPending(key, responseCode, icon);
    }
    
    @Override
    protected void loadIconFromNetwork(String url, int size, Context context)
    {
        // The callback keys its result by this url and size, which is the type of the original
        // IconKey, so the callers waiting on that key get answered.
        new IconRequest().start(url, null, context, new IconLoadCallback3(this, url, size));
    }
}
