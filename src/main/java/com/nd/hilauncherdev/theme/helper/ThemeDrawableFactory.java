/*
 * Builds drawables for launcher controls, mostly by pairing a normal and a pressed image into a
 * StateListDrawable. For the icon tray button it starts from the app's bundled images and replaces
 * them with the current theme's images when the theme is not the default. The other controls take
 * both images from ThemeManager.getThemeDrawable. The banner buttons go through
 * createStateDrawableOrNull, so callers get null when either image is missing.
 */
package com.nd.hilauncherdev.theme.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.util.ThemeUtils;

public class ThemeDrawableFactory {

	/**
	 * 桌面底下一排图标上拉button
	 */
	public static Drawable getIconTrayDrawable(Context context) {
		Resources ress = context.getResources();
		Drawable normal = ress.getDrawable(R.drawable.pandahome_style_icon_tray_expand);
		Drawable pressed = ress.getDrawable(R.drawable.pandahome_style_icon_tray_expand_pressed);

		// For a non-default theme, a missing normal image keeps the bundled one, and a missing
		// pressed image reuses the chosen normal image. For example, a theme that has only the
		// normal image shows it in both states.
		if (!ThemeUtils.isDefaultTheme(context)) {
			Drawable _normal = ThemeFileUtil.getInstance().getDrawable("pandahome_style_icon_tray_expand", false, false);
			if (_normal != null) {
				normal = _normal;
			}

			Drawable _pressed = ThemeFileUtil.getInstance().getDrawable("pandahome_style_icon_tray_expand_pressed", false, false);
			if (_pressed != null) {
				pressed = _pressed;
			} else {
				pressed = normal;
			}
		}

		return createStateDrawable(normal, pressed);
	}

	/**
	 * 创建图层图片
	 */
	public static Drawable createStateDrawableOrNull(Drawable normal, Drawable pressed) {
		// Returns null rather than a partial state list, so callers can tell that the theme lacks
		// one of the pair.
		if (normal == null || pressed == null) {
			return null;
		}
		return createStateDrawable(normal, pressed);
	}

	/**
	 * 全部应用图标
	 */
	public static Drawable getAllAppsIconDrawable(Context context) {
		// Unlike the banner getters, these do not check the images for null before building the
		// state list.
		Drawable normal = ThemeManager.getThemeDrawable("panda_box_tab_all_apps_icon");
		Drawable pressed = ThemeManager.getThemeDrawable("panda_box_tab_all_apps_selected_icon");
		return createStateDrawable(normal, pressed);
	}

	private static Drawable createStateDrawable(Drawable normal, Drawable pressed) {
		StateListDrawable mDrawable = new StateListDrawable();
		// The not-pressed state is added first. StateListDrawable uses the first matching spec,
		// and the -state_pressed spec matches whenever the view is not pressed.
		mDrawable.addState(new int[] { -android.R.attr.state_pressed }, normal);
		mDrawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
		return mDrawable;
	}

	/**
	 * 抽屉顶部的搜索、返回箭头和商店按钮
	 */
	public static Drawable getSearchDrawable(Context context) {
		// Returns the theme image as is, with no pressed variant, and the context is not used.
		return ThemeManager.getThemeDrawable("drawer_search_btn");
	}

	public static Drawable getArrowDrawable(Context context) {
		return ThemeManager.getThemeDrawable("myshop_common_title_arrows_back");
	}

	public static Drawable getShopDrawable(Context context) {
		return ThemeManager.getThemeDrawable("icon_myshop");
	}

	/**
	 * 菜单界面快速搜索
	 */
	public static Drawable getQuickSearchDrawable(Context context) {
		Drawable normal = ThemeManager.getThemeDrawable("panda_box_quick_search_icon");
		Drawable pressed = ThemeManager.getThemeDrawable("panda_box_quick_search_pressed_icon");
		return createStateDrawable(normal, pressed);
	}

	/**
	 * 更多program
	 */
	public static Drawable getMoreIconDrawable(Context context) {
		Drawable normal = ThemeManager.getThemeDrawable("panda_box_more_icon_normal");
		Drawable pressed = ThemeManager.getThemeDrawable("panda_box_more_icon_pressed");
		return createStateDrawable(normal, pressed);
	}

	/**
	 * 首屏提示条"引导"按钮
	 */
	public static Drawable getGuideBannerDrawable(Context context) {
		Drawable normal = ThemeManager.getThemeDrawable("workspace_banner_btn_guide_normal");
		Drawable pressed = ThemeManager.getThemeDrawable("workspace_banner_btn_guide_pressed");
		// Null whenever either banner image is missing from the theme; the same holds for the
		// drawer, spring and setting banners below.
		return createStateDrawableOrNull(normal, pressed);
	}

	/**
	 * "抽屉"按钮
	 */
	public static Drawable getDrawerBannerDrawable(Context context) {
		Drawable normal = ThemeManager.getThemeDrawable("workspace_banner_btn_drawer_normal");
		Drawable pressed = ThemeManager.getThemeDrawable("workspace_banner_btn_drawer_pressed");
		return createStateDrawableOrNull(normal, pressed);
	}

	/**
	 * "春天"按钮
	 */
	public static Drawable getSpringBannerDrawable(Context context) {
		Drawable normal = ThemeManager.getThemeDrawable("workspace_banner_btn_spring_normal");
		Drawable pressed = ThemeManager.getThemeDrawable("workspace_banner_btn_spring_pressed");
		return createStateDrawableOrNull(normal, pressed);
	}

	/**
	 * "设置"按钮
	 */
	public static Drawable getSettingBannerDrawable(Context context) {
		Drawable normal = ThemeManager.getThemeDrawable("workspace_banner_btn_setting_normal");
		Drawable pressed = ThemeManager.getThemeDrawable("workspace_banner_btn_setting_pressed");
		return createStateDrawableOrNull(normal, pressed);
	}

}
