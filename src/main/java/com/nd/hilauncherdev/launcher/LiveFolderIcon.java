/*
 * A desktop folder icon for live folders. createIcon inflates the view, draws the shortcut's
 * bitmap (or the default folder drawable) above the title, and styles the text from
 * PersonalSettings. All drag-and-drop callbacks refuse or ignore drops, and an IconStyleReceiver
 * for icon and app-name refresh broadcasts is registered while the view is attached and removed
 * when it is detached.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.kitset.util.FontLoader;
import com.nd.hilauncherdev.settings.PersonalSettings;

/**
 *
 * 液态文件夹图标
 *
 */
public class LiveFolderIcon extends FolderIcon {
    public LiveFolderIcon(Context context) {
        super(context);
    }

    public LiveFolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static LiveFolderIcon createIcon(int layout, Launcher launcher, ViewGroup group, ShortcutInfo info) {
        LiveFolderIcon preview = (LiveFolderIcon) LayoutInflater.from(launcher).inflate(layout, group, false);

        Resources resources = launcher.getResources();
        Bitmap iconBitmap = info.iconBitmap;

        // When the shortcut has no bitmap of its own, the default folder drawable is turned into
        // one.
        if (iconBitmap == null) {
            Drawable icon = resources.getDrawable(R.drawable.ic_launcher_folder);
            iconBitmap = IconUtils.toBitmap(icon,launcher);
        }

        LauncherBitmapDrawable drawable = new LauncherBitmapDrawable(iconBitmap);
        preview.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        preview.setText(info.title);
        int fontColor = PersonalSettings.getInstance().getFontAppColor();
        // The shadow colour is derived from the font colour with ColorUtil.invertColor, so the
        // title stays readable against the wallpaper.
        int shadowColor = ColorUtil.invertColor(255, fontColor);
        preview.setTextColor(fontColor);
        // The configured size is applied in raw pixels, not scaled units.
        preview.setTextSize(TypedValue.COMPLEX_UNIT_PX, PersonalSettings.getInstance().getFontAppNameSize());
        preview.setShadowLayer(1.0F, 1.0F, 1.0F, shadowColor);
        preview.setTypeface(FontLoader.getTypeface());
        // The tag carries the ShortcutInfo so the launcher's click handler can tell which item was
        // tapped.
        preview.setTag(info);
        preview.setOnClickListener(launcher);
        return preview;
    }

    /**
     * Always refusing the drop means nothing can be dragged into a live folder icon, which is why
     * the drag callbacks below are empty.
     */
    @Override
    public boolean acceptDrop(ViewStateListener victim, int touchX, int touchY, int pageX, int pageY, DragView dragView, Object originInfo) {
        return false;
    }

    @Override
    public void onDrop(ViewStateListener source, int touchX, int touchY, int pageX, int pageY, DragView dragView, Object originInfo) {
    }

    @Override
    public void onDragEnter(ViewStateListener source, int touchX, int touchY, int pageX, int pageY, DragView dragView, Object originInfo) {

    }

    @Override
    public void onDragOver(ViewStateListener source, int touchX, int touchY, int pageX, int pageY, DragView dragView, Object originInfo) {

    }

    @Override
    public void onDragExit(ViewStateListener source, int touchX, int touchY, int pageX, int pageY, DragView dragView, Object originInfo) {
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new receiver is made on every attach and paired with the unregister in
        // onDetachedFromWindow.
        receiver = new IconStyleReceiver(this);
        IntentFilter iconlistener = new IntentFilter(
                "com.nd.pandahome.internal.refresh.icon");
        iconlistener.addAction("nd.panda.action.internal.refresh.app.name");
        mContext.registerReceiver(receiver, iconlistener);
    }

    /**
     * 注销图标刷新广播
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check and the reset stop a second detach from unregistering twice.
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Non-null only while the view is attached to a window.
     */
    private IconStyleReceiver receiver;
}
