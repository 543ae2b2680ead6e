/*
 * Drop target label that draws an icon plus delete or remove text and acts on items dragged onto
 * it. In mode 1 it deletes them from the launcher model; in mode 0 it passes the package to
 * LauncherItemRemover. onDragOver highlights the icon, text and drag view, and onDrop resets them.
 * The work itself happens in onDragEnter: it shows a confirmation dialog for live folders, dirty
 * folders and special shortcuts, or otherwise calls performAction at once. setIcon, setLauncher
 * and setDragController must be called before the view draws or receives drags.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.view.FolderDialogs;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.framework.ShortcutHelper;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.LauncherItemActions;
import com.nd.hilauncherdev.kitset.util.LauncherItemRemover;
import com.nd.hilauncherdev.maindock.view.MagicDockbar;

/**
 * 删除/卸载区域文字
 */
public class DeleteZoneTextView extends View implements DropTarget {

    private int mode = 1; // 当前模式 1:删除 0:卸载
    /**
     * Layer 0 is drawn normally and layer 1 while highlighted, picked by highlightState.
     */
    public TransitionDrawable icon;// 垃圾桶图标
    /**
     * iconX, iconY and textBaseline come from onMeasure and stay 0 until an icon is set and
     * measured.
     */
    private int iconX;
    private int iconY;
    private int textBaseline;
    /**
     * Tint paint handed to the DragView while it hovers here.
     */
    private final Paint iconPaint = new Paint();
    private final Paint textPaint = new Paint();
    private int highlightColor;
    private int iconTextGap;
    private int textOffset;
    private String deleteText;
    private String removeText;
    /**
     * Set when onDragEnter acts at once; cleared by animateDropResult.
     */
    boolean dropped = false;// 放下
    private int highlightState = 0;// 0:白色 1:亮色
    /**
     * Drag info taken from the workspace, passed to the removal dialogs.
     */
    private DragSource currentScreen;
    DragController dragController;
    Launcher launcher;

