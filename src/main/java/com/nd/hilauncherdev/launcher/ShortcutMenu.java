/*
 * Builds and places the long-press popup menu for a launcher item. show() records the pressed
 * view, its container and its item, picks which of six buttons apply, sizes a one-row popup from
 * the visible count, and places it above, below or over the item with an arrow toward it. A click
 * dismisses the popup, reports the choice and acts on the state from the last show(): rename and
 * icon replacement start activities for a result, removal updates views and the launcher model,
 * and uninstall and details hand off to system screens. show() must run before any click, since
 * every action reads that stored state.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.hilauncherdev.app.activity.AppRenameActivity;
import com.nd.hilauncherdev.folder.activity.FolderRenameActivity;
import com.nd.hilauncherdev.folder.controller.FolderTitleStore;
import com.nd.hilauncherdev.folder.view.FolderDialogs;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.framework.KeyDownListener;
import com.nd.hilauncherdev.framework.ShortcutHelper;
import com.nd.hilauncherdev.framework.view.commonsliding.ScrollInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.LauncherItemActions;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.maindock.view.MagicDockbar;
import com.nd.hilauncherdev.myphone.backup.AppBackupHelper;
import com.nd.hilauncherdev.scene.Scene;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.theme.iconreplace.IconReplaceActivity;

import java.util.List;

/**
 * One instance holds a single popup window and its buttons, created once and reused for each
 * long-press.
 */
public class ShortcutMenu implements OnClickListener,ConfigChangeListener, KeyDownListener {
	/**
	 * Where the pressed view lives: workspace, dock bar or folder view. Most actions branch on its
	 * type.
	 */
	public DropTarget container;
	/**
	 * Tag of the pressed view, or for a folder view the page object of its ScrollInfo holder. It
	 * is null until the first show().
	 */
	private Object selectedTag;
	private DragSource dragSource;
	
	/**
	 * Set only when selectedTag is an ItemInfo; otherwise it keeps the value from an earlier
	 * show().
	 */
	private ItemInfo selectedItem;
	
	private PopupWindow popupWindow;
	private View contentView;
	private Launcher launcher;

	private TextView changeIconButton;
	private TextView renameButton;
	private TextView detailsButton;
	private TextView removeDesktopButton;
	private TextView removeFolderButton;
	private TextView uninstallButton;
	
	private View anchorView;
	/**
	 * Filled by getLocationOnScreen in show() and read by every placement method.
	 */
	private int[] anchorLocation;			// 图标位置
	private final int itemWidth;			// 按钮宽度
	private final int itemHeight;			
	private final int arrowOffset;			// 小箭头的偏移量
	/**
	 * Screen width and height are read once, at construction.
	 */
	private final int screenWidth;			// 屏幕宽度
	private final int screenHeight;			// 屏幕高度
	private final int statusBarHeight;
	/**
	 * Copied from the window after show() sets its size; the placement methods use these copies.
	 */
	private int popupWidth;
	private int popupHeight;
	/**
	 * Number of visible buttons, set by setButtonVisibility. The popup is a single row, so this
	 * also multiplies the button width.
	 */
	private int columnCount;
	private final int maxColumns = 5;
	
	
	public final String TAG = "ShortcutMenu";
	
	AppBackupHelper backupManager;

	/**
	 * Reads the button and arrow sizes from dimension resources and the screen metrics once, then
	 * inflates the popup so show() can be called at once.
	 */
	public ShortcutMenu(Launcher launcher) {
		backupManager = new AppBackupHelper(launcher);
		this.launcher = launcher;
		itemWidth = (int) launcher.getResources().getDimension(R.dimen.shortcut_menu_item_width);
		itemHeight = (int) launcher.getResources().getDimension(R.dimen.shortcut_menu_item_height);
		arrowOffset = (int) this.launcher.getResources().getDimension(R.dimen.shortcut_menu_arrow_offset);
		screenWidth = ScreenMetrics.getInstance().getScreenSize()[0];
		screenHeight = ScreenMetrics.getInstance().getScreenSize()[1];
		statusBarHeight = ScreenMetrics.getInstance().getStatusBarHeight();
		anchorLocation = new int[2];
		
		initViews();
	}

