/*
 * Builds status views from inflated layouts and builds dialogs through CommonDialogBuilder. The
 * error views fill an image and a text by type and may show a button. Given a RelativeLayout or
 * LinearLayout parent, they add themselves and then replace their layout params with adjusted
 * copies; createInfoView attaches only to a RelativeLayout. Every dialog method ends in
 * createDialogWithView, which always adds a negative button, except the simple form of
 * createOptionalConfirmDialog. The remaining public methods are other names that forward the same
 * arguments.
 */
package com.nd.hilauncherdev.framework;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.WarningInfoTextView;
import com.nd.hilauncherdev.framework.view.dialog.CommonDialogBuilder;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

/**
 * 自定义简单的用户界面
 */
public class ViewFactory {

	/**
	 * 创建带图标的错误信息视图
	 * 
	 * @param context
	 * @param p 父视图，为null时不添加
	 * @param errType 错误类型
	 */
	public static View createErrorView(Context context, View p, int errType) {
		// Inflated with a null root, so the view has no parent yet and can be added to p below.
		View errView = LayoutInflater.from(context).inflate(R.layout.framework_viewfactory_err_info_view, null);
		ImageView errImg = (ImageView) errView.findViewById(R.id.framework_viewfactory_err_img);
		WarningInfoTextView errText = (WarningInfoTextView) errView.findViewById(R.id.framework_viewfactory_err_textview);
		// btn stays null except in cases 3 and 4.
		Button btn = null;
		// Any errType outside 0-7 leaves the inflated image and text untouched.
		switch (errType) {
		case 0: // 加载出错
			errImg.setBackgroundResource(R.drawable.framwork_viewfactory_err_info_img);
			errText.setText(R.string.frame_viewfacotry_err_info_text);
			break;
		case 1: // 正在加载数据
			errImg.setBackgroundResource(R.drawable.framwork_viewfactory_load_data_img);
			String appListLoadingStr = context.getResources().getText(R.string.frame_viewfacotry_data_load_text).toString();
			// The loading text goes through setWarningText instead of setText, unlike the other
			// cases.
			errText.setWarningText(appListLoadingStr);
			break;
		case 2: // 搜索结果为空
			errImg.setBackgroundResource(R.drawable.frame_viewfacotry_search_null_img);
			errText.setText(R.string.frame_viewfacotry_search_null);
			break;
		case 3: // 网络较慢，带刷新按钮
			errImg.setBackgroundResource(R.drawable.frame_viewfacotry_net_slowly_img);
			errText.setText(R.string.frame_viewfacotry_net_slowly_text);
			// Cases 3 and 4 make the same err_btn visible; no other case touches it.
			btn = (Button) errView.findViewById(R.id.framework_viewfactory_err_btn);
			btn.setVisibility(View.VISIBLE);
			btn.setText(R.string.frame_viewfacotry_net_slowly_reflesh_btn);
			// The refresh button is stored as the view's tag so the caller can fetch it and attach
			// its own listener; no listener is set here.
			errView.setTag(btn);
			break;
		case 4: // 网络未连接，带设置按钮
			errImg.setBackgroundResource(R.drawable.frame_viewfacotry_net_break_img);
			errText.setText(R.string.frame_viewfacotry_net_break_text);
			btn = (Button) errView.findViewById(R.id.framework_viewfactory_err_btn);
			btn.setVisibility(View.VISIBLE);
			// Unlike case 3, this button keeps its layout text and is not stored as the tag.
			btn.setOnClickListener(new NetSettingsClickListener(context));
			break;
		case 5: // 下载列表为空
			errImg.setBackgroundResource(R.drawable.frame_viewfacotry_search_null_img);
			errText.setText(R.string.frame_viewfacotry_download_null);
			break;
		case 6: // 没有数据
			errImg.setBackgroundResource(R.drawable.frame_viewfacotry_nodata_img);
			errText.setText(R.string.frame_viewfacotry_result_null);
			break;
		case 7: // 外部存储不可用
			errImg.setBackgroundResource(R.drawable.framwork_viewfactory_err_info_img);
			errText.setText(R.string.frame_viewfacotry_external_storage_invalid);
			break;
		}
		// Parents other than RelativeLayout or LinearLayout are ignored, and the view is returned
		// unattached.
		if (p != null) {
			if (p instanceof RelativeLayout) {
				((RelativeLayout) p).addView(errView);
				// addView runs first so getLayoutParams() returns the parent-generated params that
				// are copied here; with a null root they would be null before adding.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(errView.getLayoutParams());
				// -1 is RelativeLayout.TRUE, which turns the rule on.
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				errView.setLayoutParams(layoutParams);
			} else if (p instanceof LinearLayout) {
				((LinearLayout) p).addView(errView);
				android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(errView
						.getLayoutParams());
				// Pushes the view 50dp below the previous child, since a LinearLayout cannot
				// centre it.
				layoutParams.topMargin = ScreenMetrics.dipToPx(context, 50.0F);
				errView.setLayoutParams(layoutParams);
			}
		}
		// The same view is returned whether or not it was attached. A view that already has a
		// parent throws IllegalStateException when added again, so callers must not add it when p
		// was a RelativeLayout or LinearLayout.
		return errView;
	}

