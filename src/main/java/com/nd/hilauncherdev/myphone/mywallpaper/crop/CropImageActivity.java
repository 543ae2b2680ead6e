/*
 * Loads one image into sourceBitmap and lets the user rotate it, crop it and set it as the system
 * wallpaper. The image comes from a path or content URI in the launching intent, or, when
 * image_path holds the literal "current_wallpaper_path", from the live wallpaper via a cached temp
 * JPEG or WallpaperManager. A display copy is made from the source, downscaled to screen width
 * only when the source exceeds the screen in both dimensions and is not already a wallpaper size.
 * cropState picks the mode: 0 shows edit buttons and applies the whole image, 1 shows crop
 * controls and applies the selectedHighlight region. rotationDegrees is used to map that region
 * back into unrotated source coordinates before applyWallpaper sets the wallpaper and broadcasts
 * the scroll mode.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.crop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.kitset.DrawerToggler;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.kitset.util.WallpaperHelper;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {

    /**
     * Static so the static temp-file helpers can share it; onCreate sets it to the external cache
     * path, or to an empty string when there is no external storage.
     */
    public static String cacheDir;
    /**
     * Used by getCacheDir when the API level is below 8 or the external cache lookup throws.
     */
    public static String fallbackCacheDir = PandaPaths.CACHES_DIR;
    /**
     * Read and cleared by CropImageView: while true, a tap chooses among highlights instead of
     * moving or resizing one.
     */
    boolean cropSelectMode;
    /**
     * Set once applyWallpaper commits to a result; it blocks a second apply, and CropImageView
     * ignores every touch while it is true.
     */
    boolean cropInProgress;
    /**
     * The highlight whose crop rectangle applyWallpaper uses in crop state; when it is null, apply
     * returns without doing anything.
     */
    CropHighlightView selectedHighlight;
    CropImageView cropImageView;
    private TextView sizeText;
    /**
     * Image at load resolution, halved when loadBitmap subsampled it; every apply reads from this,
     * never from the display copy.
     */
    private Bitmap sourceBitmap;
    CropHighlightView defaultHighlight;
    Bitmap displayBitmap;
    /**
     * Name of the cached copy of the current wallpaper inside cacheDir, which the next
     * current-wallpaper session tries to read first.
     */
    private static final String SELF_TEMP_FILE_NAME = "current_wallpaper_temp.jpg";
    private String imagePath;
    private ProgressDialog progressDialog;
    /**
     * sourceWidth and sourceHeight are fixed at load; displayWidth and displayHeight follow
     * displayBitmap through each rotation.
     */
    int sourceWidth;
    int sourceHeight;
    int displayWidth;
    int displayHeight;
    CropEditorCallback editorCallback;
    final Handler handler = new Handler();
    boolean pendingUpdate = false;
    int screenWidth;
    int screenHeight;
    /**
     * Set to 2 by loadBitmap whenever it decodes at half resolution.
     */
    int sampleSize = 1;
    /**
     * True sets the image as is, so it scrolls with the home screens; false centers it on a
     * double-width canvas at apply time.
     */
    boolean isWallpaperRolling = true;
    boolean setResult = false;
    /**
     * 0 means edit controls are shown, 1 means crop controls; applyWallpaper and the back key both
     * branch on it.
     */
    private int cropState = 0;

    /**
     * Grows by 90 on each rotate and is never reduced, so readers take it modulo 360 or 180.
     */
    int rotationDegrees = 0;
    /**
     * Equals screenWidth / sourceWidth when the display copy was downscaled, and stays 1
     * otherwise.
     */
    float scaleFactor = 1;
    /**
     * loadBitmap halves the decode when the image's shorter side exceeds 1.8 times the matching
     * screen dimension.
     */
    private final float scaleFactorX = 1.8f;
    private final float scaleFactorY = 1.8f;
    /**
     * Set by applyWallpaper; onDestroy uses it to decide whether a current-wallpaper session may
     * recycle its bitmaps.
     */
    private boolean wallpaperApplied = false;
    private boolean canWriteCache = true;
    /**
     * Cleared by the device check in onCreate, which hides the scroll-mode selector for good.
     */
    private boolean canScroll = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.myphone_wp_cropimage);


        // Without external storage, no cache directory is used and saveTempWallpaper writes
        // nothing.
        canWriteCache = StorageUtil.hasExternalStorage();
        cacheDir = canWriteCache ? getCacheDir(this) : "";

        this.cropImageView = (CropImageView) findViewById(R.id.image);
        DrawerToggler.applyTo(cropImageView);
        // Screen size must be set before any loadBitmap call, because the sample-size and
        // wallpaper-size checks read it.
        int[] scrSize = ScreenMetrics.getInstance().getScreenSize();
        this.screenWidth = scrSize[0];
        this.screenHeight = scrSize[1];
        this.wallpaperApplied = false;

        // Extras: image_path selects the source, isWallpaperRolling defaults to true and
        // set_result defaults to false.
        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();
        if (extras != null) {
            this.imagePath = extras.getString("image_path");
            this.isWallpaperRolling = extras.getBoolean(
                    "isWallpaperRolling", true);
            this.setResult = extras.getBoolean("set_result", false);
        }
        // On this device the scroll choice is removed and the wallpaper is always applied in the
        // non-rolling, centered form.
        if (TelephoneUtil.isHtc802()) {
            this.canScroll = false;
            this.isWallpaperRolling = false;
        }

        boolean ok = true;
        // For the current wallpaper, the cached temp copy is preferred;
        // WallpaperManager.peekDrawable is used when that file is missing or fails to decode.
        if (isCurrentWallpaper()) {
            boolean tempExists = FileUtil.existsIn(cacheDir, SELF_TEMP_FILE_NAME);
            if (tempExists) {
                this.sourceBitmap = loadBitmap(cacheDir + "/" + SELF_TEMP_FILE_NAME);
            }
            if (!tempExists || this.sourceBitmap == null) {
                final Drawable peekDrawable = WallpaperManager.getInstance(this).peekDrawable();
                if (peekDrawable != null) {
                    // The cast assumes the wallpaper drawable is a BitmapDrawable.
                    this.sourceBitmap = ((BitmapDrawable) peekDrawable).getBitmap();
                    // In rolling mode the full bitmap is kept and LoadWallpaperTask receives it on
                    // a background thread; otherwise only the middle half is kept, e.g. width 1440
                    // gives x from 360 to 1080.
                    if (this.isWallpaperRolling) {
                        final Bitmap tmp = this.sourceBitmap;
                        ThreadUtils.runInBackground(new LoadWallpaperTask(this, tmp));
                    } else {
                        this.sourceBitmap = Bitmap.createBitmap(this.sourceBitmap,
                                this.sourceBitmap.getWidth() / 4, 0,
                                this.sourceBitmap.getWidth() / 2, this.sourceBitmap.getHeight(), null, false);
                    }
                } else ok = false;
            }
        } else {
            if (null == this.imagePath) {
                this.imagePath = intent.getDataString();
            }
            this.sourceBitmap = loadBitmap(this.imagePath);
        }
        if (ok) {
            if (this.sourceBitmap == null) {
                ok = false;
            }
        }
        // Any load failure ends the activity here, before layout fields or listeners are touched.
        if (!ok) {
            finish();
            return;
        }


        this.sourceWidth = sourceBitmap.getWidth();
        this.sourceHeight = sourceBitmap.getHeight();
        // The display copy keeps full size when the source is wallpaper-sized or no larger than
        // the screen in at least one dimension. Otherwise it is scaled to screen width: on a
        // 480x800 screen, a 1200x1600 source gives scaleFactor 0.4 and a 480x640 copy.
        if (isSourceWallpaperSize() || sourceWidth <= screenWidth || sourceHeight <= screenHeight) {
            this.displayBitmap = Bitmap.createBitmap(this.sourceBitmap, 0, 0, sourceWidth, sourceHeight, null, true);
        } else {
            scaleFactor = (float) screenWidth / sourceBitmap.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(scaleFactor, scaleFactor);
            this.displayBitmap = Bitmap.createBitmap(this.sourceBitmap, 0, 0, sourceWidth, sourceHeight, matrix, true);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.sizeText = (TextView) findViewById(R.id.wallpaper_editor_size);

        this.displayWidth = displayBitmap.getWidth();
        this.displayHeight = displayBitmap.getHeight();

        // The label starts with the source size, not the size of the display copy.
        updateSizeText(sourceWidth, sourceHeight);

        findViewById(R.id.wallpaper_rotate).setOnClickListener(new RotateClickListener(this));
        findViewById(R.id.wallpaper_crop).setOnClickListener(new CropClickListener(this));
        findViewById(R.id.discard).setOnClickListener(new DiscardClickListener(this));
        findViewById(R.id.wallpaper_apply).setOnClickListener(new ApplyClickListener(this));

        findViewById(R.id.crop_wp_scroll).setOnClickListener(new ScrollClickListener(this));
        findViewById(R.id.crop_wp_not_scroll).setOnClickListener(new NotScrollClickListener(this));
        // A current-wallpaper session goes straight to crop controls with no edit stage, which is
        // why onKeyDown doesn't send it back to edit controls.
        this.updatePreview();
        if (isCurrentWallpaper()) {
            this.showCropControls();
        }
    }

    final void scroll(boolean rolling) {
        setRollingMode(rolling);
    }

    /**
     * True for 960x800, for exactly twice the screen width by the screen height (e.g. 1440x1280 on
     * a 720x1280 screen), or for twice the helper's scaled width by its height.
     */
    final boolean isSourceWallpaperSize() {
        return (960 == this.sourceWidth && 800 == this.sourceHeight) ||
                (this.screenWidth * 2 == this.sourceWidth && this.screenHeight == this.sourceHeight) ||
                matchesScaledSize(sourceWidth, sourceHeight);
    }

    /**
     * Overwrites the temp JPEG each time, and does nothing when the cache can't be written.
     */
    void saveTempWallpaper(Bitmap bitmap) {
        if (canWriteCache) {
            FileUtil.saveBitmapWithFormat(cacheDir,
                    SELF_TEMP_FILE_NAME, bitmap, Bitmap.CompressFormat.JPEG);
        }
    }

    private boolean isCurrentWallpaper() {
        return this.imagePath != null && "current_wallpaper_path".equals(this.imagePath);
    }

    private boolean matchesWallpaperSize(int w, int h) {
        return (960 == w && 800 == h)
                || (this.screenWidth * 2 == w && this.screenHeight == h) || matchesScaledSize(w, h);
    }

    private boolean matchesScaledSize(int outWidth, int outHeight) {
        int[] size_screen_half = WallpaperHelper.getScaledWallpaperSize(this.screenWidth, this.screenHeight);
        return (size_screen_half[0] * 2 == outWidth && size_screen_half[1] == outHeight);
    }

    private Bitmap loadBitmap(final String imagePath) {
        Bitmap bitmap = null;
        if (imagePath != null) {
            try {
                final BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                InputStream input = null;
                if (imagePath.indexOf("content://") != -1) {
                    final ContentResolver contentResolver = getContentResolver();
                    BitmapFactory.decodeStream(contentResolver.openInputStream(Uri.parse(imagePath)), null, opts);
                    input = contentResolver.openInputStream(Uri.parse(imagePath));
                } else {
                    String path = imagePath;
                    if (path.indexOf("file:/") != -1) {
                        // Strips the scheme: "file:/sdcard/a.jpg" has ":/" at index 4, so
                        // substring(5) gives "/sdcard/a.jpg".
                        path = imagePath.substring(path.indexOf(":/") + 1);
                    }
                    BitmapFactory.decodeStream(new FileInputStream(path), null, opts);
                    input = new FileInputStream(path);
                }
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = 1;
                // Only images that aren't already wallpaper-sized are subsampled, and only when
                // the bounds pass returned real sizes. A 3000x4000 portrait image on a 720x1280
                // screen has width 3000 > 1296, so it decodes at 1500x2000.
                if (!matchesWallpaperSize(opts.outWidth, opts.outHeight)) {
                    if (opts.outWidth != -1 && opts.outHeight != -1) {
                        if (opts.outWidth > opts.outHeight) {
                            if (opts.outHeight > this.screenHeight * scaleFactorY) {
                                opts.inSampleSize = 2;
                                sampleSize = 2;
                            }
                        } else {
                            if (opts.outWidth > this.screenWidth * scaleFactorX) {
                                opts.inSampleSize = 2;
                                sampleSize = 2;
                            }
                        }
                    }
                }
                bitmap = BitmapFactory.decodeStream(input, null, opts);
            } catch (Exception ignore) {
                Log.e("CropImageActivity", ignore.toString());
            }
        }
        return bitmap;
    }

    /**
     * getExternalCacheDir returns null when external storage is unavailable; the resulting
     * exception is caught and the fallback directory is used instead.
     */
    private static String getCacheDir(final Context context) {
        String cacheDir = null;
        if (Build.VERSION.SDK_INT >= 8) {
            try {
                cacheDir = context.getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                Log.w("CropImageActivity", e.toString());
                cacheDir = fallbackCacheDir;
            }
        } else {
            cacheDir = fallbackCacheDir;
        }
        return cacheDir;
    }

    /**
     * Sets cropState to 1 before running refreshTask synchronously, so the task already sees crop
     * state.
     */
    final void showCropControls() {
        findViewById(R.id.wallpaper_rotate).setVisibility(View.GONE);
        findViewById(R.id.wallpaper_crop).setVisibility(View.GONE);
        findViewById(R.id.discard).setVisibility(View.GONE);
        if (canScroll) {
            findViewById(R.id.crop_wp_scroll_select).setVisibility(View.VISIBLE);
        }
        this.updateScrollButtons();
        cropState = 1;
        this.refreshTask.run();
    }

    /**
     * Reverses showCropControls: removes the default highlight from the view and resets the label
     * to the full source size.
     */
    private void showEditControls() {
        findViewById(R.id.wallpaper_rotate).setVisibility(View.VISIBLE);
        findViewById(R.id.wallpaper_crop).setVisibility(View.VISIBLE);
        findViewById(R.id.discard).setVisibility(View.VISIBLE);
        if (canScroll) {
            findViewById(R.id.crop_wp_scroll_select).setVisibility(View.INVISIBLE);
        }
        cropState = 0;

        this.cropImageView.removeHighlight(this.defaultHighlight);

        this.updateSizeText(this.sourceWidth, this.sourceHeight);
    }

    /**
     * Drops the current default highlight and reruns refreshTask with the new mode in place, so
     * the scroll buttons and crop area change together.
     */
    private void setRollingMode(final boolean isRolling) {
        this.isWallpaperRolling = isRolling;
        this.updateScrollButtons();
        this.cropImageView.removeHighlight(this.defaultHighlight);
        this.refreshTask.run();
    }

    /**
     * Marks the active mode's button with the pressed background and clears the other.
     */
    private void updateScrollButtons() {
        if (canScroll) {
            if (this.isWallpaperRolling) {
                findViewById(R.id.crop_wp_scroll).setBackgroundResource(R.drawable.pressed_application_background);
                findViewById(R.id.crop_wp_not_scroll).setBackgroundDrawable(null);
            } else {
                findViewById(R.id.crop_wp_scroll).setBackgroundDrawable(null);
                findViewById(R.id.crop_wp_not_scroll).setBackgroundResource(R.drawable.pressed_application_background);
            }
        }
    }

    /**
     * The dialog is kept in a field so onDestroy can dismiss it.
     */
    final void showProgressDialog() {
        (progressDialog = new ProgressDialog(this))
                .setMessage(getString(R.string.wallpaper_apply_loading));
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * The view gets the new bitmap first; CropPreviewTask then runs on a background thread. Both
     * are skipped once the activity is finishing.
     */
    private void updatePreview() {
        if (!isFinishing()) {
            this.cropImageView.setDisplayBitmap(this.displayBitmap, true);
            final CropPreviewTask refreshTask = new CropPreviewTask(this);
            ThreadUtils.runInBackground(refreshTask);
        }
    }

    /**
     * Rotates only the display copy, 90 degrees per call; the source stays unrotated until apply.
     * On odd quarter turns the label swaps dimensions, so a 1600x1200 source shows 1200x1600.
     */
    final void rotateImage() {
        rotationDegrees += 90;
        final Matrix matrix = new Matrix();
        matrix.postRotate(90.0F);
        this.displayBitmap = Bitmap.createBitmap(this.displayBitmap, 0, 0, this.displayWidth, this.displayHeight, matrix, true);
        this.displayWidth = this.displayBitmap.getWidth();
        this.displayHeight = this.displayBitmap.getHeight();
        if (rotationDegrees % 180 == 0) {
            this.updateSizeText(this.sourceWidth, this.sourceHeight);
        } else {
            this.updateSizeText(this.sourceHeight, this.sourceWidth);
        }
        this.updatePreview();
    }

    /**
     * cropInProgress lets only one apply run per activity. The whole-image path always sets it;
     * the crop path sets it only when a highlight is selected.
     */
    final void applyWallpaper() {
        Rect cropRect = null;
        if (!cropInProgress) {
            final int rotation = rotationDegrees % 360;
            Bitmap src;
            if (cropState == 0) {
                cropInProgress = true;
                // The whole-image path always applies in rolling form, whatever mode the buttons
                // show.
                isWallpaperRolling = true;
                if (this.isSourceWallpaperSize()) {
                    if (rotation == 0) {
                        src = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceWidth, sourceHeight, null, false);
                    } else {
                        final Matrix matrix2 = new Matrix();
                        matrix2.postRotate(rotation);
                        src = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceWidth, sourceHeight, matrix2, true);
                    }
                } else {
                    // Scales so the rotated image's height equals the screen height, enlarging if
                    // needed: a 1200x1600 source rotated 90 has height 1200, so on a 1280-high
                    // screen scale is about 1.067.
                    int h = (rotation % 180 == 0) ? sourceHeight : sourceWidth;
                    float scale = (float) screenHeight / h;
                    final Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    if (rotation != 0) {
                        matrix.postRotate(rotation);
                    }
                    src = Bitmap.createBitmap(this.sourceBitmap, 0, 0, sourceWidth, sourceHeight, matrix, true);
                }
            } else {
                // With nothing selected, it returns before cropInProgress is set, so apply can be
                // tried again.
                if (this.selectedHighlight == null) {
                    return;
                }
                this.cropInProgress = true;
                cropRect = this.selectedHighlight.getCropRect();
                final int left = cropRect.left;
                final int top = cropRect.top;
                // Map the crop rectangle back into the unrotated source bitmap's coordinates
                switch (rotation) {
                    case 90:
                        // At 90 degrees, with sourceHeight 1200, a rect with left 100, top 50,
                        // width 300 and height 200 maps to (50, 800, 250, 1100).
                        cropRect = new Rect(cropRect.top,
                                this.sourceHeight - (cropRect.left + cropRect.width()),
                                cropRect.top + cropRect.height(),
                                this.sourceHeight - cropRect.left
                        );
                        break;
                    case 180:
                        cropRect = new Rect(this.sourceWidth - (cropRect.left + cropRect.width()),
                                this.sourceHeight - (cropRect.top + cropRect.height()),
                                this.sourceWidth - cropRect.left,
                                this.sourceHeight - cropRect.top
                        );
                        break;
                    case 270:
                        cropRect = new Rect(this.sourceWidth - (cropRect.top + cropRect.height()),
                                cropRect.left,
                                this.sourceWidth - cropRect.top,
                                cropRect.left + cropRect.width()
                        );
                        break;
                }
                // Clamps negative edges; widths and heights are then clipped with Math.min so
                // createBitmap stays inside the source.
                cropRect.left = Math.max(0, cropRect.left);
                cropRect.top = Math.max(0, cropRect.top);
                float scale = 1;
                // Scale is set only for sources that aren't wallpaper-sized. Unlike the
                // whole-image path, a crop is only ever shrunk: a 2000-high crop at rotation 0 on
                // a 1280-high screen gives 0.64, while a scale of 1 or more is ignored.
                if (!this.isSourceWallpaperSize()) {
                    int h = (rotation % 180 == 0) ?
                            cropRect.height() : cropRect.width();
                    scale = (float) screenHeight / h;
                }
                if (rotation != 0) {
                    final Matrix matrix2 = new Matrix();
                    matrix2.postRotate(rotation);
                    if (scale < 1.0f) {
                        matrix2.postScale(scale, scale);
                    }
                    src = Bitmap.createBitmap(sourceBitmap,
                            cropRect.left,
                            cropRect.top,
                            Math.min(cropRect.width(), sourceWidth - cropRect.left),
                            Math.min(cropRect.height(), sourceHeight - cropRect.top), matrix2, true);
                } else {
                    if (scale < 1.0f) {
                        final Matrix matrix2 = new Matrix();
                        matrix2.postScale(scale, scale);
                        src = Bitmap.createBitmap(sourceBitmap,
                                cropRect.left,
                                cropRect.top,
                                Math.min(cropRect.width(), sourceWidth - cropRect.left),
                                Math.min(cropRect.height(), sourceHeight - cropRect.top), matrix2, true);
                    } else
                        src = Bitmap.createBitmap(sourceBitmap,
                                cropRect.left,
                                cropRect.top,
                                Math.min(cropRect.width(), sourceWidth - cropRect.left),
                                Math.min(cropRect.height(), sourceHeight - cropRect.top), null, false);
                }
            }
            // The broadcast carries the final scroll mode and is sent before the wallpaper is set.
            final Intent intent = new Intent("com.nd.android.pandahome.wallpaper_edit");
            intent.putExtra("isWallpaperRolling", isWallpaperRolling);
            sendBroadcast(intent);
            wallpaperApplied = true;
            // An IOException from setBitmap is only logged; saving and reporting still go ahead.
            try {
                if (isWallpaperRolling)
                    WallpaperManager.getInstance(this).setBitmap(src);
                else {
                    // Center the image on a double-width canvas so it stays fixed while scrolling
                    int scrWidth = screenWidth;
                    int scrHeight = screenHeight;
                    // On a 720-wide screen the destination is x 360 to 1080 of a 1440-wide canvas,
                    // and src is stretched to fill it.
                    cropRect = new Rect(scrWidth / 2, 0, scrWidth + scrWidth / 2, scrHeight);
                    Bitmap output = Bitmap.createBitmap(screenWidth * 2, screenHeight, Bitmap.Config.ARGB_8888);
                    final Canvas canvas = new Canvas(output);
                    canvas.drawBitmap(src, null, cropRect, null);
                    WallpaperManager.getInstance(this).setBitmap(output);
                }
            } catch (IOException e2) {
                Log.e("CropImageActivity", e2.toString());
            }
            // Only file or URI sources are handed to SaveCropTask; current-wallpaper sessions skip
            // it.
            if (!isCurrentWallpaper()) {
                final SaveCropTask cropTask = new SaveCropTask(this, src);
                ThreadUtils.runInBackground(cropTask);
            }

            if (isWallpaperRolling)
                StatisticsReporter.report(this, 4020202);
            else
                StatisticsReporter.report(this, 4020203);
        }
    }

    /**
     * Clamps to the source size, so a crop that reaches past the image never shows larger numbers.
     */
    public void updateSizeText(final int w, final int h) {
        final int w2 = Math.min(w, this.sourceWidth);
        final int h2 = Math.min(h, this.sourceHeight);
        final String format = String.format(getString(R.string.wallpaper_editor_size), new Object[]{w2, h2});
        this.sizeText.setText(format);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A non-null dialog is taken to mean apply ran, so the success toast is shown here.
        if (progressDialog != null) {
            progressDialog.dismiss();
            Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.myphone_wallpaper_set_success), Toast.LENGTH_SHORT).show();
        }
        if (defaultHighlight != null) {
            defaultHighlight.dispose();
        }
        // Bitmaps are recycled unless the current wallpaper was opened and never applied; in that
        // case sourceBitmap may still be the bitmap taken from peekDrawable.
        if (!isCurrentWallpaper() || this.wallpaperApplied) {
            BitmapUtils.recycleBitmap(this.sourceBitmap);
            BitmapUtils.recycleBitmap(this.displayBitmap);
        }
        System.gc();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // In crop state, back returns to edit controls, except in current-wallpaper sessions,
        // which have no edit stage.
        if (keyCode == KeyEvent.KEYCODE_BACK && cropState == 1 && !isCurrentWallpaper()) {
            showEditControls();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A single shared instance, run synchronously by showCropControls and setRollingMode.
     */
    Runnable refreshTask = new RefreshCropTask(this);

    static void deleteTempFile(String dir) {
        FileUtil.deleteFile(dir + "/" + SELF_TEMP_FILE_NAME);
    }

    /**
     * Works out the directory again from the context, so it can be called without an activity
     * instance.
     */
    public static void clearTempWallpaper(final Context context) {
        if (context != null) {
            deleteTempFile(getCacheDir(context));
        }
    }

}
