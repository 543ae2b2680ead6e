/*
 * Splash screen for the theme shop: if ThemeShopV3LauncherExAPI reports the process alive it opens
 * ThemeShopV2MainActivity at once, otherwise it shows a stored loading image and opens the shop
 * after a delay through DelayedLaunchTask and DelayedOpenTask.
 */
package com.nd.android.pandahome.manage.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.shop.ShopDataUtils;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV3LauncherExAPI;

public class ThemeShopMainActivity extends Activity
{
  /**
   * Created with the activity on the main thread, so runnables posted through it by
   * DelayedLaunchTask run on that thread.
   */
  Handler handler = new Handler();

  public void openThemeShopV2()
  {
    startActivity(new Intent(this, ThemeShopV2MainActivity.class));
    // Finishing takes the splash off the back stack, so Back from the shop does not return here.
    finish();
  }

  public void loadImg(View view)
  {
    String loadingImg = ThemeShopV3LauncherExAPI.getLoadingImg(this);
    // An empty name means no loading image; the view then keeps its layout background.
    if (!"".equals(loadingImg))
    {
      Drawable drawable = ShopUtils.getDrawable(ShopDataUtils.getLocalPath(ShopUtils.imageDir + loadingImg));
      if (drawable != null)
        view.setBackgroundDrawable(drawable);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // FEATURE_NO_TITLE must be requested before setContentView or the platform throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.theme_shop_v2_splash);
    if (ThemeShopV3LauncherExAPI.isProcessAlive(this))
    {
      openThemeShopV2();
      return;
    }
    loadImg(findViewById(R.id.splash_bg));
    // Show the loading image briefly before switching to the shop
    ThreadUtils.execute(new DelayedLaunchTask(this));
  }
}
