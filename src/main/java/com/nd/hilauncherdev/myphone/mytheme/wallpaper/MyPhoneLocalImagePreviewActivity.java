/*
 * Shows wallpapers stored on the device one at a time, and lets the user swipe between them, apply
 * one or delete one. The Intent supplies the list and start index. onCreate then builds the views
 * and buttons and shows the current item. A drag goes through GestureDetector to onScroll, which
 * records the offset, and onTouch pages on release. Deletion runs through ThreadUtils with a
 * DeleteWallpaperRunnable, and applying goes through a two-button dialog whose listeners receive
 * this activity.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.mywallpaper.model.WallPaperConfig;
import com.nd.hilauncherdev.myphone.mywallpaper.model.WallpaperItem2;
import com.nd.hilauncherdev.myphone.mywallpaper.ScrollAnimation;
import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.myphone.util.WindowUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片预览
 *
 */
public class MyPhoneLocalImagePreviewActivity extends Activity implements View.OnClickListener, GestureDetector.OnGestureListener, View.OnTouchListener {
	
	private LinearLayout applyLayout;
	private LinearLayout downloadLayout;
	private LinearLayout deleteLayout;
	
	private GestureDetector gestureDetector;
	/**
	 * Horizontal distance of the current drag; onScroll writes it and onTouch reads it, resetting
	 * it after a page change.
	 */
	private float scrollOffset;
	private TextView sizeText;
    private HeaderView headerView;
	private ImageView previewImage; // 大图预览
	private TextView actionText;
	
	Context context;
	ProgressDialog progressDialog;
    
