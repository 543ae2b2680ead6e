/*
 * Shows the recharge records page in a WebView. The page URL carries the Android version, the app
 * version, the IMEI and the SessionStore token as query parameters. The page loads with JavaScript
 * enabled, and page events go to a RechargeWebViewClient, which receives this activity and its
 * titleView and loadingView fields.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.android.pandahome.hd.R;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.shop.util.session.SessionStore;

/**
 * 充值记录
 */
public class PersonalRechargeRecordActivity extends HiActivity {

	TextView titleView;
	View loadingView;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_recharge_record);
        
        titleView = (TextView) findViewById(R.id.theme_shop_v3_tab_title);
        
        // The app version name is sent twice, once as SupFun and once as DivideVersion.
        String url = "http://shop.example/coin/RechargeOrder.aspx?mt=4&version=1&themeType=40000&SupPhone=android&SupFirm="+TelephoneUtil.getAndroidVersionName()+
        		"&SupFun="+TelephoneUtil.getAppVersionName(this)+"&SupHD=1&DivideVersion="+TelephoneUtil.getAppVersionName(this)+"&imei="+TelephoneUtil.getImei(this)+"&sessionid="+SessionStore.getToken();
        WebView webView = (WebView) this.findViewById(R.id.webview);
        loadingView = findViewById(R.id.recharge_loading);
        
        webView.requestFocus();

        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        // The client receives this activity, so it can update the title and loading views while
        // pages load.
        webView.setWebViewClient(new RechargeWebViewClient(this));
        
        findViewById(R.id.theme_shop_v3_titlebar_back).setOnClickListener(
        		new RechargeCloseClickListener(this));
    }

}
