/*
 * Static helpers that put new folders, live folders, drawer widgets and shortcuts onto the
 * launcher workspace. Folder creation is handed to the Launcher's own folder methods. The
 * live-folder and drawer-item paths set the item's position and size, save it with LauncherModel,
 * then add its view to the workspace. The last three methods each end with a setWorkspaceScreen
 * call.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.app.LauncherIntentHandler;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.app.ui.view.FolderIconTextView;
import com.nd.hilauncherdev.drawer.item.WidgetItem;

import java.util.ArrayList;
import java.util.List;

public class LauncherAddUtils {

    /**
     * Read as four rows of five, the first three rows hold the same weights, so red, green and
     * blue come out equal; the last row passes alpha through.
     */
    public static final float[] GRAYSCALE_MATRIX = {
            0.308F, 0.609F, 0.082F, 0.0F, 0.0F, 0.308F, 0.609F, 0.082F, 0.0F,
            0.0F, 0.308F, 0.609F, 0.082F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F,
            0.0F
    };

    public static FolderIconTextView addFolder(Launcher launcher, int screen, int[] cellXY) {
        // This uses the current cell layout, while addFolderFromIntent uses the target layout.
        final CellLayout layout = launcher.workspace.getCurrentCellLayout();
        // 桌面容器
        final long container = -100L;
        // Folder name
        final String name = launcher.getResources().getString(R.string.folder_name);

        return launcher.addFolderAt(layout, container, screen, cellXY, name);
    }

    public static void addFolderFromIntent(Launcher launcher, Intent data) {
        final CellLayout layout = launcher.workspace.getTargetCellLayout();
        // The returned DragSource supplies the screen and cell of a free 1x1 slot for the folder.
        final DragSource src = launcher.workspace.findVacantArea(1, 1);

        String name = data.getStringExtra("title");

        // 添加folder编辑界面
        FolderIconTextView folderView = launcher.addFolder(layout, -100L,
                src.screen, src.cellX, src.cellY, name);

        // The "result" extra is cast to a list of SerializableAppInfo; each entry is wrapped in a
        // ShortcutInfo2 before being added to the folder.
        @SuppressWarnings("unchecked")
        List<SerializableAppInfo> list = (List<SerializableAppInfo>)data.getSerializableExtra("result");
        ArrayList<ShortcutInfo2> apps = new ArrayList<ShortcutInfo2>();
        for (SerializableAppInfo info : list) {
            apps.add(new ShortcutInfo2(info));
        }
        folderView.addItems(apps);
        // The preview is loaded after addItems so it shows the apps just added.
        folderView.loadPreview();

    }

    public static void addItem(Launcher launcher, LiveFolderInfo liveFolderInfo) {
        // The 1x1 size is computed first so the width and height saved to the database match the
        // placed view.
        int[] cellSize = CellLayoutConfig.getItemSize(1, 1, liveFolderInfo);
        liveFolderInfo.width = cellSize[0];
        liveFolderInfo.height = cellSize[1];
        LauncherModel.addItemToDatabase(launcher, liveFolderInfo, false);
        View view = LiveFolderHelper.createView(launcher, liveFolderInfo);
        // If no view can be created, the item stays saved in the database but is not shown on any
        // screen.
        if (view != null) {
            launcher.workspace.addInScreen(view,
                    liveFolderInfo.screen,
                    liveFolderInfo.cellX,
                    liveFolderInfo.cellY,
                    liveFolderInfo.spanX,
                    liveFolderInfo.spanY);
        }
        launcher.setWorkspaceScreen(500);
    }

    public static void addDrawerItemToWorkspace(final Launcher launcher,
            final DragSource defaultAddPosition,
            WidgetItem widget) {
        final View view = LauncherWidgetHelper.createWidgetFromDrawerItem(launcher, widget);
        if (view != null) {
            // The widget view's tag is expected to be a ShortcutInfo2 that carries the item's
            // position data.
            final ShortcutInfo2 info = (ShortcutInfo2) view.getTag();
            // 添加在workspace中
            info.screen = defaultAddPosition.screen; // screen
            info.container = -100L;
            info.cellX = defaultAddPosition.cellX;
            info.cellY = defaultAddPosition.cellY;
            // The pixel position comes from the cell coordinates, and it is stored with the cell
            // values.
            int[] pos = CellLayoutConfig.getCellPixelPosition(defaultAddPosition.cellX,
                    defaultAddPosition.cellY);
            int[] size = CellLayoutConfig.getItemSize(1, 1, null);
            info.x = pos[0];
            info.y = pos[1];
            info.width = size[0];
            info.height = size[1];
            LauncherModel.addItemToDatabase(launcher, info, false);

            int screen = defaultAddPosition.screen;
            launcher.workspace.addInScreen(view,
                    screen,
                    info.cellX,
                    info.cellY,
                    1,
                    1);

        }
        launcher.setWorkspaceScreen(500);
    }

    public static void addShortcut(Launcher launcher, int[] pos, String name) {
        final ShortcutInfo2 info = ShortcutHelper.addShortcutToWorkspace(launcher, pos[0], pos[1], name);
        // An intent handler is registered only when a shortcut was created; the screen call below
        // runs either way.
        if (info != null) {
            final LauncherIntentHandler h = new LauncherIntentHandler(info);
            launcher.appInfoCache.register(h);
        }
        launcher.setWorkspaceScreen(500);
    }


}