	/**
	 * 创建网络不可用错误视图
	 * 
	 * @param context
	 * @param p 父视图，为null时不添加
	 * @param callback 点击刷新按钮时的回调
	 */
	public static View createNetworkErrorView(Context context, View p, RefreshCallback callback) {
		// Same layout as createErrorView, but both the settings and the refresh buttons are shown.
		View errView = LayoutInflater.from(context).inflate(R.layout.framework_viewfactory_err_info_view, null);
		ImageView errImg = (ImageView) errView.findViewById(R.id.framework_viewfactory_err_img);
		WarningInfoTextView errText = (WarningInfoTextView) errView.findViewById(R.id.framework_viewfactory_err_textview);
		// Fixed to the network-break image and text, the same pair that case 4 of createErrorView
		// uses.
		errImg.setBackgroundResource(R.drawable.frame_viewfacotry_net_break_img);
		errText.setText(R.string.frame_viewfacotry_net_break_text);
		
		//添加“设置网络”按钮
		Button networkSettingsBtn = (Button) errView.findViewById(R.id.framework_viewfactory_err_btn);
		networkSettingsBtn.setVisibility(View.VISIBLE);
		networkSettingsBtn.setOnClickListener(new NetworkSettingsClickListener(context));
		
		//添加“刷新”按钮
		Button refreshBtn = (Button) errView.findViewById(R.id.framework_viewfactory_refresh_btn);
		// The refresh button has its own id, so both buttons show at once; unlike case 3, nothing
		// is stored as the view's tag here.
		refreshBtn.setVisibility(View.VISIBLE);
		// A null callback is not checked here and would only fail when the refresh button is
		// clicked.
		refreshBtn.setOnClickListener(new RefreshClickListener(callback));

		// Attachment follows the same rules as createErrorView: centred in a RelativeLayout, a
		// 50dp top margin in a LinearLayout, and otherwise left unattached.
		if (p != null) {
			if (p instanceof RelativeLayout) {
				((RelativeLayout) p).addView(errView);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(errView.getLayoutParams());
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				errView.setLayoutParams(layoutParams);
			} else if (p instanceof LinearLayout) {
				((LinearLayout) p).addView(errView);
				android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(errView
						.getLayoutParams());
				layoutParams.topMargin = ScreenMetrics.dipToPx(context, 50.0F);
				errView.setLayoutParams(layoutParams);
			}
		}
		return errView;
	}

