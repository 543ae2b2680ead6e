/*
 * Receives images loaded asynchronously and applies each to the image view tagged with its URL in
 * the adapter's list view, fading it in from 70% to full opacity over one second. If the image is
 * null, or no view carries that tag any longer because the cell was reused for another theme,
 * nothing changes.
 */
package com.nd.hilauncherdev.myshop.theme.online;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.nd.hilauncherdev.kitset.util.ImageLoadListener;

class ImageLoadCallback implements ImageLoadListener
{
    final ThemeGridAdapter adapter;
    
    ImageLoadCallback(ThemeGridAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    public void onImageLoaded(Drawable image, String tag)
    {
        if (adapter.listView != null)
        {
            ImageView view = (ImageView) adapter.listView.findViewWithTag(tag);
            
            if (view != null && image != null)
            {
                view.setImageDrawable(image);
                AlphaAnimation alpha = new AlphaAnimation(0.7f, 1.0f);
                alpha.setDuration(1000);
                view.startAnimation(alpha);
            }
        }
    }
}
