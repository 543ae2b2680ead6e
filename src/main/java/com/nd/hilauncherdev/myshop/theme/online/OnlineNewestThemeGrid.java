/*
 * Online theme grid that fetches 15-item pages through ThemeProtocolController, starting at page
 * 1. It appends newly seen themes to a ThemeGridAdapter and opens OnlineThemeDetailActivity for a
 * chosen theme. The fetch runs in prepareLoad on the LoadPageTask thread, and the items reach
 * onThemesLoaded on the handler's thread.
 */
package com.nd.hilauncherdev.myshop.theme.online;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.myshop.theme.ThemeCache;
import com.nd.hilauncherdev.myshop.theme.model.PageInfo;
import com.nd.hilauncherdev.myshop.theme.model.ThemeItem;
import com.nd.hilauncherdev.myshop.theme.model.ThemeListResult;
import com.nd.hilauncherdev.myshop.theme.helper.ThemeProtocolController;
import com.nd.hilauncherdev.myshop.theme.online.detail.OnlineThemeDetailActivity;

import java.util.List;

/**
 * 网络主题展示页面
 * 
 */
public class OnlineNewestThemeGrid extends BaseOnlineThemeGrid
{
    public OnlineNewestThemeGrid(Context context, AttributeSet attrs)
    {
        super(context, attrs);
       
    }
    
    /**
     * Blocking fetch on the loader thread. The base call comes first, so the listener hears about
     * the load before the request is made.
     */
    @Override
    protected void prepareLoad(int pageNumber, int size)
    {
        super.prepareLoad(pageNumber, size);
        
        ThemeListResult result =
            ThemeProtocolController.getThemeList(context, pageNumber, size);
        onPageLoaded(result);
    }
    
    /**
     * Opens the detail screen only when external storage is mounted, passing the theme's resource
     * id and place id as extras; otherwise it shows a toast.
     */
    @Override
    public void onThemeSelected(ThemeItem theme)
    {
        if (TelephoneUtil.isExternalStorageMounted())
        {
        	Logger.info("BaseOnlineThemeGrid", "on click theme-->" + theme.getName());
        	Intent intent = new Intent(context, OnlineThemeDetailActivity.class);
        	intent.putExtra("theme_id", theme.getResId());
        	intent.putExtra("theme_place_id", theme.getPlaceId());
        	context.startActivity(intent);
        }
        else
        {
            Toast.makeText(context, getResources().getString(R.string.myshop_theme_network_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The base call comes first so the page info is set. Only unseen themes are then appended, and
     * the adapter is attached to the grid on the first batch that is not null.
     */
    @Override
    protected void onThemesLoaded(List themes, PageInfo pageInfo)
    {
    	super.onThemesLoaded(themes, pageInfo);
    	
    	themes = filterNewThemes(themes);
    	
    	if (themes != null)
    	{
    		adapter.addThemes(themes);
    		
    		if (gridView.getAdapter() == null)
    		{
	            gridView.setAdapter(adapter);
    		}
    	}
    }
    
    @Override
    protected void setupGrid()
    {
        currentPage = 1;
        pageSize = 15;
        
        adapter = new ThemeGridAdapter(this);
        // Large screens are laid out as landscape with 3 columns and others as portrait with 2,
        // whatever the actual orientation.
        int orientation = ((ScreenMetrics.isLargeScreen(context)) ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);
        updateColumns(orientation);
        requestPage(currentPage, pageSize);
    }
    
    @Override
    public void releaseResources()
    {
    	if(adapter != null) adapter.clearThemes();
        ThemeCache.getInstance().clear();
    }
}
