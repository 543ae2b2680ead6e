/*
 * Full-screen activity that loads a local HTML preview page into a WebView with JavaScript
 * enabled, exposes a BigImageJsInterface to that page as "myjs", and reads the imageUrl extra from
 * its launching intent.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

public class ThemeShopV2ForShowBigImageActivity extends Activity {

	private WebView webView;
	String imageUrl="";
	private Handler handler = new Handler(); 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 始终保持大屏
		requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); //定义全屏参数
		setContentView(R.layout.shop_theme_showbigimageactivity);
		
		webView = (WebView)this.findViewById( R.id.showbigimage_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		
		webView.addJavascriptInterface(new BigImageJsInterface(this), "myjs");
		

		webView.loadUrl("file:///android_asset/shop_theme_preview.htm");
		
		// Read after loadUrl; a missing extra leaves imageUrl null.
		imageUrl = this.getIntent().getStringExtra("imageUrl");
	}

	private View.OnClickListener clickListener = new BigImageClickListener(this);

}
