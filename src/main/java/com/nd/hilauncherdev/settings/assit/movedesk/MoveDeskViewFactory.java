/*
 * Builds preview views and item models for desktop items (plugin shortcuts, icon-resource widgets,
 * live folders, app shortcuts) and indexes the views already on the workspace so they can be
 * looked up again. The constructor decodes the shared bitmaps, starts a widget host listening,
 * then scans every workspace screen into three maps; findViewFor reads those maps back using the
 * same key rules. createItemInfo builds the model objects that createView turns into views.
 * createShortcutInfo and loadShortcutIcon resolve icons through a chain of fallbacks that ends in
 * a default icon. release empties the maps, recycles four bitmaps and nulls the context, so the
 * factory is not meant to be used afterwards.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import com.nd.android.pandahome.hd.R;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.app.ui.view.IconMaskTextView;
import com.nd.hilauncherdev.kitset.e.PluginResources;
import com.nd.hilauncherdev.kitset.e.WidgetLifecycle;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.kitset.util.FontLoader;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.CellLayout;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.LiveFolderIcon;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.LauncherBitmapDrawable;
import com.nd.hilauncherdev.launcher.ItemInfo;
import com.nd.hilauncherdev.launcher.LauncherAppWidgetHost;
import com.nd.hilauncherdev.launcher.AppWidgetInfo;
import com.nd.hilauncherdev.launcher.ShortcutInfo;
import com.nd.hilauncherdev.launcher.CustomShortcutInfo;
import com.nd.hilauncherdev.launcher.IconResourceInfo;
import com.nd.hilauncherdev.launcher.IconUtils;
import com.nd.hilauncherdev.launcher.LiveFolderInfo;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.datamodel.ResourceBitmapCache;
import com.nd.hilauncherdev.widget.pandawidget.PandaWidgetPreviewImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoveDeskViewFactory {
	protected Context context;
	protected LauncherApplication app;
	protected Launcher launcher;

	/**
	 * Decoded once in the constructor; typeOneIcon and typeTwoIcon become the icons of the
	 * latest-install and often-used live folders, and release recycles all four of these but not
	 * defaultIcon.
	 */
	protected Bitmap loadingIcon;
	protected Bitmap defaultIcon;
	protected Bitmap emptyIcon;
	protected Bitmap typeOneIcon;
	protected Bitmap typeTwoIcon;

	protected boolean enableCache = true;

	/**
	 * Keys: shortcutViews by CustomShortcutInfo.iconResource, widgetViews by
	 * IconResourceInfo.iconType, otherViews by appWidgetId for itemType 4 and by itemType
	 * otherwise; on equal keys the child scanned last replaces the earlier one.
	 */
	protected Map shortcutViews;
	protected Map widgetViews;
	protected Map otherViews;

	protected AppWidgetManager widgetManager;
	protected LauncherAppWidgetHost iconLoader;
    
	protected final float cornerRadius = 30.0F;

	/**
	 * The application context must be a LauncherApplication or the cast throws; if it has no
	 * launcher yet, the three maps stay empty and every findViewFor lookup returns null.
	 */
	public MoveDeskViewFactory(Context context, boolean enableCache) {
		this.context = context;
		this.app = (LauncherApplication) this.context.getApplicationContext();
		this.launcher = this.app.getLauncher();
		this.enableCache = enableCache;
		this.defaultIcon = IconUtils.toBitmap(this.context.getPackageManager().getDefaultActivityIcon(), this.context);
		this.loadingIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.marquee_aed_loading_animation);
		this.emptyIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.marquee_aed_empty_icon);
		this.typeOneIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.apkmanager_allapk_sysapk_icon);
		this.typeTwoIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.apkmanager_allapk_usedtime_icon);
		this.widgetManager = AppWidgetManager.getInstance(this.context);
		// The host is created with id 1024 and set listening before the workspace is indexed.
		this.iconLoader = new LauncherAppWidgetHost(this.context, 1024);
		this.iconLoader.startListening();
		// Indexing runs once here, so the maps reflect the workspace as it was at construction and
		// later changes on it are not seen.
		this.indexWorkspaceViews();
	}

	private void indexWorkspaceViews() {
		this.shortcutViews = new HashMap();
		this.widgetViews = new HashMap();
		this.otherViews = new HashMap();
		if (this.launcher != null) {
			Workspace workspace = this.launcher.getWorkspace();
			int childCount = workspace.getChildCount();

			for (int i = 0; i < childCount; ++i) {
				CellLayout cell = workspace.getCellLayoutAt(i);
				int cellChildCount = cell.getChildCount();

				for (int j = 0; j < cellChildCount; ++j) {
					View child = cell.getChildAt(j);
					// Only children tagged with an AppWidgetInfo or a subclass are indexed; the
					// subclass checks come first because otherwise custom shortcuts and
					// icon-resource widgets would fall into the generic branch.
					if (child != null && child.getTag() != null && child.getTag() instanceof AppWidgetInfo) {
						Object tag;
						if (child.getTag() instanceof CustomShortcutInfo) {
							tag = (CustomShortcutInfo) child.getTag();
							if (((CustomShortcutInfo) tag).iconResource != null) {
								this.shortcutViews.put(((CustomShortcutInfo) tag).iconResource, child);
							}
						} else if (child.getTag() instanceof IconResourceInfo) {
							tag = (IconResourceInfo) child.getTag();
							// Only positive icon types are stored, so widgets with iconType 0 or
							// below can never be found again through findViewFor.
							if (((IconResourceInfo) tag).iconType > 0) {
								this.widgetViews.put(((IconResourceInfo) tag).iconType, child);
							}
						} else {
							tag = (AppWidgetInfo) child.getTag();
							// Type-4 items are keyed by their widget id (positive only); all other
							// items share one entry per itemType, e.g. two children of itemType 6
							// on screens 0 and 2 leave only the screen 2 view.
							if (((AppWidgetInfo) tag).itemType == 4) {
								if (((AppWidgetInfo) tag).appWidgetId > 0) {
									this.otherViews.put(((AppWidgetInfo) tag).appWidgetId, child);
								}
							} else {
								this.otherViews.put(((AppWidgetInfo) tag).itemType, child);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns null for null input, for bytes BitmapFactory cannot decode, and when decoding
	 * throws.
	 */
	protected Bitmap decodeBitmap(byte[] data) {
		Bitmap icon = null;
		try {
			if (data != null) {
				icon = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
		} catch (Exception e) {
			// undecodable data yields null
		}
		return icon;
	}

	private IconMaskTextView createMaskView(Context context, CharSequence text, ItemInfo info) {
		IconMaskTextView view = new IconMaskTextView(context);
		view.setTitle(text);
		view.setTag(info);
		return view;
	}

	/**
	 * Only live folders of the latest-install or often-used type get a view, with dragging
	 * disabled and a fixed icon; every other item yields null.
	 */
	private View createItemView(Context context, ItemInfo info) {
		View itemView = null;
		if (info instanceof LiveFolderInfo) {
			LiveFolderInfo cast = (LiveFolderInfo) info;
			if (cast.iconType == LiveFolderInfo.TYPE_LATEST_INSTALL) {
				itemView = this.createMaskView(context, context.getText(R.string.skin_settings_latest_install),info);
				((IconMaskTextView) itemView).setDragEnabled(false);
				((IconMaskTextView) itemView).setIconBitmap(this.typeOneIcon);
			} else if (cast.iconType == LiveFolderInfo.TYPE_OFTEN_USED) {
				itemView = this.createMaskView(context,context.getText(R.string.skin_settings_often_used),info);
				((IconMaskTextView) itemView).setDragEnabled(false);
				((IconMaskTextView) itemView).setIconBitmap(this.typeTwoIcon);
			} 
		}
		return itemView;
	}

	/**
	 * Needs both a non-empty resource name and package; the view is loaded from that package and
	 * initialised with the shortcut, and any failure is printed and turns into null.
	 */
	private View createAppWidgetView(Context context, AppWidgetInfo info) {
		View view = null;
		if (info instanceof CustomShortcutInfo) {
			CustomShortcutInfo shortcutInfo = (CustomShortcutInfo) info;
			if (!StringUtils.isEmpty((CharSequence) shortcutInfo.iconResource) && !StringUtils.isEmpty((CharSequence) shortcutInfo.iconPackage)) {
				try {
					PluginResources pluginResources = new PluginResources(context, shortcutInfo.iconPackage);
					View widgetView = pluginResources.loadView(shortcutInfo.iconResource);
					if (widgetView != null) {
						WidgetLifecycle.initWidget(widgetView, shortcutInfo);
						view = widgetView;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return view;
	}

	/**
	 * The iconType field is used directly as a drawable resource id for the preview; infos that
	 * are not IconResourceInfo yield null.
	 */
	private View createPandaWidgetView(Context context, AppWidgetInfo info) {
		PandaWidgetPreviewImageView view = null;
		if (info instanceof IconResourceInfo) {
			IconResourceInfo resourceInfo = (IconResourceInfo) info;
			view = (PandaWidgetPreviewImageView) LayoutInflater.from(context).inflate(R.layout.pandawidget_preview_image, null);
			view.setTag(info);
			view.setImageResource(resourceInfo.iconType);
		}
		return view;
	}

	/**
	 * Only itemType 5 is handled; any other type returns null.
	 */
	protected View createViewForItem(Context context, ItemInfo info) {
		View view = null;
		switch (info.itemType) {
		case 5:
			view = this.createItemView(context, info);
			break;
		}
		return view;
	}

	/**
	 * Type 10000 goes to the plugin-view path; every other type goes to the preview-image path,
	 * which returns null unless the info is an IconResourceInfo.
	 */
	public View createView(Context context, AppWidgetInfo info) {
		if (info.itemType == 10000) {
			return this.createAppWidgetView(context, info);
		} else {
			return this.createPandaWidgetView(context, info);
		}

	}

	/**
	 * Mirrors the key rules of indexWorkspaceViews; items that are not AppWidgetInfo, or were
	 * never indexed, give null.
	 */
	protected View findViewFor(ItemInfo item) {
		View viewForItem = null;
		AppWidgetInfo widgetInfo;
		if (item instanceof AppWidgetInfo) {
			widgetInfo = (AppWidgetInfo) item;
			if (widgetInfo instanceof CustomShortcutInfo) {
				CustomShortcutInfo shortcutInfo = (CustomShortcutInfo) widgetInfo;
				viewForItem = (View) this.shortcutViews.get(shortcutInfo.iconResource);

			} else if (widgetInfo instanceof IconResourceInfo) {
				IconResourceInfo resourceInfo = (IconResourceInfo) widgetInfo;
				viewForItem = (View) this.widgetViews.get(resourceInfo.iconType);
			} else {
				if (widgetInfo.itemType == 4) {
					viewForItem = (View) this.otherViews.get(widgetInfo.appWidgetId);
				} else {
					viewForItem = (View) this.otherViews.get(widgetInfo.itemType);
				}
			}
		}
		return viewForItem;
	}

	/**
	 * Returns null when the intent names no component; otherwise the icon comes from the given
	 * bytes or, if those are missing or undecodable, from ResourceBitmapCache with
	 * usingFallbackIcon set.
	 */
	protected ShortcutInfo2 createShortcutInfo(PackageManager pm, Intent mainIntent, Context context, byte[] icon, String defaultLabel) {
		ShortcutInfo2 app = null;
		// loading default icon
		Resources resources = context.getResources();
		Bitmap iconBitmap = null;
		app = new ShortcutInfo2();
		ComponentName componentName = mainIntent.getComponent();
		if (componentName != null) {
			app.componentName = componentName;
		} else {
			return null;
		}
		// loading icon
		if (iconBitmap == null && icon != null) {
			iconBitmap = this.decodeBitmap(icon);
		}
		if (iconBitmap == null) {
			iconBitmap = ResourceBitmapCache.getInstance().getDefaultBitmap(resources);
			app.usingFallbackIcon = true;
		} else {
			app.customIcon = true;
		}
		app.icon = iconBitmap;
		// The label is only applied when the title is still empty and a label was given; itemType
		// 0 marks the result as an application entry.
		if (StringUtils.isEmpty(app.title) && defaultLabel != null) {
			app.title = defaultLabel;
		}
		app.itemType = 0;
		return app;
	}

	/**
	 * Icon type 0 tries the named resource in iconPackage, then the stored bytes, then the default
	 * icon; type 1 uses only the bytes; any other type goes straight to the default icon.
	 */
	protected ShortcutInfo2 createShortcutInfo(int iconType, String iconPackage, String iconResource, byte[] icon, String title, int appType) {
		Bitmap bitmap = null;
		ShortcutInfo2 shortCut = new ShortcutInfo2();
		shortCut.itemType = appType;
		shortCut.title = title;

		switch (iconType) {
		case 0:
			PackageManager pm = this.context.getPackageManager();

			shortCut.customIcon = false;
			Resources resources = null;
			String packageName = iconPackage;
			try {
				resources = pm.getResourcesForApplication(packageName);
				if (resources != null) {
					// With null type and package, getIdentifier expects a full "package:type/name"
					// string and returns 0 when nothing matches; getDrawable(0) then throws and
					// the catch falls through to the stored bytes.
					int id = resources.getIdentifier(iconResource, null, null);
					bitmap = IconUtils.toBitmap(resources
							.getDrawable(id), this.context);
				}
			} catch (Exception e) {
				// fall back to the stored icon below
			}
			if (bitmap == null) {
				bitmap = decodeBitmap(icon);
			}

			if (bitmap == null) {
				bitmap = copyDefaultIcon();
				shortCut.usingFallbackIcon = true;
			}
			break;

		case 1:
			bitmap = decodeBitmap(icon);
			if (bitmap == null) {
				bitmap = copyDefaultIcon();
				shortCut.customIcon = false;
				shortCut.usingFallbackIcon = true;
			} else {
				shortCut.customIcon = true;
			}
			break;
		default:
			bitmap = copyDefaultIcon();
			shortCut.usingFallbackIcon = true;
			shortCut.customIcon = false;
		}
		shortCut.icon = bitmap;
		return shortCut;
	}

	/**
	 * Rebuilds the cached default icon when it is missing or recycled, then derives the returned
	 * bitmap from it with Bitmap.createBitmap.
	 */
	protected Bitmap copyDefaultIcon() {
		if (defaultIcon == null || defaultIcon.isRecycled()) {
			defaultIcon = IconUtils.toBitmap(this.context.getPackageManager().getDefaultActivityIcon(), this.context);
		}
		// TODO:需要处理ouofmemory
		return Bitmap.createBitmap(defaultIcon);
	}

	/**
	 * Calling this twice is harmless for the bitmaps because each one is checked for null, and all
	 * four are set to null afterwards.
	 */
	public void release() {
		this.context = null;
		this.app = null;
		this.shortcutViews.clear();
		this.widgetViews.clear();
		this.otherViews.clear();
		this.launcher = null;
		if (this.emptyIcon != null)
			this.emptyIcon.recycle();
		if (this.loadingIcon != null)
			this.loadingIcon.recycle();
		if (this.typeOneIcon != null)
			this.typeOneIcon.recycle();
		if (this.typeTwoIcon != null)
			this.typeTwoIcon.recycle();
		this.emptyIcon = null;
		this.loadingIcon = null;
		this.typeOneIcon = null;
		this.typeTwoIcon = null;
	}

	/**
	 * Type 10000 gives a CustomShortcutInfo holding the plugin package and resource name, type
	 * 1012 an IconResourceInfo whose iconType later serves as a drawable id; any other type gets a
	 * bare AppWidgetInfo and the remaining arguments are dropped, and the itemType field is not
	 * assigned here.
	 */
	protected AppWidgetInfo createItemInfo(int itemType, int id, String iconPackage, String iconName, int iconType, String title) {
		AppWidgetInfo info = null;
		if (itemType == 10000) {
			info = new CustomShortcutInfo();
			CustomShortcutInfo shortcutInfo = (CustomShortcutInfo) info;
			shortcutInfo.appWidgetId = id;
			shortcutInfo.iconResource = iconName;
			shortcutInfo.title = title;
			shortcutInfo.iconPackage = iconPackage;
		} else if (itemType == 1012) {
			info = new IconResourceInfo();
			IconResourceInfo resourceInfo = (IconResourceInfo) info;
			resourceInfo.appWidgetId = id;
			resourceInfo.iconType = iconType;
			resourceInfo.title = title;
			resourceInfo.iconResource = iconName;
			resourceInfo.iconPackage = iconPackage;
		} else {
			info = new AppWidgetInfo(id);
		}
		return info;
	}

	/**
	 * For type 0 the package and resource name are stored in iconResource even when loading fails
	 * and the bundled default_icon is used; any other type only sets the default bitmap and leaves
	 * iconResource untouched.
	 */
	protected void loadShortcutIcon(Context context, int iconType, String iconPackage, String iconResource, ShortcutInfo info) {
		switch (iconType) {
		case 0:
			PackageManager pm = context.getPackageManager();
			Resources resources = null;
			String packageName = iconPackage;
			try {
				resources = pm.getResourcesForApplication(packageName);
				// An unknown package throws from getResourcesForApplication and an unknown name
				// yields id 0, which throws from getDrawable; both end in the catch below.
				int id = resources.getIdentifier(iconResource, null, null);
				info.iconBitmap = IconUtils.toBitmap(resources.getDrawable(id), context);
			} catch (Exception e) {
				// use the default icon.
				info.iconBitmap = IconUtils.toBitmap(context.getResources().getDrawable(R.drawable.default_icon), context);
			}
			info.iconResource = new Intent.ShortcutIconResource();
			info.iconResource.packageName = packageName;
			info.iconResource.resourceName = iconResource;
			break;
		default:
			info.iconBitmap = IconUtils.toBitmap(context.getResources().getDrawable(R.drawable.default_icon), context);
			break;

		}

	}

	/**
	 * Produces the same view as createAppView: a titled view whose icon is the shortcut's bitmap.
	 */
	protected View createTitledAppView(ShortcutInfo2 shortCutInfo) {
		IconMaskTextView textView = this.createTitledView(shortCutInfo.title, shortCutInfo, null);
		textView.setIconBitmap(shortCutInfo.icon);
		return textView;
	}

	/**
	 * The parent argument is not read; the view gets 2 dp of horizontal padding, the title and the
	 * item as its tag.
	 */
	protected IconMaskTextView createTitledView(CharSequence title, ItemInfo info, ViewGroup parent) {
		IconMaskTextView text = new IconMaskTextView(this.context);
		text.setPadding(ScreenMetrics.dipToPx(context, 2.0F), 0, ScreenMetrics.dipToPx(context, 2.0F), 0);
		text.setTitle(title);
		text.setTag(info);
		return text;
	}

	protected View createAppView(ShortcutInfo2 shortCutInfo) {
		IconMaskTextView textView = this.createTitledView(shortCutInfo.title, shortCutInfo, null);
		textView.setIconBitmap(shortCutInfo.icon);
		return textView;
	}

	/**
	 * Inflated without attaching to root, so the caller must add it; a missing bitmap falls back
	 * to the bundled default_icon.
	 */
	protected LiveFolderIcon createLiveFolderIcon(int layoutId, Context context, ViewGroup root, ShortcutInfo info) {
		LiveFolderIcon favorite = (LiveFolderIcon) LayoutInflater.from(context).inflate(layoutId, root, false);
		Resources resources = context.getResources();
		Bitmap iconBitmap = info.iconBitmap;

		if (iconBitmap == null) {
			Drawable drawable = resources.getDrawable(R.drawable.default_icon);
			iconBitmap = IconUtils.toBitmap(drawable, context);
		}

		favorite.setCompoundDrawablesWithIntrinsicBounds(null, new LauncherBitmapDrawable(iconBitmap), null, null);
		favorite.setText(info.title);
		int fontColor = PersonalSettings.getInstance().getFontAppColor();
		// Text colour and size come from the personal settings; the shadow colour is derived from
		// the font colour through ColorUtil.invertColor with an alpha argument of 255 and drawn
		// with radius 1 at offset 1,1.
		int shadowColor = ColorUtil.invertColor(255, fontColor);

		favorite.setTextColor(fontColor);
		favorite.setTextSize(TypedValue.COMPLEX_UNIT_PX, PersonalSettings.getInstance().getFontAppNameSize());
		favorite.setShadowLayer(1.0F, 1.0F, 1.0F, shadowColor);
		favorite.setTypeface(FontLoader.getTypeface());
		favorite.setTag(info);

		return favorite;
	}

	/**
	 * Has no body, so calling it changes nothing.
	 */
	public void update(Map mapWidgetInfosByID, List list) {
	}
	
	
}
