/*
 * Activity that picks wallpaper from another app's images. onCreate hides the title bar, makes
 * sure the cache path with its .nomedia part exists, and then builds a list backed by a
 * WallPaperAppAdapter, which also handles item clicks. isGalleryPackage checks a package name
 * against a fixed list of gallery package names. When a result with request code 99 comes back,
 * CropHelper turns it into a CropResult, and when that is not null, CropImageActivity opens with
 * its image path.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.mywallpaper.model.WallPaperConfig;
import com.nd.hilauncherdev.myphone.mywallpaper.crop.CropHelper;
import com.nd.hilauncherdev.myphone.mywallpaper.crop.CropImageActivity;
import com.nd.hilauncherdev.myphone.mywallpaper.crop.CropResult;
import com.nd.hilauncherdev.myphone.util.WindowUtil;

/**
 * 从内置图库引用壁纸
 *
 */
public class WallPaperOhterActivity extends HiActivity {

	private HeaderView headerView;
    /**
     * Matched with equalsIgnoreCase, so letter case in these entries does not matter.
     */
    private static final String[] galleryPackages = {
        "com.miui.gallery",
        "com.motorola.blurgallery",
        "com.htc.album",
        "com.htc.album",
        "com.android.gallery",
        "com.motorola.gallery",
        "com.android.camera",
        "com.htc.album",
        "com.htc.album",
        "com.cooliris.media",
        "com.cooliris.media",
        "com.google.android.gallery3d",
        "com.android.gallery",
        "com.sonyericsson.android.mediascape",
        "com.sec.android.gallery3d",
        "com.android.gallery3d"
        };

    final boolean isGalleryPackage(String packageName) {
        boolean boolResult = false;
        // A null name returns false before any comparison.
        if (packageName == null) return boolResult;

        try {
            // Stops at the first match; a name not in the list returns false.
            for (String galleryPackage : galleryPackages) {
                if (packageName.equalsIgnoreCase(galleryPackage)) {
                    boolResult = true;
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("WallPaperOhterActivity", e.toString());
        }
        return boolResult;
    }
	
    private void initView() {
        setContentView(R.layout.mywallpaper_theme_other_wallwaper);

        LinearLayout wallpaperListViewContainer = (LinearLayout) findViewById(R.id.wplistview);

        LayoutInflater inflater = this.getLayoutInflater();

        // Inflated without a parent, so the root's layout params take effect only once addView
        // attaches it to the container.
        RelativeLayout listViewContainer =
                (RelativeLayout) inflater.inflate(R.layout.myphone_ring_detail, null);

        ListView listView = (ListView) listViewContainer.findViewById(R.id.ring_list);
        
        //初始化适配器
        WallPaperAppAdapter adapter = new WallPaperAppAdapter(this, this);  
        listView.setAdapter(adapter);
        // The adapter instance doubles as the item click listener.
        listView.setOnItemClickListener(adapter);
        
        wallpaperListViewContainer.addView(listViewContainer);
        
        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setTitle(getString(R.string.myphone_wallpaper_other));
        headerView.setBackClickListener(new WallPaperOtherCloseClickListener(this));
        // INVISIBLE hides the menu but keeps its space in the header layout.
        headerView.setMenuVisibility(View.INVISIBLE);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i("WallPaperOhterActivity", "onCreate");

        super.onCreate(savedInstanceState);
        WindowUtil.hideTitleBar(this);

        // A .nomedia entry tells Android's media scanner to skip the folder that contains it.
        FileUtil.ensureDirectory(WallPaperConfig.BASE_DIR + "/.cache/.nomedia/");

        initView();

        StatisticsReporter.report(this, 4020101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 99 is handled here; results with any other code are ignored.
        if (99 == requestCode) {
            CropResult result = CropHelper.handleActivityResult(this, requestCode, resultCode, data,false);
            // A null result means there is nothing to crop, so no activity is started.
            if (result != null) {
                Intent cropIntent = new Intent();
                cropIntent.setClass(this, CropImageActivity.class);
                cropIntent.putExtra("image_path", result.imagePath);
                startActivity(cropIntent);
            }
        }
    }
}
