/*
 * Backs a list of shop scenes with the list the data model returns at construction, and does not
 * reload it. Rows reuse OnlineItemBinder tags and are bound to their scene. Each thumbnail is
 * tagged with its path before an ImageLoader load, so a late image lands only on the matching row.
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

import java.util.List;

/**
 * 仓库列表 Adapter
 */
public class OnlineSceneAdapter extends BaseAdapter {

	private Context context;
	private List scenes;
	private ImageLoader imageLoader;
	private Handler handler = new Handler();

	public OnlineSceneAdapter(Context context) {
		this.context = context;
		// One loader for all rows, so its weak cache is shared across them.
		imageLoader = new ImageLoader();
		// 获取所有仓库列表
		scenes = SceneDataModel.getInstance().getOnlineScenes();
	}

	public SceneItem getScene(int position) {
		return (SceneItem) scenes.get(position);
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
		OnlineItemBinder itemCarrier;
		// A new row gets a fresh binder stored as the view tag, and a recycled row reuses its
		// binder.
		if (convertView == null) {
			itemCarrier = new OnlineItemBinder();
			convertView = LayoutInflater.from(context).inflate(R.layout.scene_two_level_item, null);
			convertView.setTag(itemCarrier);
		} else {
			itemCarrier = (OnlineItemBinder) convertView.getTag();
		}

		itemCarrier.container = (ViewGroup) convertView.findViewById(R.id.item_container);
		itemCarrier.background = (ImageView) convertView.findViewById(R.id.item_background);
		itemCarrier.thumbnail = (ImageView) convertView.findViewById(R.id.item_thumbnail);
		itemCarrier.overlay = (ImageView) convertView.findViewById(R.id.item_overlay);
		itemCarrier.selectedMark = (ImageView) convertView.findViewById(R.id.item_selected_mark);
		itemCarrier.countText = (TextView) convertView.findViewById(R.id.count);

		SceneItem scene = (SceneItem) scenes.get(position);
		itemCarrier.bind(context, scene);

		// Set before loading so that the callback can match the result to this row.
		itemCarrier.thumbnail.setTag(scene.thumbnailPath);
		itemCarrier.bindThumbnail(context, handler, scene, imageLoader);

		return convertView;
	}
}
