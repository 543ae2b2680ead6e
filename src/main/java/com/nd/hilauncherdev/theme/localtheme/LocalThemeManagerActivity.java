/*
 * Shows the installed themes in a grid and routes taps to option dialogs, previews, deletion and
 * the theme shop. onCreate builds the views, registers a refresh broadcast receiver, starts a
 * background refresh task and starts an import scan. reloadThemes rebuilds the list with the
 * default theme first and a shop entry last, then posts message 2 to the handler. The options menu
 * opens a file selector, and the chosen file is applied behind a blocking progress dialog.
 * selectedTheme is checked on every resume, so a theme whose package was uninstalled is purged
 * from the records, the files and the grid.
 */
package com.nd.hilauncherdev.theme.localtheme;

import com.nd.android.pandahome.hd.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nd.android.pandahome.manage.shop.ThemeShopMainActivity;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.BlockingProgressDialog;
import com.nd.hilauncherdev.kitset.fileselector.FileChosenListener;
import com.nd.hilauncherdev.kitset.fileselector.FileSelectorDialog;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV3LauncherExAPI;
import com.nd.hilauncherdev.theme.data.AptThemeInfo;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.data.ThemeInfo;
import com.nd.hilauncherdev.theme.helper.OldThemeImporter;
import com.nd.hilauncherdev.theme.receiver.OnlineThemeOperateAssit;
import com.nd.hilauncherdev.theme.util.ThemeUtils;

import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地主题管理器 - 所有内置主题、已安装的APT主题都在这里预览
 */
public class LocalThemeManagerActivity extends HiActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, FileChosenListener {

    /**
     * Holds ThemeInfo entries in grid order; reloadThemes replaces the whole list rather than
     * changing it in place.
     */
    private List themes = new ArrayList();
    /**
     * Ids of every listed theme except the trailing shop entry, in the same order as themes.
     */
    private ArrayList themeIds = new ArrayList();
    ThemeListAdapter adapter;
    GridView gridView;
    private View shopButton;

    /**
     * Theme whose package may be removed while this activity is paused;
     * checkSelectedThemeInstalled checks it once and then resets it to null.
     */
    ThemeInfo selectedTheme = null;
    /**
     * Position of the current theme in the list, or -1 until reloadThemes finds a match; an
     * earlier match is kept when a later reload finds none.
     */
    int selectedIndex = -1;

    Context context;
    Handler handler = new ThemeListHandler(this);

    BlockingProgressDialog promptDialog;

    /**
     * Filter used by the manual-scan file selector, which is opened as dialog 0.
     */
    private FileFilter fileFilter = new AptFileFilter(LocalThemeManagerActivity.this);

    /**
     * Registered in onCreate for the list refresh action and unregistered in onDestroy; the two
     * calls must stay paired.
     */
    private BroadcastReceiver refreshReceiver = new ThemeRefreshReceiver2(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_theme_local);

        context = this;

        // 系统默认主题的初始化
        ThemeFileUtil.initDefaultTheme(this);

        initViews();

