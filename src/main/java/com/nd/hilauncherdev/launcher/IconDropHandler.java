/*
 * Serves as the desktop drop target. It decides whether a dragged item can land on the current
 * screen and tracks hovering over icons to enter and leave the folder-merge state. On drop it
 * moves an existing desktop view, merges into a new or existing folder, or creates a view in a
 * chosen cell. A drag flows through acceptDrop, onDragStart (sets hoverLayout), onDragOver
 * (records lastPosition, updates hover), onDrop and onDragEnd (clears hoverLayout and hoverView).
 * Batch and programmatic placement fill vacant holes and fold any overflow into a new folder.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.app.ui.view.FolderIconTextView;
import com.nd.hilauncherdev.app.ui.view.IconMaskTextView;
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.controller.FolderItemRemover;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.framework.DragListener;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.launcher.preview.PreviewItem;
import com.nd.hilauncherdev.maindock.view.MagicDockbar;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.scene.Scene;
import com.nd.hilauncherdev.scene.SceneHole;
import com.nd.hilauncherdev.scene.SceneManager;

import java.util.ArrayList;

/**
 * 桌面拖放控制类
 *
 * 包括图标自动定位放置到桌面
 *
 */
public class IconDropHandler implements DropTarget2 {

	/**
	 * 图标拖动进入状态（默认为不进入）
	 */
	private int hoverState = 0;

	private Workspace workspace;
	private Launcher launcher;
	private Context context;
	/**
	 * 拖动源
	 */
	private DragSource dragSource;
	private DragController dragController;
	/**
	 * 图标拖动是否可进入标志
	 */
	private boolean dropEnabled = true;

	/**
	 * 当前所在位置
	 */
	private int[] lastPosition;
	/**
	 * 拖动控制区域
	 */
	private Rect previewRect = new Rect();
	/**
	 * 最近一次查找到的单元格位置
	 */
	private int[] emptyCell;
	/**
	 * 当前的拖动图层
	 */
	private CellLayout hoverLayout;
	/**
	 * Compared with the third value returned by findNearestDropCell to choose merging over plain
	 * placement; updateFolderHover uses its own local threshold in cell units instead.
	 */
	private float cellSizeThreshold;

	/**
	 * 拖动时悬停的目标View
	 */
	private View hoverView;

	public IconDropHandler(Workspace targetWorkSpace, DragSource source) {
		this.workspace = targetWorkSpace;
		this.launcher = workspace.getLauncher();
		this.dragController = workspace.getDragController();
		// The launcher doubles as the context, so toasts and resources come from it.
		this.context = launcher;
		this.dragSource = source;

		this.hoverState = 0;
		// Set to 65% of the desktop cell width in pixels; for example, a 100 px cell width gives
		// 65.0.
		cellSizeThreshold = 0.65F * context.getResources().getDimensionPixelSize(R.dimen.workspace_cell_width);
	}

