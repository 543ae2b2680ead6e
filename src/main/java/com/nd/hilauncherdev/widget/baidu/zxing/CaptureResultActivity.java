/*
 * Shows a decoded scan result and wires its actions. onCreate re-decodes the raw scan text as
 * UTF-8 or GB2312 and classifies it as a vCard contact, a URL or plain text. It reports that class
 * to StatisticsReporter and may act at once on app-market links. It then installs click listeners
 * that get the class code and text; ResultClickListener calls back into the URL helpers here,
 * downloadOrOpen and openUri. downloadOrOpen hands a 91 link either to the PandaSpace app or to an
 * ApkDownloadTask that shares progressDialog with this activity.
 */
package com.nd.hilauncherdev.widget.baidu.zxing;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CaptureResultActivity extends Activity {
	private final String tag = "CaptureResultActivity";
	
	/** Parse Result Type **/
	private final int TYPE_URL = 0;
	/**
	 * Together with TYPE_URL these are the action codes given to ResultClickListener; onCreate
	 * assigns only TYPE_URL, TYPE_CONTACT and TYPE_TEXT.
	 */
	private final int TYPE_CONTACT = 1;
	private final int TYPE_TEXT = 2;
	private final int TYPE_PRODUCT = 3;
	private final int TYPE_UNKNOWN = 4;
	
	/**
	 * Set by showProgressDialog before an ApkDownloadTask starts; dismissed by that task when it
	 * falls back without a browser, or in onDestroy.
	 */
	ProgressDialog progressDialog;
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture_result);
		
		// Without extras nothing is shown and no click listeners are installed.
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
		    return;
		}
		
		String resultString = bundle.getString("SCAN_RESULT");
		String tmpString = null;
		try {
            // The scan text is treated as one char per byte: re-encoding as ISO-8859-1 recovers
            // the bytes, which are then read as UTF-8, so the chars Ã© (bytes C3 A9) become é.
            tmpString = new String(resultString.getBytes("ISO-8859-1"), "UTF-8");
            // If the UTF-8 result is nothing but question marks, the original text is kept.
            if (!isQuestionMarksOnly(tmpString)) {
                // UTF-8 output holding U+FFFD or U+FFFF marks bytes that did not decode, so the
                // same bytes are retried as GB2312.
                if (isValidText(tmpString)) {
                    resultString = tmpString;
                } else {
                    byte[] rawBytes = resultString.getBytes("ISO-8859-1");
                    // keep the UTF-8 text if GB2312 decoding fails
                    resultString = tmpString;
                    resultString = new String(rawBytes, "GB2312");
                    Log.i(tag, "Decoded by GB2312");
                }
            } else {
                Log.i(tag, "only contains ?");
            }
            ((TextView)findViewById(R.id.zxing_result_content)).setText(resultString);
        } catch (Exception e) {
            if (tmpString == null) {
                // UTF-8 decoding failed, no usable result
                resultString = null;
            }
            Log.e(tag, e.toString());
        }
		
		int codeType;
		if (VCardParser.isVCard(resultString)) {
		    codeType = TYPE_CONTACT;
		    ((TextView)findViewById(R.id.zxing_action)).setText(R.string.zxing_add_to_contacts);
		    // Event labels sent here are 1 for contacts, 3 for hiapk links, 2 for 91 links, 0 for
		    // other URLs and 4 for text.
		    StatisticsReporter.submitEvent(this, 3040809, String.valueOf(codeType));
		} else if (containsUrl(resultString)) {
		    String url = extractUrl(resultString);
		    boolean networkAvailable = TelephoneUtil.isNetworkAvailable(this);
		    
		    // Hiapk links match only when the hiapk market app is installed. With network they
		    // open its details page and the activity closes; offline they fall through and show
		    // like any URL.
		    if (isHiapkDownloadUrl(url)) {
		        codeType = TYPE_URL;
		        StatisticsReporter.submitEvent(this, 3040809, String.valueOf(3));
		        if (networkAvailable) {
		            openHiapkDetails(url);
		            finish();
		            return;
		        }
            } else {
                // With network, a 91 link starts downloadOrOpen without the browser fallback. This
                // branch does not return, so the result screen is still set up below.
                if (is91DownloadUrl(url)) {
                    codeType = TYPE_URL;
                    StatisticsReporter.submitEvent(this, 3040809, String.valueOf(2));
                    if (networkAvailable) {
                        downloadOrOpen(url, false);
                    }
                } else {
                    codeType = TYPE_URL;
                    StatisticsReporter.submitEvent(this, 3040809, String.valueOf(codeType));
                }
            }
		} else {
		    codeType = TYPE_TEXT;
		    ((TextView)findViewById(R.id.zxing_action)).setText(R.string.zxing_search);
		    StatisticsReporter.submitEvent(this, 3040809, String.valueOf(4));
		}
		
		findViewById(R.id.zxing_result_layout).setOnClickListener(new ResultClickListener(this, codeType, resultString));
		
		Resources resources = getResources();
        findViewById(R.id.zxing_result_share).setOnClickListener(
                new ShareClickListener(this, resources, resultString));
		
		findViewById(R.id.zxing_result_settings).setOnClickListener(new SettingsClickListener(this));
		
		findViewById(R.id.zxing_result_cache).setOnClickListener(new CacheClickListener(this));
	}
	
	/**
	 * Uses the PandaSpace app when a 91market URI can be built and the app is installed at version
	 * 52 or newer. Otherwise it shows the progress dialog and lets a background ApkDownloadTask
	 * resolve the link and close the activity or the dialog.
	 */
	final void downloadOrOpen(String url, boolean openBrowser) {
        String pandaUri = build91MarketUrl(url);
        if ((!isPandaSpaceAvailable()) || pandaUri == null) {
            showProgressDialog();
            ThreadUtils.execute(new ApkDownloadTask(this, url, openBrowser));
        } else {
            openUri(pandaUri);
            finish();
        }
    }
	
    private boolean isPandaSpaceAvailable() {
        return AppLauncherUtils.isPackageInstalled(this, "com.dragon.android.pandaspace")
                && (TelephoneUtil.getVersionCode(this, "com.dragon.android.pandaspace") >= 52);
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.zxing_acquiring_donwload_info));
        progressDialog.setCancelable(true);
        progressDialog.show();
    }
    
    /**
     * Returns false at the first U+FFFD or U+FFFF, and true otherwise, including for an empty
     * string.
     */
    private boolean isValidText(String str){
        boolean result = false;
        char[] ch = str.toCharArray();
    
        for(int i = 0; i < ch.length; i++)
        {    //遇到U+FFFD或U+FFFF（解码失败留下的字符）即判为无效
            if((ch[i] < 0 || ch[i] >= 0xfffd)
                 && (ch[i] <= 0xfffd || ch[i] >= 0xffff)) 
            {
                return result;
            }
        }
    
        result = true;
        return result;
    }

    /**
     * Null-safe: returns whether regex occurs anywhere in str, ignoring case.
     */
    private boolean matchesPattern(String str, String regex) {
        if (str == null) {
            return false;
        }
        Matcher matcher = matchPattern(str, regex);
        return matcher.find();
    }
    
    final String extractUrl(String url) {
        final String regex = "(ftp://|http://|https://){1}(.*)";
        Matcher matcher = matchPattern(url, regex);
        if (matcher.find()) {
            return matcher.group();
        }

        return null;
    }

    /**
     * Compiles the pattern case-insensitively on each call; VCardParser also uses it for its field
     * lookups.
     */
    static Matcher matchPattern(String string, String pattern) {
        return Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(string);
    }
    
	/**
	 * A null URI does nothing, and a failure to start the view, such as no app handling the URI,
	 * is only logged.
	 */
	final void openUri(String uri) {
        try {
            if (uri != null) {
                Uri data = Uri.parse(uri);
                Intent intent = new Intent(Intent.ACTION_VIEW, data);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception e) {
            Log.e(tag, e.toString());
        }
    }
	
	//判断url格式是否满足要求
    private boolean containsUrl(String s) {
        return matchesPattern(s, "(ftp://|http://|https://){1}(.*)");
    }
    
    //判断下载链接是否是hiapk下载
    final boolean isHiapkDownloadUrl(String url) {
        // False whenever com.hiapk.marketpho is not installed, whatever the URL.
        boolean result = false;
        if (AppLauncherUtils.isPackageInstalled(this, "com.hiapk.marketpho")) {
            String regex = "(http://apk.hiapk.com/m/downloads\\?){1}(.*)";
            result = matchesPattern(url, regex);
        }
        return result;
    }

    
    //判断下载链接是否是91助手下载
    final boolean is91DownloadUrl(String url) {
        String regex = "(http://.+.91.com/){1}(.*)";
        return matchesPattern(url, regex);
    }
    
    final void openHiapkDetails(String url) {
        final String header = "himarket://details?";
        String regex = "(http://apk.hiapk.com/m/downloads\\?){1}(.*)";
        Matcher matcher = matchPattern(url, regex);
        if (matcher.find()) {
            String params = matcher.group(2);
            openUri(header + params);
        } else {
            openUri(url);
        }
    }
    
    private String build91MarketUrl(String url) {
        final String header = "91market://details?resid=";
        String regex = "(http://apk.91.com/s){1}(.*)";
        Matcher matcher = matchPattern(url, regex);
        String result = null;
        if (matcher.find()) {
            result = matcher.group(2);
        } else {
            regex = "(http://pcib.sj.91.com/soft/Controller.ashx\\?action=readfile&f_id=){1}(\\d*)(&.*)";
            matcher = matchPattern(url, regex);
            if (matcher.find()) {
                result = matcher.group(2);
            }
        }
        if (result != null) {
            result = header + result;
        }
        return result;
    }
       
	/**
	 * Strips whitespace, then returns true only if something remains and all of it is '?'. For
	 * example " ? ?" gives true, while null, empty or whitespace-only text gives false.
	 */
	public final boolean isQuestionMarksOnly(String str) {
        boolean result = false;
        if (str != null) {
            String regx = "\\s*|\t|\r|\n";
            Matcher matcher = matchPattern(str, regx);
            String replacement = matcher.replaceAll("");
            if (replacement.length() == 0) {
                return result;
            }
            
            char[] ch = replacement.toCharArray();
            for (int i = 0; i < ch.length; i++) {
                if (ch[i] != '?') {
                    return result;
                }
            }
            
            result = true;
        }
        return result;
    }

}
