/*
 * Builds a tabbed help screen with one page per entry of a string array, each page inflated from
 * an item layout and added to a ViewPager that is linked both ways with a ViewPagerTab. A single
 * slide-out animation, whose listener is a HideAndFinishListener bound to the content layout, is
 * started from two places: over-scrolling the pager and clicking the button shown on the last
 * page.
 */
package com.nd.hilauncherdev.readme;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.view.ViewPager;
import com.nd.hilauncherdev.framework.view.ViewPagerTab;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

/**
 * 使用说明活动类
 * 
 */
public class ReadMeActivity extends Activity {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_content_readme);
    	View contentLayout = findViewById(R.id.layout_content);
        
        TextView versionText = (TextView) findViewById(R.id.readme_version);
        // The version label is filled by inserting the app version name into a format string.
        versionText.setText(getResources().getString(
        		R.string.readme_version, TelephoneUtil.getAppVersionName(this)));
        
        // The animation is loaded once and the same instance is given to both triggers.
        Animation animOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        animOut.setAnimationListener(new HideAndFinishListener(this, contentLayout));
        
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        ViewPagerTab viewPagerTab = (ViewPagerTab) findViewById(R.id.viewPagerTab);
        viewPager.setTab(viewPagerTab);
        viewPager.setInitialPage(0);
        viewPager.setOverScrollListener(
        		new AnimationStarter(this, contentLayout, animOut));
        
        viewPagerTab.setViewPager(viewPager);
        viewPagerTab.setSelectedIndex(0);
        viewPagerTab.setTabs(getResources().getStringArray(R.array.readme_tab));
        // The tab text size is set explicitly only when ThemeStorage.isReady() returns false.
        if (!ThemeStorage.isReady()) {
        	viewPagerTab.setTabTextSize(getResources().
        			getDimensionPixelSize(R.dimen.hilauncherdev_tabrow_textsize));
        }

        String[] contents = getResources().getStringArray(R.array.readme_content);
        int length = contents.length;
        int paddingLeft = getResources().getDimensionPixelSize(R.dimen.readme_content_padding_left);
        for (int i = 0; i < length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_content_readme_item, null);
            TextView content = (TextView) view.findViewById(R.id.readme_item_content);
            content.setText(contents[i]);
            content.setCompoundDrawablePadding(paddingLeft);

            // Only the last page shows the readme_next button, so the closing animation can be
            // started by button only after reaching the end.
            if (i == length - 1) {
                View findButton = view.findViewById(R.id.readme_next);
                findButton.setVisibility(View.VISIBLE);
            	findButton.setOnClickListener(new ReadMeButtonClickListener(
                		this, contentLayout, animOut));
            }

            viewPager.addView(view);
        }
    }
    
/*******************************************主函数*************************************************************/  
    ///////////////////////////////////////页面响应部分///////////////////////////////////////
    @Override
    public void onBackPressed() {
        //back按键
    }
}
