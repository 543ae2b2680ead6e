/*
 * Supplies the scene menu grid with preview items and handles their clicks. reloadScenes builds
 * sceneList from up to ten sorted local scenes and then, when scene storage is ready, online
 * scenes not already available. One manager entry always comes last. getView binds each item
 * through a PreviewItemBinder whose title holds the sceneId, which the click and refresh methods
 * pass to findScene to get the item back. Long press enters local mode, which stops local items
 * from being applied on click. The SceneManagerCallback methods release the menu's applying flag
 * and update the list after a delete.
 */
package com.nd.hilauncherdev.scene.menu;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.myphone.mytheme.remote.ToastUtils;
import com.nd.hilauncherdev.scene.shop.DownloadState;
import com.nd.hilauncherdev.scene.shop.ImageLoader;
import com.nd.hilauncherdev.scene.shop.PreviewItemBinder;
import com.nd.hilauncherdev.scene.shop.PreviewItemProgressBar;
import com.nd.hilauncherdev.scene.shop.SceneDataModel;
import com.nd.hilauncherdev.scene.shop.SceneItem;
import com.nd.hilauncherdev.scene.shop.SceneItemHolder;
import com.nd.hilauncherdev.scene.shop.SceneManagerCallback;
import com.nd.hilauncherdev.scene.shop.SceneOperator;
import com.nd.hilauncherdev.scene.shop.SceneSorter;
import com.nd.hilauncherdev.scene.shop.SceneSource;
import com.nd.hilauncherdev.scene.shop.SceneType;

import java.util.ArrayList;
import java.util.List;