	/**
	 * 创建自定义视图, 没有数据时的视图
	 * 
	 * @param context
	 * @param p 父视图，仅在为RelativeLayout时添加
	 * @param msgTitle 提示信息标题
	 * @param msgContent 提示信息内容
	 */
	public static View createInfoView(Context context, View p, int msgTitle, int msgContent) {
		// A separate layout from the error views, holding a title text and a content text.
		View infoView = LayoutInflater.from(context).inflate(R.layout.framework_viewfactory_info_view, null);
		TextView infoView_title = (TextView) infoView.findViewById(R.id.framework_viewfactory_no_data_title);
		TextView infoView_content = (TextView) infoView.findViewById(R.id.framework_viewfactory_no_data_textview);

		int _msgTitle = msgTitle;
		// Any id of zero or below is treated as absent and replaced by the generic tip title.
		if (msgTitle <= 0) {
			_msgTitle = R.string.common_tip;
		}
		infoView_title.setText(_msgTitle);

		// msgContent has no fallback, so it must be a valid string id.
		infoView_content.setText(msgContent);

		if (p != null) {
			// A LinearLayout or any other parent is ignored here; only a RelativeLayout gets the
			// view added.
			if (p instanceof RelativeLayout) {
				((RelativeLayout) p).addView(infoView);
				// Built after addView so the copied params come from the RelativeLayout.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(infoView.getLayoutParams());
				// The view sits at the top, centred horizontally, below a top margin taken from
				// the dimension resource and with 15dp on each side.
				layoutParams.topMargin = context.getResources().getDimensionPixelSize(
						R.dimen.myphone_info_view_margin_top);
				layoutParams.rightMargin = ScreenMetrics.dipToPx(context, 15.0F);
				layoutParams.leftMargin = ScreenMetrics.dipToPx(context, 15.0F);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
				infoView.setLayoutParams(layoutParams);
			}
		}
		return infoView;
	}
	
	/**
	 * Returns an unattached view; the caller must add it to a parent.
	 */
	public static View createDataErrorView(int messageRes, Context context){
		View errorView = LayoutInflater.from(context).inflate(R.layout.framework_viewfactory_data_error, null);
		TextView dataErrorMessageView = (TextView) errorView.findViewById(R.id.hint_error);
		// messageRes is used directly as a string id with no fallback; an id of 0 throws
		// Resources.NotFoundException.
		dataErrorMessageView.setText(messageRes);
		return errorView;
	}

	/**
	 * Both button texts are fixed to the common confirm and cancel strings, and no custom view is
	 * shown.
	 */
	public static CustomDialog createTitledDialog(Context context, int drawableId, CharSequence title,
	                                              CharSequence message, OnClickListener positiveBtnListener,
	                                              OnClickListener negativeBtnListener) {
		// -1 means no icon, so a real drawable id here shows one.
		return createDialogWithButtons(context, drawableId, title, message, context.getText(R.string.common_button_confirm),
				context.getText(R.string.common_button_cancel), positiveBtnListener, negativeBtnListener);
	}

	/**
	 * positiveBtnListener goes to the builder as given, null included, whereas a null negative
	 * listener is replaced before the negative button is added.
	 */
	public static CustomDialog createDialogWithView(Context context, int resId, CharSequence title, CharSequence message,
	                                                View customView, CharSequence positiveBtnText, CharSequence negativeBtnText,
	                                                OnClickListener positiveBtnListener, OnClickListener negativeBtnListener) {
		CommonDialogBuilder builder = new CommonDialogBuilder(context);

		// -1 marks no icon; any other value is passed on as a drawable id.
		if (resId != -1) {
			builder.setIcon(resId);
		}
		builder.setTitle(title);
		builder.setMessage(message);
		// customView may be null, as createDialogWithButtons passes.
		builder.setCustomView(customView);

		builder.setPositiveButton(positiveBtnText, positiveBtnListener);
		if (negativeBtnListener != null) {
			builder.setNegativeButton(negativeBtnText, negativeBtnListener);
		} else {
			// A negative button is always added; without a listener it only closes the dialog
			// through the builder.
			builder.setNegativeButton(negativeBtnText, new NoOpClickListener());
		}
		return builder.create();
	}

	/**
	 * Same as createDialogWithView, with the custom view fixed to null.
	 */
	public static CustomDialog createDialogWithButtons(Context context, int resId, CharSequence title,
	                                                   CharSequence message, CharSequence btnTextNext, CharSequence btnTextCancel,
	                                                   OnClickListener btnNextListener, OnClickListener btnCancelListener) {
		return createDialogWithView(context, resId, title, message, null, btnTextNext, btnTextCancel, btnNextListener,
				btnCancelListener);
	}

	public static CustomDialog createSimpleDialog(Context context, CharSequence title, CharSequence message,
	                                              OnClickListener positiveBtnListener) {
		// Uses confirm and cancel texts with a cancel that does nothing.
		return createConfirmDialog(context, title, message, positiveBtnListener, null);
	}