    /**
     * Raw list of WallpaperItem2 entries, indexed by currentIndex; it stays empty when the Intent
     * carries no holder.
     */
    List wallpaperList;
    int currentIndex;
    WallpaperItem2 currentWallpaper;
    boolean oneKeyFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowUtil.hideTitleBar(this);
        setContentView(R.layout.myphone_wp_imagepreview);
        initData();
    }


    /**
     * Order matters: initViews and initButtons create the widgets that showCurrent and
     * updateButtons write to.
     */
    private void initData() {
        context = this;
        Intent intent = getIntent();
        oneKeyFlag =intent.getBooleanExtra("optionOneKeyFlag", false);
        currentIndex = intent.getIntExtra("currentImageIndex", 0);
        
        wallpaperList = new ArrayList();
        // The holder replaces the empty list; without it the list stays empty and the index check
        // below turns the index into -1.
        WallPaperListHolder listResult = (WallPaperListHolder) intent.getSerializableExtra("listResult");
        if (listResult != null) {	
            wallpaperList = listResult.items;
        }
        
        // An index past the end falls back to the first item, or to -1 when the list is empty so
        // that showCurrent reports no wallpaper; a negative index is not reset here.
        if(currentIndex > wallpaperList.size() -1 ){
            currentIndex  = wallpaperList.isEmpty() ? -1 : 0;
        }
        // 实例化手势
        gestureDetector = new GestureDetector(context, this);
        // 初始化视图
        initViews();
        initButtons();
        showCurrent();
        updateButtons();

    }

	/**
	 * The dialog is built once and reused for the loading and deleting messages.
	 */
	private void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // Runs before showCurrent, so a negative index is skipped here and left to its guarded block.
        if (currentIndex >= 0) {
            currentWallpaper = (WallpaperItem2) wallpaperList.get(currentIndex);
        }

		String title = context.getResources().getString(R.string.myphone_online_preview_wallpaper);
		headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setMenuIcon(R.drawable.common_setting);
		headerView.setTitle(title);
        headerView.setBackClickListener(new PreviewFinishListener(this));
		
		sizeText = (TextView) findViewById(R.id.tv_size);
		sizeText.setGravity(Gravity.CENTER);
		previewImage = (ImageView) findViewById(R.id.im_preview);
		previewImage.setOnTouchListener(this);
		
		// The download count does not apply to local files, and the download icon is swapped for a
		// delete icon.
		findViewById(R.id.tv_downloadCount).setVisibility(View.GONE);
	    ImageView downloadButtonIcon = (ImageView)findViewById(R.id.btn_download_icon);
	    downloadButtonIcon.setImageResource(R.drawable.myphone_common_delete_black);

		
	}
	
	private void initButtons() {
	    actionText = (TextView) findViewById(R.id.btn_download);
		// The middle action is relabelled as delete, matching onClick, where downloadLayout also
		// deletes.
		actionText.setText(getString(R.string.common_button_delete));

		applyLayout = (LinearLayout) findViewById(R.id.applyLayout);
		downloadLayout = (LinearLayout) findViewById(R.id.downloadLayout);
		deleteLayout = (LinearLayout) findViewById(R.id.deleteLayout);
		applyLayout.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);

	}
	
	private void showCurrent(){
		
		// With no SD card the screen closes at once and sets no result.
		if(!StorageUtil.isSdCardAvailable()){
		    this.finish();
		    return;
		}
		try {
			// With an empty list this reports that there is no wallpaper and returns result code
			// 10 to the caller.
			if(this.currentIndex < 0){
				Toast.makeText(this, context.getResources().getString(R.string.myphone_online_no_wallpaper), Toast.LENGTH_SHORT).show();
				this.setResult(10);
				this.finish();
				return;
			}
			// Re-reads the item each call, because showNext and showPrevious only move the index.
			this.currentWallpaper = (WallpaperItem2)this.wallpaperList.get(this.currentIndex);
			progressDialog.setMessage(getResources().getString(R.string.myphone_hint_loading));
			

		    sizeText.setText(getResources().getString(R.string.myhone_wp_size) + ":" + currentWallpaper.size);
			// BitmapFactory.decodeFile returns null for an unreadable path, which leaves the image
			// view empty.
			previewImage.setImageBitmap(BitmapFactory.decodeFile(currentWallpaper.imagePath));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showNext(){
		// Wraps around: with 3 items, index 2 goes to 0.
		if (this.currentIndex == this.wallpaperList.size() - 1) {
			this.currentIndex = 0;
		} else {
			this.currentIndex++;
		}
		this.showCurrent();
	}
	final void showPrevious() {
		// Wraps around: with 3 items, index 0 goes to 2.
		if (this.currentIndex == 0) {
			this.currentIndex = this.wallpaperList.size() - 1;
		} else {
			this.currentIndex--;
		} 
		this.showCurrent();
	}
	
	/**
	 * 删除壁纸
	 */

	private void deleteWallpaper(){
		
		// Shows the dialog only if it is not already visible, so repeated taps reuse one dialog.
		if (!progressDialog.isShowing()) {
			progressDialog.setMessage(getResources().getString(R.string.myphone_hint_deleteing));
			progressDialog.show();
		}
		// The runnable gets this activity; the handler field below is a DeleteResultHandler bound
		// to the same activity.
		ThreadUtils.execute(new DeleteWallpaperRunnable(this));
		
	}
	
	Handler handler = new DeleteResultHandler(this);
	
	private void showEditorDialog(){

		try {
			// The left button (editable) goes to CropDialogListener and the right button (apply)
			// to SetWallpaperDialogListener; any exception while building the dialog is only
			// printed.
			Dialog dialog = ViewFactory.createDialogWithButtons(this, -1, getString(R.string.common_tip), getString(R.string.wallpaper_editor_hint),getString(R.string.common_button_editable), getString(R.string.common_button_apply),new CropDialogListener(this),new SetWallpaperDialogListener(this));
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	/**
	 * Local items can always be applied or deleted, so this layout is fixed and the download slot
	 * stays hidden.
	 */
	private void updateButtons(){
			applyLayout.setVisibility(View.VISIBLE);
			downloadLayout.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.VISIBLE);
	}
	
	

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		    // Both the download slot and the delete slot delete here, because this screen holds
		    // only local files.
		    case R.id.downloadLayout:
		        deleteWallpaper();
			break;
		case R.id.applyLayout: 
				showEditorDialog();
			break;
		case R.id.deleteLayout:
		        deleteWallpaper();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing first keeps a showing dialog from outliving its window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The cast expects the BitmapDrawable that setImageBitmap installs; recycling frees the
		// bitmap's pixel memory now.
		BitmapDrawable drawable = (BitmapDrawable) previewImage.getDrawable();
		if(null != drawable){
			Bitmap mBitmap = drawable.getBitmap();
			if (mBitmap != null && !mBitmap.isRecycled()) {
				mBitmap.recycle();
			}
		}
		
		// Temporary files under WallPaperConfig.TEMP_DIR are cleared every time this screen is
		// destroyed.
		FileUtil.clearDirectory(WallPaperConfig.TEMP_DIR);
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// The offset is measured from the first down point, so a leftward drag is negative; beyond
		// 100 px the image stops following the finger.
		scrollOffset = e2.getX() - e1.getX();
		if (Math.abs(scrollOffset) > 100) {
			return false;
		}
		ScrollAnimation animation = new ScrollAnimation(scrollOffset);
		animation.setFillAfter(true);
		// A zero duration with fillAfter moves the image to the drag offset at once and holds it
		// there.
		animation.setDuration(0);
		previewImage.startAnimation(animation);
		return true;
	}
	@Override
	public void onShowPress(MotionEvent e) {		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector runs first so that onScroll has updated scrollOffset before the release
		// check.
		gestureDetector.onTouchEvent(event);
		
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// For example, releasing after a drag of -120 calls showNext, resets the offset to 0,
			// and the 1000 ms animation below then uses 0.
			if(Math.abs(scrollOffset) >= 100){
				if(scrollOffset < 0){
					this.showNext();
				}else{
					this.showPrevious();
				}
				scrollOffset = 0;
			}
			ScrollAnimation anim = new ScrollAnimation(scrollOffset);
			anim.setFillAfter(true);
			anim.setDuration(1000);
			previewImage.startAnimation(anim);
		}
		return true;
	}
}
