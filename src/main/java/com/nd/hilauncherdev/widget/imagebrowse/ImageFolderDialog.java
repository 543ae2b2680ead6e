/*
 * Shows a dialog with a grid of the device's image folders and lets the user tick some of them.
 * The constructor builds the layout, the adapter and the dialog, then hands FolderLoadTask to
 * ThreadUtils. loadFolders reads MediaStore images sorted by bucket and makes one ImageFolder for
 * each run of rows from the same bucket. It counts the images in each directory on disk and
 * pre-selects the paths that ImageFolderScanner stored for this mode. When the scan ends it always
 * sends message 3, and PickerHandler then fills the grid and shows the dialog. Clicks toggle
 * folders in the adapter's selection, which getSelectedItems returns.
 */
package com.nd.hilauncherdev.widget.imagebrowse;

import com.nd.android.pandahome.hd.R;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.BaseColumns;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹列表
 */
public class ImageFolderDialog implements AdapterView.OnItemClickListener {

    /**
     * Built once in initDialog and shown only by PickerHandler, after loading ends.
     */
    CustomDialog dialog;
    public final int columnCount = 3;
    private GridView gridView;
    FolderAdapter adapter;
    /**
     * Filled by loadFolders and handed by reference to the adapter, so onItemClick can index it
     * with the grid position.
     */
    List folders;
    private Context context;
    /**
     * Passed to ImageFolderScanner.loadCategoryPaths to choose which stored folder paths start out
     * selected.
     */
    private int mode;
    /**
     * PickerHandler calls the no-argument Handler constructor, so message 3 runs on the looper of
     * the thread that built this dialog.
     */
    private Handler handler = new PickerHandler(this);

    public ImageFolderDialog(Context context, int mode, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListener) {
        this.context = context;
        this.mode = mode;
        initDialog(listener, cancelListener);
    }

