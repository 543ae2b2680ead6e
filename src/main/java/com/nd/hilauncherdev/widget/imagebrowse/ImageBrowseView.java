/*
 * Home-screen widget that shows images either from folders the user picked (mode 0) or from the
 * system's image folders (mode 1). When the view is first attached, it reads the stored mode for
 * its widget id and, if a mode is set, starts the preview on a background loader. The source menu
 * reports choices back through the ImageBrowseCallback methods, which switch the mode, reset the
 * state or open the folder picker. A slideshow is driven by a repeating alarm broadcast caught by
 * the registered receiver. File observers watch the image folders. The helper classes get this
 * view and share its package-private fields (paths, mode, flags).
 */
package com.nd.hilauncherdev.widget.imagebrowse;

import com.nd.android.pandahome.hd.R;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.FileObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.AppWidgetInfo;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;
import com.nd.hilauncherdev.theme.helper.ThemeDrawableFactory;
import com.nd.hilauncherdev.widget.common.LauncherEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 图片浏览小插件视图，查看图片文件夹或系统图片
 */
public class ImageBrowseView extends RelativeLayout implements
        View.OnClickListener, View.OnLongClickListener, ThemeChangeListener,
        LauncherEventListener, ImageBrowseCallback {

    Context context;

    /**
     * Folder picker from the last onSelectSource call; each call replaces it with a new one.
     */
    ImageFolderDialog imageLoader; // 选择图像
    LinearLayout contentLayout;

    ImageView displayView;
    LinearLayout addLayout;
    FrameLayout slideContainer;
    private ImageView backgroundView;
    private Button addButton;

    private ImageSourceDialog sourceDialog;

    /**
     * Directories to browse. In mode 0 they come from the saved categories, and in mode 1 from
     * listBucketDirs. These are also the directories startWatchingFiles observes; null after
     * onClear.
     */
    ArrayList imagePaths;
    /**
     * Image files listed from imagePaths. addSelected and removeSelected change it, and its own
     * monitor guards each add and remove.
     */
    ArrayList selectedPaths;
    // 应用小部件信息
    private AppWidgetInfo itemInfo;
    // 实例ID
    int slotId;
    /**
     * Inner right and bottom limits, set in onLayout to the view size minus a 3dp margin.
     */
    int offsetRight, offsetBottom;

    // 模式：-1 未选择，0 自定义目录，1 系统默认
    int pendingMode = -1, mode = -1;

    /**
     * Themed placeholder for the display; it is set in onThemeChanged and put back by onClear.
     */
    private Drawable defaultDisplay;
    /**
     * Makes loadState run only on the first attach of this view, even if it is detached and
     * attached again.
     */
    private boolean loaded = false;

    /**
     * The repeating slideshow alarm now scheduled, or null when there is none; it is cancelled
     * before any reschedule and during teardown.
     */
    private PendingIntent slideAlarmIntent;
    private AlarmManager alarmManager;

    boolean paused = false;
    /**
     * Image opened when the display is tapped; the empty string makes the tap do nothing.
     */
    String lastPath = "";
    private boolean registered = false;
    /**
     * True from startBrowsing until onClear; while it is set, theme changes leave the display's
     * current image alone.
     */
    private boolean running = false;
    boolean stopped = false;

    Handler handler = new ImageBrowseHandler(this);

    // 文件事件观察者
    private List observers = new ArrayList();
    // 幻灯片广播接收器
    private BroadcastReceiver receiver = new SlideshowReceiver(this);

    /**
     * Each constructor only keeps the context; the child views are bound later in onFinishInflate.
     */
    public ImageBrowseView(Context context) {
        super(context);
        this.context = context;
    }

    public ImageBrowseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ImageBrowseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Decodes a w-by-h thumbnail in two passes. The first pass reads only the bounds to choose a
     * power-free sample size from the image's shorter side. The second pass decodes at that size,
     * and the result is then centre-cropped to exactly w by h.
     */
    final Bitmap decodeThumbnail(Context mContext, String imagePath, int w,
            int h) {
        Bitmap result = null;
        Bitmap cache = null;
        try {
            BitmapFactory.Options options = null;
            try {
                options = new BitmapFactory.Options();
                // Bounds-only pass: it fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);
                int[] size = new int[] { options.outWidth, options.outHeight };
                int sampleSize = 1;
                // The shorter side sets the factor. For example, a 4000x3000 image with h=300
                // takes the first branch: 3000/300 gives sampleSize 10.
                if (size[0] > size[1]) {
                    sampleSize = Math.round(size[1] / (float) h);
                } else {
                    sampleSize = Math.round(size[0] / (float) w);
                }
                // Math.round gives 0 when the side is less than half the target (say 100/300
                // rounds to 0), and a factor of 0 is raised to 1 here.
                if (sampleSize == 0) {
                    sampleSize = 1;
                }
                // 为解码设置取样大小
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                cache = BitmapFactory.decodeFile(imagePath, options);
                // Crops the centre to w by h. OPTIONS_RECYCLE_INPUT lets ThumbnailUtils recycle
                // the decoded bitmap itself once it has made a new one.
                result = ThumbnailUtils.extractThumbnail(cache, w, h,
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
            } finally {
                // Frees the intermediate decode unless it is the bitmap being returned or has
                // already been recycled. This also covers the out-of-memory path, where the error
                // is swallowed.
                if (cache != null && cache != result && !cache.isRecycled()) {
                    cache.recycle();
                    cache = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null whenever decoding throws or runs out of memory.
        return result;
    }

    /**
     * 使用系统软件打开图片地址
     */
    private boolean openImage(Context mContext, String imagePath) {
        // True only when the file exists and the view intent was started without an exception. A
        // missing file, or a startActivity that throws, gives false.
        boolean existing = false;
        try {
            File file = new File(imagePath);
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.fromFile(file);
                intent.setDataAndType(uri, "image/*");
                this.context.startActivity(intent);
                existing = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return existing;
    }

    /**
     * Does nothing when no list is loaded or the path is already in it, so this method never adds
     * a duplicate.
     */
    void addSelected(String path) {
        if (selectedPaths != null && !selectedPaths.contains(path)) {
            synchronized (selectedPaths) {
                selectedPaths.add(path);
            }
        }
    }

    /**
     * Cancels any earlier alarm first, so only one repeating alarm exists at a time.
     */
    private void scheduleSlideshow() {
        if (slideAlarmIntent != null) {
            alarmManager.cancel(slideAlarmIntent);
            slideAlarmIntent = null;
        }
        Intent intent = new Intent(
                "com.nd.hilauncherdev.widget.image.sliding_show_action");
        // Request code 0 with no flags, so each call resolves to the same broadcast PendingIntent
        // for this action.
        slideAlarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        // The first trigger is right away (elapsed time now), then it repeats every 3000 ms.
        // ELAPSED_REALTIME does not wake a sleeping device.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime(),
                3000L, slideAlarmIntent);
    }

    /**
     * Does nothing when no list is loaded or the path is absent.
     */
    void removeSelected(String path) {
        if (selectedPaths != null && selectedPaths.contains(path)) {
            synchronized (selectedPaths) {
                selectedPaths.remove(path);
            }
        }
    }

    /**
     * Must run before anything that uses alarmManager or the child views. The add layout starts
     * hidden, and long presses on every child are routed to onLongClick.
     */
    private void bindViews() {
        contentLayout = (LinearLayout) findViewById(R.id.image_browse_suggest_layout);
        addButton = (Button) findViewById(R.id.image_broswe_add_notify);
        addButton.setOnClickListener(this);
        backgroundView = (ImageView) findViewById(R.id.widget_image_browse_background);
        displayView = (ImageView) findViewById(R.id.widget_image_browse_display);
        addLayout = (LinearLayout) findViewById(R.id.widget_image_browse_add_layout);
        slideContainer = (FrameLayout) findViewById(R.id.widget_image_browse_slider);
        displayView.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        addLayout.setVisibility(GONE);
        addButton.setOnLongClickListener(this);
        contentLayout.setOnLongClickListener(this);
        displayView.setOnLongClickListener(this);
        addLayout.setOnLongClickListener(this);
        alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Requires the view tag to hold this widget's AppWidgetInfo. Mode -1 leaves the suggestion
     * layout showing.
     */
    private void loadState() {
        if (itemInfo == null) {
            itemInfo = (AppWidgetInfo) getTag();
        }
        slotId = itemInfo.appWidgetId;
        BrowseConfig config = ImageFolderScanner.getBrowseType(context, slotId);
        mode = config.index;
        if (mode != -1) {
            if (mode == 0) {
                boolean result = ImageFolderScanner.hasCategories(context, slotId);
                // Custom mode with no saved categories also stays on the suggestion layout and
                // does not start a preview.
                if (!result) {
                    return;
                }
            }
            contentLayout.setVisibility(GONE);
            showPreview();
        }
    }

    /**
     * One receiver handles the slideshow tick sent by scheduleSlideshow plus two external actions;
     * all three are registered together.
     */
    private void registerSlideReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nd.hilauncherdev.widget.image.sliding_show_action");
        filter.addAction("com.nd.android.pandahome.external.spring.on");
        filter.addAction("com.nd.android.pandahome.external.spring.off");
        context.registerReceiver(receiver, filter);
    }

    /**
     * Runs BitmapLoader with this view off the calling thread.
     */
    final void loadImagesInBackground() {
        ThreadUtils.runInBackground(new BitmapLoader(this));
    }

    /**
     * With a last path set, a missing file or a failed launch shows a not-found toast.
     */
    private void openLastImage() {
        if (!TextUtils.isEmpty(lastPath)) {
            boolean result = openImage(context, lastPath);
            if (!result) {
                Toast.makeText(context,
                        context.getString(R.string.launcher_image_not_found),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Menu variant with three options, including clear (isFromPicker false).
     */
    private void showSourceMenu() {
        if (sourceDialog != null) {
            sourceDialog = null;
        }
        sourceDialog = new ImageSourceDialog(context);
        // The callback is attached after the dialog is shown; the listeners read it only when the
        // user later picks or dismisses.
        sourceDialog.showDialog(slotId, false);
        sourceDialog.setCallback(this);
    }

    /**
     * Shows the slide area, hides the suggestion layout, and leaves the list loading to
     * ImageListLoader on a background thread.
     */
    final void showPreview() {
        slideContainer.setVisibility(VISIBLE);
        contentLayout.setVisibility(GONE);
        // 显示预览
        ThreadUtils.runInBackground(new ImageListLoader(this));
    }

    final void saveImagePaths() {
        ImageFolderScanner.saveCategoryPaths(context, slotId, imagePaths);
    }

    /**
     * 根据当前模式加载图片路径
     */
    final void loadImagePaths() {
        // Any mode other than 0 or 1 leaves imagePaths as it was, but selectedPaths is always
        // rebuilt from imagePaths.
        if (mode == 0) {
            imagePaths = ImageFolderScanner.loadCategoryPaths(context, slotId);
        } else if (mode == 1) {
            imagePaths = ImageFolderScanner.listBucketDirs(context);
        }
        selectedPaths = ImageFolderScanner.listImageFiles(context, imagePaths);
    }

    /**
     * Menu variant with two options (isFromPicker true) opened from the add button; it also
     * reports statistics event 8008006.
     */
    private void showPickerDialog() {
        if (sourceDialog != null) {
            sourceDialog = null;
        }
        sourceDialog = new ImageSourceDialog(context);
        sourceDialog.showDialog(slotId, true);
        sourceDialog.setCallback(this);
        StatisticsReporter.report(context, 8008006);
    }

    /**
     * One observer per directory, watching creates, deletes and moves inside it and the directory
     * itself being deleted or moved. An empty path ends the loop, so the directories after it are
     * not watched.
     */
    final void startWatchingFiles() {
        if (imagePaths != null) {
            for (String path : (ArrayList<String>) imagePaths) {
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                FileObserver ob = new DirectoryObserver(this,
                        path, FileObserver.MOVED_FROM | FileObserver.MOVED_TO
                                | FileObserver.CREATE | FileObserver.DELETE
                                | FileObserver.DELETE_SELF | FileObserver.MOVE_SELF);
                ob.startWatching();
                observers.add(ob);
            }
        }
    }

    /**
     * Stops every observer and empties the list, so a later startWatchingFiles starts from none.
     */
    final void stopWatchingFiles() {
        for (Iterator it = observers.iterator(); it.hasNext();) {
            FileObserver ob = (FileObserver) it.next();
            if (ob != null) {
                ob.stopWatching();
            }
        }
        observers.clear();
    }

    /**
     * Returns the widget to its unconfigured state. It clears the paths, mode, pending mode and
     * last path, and sets stopped so the background work can see the reset.
     */
    @Override
    public void onClear() {
        stopped = true;
        stopWatchingFiles();
        contentLayout.setVisibility(VISIBLE);
        addLayout.setVisibility(GONE);
        slideContainer.setVisibility(GONE);
        imagePaths = null;
        selectedPaths = null;
        mode = -1;
        lastPath = "";
        pendingMode = -1;
        running = false;
        // unregisterReceiver throws when the receiver is not registered; the empty catch absorbs
        // that.
        try {
            // 移除广播接收器
            context.unregisterReceiver(receiver);
            // 移除闹钟
            if (slideAlarmIntent != null) {
                alarmManager.cancel(slideAlarmIntent);
                slideAlarmIntent = null;
            }
        } catch (Exception e) {
        }
        // Puts the placeholder back, because the display may still hold the last slide.
        displayView.setBackgroundDrawable(defaultDisplay);
        ImageFolderScanner.resetBrowseConfig(context, slotId);
    }

    /**
     * Every eventType runs the same teardown: receiver, alarm and observers. It then deletes this
     * widget's stored config and reports statistics event 8008007.
     */
    @Override
    public void onLauncherEvent(Launcher launcher, int eventType) {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
        if (slideAlarmIntent != null) {
            alarmManager.cancel(slideAlarmIntent);
            slideAlarmIntent = null;
        }
        stopWatchingFiles();
        ImageFolderScanner.deleteBrowseConfig(context, slotId);
        StatisticsReporter.report(context, 8008007);
    }

    /**
     * Replaces any earlier picker with a new ImageFolderDialog for this widget id, whose result
     * goes to FolderPickListener.
     */
    @Override
    public void onSelectSource(boolean selected) {
        if (imageLoader != null) {
            imageLoader = null;
        }
        imageLoader = new ImageFolderDialog(context, slotId,
                new FolderPickListener(this),
                null);
    }

    /**
     * Checks the extension without regard to case. For example, "A.JPG" becomes "a.jpg" and
     * matches, while ".gif", null or empty give false.
     */
    public boolean isImageFile(String selectedFile) {
        boolean result = false;
        if (!TextUtils.isEmpty(selectedFile)) {
            selectedFile = selectedFile.toLowerCase();
            if (selectedFile.endsWith(".png") || selectedFile.endsWith(".jpg")
                    || selectedFile.endsWith(".bmp")
                    || selectedFile.endsWith(".jpeg")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Marks playback running, hides the slide area and starts the alarm-driven slideshow.
     */
    protected void startBrowsing() {
        running = true;
        slideContainer.setVisibility(GONE);
        displayView.requestLayout();
        // The receiver is registered before the alarm is scheduled, because the alarm fires right
        // away and that first tick would otherwise be missed.
        registerSlideReceiver();
        scheduleSlideshow();
        displayView.getViewTreeObserver().addOnGlobalLayoutListener(
                new LayoutListener(this));
    }

    /**
     * Mode 1 is saved before the preview starts, so a later loadState restores the system-image
     * mode.
     */
    @Override
    public void onSelectDefault(boolean selected) {
        stopped = false;
        mode = 1;
        pendingMode = -1;
        ImageFolderScanner.saveBrowseType(context, slotId, mode);
        showPreview();
    }

    /**
     * Nothing to do here on dismissal.
     */
    @Override
    public void onMenuDismissed(boolean selected) {
    }

    /**
     * Reapplies every themed drawable and the hint colour. It also runs once from onFinishInflate,
     * so the views start themed.
     */
    @Override
    public void onThemeChanged() {
        Drawable bg = ThemeManager
                .getThemeDrawable("widget_image_browse_default_bg");
        backgroundView.setBackgroundDrawable(bg);
        defaultDisplay = ThemeManager
                .getThemeDrawable("widget_image_browse_default_display");
        // During a slideshow the current image stays; the new placeholder is applied only when
        // idle.
        if (!running) {
            displayView.setBackgroundDrawable(defaultDisplay);
        }
        Drawable addNormal = ThemeManager
                .getThemeDrawable("widget_image_browse_add_unfocus");
        Drawable addFoudus = ThemeManager
                .getThemeDrawable("widget_image_browse_add_focus");
        final Drawable addDrawable = ThemeDrawableFactory
                .createStateDrawableOrNull(addNormal, addFoudus);
        addButton
                .setCompoundDrawablesWithIntrinsicBounds(null, addDrawable,
                        null, null);
        String textColor = ThemeManager
                .getThemeText("widget_image_browse_hint_display_text");
        // Falls back to white when the theme gives no hint text colour.
        int color = Color.WHITE;
        if (textColor != null) {
            color = ColorUtil.parseColor(textColor);
        }
        addButton.setTextColor(color);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The loaded flag keeps state loading to one time per instance; the registered flag pairs
        // with the removal in onDetachedFromWindow.
        if (!loaded) {
            loadState();
            loaded = true;
        }
        if (!registered) {
            ThemeChangeRegistry.getInstance().addListener(this);
            registered = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.image_broswe_add_notify:
            showPickerDialog();
            break;
        case R.id.widget_image_browse_add_layout:
            showSourceMenu();
            break;
        case R.id.widget_image_browse_display:
            openLastImage();
            break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the theme listener is removed; loaded stays true, so attaching again does not
        // reload the state.
        if (registered) {
            ThemeChangeRegistry.getInstance().removeListener(this);
            registered = false;
        }
    }

    @Override
    protected void onFinishInflate() {
        // Views are bound before theming, because onThemeChanged writes to them.
        bindViews();
        onThemeChanged();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The offsets are refreshed only on layouts where the bounds did not change. For example,
        // a 300 px wide view with a 3dp margin of 6 px gives offsetRight 294.
        if (!changed) {
            int offset = ScreenMetrics.dipToPx(context, 3f);
            offsetRight = r - l - offset;
            offsetBottom = b - t - offset;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Forwards a long press on any child to this view's own long-click handling.
        return performLongClick();
    }
}
