/*
 * Routes the launcher's activity results by request code and applies them to the workspace,
 * drawer, folder panel, navigation view and favorites database. handleAction sends result code 0
 * to handleLauncherAction, which releases a widget id or removes the icon being edited, and sends
 * every other code to handleExtendedAction. Most handlers read extras from the returned Intent,
 * change the view and the in-memory ShortcutInfo2, and then write the same change to the favorites
 * row through the ContentResolver. Handlers that work on an existing icon take it from the drag
 * controller's source view or from launcher.clickedView, so that must be set before the result
 * arrives.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.view.View;

import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.app.ShortcutCommand;
import com.nd.hilauncherdev.app.ui.view.IconMaskTextView;
import com.nd.hilauncherdev.app.view.AppMaskTextView;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.searchbox.result.PositionHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.AsyncImageLoader;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;

import java.util.ArrayList;

public class LauncherIntentHandler {

    /**
     * Writes the icon bytes and the title into the shortcut's favorites row, found by itemId. An
     * empty title is first filled from the label of the activity its intent resolves to, and that
     * label is kept on the shortcut too. A null iconData is still put, so it stores null in the
     * icon column.
     */
    private static void updateIconAndTitle(Context context, ShortcutInfo2 shortcutInfo,
            byte[] iconData) {
        final Uri uri = FavoritesContract.getItemUri(shortcutInfo.itemId, false);
        final ContentValues values = new ContentValues();
        values.put("icon", iconData);
        if (StringUtils.isEmpty(shortcutInfo.title)) {
            shortcutInfo.title = AppLauncherUtils.getActivityLabel(shortcutInfo.intent,
                    context.getPackageManager());
        }
        values.put("title", shortcutInfo.title.toString());
        final ContentResolver resolver = context.getContentResolver();
        resolver.update(uri, values, null, null);
    }

    /**
     * Does the same write as updateIconAndTitle plus iconType. A null icon or iconType stores null
     * in that column rather than leaving it unchanged.
     */
    private static void updateIconTypeAndTitle(Context context, ShortcutInfo2 shortcutInfo,
            byte[] iconData, Integer iconType) {
        final Uri uri = FavoritesContract.getItemUri(shortcutInfo.itemId, false);
        final ContentValues values = new ContentValues();
        values.put("icon", iconData);
        values.put("iconType", iconType);
        if (StringUtils.isEmpty(shortcutInfo.title)) {
            shortcutInfo.title = AppLauncherUtils.getActivityLabel(shortcutInfo.intent,
                    context.getPackageManager());
        }
        values.put("title", shortcutInfo.title.toString());
        final ContentResolver resolver = context.getContentResolver();
        resolver.update(uri, values, null, null);
    }

    /**
     * Chooses what to store after an icon pick. Callers pass the picker's isDefault flag as
     * success, so false means a custom bitmap, which is saved as PNG bytes (with iconType 1 for
     * itemType 1). For a default pick, itemType 1 reads two more extras: for example,
     * isDockSpecialIcon false and isShortcutIconResourceExist true store a null icon with iconType
     * 0. Other item types just have their stored icon cleared.
     */
    private static void updateShortcutIcon(Launcher launcher, Intent data, ShortcutInfo2 item,
            boolean success) {
        if (!success) {
            if (item.itemType == 1) {
                updateIconTypeAndTitle(launcher, item, BitmapUtils.toPngBytes(item.icon),
                        Integer.valueOf(1));
            } else {
                updateIconAndTitle(launcher, item, BitmapUtils.toPngBytes(item.icon));
            }
            return;
        }
        if (item.itemType == 1) {
            final boolean isShortcutIconResourceExist = data.getBooleanExtra(
                    "isShortcutIconResourceExist", false);
            final boolean isDockSpecialIcon = data.getBooleanExtra("isDockSpecialIcon", false);
            // isDockSpecialIcon wins when both extras are true, nulling both icon and iconType.
            if (isDockSpecialIcon) {
                updateIconTypeAndTitle(launcher, item, null, null);
            } else if (isShortcutIconResourceExist) {
                updateIconTypeAndTitle(launcher, item, null, Integer.valueOf(0));
            } else {
                updateIconTypeAndTitle(launcher, item, BitmapUtils.toPngBytes(item.icon),
                        Integer.valueOf(1));
            }
        } else {
            updateIconAndTitle(launcher, item, null);
        }
    }

    /**
     * Handles results with result code 0. Only codes 5 and 9 report handled; for 11003 the edited
     * icon is removed without a toast and false is returned.
     */
    private static boolean handleLauncherAction(Launcher launcher, Intent data, int requestCode) {
        boolean handled = false;
        switch (requestCode) {
            case 5:
            case 9:
                handled = removeAppWidget(launcher, data);
                // the pick hides the edit pane a second after it starts; the screens, still shrunk
                // for edit mode, get it back after that hide, however soon the pick is cancelled
                if (launcher.isWorkspaceEditing()) {
                    // The Runnable checks editing again because edit mode can end during the
                    // one-second wait.
                    final Launcher editing = launcher;
                    launcher.editView.postDelayed(new Runnable() {
                        public void run() {
                            if (editing.isWorkspaceEditing()) {
                                editing.editView.enterWithAnimation("widget");
                            }
                        }
                    }, 1000L);
                }
                break;
            case 11003:
                removeEditingIcon(launcher, false);
                break;
            default:
                ;
        }
        return handled;
    }

    /**
     * 响应跳出事件
     * 
     * @return boolean (true-处理了; false-未处理)
     */
    public static boolean handleAction(final Launcher launcher, Intent data, int requestCode,
            int resultCode) {
        // Code 0 is Activity.RESULT_CANCELED, so cancelled results take the first branch and every
        // other code, RESULT_OK included, takes the second.
        return resultCode == 0 ? handleLauncherAction(launcher, data,
                requestCode) : handleExtendedAction(launcher, data, requestCode);
    }

    /**
     * 拓展跳出事件,非系统action
     */
    private static boolean handleExtendedAction(final Launcher launcher, Intent data, int requestCode) {
        // Each listed request code maps to one handler whose boolean is returned; unlisted codes
        // return false.
        boolean handled = false;
        switch (requestCode) {
            case 101: {
                
                // During a drag, the drag is cancelled and the placement is posted for later (one
                // second here, half a second for 2006). true is reported at once, before the apps
                // are added, so a later overflow result of false never reaches the caller.
                if (launcher.workspace.isDragInProgress()) {
                    launcher.workspace.cancelDrag();
                    Runnable addShortcutRunnable = new AddShortcutsRunnable(launcher, data);

                    launcher.workspace.postDelayed(addShortcutRunnable, 1000);
                    handled = true;
                } else {
                    handled = addShortcutsFromResult(launcher, data);
                }
                break;
            }
            case 2003: {
                // The deferred search-box path also resets the workspace scroll state on Jelly
                // Bean and later; the direct path does not.
                if (launcher.workspace.isDragInProgress()) {
                    launcher.workspace.cancelDrag();
                    Runnable searchBoxRunnable = new SearchBoxResultRunnable(launcher, data);

                    launcher.workspace.postDelayed(searchBoxRunnable, 1000);
                    handled = true;
                } else {
                    handled = handleSearchBoxResult(launcher, data);
                }
                break;
            }
            case 2006: {
                
                if (launcher.workspace.isDragInProgress()) {
                    launcher.workspace.cancelDrag();
                    Runnable addShortcutRunnable = new AppsPlaceRunnable(launcher, data);

                    launcher.workspace.postDelayed(addShortcutRunnable, 500);
                    handled = true;
                } else {
                    handled = placeAppsFromResult(launcher, data);
                }
                break;
            }
            case 102: {
                handled = broadcastIconAdd(launcher, data);
                break;
            }
            case 11: {
                handled = handleIconPickResult(launcher, data);
                break;
            }
            case 103: {
                handled = renameItem(launcher, data);
                break;
            }
            case 105: {
                handled = renameEditingIcon(launcher, data);
                break;
            }
            case 12: {
                handled = handleAppIconPickResult(launcher, data);
                break;
            }
            case 106: {
                handled = renameAppIcon(launcher, data);
                break;
            }
            case 104: {
                handled = handleFolderResult(launcher, data);
                break;
            }
            case 11001:
            case 11002:
            case 11004: {
                handled = handleVoiceResults(launcher, data, requestCode);
                break;
            }
            case 11003: {
                handled = handleContactShortcut(launcher, data);
                break;
            }
            case 11005: {
                handled = handleComponentShortcut(launcher, data);
                break;
            }
            case 2005: {
                handled = handleFolderSuccess(launcher, data);
                break;
            }
            case 2004: {
                handled = handleFolderClear(launcher, data);
                break;
            }
            case 2001: {
                handled = handleDrawerAdd(launcher, data);
                break;
            }
            case 2002: {
                handled = handleDrawerRemove(launcher, data);
                break;
            }
            case 2007: {
                handled = handleSearchResultFlag(launcher, data);
                break;
            }
            default:
                ;
        }
        return handled;
    }

    /**
     * Sends speech matches to the drawer search box for 11001 and to the navigation view for 11002
     * and 11004. matches is null if the extra is absent. Null data delivers nothing but still
     * counts as handled.
     */
    private static boolean handleVoiceResults(Launcher launcher, Intent data, int requestCode) {
        if (data != null) {
            ArrayList<String> matches = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (11001 == requestCode) {
                launcher.getAppDrawer().getSearchBox().onResults(matches);
            } else if (11002 == requestCode) {
                launcher.getNavigationView().onResults(matches);
            } else if (11004 == requestCode) {
                launcher.getNavigationView().onResults(matches);
            }
        }
        return true;
    }

    /**
     * success defaults to false, so a result without it shows the failure toast. On success, the
     * folder page for the type extra, or -1 if absent, is reset.
     */
    private static boolean handleSearchResultFlag(Launcher launcher, Intent data) {
        boolean success = data.getBooleanExtra("success", false);
        if (success) {
            int type = data.getIntExtra("type", -1);
            launcher.getFolderPanel().resetFolderPage(type);
        } else {
            ToastNotifier.showToast(launcher, R.string.settings_personal_add_fail);
        }
        return true;
    }

    /**
     * Applies a picked icon to the drag controller's source view. A missing view returns false; a
     * view whose tag is not a ShortcutInfo2 is left unchanged but true is still returned.
     */
    private static boolean handleIconPickResult(Launcher launcher, Intent data) {
        View v = launcher.getDragController().getSourceView();
        if (v == null) {
            return false;
        }
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo2) {
            final ShortcutInfo2 item = (ShortcutInfo2) tag;
            final Bitmap bitmap = (Bitmap) data.getParcelableExtra("icon");
            // isDefault defaults to true, so a result without it counts as a default pick. The
            // icon extra is assigned either way and is null if absent.
            final boolean useSystemDefault = data.getBooleanExtra("isDefault", true);
            item.icon = bitmap;
            item.customIcon = !useSystemDefault ? true : false;
            // Only an IconMaskTextView is redrawn, but the database update runs for any view with
            // a ShortcutInfo2 tag.
            if (v instanceof IconMaskTextView) {
                ((IconMaskTextView) v).setIconBitmap(bitmap);
                v.invalidate();
            }
            updateShortcutIcon(launcher, data, item, useSystemDefault);
        }
        return true;
    }

    /**
     * Does the same for a folder item: the icon goes on the source view's folder_item_textview
     * child. A NullPointerException while getting the source counts as a missing view. Returns
     * true whenever that child exists, even if its tag is not a ShortcutInfo2, and false when it
     * is missing.
     */
    private static boolean handleAppIconPickResult(Launcher launcher, Intent data) {
        View v = null;
        try {
            // the folder item that the shortcut menu was opened on
            v = launcher.getDragController().getSourceView();
            if (v == null) {
                return false;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
        AppMaskTextView icon = (AppMaskTextView) v.findViewById(R.id.folder_item_textview);
        if (icon != null) {
            if (icon.getTag() instanceof ShortcutInfo2) {
                final ShortcutInfo2 item = (ShortcutInfo2) icon.getTag();
                final Bitmap bitmap = (Bitmap) data.getParcelableExtra("icon");
                final boolean useSystemDefault = data.getBooleanExtra("isDefault", true);
                item.icon = bitmap;
                item.customIcon = !useSystemDefault ? true : false;
                icon.setIconBitmap(bitmap);
                icon.invalidate();
                updateShortcutIcon(launcher, data, item, useSystemDefault);
            }
            return true;
        }
        return false;
    }

    /**
     * Changes the action of the returned Intent itself and rebroadcasts it, so all of the picker's
     * extras go out with it.
     */
    private static boolean broadcastIconAdd(Launcher launcher, Intent data) {
        data.setAction("com.nd.hilauncherdev.widget.iconapp.ICON_ADD");
        launcher.sendBroadcast(data);
        return true;
    }

    /** 工作区添加图标 */
    static boolean addShortcutsFromResult(Launcher launcher, Intent data) {
        // Adds each returned app to a vacant 1x1 cell of the current screen, in the order
        // findVacantCells gives. The vacant cells are collected once before the loop.
        ArrayList<SerializableAppInfo> resultList = (ArrayList<SerializableAppInfo>) data
                .getExtras().getSerializable("result");
        if (resultList != null && !resultList.isEmpty()) {
            final int length = resultList.size();
            ArrayList<int[]> allFreeCells = launcher.workspace.getCurrentCellLayout()
                    .findVacantCells(1, 1, null);
            for (int i = 0; i < length; i++) {
                // With 5 apps and 3 free cells, apps 0 to 2 are added, then at i = 3 the tip is
                // shown and false is returned. The added items stay, and the screen switch below
                // is skipped.
                if (i >= allFreeCells.size()) {
                    ToastNotifier.showToast(launcher, R.string.apps_over_max_tip);
                    return false;
                }
                int[] vacantPoint = allFreeCells.get(i);
                // The cell's column and row go straight to addItemAt as cell coordinates, with
                // container set to -1 beforehand.
                ShortcutInfo2 item = new ShortcutInfo2(resultList.get(i));
                item.container = -1L;
                launcher.workspace.addItemAt(item, vacantPoint[0], vacantPoint[1]);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                launcher.workspace.resetScrollState();
            }
        }
        // This also runs for an empty or missing list.
        launcher.setWorkspaceScreen(500);
        return true;
    }

    /**
     * 删除桌面部件
     */
    private static boolean removeAppWidget(Launcher launcher, Intent data) {
        // Null data, or an id extra of -1, deletes no widget id; true is returned either way.
        if (data != null) {
            final int appWidgetId = data.getIntExtra("appWidgetId", -1);
            if (appWidgetId != -1)
                launcher.appWidgetHost.deleteAppWidgetId(appWidgetId);
        }
        return true;
    }

    /**
     * Turns the icon in launcher.clickedView, which must be an IconMaskTextView, into a contact
     * shortcut for the picked Uri. An empty query, or any exception during the lookup, removes the
     * icon with an error toast. The cursor is closed in finally on every path. clickedView is
     * cleared at the end, or by removeEditingIcon on the early return.
     */
    private static boolean handleContactShortcut(Launcher launcher, Intent data) {
        IconMaskTextView icon = (IconMaskTextView) launcher.clickedView;
        ShortcutInfo2 shortcutInfo = (ShortcutInfo2) icon.getTag();
        Cursor cursor = null;
        if (shortcutInfo != null) {
            Uri contactUri = data.getData();
            try {
                cursor = launcher.getContentResolver().query(contactUri, null, null, null, null);
                if (!cursor.moveToFirst()) {
                    // 系统中没有联系人信息,创建失败
                    removeEditingIcon(launcher, true);
                    return true;
                }
                Intent shortcutIntent = new Intent();
                shortcutIntent.setData(contactUri);
                shortcutIntent.setAction("com.android.contacts.action.QUICK_CONTACT");
                shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                shortcutIntent.putExtra("mode", 3);
                // The bundled default icon is set as both bitmap and resource, so the shortcut has
                // an icon before a photo loads and when there is none.
                shortcutInfo.icon = BitmapFactory.decodeResource(launcher.getResources(),
                        R.drawable.apk_default);
                shortcutInfo.iconResource = Intent.ShortcutIconResource.fromContext(launcher,
                        R.drawable.apk_default);
                String title = cursor.getString(cursor.getColumnIndex("display_name"));
                String photo = cursor.getString(cursor.getColumnIndex("photo_id"));

                shortcutInfo.title = title;
                shortcutInfo.intent = shortcutIntent;
                icon.setTitle(title);

                // 有头像时异步加载联系人头像
                if (photo != null) {
                    // In this branch the row is not written here; ContactIconCallback writes it
                    // only when the bitmap arrives. A null photo_id instead saves the default icon
                    // right away.
                    AsyncImageLoader
                            .getInstance()
                            .loadImage(launcher, photo, 101, false,
                                    new ContactIconCallback(shortcutInfo, icon, launcher));
                } else {
                    icon.setIconBitmap(shortcutInfo.icon);
                    icon.invalidate();
                    ContentValues values = new ContentValues();
                    ContentResolver resolver = launcher.getContentResolver();
                    shortcutInfo.toContentValues(values);
                    resolver.update(FavoritesContract.getItemUri(shortcutInfo.itemId, false), values, null,
                            null);
                }
            } catch (Exception e) {
                removeEditingIcon(launcher, true);
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        launcher.clickedView = null;
        return true;
    }

    /**
     * Flushes pending drawer items, then stores a PositionHolder as the drawer's tag. It holds a
     * ShortcutInfo2 with only the result's component, plus the current apps page, and then the
     * drawer is toggled. unflattenFromString gives null for a string without '/'.
     */
    private static boolean handleComponentShortcut(Launcher launcher, Intent data) {
        DrawerMainView drawer = (DrawerMainView) launcher.getAppDrawer();
        drawer.flushPendingItems();
        String componentname = data.getStringExtra("ComponentName");
        ShortcutInfo2 info = new ShortcutInfo2();
        info.componentName = ComponentName.unflattenFromString(componentname);
        drawer.setTag(new PositionHolder(info, drawer.getAppsPage()));
        if (launcher != null) {
            launcher.toggleDrawer();
        }
        return true;
    }

    /**
     * 重命名文件夹
     */
    private static boolean renameItem(Launcher launcher, Intent data) {
        // 编辑窗口打开,
        if (launcher.isFolderPanelOpen()) {
            // With the folder panel open, the name goes to the panel; otherwise the workspace
            // folder is found by the id extra, or -1 if absent.
            launcher.getFolderPanel().renameFolder(data.getStringExtra("name"));
        } else {
            // 文件夹关闭, 重命名桌面上文件夹
            String title = data.getStringExtra("name");
            long folderId = data.getLongExtra("id", -1);
            launcher.updateFolderTitle(folderId, title);
        }
        return true;
    }

    /**
     * 重命名桌面上待编辑图标
     */
    private static boolean renameEditingIcon(Launcher launcher, Intent data) {
        // Renames the edited workspace icon. An empty name, or a source that is not an
        // IconMaskTextView, returns false before anything changes.
        View editingIcon = launcher.getDragController().getSourceView();
        if (editingIcon == null) {
            return false;
        }
        String title = data.getStringExtra("name");
        // The row updated is the one named by the id extra, not the tag's itemId, so the caller
        // must send the matching id.
        long folderId = data.getLongExtra("id", -1);
        // 重命名应用
        if (StringUtils.isEmpty((CharSequence) title))
            return false;
        if (editingIcon instanceof IconMaskTextView) {
            ((ShortcutInfo2) editingIcon.getTag()).title = title;
            ((IconMaskTextView) editingIcon).setTitle(title);
            // requestLayout is needed because a new title can change the view's measured size;
            // invalidate alone only redraws.
            editingIcon.requestLayout();
            editingIcon.invalidate();
            ContentValues values = new ContentValues();
            ContentResolver resolver = launcher.getContentResolver();
            values.put("title", title);
            resolver.update(FavoritesContract.getItemUri(folderId, false), values, null, null);
            return true;
        }
        return false;
    }

    private static boolean renameAppIcon(Launcher launcher, Intent data) {
        // 重命名抽屉上应用
        View editingIcon = null;
        try {
            // the folder item that the shortcut menu was opened on
            editingIcon = launcher.getDragController().getSourceView();
            if (editingIcon == null) {
                return false;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
        String title = data.getStringExtra("name");
        // As in renameEditingIcon, the row comes from the id extra. Here the view renamed is the
        // folder_item_textview child, and false is returned if that child is missing.
        long folderId = data.getLongExtra("id", -1);
        if (StringUtils.isEmpty((CharSequence) title))
            return false;
        AppMaskTextView appMaskTextView = (AppMaskTextView) editingIcon
                .findViewById(R.id.folder_item_textview);
        if (appMaskTextView != null) {
            ((ShortcutInfo2) appMaskTextView.getTag()).title = title;
            appMaskTextView.setText(title);
            appMaskTextView.invalidate();
            ContentValues values = new ContentValues();
            ContentResolver resolver = launcher.getContentResolver();
            values.put("title", title);
            resolver.update(FavoritesContract.getItemUri(folderId, false), values, null, null);
            return true;
        }
        return false;
    }

    /**
     * 抽屉编辑文件夹中应用
     */
    private static boolean handleFolderResult(Launcher launcher, Intent data) {
        // The chooser's SerializableAppInfo list is what both folder pages take.
        launcher.getFolderPanel().setItems((ArrayList) data.getSerializableExtra("result"));
        return true;
    }

    /**
     * Shows the failure toast if success is false or absent; otherwise it schedules the folder
     * panel to show the page for the type extra.
     */
    private static boolean handleFolderSuccess(Launcher launcher, Intent data) {
        boolean success = data.getBooleanExtra("success", false);
        if (success) {
            int type = data.getIntExtra("type", -1);
            launcher.getFolderPanel().scheduleShow(type);
        } else {
            ToastNotifier.showToast(launcher, R.string.settings_personal_add_fail);
        }
        return true;
    }

    /**
     * 文件夹加密或取消加密后，重读文件夹的加密状态
     */
    private static boolean handleFolderClear(Launcher launcher, Intent data) {
        if (data != null) {
            int position = data.getIntExtra("type", -1);
            launcher.getFolderPanel().resetFolderPage(position);
            // The remove toast shows only when isClear and success are both false or absent;
            // isClear false with success true shows nothing. Null data skips the reset and shows
            // the delete toast.
            if (!data.getBooleanExtra("isClear", false) && !data.getBooleanExtra("success", false)) {
                ToastNotifier.showToast(launcher, R.string.edit_menu_remove_toast);
            }
        } else {
            ToastNotifier.showToast(launcher, R.string.edit_menu_delete_toast);
        }
        return true;
    }

    /**
     * Both drawer handlers pass the whole Intent to the drawer: this one to addAppsFromIntent, the
     * next one to addFolderFromIntent.
     */
    private static boolean handleDrawerAdd(Launcher launcher, Intent data) {
        ((DrawerMainView) launcher.getAppDrawer()).addAppsFromIntent(data);
        return true;
    }

    private static boolean handleDrawerRemove(Launcher launcher, Intent data) {
        ((DrawerMainView) launcher.getAppDrawer()).addFolderFromIntent(data);
        return true;
    }

    /**
     * Called directly or through SearchBoxResultRunnable after a drag is cancelled. It builds the
     * folder from the Intent before setWorkspaceScreen(300).
     */
    static boolean handleSearchBoxResult(Launcher launcher, Intent data) {
        LauncherAddUtils.addFolderFromIntent(launcher, data);
        launcher.setWorkspaceScreen(300);
        return true;
    }

    /**
     * Creates a new shortcut, by title only, for each returned app in the vacant cells of the
     * current screen. Unlike addShortcutsFromResult, each cell is converted to a pixel position
     * through CellLayoutConfig first.
     */
    static boolean placeAppsFromResult(Launcher launcher, Intent data) {
        ArrayList<SerializableAppInfo> resultList = (ArrayList<SerializableAppInfo>) data
                .getExtras().getSerializable("result");
        if (resultList != null && !resultList.isEmpty()) {
            final int length = resultList.size();
            ArrayList<int[]> allFreeCells = launcher.workspace.getCurrentCellLayout()
                    .findVacantCells(1, 1, null);
            for (int i = 0; i < length; i++) {
                // Overflow keeps the shortcuts already added and returns false; no scroll reset is
                // done here.
                if (i >= allFreeCells.size()) {
                    ToastNotifier.showToast(launcher, R.string.apps_over_max_tip);
                    return false;
                }
                int[] vacantCell = allFreeCells.get(i);
                int[] vacantPoint = CellLayoutConfig.getCellPixelPosition(vacantCell[0],
                        vacantCell[1]);
                ShortcutInfo2 item = ShortcutHelper.addShortcutToWorkspace(launcher, vacantPoint[0],
                        vacantPoint[1], resultList.get(i).title.toString());
                // A null shortcut is not registered but still uses up its cell index.
                if (item != null)
                    launcher.appInfoCache.register(new ShortcutCommand(item));
                // setWorkspaceScreen(300) runs once for each placed item, not once after the loop.
                launcher.setWorkspaceScreen(300);
            }
        }
        return true;
    }

    /**
     * 移除图标
     */
    private static void removeEditingIcon(Launcher launcher, boolean showToast) {
        // Removes launcher.clickedView, which must be an IconMaskTextView, from the CellLayout at
        // its shortcut's screen index and deletes its row. Nothing happens with no clicked view or
        // a null tag, and a null tag leaves clickedView set.
        IconMaskTextView clickedView = (IconMaskTextView) launcher.clickedView;
        if (clickedView != null) {
            ShortcutInfo2 shortcut = (ShortcutInfo2) clickedView.getTag();
            if (shortcut != null) {
                CellLayout parent = (CellLayout) launcher.getWorkspace().getChildAt(shortcut.screen);
                parent.removeView(clickedView);
                LauncherModel.deleteItem(launcher, shortcut);
                launcher.clickedView = null;
                if (showToast) {
                    ToastNotifier.showLongToast(launcher, R.string.edit_menu_remove_toast_error);
                }
            }
        }
    }
}
