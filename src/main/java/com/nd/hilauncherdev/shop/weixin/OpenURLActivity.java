/*
 * Entry activity for a VIEW intent whose scheme equals the app id string. It reads the URI host as
 * JSON text, passes it to WeixinShareHelper to open the theme detail screen, then finishes. When
 * isProcessAlive reports true, the intent is handled at once. Otherwise a splash image is shown,
 * and handling is deferred through a background task that posts back to the handler after a delay.
 */
package com.nd.hilauncherdev.shop.weixin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.shop.ShopDataUtils;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV3LauncherExAPI;
import com.nd.android.pandahome.hd.R;

// 用于处理微信分享的主题唤起打开详情页
public class OpenURLActivity extends Activity{
	
	/**
	 * Created with the activity, so it is bound to the main thread's looper, and the deferred open
	 * therefore runs on the UI thread.
	 */
	Handler handler = new Handler();
	
	public void handleIntent()
	{
		Intent intent = getIntent();
		if(Intent.ACTION_VIEW.equals(intent.getAction()))
		{
			String uriScheme = intent.getScheme();
			if("YOUR_WEIXIN_APP_ID".equals(uriScheme))
			{
				try {
					Uri uri = getIntent().getData();
					// The host part, not the path or the query, carries the JSON text that
					// parseUrlParams reads.
					String intentURI = uri.getHost();
					WeixinShareHelper.openThemeDetailFromUrl(this, intentURI);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		// Runs on every path, including a non-matching intent or a caught failure, so this
		// activity never stays on screen.
		finish();
	}
	
	public void loadImg(View v)
	{
		String str_theme_id = ThemeShopV3LauncherExAPI.getLoadingImg(this);
		
		// With an empty id, no cache file is looked up and the splash layout keeps its own
		// background.
		if(!"".equals(str_theme_id))
		{
			String fname = ShopUtils.imageCacheDir + str_theme_id;
			fname = ShopDataUtils.getCacheFileName(fname);
			Drawable drawable = ShopUtils.getDrawableFromFile(fname);
			if(drawable != null)
			{
				v.setBackgroundDrawable(drawable);
			}
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.theme_shop_v2_splash);
		if(ThemeShopV3LauncherExAPI.isProcessAlive(this))
		{
			handleIntent();
		}
		else
		{
			loadImg(findViewById(R.id.splash_bg));
			ThreadUtils.execute(new OpenURLDelayRunnable(this));	
		}
	}
	
}
