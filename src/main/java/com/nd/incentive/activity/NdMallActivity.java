/*
 * Hosts the mall as a tab bar over a ViewFlipper of WebViewContainer pages, one page per tab, or a
 * single page when the configuration names a redirect page. onCreate reads a cached TabConfig from
 * private storage, shows a cancelable progress dialog when there is none, and creates a
 * ShopRequest with an ActivityResultListener; static accessors taking the activity expose its
 * config, page URL and dialog to other code. applyTabConfig rebuilds buttons and pages and starts
 * icon loads, whose results arrive in onIconLoaded and onTabIconLoaded. When showUrl or reloadUrl
 * returns false, loadCurrentPage passes the current page and pageUrl to
 * WebViewContainer.invokeCallback.
 */
package com.nd.incentive.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.nd.incentive.CancelableCallback;
import com.nd.incentive.entity.IconListener;
import com.nd.incentive.entity.Tab;
import com.nd.incentive.entity.TabConfig;
import com.nd.incentive.entity.TabIcon;
import com.nd.incentive.entity.TabListener;
import com.nd.incentive.widget.NdImageTextButton;
import com.nd.incentivemall.core.ActivityResultListener;
import com.nd.incentivemall.core.Config;
import com.nd.incentivemall.core.LayoutIds;
import com.nd.incentivemall.core.ResIds;
import com.nd.incentivemall.core.ResourceLoader;
import com.nd.incentivemall.core.ShopRequest;
import com.nd.incentivemall.core.StringIds;
import com.nd.incentivemall.core.WebViewContainer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * mall UI
 */
