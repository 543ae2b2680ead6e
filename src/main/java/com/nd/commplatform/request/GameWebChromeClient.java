/*
 * Chrome client for the web view. It turns JavaScript alert and confirm calls into native dialogs
 * that resolve the page's JsResult, closes the window by returning to the preview, and shows the
 * progress bar only while a page is loading.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class GameWebChromeClient extends WebChromeClient
{
	final WebContentHelper host;
	final ProgressBar   progressBar;

	GameWebChromeClient (WebContentHelper helper, ProgressBar bar)
	{
		super ();
		host = helper;
		progressBar = bar;
	}

	@Override
	public void onCloseWindow (WebView view)
	{
		FrameFacade.showPreview ((MessageData)null);
	}

	@Override
	public boolean onJsAlert (WebView view, String url, String message, final JsResult result)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder (host.context);
		builder.setOnCancelListener (new DialogInterface.OnCancelListener ()
		{
			@Override
			public void onCancel (DialogInterface dialog)
			{
				result.cancel ();
			}
		});
		builder.setMessage (message).setPositiveButton (android.R.string.ok, new JsAlertOkListener4 (this, result)).setCancelable (true).show ().setCanceledOnTouchOutside (false);
		return true;
	}

	@Override
	public boolean onJsConfirm (WebView view, String url, String message, JsResult result)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder (host.context);
		builder.setMessage (message);
		builder.setPositiveButton (android.R.string.ok, new JsConfirmOkListener4 (this, result));
		builder.setNeutralButton (android.R.string.cancel, new JsConfirmCancelListener4 (this, result));
		// The dialog is not cancelable, so the page is released only through the OK or Cancel
		// button.
		builder.setCancelable (false);
		builder.show ().setCanceledOnTouchOutside (false);
		return true;
	}

	@Override
	public void onProgressChanged (WebView view, int newProgress)
	{
		// Values 0 to 99 show the bar; 100 or any value outside that range hides it.
		if (newProgress >= 0 && newProgress < 100)
		{
			progressBar.setVisibility (View.VISIBLE);
		}
		else
		{
			progressBar.setVisibility (View.GONE);
		}
	}
}