    public DeleteZoneTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteZoneTextView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);

        Resources r = context.getResources();
        highlightColor = r.getColor(R.color.delete_target_selected);
        // SRC_ATOP paints the highlight colour only over opaque pixels, tinting the dragged image
        // while keeping its outline.
        iconPaint.setColorFilter(new PorterDuffColorFilter(highlightColor,
                PorterDuff.Mode.SRC_ATOP));
        iconTextGap = context.getResources().getDimensionPixelSize(
                R.dimen.delete_text_icon_gap);

        textOffset = context.getResources().getDimensionPixelSize(
                R.dimen.text_baseline_offset);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.DeleteZone, defStyle, 0);
        typedArray.recycle();

        textPaint.setTextSize(r.getDimensionPixelSize(R.dimen.delete_text));
        textPaint.setColor(Color.WHITE);
        textPaint
                .setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK);
        textPaint.setAntiAlias(true);

        deleteText = context.getString(R.string.delete);
        removeText = context.getString(R.string.remove);
    }

    /**
     * Called only with a LiveFolderInfo from onDragEnter; any other type fails the cast.
     */
    private void confirmDelete(Object info) {
        // 禁止状态改变
        launcher.workspaceLoaded = false;
        currentScreen = launcher.workspace.getDragInfo();
        showDeleteDialog((LiveFolderInfo) info, currentScreen, null);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setIcon(TransitionDrawable icon) {
        this.icon = icon;
    }

    void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    /**
     * Moves the drag view by (toX, toY) in 100 ms and holds it there through fillAfter;
     * DropAnimationListener receives the drop arguments.
     */
    public void animateDropResult(ViewStateListener dragSource, int x, int y, int xOffset,
                                  int yOffset, DragView dragView, Object info, int toX, int toY, boolean freEmptyCells) {

        dropped = false;
        TranslateAnimation animation = new TranslateAnimation(0F, toX, 0F,
                toY);
        animation.setDuration(100L);
        animation.setFillAfter(true);
        animation
                .setAnimationListener(new DropAnimationListener(this,
                        dragSource, x, y, xOffset, yOffset,
                        info, freEmptyCells));
        dragView.startAnimation(animation);
    }

    /**
     * Mode 0 requires a non-folder item to be a ShortcutInfo2 with a componentName, since its
     * package name is read directly. Mode 1 ignores container -1 and, for container -100, removes
     * a widget or routes other items to handleSpecialItemClick. Any other container removes the
     * item from the dragging UserFolder. It then clears a FolderInfo's contents and title, deletes
     * the item and sets workspaceLoaded back to true. Both modes submit the same statistics event.
     */
    public void performAction(ViewStateListener dragSource, Object info) {
        ItemInfo item = (ItemInfo) info;

        switch (mode) {
            case 0:
                StatisticsReporter
                        .submitEvent(mContext, 1010102, "");
                // 不是文件夹才弹出菜单
                if (!ShortcutMenu.isFolderType(item)) {
                    ShortcutInfo2 shortcutInfo = (ShortcutInfo2) item;
                    // 弹出卸载框
                    LauncherItemRemover.removeLauncherItem(launcher,
                            shortcutInfo.componentName.getPackageName());
                    launcher.workspaceLoaded = false;
                }
                break;
            case 1:
                if (item.container != -1L) {
                    if (item.container == -100L) {
                        if (item instanceof AppWidgetInfo) {
                            LauncherWidgetHelper.removeWidget(launcher, item,
                                    dragController.getSourceView());
                        } else {
                            LauncherItemActions.handleSpecialItemClick(launcher, item);
                        }

                    } else {
                        // Remove the item from the folder
                        if (dragSource instanceof UserFolder) {
                            final UserFolder folder = (UserFolder) dragSource;
                            final FolderInfo folderInfo = folder
                                    .getFolderInfo();
                            // Only a UserFolder source is updated here; other sources with such a
                            // container skip this step.
                            folderInfo.removeItem((ShortcutInfo2) item);
                        }
                    }
                    if (item instanceof FolderInfo) {
                        final FolderInfo folderInfo = (FolderInfo) item;
                        LauncherModel.deleteFolderContents(mContext, folderInfo);
                        launcher.folderDataManager.deleteTitle(folderInfo.itemId, 1);
                    }
                    // 删除
                    LauncherModel.deleteItem(mContext, item);
                    LauncherWidgetHelper.notifyWidgetAttached(launcher,
                            item, dragController.getSourceView());
                    launcher.workspaceLoaded = true;
                    StatisticsReporter
                            .submitEvent(mContext, 1010102, "");
                }
                break;
            default:
                break;
        }
    }

    void showDeleteDialog(final LiveFolderInfo folderInfo,
                          final DragSource dragSource, View originFolderView) {
        String folderTitle = "";
        // Only latest-install and often-used live folders get a title in the message; other icon
        // types get no title text.
        if (folderInfo.iconType == LiveFolderInfo.TYPE_LATEST_INSTALL) {
            folderTitle = mContext.getText(R.string.latest_install)
                    .toString();
        } else if (folderInfo.iconType == LiveFolderInfo.TYPE_OFTEN_USED) {
            folderTitle = mContext.getText(R.string.often_used)
                    .toString();
        }
        ViewFactory
                .createConfirmDialog(
                        mContext,
                        mContext.getText(R.string.delete_folder_dialog_title),
                        mContext.getString(
                                R.string.liveFolderDeleteConfirmation,
                                folderTitle),
                        new DeleteFolderConfirmListener(this,
                                dragSource, originFolderView, folderInfo),
                        new DeleteFolderCancelListener(this)).show();
    }

    @Override
    public boolean acceptDrop(ViewStateListener dragSource, int x, int y, int xOffset,
                              int yOffset, DragView dragView, Object info) {
        // An open popup is dismissed even when the drop is then refused.
        if (dragController.isPopupShowing()) {
            dragController.dismissPopup();
        }

        if ((info instanceof ShortcutInfo2)
                && ((ShortcutInfo2) info).itemType == 2026) {
            return false;
        }
        if (launcher.isBindingReady()) {
            return false;
        }
        return true;
    }

    public int getMode() {
        return mode;
    }

    public void setHighlightState(int state) {
        this.highlightState = state;
    }

    @Override
    public void onDragEnter(ViewStateListener dragSource, int x, int y, int xOffset,
                            int yOffset, DragView dragView, Object info) {
        // Drags from the folder panel while it is open are ignored here, as in onDragOver and
        // onDrop.
        if (dragSource instanceof FolderSlidingView && launcher.isFolderPanelOpen()) {
            return;
        }
        // Live folders go to confirmDelete and dirty FolderInfo to FolderDialogs. Special
        // shortcuts get the remove dialog: the workspace passes its drag info and the dock bar
        // passes none. Special shortcuts from other sources get no dialog but still leave
        // workspaceLoaded false. Anything else is acted on as soon as it enters, not on drop.
        if (info instanceof LiveFolderInfo) {
            confirmDelete(info);
        } else if (info instanceof FolderInfo
                && ((FolderInfo) info).dirty) {
            // 禁止状态改变
            launcher.workspaceLoaded = false;
            // 弹出菜单，确定是否删除文件夹
            FolderDialogs.showDeleteConfirm(launcher, (FolderInfo) info, 1);
        } else if (info instanceof ItemInfo
                && ShortcutHelper.isSpecialShortcut((ItemInfo) info)) {
            // 禁止状态改变
            launcher.workspaceLoaded = false;
            if (dragSource instanceof Workspace) {
                currentScreen = launcher.workspace.getDragInfo();
                ShortcutHelper.showRemoveShortcutDialog(launcher,
                        currentScreen, null, (ItemInfo) info);
            } else if (dragSource instanceof MagicDockbar) {
                ShortcutHelper.showRemoveShortcutDialog(launcher, null,
                        null, (ItemInfo) info);
            }
        } else {
            dropped = true;
            performAction(dragSource, info);
        }
    }

    @Override
    public int getDropMode() {
        // isShown also requires every ancestor to be visible, so a hidden DeleteZone yields 1.
        if (isShown()) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onDragOver(ViewStateListener dragSource, int x, int y, int xOffset,
                           int yOffset, DragView dragView, Object info) {
        // Runs on every drag-over, even when a guard below returns.
        launcher.workspace.cleanUpDragState();

        if (launcher.isBindingReady()) {
            return;
        }
        if (dragSource instanceof FolderSlidingView && launcher.isFolderPanelOpen()) {
            return;
        }

        // 拖到工作区就不用提示删除或者卸载
        if (launcher.isWorkspaceEditing() && dragSource instanceof DrawerSlidingView) {
            return;
        }

        if ((info instanceof ShortcutInfo2)
                && ((ShortcutInfo2) info).itemType == 2026) {
            return;
        }

        // Highlight uses icon layer 1, the tinted drag view and the highlight text colour; onDrop
        // undoes all three.
        highlightState = 1;
        dragView.setPaint(iconPaint);
        textPaint.setColor(highlightColor);
        invalidate();
    }

    @Override
    public void onDragExit(ViewStateListener dragSource, int x, int y, int xOffset,
                           int yOffset, DragView dragView, Object info) {
    }

    @Override
    public void onDrop(ViewStateListener dragSource, int x, int y, int xOffset, int yOffset,
                       DragView dragView, Object info) {
        // Same guards as onDragOver except the workspace-editing one, so a drawer drag during
        // workspace editing is still reset here.
        if (launcher.isBindingReady()) {
            return;
        }
        if (dragSource instanceof FolderSlidingView && launcher.isFolderPanelOpen()) {
            return;
        }

        if ((info instanceof ShortcutInfo2)
                && ((ShortcutInfo2) info).itemType == 2026) {
            return;
        }

        highlightState = 0;
        dragView.setPaint(null);
        textPaint.setColor(Color.WHITE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // icon must be non-null. The selected layer is drawn at the measured position with the
        // TransitionDrawable's intrinsic size.
        icon.getDrawable(highlightState)
                .setBounds(
                        iconX,
                        iconY,
                        iconX + icon.getIntrinsicWidth(),
                        iconY
                                + icon.getIntrinsicHeight());
        icon.getDrawable(highlightState).draw(canvas);

        // Modes other than 0 and 1 draw the icon with no text.
        if (mode == 1) {
            canvas.drawText(deleteText, iconX + icon.getIntrinsicWidth()
                    + iconTextGap, textBaseline, textPaint);
        } else if (mode == 0) {
            canvas.drawText(removeText, iconX + icon.getIntrinsicWidth()
                    + iconTextGap, textBaseline, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        // Without an icon the positions keep their previous values.
        if (icon != null) {
            // Centres icon, gap and text as one row, using the delete text's width and the icon's
            // height. For example, width 400, gap 10, icon 40 and text 110 give (400 - 10 - 40 -
            // 110) / 2 = 120.
            iconX = (int) ((width - iconTextGap
                    - icon.getIntrinsicHeight() - textPaint
                    .measureText(deleteText)) / 2.0F);
            // Height 80 and icon 40 give 20 - textOffset.
            iconY = (height - icon.getIntrinsicHeight()) / 2 - textOffset;
            // getFontMetricsInt(null) returns the font's line spacing, so the baseline sits at the
            // bottom of a vertically centred line box, raised by textOffset. For example, height
            // 80 and spacing 20 give 30 + 20 - textOffset.
            textBaseline = (height - textPaint.getFontMetricsInt(null)) / 2
                    + textPaint.getFontMetricsInt(null) - textOffset;
        }
    }
}