	/**
	 * try to fit views in one screen.
	 */
	private void placeItemsInScreen(int startScreen, ArrayList items) {
		CellLayout targetLayout = workspace.getCellLayout(startScreen);

		// Holes are vacant areas of the target screen; the item count is checked against them
		// below.
		ArrayList<SceneHole> holes = CellUtils.findVacantHoles(targetLayout);

		// 未找到空闲块，提示不能添加，并切换到抽屉中
		if (holes.size() == 0) {
			Toast.makeText(context, R.string.home_screen_nospace, Toast.LENGTH_SHORT)
					.show();
			if (launcher.isWorkspaceEditing()) {
				launcher.openDrawerAnimated();
			}

		} else {
			// 如果可用空间小于拖入的元素个数，则最后一个元素改为创建一个文件夹。
			if (holes.size() < items.size()) {

				// The drop is prepared once, before any item is added, in both branches.
				workspace.prepareForDrop();

				// With fewer holes than items, the first holes.size()-1 items each take one hole
				// in order, and the last hole gets a 1x1 folder for the rest. For example, 3 holes
				// and 5 items: items 0 and 1 are placed and items 2 to 4 go into the folder.
				for (int i = 0; i < holes.size()-1; i++) {
					// Every entry must be a ShortcutInfo2, or the cast throws.
					ShortcutInfo2 item = (ShortcutInfo2) items.get(i);
					int[] itemSize = CellLayoutConfig.getItemSize(item.spanX,
							item.spanY, item);
					addItemToLayout(targetLayout, item, CellUtils.getCellInHole(
							holes.get(i), itemSize));
				}
				// 创建文件夹
				String title = context.getResources().getString(R.string.default_folder_name);
				int[] spans = CellLayoutConfig.getItemSize(1, 1, null);
				int[] cell = CellUtils.getCellInHole(holes.get(holes.size() - 1), spans);
				FolderIconTextView newFolder = launcher.addFolderAt(targetLayout, -100L,
						startScreen, cell, title);

				// 将所有的item拖入文件夹
				ArrayList<ShortcutInfo2> list2add = new ArrayList<ShortcutInfo2>();
				for (int i = holes.size()-1; i < items.size(); i++) {
					// The folder receives the result of copyShortcut for each remaining item, not
					// the list entries themselves.
					list2add.add(((ShortcutInfo2)items.get(i)).copyShortcut());
				}
				newFolder.addItems(list2add);
				newFolder.loadPreview();

			} else {
				workspace.prepareForDrop();

				// With enough holes, item i goes into hole i at the cell getCellInHole picks for
				// its size; extra holes stay empty.
				for (int i = 0; i < items.size(); i++) {
					ShortcutInfo2 item = (ShortcutInfo2) items.get(i);
					int[] itemSize = CellLayoutConfig.getItemSize(item.spanX,
							item.spanY, item);
					addItemToLayout(targetLayout, item, CellUtils.getCellInHole(
							holes.get(i), itemSize));
				}
			}

			// The auto-sort toast appears after either placement branch, but never when no hole
			// was found.
			Toast.makeText(context, R.string.home_screen_auto_sort,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 对图标进行跨屏幕位置移动处理
	 */
	private void placeDraggedView(CellLayout targetLayout, DragView dragView, Object dragInfo) {
		// Once clearDragSource has nulled the source, a drop does nothing here.
		if (dragSource != null) {
			View cell = dragSource.sourceView;
			int[] placeCell;

			// Widgets never merge; their cell comes straight from the drag view's pixel position.
			if (dragInfo instanceof AppWidgetInfo
					|| dragInfo instanceof WidgetItem) {
				// 禁用Widget合并（Combining widget disabled）
				placeCell = targetLayout.pixelToCell(dragView.getPosition()[0], dragView.getPosition()[1]);
				//COMPAT Fix rotation bug
				if (this.workspace.needsRotationFix()) {
					CellUtils.rotateCell(placeCell);
				}
			}
			else {
				Rect cellRect = dragView.getBounds();
				
				//COMPAT Fix rotation bug
				if (this.workspace.needsRotationFix()) {
					CellUtils.rotateRect(cellRect);
				}

				// 需要判断目标位置是否为文件夹/快捷方式且目标View是否支持merge
				boolean allowCombine = true;
				// Combining is turned off for titled items and live folders, and below also for a
				// locked target, an item with merging disabled, or a target that is not a
				// DragListener.
				if ((dragInfo instanceof TitledItemInfo) || (dragInfo instanceof LiveFolderInfo)) {
					allowCombine = false;
				}

				View targetView = CellUtils.findViewAt(targetLayout, cellRect);
				if (allowCombine && (isLockedView(targetView) || workspace.isMergeDisabled((ItemInfo) dragInfo) || !(targetView instanceof DragListener))) {
					allowCombine = false;
				}

				// nearest holds column, row and a distance. A null result abandons the drop with a
				// toast, so the dragged view is not moved.
				int[] nearest = CellUtils.findNearestDropCell(targetLayout, cellRect, allowCombine, (ItemInfo) dragInfo, cellSizeThreshold);
				if (nearest == null) {
					Toast.makeText(context, R.string.workspace_no_room_to_drop,
							Toast.LENGTH_SHORT).show();
					return;
				}

				placeCell = new int[] { nearest[0], nearest[1] };
				// A merge is tried only within the threshold. mergeIntoFolder first builds a new
				// folder from two shortcuts, then addToFolderIcon tries an existing folder icon.
				// With back2AnchorCell false, both remove the source view from its layout. If both
				// fail, the view is moved to placeCell.
				if (allowCombine && nearest[2] < cellSizeThreshold) {
					// 提交合并到文件夹
					if (mergeIntoFolder(dragInfo, targetLayout, targetView,
							dragView, placeCell, false, null)) {
						return;
					}

					if (addToFolderIcon(dragView, dragInfo, targetView, false, null)) {
						return;
					}
				}
			}

			// previewRect spans placeCell plus the item's width and height; for example, cell
			// (2,1) with width 2 and height 1 gives Rect(2,1,4,2). getDragRect returns it.
			int[] previewCellPos = new int[] { placeCell[0], placeCell[1] };
			int previewCellRight = placeCell[0]	+ ((ItemInfo) cell.getTag()).width;
			int previewCellBottom = placeCell[1] + ((ItemInfo) cell.getTag()).height;

			previewRect = new Rect(previewCellPos[0], previewCellPos[1], previewCellRight, previewCellBottom);
			CellLayout sourceLayout = null;
			// 不是同一个屏的，需要重新获取Layout
			if (workspace.getCurrentScreen() != dragSource.sourceScreen) {
				sourceLayout = (CellLayout) workspace.getChildAt(dragSource.sourceScreen);
			}

			targetLayout.reparentView(cell, placeCell, sourceLayout);
		}
	}

	/**
	 * 通过topLeftX&topLeftY 、spanX&spanY找到对应的位置并预留这个位置的空间
	 */
	private void reserveCellForDrop(CellLayout targetLayout, ItemInfo dragInfo) {
		// The passed item is changed to a 1x1 span, so every search below looks for a single cell.
		dragInfo.spanX = 1;
		dragInfo.spanY = 1;

		DragController dragController = launcher.dragController;
		final DragView dragView = dragController.getDragView();
		
		// cellSize holds the touch position; subtracting the drag offsets gives the drag view's
		// top-left corner. emptyCell ends as the result of the search from that corner, and
		// dropIntoFolder checks it for null.
		int[] cellSize = dragController.getTouchPosition();
		int[] dragViewCenter = dragView.getCenter();
		int dragViewCenterX = dragViewCenter[0];
		int dragViewCenterY = dragViewCenter[1];
		int offsetX = (int) dragController.getDragOffsetX();
		int offsetY = (int) dragController.getDragOffsetY();

		emptyCell = workspace.findNearestCell(dragViewCenterX, dragViewCenterY, 1, 1, targetLayout, emptyCell);
		// 当前拖动View左上角的位置
		int touchX = cellSize[0] - offsetX;
		int touchY = cellSize[1] - offsetY;
		emptyCell = workspace.findNearestCellIgnoring(touchX, touchY, 1, 1, null, targetLayout, emptyCell);
	}
	
	/**
	 * Places drops from outside the desktop, possibly a batch in dropGroup. It tries a merge
	 * first, then places dragInfo at the nearest cell, and spreads the rest of the batch over
	 * vacant holes, folding any overflow into a new folder.
	 */
	private void placeOnCellOrFolder(Object dragInfo, CellLayout targetLayout, DragView dragView,
			ArrayList dropGroup) {
		
		if (dragView != null) {
			Rect cellRect = dragView.getBounds();
			//COMPAT Fix rotation bug
			if (this.workspace.needsRotationFix()) {
				CellUtils.rotateRect(cellRect);
			}
			// 需要判断目标位置是否为文件夹/快捷方式且目标View是否支持merge
			ItemInfo itemInfo = (ItemInfo) dragInfo;
			// Width and height are refreshed from the span before searching, with no item passed
			// to getItemSize.
			int[] itemSize = CellLayoutConfig.getItemSize(itemInfo.spanX, itemInfo.spanY, null);
			itemInfo.width = itemSize[0];
			itemInfo.height = itemSize[1];
			
			// Combining is always allowed here, unlike in placeDropped.
			int[] nearest = CellUtils.findNearestDropCell(targetLayout, cellRect, true, itemInfo, cellSizeThreshold);
			if (nearest == null) {
					Toast.makeText(context, R.string.workspace_no_room_to_drop, Toast.LENGTH_SHORT).show();
			} else {
				int[] placeCell = new int[] { nearest[0], nearest[1] };
					
				// Merges pass back2AnchorCell true, so the source view stays put. They also
				// receive dropGroup, so a whole batch goes into the folder.
				if (nearest[2] < cellSizeThreshold) {
					// 提交合并到文件夹
					View targetView = CellUtils.findViewAt(targetLayout, cellRect);
					if (mergeIntoFolder(dragInfo, targetLayout, targetView, dragView, placeCell, true, dropGroup)) {
						return;
					} else if (addToFolderIcon(dragView, dragInfo, targetView, true, dropGroup)) {
						return;
					}
				}
				// When dropGroup is null or empty, no view is added after a failed merge.
				if (dropGroup != null) {
					if (dropGroup.size() == 1) {
						addItemToLayout(targetLayout, dragInfo, placeCell);
					} else if (dropGroup.size() > 1) {
						// 添加第一个
						addItemToLayout(targetLayout, dragInfo, placeCell);
						// dragInfo is placed at placeCell and the first list entry is removed, so
						// the hole logic below handles only the remaining entries.
						dropGroup.remove(0);
						
						// 开始计算其余元素的位置
						final Scene scene = SceneManager.getInstance(ThemeStorage.getContext()).getCurrentScene();
						
						ArrayList<SceneHole> holes = CellUtils.findVacantHoles(targetLayout);
						// With no vacant hole left, the rest of the batch is handed to
						// mergeIntoFolder with the view now at placeCell.
						if (holes.size() == 0) {
							View targetView = targetLayout.findChildAtCell(placeCell);
							// 直接复用上面不成功的功能
							mergeIntoFolder(dragInfo, targetLayout, targetView, dragView, placeCell, true, dropGroup);
						} else {
							// Overflow is folded as in placeItemsInScreen, but the folder goes on
							// the workspace's target screen.
							if (holes.size() < dropGroup.size()) {
								// 放不下了便进行折叠
								for (int i = 0; i < holes.size()-1; i++) {
									itemSize = CellLayoutConfig.getItemSize(((ItemInfo) dropGroup.get(i)).spanX, ((ItemInfo) dropGroup.get(i)).spanY, dropGroup.get(i));
									addItemToLayout(targetLayout, dropGroup.get(i), CellUtils.getCellInHole(holes.get(i), itemSize));
								}
								// 创建文件夹
								String title = context.getResources().getString(R.string.default_folder_name);
								int[] spans = CellLayoutConfig.getItemSize(1, 1, null);
								int[] cell = CellUtils.getCellInHole(holes.get(holes.size() - 1), spans);
								FolderIconTextView newFolder = launcher.addFolderAt(targetLayout, -100L,
										workspace.getTargetScreen(), cell, title);

								// 将所有的item拖入文件夹
								ArrayList<ShortcutInfo2> list2add = new ArrayList<ShortcutInfo2>();
								for (int i = holes.size()-1; i < dropGroup.size(); i++) {
									list2add.add(((ShortcutInfo2)dropGroup.get(i)).copyShortcut());
								}
								
								newFolder.addItems(list2add);
								newFolder.loadPreview();
							} else {
								for (int i = 0; i < dropGroup.size(); i++) {
									itemSize = CellLayoutConfig.getItemSize(((ItemInfo) dropGroup.get(i)).spanX, ((ItemInfo) dropGroup.get(i)).spanY, dropGroup.get(i));
									addItemToLayout(targetLayout, dropGroup.get(i), CellUtils.getCellInHole(holes.get(i), itemSize));
								}
							}
						}
					}
				}
				
			}
		}
	}

	/**
	 * A view counts as locked when the desktop fixes it or CellUtils reports it unmovable; locked
	 * views never take part in merges.
	 */
	private boolean isLockedView(View view) {
		return workspace.isFixedView(view) || CellUtils.isUnmovable(view);
	}

	/**
	 * Adds the dragged shortcut, or a whole batch, to an existing folder icon. It returns false
	 * when merging is disabled for the item, the target is not a FolderIconTextView, or the folder
	 * refuses the item.
	 */
	private boolean addToFolderIcon(DragView dragView, Object dragInfo,
			View targetView, boolean back2AnchorCell,
			ArrayList dropItemInfoList) {
		if (workspace.isMergeDisabled((ItemInfo) dragInfo)) {
			return false;
		}

		// 选中插入的是Folder
		if (targetView instanceof FolderIconTextView) {
			FolderIconTextView fIcon = (FolderIconTextView) targetView;
			if (fIcon.canAccept(dragInfo)) {
				if (targetView instanceof DragListener) {
					((DragListener) targetView).onDragDrop(dragView);
				}

				// With back2AnchorCell false, the source view is first removed from its parent
				// layout; this reads dragSource, so a source must be set.
				if (!back2AnchorCell) {
					CellLayout sourceLayout = workspace.getParentLayout(dragSource.sourceView);
					sourceLayout.removeView(dragSource.sourceView);
				}

				// copy the item when its container is -1
				ShortcutInfo2 item = (ShortcutInfo2)dragInfo;
				if (((ShortcutInfo2) dragInfo).container == -1L) {
					item = item.copyShortcut();
				}
				// A non-empty batch replaces the single item: the copy of every entry is added,
				// and item is not.
				if (dropItemInfoList != null && dropItemInfoList.size() > 0) {
					ArrayList<ShortcutInfo2> list2add = new ArrayList<ShortcutInfo2>();
					for (ShortcutInfo2 shortcutInfo2 : (ArrayList<ShortcutInfo2>)dropItemInfoList) {
						list2add.add(shortcutInfo2.copyShortcut());
					}
					fIcon.addItems(list2add);
				} else {
					fIcon.addItem(item);
				}
				

				// The statistics event is reported only when the item was accepted.
				StatisticsReporter.reportEvent(context,
						2030302, "");
				return true;
			}
		}

		return false;
	}

	/**
	 * Replaces a target shortcut with a new folder that holds the dragged shortcut, or batch, plus
	 * the target's own shortcut. It returns false when the target is null or locked, merging is
	 * disabled, either side is not a shortcut, or no folder cell is found.
	 */
	private boolean mergeIntoFolder(Object dragInfo, CellLayout targetLayout,
			View targetView, DragView dragView, int[] placeCell, boolean back2DragAnchor,
			ArrayList dropItemInfoList) {
		// 判断当前View是否可以向文件夹里面拖动
		if (targetView == null || workspace.isMergeDisabled((ItemInfo) dragInfo)
				|| isLockedView(targetView)) {
			return false;
		}

		// 必须都是快捷方式才能合并
		if (!(targetView.getTag() instanceof ShortcutInfo2)	|| !(dragInfo instanceof ShortcutInfo2)) {
			return false;
		}
		// copy the item when its container is -1
		ShortcutInfo2 item = (ShortcutInfo2)dragInfo;
		if (dragInfo instanceof ShortcutInfo2 && ((ShortcutInfo2) dragInfo).container == -1L) {
			item = item.copyShortcut();
		}
		
		if (targetView instanceof DragListener) {
			((DragListener) targetView).onDragDrop(dragView);
		}

		// 寻找一个可以新建folder的空白位置
		int[] placeCells = CellUtils.findCellNearView(targetView, CellLayoutConfig.getItemSize(1, 1, null));
		if (placeCells == null) {
			return false;
		}

		if (!back2DragAnchor) {
			CellLayout sourceLayout = workspace.getParentLayout(dragSource.sourceView);
			sourceLayout.removeView(dragSource.sourceView);
		}

		// 移除原有位置的图标，在该位置创建文件夹，文件夹里面增加两个图标！
		targetLayout.removeView(targetView);
		FolderIconTextView newFolder = launcher.addFolderAt(targetLayout, -100L, workspace.indexOfChild(targetLayout), placeCells, "");
		if (dropItemInfoList != null && dropItemInfoList.size() > 0) {
			ArrayList<ShortcutInfo2> list2add = new ArrayList<ShortcutInfo2>();
			for (ShortcutInfo2 shortcutInfo2 : (ArrayList<ShortcutInfo2>)dropItemInfoList) {
				list2add.add(shortcutInfo2.copyShortcut());
			}
			newFolder.addItems(list2add);
		} else {
			// The dragged items go in first, then the target's shortcut itself, so the target ends
			// up last.
			newFolder.addItem(item);
		}
		newFolder.addItem((ShortcutInfo2)targetView.getTag());
		
		StatisticsReporter.reportEvent(context,
				2030102, "");
		return true;
	}

	/**
	 * Finds the nearest 1x1 cell to the drag view's center, stores it in emptyCell, and returns
	 * the child occupying that cell.
	 */
	private View findEmptyCellView(CellLayout targetLayout,
			ItemInfo dragInfo) {
		int[] dragViewCenter = launcher.dragController.getDragView().getCenter();
		int dragViewCenterX = dragViewCenter[0];
		int dragViewCenterY = dragViewCenter[1];

		int[] dragViewCenterPos = workspace.findNearestCell(dragViewCenterX, dragViewCenterY, 1, 1, targetLayout, emptyCell);
		emptyCell = dragViewCenterPos;
		return targetLayout.findChildAt(emptyCell[0], emptyCell[1]);
	}

	/**
	 * 从 pos[] self.dragInfo 中提取有效信息加入到新的item中
	 */
	private void addItemToLayout(CellLayout targetLayout, Object dragInfo, int[] pos) {

		// Null and non-ItemInfo input is ignored.
		if (dragInfo == null || !(dragInfo instanceof ItemInfo)) {
			return;
		}

		// 修正propInfo中的信息到当前位置
		ItemInfo oldItemInfo = (ItemInfo) dragInfo;

		// Size and cell are written into the passed object before any view is created, so callers
		// see the new position on it.
		int[] itemSize = CellLayoutConfig.getItemSize(oldItemInfo.spanX, oldItemInfo.spanY, oldItemInfo);
		oldItemInfo.width = itemSize[0];
		oldItemInfo.height = itemSize[1];
		oldItemInfo.cellX = pos[0];
		oldItemInfo.cellY = pos[1];

		View view;

		// Type 10000 becomes a CustomShortcutInfo through fromDrawerItem and is added with the
		// target screen and actual cell set. Type 2023 builds a widget view and adds it with its
		// tag's info. Every other type becomes an ordinary item view. Both special types must be
		// WidgetItem.
		if (oldItemInfo.itemType == 10000) {
			CustomShortcutInfo shortcutItemInfo = ItemInfoFactory.fromDrawerItem(launcher, (WidgetItem) oldItemInfo);
			view = workspace.createItemView(shortcutItemInfo);
			if (view != null) {
				shortcutItemInfo.screen = workspace.getTargetScreen();
				shortcutItemInfo.actualCellX = pos[0];
				shortcutItemInfo.actualCellY = pos[1];

				launcher.addWidgetToCurrentScreen(shortcutItemInfo, view);
			}
		} else if (oldItemInfo.itemType == 2023) {
			view = LauncherWidgetHelper.createWidgetFromDrawerItem(launcher, (WidgetItem) oldItemInfo);

			if (view != null && view.getTag() != null) {
				final ItemInfo itemInfo = (ItemInfo) view.getTag();

				workspace.addItemView(view, targetLayout, itemInfo);
			}
		} else {
			// A non-WidgetItem whose container is -1 is replaced by the result of copy(), with
			// container set to -1 on it, and that object backs the new view.
			if (!(oldItemInfo instanceof WidgetItem)	&& oldItemInfo.container == -1L) {
				// 复制出一个新对象
				oldItemInfo = oldItemInfo.copy();
				oldItemInfo.container = -1L;
			}
			view = workspace.createItemView(oldItemInfo);
			if (view != null) {
				workspace.addItemView(view, targetLayout, oldItemInfo);
			}
		}
	}

	/**
	 * 更新文件夹合并曾
	 */
	private void updateFolderHover(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		// Only shortcuts with merging enabled can enter the merge hover.
		if (!(dragInfo instanceof ShortcutInfo2)) {
			return;
		}
		// 判断当前View是否可以向文件夹里面拖动
		if (workspace.isMergeDisabled((ItemInfo) dragInfo)) {
			return;
		}

		Rect dragCellRect = dragView.getBounds();
		//COMPAT 屏幕方向修正
		if (this.workspace.needsRotationFix()) {
			CellUtils.rotateRect(dragCellRect);
		}
		// The candidate is the view under the drag bounds on hoverLayout. A locked view, a view
		// that is not a DragListener, or no view at all leaves hoverState and hoverView unchanged.
		View dragOverView = CellUtils.findViewAt(hoverLayout, dragCellRect);

		if (!isLockedView(dragOverView) && dragOverView instanceof DragListener) {
			// 判断目标View是否可见
			boolean inSameView = dragOverView != null && dragOverView.getVisibility() == View.VISIBLE;
			// 需要判断Icon之间的间隔是否足够合并
			if (inSameView) {
				// 已经计算的当前手指所在的位置
				CellLayout.LayoutParams srcLayoutParmas = (CellLayout.LayoutParams) dragOverView.getLayoutParams();
				// srcCell is the cell under the last drag center. cellDis is its distance, in
				// cells, from the target cell offset by half its span, using integer division. For
				// example, a target at (2,3) with span 1 has offset 0, so finger cell (2,3) gives
				// 0 and (3,3) gives 1.0.
				int[] srcCell = hoverLayout.pixelToCell(lastPosition[0], lastPosition[1]);
				if (workspace.needsRotationFix()) {
					CellUtils.rotateCell(srcCell);
				}

				// 记录是否还在同一个cell中移动
				float cellDis = (float) Math.sqrt(Math.pow(srcCell[0] - srcLayoutParmas.cellX - srcLayoutParmas.spanX / 2, 2)
						+ Math.pow(srcCell[1] - srcLayoutParmas.cellY - srcLayoutParmas.spanY / 2, 2));

				// 只有间距小于cell的60%时候才能合并
				float cellSizeThreshold = (float) (srcLayoutParmas.spanX * 0.6);

				// The threshold is 0.6 for span 1, so only the same cell merges. Entering also
				// requires a target other than the drag's source view, no current hover, and drops
				// enabled.
				if (dragOverView != dragController.getSourceView() && hoverState != 1 && dropEnabled && cellDis < cellSizeThreshold) {
					// 进入本身图标合并氛围
					workspace.stopCellAnimation();
					((DragListener) dragOverView).onDragEnter(dragView);					
					hoverState = 1;
					// 覆盖上一次目标引用
					hoverView = dragOverView;
					return;
				} else if (cellDis >= cellSizeThreshold
						&& hoverState == 1) {
					// 退出本身图标合并氛围
					if (dragInfo instanceof ShortcutInfo2 && hoverView instanceof DragListener) {
						// Leaving happens once the distance reaches the threshold while hovering.
						// The remembered view is exited, and hoverView moves to the current view
						// if it is visible.
						workspace.stopCellAnimation();
						((DragListener) hoverView).onDragExit(dragView);
					} else if (hoverView instanceof FolderIcon) {
						workspace.stopCellAnimation();
						FolderIcon folderIcon = (FolderIcon) hoverView;
						folderIcon.onDragExit(source, x, y, xOffset, yOffset, dragView, dragInfo);
					}
					hoverState = 0;
					// 覆盖上一次目标应用
					hoverView = dragOverView != null && dragOverView.getVisibility() == View.VISIBLE ? dragOverView : null;
					return;
				}
			}

			// 如果原先在合并状态且目标已改变，需要切换
			if (hoverState == 1 && hoverView != null && dragOverView != hoverView) {
				// 退出其他地方进文件夹合并氛围
				if (dragInfo instanceof ShortcutInfo2 && hoverView instanceof DragListener) {
					// Reached when the target changed without crossing the threshold; the old
					// target is exited before hoverView is replaced.
					workspace.stopCellAnimation();
					((DragListener) hoverView).onDragExit(dragView);
				} else if (hoverView instanceof FolderIcon) {
					workspace.stopCellAnimation();
					FolderIcon folderIcon = (FolderIcon) hoverView;
					folderIcon.onDragExit(source, x, y, xOffset, yOffset, dragView, dragInfo);
				}

				hoverState = 0;
			}

			// 覆盖上一次目标引用
			hoverView = dragOverView != null
					&& dragOverView.getVisibility() == View.VISIBLE ? dragOverView
					: null;
		}
	}

	@Override
	public boolean acceptDrop(ViewStateListener source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {
		// Items from the desktop preview are rejected.
		if (dragInfo instanceof PreviewItem) {
			//展示桌面项目自身不能放置
			return false;
		}

		//文件夹浮层打开时，来自文件夹的拖动不做位置判断
		if (source instanceof FolderSlidingView && launcher.isFolderPanelOpen()) {
			// Drags from the open folder panel are accepted with no position check, and onDragOver
			// and onDragEnd skip them too.
			return true;
		}

		CellLayout targetLayout = workspace.getCurrentCellLayout();

		// Widgets are always accepted; placeDropped resolves their cell from the drag bounds.
		if (dragInfo instanceof AppWidgetInfo || dragInfo instanceof WidgetItem) {
			return true;
		} else {
			// 定位具体位置
			Rect cellRect = dragView.getBounds();
			//COMPAT 屏幕旋转修正
			if (workspace.needsRotationFix()) {
				CellUtils.rotateRect(cellRect);
			}

			// 需要判断目标位置是否为文件夹/快捷方式且目标View是否支持merge
			boolean allowCombine = false;
			// allowCombine depends on the source. From the dock or a folder view, the target must
			// be a DragListener that is not a live folder or a fixed view. From elsewhere, any
			// ShortcutInfo2 may combine.
			if ( !workspace.isMergeDisabled((ItemInfo) dragInfo)) {
				if (source instanceof MagicDockbar || source instanceof FolderSlidingView) {
					View targetView = CellUtils.findViewAt(targetLayout, cellRect);
					allowCombine = targetView != null && targetView instanceof DragListener	&& !(targetView.getTag() instanceof LiveFolderInfo) && !workspace.isFixedView(targetView);
				} else {
					allowCombine = dragInfo instanceof ShortcutInfo2;
				}
			}

			int[] nearest = CellUtils.findNearestDropCell(targetLayout, cellRect, allowCombine, (ItemInfo) dragInfo, cellSizeThreshold);

			// The drop is accepted exactly when a cell is found.
			return nearest != null;
		}

	}

	@Override
	public void onDragStart(ViewStateListener source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {
		// onDragOver does nothing until hoverLayout is set here, and onDragEnd clears it.
		workspace.resetIdleState();
		// 刷新变量
		hoverLayout = workspace.getCurrentCellLayout();
	}

	@Override
	public void setDragActive(boolean isActived) {

	}

	@Override
	public void clearDragSource() {
		dragSource = null;
	}

	@Override
	public void onDragOver(ViewStateListener source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {
		if (hoverLayout == null ) {
			return;
		}
		
		//文件夹浮层打开时，不处理来自文件夹的拖动
		if (source instanceof FolderSlidingView && launcher.isFolderPanelOpen()) {
			return;
		}
		
		// lastPosition must be refreshed before updateFolderHover, which converts it to a cell.
		lastPosition = dragView.getCenter();

		updateFolderHover(source, x, y, xOffset, yOffset, dragView, dragInfo);		
	}

	@Override
	public void onDragEnd(ViewStateListener source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {

		// 复原空闲状态
		workspace.resetIdleState();
		
		//文件夹浮层打开时，不处理来自文件夹的拖动
		if (source instanceof FolderSlidingView && launcher.isFolderPanelOpen()) {
			return;
		}

		// A shortcut still hovering over a DragListener is exited so the merge hint ends.
		if (dragInfo instanceof ShortcutInfo2 && hoverView != null && hoverView instanceof DragListener) {
			((DragListener) hoverView).onDragExit(dragView);
		}
		hoverLayout = null ;
		hoverView = null;
	}

	@Override
	public boolean isHovering() {
		return false;
	}

	@Override
	public void onDrop(ViewStateListener source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {

		CellLayout targetLayout = workspace.getCurrentCellLayout();

		// Only drags whose source is the desktop itself move an existing view; all others create
		// new views.
		boolean isNeedMoveDragView = source instanceof Workspace;
		
		//判断是否存在悬浮的子view
		boolean hasPendingChildView = launcher.getDragController().hasPendingChildViews();
		
		if (!isNeedMoveDragView) {
			// The batch path clears the pending list afterwards, and a drawer in editing mode also
			// has its selection cleared.
			if (hasPendingChildView) {
				//在批量拖拽的情况下，使用DragController中待放置的数据
				final ArrayList pendingListItems = launcher.getDragController().getPendingChildViews();
				placeOnCellOrFolder(dragInfo,targetLayout, dragView, pendingListItems);
				pendingListItems.clear();
				
				if (source instanceof DrawerSlidingView) {
					DrawerSlidingView drawerView = ((DrawerSlidingView) source);
					if (drawerView.isEditing()) {
						drawerView.clearSelection();	
					}
				}
			} else {
				placeDropped(dragInfo, targetLayout, dragView);				
			}
		} else {
			// 来自Workspace的拖动操作
			placeDraggedView(targetLayout, dragView, dragInfo);
		}
	}

	@Override
	public boolean isOverFolder() {
		return false;
	}

	@Override
	public void resetDragState() {
	}

	@Override
	public void placeItems(int screen, Object addInfo, ArrayList viewsList) {
		// A non-empty list goes through hole filling; otherwise a single ItemInfo is put in a
		// vacant cell found by findVacantCell.
		if (viewsList != null && viewsList.size() > 0) {
			placeItemsInScreen(screen, viewsList);
		} else {
			CellLayout targetLayout = workspace.getCellLayout(screen);
			if (addInfo instanceof ItemInfo) {
				ItemInfo mDropInfo = (ItemInfo) addInfo;
				int[] pos = CellUtils.findVacantCell(targetLayout, mDropInfo);
	
				// 未找到空闲块，提示不能添加，并切换到抽屉中
				if (pos == null) {
					Toast.makeText(context, R.string.home_screen_nospace,
							Toast.LENGTH_SHORT).show();
					if (launcher.isWorkspaceEditing()) {
						launcher.openDrawerAnimated();
					}
				} else {
					// 刷新移动节点
					workspace.prepareForDrop();
	
					// 修正propInfo中的信息到当前位置
					addItemToLayout(targetLayout, addInfo, pos);
					// Drawer widgets get no auto-sort toast.
					if (!(addInfo instanceof WidgetItem)) {
						Toast.makeText(context, R.string.home_screen_auto_sort, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	@Override
	public void dropIntoFolder(View folderView, FolderInfo folderInfo,
			ArrayList viewsList) {
		// Only the first entry is examined. Nothing happens for folders with fewer than 2 items,
		// app-in-view folders, or non-shortcut entries.
		if (viewsList != null) {
			Object view = viewsList.get(0);
			if (folderInfo.getItemCount() < 2 || folderInfo.isAppInView()
					|| !(view instanceof ShortcutInfo2)) {
				return;
			}
			// On the desktop, a 1x1 cell is reserved first. If none is found, the item leaves the
			// folder only when the view at the nearest cell is an icon or a folder icon.
			if (folderView instanceof Workspace) {
				CellLayout targetLayout = workspace.getCurrentCellLayout();
				reserveCellForDrop(targetLayout, (ShortcutInfo2)view);
				if (emptyCell == null) {
					View dropOverView = findEmptyCellView(targetLayout, (ShortcutInfo2)view);
					if (!((dropOverView instanceof IconMaskTextView) || (dropOverView instanceof FolderIconTextView))) {
						return;
					}
				}
			}
			// The preview is reloaded only while more than one item remains.
			FolderItemRemover.removeItem(folderInfo, (ShortcutInfo2)view);
			folderInfo.refreshIcon();
			if (folderInfo.getItemCount() > 1) {
				folderInfo.iconView.loadPreview();
			}
		}
	}

	@Override
	public void placeItemAt(CellLayout targetLayout, Object dragInfo, int[] pos) {
		addItemToLayout(targetLayout, dragInfo, pos);
	}

	@Override
	public void setAcceptingDrops(boolean b) {
		// dropEnabled only gates entering the merge hover in updateFolderHover.
		dropEnabled = b;
	}

	@Override
	public boolean placeOnPage(int screen, FolderInfo folderInfo, Object addInfo) {
		// Passing no drag view makes placeDropped use findVacantCell instead of the drag bounds.
		CellLayout target = (CellLayout)workspace.getChildAt(screen);
		return placeDropped(addInfo, target, null);
	}

	@Override
	public boolean moveDragViewToPage(int screen, int[] pos) {
		if (pos == null) {
			return false;
		}
		workspace.prepareForDrop();
		View cell = dragSource.sourceView;
		CellLayout target = (CellLayout) workspace.getChildAt(screen);
		
		// 不是同一个屏的需要添加到新的Layout
		CellLayout sourceLayout = null;
		// On another screen the view is moved between layouts here first, so reparentView is
		// always passed null as the source layout.
		if (screen != dragSource.sourceScreen) {
			sourceLayout = (CellLayout) workspace.getChildAt(dragSource.sourceScreen);
			sourceLayout.removeView(cell);
			target.addView(cell);
		}
		
		target.reparentView(cell, pos,	null);
		return true;
	}

	@Override
	public boolean canPlaceItem(Object obj) {
		return false;
	}

	public boolean placeDropped(Object dropInfo,
			CellLayout targetLayout, DragView dView) {
		int[] pos;
		// Returns false only when no cell is found; a merge into a new or existing folder also
		// counts as success.
		if (dView != null) {
			// 寻找到当前手指所在的位置
			Rect cellRect = dView.getBounds();
			
			//COMPAT 屏幕旋转修正
			if (workspace.needsRotationFix()) {
				CellUtils.rotateRect(cellRect);
			}
			// Widgets use the top-left of the bounds and never merge.
			if (dropInfo instanceof AppWidgetInfo
					|| dropInfo instanceof WidgetItem) {
				pos = targetLayout.pixelToCell(cellRect.left, cellRect.top);
			} else {
				// 需要判断目标位置是否为文件夹/快捷方式且目标View是否支持merge
				boolean allowCombine = false;
				// Combining is off for titled items and live folders, a locked target, or an item
				// with merging disabled.
				if (!((dropInfo instanceof TitledItemInfo) || (dropInfo instanceof LiveFolderInfo))) {
					allowCombine = true;
				}
				if (allowCombine) {
					if (isLockedView(CellUtils.findViewAt(
							targetLayout, cellRect))) {
						allowCombine = false;
					} else if (workspace.isMergeDisabled((ItemInfo) dropInfo)) {
						allowCombine = false;
					}
				}
				
				ItemInfo itemInfo = (ItemInfo) dropInfo;
				int[] itemSize = CellLayoutConfig.getItemSize(itemInfo.spanX, itemInfo.spanY, itemInfo);
				itemInfo.width = itemSize[0];
				itemInfo.height = itemSize[1];
				
				// 获取当前目标落点位置
				int[] nearest = CellUtils.findNearestDropCell(targetLayout, cellRect, allowCombine, itemInfo,
						cellSizeThreshold);
				if (nearest == null) {
					Toast.makeText(context,
							R.string.workspace_no_room_to_drop, Toast.LENGTH_SHORT)
							.show();
					return false;
				}

				pos = new int[] { nearest[0], nearest[1] };

				if (allowCombine && nearest[2] < cellSizeThreshold) {
					// 提交合并到文件夹
					View targetView = CellUtils.findViewAt(
							targetLayout, cellRect);
					// back2AnchorCell true keeps the source view in place.
					if (mergeIntoFolder(dropInfo, targetLayout, targetView, dView, pos, true, null)) {
						return true;
					}
					// 新文件夹未能创建时，再尝试单独加入已有文件夹
					if (addToFolderIcon(dView, dropInfo, targetView, true, null)) {
						return true;
					}
				}
			}
		} else {
			// Without a drag view, any vacant cell that fits the item is used.
			pos = CellUtils.findVacantCell(targetLayout, (ItemInfo) dropInfo);
			// 未找到空闲块，提示不能添加
			if (pos == null) {
				Toast.makeText(context, R.string.workspace_no_room_to_drop,
						Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		// Every path that did not merge ends here with the item created at pos.
		addItemToLayout(targetLayout, dropInfo, pos);
		
		return true;
	}

	@Override
	public int[] getTargetCell() {
		return null;
	}

	@Override
	public Rect getDragRect() {
		// previewRect is only replaced in placeDraggedView; until then it is an empty Rect.
		return previewRect;
	}
}
