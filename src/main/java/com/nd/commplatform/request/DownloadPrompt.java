/*
 * Shows a confirmation dialog before downloading an app package described by an
 * ampersand-separated option string. showPrompt parses the options and builds a message with the
 * name, version and a readable size, plus a warning for large downloads off Wi-Fi. Confirming goes
 * through DownloadClickListener to startDownload, which registers a RequestCallback on the frame
 * content and starts ApkDownloader. showPrompt must run first, because it sets the context and
 * content that the other methods use.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.widget.Toast;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.HashMap;

public class DownloadPrompt {

    /**
     * Fallback app ID passed on when the options carry no parseable appID; the constructor sets it
     * to -1.
     */
    private int appId;
    /**
     * Package-visible so that RequestCallback can show toasts with it.
     */
    Context context;
    private NdFrameInnerContent content;

    public DownloadPrompt(){
        appId = -1;
    }

    /**
     * Wi-Fi is checked first, and the mobile connection only when Wi-Fi is not connected; anything
     * else gives "other".
     */
    private String getNetworkName(){
        String netName = "other";
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            netName = "wifi";
        } else {
            networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                int networkType = telephonyManager.getNetworkType();
                netName = networkTypeName(networkType);
            }
        }

        return netName;
    }

    /**
     * Only GPRS gets its own label; every other mobile type maps to "other".
     */
    private static String networkTypeName(int networkType){
        String netName = "other";

        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                netName = "GPRS";
                break;
        }

        return netName;
    }

    private String buildSizeMessage(String gameName, String version, long size){

        StringBuilder gameSize = new StringBuilder();
        // Sizes scale to MB above 1 MiB and to KB above 1 KiB, with up to two decimals: 2500000
        // bytes gives 2.38MB, 1536 gives 1.5KB, 500 gives 500B, and 0 or less shows "--".
        DecimalFormat df = new DecimalFormat("##.##");
        if(size > 1024l*1024l){
            double megSize = (double)size / (1024l*1024l);
            gameSize.append(df.format(megSize));
            gameSize.append("MB");
        }else if(size > 1024l){
            double kSize = (double)size / 1024l;
            gameSize.append(df.format(kSize));
            gameSize.append("KB");
        }else if(size <= 0){
            gameSize.append("--");
        }else{
            gameSize.append(size);
            gameSize.append("B");
        }
        if(version == null)
            version = "--";

        StringBuilder sb = new StringBuilder(context.getString(StringIds.downloadPromptMessage));

        // The warning is appended to the template before String.format runs, so it becomes part of
        // the formatted text.
        if(needsMobileWarning(size)){
            sb.append(context.getString(StringIds.mobileNetworkWarning));
        }

        // The arguments fill the template in this order: game name, version, size text.
        String msg = String.format(sb.toString(), gameName, version, gameSize.toString());

        return msg;
    }

    void startDownload(String url, String gameName, String packageName, int appId){
        // The callback is registered with the frame content before the download starts, and the
        // same object is passed to ApkDownloader.
        SessionBase sessionBase = new RequestCallback(this);
        content.addDefaultCall(sessionBase);
        ApkDownloader.startDownload(false, false, url, context, gameName, appId, packageName, sessionBase);
    }

    private boolean needsMobileWarning(long size){
        // 20971520 bytes is 20 × 1024 × 1024; smaller packages, or a Wi-Fi connection, skip the
        // warning.
        return size >= 20971520l && !getNetworkName().equalsIgnoreCase("wifi");
    }

    public boolean showPrompt(NdFrameInnerContent innerContent, Context context, String windowOption){

        this.content = innerContent;
        this.context = context;

        String name = null;
        String url = null;
        String packageName = null;
        int appID = appId;
        String packageSizeStr = null;
        long packageSize = 0;
        String version = null;
        HashMap<String, String> downloadOptions = new HashMap<String, String>();

        // Without mounted external storage, only a toast is shown; this method returns true on
        // every path.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(context, StringIds.sdcardUnavailable,
                    Toast.LENGTH_LONG).show();
            return true;
        }

        String[] windowArr = windowOption.split("&");
        // Each item is tested against the keys in a fixed order, and the first key found anywhere
        // in the item wins.
        for (String item : windowArr) {
            if (item.indexOf("name=") != -1) {
                // The -1 limit keeps a trailing empty string, so "name=" yields "" instead of
                // throwing.
                name = item.split("name=", -1)[1];
                downloadOptions.put("name", name);
            } else if (item.indexOf("url=") != -1) {
                url = item.split("url=", -1)[1];
                downloadOptions.put("url", url);
            } else if (item.indexOf("package=") != -1) {
                packageName = item.split("package=", -1)[1];
                downloadOptions.put("package", packageName);
            } else if (item.indexOf("appID=") != -1) {
                try {
                    // Without a limit, "appID=" with no value splits into one element and index 1
                    // throws; the catch keeps the default appID, as it does for non-numeric text.
                    packageSizeStr = item.split("appID=")[1];
                    appID = Integer.parseInt(packageSizeStr);
                } catch (Exception e) {
                }
            } else if (item.indexOf("packagesize=") != -1){
                try {
                    packageSizeStr = item.split("packagesize=")[1];
                    // The size is parsed as an int, so non-numeric text or values beyond int range
                    // leave packageSize at 0, shown as "--".
                    packageSize = Integer.parseInt(packageSizeStr);
                } catch (Exception e) {
                }
            }else if (item.indexOf("version=") != -1){
                try {
                    version = item.split("version=")[1];
                } catch (Exception e) {
                }
            }
        }
        name = downloadOptions.get("name");
        if (name != null && !name.trim().equals("".trim())) {
            // Only name and url are URL-decoded; package and version are used as given.
            name = URLDecoder.decode(name);
        }
        url = downloadOptions.get("url");
        if (url != null) {
            url = URLDecoder.decode(url);
        }
        // With no url there is nothing to download, so no dialog is shown.
        if (url == null || url.trim().equals("".trim())) {
            return true;
        }
        packageName = downloadOptions.get("package");

        final DialogInterface.OnClickListener clickListener = new DownloadClickListener(this, url, name,
                packageName, appID);

        final String promptTitle = context.getString(StringIds.downloadPromptTitle);
        NoopClickListener noopClickListener = new NoopClickListener(this);
        // Back and outside touches cannot dismiss the dialog, so the user must pick a button.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this.context)
                .setTitle(promptTitle)
                .setCancelable(false)
                .setPositiveButton(StringIds.confirmDownload,
                        clickListener).setNegativeButton(StringIds.cancel, noopClickListener);

        String tipMsg = buildSizeMessage(name, version, packageSize);
        dialog.setMessage(Html.fromHtml(tipMsg));
        Dialog msgdlg = dialog.show();
        msgdlg.setCanceledOnTouchOutside(false);

        return true;
    }
}
