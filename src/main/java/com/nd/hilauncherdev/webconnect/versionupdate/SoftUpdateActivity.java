/*
 * Shows the update screen as a sliding view with one page holding a single
 * SoftUpdateSlidingCallback item, plus a lightbar of indicator dots. The activity registers itself
 * as the view's callback and finishes when onResultClick() fires. The back key is swallowed, so
 * that callback is the only way the screen closes itself. An optional "title" extra becomes the
 * subtitle.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageDataImpl;
import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.webconnect.versionupdate.view.SlidingViewCallback;
import com.nd.hilauncherdev.webconnect.versionupdate.view.VersionUpdateSlidingView;

import java.util.ArrayList;
import java.util.List;

public class SoftUpdateActivity extends Activity implements SlidingViewCallback {

    private VersionUpdateSlidingView slidingView;
    private CommonLightbar lightbar;
	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soft_version_update_sliding);
		
		// This must run before setCommonLightbar below, which would otherwise receive a null
		// lightbar.
		initLightbar(this);

        this.slidingView = (VersionUpdateSlidingView)findViewById(R.id.soft_version_update_base_container);
        this.slidingView.setCommonLightbar(lightbar);

        // 赋值数据
        List<PageData> datas = new ArrayList<PageData>();
        datas.add(createSlidingPager());
        this.slidingView.setList(datas);
        this.slidingView.setEndlessScrolling(false);
        this.slidingView.setCallback(this);

        Bundle b = getIntent().getExtras();

        // The subtitle changes only when the extra exists and is non-empty; otherwise the layout's
        // default stays.
        if(b != null && b.containsKey("title")) {
            String title = b.getString("title");
            if(!StringUtils.isEmpty(title)){
                slidingView.setSubtitle(title);
            }
        }
	}

    /**
     * 初始化导航栏小圆点
     */
    private void initLightbar(Context context){
        lightbar = (CommonLightbar) findViewById(R.id.soft_version_update_sliding_lightbar);
        lightbar.setNormalDrawable(context.getResources().getDrawable(R.drawable.tab_indicator_normal));
        lightbar.setSelectedDrawable(context.getResources().getDrawable(R.drawable.tab_indicator_hover));
    }
	
    private PageData createSlidingPager(){
    	
        List<SlidingItem> appList = new ArrayList<SlidingItem>();

        appList.add(new SoftUpdateSlidingCallback(this));
        
        // The page spans the full screen size and holds the one item built above.
        PageData pageData = new PageDataImpl(ScreenMetrics.getScreenWidth(this),
        		ScreenMetrics.getScreenHeight(this), 1, 1, appList);
        
        return pageData;
    }

    @Override
    public void onResultClick() {
        // 点击一次result 后关闭activity
        finish();
    }
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the user cannot leave with it; other keys get
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
