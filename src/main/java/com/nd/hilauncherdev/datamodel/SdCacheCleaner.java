/*
 * Looks up a package's cache paths in SdCachePathDb. When any exist, it opens SdCacheCleanActivity
 * with their total size, the app label and the list of paths.
 */
package com.nd.hilauncherdev.datamodel;

import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;

import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class SdCacheCleaner {
    private Context context;

    public SdCacheCleaner(Context context){
        this.context = context;
    }


    /**
     * 开启缓存清理页
     */
    public void startCleanActivity(String pkgName){
        SdCachePathDb db = new SdCachePathDb(context);
        List<SdCacheEntry> sdcacheList = db.getSdCacheByPkg(pkgName);
        // An unknown package, or one whose cache files are all gone, gives an empty list and
        // starts nothing.
        if(sdcacheList!=null && sdcacheList.size()>0) {
            long size = 0L;
            ArrayList<String> paths = new ArrayList<String>();
            for(SdCacheEntry entry : sdcacheList){
                size += FileUtil.getFileSize(entry.path);
                paths.add(entry.path);
            }
            // The label comes from the first row. Formatter turns the summed byte count into a
            // readable size string.
            String label = sdcacheList.get(0).label;
            String data_size = Formatter.formatFileSize(context, size);

            Intent clear_intent = new Intent();
            clear_intent.setClass(context, SdCacheCleanActivity.class);
            // NEW_TASK lets a context that is not an activity start the screen.
            clear_intent
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            clear_intent.putExtra("data_size", data_size);
            clear_intent.putExtra("label", label);
            clear_intent.putStringArrayListExtra("paths", paths);
            context.startActivity(clear_intent);
        }
    }
}
