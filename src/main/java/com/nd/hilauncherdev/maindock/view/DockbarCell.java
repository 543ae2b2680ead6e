/*
 * Draws one dock item as a custom View, using the ShortcutInfo2 set as its tag to pick the icon,
 * title, hint badge and mask state. onRefresh chooses the icon source in a fixed order: the themed
 * tray icon for the open-drawer item, then system toggle icons, then a theme icon key, the item's
 * custom icon, an intent redirect, and finally a background icon task. applyLayout sizes the
 * IconTextLayout and sets the IconMaskState from the desktop mode, and the drawer built from both
 * in initViews does the painting. Receivers are registered on attach and removed on detach, and
 * their HintRefreshListener callbacks change the renderer or mask and then invalidate.
 */
package com.nd.hilauncherdev.maindock.view;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.app.ui.view.iconmasktextview.HintRefreshListener;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconEffectFactory;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconMaskState;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconTextLayout;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconScaleEffect;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.LauncherIconHelper;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.Receiver.ReceiverRegistrar;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.base.DrawStrategyComponent;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.TaskFactory;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.kitset.util.FontLoader;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.IconUtils;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.scene.Scene;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.resolver.ThemeComponentResolver;

/**
 * A dock bar cell view that draws an item's icon, title and mask.
 */