        registerReceiver(refreshReceiver, new IntentFilter("nd.panda.theme.list.refresh"));
        // 启动耗时任务
        ThreadUtils.runInBackground(new ActivityRefreshTask(this));
        // 智能扫描已安装的第3方主题
        scanThemes();
    }

    /**
     * 初始化界面组件
     */
    private void initViews() {
        // This first adapter works on the initial empty list; reloadThemes later builds a new
        // adapter from the loaded list.
        gridView = (GridView) findViewById(R.id.montage);
        adapter = new ThemeListAdapter(this, themes, gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);

        shopButton = findViewById(R.id.theme_local_shop_btn);
        shopButton.setOnClickListener(this);

        findViewById(R.id.theme_local_back_btn).setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.theme_local_shop_btn:
            openShop();
            break;
        }
    }

    /**
     * 系统主题预览
     */
    final void openPreview(ThemeInfo theme) {
        // No "type" extra is added, so the preview reads type 0 as the Bundle default and takes
        // its theme preview path; CLEAR_TOP clears activities above an existing preview instance.
        Intent intent = new Intent(context, LocalThemePreviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("themeId", theme.id);
        startActivity(intent);
    }

    /**
     * 打开主题商店
     */
    private void openShop() {
        Intent intent = new Intent();
        // Uses the V2 shop activity when the V3 shop process is running and the older shop
        // activity otherwise; NEW_TASK starts it in its own task.
        if (ThemeShopV3LauncherExAPI.isProcessAlive(context)) {
            intent.setClass(this, ThemeShopV2MainActivity.class);
        } else {
            intent.setClass(this, ThemeShopMainActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 生成和添加主题信息
     */
    final synchronized void reloadThemes() {

        // Builds into fresh lists and swaps them in at the end, so themes is replaced only once it
        // is complete; synchronized keeps two reloads from interleaving.
        List newThemes = new ArrayList();
        ArrayList newThemeIds = new ArrayList();
        newThemes.add(createDefaultTheme());

        // Themes of the current scene follow the default theme; for example, two scene themes a
        // and b give ids ["0", a, b], and the list holds four items once the shop entry is
        // appended.
        newThemes.addAll(ThemeFileUtil.getThemesInScene(SceneManager.getInstance(context).getCurrentSceneId()));

        for (int i = 0; i < newThemes.size(); i++) {
            ThemeInfo themeInfo = (ThemeInfo) newThemes.get(i);
            newThemeIds.add(themeInfo.id);
            // Compared case-insensitively with the current theme id; if it matches b in the
            // example above, selectedIndex becomes 2.
            if (ThemeUtils.getCurrentThemeId(this).equalsIgnoreCase(themeInfo.id)) {
                selectedIndex = i;
            }
        }

        // 在列表的最后添加 "更多主题"
        newThemes.add(createAddItem());

        themes = newThemes;
        themeIds = newThemeIds;
        // A new adapter is built over the new list; the grid itself is not touched here, and
        // updating it is left to the handler's message 2.
        adapter = new ThemeListAdapter(this, themes, gridView);
        handler.sendEmptyMessage(2);
    }

    /**
     * 系统默认主题
     */
    private ThemeInfo createDefaultTheme() {
        ThemeInfo themeInfo = new ThemeInfo();
        // Id "0" marks the built-in default theme; createItemDialog and the preview both test for
        // this value.
        themeInfo.id = "0";
        themeInfo.name = context.getResources().getString(R.string.theme_default_theme);
        themeInfo.enName = context.getResources().getString(R.string.theme_default_theme);
        return themeInfo;
    }

    /**
     * 新增主题按钮
     */
    private ThemeInfo createAddItem() {
        // The shop entry has no id, so item clicks catch it by position before any code reads its
        // id.
        ThemeInfo themeInfo = new ThemeInfo();
        themeInfo.name = context.getResources().getString(R.string.action_shop);
        themeInfo.enName = context.getResources().getString(R.string.action_shop);
        return themeInfo;
    }

    /**
     * 扫描系统中已安装的APT主题
     */
    private void scanThemes() {
        new OldThemeImporter(this, false).startImport(true);
    }


    /**
     * 只点击/长按时弹出的对话框。
     */
    public Dialog createItemDialog(View view, final ThemeInfo item) {
        boolean isAppTheme = isAppTheme(item.id);

        int resId;
        // The delete option is withheld for the default theme "0", the theme now in use and themes
        // installed as system APKs; all other themes get the full option list.
        if (item.id.equals("0") ||
                ThemeUtils.getCurrentThemeId(this).equals(item.id) ||
                isAppTheme) {
            resId = R.array.theme_local_item_options_cannot_delete;
        } else {
            resId = R.array.theme_local_item_options;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(resId, new ThemeOptionsClickListener(this, item));
        return builder.create();
    }

    @SuppressWarnings("deprecation")
    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        String title = this.getResources().getString(R.string.choose_wallpaper);
        // Only id 0, shown from the options menu, builds a file selector rooted at external
        // storage with the APT filter; any other id falls back to the superclass.
        switch (id) {
        case 0:
            dialog = new FileSelectorDialog(this, this, title, Environment.getExternalStorageDirectory().toString(), fileFilter);
            break;
        default:
            dialog = super.onCreateDialog(id, null);
            break;
        }
        return dialog;
    }

    @Override
    public Object onFileChosen(View parent, Object whichFile) {
        String title = getText(R.string.progress_title).toString();
        String message = getText(R.string.progress_message).toString();

        // The chosen file goes to ApplyThemeClickListener through a blocking progress dialog kept
        // in promptDialog, so onDestroy can dismiss it.
        promptDialog = new BlockingProgressDialog(parent.getContext(), title, message, new ApplyThemeClickListener(this, whichFile));

        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The single menu item uses Menu.FIRST as its id, and onOptionsItemSelected matches that
        // id to open dialog 0.
        menu.add(0, Menu.FIRST, 0, context.getResources().getString(R.string.action_scan_theme));
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // context is this activity, so this call undoes the registerReceiver made in onCreate.
        context.unregisterReceiver(refreshReceiver);

        // A progress dialog that is still showing is dismissed so it does not outlive the activity
        // window.
        if (promptDialog != null && promptDialog.isShowing())
            promptDialog.dismiss();

        // 清理
        adapter.clear();
    }

    /**
     * 删除点击项时，检测该项主题是否已经安装
     */
    public void checkSelectedThemeInstalled() {
        // createPackageContext throws NameNotFoundException when no package has the theme id, and
        // that is taken to mean the theme was uninstalled.
        if (selectedTheme != null) {
            try {
                context.createPackageContext(selectedTheme.id, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // 已经被删除了
                ThemeFileUtil.removeThemeRecord(context, selectedTheme.id);
                // 清除apt主题包
                ThemeFileUtil.deleteThemeFiles(selectedTheme.id);
                // 主题删除后发送广播
                OnlineThemeOperateAssit.broadcastThemeDelete(selectedTheme.id);
                // The grid is updated directly from the adapter, without a full reload.
                adapter.removeTheme(selectedTheme);
                adapter.notifyDataSetChanged();
            }
            // Cleared whether or not the package still exists, so each selection is checked only
            // once.
            selectedTheme = null;
        }
    }

    /**
     * 删除主题给个确认框
     */
    public void showDeleteConfirm(final ThemeInfo item) {
        // 确认弹窗
        ViewFactory
                .createSimpleDialog(
                        context,
                        context.getString(R.string.theme_delete_title),
                        context.getString(R.string.theme_delete_msg),
                        new ThemeDeleteClickListener(this, item)
                ).show();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The last position holds the shop entry added by reloadThemes, so a tap there opens the
        // shop instead of an options dialog.
        if (position == adapter.getCount() - 1) {
            openShop();
        } else {
            Dialog dialog = createItemDialog(view, adapter.getTheme(position));
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * 长按主题时，弹出主题操作选项框
     */
    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        // A long press shows the same options as a tap, except on the shop entry, where it does
        // nothing.
        if (position == adapter.getCount() - 1) {
            // 最后一个是更多
            return false;
        } else {
            Dialog dialog = createItemDialog(view, adapter.getTheme(position));
            if (dialog != null) {
                dialog.show();
            }
        }
        return false;
    }

    /**
     * 处理menu菜单
     * 目前是：智能扫描安装本机已有APT主题(扫描SD卡)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean val = false;
        switch (item.getItemId()) {
        case Menu.FIRST:
            // 手动扫描主题包
            showDialog(0);
            val = true;
            break;
        default:
            val = super.onOptionsItemSelected(item);
        }
        return val;
    }

    /**
     * 应用安装主题后，重新检测列表
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs after returning from another screen, such as a system uninstall, so a removed
        // selected theme is purged before the grid redraws.
        checkSelectedThemeInstalled();
        adapter.notifyDataSetChanged();
    }


    public boolean isAppTheme(String pkgName) {
        boolean result = false;
        // Only themes of APK type are looked up; for those, the result is whether the package is a
        // system app, and any lookup failure is logged and leaves the result false.
        if (ThemeFileUtil.getAptTheme(pkgName).getType() == AptThemeInfo.TYPE_APK) {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(pkgName, 0);
                result = ActivityUtils.isSystemApp(applicationInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