	public static CustomDialog createConfirmDialog(Context context, CharSequence title, CharSequence message,
	                                               OnClickListener positiveBtnListener, OnClickListener negativeBtnListener) {
		// Trace: createSimpleDialog(c, t, m, l) reaches here with a null negative listener, then
		// passes through createTitledDialog with icon -1 and createDialogWithButtons to
		// createDialogWithView, which sets no icon and adds a do-nothing cancel button.
		return createTitledDialog(context, -1, title, message, positiveBtnListener, negativeBtnListener);

	}

	/**
	 * positiveBtnListener is the only listener that either branch accepts; the non-simple branch
	 * always gets a do-nothing cancel.
	 */
	public static CustomDialog createOptionalConfirmDialog(Context context, CharSequence title, CharSequence message,
	                                                       OnClickListener positiveBtnListener, boolean simple) {

		// The simple form has only a confirm button; otherwise a cancel button is added as well.
		if (simple) {
			// Built here rather than through createDialogWithView, because that method always adds
			// a negative button.
			CommonDialogBuilder builder = new CommonDialogBuilder(context);
			builder.setTitle(title);
			builder.setMessage(message);
			// The confirm text is passed as a resource id here rather than as text.
			builder.setPositiveButton(R.string.common_button_confirm, positiveBtnListener);
			return builder.create();
		}
		return createConfirmDialog(context, title, message, positiveBtnListener, null);
	}

	/**
	 * createView and createStatusView forward their arguments unchanged to createErrorView.
	 */
	public static View createView(Context context, View p, int errType) {
		return createErrorView(context, p, errType);
	}

	public static View createStatusView(Context context, View p, int errType) {
		return createErrorView(context, p, errType);
	}

	/**
	 * This overload takes an error type, not a callback, so it builds the one-button view of
	 * createErrorView: createNetworkErrorView(c, p, 4) shows only the settings button. A null
	 * third argument selects the RefreshCallback overload, because an int cannot be null.
	 */
	public static View createNetworkErrorView(Context context, View p, int errType) {
		return createErrorView(context, p, errType);
	}

	/**
	 * Three-argument form: a confirm button and a do-nothing cancel, reached through
	 * createSimpleDialog.
	 */
	public static CustomDialog createDialog(Context context, CharSequence title, CharSequence message,
	                                        OnClickListener positiveBtnListener) {
		return createSimpleDialog(context, title, message, positiveBtnListener);
	}

	/**
	 * Five-argument form, the same as createConfirmDialog, so a null negative listener again gets
	 * the do-nothing cancel.
	 */
	public static CustomDialog createDialog(Context context, CharSequence title, CharSequence message,
	                                        OnClickListener positiveBtnListener, OnClickListener negativeBtnListener) {
		return createConfirmDialog(context, title, message, positiveBtnListener, negativeBtnListener);
	}

	/**
	 * Forwards every argument unchanged to createDialogWithView, so a resId of -1 again means no
	 * icon.
	 */
	public static CustomDialog createViewDialog(Context context, int resId, CharSequence title, CharSequence message,
	                                            View customView, CharSequence positiveBtnText, CharSequence negativeBtnText,
	                                            OnClickListener positiveBtnListener, OnClickListener negativeBtnListener) {
		return createDialogWithView(context, resId, title, message, customView, positiveBtnText, negativeBtnText,
				positiveBtnListener, negativeBtnListener);
	}

	/**
	 * createMessageDialog and createCommonDialog both forward unchanged to createDialogWithButtons
	 * and build the same dialog.
	 */
	public static CustomDialog createMessageDialog(Context context, int resId, CharSequence title,
	                                               CharSequence message, CharSequence btnTextNext, CharSequence btnTextCancel,
	                                               OnClickListener btnNextListener, OnClickListener btnCancelListener) {
		return createDialogWithButtons(context, resId, title, message, btnTextNext, btnTextCancel, btnNextListener,
				btnCancelListener);
	}

	public static CustomDialog createCommonDialog(Context context, int resId, CharSequence title,
	                                              CharSequence message, CharSequence btnTextNext, CharSequence btnTextCancel,
	                                              OnClickListener btnNextListener, OnClickListener btnCancelListener) {
		return createDialogWithButtons(context, resId, title, message, btnTextNext, btnTextCancel, btnNextListener,
				btnCancelListener);
	}
}