public class NdMallActivity extends Activity
        implements DialogInterface.OnCancelListener, View.OnClickListener, IconListener, TabListener {

    /**
     * Taken from the launching Intent's sFlag extra, 0 when absent; applyTabConfig hands it to the
     * first tab.
     */
    private int sourceFlag = 0;

    /**
     * Null until a cached or fetched configuration is applied; onCancel finishes the activity
     * while it is still null.
     */
    private TabConfig tabConfig;

    private ShopRequest loader;
    private ProgressDialog progressDialog;
    private CancelableCallback callback;

    private ViewFlipper flipper;
    private LinearLayout tabBar;

    private String pageUrl;

    public static WebViewContainer getCurrentPage(NdMallActivity that) {
        return that.currentPage();
    }

    /**
     * Reads the whole stream into a buffer that grows by 1024 bytes each time it fills, then
     * decodes the bytes read as UTF-8. Example: 2500 bytes fill 1024, grow to 2048, fill, grow to
     * 3072 and end at offset 2500. The stream is not closed here; loadConfigCache closes it.
     */
    public static String readStream(InputStream is) throws IOException {
        byte[] buf = new byte[1024];
        int offset = 0;
        int read;
        while ((read = is.read(buf, offset, buf.length - offset)) != -1) {
            offset += read;
            if (buf.length == offset) {
                byte[] newBuf = new byte[buf.length + 1024];
                System.arraycopy(buf, 0, newBuf, 0, buf.length);
                buf = newBuf;
            }
        }
        return new String(buf, 0, offset, "UTF-8");
    }

    public static void clearCookies(Context ctx) {
        CookieSyncManager.createInstance(ctx);
        CookieManager.getInstance().removeAllCookie();
    }

    public static void start(Context source, int sFlag) {
        Intent intent = new Intent(source, NdMallActivity.class);
        intent.putExtra("sFlag", sFlag);
        source.startActivity(intent);
    }

    public static void applyConfig(NdMallActivity that, TabConfig config) {
        that.applyTabConfig(config);
    }

    public static void setPageUrl(NdMallActivity that, String url) {
        that.pageUrl = url;
    }

    /**
     * The field is set first even for a null argument, which clears tabConfig and leaves the views
     * as they are.
     */
    private void applyTabConfig(final TabConfig cfg) {
        this.tabConfig = cfg;
        if (cfg != null) {
            tabConfig.setSFlagOnFirstTab(sourceFlag);//add the sFlag to the first tab.
            // Redirect mode: the tab bar is hidden and all pages are replaced by one page with id
            // 0 showing the redirect URL; no tab buttons are built.
            if (!TextUtils.isEmpty(cfg.getRedirectPage())) {
                tabBar.setVisibility(View.GONE);
                // release webviews
                for (int p = 0, pagecount = flipper.getChildCount(); p < pagecount; p++) {
                    ((WebViewContainer) flipper.getChildAt(p)).destroyWebView();
                }
                // clear pages
                flipper.removeAllViews();
                // add redirect page;
                WebViewContainer page = new WebViewContainer(this, this);
                page.setId(0);
                flipper.addView(page);
                boolean loaded = page.showUrl(cfg.getRedirectPage());
                flipper.setDisplayedChild(0);
                if (!loaded) {
                    loadCurrentPage();
                }
                return;
            }
            int newcount = tabConfig.getTabCount();
            // Read before the tab bar is cleared below, so the old selection survives a rebuild
            // when still in range, else falls back to 0. Example: tab 2 selected and a new config
            // with 2 tabs gives 0.
            int oldSelected = selectedIndex();
            if (oldSelected < 0) {
                oldSelected = 0;
            }
            if (oldSelected >= newcount) {
                oldSelected = 0;
            }

            tabBar.setVisibility(View.VISIBLE);
            tabBar.removeAllViews();
            for (int c = 0; c < newcount; c++) {
                Tab tab = tabConfig.getTab(c);
                // Each button's id is its index and its tag is its Tab, which onClick and
                // onTabIconLoaded use to find it again.
                NdImageTextButton child = (NdImageTextButton) View.inflate(NdMallActivity.this,
                        LayoutIds.mallRadiobutton, null);
                child.setId(c);
                child.setTag(tab);
                child.showText(tab.getText());
                child.setOnClickListener(this);

                // The background is applied here only if its drawable has already finished
                // loading; otherwise onIconLoaded applies it to every button later.
                Drawable child_bg = cfg.getBackground() != null ? cfg.getBackground().getDrawable() : null;
                if (child_bg != null) {
                    child.setBackgroundDrawable(cfg.getBackground().createStateDrawable(this));
                }
                RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                tabBar.addView(child, lp);
                // load image
                tab.load(this, this);
            }
            // release existing pages and webviews
            for (int p = 0, pagecount = flipper.getChildCount(); p < pagecount; p++) {
                ((WebViewContainer) flipper.getChildAt(p)).destroyWebView();
            }
            // Pages are recreated after the buttons, one per tab with matching ids, so button c
            // and flipper child c refer to the same tab.
            flipper.removeAllViews();

            for (int c = 0; c < newcount; c++) {
                WebViewContainer page = new WebViewContainer(this, this);
                page.setId(c);
                flipper.addView(page);
            }
            // loading background image
            if (cfg.getBackground() != null) {
                cfg.getBackground().load(this, this);
            }
            selectTab(oldSelected);
        }
    }

    /**
     * Clicking the tab that is already selected reloads its URL; any other tab just shows its URL.
     * The flipper and the selected button are then moved to index.
     */
    private int switchTab(int index) {
        int oldSelected = selectedIndex();
        WebViewContainer page = (WebViewContainer) flipper.getChildAt(index);
        String url = tabConfig.getTab(index).getUrl(this);
        boolean loaded = oldSelected == index ? page.reloadUrl(url) : page.showUrl(url);
        flipper.setDisplayedChild(index);
        int count = tabBar.getChildCount();
        for (int c = 0; c < count; c++) {
            tabBar.getChildAt(c).setSelected(false);
        }
        tabBar.getChildAt(index).setSelected(true);
        if (!loaded) {
            loadCurrentPage();
        }
        return index;
    }

    public static TabConfig getTabConfig(NdMallActivity that) {
        return that.tabConfig;
    }

    /**
     * Guarded because flipper stays null when onCreate found no positive app id; cookies are
     * cleared and each page's WebView destroyed.
     */
    private void releasePages() {
        if (flipper != null) {
            clearCookies(this);
            for (int p = 0, pagecount = flipper.getChildCount(); p < pagecount; p++) {
                ((WebViewContainer) flipper.getChildAt(p)).destroyWebView();
            }
        }
    }

    public static void saveConfig(NdMallActivity that, TabConfig tabCfg) {
        that.writeConfigCache(tabCfg);
    }

    /**
     * Writes the raw JSON the config was built from to an app-private file, replacing any earlier
     * copy; any exception is ignored, so the caller gets no sign of a failed write.
     */
    private void writeConfigCache(TabConfig tabConfig) {
        String json = tabConfig.getJson().toString();
        try {
            FileOutputStream fos = openFileOutput("nd_incentive_loadmalltabs_1_4.ashx", MODE_PRIVATE);
            fos.write(json.getBytes("UTF-8"));
            fos.close();
        } catch (Exception e) {
        }
    }

    public static String getPageUrl(NdMallActivity that) {
        return that.pageUrl;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                WebViewContainer page = currentPage();
                if (page != null) {
                    result = page.goBack();
                }
                break;
        }
        if (!result) {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        // The tag is the Tab set in applyTabConfig, and indexOfTab matches by identity, so a Tab
        // from another config gives -1 and the click is ignored.
        Object tag = view.getTag();
        Tab tab = (Tab) tag;
        int index = tabConfig.indexOfTab(tab);
        if (index >= 0) {
            switchTab(index);
        }
    }

    private void clearPageFocus() {
        int pagecount = flipper.getChildCount();
        if (pagecount != 0) {
            for (int i = 0; i < pagecount; i++) {
                ((WebViewContainer) flipper.getChildAt(i)).clearFocus();
            }
        }
    }

    private WebViewContainer currentPage() {
        return flipper.getChildCount() == 0 ? null : (WebViewContainer) flipper.getChildAt(flipper.getDisplayedChild());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the progress dialog marks the pending request callback cancelled and drops
        // it; with no config there is nothing to show, so the activity finishes.
        if (callback != null) {
            callback.cancel();
            callback = null;
        }
        if (tabConfig == null) {
            finish();
        }
    }

    /**
     * The buttons' selected state is the only record of the current tab in this class; -1 means
     * none is selected, as right after a rebuild.
     */
    private int selectedIndex() {
        int count = tabBar.getChildCount();
        for (int c = 0; c < count; c++) {
            if (tabBar.getChildAt(c).isSelected()) {
                return c;
            }
        }
        return -1;
    }

    /**
     * Unlike switchTab it never reloads; an out-of-range index changes nothing and returns the
     * current selection.
     */
    private int selectTab(int index) {
        int tabcount = tabBar.getChildCount();
        if (index >= 0 && index < tabcount) {
            WebViewContainer owner = (WebViewContainer) flipper.getChildAt(index);
            boolean loaded = owner.showUrl(tabConfig.getTab(index).getUrl(this));
            flipper.setDisplayedChild(index);
            for (int c = 0; c < tabcount; c++) {
                tabBar.getChildAt(c).setSelected(false);
            }
            tabBar.getChildAt(index).setSelected(true);
            if (!loaded) {
                loadCurrentPage();
            }
            return index;
        }
        return selectedIndex();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without a positive app id no layout or pages are created; the resource ids are loaded
        // and a long toast is shown instead.
        if (Config.appId <= 0) {
            ResourceLoader.loadResourceIds(this);
            Toast.makeText(this, StringIds.loadMallDispose, Toast.LENGTH_LONG).show();
        } else {
            sourceFlag = this.getIntent().getIntExtra("sFlag", 0);

            setContentView(LayoutIds.mall);

            tabConfig = loadConfigCache();

            flipper = (ViewFlipper) findViewById(ResIds.vfLayout);
            tabBar = (LinearLayout) findViewById(ResIds.rgLayout);
            // The dialog appears only when no cached config exists; with a cache the old tabs are
            // shown at once below.
            if (tabConfig == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(StringIds.loadMallLoading));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(this);
                progressDialog.show();
            }

            callback = new ActivityResultListener(this);
            loader = ShopRequest.create(this, tabConfig == null ? "" : tabConfig.getVersion(), callback);
            if (tabConfig != null) {
                // Applied only after flipper and tabBar are looked up, since applyTabConfig uses
                // both.
                applyTabConfig(tabConfig);
            }
        }
    }

    /**
     * Any failure, such as a missing file, bad JSON or a non-object tab entry, returns null, which
     * onCreate treats as having no cache.
     */
    private TabConfig loadConfigCache() {
        try {
            FileInputStream is = openFileInput("nd_incentive_loadmalltabs_1_4.ashx");
            String json = readStream(is);
            is.close();
            JSONObject jo = new JSONObject(json);
            return new TabConfig(jo);
        } catch (Exception e) {
        }
        return null;
    }

    private void loadCurrentPage() {
        WebViewContainer.invokeCallback(currentPage(), pageUrl);
    }

    @Override
    public void onIconLoaded(TabIcon icon, Drawable drawable) {
        if (drawable != null) {
            LinearLayout layout = tabBar;
            int count = layout.getChildCount();
            for (int c = 0; c < count; c++) {
                NdImageTextButton button = (NdImageTextButton) layout.getChildAt(c);
                button.setBackgroundDrawable(icon.createStateDrawable(this));
            }
            for (int c = 0, pagecount = flipper.getChildCount(); c < pagecount; c++) {
                WebViewContainer page = (WebViewContainer) flipper.getChildAt(c);
                page.updateBottomMargin();
            }
        }
    }

    @Override
    public void onTabIconLoaded(Tab tab, Drawable drawable) {
        if (drawable != null) {
            LinearLayout layout = tabBar;
            int tabcount = layout.getChildCount();
            for (int c = 0; c < tabcount; c++) {
                View view = layout.getChildAt(c);
                if (view.getTag() == tab) {
                    NdImageTextButton button = (NdImageTextButton) view;
                    button.showImage(drawable);
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        if (Config.appId <= 0) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            releasePages();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Config.appId <= 0) {
            finish();
        } else {
            clearPageFocus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFinishing()) {
            releasePages();
        }
    }

    public static ProgressDialog getProgressDialog(NdMallActivity that) {
        return that.progressDialog;
    }
}