	/**
	 * Expects selectedTag to be a ShortcutInfo2. It passes the item's type, intent, title and row
	 * id, and the request code separates the workspace (11) from a folder (12).
	 */
	private void startIconReplace(int code) {
		ShortcutInfo2 info = (ShortcutInfo2) selectedTag;
		Intent i = new Intent(this.launcher, IconReplaceActivity.class);
		i.putExtra("itemType", info.itemType);
		i.putExtra("intent", info.intent);
		i.putExtra("name", info.title);
		i.putExtra("_id", info.itemId);		
		launcher.startActivityForResult(i, code);
	}
	
	
	/**
	 * The background is set before showing. The animation style is set after showAtLocation, and
	 * show() later calls update() on the window.
	 */
	private void showPopupAt(int bgId, int x, int y, int animationId) {
		popupWindow.setBackgroundDrawable(launcher.getResources().getDrawable(bgId));
		popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
		popupWindow.setAnimationStyle(animationId);
	}
	
	/**
	 * Whatever the caller passes, dock bar items lose icon change and rename, and a scene desktop
	 * whose current scene has hasPerm1000 loses rename.
	 */
	private void setButtonVisibility(int changeIcon, int rename, int details, int removeDesktop, int removeFolder, int uninstall){
		if(container instanceof MagicDockbar){
			changeIcon = View.GONE;
			rename = View.GONE;
		}
		if(ThemeStorage.isSceneDesktop()){
			Scene scene = SceneManager.getInstance(launcher).getCurrentScene();
			if(scene != null && scene.permissions != null && scene.permissions.hasPerm1000()){
				rename = View.GONE;
			}
		}
		// Counts visible buttons by dividing the sum of the visibility values by View.GONE (8),
		// with View.VISIBLE being 0. For example, GONE,VISIBLE,VISIBLE,GONE,VISIBLE sums to 16,
		// 16/8 = 2 hidden, so 3 columns. View.INVISIBLE (4) would break this count. The uninstall
		// button has a column too.
		int visibleCount = 6 - (changeIcon + rename + details + removeDesktop + removeFolder + uninstall)/View.GONE;
		// Example: a type-0 item in the dock bar becomes GONE, GONE, VISIBLE, GONE, VISIBLE,
		// VISIBLE, which gives 3 columns.
		columnCount = visibleCount;
		changeIconButton.setVisibility(changeIcon);
		renameButton.setVisibility(rename);
		detailsButton.setVisibility(details);
		removeDesktopButton.setVisibility(removeDesktop);
		removeFolderButton.setVisibility(removeFolder);
		uninstallButton.setVisibility(uninstall);
	}

	/**
	 * Request code 103 opens the folder rename screen; any other code opens the app rename screen.
	 * Both screens get the current title and row id, and the zoom animation is applied after the
	 * start.
	 */
	private void startRename(long rowId, CharSequence title, int requestCode) {
		Intent i;
		if (requestCode == 103) {
			i = new Intent(this.launcher, FolderRenameActivity.class);
		} else {
			i = new Intent(this.launcher, AppRenameActivity.class);
		}
		i.putExtra("name", title);
		i.putExtra("id", rowId);
		
		ActivityUtils.startActivityForResult(this.launcher, i, requestCode);
		launcher.overridePendingTransition(R.anim.zoom_enter, 0);
	}

	/**
	 * Asks the system to uninstall the package of the shortcut's component. It does nothing for a
	 * null shortcut or one without a component.
	 */
	private void uninstallApp(ShortcutInfo2 shortcutInfoPkg){
		if(shortcutInfoPkg != null){
			if(shortcutInfoPkg.componentName != null){
				Uri packageUri = Uri.parse("package:" + shortcutInfoPkg.componentName.getPackageName());
				Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
				launcher.startActivity(uninstallIntent);	
			}
		}
	}
	
