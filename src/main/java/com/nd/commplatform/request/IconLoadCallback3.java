/*
 * Takes the network result for one icon and passes it to IconCacheManager, which updates the disk
 * cache and then answers the callbacks queued for that key.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdIcon;

class IconLoadCallback3 extends SessionBase
{
    
    final IconCacheManager owner;
    
    public IconLoadCallback3(IconCacheManager manager, String url, int size)
    {
        super();
        owner = manager;
        iconName = url;
        iconType = size;
    }
    
    public void onIconLoaded(int what, NdIcon icon)
    {
        // When no icon arrives, the key comes from the url and size given at construction, so
        // waiting callers still receive the result code.
        if (icon == null)
        {
            IconKey k = new IconKey();
            k.setName(iconName);
            k.setType(iconType);
            owner.notifyIconLoaded(k, what, icon);
        }
        else
        {
            icon.setVisible(false);
            
            IconKey k = new IconKey();
            k.setName(icon.getUrl());
            k.setType(icon.getType());
            // An icon with a normal label is written to disk and indexed. The all-'f' label
            // instead deletes any stored file, and the icon is passed on without a bitmap.
            if ("ffffffffffffffffffffffffffffffff".equals(icon.getLabel()) == false)
            {
                owner.cacheIcon(k, icon);
            }
            else
            {
                owner.removeIcon(k);
                icon.setBitmap((Bitmap) null);
            }
            owner.notifyIconLoaded(k, what, icon);
        }
    }
    
    @Override
    public void dispatch(int what, Object data)
    {
        onIconLoaded(what, (NdIcon) data);
    }
    
    private String iconName;
    
    private int iconType;
}
