/*
 * Shows one bundled image full screen, cropped to fill, and applies it as the system wallpaper on
 * a tap. onCreate registers the single resource id and makes the ImageView the whole content. It
 * then starts a WallpaperLoadTask for index 0. onClick sets the resource at index 0 through
 * WallpaperManager, and onDestroy stops the load task.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Shows the wallpaper that comes with the launcher; a tap sets it as the wallpaper.
 */
public class WallpaperChooser extends Activity implements View.OnClickListener {

    final ArrayList<Integer> imageIds = new ArrayList<Integer>();
    ImageView imageView;
    Bitmap currentBitmap;
    WallpaperLoadTask loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageIds.add(R.drawable.hd_default_wallpaper);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(this);
        setContentView(imageView);
        // The task reference is kept so onDestroy can stop the decode if the activity goes away
        // first.
        loadTask = (WallpaperLoadTask) new WallpaperLoadTask(this).execute(0);
    }

    @Override
    public void onClick(View v) {
        try {
            WallpaperManager.getInstance(this).setResource(imageIds.get(0));
            setResult(RESULT_OK);
        } catch (Exception e) {
            Toast.makeText(this, R.string.wallpaper_setting_failure_hint, Toast.LENGTH_SHORT).show();
        }
        // finish runs whether or not the wallpaper was set; on failure setResult is never called,
        // so the caller gets the default cancelled result.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            loadTask.cancelDecode();
            loadTask = null;
        }
    }
}