	/**
	 * Type 0 gets every button except desktop removal. Folders get removal, plus rename unless the
	 * type is 2029. Type 1 gets icon change, rename and removal; 2015 gets rename and removal;
	 * 2026 gets rename only. Widgets or type 4 get removal, plus desktop removal off scene
	 * desktops. Everything else gets removal only.
	 */
	private void updateButtons(ItemInfo itemInfo){
		if(itemInfo.itemType == 0){
			setButtonVisibility(View.VISIBLE,
							   View.VISIBLE,
							   View.VISIBLE,
							   View.GONE,
							   View.VISIBLE,
							   View.VISIBLE);
			return;
		}
		// The FolderInfo checks come before the plain type checks, so a folder never reaches the
		// type-1 or type-2015 branches.
		if(itemInfo instanceof FolderInfo && itemInfo.itemType == 2029){
			setButtonVisibility(View.GONE,
		   			   		   View.GONE,
		   			   		   View.GONE,
		   			   		   View.GONE,
		   			   		   View.VISIBLE,
		   			   		   View.GONE);
		}else if(itemInfo instanceof FolderInfo && itemInfo.itemType != 2029){
			setButtonVisibility(View.GONE,
					   		   View.VISIBLE,
					   		   View.GONE,
					   		   View.GONE,
					   		   View.VISIBLE,
					   		   View.GONE);		
		} else if(itemInfo.itemType == 1){
			setButtonVisibility(View.VISIBLE,
			   		   View.VISIBLE,
			   		   View.GONE,
			   		   View.GONE,
			   		   View.VISIBLE,
			   		   View.GONE);					
		} else if(itemInfo.itemType == 2015){
			setButtonVisibility(View.GONE,
			   		   View.VISIBLE,
			   		   View.GONE,
			   		   View.GONE,
			   		   View.VISIBLE,
			   		   View.GONE);
		}else if(itemInfo.itemType == 2026){
			setButtonVisibility(View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE);
		}else if(itemInfo instanceof AppWidgetInfo || itemInfo.itemType == 4){
			// The desktop-removal button leads to removeFromDesktop, which only acts on
			// AppWidgetInfo items.
			setButtonVisibility(View.GONE, 
							   View.GONE, 
							   View.GONE, 
							   ThemeStorage.isSceneDesktop() ? View.GONE : View.VISIBLE,
							   View.VISIBLE, 
							   View.GONE);
		} else if(itemInfo instanceof LiveFolderInfo || 
				   	 itemInfo.itemType == 2012) {
			setButtonVisibility(View.GONE, 
				   				View.GONE, 
				   				View.GONE, 
				   				View.GONE, 
				   				View.VISIBLE, 
				   				View.GONE);
		}else {
			setButtonVisibility(View.GONE, 
					View.GONE, 
					View.GONE, 
					View.GONE, 
					View.VISIBLE, 
					View.GONE);
		}
	}
	
	/**
	 * Notifies ItemHelper when the removed item has type 2234, 2235 or 2236; other types are
	 * ignored.
	 */
	private void handleSpecialItem(ItemInfo itemInfo){
		if(itemInfo.itemType == 2235 ||
				 itemInfo.itemType == 2234 ||
				 itemInfo.itemType == 2236){
			ItemHelper.onSpecialItemRemoved(launcher);
		}
	}
	