public class DockbarCell extends View 
implements SharedPreferences.OnSharedPreferenceChangeListener, HintRefreshListener {

	/**
	 * Holds the icon bitmap, title text, colours and centre point; overlayDrawer reads it together
	 * with iconMaskView when drawing.
	 */
	protected IconTextLayout cellRenderer;
	protected IconMaskState iconMaskView;
	private IconScaleEffect shadowRenderer;
	private DrawStrategyComponent overlayDrawer;
	private ShortcutInfo2 itemInfo;
	private ReceiverRegistrar dockbarReceiver;	
	/**
	 * Created on the constructing thread; it runs the delayed refresh retries and is handed to the
	 * background icon task.
	 */
	protected Handler handler = new Handler();

	/**
	 * A null icon makes onDraw skip drawing; pressed is set by touch and consumed by the next
	 * onDraw; title is kept so it can be applied again after layout or a font change.
	 */
	Bitmap icon;
	boolean pressed = false;
	int retryCount = 0;
	protected String title = "";

	public DockbarCell(Context context) {
		super(context);
		initViews();
	}

	/**
	 * The null checks keep existing helpers, but the drawer is always rebuilt and must come after
	 * both the mask and the renderer exist, because the factory receives both and both forward
	 * state changes to it.
	 */
	private void initViews() {
		if (dockbarReceiver == null) {
			dockbarReceiver = new ReceiverRegistrar();
		}

		if (iconMaskView == null) {
			iconMaskView = new IconMaskState(mContext);
			iconMaskView.setEnabled(true);
		}

		if (cellRenderer == null) {
			cellRenderer = new IconTextLayout(mContext);
		}

		overlayDrawer = IconEffectFactory.create(mContext, iconMaskView, cellRenderer);
		iconMaskView.setListener(overlayDrawer);
		cellRenderer.setListener(overlayDrawer);
		shadowRenderer = new IconScaleEffect();
	}

	/**
	 * On a normal desktop, hints and the label background follow title visibility. On a scene
	 * desktop, a current scene with a non-empty permission list disables binding. refresh() runs
	 * last so the drawer sees the new state.
	 */
	private void applyLayout(int width, int height) {
		cellRenderer.layout(width, height, iconMaskView);
		if(!ThemeStorage.isSceneDesktop()){
			if(DockLayoutUtils.isTitleVisible()){
				iconMaskView.setHintPermitted(true);
				iconMaskView.setLabelVisible(PersonalSettings.getInstance().isIconTitleBackgroundOn());
			}else{
				iconMaskView.setHintPermitted(false);
				iconMaskView.setLabelVisible(false);
			}
		}else{
			Scene scene = SceneManager.getInstance(mContext).getCurrentScene();
			if(scene != null && scene.permissions != null && !scene.permissions.isEmpty()){
				iconMaskView.setBindable(false);
			}
		}
		overlayDrawer.refresh();
	}

	/**
	 * A null intent or action returns false; the action and itemType 2026 must both match.
	 */
	private boolean isOpenDrawerItem(ShortcutInfo2 itemInfo) {
		return itemInfo.intent != null
		&& itemInfo.intent.getAction() != null
		&& itemInfo.intent.getAction().equals("com.nd.android.pandahome.OPEN_DRAWER") 
		&& itemInfo.itemType == 2026;
	}

	/**
	 * Called while the view is invalidated and drawn, as the view is
	 * completely rendered from src to dst, the state should take effect
	 * only once.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Until an icon is set, nothing is drawn and onRefresh is retried after 500 ms. retryCount
		// is incremented here, so the limit of 3 stops the retries.
		if (icon == null) {
			if (retryCount < 3) {
				retryCount++;
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						onRefresh();
					}
				}, 500);
			}
			return;
		} else {
			retryCount = 0;
		}

		// The flag is cleared here, so the press scale is applied to one frame only; a later
		// redraw while the finger is still down draws at normal size.
		if (pressed) {
			pressed = false;
			shadowRenderer.scaleCanvas(canvas, cellRenderer.getCenterX(), cellRenderer.getCenterY());
		}

		overlayDrawer.draw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);    	
		applyLayout(right - left, bottom - top);
		// The cached title is set again after the renderer is laid out at the new size.
		cellRenderer.setText(title);
	}

	/**
	 * txt must not be null; the string copy is what onLayout and onAppNameRefresh apply later.
	 */
	public void setTitle(CharSequence txt) {
		title = txt.toString();
		cellRenderer.setText(txt);
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
		cellRenderer.setBitmap(icon);
	}

	/**
	 * itemInfo is read only in onAttachedToWindow, so a tag set while attached does not register
	 * the per-item receivers until the next attach.
	 */
	@Override
	public void setTag(Object icon) {
		super.setTag(icon);
		updateTagState(icon);
		itemInfo = LauncherIconHelper.asItem(icon);
	}

	@Override
	public void onRefresh(){
		Object o = getTag();
		if(o != null){
			ShortcutInfo2 item = (ShortcutInfo2) o;
			if (LauncherIconHelper.isValidItem(item)) {
				if (isOpenDrawerItem(item)) {
					setIcon(IconUtils.toBitmap(ThemeManager
							.getThemeDrawable("pandahome_style_icon_tray_expand"),
							mContext));
					invalidate();
				} else {
					// Runs for every non-drawer item; any icon it sets can still be replaced by
					// the steps below.
					refreshSystemIcon();
					if (!item.customIcon) {
						// A theme icon key found from the intent URI wins: the icon and title are
						// applied and the component checks are skipped.
						String resolved = ThemeComponentResolver.findIconKey(item.intent.toUri(0));

						if (resolved != null) {
							item.icon = ThemeComponentResolver.loadIcon(mContext,
									resolved, item);
							setIcon(item.icon);
							setTitle(item.title);
							invalidate();
							return;
						}
					}

					if (item.componentName == null || !(o instanceof ShortcutInfo2)) {
						return;
					}
					if (item.customIcon) {
						setIcon(item.icon);
						invalidate();
					} else {
						// A redirect only rewrites the item's intent through bindIntentUri; with
						// none, the icon is loaded off the UI thread.
						final String resolved = ThemeComponentResolver.findRedirect(item.componentName);
						if (resolved != null) {
							bindIntentUri(item, resolved);
							invalidate();
						} else {
							ThreadUtils.execute(TaskFactory.createIconTask(mContext, handler, item, new Config(this, item)));
						}
					}
				}
			}
		}
		
	}

	/** {@inheritDoc} */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Per-item receivers need itemInfo, while the state receivers are registered even when it
		// is null; onRefresh then builds the icon.
		if (itemInfo != null) {
			dockbarReceiver.registerPackageAddReceiver(mContext, itemInfo, this);
			dockbarReceiver.registerHintReceiver(mContext, itemInfo, this);
		}

		dockbarReceiver.registerStateReceivers(mContext, itemInfo, this);
		onRefresh();
	}

	/** {@inheritDoc} */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		dockbarReceiver.unregisterAll(this);
	}

	/**
	 * Each matched action decodes or converts a bitmap, stores it on the item as well as the view,
	 * and redraws. Ringer modes 0, 1 and 2 map to silent, vibrate and ring; any other value leaves
	 * bitmap null, so setIcon(null) makes onDraw skip drawing and schedule retries.
	 */
	private void refreshSystemIcon() {
		Object t = getTag();
		ShortcutInfo2 item = (ShortcutInfo2)t;
		String action = item.intent.getAction();

		if("com.nd.android.pandahome.SETTING_CONN_DATA".equals(action)) {
			Bitmap bitmap = null;
			// mobile data on / off icons
			if(SystemToggler.isMobileDataOn(mContext)) {
				bitmap = BitmapFactory.decodeResource(mContext.getResources(), 
						R.drawable.dockbar_gprs_on);
			} else {
				bitmap = BitmapFactory.decodeResource(mContext.getResources(), 
						R.drawable.dockbar_gprs_off);
			}
			
			item.icon = bitmap;
			setIcon(bitmap);
			invalidate();
		} else if("com.nd.android.pandahome.SETTING_RING_MODE_TRI".equals(action)) {
			Bitmap bitmap = null;
			switch(SystemToggler.getRingerMode(mContext)) {
				case 0:
					bitmap = BitmapFactory.decodeResource(mContext.getResources(), 
							R.drawable.dockbar_silent_mode);
					break;
				case 1:
					bitmap = BitmapFactory.decodeResource(mContext.getResources(), 
							R.drawable.dockbar_virbrate_mode);
					break;
				case 2:
					bitmap = BitmapFactory.decodeResource(mContext.getResources(), 
							R.drawable.dockbar_ring_mode);
					break;
			}
			
			item.icon = bitmap;
			setIcon(bitmap);
			invalidate();
		} else if("com.nd.android.pandahome.ONE_KEY_PHONE_NEED".equals(action)) {
			Bitmap bitmap = BitmapUtils.drawableToBitmap(ThemeManager.getThemeDrawable("app_market_app_icon"));      	        	
			item.icon = bitmap;
			setIcon(bitmap);
			invalidate();
		} else if("com.nd.android.pandahome.ONE_KEY_PHONE_PLAY".equals(action)) {
			Bitmap bitmap = BitmapUtils.drawableToBitmap(ThemeManager.getThemeDrawable("app_market_app_icon_play"));      	        	
			item.icon = bitmap;
			setIcon(bitmap);
			invalidate();
		} else if("com.nd.android.pandahome.APP_STORE".equals(action)) {
			Bitmap bitmap = BitmapUtils.drawableToBitmap(ThemeManager.getThemeDrawable("myphone_app_store"));      	        	
			item.icon = bitmap;
			setIcon(bitmap);
			invalidate();
		} else if("com.nd.android.pandahome.DAILY_FRESH_NEWS".equals(action)) {
			Bitmap bitmap = BitmapUtils.drawableToBitmap(ThemeManager.getThemeDrawable("personal_compaign"));      	        	
			item.icon = bitmap;
			setIcon(bitmap);
			invalidate();
		}
	}
	
	/**
	 * If parsing fails, the trace is printed and the item is left unchanged. On success, the
	 * intent, component and itemType 1 replace the old values, and updateTagState treats itemType
	 * 1 as an inactive mask.
	 */
	private static void bindIntentUri(ShortcutInfo2 item, String uri) {
		String temp = ThemeComponentResolver.getRedirectUri(uri);
		Intent intent = null;
        try {
            intent = Intent.parseUri(temp, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (intent != null) {
            item.intent = intent;
            item.componentName = intent.getComponent();
            item.itemType = 1;
        }
		return;
	}

	/** {@inheritDoc} */
	@Override
	public void onHintCountChanged(int hints) {
		// A positive count marks the mask dirty and passes the count to the renderer; zero or less
		// only clears the flag and leaves the last count in the renderer.
		if (hints > 0) {
			iconMaskView.setDirty(true);
			cellRenderer.setIndex(hints);
		} else {
			iconMaskView.setDirty(false);    	        
		}

		invalidate();
	}

	public void updateTagState(Object currentTag) {
		if (currentTag == null || !(currentTag instanceof ShortcutInfo2)) {
			return;
		}
		ShortcutInfo2 ii = (ShortcutInfo2)currentTag;
        // Types 4 and 1 and redirect intents turn the mask off; other valid items turn it on;
        // invalid items keep their current state.
        if (ii.itemType == 4 || ii.itemType == 1 || ThemeComponentResolver.isRedirectIntent(ii.intent)) {
			iconMaskView.setActive(false);
		} else if (LauncherIconHelper.isValidItem(ii)) {
			iconMaskView.setActive(true);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onIconRefresh() {
		iconMaskView.setSettingEnabled(true);
		invalidate();
	}

	/** {@inheritDoc} */
	@Override
	public void onNewMaskRefresh() {
	}

	/** {@inheritDoc} */
	@Override
	public void onDynamicIconRefresh() {
		invalidate();
	}

	/** {@inheritDoc} */
	@Override
	public void onAppNameRefresh() {
		// The shadow is the inverted font colour. The colour, shadow, size and font go to both the
		// renderer and its paint, then the title and layout are reapplied so the text is measured
		// again.
		int fcolor = PersonalSettings.getInstance().getFontAppColor();
		int shadow = ColorUtil.invertColor(255, fcolor);
		cellRenderer.setColor(fcolor);
		cellRenderer.setShadowColor(shadow);
		Paint p = cellRenderer.getTextPaint();
		p.setColor(fcolor);
		p.setShadowLayer(1, 1, 1, shadow);
		p.setTextSize(PersonalSettings.getInstance().getFontAppNameSize());
		FontLoader.applyFont(p);
		setTitle(title);
		applyLayout(getWidth(), getHeight());
		invalidate();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences s, String key) {
		// Only the ringer_mode key redraws the system icon; other keys are ignored.
		if (key.equals("ringer_mode")) {
			this.refreshSystemIcon();
            return;
        }
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Down sets the press flag, while up and cancel clear it; other actions leave it
		// unchanged, and every event still goes to View for click handling.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			pressed = false;
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			invalidate();
			break;
		}
		
        return super.onTouchEvent(event);
	}
}
