/*
 * Dialog button handler that copies an APK named after the item's package out of the app's assets
 * and installs it; which button was pressed is ignored.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.kitset.util.AssetApkHelper;

/**
 * APK安装监听类
 * <p/>
 * 该类在对话框被点击时安装对应的APK
 */
class DeleteApkListener implements DialogInterface.OnClickListener {
    final DrawerMainView view;

    /**
     * 上下文对象
     */
    private final Context context;
    /**
     * 应用信息对象
     */
    private final WidgetItem appInfo;

    /**
     * 构造方法
     *
     * @param context 上下文对象
     * @param appInfo 应用信息对象
     */
    DeleteApkListener(DrawerMainView view, Context context, WidgetItem appInfo) {
        this.view = view;
        this.context = context;
        this.appInfo = appInfo;
    }

    /**
     * 点击时安装对应的APK文件
     */
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // The asset name is package + .apk, e.g. com.a.b.apk, so the APK must be bundled in assets
        // under exactly that name for this to find it.
        AssetApkHelper.copyAssetAndInstall(context,
                appInfo.getPackageName() + ".apk");
    }
}
