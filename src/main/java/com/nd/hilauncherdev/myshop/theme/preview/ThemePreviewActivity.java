/*
 * Full-screen activity that shows local theme preview images in a Gallery, one display-sized page
 * per path in the intent's list, and closes when any image is tapped. An absent or empty list
 * closes it at once. Each page decodes its file again every time getView runs, with no cache.
 */
package com.nd.hilauncherdev.myshop.theme.preview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nd.hilauncherdev.myshop.thumbnail.WallpaperUtils;

import java.util.ArrayList;

/**
 * 本地主题的预览图: 全屏左右翻看 "theme_preivew_path" 中的图片, 点图片关闭
 */
public class ThemePreviewActivity extends Activity {

	private ArrayList<String> paths;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		paths = getIntent().getStringArrayListExtra("theme_preivew_path");
		// Finishing here also means the adapter never sees a null list.
		if (paths == null || paths.isEmpty()) {
			finish();
			return;
		}
		Gallery gallery = new Gallery(this);
		gallery.setSpacing(0);
		gallery.setAdapter(new PreviewAdapter(this));
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				finish();
			}
		});
		setContentView(gallery);
	}

	private class PreviewAdapter extends BaseAdapter {

		private final Context context;

		PreviewAdapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			return paths.size();
		}

		public Object getItem(int position) {
			return paths.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			image.setLayoutParams(new Gallery.LayoutParams(dm.widthPixels, dm.heightPixels));
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Decoded at display width and height on the UI thread each time the page is built; a
			// null bitmap leaves the page blank.
			Bitmap bitmap = WallpaperUtils.decodeSampledBitmap(paths.get(position), dm.widthPixels, dm.heightPixels);
			image.setImageBitmap(bitmap);
			return image;
		}
	}
}
