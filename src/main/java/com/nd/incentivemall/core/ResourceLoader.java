/*
 * Resolves resource ids by name at runtime with Resources.getIdentifier in the calling app's
 * package, and stores them in static fields of DrawableIds, ResIds, LayoutIds and StringIds. It
 * must run before UI code reads those fields, and MallManager.init calls it for that. A name not
 * found in the package leaves its field at 0, so the resource files must be packaged under these
 * exact nd_incentive_ names.
 */
package com.nd.incentivemall.core;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceLoader {

	public static void loadResourceIds(Context context) {
		final Resources res = context.getResources();
		// The host app's package, not this library's, so the lookups find resources merged into
		// the app.
		String packageName = context.getPackageName();
		// drawable
		DrawableIds.tabBg = res.getIdentifier("nd_incentive_tab_bg",
				"drawable", packageName);
		DrawableIds.tabBgChecked = res.getIdentifier(
				"nd_incentive_tab_bg_checked", "drawable", packageName);
		DrawableIds.tabBgNormal = res.getIdentifier(
				"nd_incentive_tab_bg_normal", "drawable", packageName);

		// id
		ResIds.pbWaiting = res.getIdentifier("nd_incentive_pb_waiting", "id",
				packageName);
		ResIds.rbButton = res.getIdentifier("nd_incentive_rb_button", "id",
				packageName);
		ResIds.rgLayout = res.getIdentifier("nd_incentive_rg_layout", "id",
				packageName);
		ResIds.titleBtn = res.getIdentifier("nd_incentive_title_btn", "id",
				packageName);
		ResIds.titleBtnIv = res.getIdentifier("nd_incentive_title_btn_iv", "id",
				packageName);
		ResIds.titleBtnTv = res.getIdentifier("nd_incentive_title_btn_tv", "id",
				packageName);
		ResIds.vfLayout = res.getIdentifier("nd_incentive_vf_layout", "id",
				packageName);
		ResIds.wvWebview = res.getIdentifier("nd_incentive_wv_webview", "id",
				packageName);

		// Layout
		LayoutIds.imageButton = res.getIdentifier("nd_incentive_image_button",
				"layout", packageName);
		LayoutIds.mall = res
				.getIdentifier("nd_incentive_mall", "layout", packageName);
		LayoutIds.mallProgressbar = res
				.getIdentifier("nd_incentive_mall_progressbar", "layout",
						packageName);
		LayoutIds.mallRadiobutton = res
				.getIdentifier("nd_incentive_mall_radiobutton", "layout",
						packageName);
		LayoutIds.mallWebview = res.getIdentifier("nd_incentive_mall_webview",
				"layout", packageName);

		// String
		StringIds.loadMallDispose = res.getIdentifier(
				"nd_incentive_load_mall_activity_dispose", "string",
				packageName);
		StringIds.loadMallFail = res.getIdentifier("nd_incentive_load_mall_fail",
				"string", packageName);
		StringIds.loadMallLoading = res.getIdentifier(
				"nd_incentive_load_mall_loading", "string", packageName);
	}
}
