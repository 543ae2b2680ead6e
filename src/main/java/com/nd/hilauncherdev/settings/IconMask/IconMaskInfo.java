/*
 * Holds one icon mask choice: its theme name, a display name in the current language, and three
 * bitmaps converted from the theme's named mask drawables.
 */
package com.nd.hilauncherdev.settings.IconMask;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.theme.data.AptThemeInfo;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;

public class IconMaskInfo
  implements SlidingItem
{
  public Bitmap backgroundMask;
  public Bitmap cutMask;
  public String displayName;
  public Bitmap foregroundMask;
  public String themeName;

  /**
   * Leaves every field null; it is used for the no-mask item, whose caller fills in the name
   * fields.
   */
  public IconMaskInfo()
  {
  }

  public IconMaskInfo(AptThemeInfo theme) {
    load(theme);
  }

  /**
   * Looks up the theme by id and then loads it the same way the AptThemeInfo constructor does.
   */
  public IconMaskInfo(String themeId){
	load(ThemeFileUtil.getAptTheme(themeId));
  }

  /**
   * The display name is the Chinese one under a Chinese locale and the English one otherwise.
   */
  private void load(AptThemeInfo theme) {
    this.themeName = theme.getThemeName();
    if (ThemeStorage.isChineseLocale()) {
      this.displayName = theme.getDisplayNameCn();
    } else {
      this.displayName = theme.getDisplayNameEn();
    }
    this.backgroundMask = BitmapUtils.drawableToBitmap(theme.getThemeDrawable("panda_icon_background_mask"));
    this.foregroundMask = BitmapUtils.drawableToBitmap(theme.getThemeDrawable("panda_icon_foreground_mask"));
    this.cutMask = BitmapUtils.drawableToBitmap(theme.getThemeDrawable("panda_icon_cut_mask"));
  }

  /**
   * Mask items never span more than one cell, and setSpan ignores its argument.
   */
  @Override
  public int getSpan() { return 0; }

  @Override
  public boolean isSpanned() {
    return false;
  }

  @Override
  public void setSpan(int span)
  {
  }
}
