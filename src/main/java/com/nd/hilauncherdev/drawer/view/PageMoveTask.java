/*
 * Dissolves a drawer folder into the page that holds it. It records the page range, deletes the
 * folder from the app table, inserts each contained shortcut after the folder's slot and removes
 * the folder. It then posts a PageMoveFinishTask to the sliding view to dismiss the dialog and
 * reload. The page's item list is edited on whichever thread runs this task, before the post.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.drawer.appdb.AppTableHelper;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.List;

/**
 * 解散文件夹任务类
 * <p/>
 * 该类删除文件夹，并将文件夹中的应用插入到文件夹在页面中的位置。
 */
class PageMoveTask implements Runnable {
    /**
     * 抽屉可见窗口类
     */
    final DrawerSlidingView slidingView;
    /**
     * 当前被选中的页面数据
     */
    private final PageData page;
    /**
     * 文件夹信息
     */
    private final FolderInfo folderInfo;

    /**
     * 带参数的构造函数
     *
     * @param wspwSlidingView 该异步任务需要进行操作的可见窗口类
     * @param page            文件夹所在的页面数据
     * @param folderInfo      需要进行操作的文件夹信息
     */
    PageMoveTask(final DrawerSlidingView wspwSlidingView, final PageData page,
                 final FolderInfo folderInfo) {
        this.slidingView = wspwSlidingView;
        this.page = page;
        this.folderInfo = folderInfo;
    }

    /**
     * 解散文件夹的异步逻辑
     */
    @Override
    public void run() {
        // 记录当前的位置信息
        final int[] movedPositions = slidingView.getPageRange(page);

        // 删除该文件夹
        AppTableHelper.deleteFolder(slidingView.getContext(), folderInfo);

        // The pre-increment puts the first child just after the folder and each next child after
        // the previous one. For a folder at 3 with children A and B, A lands at 4 and B at 5, then
        // removing the folder shifts them to 3 and 4. If the folder is absent, index starts at -1
        // and the children go to the front.
        int index = page.getItems().indexOf(folderInfo);
        for (final ShortcutInfo2 shortcutItem : folderInfo.contents) {
            shortcutItem.rank = 0;
            page.getItems().add(++index, shortcutItem);
        }
        // 移除该文件夹
        page.getItems().remove(folderInfo);
        // 在界面线程中刷新页面
        slidingView.post(new PageMoveFinishTask(this, page, movedPositions));
    }
}
