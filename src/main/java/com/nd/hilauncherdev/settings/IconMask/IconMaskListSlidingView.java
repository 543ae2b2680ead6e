/*
 * Supplies the item views for the icon mask pager. Each call builds a new IconMaskItemView for the
 * indexed item, with its label shown and no shadow. A badge appears only on the mask currently
 * saved in settings, and the view gets a selection border background.
 */
package com.nd.hilauncherdev.settings.IconMask;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.settings.PersonalSettings;

public class IconMaskListSlidingView extends CommonSlidingView {

    /**
     * Set by init, which each constructor calls after super; createItemView needs it.
     */
    private Context context;
    
    public IconMaskListSlidingView(Context context) {
        super(context);
        init(context);
    }

    public IconMaskListSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IconMaskListSlidingView(Context context, AttributeSet attrs, int defStyle) { 
        super(context, attrs, defStyle);
        init(context);
    }
    
    @Override
    public View createItemView(PageData pageData, int currentIndex) {
    	IconMaskItemView item = new IconMaskItemView(context);
        IconMaskInfo info = (IconMaskInfo) pageData.getItems().get(currentIndex);
        String maskId = PersonalSettings.getInstance().getMaskId();
        // equals is called on the saved id, so getMaskId must not return null here.
        item.bind(info, false, true, maskId.equals(info.themeName));
        item.setBackgroundResource(R.drawable.theme_sel_border);
        return item;
    }
    
	@Override
	protected void init(Context context) {
		this.context = context;
	}
}
