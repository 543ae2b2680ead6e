/*
 * Holds the boolean flags that decide how an icon's mask, its top, center and bottom overlays and
 * its label are shown, and reports changes to an IconMaskStateListener. The constructor seeds the
 * flags from ThemeStorage and PersonalSettings without notifying anyone, while the notifying
 * setters compare old and new values and call the listener only on a real change. refresh()
 * recomputes mask visibility and the three overlay flags from settingEnabled, active and which
 * ThemeStorage icons exist, and runs when active flips or the setting is set. setListener must be
 * called before any notifying setter changes a value, since the listener is called without a null
 * check.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview;

import android.content.Context;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.settings.PersonalSettings;

/**
 * IconMaskTextView 的延伸状态封装.
 *
 */
public class IconMaskState {

    // 监听器
    private IconMaskStateListener listener;

    // 是否激活
    private boolean active = false;

    // 设置值
    private boolean settingEnabled = false;

    // 遮罩开启状态
    private boolean enabled = false;

    // 标签可见性
    private boolean labelVisible = false;

    // icon隐藏状态
    private boolean iconHidden = false;

    // 遮罩可见性
    private boolean maskVisible = false;

    // 脏状态
    private boolean dirty = false;

    // top遮罩
    private boolean topShown = false;

    // center遮罩
    private boolean centerShown = false;

    // bottom遮罩
    private boolean bottomShown = false;

    // 自动提醒
    private boolean autoHint = true;

    // 是否允许提醒
    private boolean hintPermitted = true;

    // 可绑定性
    private boolean bindable = true;

    // 遮罩是否被抑制
    private boolean suppressed = false;

    public IconMaskState(Context context) {
        // 初始状态
        boolean hasInited = false;

        // enabled starts as whether a custom theme is active at construction; setEnabled changes
        // it later.
        enabled = ThemeStorage.isCustomThemeActive();

        // hasInited is true only when all three ThemeStorage icons are null, and the mask can show
        // only then.
        hasInited = ThemeStorage.emptyIcon == null && ThemeStorage.defaultIcon == null
                && ThemeStorage.folderIcon == null;

        // active and suppressed still hold their initial false here, so this branch and the three
        // below leave the mask and overlays off until setActive(true) runs refresh().
        if (enabled && hasInited && active && !suppressed) {
            maskVisible = true;
        } else {
            maskVisible = false;
        }

        settingEnabled = PersonalSettings.getInstance().isIconMaskEnabled();

        if (settingEnabled && active && ThemeStorage.emptyIcon != null) {
            topShown = true;
        } else {
            topShown = false;
        }

        if (settingEnabled && active && ThemeStorage.folderIcon != null) {
            bottomShown = true;
        } else {
            bottomShown = false;
        }

        if (settingEnabled && active && ThemeStorage.defaultIcon != null) {
            centerShown = true;
        } else {
            centerShown = false;
        }

        labelVisible = PersonalSettings.getInstance().isIconTitleBackgroundOn();

        dirty = false;
    }

    public void setListener(IconMaskStateListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {

        // Only a real change re-evaluates the mask; passing the current value does nothing.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            updateMask();
        }
    }

    public void updateMask() {
        // 初始状态
        boolean hasInited = false;

        hasInited = ThemeStorage.emptyIcon == null && ThemeStorage.defaultIcon == null
                && ThemeStorage.folderIcon == null;

        // Worked case: custom theme on, active, not suppressed, and no empty, default or folder
        // icon in ThemeStorage gives a visible mask; any one of those icons being present hides
        // it.
        if (enabled && hasInited && active && !suppressed) {
            setMaskVisible(true);
        } else {
            setMaskVisible(false);
        }
    }

    public void setIconHidden(boolean iconHidden) {

        if (this.iconHidden != iconHidden) {
            this.iconHidden = iconHidden;
            listener.onIconHiddenChanged(this);
        } else {
            this.iconHidden = iconHidden;
        }
    }

