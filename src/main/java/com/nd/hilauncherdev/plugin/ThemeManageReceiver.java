/*
 * Serves theme requests that arrive by broadcast: onReceive picks a request type from the "type"
 * extra or from the apply and delete actions, stores the context, and starts one thread per
 * request. The synchronized set, delete and add methods apply, remove and install themes through
 * ThemeManager and ThemeFileUtil, while the get methods write theme XML through ThemeAssitManager.
 * Results go back as a manage_theme2_result broadcast with type and result (1 success, 0 failure),
 * except addAptTheme, which appends to a text file. currentThemeId and context are shared fields,
 * so every reply uses the latest onReceive's context.
 */
package com.nd.hilauncherdev.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.datamodel.ErrorCodeException;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.data.AptThemeInfo;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.loader.ThemeLoader;
import com.nd.hilauncherdev.theme.receiver.OnlineThemeOperateAssit;
import com.nd.hilauncherdev.theme.util.ThemeUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class ThemeManageReceiver extends HiBroadcastReceiver {

	/**
	 * Root path of external storage as a string; appending "" turns the File into its path.
	 */
	private final String sdCardPath = Environment.getExternalStorageDirectory() + "";

	private final String resultFileName = "aptaddedresult.txt";

	/**
	 * Last theme id decoded or installed by set, delete or add-now; it outlives each request, so a
	 * later failure reply can carry it.
	 */
	private String currentThemeId;

	/**
	 * Set by every onReceive and read by both sendResultBroadcast versions and getCurrentTheme, so
	 * a reply goes out with the context of the latest broadcast.
	 */
	private Context context;

	/** 提供第三方接口，保存解析后的字符串到xml */
	private static String themeInfoDir = Environment.getExternalStorageDirectory() + "/nd/pandahome/themeinfo";

	/**
	 * 生成txt文件，记录apt是否安装成功，提供给第三方查询
	 * @param p_path
	 *            apt包路径
	 * @param p_themeId
	 *            主题id
	 * @param p_result
	 *            是否安装成功
	 * @return 返回标识:1写入成功/0写入失败
	 */
	private int writeResultFile(String p_path, String p_themeId, int p_result) {
		int line = 1;
		FileWriter writer = null;
		BufferedWriter bufferedWriter = null;
		PrintWriter writerPrinter = null;
		File file = new File(sdCardPath + "/" + resultFileName);
		try {
			//不存在的话，先创建文件
			if (file.exists() == false) {
				file.createNewFile();
			}
			// The true flag appends instead of truncating, so earlier results stay in the file.
			writer = new FileWriter(file, true);
			bufferedWriter = new BufferedWriter(writer);
			writerPrinter = new PrintWriter(bufferedWriter);
			// Each call adds one line path,themeId,result, e.g. /x/a.apt,42,1; a null id is
			// written as the text null.
			writerPrinter.println(p_path + "," + p_themeId + "," + p_result);
		} catch (IOException e) {
			// Only an IOException while creating, opening or writing turns the return value to 0;
			// errors while closing are printed and ignored.
			line = 0;
			e.printStackTrace();
		} finally {
			try {
				if (writerPrinter != null) {
					writerPrinter.close();
				}
				if (bufferedWriter != null) {
					bufferedWriter.close();
				}
				if (writer != null) {
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return line;
	}

	/**
	 * 发送结果广播
	 * @param type
	 *            用途
	 * @param result
	 *            执行结果(成功/失败)
	 * @param object
	 *            携带主题id或路径
	 */
	private void sendResultBroadcast(int type, int result, String object) {
		//发送结果
		Intent intent = new Intent("com.nd.android.pandahome.manage_theme2_result");
		intent.putExtra("type", type);
		intent.putExtra("result", result);
		// Types 5, 7 and 8 put the value under "path"; every other type, such as 1, 2, 4 and 6,
		// puts it under "themeId".
		if (type == 5) {
			intent.putExtra("path", object);
		} else if (type == 7) {
			intent.putExtra("path", object);
		} else if (type == 8) {
			intent.putExtra("path", object);
		} else
			intent.putExtra("themeId", object);

		context.sendBroadcast(intent);
	}

	/**
	 * 发送结果广播
	 * @param type
	 *            用途
	 * @param result
	 *            执行结果(成功/失败)
	 * @param object_themeId
	 *            携带一个新主题id
	 * @param object_oldThemeId
	 *            携带一个老主题id
	 */
	private void sendResultBroadcast(int type, int result, String object_themeId, String object_oldThemeId) {
		//发送结果
		Intent intent = new Intent("com.nd.android.pandahome.manage_theme2_result");
		intent.putExtra("type", type);
		intent.putExtra("result", result);
		if (type == 5) {
			intent.putExtra("path", object_themeId);
		} else if (type == 7) {
			intent.putExtra("path", object_themeId);
		} else if (type == 8) {
			intent.putExtra("path", object_themeId);
		} else {
			// Non-path types carry both ids; addTheme passes the installed id as both.
			intent.putExtra("themeId", object_themeId);
			intent.putExtra("old_themeid", object_oldThemeId);
		}
		context.sendBroadcast(intent);
	}

	/**
	 * Decodes the URL-encoded themeId and applies it only if ThemeManager finds a matching theme;
	 * a success reply is sent before applying and again at the end, while a missing or unknown id
	 * gets a result 0 reply.
	 */
	final synchronized void setTheme(Context context, Intent intent) {
		try {
			currentThemeId = intent.getStringExtra("themeId") == null ? null : URLDecoder.decode(intent.getStringExtra("themeId"), "utf-8");
			Log.v("ThemeManageReceiver2", "themeId:" + currentThemeId);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		boolean result = false;
		// A null or empty id, including the null left when the extra is absent, goes straight to
		// the failure reply.
		if (currentThemeId != null && !"".equals(currentThemeId)) {
			boolean isExist = ThemeManager.isThemeIdLikeExist(context, currentThemeId);
			if (isExist) {//主题存在

				Log.v("ThemeManageReceiver2", "set theme...");
				sendResultBroadcast(1, 1, currentThemeId);
				Log.v("ThemeManageReceiver2", "send set theme success themeId:" + currentThemeId);

				ThemeManager.applyThemeWithOutWaitDialog(context, currentThemeId, true, true, true);

				result = true;
			}
		} else {
			Log.v("ThemeManageReceiver2", "set theme fail: themeId is null!");
		}
		// This reply carries the decoded id, not re-encoded as deleteTheme's reply is.
		if (result == false) {
			sendResultBroadcast(1, 0, currentThemeId);
		} else {
			sendResultBroadcast(1, 1, currentThemeId);
		}
	}

	/**
	 * Deletes the theme with the decoded id; "0" is refused as the default theme.
	 */
	final synchronized void deleteTheme(Context context, Intent intent) {
		try {
			currentThemeId = intent.getStringExtra("themeId") == null ? null : URLDecoder.decode(intent.getStringExtra("themeId"), "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		boolean result = false;
		if (currentThemeId != null && !"".equals(currentThemeId)) {
			if (!"0".equalsIgnoreCase(currentThemeId)) {
				AptThemeInfo infor = ThemeFileUtil.getCurrentTheme();
				// When the theme being deleted is the current one, theme 0 is applied before its
				// files and record are removed.
				if (infor != null && currentThemeId.equals(infor.getThemeId())) {
					ThemeManager.applyThemeWithOutWaitDialog(context, "0", true, true, false);
				}
				ThemeFileUtil.deleteThemeFiles(currentThemeId);
				ThemeFileUtil.removeThemeRecord(context, currentThemeId);
				//发送删除成功广播
				OnlineThemeOperateAssit.broadcastThemeDelete(currentThemeId);
				//发送刷新主题广播
				Intent internalRefreshIntent = new Intent("nd.panda.theme.list.refresh");
				context.sendBroadcast(internalRefreshIntent);
				Log.v("ThemeManageReceiver2", "delete theme success!");
				result = true;
			} else {
				Log.v("ThemeManageReceiver2", "delete theme fail: can not delete default theme!");
			}
		} else {
			Log.v("ThemeManageReceiver2", "delete theme fail: themeId is null!");
		}
		try {
			if (result) {
				// Replies re-encode the id; on failure a null id is passed as null rather than
				// encoded.
				sendResultBroadcast(2, 1, URLEncoder.encode(currentThemeId, "utf-8"));
			} else {
				sendResultBroadcast(2, 0, currentThemeId == null ? null : URLEncoder.encode(currentThemeId, "utf-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Installs the apt package named by the path extra and replies with type 3. The id returned by
	 * installAptTheme, held in oldThemeId, is the success signal; a missing path or file, or an
	 * empty returned id, replies result 0 with empty ids.
	 */
	final synchronized void addTheme(Context context, Intent intent) {
		String path = intent.getStringExtra("path");
		final String themeId = "";
		boolean result = true;
		//判断APT包是否存在
		if (path == null || "".equals(path)) {
			Log.v("ThemeManageReceiver2", "add theme fail: path is null!");
			try {
				sendResultBroadcast(3, 0, URLEncoder.encode(themeId, "utf-8"), "");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		} else {
			File file = new File(path);
			if (!file.exists()) {
				Log.v("ThemeManageReceiver2", "add theme fail: file not found!");
				sendResultBroadcast(3, 0, "", "");
			} else {
				String oldThemeId = ThemeManager.installAptTheme(path);
				//发送刷新主题广播
				Intent internalRefreshIntent = new Intent("nd.panda.theme.list.refresh");
				// The list refresh is broadcast whenever the file exists, even when the install
				// returned no id.
				context.sendBroadcast(internalRefreshIntent);
				if ("".equals(oldThemeId) || oldThemeId == null) {
					result = false;
				}
				if (StringUtils.isEmpty((CharSequence) oldThemeId)
						|| StringUtils.isEmpty((CharSequence) oldThemeId)) {
					Log.v("ThemeManageReceiver2", "add theme fail: exception!");
					sendResultBroadcast(3, 0, "", "");
				} else if (result == true) {
					Log.v("ThemeManageReceiver2", "add theme success!");
					try {
						// On success the installed id, URL-encoded, fills both themeId and
						// old_themeid.
						sendResultBroadcast(3, 1, URLEncoder.encode(oldThemeId, "utf-8"),
								URLEncoder.encode(oldThemeId, "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					Log.v("ThemeManageReceiver2", "add theme fail: exception!");
					try {
						sendResultBroadcast(3, 0, URLEncoder.encode(oldThemeId, "utf-8"),
								URLEncoder.encode(oldThemeId, "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Same install steps as addTheme but with no result broadcast: a missing path or file is only
	 * logged, and an existing file gets a line in the result file, 1 when an id came back and 0
	 * otherwise.
	 */
	final synchronized void addAptTheme(Context context, Intent intent) {
		String path =intent.getStringExtra("path");
		boolean result = true;
		//判断APT包是否存在
		if (path == null || "".equals(path)) {
			Log.v("ThemeManageReceiver2", "add theme fail: path is null!");
		} else {
			File file = new File(path);
			if (!file.exists()) {
				Log.v("ThemeManageReceiver2", "add theme fail: file not found!");
			} else {
				String oldThemeId = ThemeManager.installAptTheme(path);
				//发送刷新主题广播
				Intent internalRefreshIntent = new Intent("nd.panda.theme.list.refresh");
				context.sendBroadcast(internalRefreshIntent);
				if ("".equals(oldThemeId) || oldThemeId == null) {
					result = false;
				}
				if (result == true) {
					Log.v("ThemeManageReceiver2", "add theme success!" + oldThemeId);
					writeResultFile(path, oldThemeId, 1);
				} else {
					Log.v("ThemeManageReceiver2", "add theme fail: exception!");
					writeResultFile(path, oldThemeId, 0);
				}
			}
		}
	}

	/**
	 * Imports the zip at the path, installs it, records its id in currentThemeId and applies it,
	 * replying with type 4.
	 */
	final synchronized void addThemeNow(Context context, Intent intent) {
		String path = intent.getStringExtra("path");
		boolean sucess = true;
		if (path == null || "".equals(path)) {
			Log.v("ThemeManageReceiver2", "add theme now fail: path is null!");
			try {
				// A missing path or file reports whatever currentThemeId an earlier request left,
				// encoded, or null.
				sendResultBroadcast(4, 0, currentThemeId == null ? null : URLEncoder.encode(currentThemeId, "utf-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		} else {
			File file = new File(path);
			if (!file.exists()) {
				Log.v("ThemeManageReceiver2", "add theme now fail: file not found!");
				try {
					sendResultBroadcast(4, 0, currentThemeId == null ? null : URLEncoder.encode(currentThemeId, "utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				try {
					AptThemeInfo aptThemeInfo = ThemeLoader.getInstance().importThemeZip(path);
					aptThemeInfo.install();
					currentThemeId = aptThemeInfo.getThemeId();
					ThemeManager.applyThemeWithOutWaitDialog(context, currentThemeId, true, true, false);
				} catch (ErrorCodeException e) {
					e.printStackTrace();
					// An ErrorCodeException from import, install or apply sends the failure reply
					// here and skips the success reply below; if import or install threw,
					// currentThemeId still holds the earlier value.
					sucess = false;
					Log.v("ThemeManageReceiver2", "add theme now fail: exception!");
					try {
						sendResultBroadcast(4, 0, currentThemeId == null ? null : URLEncoder.encode(currentThemeId, "utf-8"));
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
				}

				if (sucess) {
					try {
						sendResultBroadcast(4, 1, URLEncoder.encode(currentThemeId, "utf-8"));
						Log.v("theme", "add theme now sucess");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 
	 * 保存xml<BR>
	 * 
	 * @param context
	 * @param intent
	 */
	final void getTheme(Context context, Intent intent) {
		// The get methods are not synchronized, so they can run while another request holds the
		// lock. A null or empty path replies type 5 failure with that same path.
		String path = intent.getStringExtra("path");
		if (path == null || "".equals(path)) {
			Log.v("ThemeManageReceiver2", "get theme fail: path is null!");
			sendResultBroadcast(5, 0, path);

		} else {
			try {
				ThemeAssitManager assitManager = new ThemeAssitManager();
				// Mode 0 is passed here, 1 in getThemeFromPath and 2 with an id in getThemeDetail;
				// any exception sends a failure reply and returns before the success reply.
				assitManager.saveThemeXml(context, path, 0, null);
			} catch (Exception e) {
				e.printStackTrace();
				Log.v("ThemeManageReceiver2", "get theme fail: exception!");
				sendResultBroadcast(5, 0, path);
				return;
			}
			Log.v("ThemeManageReceiver2", "get theme success!");
			sendResultBroadcast(5, 1, path);
		}
	}

	/**
	 * 
	 * 保存xml<BR>
	 * 
	 * @param context
	 * @param intent
	 */
	final void getThemeFromPath(Context context, Intent intent) {
		String path = intent.getStringExtra("path");
		Log.v("ThemeManageReceiver2", "path is" + path);
		if (path == null || "".equals(path)) {
			Log.v("ThemeManageReceiver2", "get theme fail: path is null!");
			sendResultBroadcast(7, 0, path);

		} else {
			try {
				ThemeAssitManager assitManager = new ThemeAssitManager();
				assitManager.saveThemeXml(context, path, 1, null);
			} catch (Exception e) {
				e.printStackTrace();
				Log.v("ThemeManageReceiver2", "get theme fail: exception!");
				sendResultBroadcast(7, 0, path);
				return;
			}
			Log.v("ThemeManageReceiver2", "get theme success!");
			sendResultBroadcast(7, 1, path);
		}
	}

	/**
	 * 
	 * 按主题id保存xml<BR>
	 * 
	 * @param context
	 * @param intent
	 */
	final void getThemeDetail(Context context, Intent intent) {
		String themeId = null;
		try {
			// The id arrives URL-encoded and is decoded before use in the file name.
			themeId = intent.getStringExtra("themeId") == null ? null : URLDecoder.decode(intent.getStringExtra("themeId"), "utf-8");
			Log.v("ThemeManageReceiver2", "getThemeDetail themeId:" + themeId);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// The save path is built before the id is checked, so a missing id replies with
		// themeInfoDir/null.xml; id abc saves to themeInfoDir/abc.xml.
		String savePath = themeInfoDir + "/" + themeId + ".xml";
		//判断themeId是否为空
		if (themeId == null || "".equals(themeId)) {
			Log.v("ThemeManageReceiver2", "get theme fail: path is null!");
			sendResultBroadcast(8, 0, savePath);

		} else {
			try {
				ThemeAssitManager assitManager = new ThemeAssitManager();
				assitManager.saveThemeXml(context, savePath, 2, themeId);
			} catch (Exception e) {
				e.printStackTrace();
				Log.v("ThemeManageReceiver2", "get theme fail: exception!");
				sendResultBroadcast(8, 0, savePath);
				return;
			}
			Log.v("ThemeManageReceiver2", "get theme success!");
			sendResultBroadcast(8, 1, savePath);
		}
	}

	/**
	 * 返回当前主题的id
	 */
	final void getCurrentTheme() {
		// Uses the context field, so an onReceive must have run first; the id goes under "themeId"
		// because 6 is not a path type.
		sendResultBroadcast(6, 1, ThemeUtils.getCurrentThemeId(context));
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Without a type extra the value is -1, which falls to the default branch and does
		// nothing.
		int type = intent.getIntExtra("type", -1);
		// The theme shop's apply and delete requests name the theme under "themeid".
		if ("nd.pandahome.hd.request.theme.apply".equals(intent.getAction())) {
			type = 1;
			intent.putExtra("themeId", intent.getStringExtra("themeid"));
		} else if ("nd.pandahome.hd.request.theme.delete".equals(intent.getAction())) {
			type = 2;
			intent.putExtra("themeId", intent.getStringExtra("themeid"));
		}
		Log.v("ThemeManageReceiver2", "ThemeManageReceiver2...type=" + type);
		// Stored before any thread starts, because the reply methods read this field rather than a
		// context parameter.
		this.context = context;
		// Each request runs on its own new thread, built with this receiver, the context and the
		// intent; type 6 gets only the receiver.
		switch (type) {
			case 1:
				new ThemeReceiverThreadA(this, context, intent).start();
				break;
			case 2:
				new ThemeReceiverThreadB(this, context, intent).start();
				break;
			case 3:
				new ThemeReceiverThreadC(this, context, intent).start();
				break;
			case 4:
				new ThemeReceiverThreadE(this, context, intent).start();
				break;
			case 5:
				new ThemeReceiverThreadF(this, context, intent).start();
				break;
			case 6:
				new ThemeReceiverThreadD(this).start();
				break;
			case 7:
				new ThemeReceiverThreadG(this, context, intent).start();
				break;
			case 8:
				new ThemeReceiverThreadH(this, context, intent).start();
				break;
			case 9:
				new ReceiverDispatchThread(this, context, intent).start();
				break;
			default:
				break;
		}
	}

}
