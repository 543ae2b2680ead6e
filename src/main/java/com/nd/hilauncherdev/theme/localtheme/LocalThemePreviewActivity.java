/*
 * Shows a full-screen preview of one theme that the user can drag sideways, with an apply button
 * and a close button. setupPreview reads the "type" and "themeId" extras. For type 0 it decodes
 * the theme's preview image downsampled to the screen, fills four labels with theme or installed
 * app icons and wires the apply button. The image, or the current wallpaper when no preview was
 * decoded, is scaled to the screen height and centred using offsetX. onTouchEvent then pans it
 * between three positions, pageIndex -1, 0 and 1, and onDestroy recycles the decoded bitmap.
 */
package com.nd.hilauncherdev.theme.localtheme;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.IconUtils;
import com.nd.hilauncherdev.theme.data.AptThemeInfo;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.resolver.ThemeComponentResolver;

import java.io.InputStream;
import java.util.List;

/**
 * 本地主题大图预览
 */
public class LocalThemePreviewActivity extends Activity {

    private ImageView previewView;
    private int imageWidth;
    private int imageHeight;
    Context context;

    /**
     * Read once when the class loads, so later changes to the display size are not picked up.
     */
    private static int screenWidth = ScreenMetrics.getInstance().getDisplayMetrics().widthPixels;//屏幕的宽度
    private static int screenHeight = ScreenMetrics.getInstance().getDisplayMetrics().heightPixels;//屏幕的高度

    /**
     * X of the previous touch event; dragDistance adds up the horizontal movement since the last
     * release and decides the page on ACTION_UP.
     */
    int lastX = 0;
    /**
     * Current pan page: -1, 0 (centred) or 1; onTouchEvent keeps it within that range.
     */
    int pageIndex = 0;
    int dragDistance = 0;

    Bitmap previewBitmap = null;//预览图片

    /**
     * Half the width by which the height-scaled image overflows the screen; it is also the scroll
     * distance to either side page.
     */
    private int offsetX;//左上角窗口图片至手机桌面左上角的距离

    /**
     * 初始化组件
     */
    public void setupPreview() {
        Intent intent = getIntent();
        // A missing "type" reads as 0, which is what openPreview sends.
        int fetchType = intent.getExtras().getInt("type");

        previewView = (ImageView) findViewById(R.id.preview);
        Button applyButton = (Button) findViewById(R.id.apply);
        Button closeButton = (Button) findViewById(R.id.close);

        TextView[] previewText = new TextView[4];
        previewText[0] = (TextView) findViewById(R.id.preview_text1);
        previewText[1] = (TextView) findViewById(R.id.preview_text2);
        previewText[2] = (TextView) findViewById(R.id.preview_text3);
        previewText[3] = (TextView) findViewById(R.id.preview_text4);

        if (fetchType == 0) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            applyButton.setText(R.string.apply);

            String themeId = intent.getExtras().getString("themeId");
            // A missing or unknown themeId closes the activity at once.
            AptThemeInfo aptThemeInfo = (themeId != null) ? ThemeFileUtil.getAptTheme(themeId) : null;
            if (aptThemeInfo == null) {
                finish();
                return;
            }

            // This first stream is read only for the image dimensions and then closed; the decode
            // below opens a new stream.
            InputStream fin = aptThemeInfo.getResourceLoader().openPreviewStream();
            int wh[] = BitmapUtils.getImageSize(fin);
            try {
                fin.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            int[] surfaceSize = ScreenMetrics.getInstance().getScreenSize();
            // Integer division gives the downsample: a 1440x2560 preview on a 720x1280 screen
            // gives 2 and 2, so inSampleSize is 2. An image smaller than the screen gives 0, which
            // BitmapFactory treats as 1.
            int ratioX = wh[0] / surfaceSize[0];
            int ratioY = wh[1] / surfaceSize[1];
            opts.inSampleSize = Math.min(ratioX, ratioY);

            // The default theme "0" uses the bundled preview drawable instead of the loader's
            // stream.
            if (themeId.equals("0")) {
                previewBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.theme_preview);
            } else {
                previewBitmap = BitmapFactory.decodeStream(aptThemeInfo.getResourceLoader().openPreviewStream(), null, opts);
            }
            String[] packageArr = new String[]{//当前主题的预览图中应用在手机中的包名
                    "com.android.contacts|com.android.contacts.dialtactsactivity",
                    "com.android.mms|com.android.mms.ui.conversationlist",
                    "com.android.browser|com.android.browser.browseractivity",
                    "com.android.music|com.android.music.musicbrowseractivity"
            };
            // Each entry is a "package|activity" key, and label i gets the icon for entry i, so
            // the array and previewText must stay the same length.
            for (int i = 0; i < packageArr.length; i++) {
                Drawable drawable = aptThemeInfo.getResourceLoader().getIcon(packageArr[i], false);
                if (drawable == null) {//主题中没有图标，就从手机中获取
                    PackageManager pm = getPackageManager();

                    Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                    // As a fallback, scans every launcher activity for one whose theme key matches
                    // the entry, ignoring case, and wraps that app's own icon; the label stays
                    // without an icon if none matches.
                    List<ResolveInfo> resolvedApps = pm.queryIntentActivities(mainIntent, 0);
                    outerloop:
                    for (ResolveInfo ri : resolvedApps) {
                        String componentName = ThemeComponentResolver.getInstance().getThemeKey(StringUtils.getComponentKey(ri));
                        if (componentName != null && componentName.equalsIgnoreCase(packageArr[i])) {
                            drawable = IconUtils.wrapIcon(ri.loadIcon(pm), context);
                            break outerloop;
                        }
                    }
                }
                if (drawable != null) {
                    previewText[i].setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    previewText[i].setCompoundDrawablePadding(5);
                }
            }

            // Only the type 0 path gets an apply action, while the close button below is wired for
            // every type.
            applyButton.setOnClickListener(new PreviewApplyClickListener(LocalThemePreviewActivity.this, themeId));
        }

