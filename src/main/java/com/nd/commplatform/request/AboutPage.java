package com.nd.commplatform.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class AboutPage extends NdFrameInnerContent {

	private ImageView appIcon;
	private TextView appName;
	private TextView versionText;
	TextView sdkVersionText;
	private TextView upgradeHintText;

	private TextView titleText;
	private TextView copyrightText;
	private TextView footerText;

	public AboutPage(Context context) {
		super(context);
	}

	@Override
	protected void initContent() {
		// Frame settings the base class reads: a visible title with a left button, no right
		// button, and scrollable content.
		titleVisible = true;

		showLeftButton = true;
		title = getContext().getString(StringIds.aboutPageTitle);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;

		enabled = true;
		scrollable = true;
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.aboutLayout, null);
	}

	@Override
	protected void onContentViewCreated(View contentView) {
		appIcon = (ImageView) findViewById(ViewIds.appIcon);
		appName = (TextView) findViewById(ViewIds.appName);
		versionText = (TextView) findViewById(ViewIds.versionText);
		sdkVersionText = (TextView) findViewById(ViewIds.sdkVersionText);
		upgradeHintText = (TextView) findViewById(ViewIds.upgradeHintText);

		titleText = (TextView) findViewById(ViewIds.titleText);
		copyrightText = (TextView) findViewById(ViewIds.copyrightText);
		footerText = (TextView) findViewById(ViewIds.footerText);

	}

	@Override
	protected void onShowContent(boolean contentChanged, int viewId) {
		// The checks run in order. A blocked update shows the hint with whatever text it already
		// has, debug mode first sets the upgrade text, and any other case removes the hint from
		// layout with GONE.
		if (SdkCore.getInstance().isUpdateBlocked()) {
			upgradeHintText.setVisibility(View.VISIBLE);
		} else if (SdkCore.getInstance().isVersionUpdateDebug()) {
			upgradeHintText.setText(StringIds.upgradeHint);
			upgradeHintText.setVisibility(View.VISIBLE);
		} else {
			upgradeHintText.setVisibility(View.GONE);
		}

		// Only a changed show re-fills the texts and starts another service-info query, so
		// re-showing the same page issues no request.
		if (contentChanged) {
			initView();
			bindAppInfo();
		}
	}

	private void initView() {

		titleText.setText(StringIds.aboutTitleText);
		// The SDK version goes through the same versionFormat string that bindAppInfo later uses
		// for the host app's version.
		copyrightText.setText(getContext().getResources().getString(
				StringIds.versionFormat,
				SdkCore.getInstance().getVersion()));
		footerText.setText(StringIds.footerNote);

	}

	private void bindAppInfo() {
		// The name field is given SdkCore's server URL, not the package label.
		appName.setText(SdkCore.getInstance().getServerUrl());

		// Looks up the host app's own package. If that fails, the exception is printed and the
		// version text and icon keep their layout defaults, but the service-info query below still
		// runs.
		try {
			PackageInfo packageInfo = getContext().getPackageManager()
					.getPackageInfo(getContext().getPackageName(), 0);
			versionText.setText(getContext().getResources().getString(
					StringIds.versionFormat, packageInfo.versionName));
			Drawable icon = packageInfo.applicationInfo
					.loadIcon(getContext().getPackageManager());
			// The layout's image is replaced only when loadIcon returns a drawable.
			if (icon != null) {
				appIcon.setImageDrawable(icon);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// The callback is built with this page so that it can act on it when the answer arrives.
		AccountResultCallback callback = new AccountResultCallback(this);
		// The loading depth is raised before the request starts, so the callback is expected to
		// lower it once queryServiceInfo answers.
		updateLoadingDepth(true);
		addDefaultCall(callback);
		SdkCore.getInstance().queryServiceInfo(getContext(), callback);
	}

}
