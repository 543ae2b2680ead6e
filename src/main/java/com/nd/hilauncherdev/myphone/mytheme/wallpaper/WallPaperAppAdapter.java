/*
 * Lists the apps that handle the SET_WALLPAPER action, leaving out any app whose label equals this
 * app's application_name string, and opens the tapped one. The constructor queries the package
 * manager once and builds one WallPaperItem per match, holding the package name in path plus the
 * label and icon. getView shows the icon and label in a reused backup-item row with its checkbox
 * hidden. onItemClick either starts a gallery pick through CropHelper with request code 99, when
 * the activity reports the package as a gallery, or sends SET_WALLPAPER to that package.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.myphone.mywallpaper.crop.CropHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 类描述：应用程序适配器
 */
class WallPaperAppAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{

	/**
	 * Used for the package manager, the gallery check and as the context for starting activities.
	 */
	final WallPaperOhterActivity activity;
	
    /**
     * Filled only in the constructor, so the list does not change while the adapter lives.
     */
    private List apps;

    private LayoutInflater inflater;
    
    private PackageManager packageManager;
    
    public WallPaperAppAdapter(WallPaperOhterActivity activity, Context context) {
    	this.activity = activity;
    	
    	Log.i("WallPaperOhterActivity", "FloderAdapter");
        
        inflater = LayoutInflater.from(context);
        
        apps = new ArrayList(); 
        
        Intent intent =new Intent();          
        intent.setAction("android.intent.action.SET_WALLPAPER");

        packageManager = activity.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that declare CATEGORY_DEFAULT.
        List queryIntentActivities = packageManager.queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
        for (Iterator iter=queryIntentActivities.iterator();iter.hasNext();) {
             ResolveInfo info=(ResolveInfo)iter.next();
             String label = packageManager.getApplicationLabel(info.activityInfo.applicationInfo).toString();
             // The match is on exact label text, not on package, so any app whose label equals
             // that string is dropped.
             if (context.getString(R.string.application_name).equals(label)){
            	 continue;
             }
             WallPaperItem item =new WallPaperItem(activity);
             item.path = info.activityInfo.packageName;
             item.title = packageManager.getApplicationLabel(info.activityInfo.applicationInfo).toString();
             item.icon = info.loadIcon(packageManager);
             apps.add(item);
        }
    }

    /**
     * Indexes apps directly, so a position outside 0 to getCount()-1 makes List.get throw.
     */
    public WallPaperItem getAppItem(int position) {
        return (WallPaperItem) apps.get(position);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return getAppItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ThumbViewHolder holder;
        // The checkbox is hidden once, at inflation; recycled rows keep that visibility.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.myphone_mybackup_backupdata_item, parent, false);
            holder = new ThumbViewHolder(this);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.item_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_text);
            CheckBox ck_item = (CheckBox) convertView.findViewById(R.id.ck_item);
            ck_item.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ThumbViewHolder) convertView.getTag();
        }


        WallPaperItem item = getAppItem(position);

        holder.thumbView.setImageDrawable(item.icon);
        holder.titleView.setText(item.title);
        
        return convertView;
    }



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		WallPaperItem item = getAppItem(position);
		// path holds the package name set in the constructor.
		final String pkg = item.path;
		
		if(activity.isGalleryPackage(pkg)){
			CropHelper.pickFromGallery(activity, 99);
		}else{
			Intent intent=new Intent();
			// setPackage limits resolution of the intent to activities in that package.
			intent.setPackage(getAppItem(position).path);
			intent.setAction("android.intent.action.SET_WALLPAPER");
			ActivityUtils.startActivity(activity, intent);
		}
	}
}
