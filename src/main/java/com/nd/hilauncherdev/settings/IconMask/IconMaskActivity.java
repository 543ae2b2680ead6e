/*
 * Lets the user pick an icon mask from a paged grid and saves the choice. onCreate looks up the
 * views and then fills in the data. The saved mask goes into the preview, a no-mask item leads the
 * list, installed themes follow, and all of them are put into one page for the sliding view.
 * Scrolling onto an item makes it the selection and updates the preview. OK writes the mask
 * bitmaps into ThemeStorage, saves the choice, sets the mask switch and broadcasts an icon
 * refresh.
 */
package com.nd.hilauncherdev.settings.IconMask;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideListener;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageDataImpl;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;

import java.util.ArrayList;
import java.util.List;

public class IconMaskActivity extends HiActivity implements View.OnClickListener, OnSlideListener {

    private IconMaskListSlidingView iconListView;
    private IconMaskItemView previewView;
    private TextView summaryText;

    private PersonalSettings settings;
    private IconMaskInfo selectedIcon;
    /**
     * Holds every choice, default item first; initData copies it into the page's item list.
     */
    private List iconItems;
    private PageData pageAdapter;
    
    private CommonLightbar lightbar;
    /**
     * The pages shown by the sliding view; after initData it holds a single page.
     */
    private List pagerItems;
    /**
     * The backing item list handed to PageDataImpl.
     */
    private List pageItems;

    public IconMaskActivity(){
        iconItems = new ArrayList();
        pageItems = new ArrayList();
        pagerItems = new ArrayList();
    }

    private void initViews(){
    	iconListView = (IconMaskListSlidingView) findViewById(R.id.icon_mask_scrollview);
        this.previewView = (IconMaskItemView)findViewById(R.id.icon_mask_preview);
        summaryText = ((TextView)findViewById(R.id.icon_mask_summary_view));
        findViewById(R.id.icon_mask_ok_btn).setOnClickListener(this);
        findViewById(R.id.icon_mask_cancel_btn).setOnClickListener(this);
        lightbar = (CommonLightbar) findViewById(R.id.lightbar);
        // Scroll events reach onItemScroll, which is the only place the selection changes after
        // startup.
        iconListView.setOnSlideListener((OnSlideListener)this);
        lightbar.setNormalDrawable(getResources().getDrawable(R.drawable.lightbar_normalindicator));
        lightbar.setSelectedDrawable(getResources().getDrawable(R.drawable.lightbar_currentindicator));
        iconListView.setCommonLightbar(lightbar);
    }

    private void initData(){
        settings = PersonalSettings.getInstance();
        // Starts from the saved mask id, so the screen opens showing the current choice before any
        // scrolling.
        selectedIcon = new IconMaskInfo(settings.getMaskId());
        refreshSelection();
        // The default item is added before the themes, so the no-mask choice is the page's first
        // item.
        addDefaultItem();
        iconListView.setList(pagerItems);
        iconItems.addAll(ThemeFileUtil.getAllThemeInfos());
        // Each cell is twice the menu icon size on both sides, so a 48px icon gives 96 by 96
        // cells.
        int c4Size = getResources().getDimensionPixelSize(R.dimen.menu_icon_size) * 2;
        pageAdapter = new PageDataImpl(c4Size, c4Size, 4, 3, pageItems);
        pageAdapter.getItems().addAll(iconItems);
        // The list was handed to iconListView earlier, but it sees this page only after
        // reloadPages.
        pagerItems.add(pageAdapter);
        // 通知滑动控件绑定界面数据
        iconListView.reloadPages();
    }

    private void refreshSelection(){
        this.previewView.bind(selectedIcon, true, false, false);
        summaryText.setText(getString(R.string.icon_mask_current_icon_summary, new Object[] {
                selectedIcon.displayName
        }));
    }

    private void addDefaultItem(){
        // The id "0" marks the no-mask choice, and onClick and the item view both test for it. The
        // null bitmaps make the layered draw skip every mask layer.
        IconMaskInfo defaultInfo = new IconMaskInfo();
        defaultInfo.cutMask = null;
        defaultInfo.foregroundMask = null;
        defaultInfo.backgroundMask = null;
        defaultInfo.themeName = "0";
        if (ThemeStorage.isCustomThemeActive()) {
            defaultInfo.displayName = getString(R.string.no_mask_theme_name);
        } else {
            defaultInfo.displayName = getString(R.string.personal_setting_sub_mask_invalid);
        }
        iconItems.add(defaultInfo);
    }


	@Override
	public void onItemScroll(View view, int currentIndex, int pageX,
			int pageLeftX, final PageData pageData) {
		// The cast expects every page item to be an IconMaskInfo.
		selectedIcon = (IconMaskInfo) pageData.getItems().get(currentIndex);
        refreshSelection();
	}

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.icon_mask_ok_btn:

                // Publishes the chosen bitmaps through ThemeStorage's static fields; for the
                // no-mask item all three become null.
                ThemeStorage.emptyIcon = selectedIcon.cutMask;
                ThemeStorage.defaultIcon = selectedIcon.backgroundMask;
                ThemeStorage.folderIcon = selectedIcon.foregroundMask;

                settings.setMask(selectedIcon.themeName, selectedIcon.displayName);

                // The switch is read before it is set below, so the hint toast appears only when a
                // real mask is picked while masking was off.
                if (!selectedIcon.themeName.equals("0") && !settings.isIconMaskEnabled()) {

                    Resources res = getResources();
                    String message = res.getString(R.string.hint_icon_mask, new Object[]{res.getString(R.string.pref_icon_mask_title)});

                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }

                // Masking is turned on for any theme other than "0" and off for the no-mask item.
                settings.setIconMaskSwitch(this, !("0".equals(selectedIcon.themeName)));
                // Sent after the settings and ThemeStorage fields are updated, so any receiver
                // reads the new mask.
                sendBroadcast(new Intent("com.nd.pandahome.internal.refresh.icon"));
                finish();
            break;

            case R.id.icon_mask_cancel_btn:

                // Cancel leaves ThemeStorage and the settings unchanged.
                finish();
            break;

            default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // It must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme_list);
        // initViews must run first, because initData binds the preview, summary and sliding view
        // that it looks up.
        initViews();
        initData();
    }
}