    /**
     * 初始化文件夹列表窗口
     */
    private void initDialog(final DialogInterface.OnClickListener listener, final DialogInterface.OnClickListener cancelListener) {
        if (dialog == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.image_folder_list, null);
            gridView = (GridView) layout.findViewById(R.id.gridView);
            gridView.setFocusable(true);
            adapter = new FolderAdapter(this, context);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(this);
            dialog = ViewFactory.createDialogWithView(context, -1,
                    context.getString(R.string.fileshower_dialog_filetitle_images), null,
                    layout, context.getString(R.string.common_txt_14),
                    context.getString(R.string.cancel), listener, cancelListener);
            // The scan starts before the dialog is visible; the dialog appears only when
            // loadFolders posts its message.
            ThreadUtils.execute(new FolderLoadTask(this));
        }
    }

    /**
     * 判断是否非空文件
     */
    static boolean isNonEmptyFile(String path) {
        File file = new File(path);
        // A missing file or a zero-byte file counts as empty.
        if (file.exists() && file.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取照片数量
     */
    private int countImagesInDir(String path) {
        File folder = new File(path);
        if (folder.exists() && folder.isDirectory()) {
            // listFiles looks only at direct children and returns null on an I/O error, which is
            // counted as 0.
            File[] files = folder.listFiles(new ImageFileFilter(this));
            return files == null ? 0 : files.length;
        }
        return 0;
    }

    /**
     * 调整gridView高度
     */
    final void adjustGridHeight() {
        int height = context.getResources().getDimensionPixelSize(R.dimen.ui_85_dip);
        ViewGroup.LayoutParams p = gridView.getLayoutParams();
        // The grid height is two rows of the ui_85_dip size whatever the folder count; if that
        // size resolves to 170 px, the grid is 340 px tall.
        p.height = height * 2;
        gridView.requestLayout();
    }

    /**
     * 判断是否为图片文件
     */
    static boolean isImageFile(final String fileName) {
        // Null or empty names are rejected before toLowerCase could fail.
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        // The check ignores case, so "IMG.JPG" passes, while ".gif" or ".webp" names do not.
        String lowercaseName = fileName.toLowerCase();
        return lowercaseName.endsWith(".jpg") ||
                lowercaseName.endsWith(".png") ||
                lowercaseName.endsWith(".bmp") ||
                lowercaseName.endsWith(".jpeg");
    }


    /**
     * 加载文件夹列表
     */
    protected void loadFolders() {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            if (folders == null) {
                folders = new ArrayList();
            }

            ArrayList selected = ImageFolderScanner.loadCategoryPaths(context, mode);
            ArrayList filtered = new ArrayList();
            Uri uri = Media.EXTERNAL_CONTENT_URI;
            // Sorted by bucket display name and bucket id, so images of one bucket arrive together
            // and only the first row per bucket makes a folder.
            cursor = resolver.query(uri, null, null, null,
                    ImageColumns.BUCKET_DISPLAY_NAME + ", " + ImageColumns.BUCKET_ID);
            ImageFolder folder = null;
            // An empty or null cursor leaves the adapter's selection untouched.
            if (cursor != null && cursor.getCount() > 0) {
                int col_path = cursor.getColumnIndexOrThrow(Media.DATA);
                int col_name = cursor.getColumnIndexOrThrow(ImageColumns.BUCKET_DISPLAY_NAME);
                int col_bucket = cursor.getColumnIndexOrThrow(ImageColumns.BUCKET_ID);
                int col_fid = cursor.getColumnIndexOrThrow(BaseColumns._ID);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(col_path);
                    String name = cursor.getString(col_name);
                    String bucket = cursor.getString(col_bucket);
                    String fid = cursor.getString(col_fid);
                    // Skips further rows of the bucket just added.
                    if (folder != null && Long.valueOf(bucket).longValue() == folder.bucketId) {
                        continue;
                    }
                    folder = new ImageFolder();
                    // The first row of a bucket gives the _ID that serves as the thumbnail key for
                    // the folder's cover.
                    folder.coverImageId = Long.valueOf(fid);
                    folder.bucketId = Long.valueOf(bucket);
                    folder.name = name;
                    // Keeps the directory with its trailing slash, so "/sdcard/DCIM/Camera/a.jpg"
                    // becomes "/sdcard/DCIM/Camera/"; a path with no slash gives lastIndexOf -1
                    // and an empty string, and the row is skipped.
                    path = path.substring(0, path.lastIndexOf("/") + 1);
                    if (!TextUtils.isEmpty(path)) {
                        folder.filePath = path;
                        // The count comes from the file system through ImageFileFilter, not from
                        // the number of MediaStore rows, so the two can differ.
                        folder.imageCount = countImagesInDir(path);
                        // Folders with no readable non-empty image file are left out, but they
                        // stay in folder, so the skip check above still passes over the rest of
                        // their rows.
                        if (folder.imageCount > 0) {
                            folders.add(folder);
                            if (selected != null && selected.contains(path)) {
                                filtered.add(folder);
                            }
                        }
                    }
                }

                adapter.setSelected(filtered);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // Sent from finally, so the grid is filled and the dialog shown even after an empty
            // result or a failure.
            handler.sendEmptyMessage(3);
        }
    }



    /**
     * 获取选择的文件夹
     */
    public ArrayList getSelectedItems() {
        // Returns null only before the adapter exists; otherwise it returns the adapter's current
        // selection of ImageFolder objects.
        if (adapter != null) {
            ArrayList ret = new ArrayList();
            ret = (ArrayList) adapter.getSelected();
            return ret;
        } else {
            return null;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions index folders directly, because it is the same list PickerHandler gave the
        // adapter.
        if (folders == null || folders.size() == 0) {
            return;
        }
        ImageFolder folder = (ImageFolder) folders.get(position);
        if (adapter != null && adapter.getCount() != 0) {
            // The icon is changed on the clicked row at once, while the adapter's selection
            // records the state that getView uses when it rebinds the row.
            ThumbnailHolder holder = (ThumbnailHolder) view.getTag();
            if (!adapter.isSelected(folder)) {
                holder.actionIcon.setImageResource(R.drawable.widget_picker_cell_checkbox_down);
                adapter.select(folder);
            } else {
                holder.actionIcon.setImageDrawable(null);
                adapter.deselect(folder);
            }
        }
    }
}