public class SceneMenuAdapter extends BaseAdapter implements View.OnClickListener,
		View.OnLongClickListener, SceneManagerCallback {

	private Context context;

	private ArrayList sceneList = new ArrayList();

	private boolean localMode = false;

	private ImageLoader loader;

	private SceneMenu menu;
	
	private Handler handler = new Handler();

	public SceneMenuAdapter(SceneMenu menu) {
		this.menu = menu;
		this.context = menu.getLauncher();
		loader = new ImageLoader();
	}
	
	/**
	 * Only one dialog may be open at a time; the applying flag is set before any checks and is
	 * cleared here when no dialog opens, otherwise in onDialogDismissed.
	 */
	private void applySceneById(Object tag) {
		if (!menu.isApplying()) {
			menu.setApplying(true);
			boolean shown = false;
			if (TelephoneUtil.isExternalStorageMounted()) {
				if (tag != null) {
					// The tag is the sceneId that getView put on the delete icon; an empty or
					// unknown id opens no dialog.
					String sceneId = (String)tag;
					if (!"".equals(sceneId)) {
						SceneItem sceneInfo = findScene(sceneId);
						if (sceneInfo != null) {
							SceneOperator.getInstance().showManagerActionDialog(context, sceneInfo, this);
							shown = true;
						}
					}
				}
			} else {
				// Without mounted storage only a toast is shown, and the flag is released below.
				ToastUtils.showToast(context, R.string.scene_external_storage_no_found_for_delete);
			}
			if (!shown) {
				menu.setApplying(false);
			}
		}
	}

	/**
	 * Linear search returning the first entry with that sceneId, or null.
	 */
	private SceneItem findScene(String sceneId) {
		for (int i = 0; i < sceneList.size(); i++) {
			SceneItem sceneInfo = (SceneItem) sceneList.get(i);
			if (sceneInfo.sceneId.equals(sceneId)) {
				return sceneInfo;
			}
		}
		return null;
	}

	public SceneItem getSceneAt(int location) {
		return (SceneItem) sceneList.get(location);
	}

	/**
	 * Truncation happens before sorting. With 15 local scenes, the first ten in data model order
	 * are kept and then sorted, rather than the top ten of a sorted list.
	 */
	public void reloadScenes() {
		sceneList.clear();
		SceneDataModel dataModel = SceneDataModel.getInstance();

		dataModel.reloadLocalScenes();
		List sceneList = dataModel.getLocalScenes();
		for (int i = 0; i < sceneList.size()
				&& i <= 9; i++) {
			SceneItem sceneInfo = (SceneItem) sceneList.get(i);
			this.sceneList.add(sceneInfo);
		}
		SceneSorter.getInstance().sort(this.sceneList, SceneSource.LOCAL);

		if (SceneOperator.getInstance().isSceneStorageReady()) {
			List onlineScenes = dataModel.getOnlineScenes();
			// Up to ten online entries are examined, but those already available locally are
			// skipped, so fewer than ten may be added.
			for (int i = 0; i < onlineScenes.size()
					&& i <= 9; i++) {
				SceneItem sceneInfo = (SceneItem) onlineScenes.get(i);
				if (!dataModel.isSceneAvailable(sceneInfo.sceneId))
					this.sceneList.add(sceneInfo);
			}
		}
		// Added after both loops, so the manager entry is always in the last position.
		this.sceneList.add(SceneOperator.getInstance()
				.createManagerSceneInfo());
	}

	/**
	 * Rebinds the attached item views whose scene is LOCAL, using the current localMode.
	 */
	public void refreshLocalViews(AbsListView absListView) {
		if (absListView != null) {
			// getChildAt covers only attached children, so the loop runs over getChildCount.
			for (int i = 0; i < absListView.getChildCount(); i++) {
				Object viewTag = absListView.getChildAt(i).getTag();
				if (viewTag instanceof PreviewItemBinder) {
					PreviewItemBinder holder = (PreviewItemBinder) viewTag;
					SceneItem sceneInfo = findScene(holder.title);
					if (sceneInfo != null
							&& sceneInfo.sceneType == SceneType.LOCAL) {
						holder.bindItem(context, sceneInfo, localMode);
					}
				}
			}
		}
	}

	/**
	 * Rebinds only the attached item view whose sceneId equals resId; nothing happens if that item
	 * is not attached or has been removed.
	 */
	public void refreshSceneView(AbsListView view, String resId) {
		if (view != null) {
			for (int i = 0; i < view.getChildCount(); i++) {
				Object viewTag = view.getChildAt(i).getTag();
				if (viewTag instanceof PreviewItemBinder) {
					PreviewItemBinder holder = (PreviewItemBinder) viewTag;
					if (holder.title.equals(resId)) {
						SceneItem scene = findScene(holder.title);
						if (scene != null) {
							holder.bindItem(context, scene, localMode);
						}
					}
				}
			}
		}
	}

	/**
	 * Marks the scene as not downloaded, READY and at progress 0; an unknown id changes nothing.
	 */
	public void resetDownloadState(String resId) {
		SceneItem sceneInfo = findScene(resId);
		if (sceneInfo != null) {
			sceneInfo.downloaded = false;
			sceneInfo.state = DownloadState.READY;
			sceneInfo.downloadProgress = 0;
		}
	}

	/**
	 * Entries with sceneId "-1" or marked selected are not counted; the loop stops at the first
	 * match.
	 */
	public boolean hasSceneOfType(SceneType type) {
		boolean hasScene = false;
		for (int i = 0; i < sceneList.size(); i++) {
			SceneItem item = (SceneItem) sceneList.get(i);
			if (!"-1".equals(item.sceneId) && !item.selected
					&& item.sceneType == type) {
				hasScene = true;
				break;
			}
		}
		return hasScene;
	}

	/**
	 * Entering local mode needs at least one countable LOCAL scene; leaving it always succeeds.
	 * Returns whether the value flipped. Example: starting from false, a request for true with a
	 * local scene present returns true, and repeating it returns false because old and new are
	 * both true.
	 */
	public boolean setLocalMode(boolean localMode) {
		boolean oldValue = this.localMode;
		if (localMode) {
			boolean hasLocalScenes = hasSceneOfType(SceneType.LOCAL);
			if (hasLocalScenes) {
				this.localMode = true;
			}
		} else {
			this.localMode = false;
		}
		boolean newValue = this.localMode;
		return ((oldValue ^ newValue));
	}

	public boolean isLocalMode() {
		return localMode;
	}

	/**
	 * Completion callback of the manager dialog opened in applySceneById; releases the menu's
	 * applying flag.
	 */
	@Override
	public void onFinish(SceneItem sceneInfo) {
		if (menu != null)
			menu.setApplying(false);
	}

	/**
	 * Sends the scene-deleted notice as soon as deletion starts.
	 */
	@Override
	public void onDeleteStart(SceneItem sceneInfo) {
		SceneOperator.getInstance().sendSceneDeleted();
	}

	/**
	 * Leaves local mode once no countable local scene remains, then broadcasts a list refresh.
	 */
	@Override
	public void onDeleteSuccess(SceneItem sceneInfo) {
		sceneList.remove(sceneInfo);
		if (!hasSceneOfType(SceneType.LOCAL)) {
			setLocalMode(false);
		}
		SceneOperator.getInstance().sendSceneListRefresh();
	}

	/**
	 * A failed delete leaves the list as it is and still broadcasts a refresh.
	 */
	@Override
	public void onDeleteFailed(SceneItem sceneInfo) {
		SceneOperator.getInstance().sendSceneListRefresh();
	}

	@Override
	public int getCount() {
		return sceneList.size();
	}

	@Override
	public Object getItem(int position) {
		return getSceneAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Views are looked up and listeners set on every call, recycled views included. title and the
	 * delete icon's tag carry the sceneId that the click handlers use.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PreviewItemBinder holder = null;
		if (convertView == null) {
			holder = new PreviewItemBinder();

			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.scene_preview_item, null);
			convertView.setTag(holder);
		} else {
			holder = (PreviewItemBinder) convertView.getTag();
		}

		holder.container = (ViewGroup) convertView
				.findViewById(R.id.scene_preview_item);
		holder.background = (ImageView) convertView
				.findViewById(R.id.scene_preview_thumb_bg);
		holder.thumbnail = (ImageView) convertView
				.findViewById(R.id.scene_preview_thumb);
		holder.overlay = (ImageView) convertView
				.findViewById(R.id.scene_preview_using);
		holder.selectedMark = (ImageView) convertView
				.findViewById(R.id.scene_preview_upgradeable);
		holder.infoLayer = (ViewGroup) convertView
				.findViewById(R.id.scene_preview_layout_download);
		holder.nameText = (TextView) convertView.findViewById(R.id.scene_preview_text_progress);
		holder.progressBar = (PreviewItemProgressBar) convertView
				.findViewById(R.id.scene_preview_progressbar);
		holder.countText = (TextView) convertView.findViewById(R.id.scene_preview_name);
		holder.playIcon = (ImageView) convertView.findViewById(R.id.scene_preview_delete);
		holder.playIcon.setOnClickListener(this);
		convertView.setOnClickListener(this);
		convertView.setOnLongClickListener(this);
		SceneItem sceneItem = (SceneItem) sceneList.get(position);
		holder.title = sceneItem.sceneId;
		holder.playIcon.setTag(sceneItem.sceneId);
		holder.bindItem(context, sceneItem, localMode);
		// Tags the thumbnail with the path before bindThumbnail loads the image for this item.
		holder.thumbnail.setTag(sceneItem.thumbnailPath);
		holder.bindThumbnail(context, handler, sceneItem, loader);
		return convertView;
	}

	@Override
	public void onClick(View view) {
		// Item roots are told apart by being a LinearLayout, and the delete icon by its id.
		if (view instanceof LinearLayout) {
			PreviewItemBinder holder = (PreviewItemBinder) view.getTag();
			if (holder != null) {
				SceneItem item = findScene(holder.title);
				if (item != null) {
					switch (item.sceneType) {
					case MANAGER:
						menu.hideMenu();
						menu.openShopActivity();						
						break;
					case LOCAL:
						if (!isLocalMode()) {
							menu.applyScene(item);
						}
						break;
					case ONLINE:
						if (item.state == DownloadState.PAUSE
								|| !item.downloaded) {
							menu.showDeleteDialog(item);
						}
						break;
					}
				}
			}
		} else if (view.getId() == R.id.scene_preview_delete) {
			applySceneById(view.getTag());
		} 
	}

	@Override
	public boolean onLongClick(View view) {
		// Only an item root enters local mode; returning false leaves the long press unconsumed.
		if (view instanceof LinearLayout) {
			menu.notifyLocalModeChanged(true);
		}
		return false;
	}

}