	/**
	 * All six buttons route to this object's onClick, which tells them apart by view id. The
	 * window is also told of touches outside it.
	 */
	private void initViews() {
		contentView = View.inflate(launcher, R.layout.long_click_alert_dialog,
				null);
		popupWindow = new PopupWindow(contentView,
								   LayoutParams.WRAP_CONTENT,
								   LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		changeIconButton = (TextView) contentView.findViewById(R.id.btn_replace_icon);
		renameButton = (TextView) contentView.findViewById(R.id.btn_item_info_rename);
		detailsButton = (TextView) contentView.findViewById(R.id.btn_item_info_details);
		removeDesktopButton = (TextView) contentView.findViewById(R.id.btn_item_info_remove_desktop);
		removeFolderButton = (TextView) contentView.findViewById(R.id.btn_item_info_remove_folder);
		uninstallButton = (TextView) contentView.findViewById(R.id.btn_item_info_uninstall);
		changeIconButton.setOnClickListener(this);
		renameButton.setOnClickListener(this);
		detailsButton.setOnClickListener(this);
		removeDesktopButton.setOnClickListener(this);
		removeFolderButton.setOnClickListener(this);		
		uninstallButton.setOnClickListener(this);
	}

	/**
	 * 按钮的小三角指向各种情况
	 */
	private void positionPopup() {
		// Tries above, then below, then centered. Example: status bar 38, anchor top 300 and popup
		// height 80 give 262 > 80, so the menu goes above. show() sets the window height and
		// popupHeight to the same value.
		if(anchorLocation[1] - statusBarHeight > popupWindow.getHeight()){
			//指向上
			showAboveAnchor();
		} else if(screenHeight - (anchorLocation[1] + anchorView.getHeight()) > popupHeight) {
			//指向下
			showBelowAnchor();			
		} else {
			//指向中
			showCentered();
		}
	}
	/**
	 * Used when neither side has room. x centers the popup on the anchor, and y is half the
	 * anchor's bottom edge minus the popup height.
	 */
	private void showCentered(){
		int x = anchorLocation[0] + anchorView.getWidth() / 2 - popupWindow.getWidth() / 2;//居中
		int y = (anchorLocation[1] + anchorView.getHeight()) / 2 - popupHeight;
		showPopupAt(
				R.drawable.shortcut_menu_content_background,
				x,
				y,
				R.style.AnimationPreviewWindowUp);
	}
	
	/**
	 * The arrow is centered when half the popup fits on both sides of the anchor center. It sits
	 * left when more than half the screen lies right of the anchor, and right when the anchor
	 * starts past mid-screen. Otherwise the popup starts at the anchor center. Example: screen
	 * 800, anchor x 20, width 80, popup 300: center 60 is not above 150, and 700 > 400, so the
	 * left arrow is used.
	 */
	private void showBelowAnchor() {
		int x;
		int y; 
		int bgId; 
		int animationId;
		if(anchorLocation[0] + anchorView.getWidth()/2> popupWidth/2
				&& screenWidth - (anchorLocation[0] + anchorView.getWidth()) + anchorView.getWidth()/2> popupWidth/2){
			//尖角指向下.并且居中
			bgId = R.drawable.shortcut_menu_content_background2;
			animationId = R.style.AnimationPreviewWindowDown;
			x = anchorLocation[0] + anchorView.getWidth() / 2 - popupWindow.getWidth() / 2;//居中
			y = anchorLocation[1] + anchorView.getHeight();
		} else if(screenWidth - (anchorLocation[0] + anchorView.getWidth()) > screenWidth /2) {
			//尖角指向左下
			bgId =  R.drawable.shortcut_menu_content_background3;
			animationId = R.style.AnimationPreviewWindowLeft;
			// Shifting left by arrowOffset puts the point arrowOffset in from the popup's left
			// edge under the anchor's center.
			x = anchorLocation[0] + anchorView.getWidth() / 2 - arrowOffset;
			y = anchorLocation[1] + anchorView.getHeight();
		} else if(anchorLocation[0] > screenWidth / 2) {
			//尖角指向右下
			bgId =  R.drawable.shortcut_menu_content_background4;
			animationId = R.style.AnimationPreviewWindowRight;
			// anchor x + width - width/2 is the anchor center. Subtracting popupWidth -
			// arrowOffset puts the point arrowOffset in from the popup's right edge there.
			x = anchorLocation[0] + anchorView.getWidth() - anchorView.getWidth() / 2 - (popupWidth - arrowOffset);
			y = anchorLocation[1] + anchorView.getHeight();
		} else {
			//指向中间，				
			bgId = R.drawable.shortcut_menu_content_background2;
			animationId = R.style.PopupAnimation;
			x = anchorLocation[0] + anchorView.getWidth() / 2;
			// The fallback lifts the popup 3 dp, overlapping the anchor's bottom edge.
			y = anchorLocation[1] + anchorView.getHeight() - ScreenMetrics.dipToPx(launcher, 3.0F);
		}
		showPopupAt(
				bgId,
				x,
				y,
				animationId);
	
	}

	/**
	 * Mirrors showBelowAnchor, with the popup's bottom at the anchor's top and upward-pointing
	 * backgrounds. Only the fallback case moves y, 3 dp down.
	 */
	private void showAboveAnchor() {
		int x;
		int y; 
		int bgId; 
		int animationId;
		y = anchorLocation[1] - popupHeight;
		if(anchorLocation[0] + anchorView.getWidth()/2> popupWidth/2
				&& screenWidth - (anchorLocation[0] + anchorView.getWidth()) + anchorView.getWidth()/2> popupWidth/2){
			//尖角指向上.并且居中
			bgId = R.drawable.shortcut_menu_content_background;
			animationId = R.style.AnimationPreviewWindowUp;
			x = anchorLocation[0] + anchorView.getWidth() / 2 - popupWindow.getWidth() / 2;//居中
		} else if(screenWidth - (anchorLocation[0] + anchorView.getWidth()) > screenWidth /2) {
			//尖角指向左上
			bgId = R.drawable.shortcut_menu_content_background5;
			animationId = R.style.AnimationPreviewWindowLeft2;
			x = anchorLocation[0] + anchorView.getWidth() / 2 - arrowOffset;
		} else if(anchorLocation[0] > screenWidth / 2) {
			//尖角指向右上
			bgId = R.drawable.shortcut_menu_content_background6;
			animationId = R.style.AnimationPreviewWindowRight2;
			x = anchorLocation[0] + anchorView.getWidth() - anchorView.getWidth() / 2 - (popupWidth - arrowOffset);
		} else {
			//尖角指向中间
			bgId = R.drawable.shortcut_menu_content_background;
			animationId = R.style.PopupAnimation;
			x = anchorLocation[0] + anchorView.getWidth() / 2;
			y +=  ScreenMetrics.dipToPx(launcher, 3.0F);
		}
		showPopupAt(
				bgId,
				x,
				y,
				animationId);
	}
	
	/**
	 * Only widgets are removed here; for any other item this button does nothing. Special widgets
	 * are reported before keyHelper removes the view.
	 */
	private void removeFromDesktop(){
		if(selectedItem !=null && selectedItem instanceof AppWidgetInfo){
			handleSpecialItem(selectedItem); //处理特殊项目
			launcher.keyHelper.removeView(anchorView);
		}
	}
	/**
	 * On the workspace, dirty folders, live folders and special shortcuts go through confirmation
	 * dialogs. Any other item loses its view from its screen's CellLayout, is deleted from the
	 * model and has its stored folder title dropped. In the dock bar only shortcuts are removed,
	 * and the rest are renumbered. In a folder view the shortcut leaves both the folder and the
	 * model.
	 */
	private void removeItem() {
		if (anchorView != null) {
			if (container instanceof Workspace) {
				ItemInfo info = (ItemInfo) anchorView.getTag();
				if (info instanceof FolderInfo && ((FolderInfo)info).dirty) {
					FolderDialogs.showDeleteConfirm(launcher, (FolderInfo)info, 1);
				} else if (info instanceof LiveFolderInfo) {
					launcher.getDeleteZoneText().showDeleteDialog((LiveFolderInfo)info, dragSource, anchorView);
				} else if(ShortcutHelper.isSpecialShortcut(info)) {
					ShortcutHelper.showRemoveShortcutDialog(launcher, dragSource, anchorView, info);
				} else {
					// info.screen is used as a child index of the workspace, so it must match the
					// order of the CellLayouts.
					CellLayout layout = (CellLayout) ((Workspace) container).getChildAt(info.screen);
					layout.removeView(anchorView);
					// Clean folders go through deleteFolder. Other items are deleted as single
					// rows: widgets pass through removeWidget first, and everything else through
					// handleSpecialItemClick.
					if (info instanceof FolderInfo && !((FolderInfo)info).dirty) {
						LauncherModel.deleteFolder(launcher, (FolderInfo) info);
					} else {
						if(info instanceof AppWidgetInfo) {
							LauncherWidgetHelper.removeWidget(launcher, info, anchorView);
						} else {
							LauncherItemActions.handleSpecialItemClick(launcher, info); //处理特殊项目
						}
						LauncherModel.deleteItem(launcher, info);
						LauncherWidgetHelper.removeWidget(launcher, info, launcher.getDragController().getSourceView());
					}
					FolderTitleStore.getInstance().deleteTitle(info.itemId, 1);
				}
			} else if(container instanceof MagicDockbar){
				{
					ItemInfo info = (ItemInfo) anchorView.getTag();
					if (info instanceof ShortcutInfo2) {
						((MagicDockbar) container).removeAndRenumber(anchorView);
						// 删除
						LauncherModel.deleteItem(launcher, info);
					}
				}
			} else if (container instanceof FolderView) {
				ItemInfo o = (ItemInfo) ((ScrollInfo) anchorView.getTag(R.id.common_view_holder)).page;
				if (o instanceof ShortcutInfo2) {
					ShortcutInfo2 item = (ShortcutInfo2) o;
					FolderView folderView = (FolderView) container;
					FolderInfo folderInfo = folderView.getFolderInfo();
					folderInfo.removeItem(item);
					// Only the first page is rebuilt, refilled from the folder's whole contents
					// list, before the sliding view refreshes.
					PageData p = (PageData)folderView.getSlidingView().getPages().get(0);
					List items = p.getItems();
					items.clear();
					items.addAll(folderView.getFolderInfo().contents);
					folderView.getSlidingView().refreshPages();
					LauncherModel.deleteItem(launcher, o);
					
					// 文件夹里只剩下一个或没有图标时的处理
					if (folderView.getFolderInfo().getItemCount() <= 1) {
						// With one item or none left, the folder panel closes as if Back were
						// pressed, and the folder icon preview is reloaded.
						launcher.getFolderPanel().handleBackKey();
						folderView.getFolderInfo().refreshIcon();							
					}
				}
			}
		}
	}
	/**
	 * Workspace and dock bar read the item from the view tag, and a folder view reads it from its
	 * ScrollInfo holder. Only shortcuts reach uninstallApp.
	 */
	private void uninstall() {
		if(anchorView != null){
			if (container instanceof Workspace) {
				ItemInfo info = (ItemInfo) anchorView.getTag();
				if(info instanceof ShortcutInfo2){
					uninstallApp((ShortcutInfo2) info);
				}		
			}else if (container instanceof MagicDockbar){
				ItemInfo info = (ItemInfo) anchorView.getTag();
				if(info instanceof ShortcutInfo2){
					uninstallApp((ShortcutInfo2) info);
				}
			}else if (container instanceof FolderView){
				ItemInfo o = (ItemInfo) ((ScrollInfo) anchorView.getTag(R.id.common_view_holder)).page;
				if (o instanceof ShortcutInfo2) {
					ShortcutInfo2 item = (ShortcutInfo2) o;
					uninstallApp(item);
				}
			}
		}
	}
	/**
	 * Request codes are 105 for a workspace shortcut, 103 for a workspace folder and 106 for a
	 * shortcut inside a folder. The dock bar has no path here, which matches its hidden rename
	 * button.
	 */
	private void rename() {
		if (selectedTag == null) {
			return;
		}
		if (container instanceof Workspace) {
			if (selectedTag instanceof ShortcutInfo2) {
				ShortcutInfo2 info = (ShortcutInfo2) selectedTag;
				startRename(info.itemId, info.title, 105);
			} else if (selectedTag instanceof FolderInfo) {
				FolderInfo info = (FolderInfo) anchorView.getTag();
				startRename(info.itemId, info.title, 103);
			}
		} else if (container instanceof FolderView) {
			if (selectedTag instanceof ShortcutInfo2) {
				ShortcutInfo2 info = (ShortcutInfo2) selectedTag;
				startRename(info.itemId, info.title, 106);
			}
		}		
	}
	/**
	 * The dock bar has no path here either; setButtonVisibility hides the icon button there.
	 */
	private void changeIcon(){
		if (selectedTag == null) {
			return;
		}
		if (container instanceof Workspace) {
			startIconReplace(11);
		} else if (container instanceof FolderView) {
			startIconReplace(12);
		}		
	}
	private void openDetails(){
		if (selectedTag == null) {
			return;
		}
		if(selectedTag instanceof ShortcutInfo2){
			// Assumes the shortcut has a componentName; only its package name goes to the app
			// details screen.
			String pkgName = ((ShortcutInfo2) selectedTag).componentName.getPackageName();	
			AppLauncherUtils.openAppDetailsSettings(launcher, pkgName);	
		}		
	}

	
	/**
	 * 配置改变时关闭菜单
	 */
	@Override
	public void onConfigChanged(Configuration newConfig) {
		dismiss();
	}
	/**
	 * Stores the anchor, container and drag source, derives the selected item, then sizes and
	 * places the popup. It returns early for a null view and shows nothing unless the tag is an
	 * ItemInfo.
	 */
	public void show(DragSource dragSource, View view, DropTarget target) {
		if ((popupWindow == null)||(view == null)) {
			return;
		}
		container = target;
		anchorView = view;
		this.dragSource = dragSource;
		selectedTag = view.getTag();
		if (target instanceof FolderView) {
			// A folder view keeps the item in a ScrollInfo stored under common_view_holder, not in
			// the plain tag.
			selectedTag = ((ScrollInfo) view.getTag(R.id.common_view_holder)).page;
		}
		if(selectedTag instanceof ItemInfo){
			selectedItem = (ItemInfo)selectedTag;				
			// A shortcut whose intent resolves to no activity gets only the removal button. Types
			// 2015 and 2026 skip this check and go straight to updateButtons.
			if (selectedItem instanceof ShortcutInfo2 && (selectedItem).itemType != 2015 && 
					(selectedItem).itemType != 2026) {
			ShortcutInfo2 info = (ShortcutInfo2)selectedItem;
				if(info!=null){
					//应用不存，则屏蔽按钮
					PackageManager packageManager = launcher.getPackageManager();
					ResolveInfo resolveInfo = packageManager.resolveActivity(info.intent, 0);
					if (resolveInfo == null) {						
						setButtonVisibility(	View.GONE, 
										   		View.GONE, 
										   		View.GONE, 
										   		View.GONE, 
										   		View.VISIBLE, 
										   		View.GONE);
					} else {					
						updateButtons(selectedItem);
					}						
				}
			}else {
				updateButtons(selectedItem);
			}
			// With rename visible and two or fewer columns, each button is 10% wider: itemWidth
			// 100 and 2 columns give (int)110 * 2 = 220 instead of 200.
			if(renameButton.getVisibility() == View.VISIBLE && columnCount <=2){
				popupWindow.setWidth(((int)(itemWidth*1.1f))*columnCount);
			}else{
				popupWindow.setWidth(itemWidth*columnCount);
			}
			popupWindow.setHeight(itemHeight); // 只有一排
			popupWidth = popupWindow.getWidth();
			popupHeight = popupWindow.getHeight();

			// The anchor's screen position must be fresh before positionPopup, because every
			// branch there reads anchorLocation.
			view.getLocationOnScreen(anchorLocation);
			popupWindow.setOutsideTouchable(true);
			positionPopup();
			popupWindow.update();
		}
	}
	public boolean isShowing() {
		if (popupWindow != null) {
			return popupWindow.isShowing();
		} else {
			return false;
		}
	}
	
	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
	/**
	 * Returns the tag captured by the last show(), which for a folder view is the ScrollInfo page.
	 */
	public Object getTag() {
		return selectedTag;
	}
	
	/**
	 * True for itemType 3, or for 2, the value FolderInfo's no-arg constructor sets.
	 */
	public static boolean isFolderType(ItemInfo info){
		 return info.itemType == 2
		    || info.itemType == 3;		 
	}

	@Override
	public void onClick(View v) {
		// The popup is dismissed before any action starts a dialog or activity. Each case reports
		// the button's label string to StatisticsReporter, then runs its action.
		popupWindow.dismiss();
		switch (v.getId()) {
		case R.id.btn_replace_icon:
			{
				StatisticsReporter.submitEvent(launcher,
						1010101, launcher
								.getResources().getString(
										R.string.shortcut_menu_change_icon));
			}
			changeIcon();
			break;		
		case R.id.btn_item_info_rename:
			{
				StatisticsReporter.submitEvent(launcher,
						1010101, launcher
								.getResources().getString(
										R.string.shortcut_menu_rename));
			}
			rename();
			break;
		case R.id.btn_item_info_details:
			{
				StatisticsReporter.submitEvent(launcher,
						1010101, launcher
								.getResources().getString(
										R.string.shortcut_menu_details));
			}
			openDetails();
			break;
		case R.id.btn_item_info_remove_desktop:
			{
				StatisticsReporter.submitEvent(launcher,
						1010101,
						launcher.getResources().getString(
								R.string.shortcut_menu_removeDesktop));
			}
			removeFromDesktop();
			break;				
		case R.id.btn_item_info_remove_folder:
			{
				StatisticsReporter.submitEvent(launcher,
						1010101, launcher
								.getResources().getString(
										R.string.shortcut_menu_removeFolder));
			}
			removeItem();
			break;	
		case R.id.btn_item_info_uninstall:
			{
				StatisticsReporter
						.submitEvent(launcher,
								1010101,
								launcher.getResources()
										.getString(
												R.string.shortcut_menu_uninstall));
			}
			uninstall();
			break;			
		default:
			break;
		}
	}
}
