/*
 * Web view client that swaps the page for an error panel on load errors and stops loads on SSL
 * errors. It intercepts two marker links under AppConstants.blankPageUrl: BackToClient returns to
 * the preview, and DownApp parses app details from the link's parameters and asks for download
 * confirmation. Other links use the default loading.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.net.http.SslError;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

final class GameWebViewClient extends WebViewClient
{
	final WebContentHelper host;
	final WebView    webView;
	final View       errorView;

	GameWebViewClient (WebContentHelper helper, WebView view, View errorPanel)
	{
		super ();
		host = helper;
		webView = view;
		errorView = errorPanel;
	}

	@Override
	public void onReceivedError (WebView view, int errorCode, String description, String failingUrl)
	{
		errorView.setVisibility (View.VISIBLE);
		webView.setVisibility (View.GONE);
		((TextView)errorView.findViewById (ViewIds.error_message)).setText (description);
		super.onReceivedError (view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError (WebView view, SslErrorHandler handler, SslError error)
	{
		// Cancelling the handler stops the load at the certificate error.
		handler.cancel ();
	}

	@Override
	public boolean shouldOverrideUrlLoading (WebView view, String url)
	{
		if (url.indexOf (AppConstants.blankPageUrl + "BackToClient") != -1)
		{
			FrameFacade.showPreview ((MessageData)null);
			return true;
		}
		if (url.indexOf (AppConstants.blankPageUrl + "DownApp") != -1)
		{
			// Downloads need mounted external storage; otherwise only an error dialog is shown.
			if (!Environment.getExternalStorageState ().equals (Environment.MEDIA_MOUNTED))
			{
				ErrorDialog.show (host.context, StringIds.sdcard_unavailable);
				return true;
			}
			Map<String,String> map = new HashMap<String,String> ();
			// Parameters are split on &, so a raw & inside a value would cut it there. The first
			// branch whose key text appears anywhere in a piece wins, so the order of the checks
			// matters.
			String[] stringArray = url.split ("&");
			String name = null;
			String downloadUrl = null;
			String pkg = null;
			// appId defaults to host.state and packagesize to 0. A value that fails to parse, or a
			// packagesize beyond int range, leaves the default.
			int appId = host.state;
			String version = null;
			long packagesize = 0;
			for (String param : stringArray)
			{
				if (param.indexOf ("name=") != -1)
				{
					map.put ("name", param.split ("name=")[1]);
				}
				else if (param.indexOf ("url=") != -1)
				{
					map.put ("url", param.split ("url=")[1]);
				}
				else if (param.indexOf ("package=") != -1)
				{
					map.put ("package", param.split ("package=")[1]);
				}
				else if (param.indexOf ("appID=") != -1)
				{
					String[] parts = param.split ("appID=");
					try
					{
						appId = Integer.parseInt (parts[1]);
					}
					catch (Exception exception)
					{
					}
				}
				else if (param.indexOf ("packagesize=") != -1)
				{
					String[] parts = param.split ("packagesize=");
					try
					{
						packagesize = Integer.parseInt (parts[1]);
					}
					catch (Exception e)
					{
					}
				}
				else if (param.indexOf("version=") != -1) 
				{
					String[] parts = param.split ("version=");
					try
					{
						version = parts[1];
					}
					catch (Exception e)
					{
					}
				}
			}
			name = map.get ("name");
			// Example: name=My%20Game decodes to My Game; an empty or blank name is left
			// undecoded.
			if (name != null && !name.trim ().equals (String.valueOf ("".trim ())))
			{
				name = URLDecoder.decode (name);
			}
			downloadUrl = map.get ("url");
			if (downloadUrl != null)
			{
				downloadUrl = URLDecoder.decode (downloadUrl);
			}
			// No dialog is shown without a non-blank url, but the link is still consumed by
			// returning true.
			if (downloadUrl != null && !downloadUrl.trim ().equals (String.valueOf ("".trim ())))
			{
				pkg = map.get ("package");
				AlertDialog.Builder builder = new AlertDialog.Builder (host.context);
				builder.setTitle (StringIds.download_title).setCancelable (false).setPositiveButton (StringIds.download_confirm, new DownloadConfirmListener (this, downloadUrl, name, pkg, appId)).setNegativeButton (StringIds.cancel, new NoOpClickListener (this));
				// The message is HTML that the host builds from the name, version and size.
				CharSequence spanned = Html.fromHtml (host.buildSizeText (name, version, packagesize));
				builder.setMessage (spanned);
				builder.show ().setCanceledOnTouchOutside (false);
			}
			return true;
		}
		return super.shouldOverrideUrlLoading (webView, url);
	}
}
