/*
 * Backs a list of installed scenes with the data model's local list, which is reloaded once at
 * construction. getView reuses row views through LocalItemBinder tags and binds the scene. It then
 * tags the thumbnail with its path before starting an ImageLoader load, so that a late result can
 * be matched to its row. One loader and one handler serve all rows.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class LocalSceneAdapter extends BaseAdapter {

	private Context context;
	private ArrayList scenes;
	private ImageLoader imageLoader;
	/**
	 * Passed to every bindThumbnail call, and bound to the looper of the thread that builds the
	 * adapter.
	 */
	private Handler handler = new Handler();

	public LocalSceneAdapter(Context context) {
		this.context = context;
		imageLoader = new ImageLoader();
		// The reload runs first so that the list fetched next reflects the scenes installed now.
		SceneDataModel.getInstance().reloadLocalScenes();
		// 获取所有场景列表
		scenes = SceneDataModel.getInstance().getLocalScenes();
	}

	public SceneItem getScene(int position) {
		return (SceneItem) scenes.get(position);
	}
	/**
	 * 场景列表重新排序
	 */
	public void refresh(){
		// Sorts the shared list in place; the list view redraws only after notifyDataSetChanged.
		SceneSorter.getInstance().sort(scenes, SceneSource.LOCAL);
	}

	@Override
	public int getCount() {
		return scenes.size();
	}

	@Override
	public Object getItem(int position) {
		return getScene(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocalItemBinder itemCarrier;
		// A new row gets a fresh binder stored as the view tag, and a recycled row reuses its
		// binder.
		if (convertView == null) {
			itemCarrier = new LocalItemBinder();
			convertView = LayoutInflater.from(context).inflate(R.layout.scene_two_level_item, null);
			convertView.setTag(itemCarrier);
		} else {
			itemCarrier = (LocalItemBinder) convertView.getTag();
		}

		// These views are looked up again on every call, whether the row is new or recycled.
		itemCarrier.container = (ViewGroup) convertView.findViewById(R.id.item_container);
		itemCarrier.background = (ImageView) convertView.findViewById(R.id.item_background);
		itemCarrier.thumbnail = (ImageView) convertView.findViewById(R.id.item_thumbnail);
		itemCarrier.overlay = (ImageView) convertView.findViewById(R.id.item_overlay);
		itemCarrier.selectedMark = (ImageView) convertView.findViewById(R.id.item_selected_mark);
		itemCarrier.countText = (TextView) convertView.findViewById(R.id.count);

		SceneItem scene = (SceneItem) scenes.get(position);
		itemCarrier.bind(context, scene);

		// Set before loading so that ImageTagCallback can compare the result's key against it.
		itemCarrier.thumbnail.setTag(scene.thumbnailPath);
		itemCarrier.bindThumbnail(context, handler, scene, imageLoader);

		return convertView;
	}
}