        closeButton.setOnClickListener(new PreviewCloseClickListener(this));

        // previewBitmap stays null for other types or after a failed decode; the current system
        // wallpaper is then shown with the same fitting.
        if (previewBitmap == null) {
            WallpaperManager wallpaperManager = (WallpaperManager) getSystemService(Context.WALLPAPER_SERVICE);

            imageHeight = ((BitmapDrawable) wallpaperManager.getDrawable()).getBitmap().getHeight();//获取壁纸图片的高度
            imageWidth = ((BitmapDrawable) wallpaperManager.getDrawable()).getBitmap().getWidth();//获取壁纸图片的宽度

            // For example, a 960x800 image on a 480x800 screen scales by 800/800 = 1.0, giving
            // (960 - 480) / 2 = 240, so the matrix shifts it 240 px left to show the middle.
            offsetX = (int) (imageWidth * ((screenHeight * 1.0f) / imageHeight) - screenWidth) / 2;

            Matrix matrix = new Matrix();//设置壁纸的矩阵
            matrix.reset();//重置矩阵

            matrix.setScale((screenHeight * 1.0f) / imageHeight, (screenHeight * 1.0f) / imageHeight);//按屏幕高度缩放
            matrix.postTranslate(-offsetX, 0);//将图片偏移至中间

            previewView.setImageMatrix(matrix);//设置壁纸
            previewView.setImageBitmap(((BitmapDrawable) wallpaperManager.getDrawable()).getBitmap());

        } else {
            imageHeight = previewBitmap.getHeight();//获取壁纸图片的高度
            imageWidth = previewBitmap.getWidth();//获取壁纸图片的宽度

            // Same fitting as the wallpaper branch; a narrower image gives a negative offsetX, for
            // example 400 px wide gives -40, which shifts the image right.
            offsetX = (int) (imageWidth * ((screenHeight * 1.0f) / imageHeight) - screenWidth) / 2;

            Matrix matrix = new Matrix();//设置壁纸的矩阵
            matrix.reset();//重置矩阵

            matrix.setScale((screenHeight * 1.0f) / imageHeight, (screenHeight * 1.0f) / imageHeight);//按屏幕高度缩放
            matrix.postTranslate(-offsetX, 0);//将图片偏移至中间

            previewView.setImageMatrix(matrix);//设置壁纸
            previewView.setImageBitmap(previewBitmap);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set here and cleared again in setupPreview for type 0;
        // requestWindowFeature must come before setContentView.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_theme_local_preview);

        context = this;
        setupPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the decoded preview; the wallpaper branch never assigns this field.
        BitmapUtils.recycleBitmap(previewBitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps finger movement to image scroll: with offsetX 240 on a 480 px screen, ratio is 0.5,
        // so a 100 px drag scrolls 50 px and a full-width drag reaches a side page.
        float ratio = (float) offsetX / (float) screenWidth;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // On release, a drag longer than half the screen width (240 px on a 480 px screen)
                // moves one page in the finger's direction; shorter drags snap back to the current
                // page's scroll position.
                if (pageIndex == 1) {
                    //向左翻时上一屏
                    if (dragDistance > (screenWidth / 2)) {
                        previewView.scrollTo(0, 0);
                        pageIndex--;
                    } else {
                        previewView.scrollTo(offsetX, 0);
                    }

                    dragDistance = 0;
                } else if (pageIndex == -1) {
                    //向右翻时的上一屏
                    if (dragDistance < -(screenWidth / 2)) {
                        previewView.scrollTo(0, 0);
                        pageIndex++;
                    } else {
                        previewView.scrollTo(-offsetX, 0);
                    }
                    dragDistance = 0;
                } else if (pageIndex == 0) {
                    //向左翻时的下一屏
                    if (dragDistance > (screenWidth / 2)) {
                        previewView.scrollTo(-offsetX, 0);
                        pageIndex--;
                    } else if (dragDistance < -(screenWidth / 2)) {
                        //向右翻时的下一屏
                        previewView.scrollTo(offsetX, 0);
                        pageIndex++;
                    } else {
                        previewView.scrollTo(0, 0);
                    }
                    dragDistance = 0;
                } else {
                    // Only the drag total is reset for any other pageIndex.
                    dragDistance = 0;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (previewView != null) {
                    final int curX = (int) event.getX();
                    final int deltaX = curX - lastX;
                    dragDistance += deltaX;
                    //改变位置
                    if (deltaX > 0 && pageIndex > -1) {
                        previewView.scrollBy((int) (-deltaX * ratio), 0);
                    }
                    if (deltaX < 0 && pageIndex < 1) {
                        previewView.scrollBy((int) (-deltaX * ratio), 0);
                    }
                    lastX = curX;
                }
                break;
            default:
                break;
        }
        // Consumes every touch event so the rest of the gesture keeps reaching this activity.
        return true;
    }
}
