/*
 * Shows the icons of one theme, named by the "themeId" extra, in a grid and returns the tapped
 * icon to the caller. onCreate shows a progress dialog, builds the grid around the shared icons
 * list, then hands LoadIconsRunnable to a background thread. The icons, iconAdapter and
 * progressDialog fields are package-visible for that runnable and PreviewHandler. A tap returns
 * RESULT_OK with the drawable as PNG bytes in "icon", which IconReplaceActivity reads under
 * request code 2.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class ThemeIconsPreviewActivity extends Activity implements AdapterView.OnItemClickListener {
	String themeId;
	private String title;
	GridView iconGrid; //图标列表
	private TextView titleView;
	PreviewIconAdapter iconAdapter;
	ProgressDialog progressDialog;
	/**
	 * Holds Drawables; the adapter gets this same list in initViews, so onItemClick positions
	 * index it directly.
	 */
	List icons;
	Context context;
	
	//处理消息
	Handler handler = new PreviewHandler(this);
	
	private void initViews() {
		findViewById(R.id.iv_title_back).setOnClickListener(new PreviewBackClickListener(this));
		titleView = (TextView)findViewById(R.id.theme_title);
		titleView.setText(title);
		
		iconGrid = (GridView)findViewById(R.id.theme_icons_preview_grid);
		iconGrid.setOnItemClickListener(this);
		icons = new ArrayList();
		iconAdapter = new PreviewIconAdapter(this, icons);
		iconGrid.setAdapter(iconAdapter);
	}

	/**
	 * Needs initViews first, since icons and iconAdapter are created there.
	 */
	private void loadIcons() {
		ThreadUtils.runInBackground(new LoadIconsRunnable(this));
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.theme_icons_preview_activity);
		context = this;
		
		Intent intent = getIntent();
		if(intent != null) {
			title = intent.getStringExtra("name");
			themeId = intent.getStringExtra("themeId");
			
			progressDialog = new ProgressDialog(context);
			progressDialog.setTitle(R.string.theme_pager_tab1);
			progressDialog.setMessage(context.getResources().getString(R.string.theme_message_loading));
			progressDialog.show();
			
			initViews();
			loadIcons();
		}
	}
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Dismisses the loading dialog if it is still showing when the activity closes.
    	if(progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    	iconAdapter.clearIcons();
    }

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.putExtra("icon", BitmapUtils.drawableToPngBytes((Drawable)icons.get(position)));
		setResult(Activity.RESULT_OK, intent);
		finish();
	}	
}
