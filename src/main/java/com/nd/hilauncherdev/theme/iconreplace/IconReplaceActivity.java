/*
 * Lets the user pick a replacement icon for one launcher item and returns it to the caller through
 * setResult, with an "icon" bitmap and flags. onCreate reads the item from the starting intent's
 * "intent", "name", "itemType" and "_id" extras. It then builds a two-page pager (theme list, then
 * device photo albums), loads the current icon into the preview and builds the theme list. The
 * icon comes back from the default button, from ThemeIconsPreviewActivity (request 2) or from a
 * crop (request 1). Album data lives in bucketMap and bucketList, shared with IconHandler and the
 * load tasks, and handler messages apply changes to the views.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hilauncherdev.app.DateBatteryWidgetRenderer;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.view.ViewPager;
import com.nd.hilauncherdev.framework.view.ViewPagerTab;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.FavoritesContract;
import com.nd.hilauncherdev.launcher.IconUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.myphone.myfile.FileEntry;
import com.nd.hilauncherdev.myphone.myfile.adapter.PhotoAdapter;
import com.nd.hilauncherdev.myphone.myfile.adapter.PhotoCategory;
import com.nd.hilauncherdev.myphone.myfile.adapter.PhotoCategoryAdapter;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.resolver.ThemeComponentResolver;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.data.ThemeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IconReplaceActivity extends Activity implements AdapterView.OnItemClickListener{

	private final int typeAppIcon = 1;
	private final int typeShortcutIcon = 2;
	private final int typeImageIcon = 3;
	
	/**
	 * Request codes matched in onActivityResult: 1 carries a cropped bitmap from startCrop, 2 the
	 * icon chosen in ThemeIconsPreviewActivity, and 3 a picked image whose URI is passed on to
	 * startCrop.
	 */
	private final int resultAppIcon = 1;
	private final int resultShortcutIcon = 2;
	private final int resultImageIcon = 3;
	
    /**
     * Set to this at the start of onCreate; loadIcon and defaultThemeItem read it, so it must be
     * set before loadIcon and loadThemeList run.
     */
    Context context;
    
    private View pickButton;
    private TextView defaultButton; //恢复默认按钮
    private ImageView iconPreview;	//icon预览
    private ViewPagerTab tabs;		//图标tab选择栏
    private ViewPager pager;		//图标滚动栏

    private View themePage; 
    private View imagePage;
    
    /**
     * Despite the names, themeGrid lists photo albums on the image page and imageGrid lists the
     * photos of one album; the theme grid is themeGridView.
     */
    GridView themeGrid;		//相册选择
    GridView imageGrid; 	//自定义图标选择
    ProgressBar progressBar;
    TextView emptyView;
    
    PhotoCategoryAdapter bucketAdapter;
    PhotoAdapter imageAdapter;
	 
	
    /**
     * Read from the "intent" extra; its component keys the theme icon lookup and its URI keys the
     * saved-icon lookup.
     */
    private Intent targetIntent; 	//图标关联的intent
    private String title; 		    //图标名称
    /**
     * Stays -1 when the starting intent has no "itemType" extra; only typeAppIcon takes the
     * saved-icon path in loadIcon.
     */
    private int itemType = -1; 	//图标类型
    private long itemId = -1; 		//图标id
	/**
	 * Filled by loadIcon, shown in iconPreview and returned unchanged by DefaultIconClickListener.
	 */
	Bitmap iconBitmap;  //图标bitmap
	/**
	 * True only when the current theme supplies this item's icon; the default result sends
	 * useIconMask as its inverse.
	 */
	boolean isThemeIcon; //是否主题图标
	/**
	 * Set by loadSavedIcon when the icon was loaded from the item's package resources; returned as
	 * isShortcutIconResourceExist.
	 */
	boolean hasResourceIcon = false;
	/**
	 * Set by loadSavedIcon when ThemeComponentResolver supplied the icon for the item being
	 * dragged.
	 */
	boolean isDockSpecialIcon = false; 
	
	GridView themeGridView;
	/**
	 * Positions match themeGridView rows, so onItemClick indexes it directly; entry 0 is the
	 * default theme with id "0".
	 */
	private List themeList = new ArrayList();
	ThemeIconGridAdapter themeAdapter;
	
    /**
     * Maps an album folder name to its FileEntry list; bucketList holds one PhotoCategory per
     * album, and loadBuckets rebuilds both.
     */
    Map bucketMap = new HashMap();
    List bucketList = new ArrayList();
    
    private FileThumbLoadTask iconLoadTask;
    private ThemeThumbLoadTask bucketLoadTask;
    
    /**
     * Key into bucketMap for the album whose photos refreshImageList shows.
     */
    String selectedBucket;
    
    private BroadcastReceiver refreshReceiver = new IconRefreshReceiver(this);
    
    /**
     * Handler what-code that only redraws the album grid.
     */
    public final int refreshMessage = 6; 
    
    
    Handler handler = new IconHandler(this);

	/**
	 * A null blob yields null; otherwise BitmapUtils decodes the bytes.
	 */
	private Bitmap readBitmap(Cursor cursor, int columnIndex) {
		byte[] data = cursor.getBlob(columnIndex);
		if (data == null) {
			return null;
		}
		Bitmap bitmap = BitmapUtils.decodeBytes(data);
		return bitmap;
	}
    
    /**
     * Returns the last folder in the path, used as the album key. For example,
     * "/sdcard/DCIM/Camera/a.jpg" is cut at the last slash to "/sdcard/DCIM/Camera", then only
     * what follows its last slash, "Camera", is kept. Null, empty or slash-free paths give "", and
     * so does "/a.jpg".
     */
    private String parentFolderName(String path) {
  		String result = "";
  		if (path != null && !path.equals("")){
  			if (path.lastIndexOf("/") > -1) {
  				result = path.substring(0, path.lastIndexOf("/"));
  			}
  			if (result.lastIndexOf("/") > -1)result = result.substring(result.lastIndexOf("/")+1);
  		}
  		return result;
  	}
    
    /**
     * Asks an activity handling the crop action for a square 200 by 200 crop, returned inline as
     * the "data" extra; request code 1 routes it to the crop case of onActivityResult.
     */
    void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        ActivityUtils.startActivityForResultSafely(this, intent,
                resultAppIcon);
    }

    /**
     * Shows the selected album's photos, or the empty view when it has none. With setAdapter true,
     * the grid is first cleared and the spinner shown. With setAdapter false and no photos, the
     * adapter keeps its previous photos and only the empty view changes.
     */
    void refreshImageList(boolean setAdapter) {
    	List photos = (List) bucketMap.get(selectedBucket);
    	if (setAdapter) {
    		progressBar.setVisibility(View.VISIBLE);
    		imageAdapter.setPhotos(null);
    		imageAdapter.notifyDataSetChanged();
    	}
    	if (photos != null && photos.size() > 0) {
    		if (emptyView.getVisibility() == View.VISIBLE) {
    			emptyView.setVisibility(View.GONE);
			}
    		if (progressBar.getVisibility() == View.VISIBLE) {
    			progressBar.setVisibility(View.GONE);
    		}
    		imageAdapter.setPhotos(photos);
    	} else {
    		if (progressBar.getVisibility() == View.VISIBLE) {
    			progressBar.setVisibility(View.GONE);
    		}
    		if (emptyView.getVisibility() == View.GONE) {
				emptyView.setVisibility(View.VISIBLE);
			}
    	}
    	
    }
    
    /**
     * Must follow setContentView. initPages runs before the pick button lookup because that button
     * lives inside themePage, which initPages inflates.
     */
    private void initViews() {
    	((TextView)findViewById(R.id.theme_title_bar_txt_title)).setText(title);
    	
    	tabs = (ViewPagerTab) findViewById(R.id.theme_pager_tabs);
    	pager = (ViewPager) findViewById(R.id.theme_pager);
    	
    	tabs.setTabs(new String[]{getString(R.string.theme_pager_tab1),
    			getString(R.string.theme_pager_tab2),
    			});
    	tabs.setViewPager(pager);
    	pager.setTab(tabs);
    	
    	initPages();
    	
    	iconPreview = (ImageView)findViewById(R.id.theme_icon_replace_bg);    	
    	defaultButton = (TextView)findViewById(R.id.theme_default_button);
    	defaultButton.setOnClickListener(new DefaultIconClickListener(this));
    	
    	pickButton = themePage.findViewById(R.id.iv_to_themeshop);
    	pickButton.setOnClickListener(new ShopEntryClickListener(this));
    	if(ThemeStorage.isSceneDesktop()) {
            pickButton.setVisibility(View.GONE);
        } else {
        	pickButton.setVisibility(View.VISIBLE);
        }
    	
    	findViewById(R.id.iv_title_back).setOnClickListener(new BackClickListener(this));
	}
    
    /**
     * Adds the theme page first and the image page second, so tab index 1 is the image page that
     * onKeyDown checks. The two posted runnables run on the main thread after onCreate returns, in
     * posting order.
     */
    private void initPages() {
    	themePage = getLayoutInflater().inflate(R.layout.theme_icon_replacer_theme_pager, null);
    	themeGridView = (GridView) themePage.findViewById(R.id.theme_theme_grid);
    	imagePage = getLayoutInflater().inflate(R.layout.theme_type_gallery_choice_gallery, null);
    	imagePage.findViewById(R.id.theme_type_gallery_choice_gallery_load_more).setVisibility(View.GONE);
    	themeGrid = (GridView) imagePage.findViewById(R.id.theme_type_gallery_choice_gallery_bucket_grid);
    	imageGrid = (GridView) imagePage.findViewById(R.id.theme_type_gallery_choice_gallery_image_grid);
    	
    	progressBar = (ProgressBar) imagePage.findViewById(R.id.theme_type_gallery_choice_image_progress);
		progressBar.setVisibility(View.VISIBLE);
		emptyView = (TextView) imagePage.findViewById(R.id.theme_type_gallery_choice_image_empty);
		
    	pager.addView(themePage);
    	pager.addView(imagePage);

    	bucketAdapter = new PhotoCategoryAdapter(IconReplaceActivity.this);
    	themeGrid.setAdapter(bucketAdapter);
    	imageAdapter = new PhotoAdapter(IconReplaceActivity.this);
    	imageGrid.setAdapter(imageAdapter);
    	setupThemeListener();
    	setupImageListener();
    	handler.post(new PageInitRunnable(this));
    	handler.post(new PageLoadRunnable(this));
    }
    
    /**
     * Needs iconPreview from initViews. App items prefer the saved icon from loadSavedIcon. Other
     * items use the current theme's icon for the component, or else the resolved activity icon,
     * both scaled to background size. Components drawn by DateBatteryWidgetRenderer override this
     * with the launcher model's icon and never count as theme icons.
     */
    private void loadIcon() {
    	Drawable themeIcon = null;
    	if(itemType == typeAppIcon) {
    		iconBitmap = loadSavedIcon();
    		if (iconBitmap == null) {
    			iconBitmap = BitmapUtils.drawToBackgroundSize(loadActivityIcon(), context);
			}
    	} else {
    		if (targetIntent != null && targetIntent.getComponent() != null) {
    			themeIcon = ThemeManager.getThemeAppIcon(StringUtils.componentToKey(targetIntent.getComponent()));
    		}
    		if(themeIcon != null) {
				isThemeIcon = true;
				iconBitmap = BitmapUtils.drawToBackgroundSize(themeIcon, context);
			} else {
				isThemeIcon = false;
				iconBitmap = BitmapUtils.drawToBackgroundSize(loadActivityIcon(), context);
			}
    		if (DateBatteryWidgetRenderer.getInstance().hasComponent(targetIntent.getComponent())) {
				isThemeIcon = false;
				iconBitmap = ThemeStorage.getLauncherModel().getIcon(targetIntent.getComponent());
			}
    	}    	   
        iconPreview.setImageBitmap(iconBitmap);
    }

    /** The target activity's icon, or the system's default icon when no activity matches the intent. */
    private Drawable loadActivityIcon() {
    	ResolveInfo resolveInfo = getPackageManager().resolveActivity(targetIntent, 0);
    	return resolveInfo != null ? resolveInfo.activityInfo.loadIcon(getPackageManager()) : getPackageManager().getDefaultActivityIcon();
    }

	/**
	 * Synchronized because onCreate calls it on the main thread and RefreshThread calls it from
	 * the background. It builds the default item followed by the current scene's themes and copies
	 * them into a new list, casting each to ThemeInfo. It then creates a new adapter and sends
	 * message 3 so IconHandler installs that adapter on the main thread.
	 */
	final synchronized void loadThemeList() {
		themeList = new ArrayList();
		themeList.add(defaultThemeItem());
		themeList.addAll(ThemeFileUtil.getThemesInScene(SceneManager.getInstance(context).getCurrentSceneId()));
		List realThemes = new ArrayList();
		Iterator iterator = themeList.iterator();
		while(iterator.hasNext()) {
			ThemeInfo theme =  (ThemeInfo)iterator.next();
			realThemes.add(theme);
		}
		themeList.clear();
		themeList = realThemes;
		themeAdapter = new ThemeIconGridAdapter(this, themeList, themeGridView);
		handler.sendEmptyMessage(3);
	}
	
	/**
	 * Tries three sources in order and stops at the first bitmap: the resolver icon for the item
	 * being dragged, then the cached "defaultIcon" column of the item's favorites row, then that
	 * row's package resource or "icon" blob.
	 */
	private Bitmap loadSavedIcon() {
		Bitmap result = null;
		if (null == null) {
			// The key comes from the target intent's URI form. Only a ShortcutInfo2 drag item with
			// a found key gets the resolver icon, which is also stored on that item.
			final String id = ThemeComponentResolver.findIconKey(targetIntent.toUri(0));
			Launcher launcher = (Launcher) ThemeStorage.getThemeContext();
			if (launcher != null) {
				Object dragInfo = launcher.getDragController().getDragInfo();
				if (dragInfo instanceof ShortcutInfo2) {
					ShortcutInfo2 info = (ShortcutInfo2) dragInfo;

					if (id != null) {
						result = ThemeComponentResolver.loadIcon(this,
								id, info);
						info.icon = result;
					}

				}
			}

			if (result != null) {
				isDockSpecialIcon = true;
				return result;
			}
		}

		if (result == null) {
			ContentResolver resolver = this.getContentResolver();
			Uri uri = FavoritesContract.getItemUri(itemId, false);
			Cursor cursor = resolver.query(
					uri,
					null, null, null, null);
			// An error reading the cached column returns at once, skipping the resource and blob
			// fallbacks.
			try {
				if (cursor.moveToFirst()) {
					result = readBitmap(cursor,
							cursor.getColumnIndexOrThrow("defaultIcon"));
				}

			} catch (Exception e) {
				e.printStackTrace();
				return result;
			} finally {
				if (cursor != null)
					cursor.close();
			}

			if (result == null) {
				Cursor resourceCursor = resolver.query(
						uri,
						null, null, null, null);
				try {
					if (resourceCursor.moveToFirst()) {
						int iconPackageIndex = resourceCursor
								.getColumnIndexOrThrow("iconPackage");
						int iconResourceIndex = resourceCursor
								.getColumnIndexOrThrow("iconResource");
						int iconIndex = resourceCursor
								.getColumnIndexOrThrow("icon");
						String packageName = resourceCursor
								.getString(iconPackageIndex);
						String resourceName = resourceCursor
								.getString(iconResourceIndex);
						PackageManager packageManager = this
								.getPackageManager();
						Resources resources;
						try {
							// getIdentifier with null type and package needs a fully qualified
							// "package:type/entry" name. Any lookup failure is ignored and falls
							// back to the stored "icon" blob.
							resources = packageManager
									.getResourcesForApplication(packageName);
							if (resources != null) {
								int id = resources.getIdentifier(
										resourceName, null, null);
								result = IconUtils.toBitmap(resources
										.getDrawable(id), this);
							}
						} catch (Exception e) {

						}
						if (result == null) {
							result = readBitmap(resourceCursor,
									iconIndex);
						} else {
							hasResourceIcon = true;
						}

					}
				} catch (Exception e) {
					e.printStackTrace();

				} finally {
					if (resourceCursor != null) {
						resourceCursor.close();
					}
				}

				// Caches a found icon as PNG in "defaultIcon", so later calls stop at the first
				// query.
				if (result != null) {
					ContentValues contentValues = new ContentValues();
					contentValues.put("_id", itemId);
					contentValues.put("defaultIcon",
							BitmapUtils.toPngBytes(result));
					resolver.update(uri,
							contentValues, null, null);
				}
			}
		}

		return result;
	}
    
    /**
     * Rebuilds bucketMap and bucketList from every external-storage image. The query sorts by
     * bucket_display_name, but images are grouped by parentFolderName of the file path. Each album
     * becomes a PhotoCategory named after the folder, with its first image's path as id and its
     * photo count. bucketList follows HashMap key order, not name order. Any error, such as a null
     * cursor, is printed and leaves the lists partly filled.
     */
    final void loadBuckets() {
    	Cursor cursor = null;
  		try {
  			bucketMap.clear();
  			bucketList.clear();
  			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,null,null,null,"bucket_display_name"); 
  			int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
  			int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME);
  			while (cursor.moveToNext()) {
  				String path = cursor.getString(pathColumn);
  				String key = parentFolderName(path);
  				String name = cursor.getString(nameColumn);  				
  				FileEntry photo = new FileEntry();
  				photo.setPath(path);
  				photo.setMimeType(name);
  				photo.setTitle(key);
  				if (bucketMap.get(key) != null) {
  					((List)bucketMap.get(key)).add(photo);
  				} else {
  					List photos = new ArrayList();
  					photos.add(photo);
  					bucketMap.put(key, photos);
  				}
  			}
  			Iterator it = bucketMap.keySet().iterator();
  			while (it.hasNext()) {
  				String bucket = (String) it.next();
  				List photos = (List) bucketMap.get(bucket);
  				if (photos == null || photos.size() == 0) {
  					continue;
  				}
  				FileEntry bucketPhoto = (FileEntry) photos.get(0);
  	  			PhotoCategory category = new PhotoCategory();
  	  			category.name = bucketPhoto.getTitle();
  	  			category.id = bucketPhoto.getPath(); //represents the first image path of this bucket
  	  			category.count = photos.size();
  	  			bucketList.add(category);
  				
  			}
  			if (bucketList.size() == 0) {
				if (emptyView.getVisibility() == View.GONE) {
					emptyView.setVisibility(View.VISIBLE);
				}
			} else {
				if (emptyView.getVisibility() == View.VISIBLE) {
					emptyView.setVisibility(View.GONE);
				}
			}
			if (progressBar.getVisibility() == View.VISIBLE) {
				progressBar.setVisibility(View.GONE);
			}
  			bucketAdapter.setCategories(bucketList);
  		} catch (Exception e) {
  			e.printStackTrace();
  		} finally {
  			if (cursor != null && !cursor.isClosed()) {
  				cursor.close();
  			}
  		}
    	
    }
    
    private void setupThemeListener() {
    	themeGrid.setOnItemClickListener(new ThemeItemClickListener(this));
    }
    
    private void setupImageListener() {
    	imageGrid.setOnItemClickListener(new FileItemClickListener(this));
    }
    
    public ThemeInfo defaultThemeItem() {
		ThemeInfo themeInfo = new ThemeInfo();
		themeInfo.id = "0";
		themeInfo.name = context.getResources().getString(R.string.theme_default_name);
		themeInfo.enName = context.getResources().getString(R.string.theme_default_name);
		return themeInfo;
    }
    
    public void clearData() {
    	bucketMap.clear();
		bucketList.clear();
    }
    
    /**
     * Reloads albums only while the album grid is shown, that is, when no single album's photos
     * are open.
     */
    public void refreshIfHidden() {
		if (imageGrid.getVisibility() == View.GONE) {
			startBucketLoad();
		}
	}
    
    /**
     * Cancels any running album load first, then starts a fresh task, since an AsyncTask instance
     * can run only once.
     */
    public void startBucketLoad() {
    	cancelBucketLoad();
    	bucketLoadTask = new ThemeThumbLoadTask(this);
    	bucketLoadTask.execute();
    }
    
    /**
     * cancel(true) may interrupt a running task; finished tasks are left alone.
     */
    public void cancelBucketLoad() {
    	if (bucketLoadTask != null && bucketLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
			bucketLoadTask.cancel(true);
		}
    }
    
    public void cancelIconLoad() {
    	if (iconLoadTask != null && iconLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
			iconLoadTask.cancel(true);
		}
    }
      
    public void cancelAllLoads() {
    	cancelIconLoad();
    	cancelBucketLoad();
    }
    
    public void startIconLoad() {
    	cancelIconLoad();
    	iconLoadTask = new FileThumbLoadTask(this);
    	iconLoadTask.execute();
    }
    
    /**
     * Acts only on RESULT_OK. Each successful case returns the icon with isDefault and useIconMask
     * false and then closes; when the expected extras are missing, the activity stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	Intent result = new Intent();
    	if (resultCode == Activity.RESULT_OK) {
    		switch(requestCode) {
    		case resultAppIcon:
    			if (data != null) {
    				Bundle extras = data.getExtras();
        			if(extras != null) {
        				Bitmap icon = extras.getParcelable("data");
        				// The crop is rounded with radius 10 and redrawn through IconUtils before
        				// being returned.
        				result.putExtra("icon", IconUtils.toBitmap(new BitmapDrawable(getResources(), BitmapUtils.roundCorners(icon, 10.0f)), context));
        				result.putExtra("isDefault", false);
        				result.putExtra("useIconMask", false);
        				setResult(Activity.RESULT_OK, result);
	            		finish();
        			}
				}            	
            	break;
            case resultShortcutIcon:
            	if (data != null) {
            		// ThemeIconsPreviewActivity returns the chosen drawable as PNG bytes, which
            		// are decoded back into a bitmap here.
            		byte[] bis = data.getByteArrayExtra("icon");
            		result.putExtra("icon", BitmapUtils.decodeBytes(bis));
            		result.putExtra("isDefault", false);
            		result.putExtra("useIconMask", false);
            		result.putExtra("isShortcutIconResourceExist", hasResourceIcon);
            		setResult(Activity.RESULT_OK, result);
            		finish();
				}
            	break;
            case resultImageIcon:
            	// A picked image is cropped next, and its crop comes back through the request code
            	// 1 case.
            	Uri uri = data.getData();
                startCrop(uri);
            	break;
            default:
            	break;
    		}
    	} 
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.theme_icon_replacer_activity);
        context = this;
        
        // Order matters: views must exist before loadIcon fills the preview and before
        // loadThemeList builds an adapter bound to themeGridView.
        Intent intent = getIntent();
        if(intent != null) {
        	targetIntent = intent.getParcelableExtra("intent");
        	title = intent.getStringExtra("name");
        	itemType = intent.getIntExtra("itemType", -1);
        	itemId = intent.getLongExtra("_id", -1);
        	registerReceiver(refreshReceiver, new IntentFilter("nd.panda.theme.list.refresh"));
        	
        	initViews();
        	loadIcon();
        	loadThemeList();
        	
        	// Sets the adapter right away; message 3 from loadThemeList sets themeAdapter on the
        	// grid again later.
        	themeGridView.setAdapter(themeAdapter);
        	themeGridView.setOnItemClickListener(this);
        }
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	context.unregisterReceiver(refreshReceiver);
    	clearData();
    	themeAdapter.clearItems();
    	cancelAllLoads();
    }

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, ThemeIconsPreviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("themeId", ((ThemeInfo)themeList.get(position)).id);
        intent.putExtra("intent", targetIntent);
        if(ThemeStorage.isChineseName()) {
        	intent.putExtra("name", ((ThemeInfo)themeList.get(position)).name);
        } else {
        	intent.putExtra("name", ((ThemeInfo)themeList.get(position)).enName);
        }
        startActivityForResult(intent, resultShortcutIcon);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back while one album's photos are open returns to the album grid and redraws it instead
    	// of closing, consuming the key.
    	if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& tabs.getSelectedIndex() == 1
					&& imageGrid.getVisibility() == View.VISIBLE) {
				if (emptyView.getVisibility() == View.VISIBLE) {
					emptyView.setVisibility(View.GONE);
				}
				imageGrid.setVisibility(View.GONE);
				themeGrid.setVisibility(View.VISIBLE);
				handler.sendEmptyMessage(refreshMessage);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
    }
}