    public void setDirty(boolean dirty) {

        if (this.dirty != dirty) {
            this.dirty = dirty;
            listener.onDirtyChanged(this);
        } else {
            this.dirty = dirty;
        }
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public void setLabelVisible(boolean visible) {

        // A label can only be visible while hints are permitted: setLabelVisible(true) with
        // hintPermitted false stores false and notifies only if the label was visible before.
        boolean tempVisible = (visible && hintPermitted) ? true : false;

        if (labelVisible != tempVisible) {
            labelVisible = tempVisible;
            listener.onLabelVisibleChanged(this);
        } else {
            labelVisible = tempVisible;
        }
    }

    public boolean getIconHidden() {
        return this.iconHidden;
    }

    public void setTopShown(boolean topShown) {

        if (this.topShown != topShown) {
            this.topShown = topShown;
            listener.onTopShownChanged(this);
        } else {
            this.topShown = topShown;
        }
    }

    public boolean getLabelVisible() {
        return this.labelVisible;
    }

    public void setBottomShown(boolean bottomShown) {

        if (this.bottomShown != bottomShown) {
            this.bottomShown = bottomShown;
            listener.onBottomShownChanged(this);
        } else {
            this.bottomShown = bottomShown;
        }
    }

    public boolean getDirty() {
        return this.dirty;
    }

    public void setCenterShown(boolean centerShown) {

        if (this.centerShown != centerShown) {
            this.centerShown = centerShown;
            listener.onCenterShownChanged(this);
        } else {
            this.centerShown = centerShown;
        }
    }

    public boolean getTopShown() {
        return this.topShown;
    }

    public void setHintPermitted(boolean hintPermitted) {

        // Ignored while the state is not bindable, so hintPermitted keeps its last value from then
        // on.
        if (this.hintPermitted != hintPermitted && getBindable()) {
            this.hintPermitted = hintPermitted;
            listener.onHintPermittedChanged(this);
        }
    }

    public boolean getBottomShown() {
        return this.bottomShown;
    }

    public void setBindable(boolean bindable) {
        // Runs before bindable is updated, so setHintPermitted checks the old value: going from
        // bindable true turns hints off and notifies, while a state that was already unbindable
        // leaves hintPermitted untouched.
        setHintPermitted(false);
        this.bindable = bindable;
    }

    public boolean getCenterShown() {
        return this.centerShown;
    }

    public void setMaskVisible(boolean maskVisible) {

        if (this.maskVisible != maskVisible) {
            this.maskVisible = maskVisible;
            listener.onMaskVisibleChanged(this);
        }
    }

    public boolean getAutoHint() {
        return this.autoHint;
    }

    public void setActive(boolean active) {
        // refresh runs only when active actually flips.
        if (this.active != active) {
            this.active = active;
            refresh();
        }
    }

    public boolean canHint() {
        // Reports false whenever the state is unbindable, whatever hintPermitted holds.
        return !getBindable() ? false : this.hintPermitted;
    }

    public void setSettingEnabled(boolean enabled) {
        settingEnabled = enabled;
        // Refreshes even when the value is unchanged; the listener still fires only for flags that
        // differ.
        refresh();
    }

    public void refresh() {
        // Mask first, then the overlays; each setter notifies on its own, so one refresh can
        // produce up to four callbacks.
        updateMask();

        // Each overlay follows one ThemeStorage icon: emptyIcon drives top, folderIcon drives
        // bottom, defaultIcon drives center.
        if (settingEnabled && active && ThemeStorage.emptyIcon != null) {
            setTopShown(true);
        } else {
            setTopShown(false);
        }

        if (settingEnabled && active && ThemeStorage.folderIcon != null) {
            setBottomShown(true);
        } else {
            setBottomShown(false);
        }

        if (settingEnabled && active && ThemeStorage.defaultIcon != null) {
            setCenterShown(true);
        } else {
            setCenterShown(false);
        }
    }

    public boolean getBindable() {
        return bindable;
    }

    public boolean getMaskVisible() {
        return this.maskVisible;
    }


    public void setSuppressed(boolean suppressed) {
        // No update or callback here; the new value takes effect at the next updateMask or
        // refresh.
        this.suppressed = suppressed;
    }

    public boolean getActive() {
        return this.active;
    }

    public boolean getSuppressed() {
        return this.suppressed;
    }
}
