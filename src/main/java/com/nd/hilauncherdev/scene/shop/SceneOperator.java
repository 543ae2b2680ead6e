/*
 * Central singleton for the scene shop. It builds request URLs carrying device details, fetches
 * JSON replies, tracks local scenes through SceneManager and the SceneDataModel cache, sends shop
 * broadcasts, and shows the apply and delete confirmation dialogs. Each dialog wires listener
 * objects holding the callback and scene item: confirming starts a DownloadTask or DeleteTask, and
 * any dismissal reports onFinish. The async methods call the start callback on the caller's thread
 * before handing a task to ThreadUtils.execute, so the start notice is issued before the task is
 * handed off. Storage is checked inside each task, not up front.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.android.pandahome.hd.R;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.download.HttpRequest2;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.scene.Scene;
import com.nd.hilauncherdev.scene.SceneManager;

/**
 * 皮肤操作类
 * 
 */
public class SceneOperator {

	/**
	 * Created lazily by getInstance and null until the first call.
	 */
	private static SceneOperator instance = null;
	
	/**
	 * Private, so getInstance is the only way to obtain the object.
	 */
	private SceneOperator() {
	}

	/**
	 * The first call constructs the instance and makes sure the scene data directory exists. Later
	 * calls return the same object without touching the file system.
	 */
	public static SceneOperator getInstance() {
		if (instance == null) {
			instance = new SceneOperator();
			createSceneDirectory();
		}

		return instance;
	}

	/**
	 * 创建存储皮肤的目录
	 */
	private static void createSceneDirectory(){
		// mkdirs also creates any missing parent folders. Its boolean result is not checked, so
		// this method never reports a failure.
		File file = new File(SceneShopConstants.dataPath);
		if (!file.exists()) {
			file.mkdirs(); //创建路径文件
		}
	}
	
	/*************************************************************
	 * get
	 *************************************************************/
	
	private SceneDataModel getCacheManager(){
		// Shared cache of scene entries; loadLocalScene, deleteScene and addExistedLocalScenes
		// keep it in step with SceneManager.
		return SceneDataModel.getInstance();
	}
	
	private SceneManager getSceneDatabase(){
		// Fetched from the app context on every call rather than kept in a field.
		return SceneManager.getInstance(ThemeStorage.getAppContext());
	}
	
	/*************************************************************
	 * broadcast
	 *************************************************************/
	
	/**
	 * 发送刷新皮肤
	 */
	public void sendSceneListRefresh() {
		// Carries no extras; receivers only learn that the list should be reloaded.
		ThemeStorage.getAppContext().sendBroadcast(new Intent("com.nd.hilauncherdev.scene.list.refresh"));
	}
	
	/**
	 * 发送关闭top menu信号
	 */
	public void sendTopMenuDismiss() {
		ThemeStorage.getAppContext().sendBroadcast(new Intent("com.nd.hilauncherdev.scene.top.menu.dismiss"));
	}
	
	/**
	 * 下载成功后的广播消息.
	 * 
	 * @param context 应用Context
	 * @param sceneId 皮肤ID
	 * @param themeId 主题ID
	 * @param filePath 皮肤文件路径
	 * @param isInstalled 是否安装成功
	 * @param installPath 安装路径
	 */
	public static void broadcastDownloadFinished(Context context, String sceneId, String themeId, String filePath,
			boolean isInstalled, String installPath) {
		// All four download broadcasts share this action and differ by the integer state extra: 1
		// for started, 3 for progress, 2 for finished and 4 for the id-only message.
		Intent intent = new Intent("com.nd.hilauncherdev.scene.shop.download.state");
		intent.putExtra("sceneId", sceneId);
		intent.putExtra("themeId", themeId);
		intent.putExtra("state", 2);
		intent.putExtra("filePath", filePath);
		intent.putExtra("installed", isInstalled);
		// installPath is attached only when installed is true, so receivers should read installed
		// before expecting a path.
		if (isInstalled) {
			intent.putExtra("installPath", installPath);
		}
		context.sendBroadcast(intent);
	}
	
	/**
	 * 只带皮肤ID的下载状态广播消息.
	 * 
	 * @param context 应用Context
	 * @param sceneId 皮肤ID
	 */
	public static void broadcastDownloadStateOnly(Context context, String sceneId){
		Intent intent = new Intent("com.nd.hilauncherdev.scene.shop.download.state");
		intent.putExtra("sceneId", sceneId);
		// Only sceneId and state are sent, with no themeId, path or progress.
		intent.putExtra("state", 4);
		context.sendBroadcast(intent);
	}
	
	/**
	 * 下载进度条广播消息.
	 * 
	 * @param context 应用Context
	 * @param sceneId 皮肤ID
	 * @param percent 进度
	 */
	public static void broadcastDownloadProgress(Context context, String sceneId, int percent){
		Intent intent = new Intent("com.nd.hilauncherdev.scene.shop.download.state");
		intent.putExtra("sceneId", sceneId);
		intent.putExtra("state", 3);
		// percent is passed through as given, with no clamping to a range.
		intent.putExtra("progress", percent);
		context.sendBroadcast(intent);
	}
	
	/**
	 * 开始下载广播消息.
	 * 
	 * @param context 应用Context
	 * @param sceneId 皮肤的场景Id
	 */
	public static void broadcastDownloadStarted(Context context, String sceneId){
		Intent intent = new Intent("com.nd.hilauncherdev.scene.shop.download.state");
		intent.putExtra("sceneId", sceneId);
		intent.putExtra("state", 1);
		context.sendBroadcast(intent);
	}
	
	/**
	 * 发送当前皮肤已删除广播消息
	 */
	public void sendSceneDeleted() {
		ThemeStorage.getAppContext().sendBroadcast(new Intent("com.nd.hilauncherdev.scene.shop.delete"));
	}
	
	/*************************************************************
	 * url related
	 *************************************************************/
	
	/**
	 * 获得版本名称，例如：2.0.2
	 * 
	 * @return 版本名称
	 */
	public final static String getAppVersionName() {
		PackageInfo packageInfo;
		// Starts as an empty string so a failed lookup returns "" instead of null, and URL
		// building can still go on.
		String versionName = "";
		try {
			Context context = ThemeStorage.getAppContext();
			String pkName = context.getPackageName();
			packageInfo = context.getPackageManager()
					.getPackageInfo(pkName, PackageManager.GET_ACTIVITIES);
			// Only versionName is read; the GET_ACTIVITIES flag merely adds activity data to the
			// returned info.
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	/**
	 * 取设备型号
	 * 
	 * @return 用户设备型号名称值
	 */
	public final static String getDeviceModel() {
		return Build.MODEL;
	}
	
	/**
	 * 系统版本号
	 * @return 系统版本号
	 */
	public final static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}
	
	/**
	 * 取IMSI
	 * 
	 * @return IMSI号
	 */
	public final static String getImsi() {
		TelephonyManager telManager = (TelephonyManager) ThemeStorage.getAppContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		// Returns whatever TelephonyManager gives. A null result becomes the text null once it is
		// appended to a request URL.
		return telManager.getSubscriberId();
	}

	/**
	 * 取IMEI号(International Mobile Equipment Identity)
	 * 
	 * @return 手机序列号
	 */
	public final static String getImei() {
		TelephonyManager telManager = (TelephonyManager) ThemeStorage.getAppContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		// Same lookup path as getImsi, and the same null rule applies when the value is
		// concatenated into a URL.
		return telManager.getDeviceId();
	}
	
	/**
	 * url加码
	 * @param url 地址
	 * @return url 加码后的地址
	 */
	private final String encodeUrl(String url){
		// Only spaces are escaped, for example a model of "Model X" becomes "Model%20X"; every
		// other character passes through unchanged.
		return url.replaceAll(" ", "%20"); // 空格必须加码
	}
	
	/*************************************************************
	 * url
	 *************************************************************/
	
	/**
	 * 获取皮肤列表URL
	 * @param pageIndex 页数
	 * @param pageSize 每页条目
	 * @return URL
	 */
	public final String getSceneListUrl(int pageIndex, int pageSize) {
		// The list, detail and status URLs share one base and differ only in the action value (1,
		// 2 or 3). The list URL adds paging parameters where the other two add resid.
		String url = String.format("http://scene-shop.example/soft/scene.aspx?action=%s&pid=6&mt=4&tfv=40000", "1");
		url += "&divideversion=" + getAppVersionName();
		url += "&supphone=" + getDeviceModel();
		url += "&supfirm=" + getSystemVersion();
		url += "&imei=" + getImei();
		url += "&imsi=" + getImsi();
		// For example, pageIndex 2 and pageSize 20 append &pageindex=2&pagesize=20.
		url += "&pageindex=" + pageIndex;
		url += "&pagesize=" + pageSize;
		return encodeUrl(url); //空格必须加码
	}
	
	/**
	 * 获取皮肤详情页
	 * @param sceneId 皮肤ID
	 * @return URL
	 */
	public final String getSceneDetailUrl(String sceneId){
		String url = String.format("http://scene-shop.example/soft/scene.aspx?action=%s&pid=6&mt=4&tfv=40000", "2");
		url += "&divideversion=" + getAppVersionName();
		url += "&supphone=" + getDeviceModel();
		url += "&supfirm=" + getSystemVersion();
		url += "&imei=" + getImei();
		url += "&imsi=" + getImsi();
		// sceneId is appended as is, and only the final encodeUrl pass escapes spaces within it.
		url += "&resid=" + sceneId;
		return encodeUrl(url);
	}
	
	/**
	 * 获取皮肤状态
	 * @param resid 资源ID号
	 * @return URL
	 */
	public final String getSceneStatusUrl(String resid){
		String url = String.format("http://scene-shop.example/soft/scene.aspx?action=%s&pid=6&mt=4&tfv=40000", "3");
		url += "&divideversion=" + getAppVersionName();
		url += "&supphone=" + getDeviceModel();
		url += "&supfirm=" + getSystemVersion();
		url += "&imei=" + getImei();
		url += "&imsi=" + getImsi();
		url += "&resid=" + resid;
		return encodeUrl(url);
	}
	
	/*************************************************************
	 * http request
	 *************************************************************/
	
	/**
	 * 请求场景数据
	 * @param url 请求URL
	 * @return JSONObject数据
	 * @throws JSONException
	 */
	public JSONObject requestSceneJson(String url) throws JSONException{
		JSONObject jo = null;
		// The request uses UTF-8 and sends an empty parameter map.
		HttpRequest2 verifyRequest = new HttpRequest2(url, "UTF-8");
		String result = verifyRequest.request(new HashMap<String, String>());
		
		// An empty or null response skips parsing and returns null.
		if (!StringUtils.isEmpty(result)) {
			// A body that is not a JSON object throws JSONException to the caller.
			JSONObject object = new JSONObject(result);
			
			SceneLogger.log(SceneOperator.class.getSimpleName(), object.toString());

			// Only a Code of 0 is accepted and any other code returns null, while a missing Code
			// key makes getInt throw JSONException.
			if (object.getInt("Code") == 0) {
				jo = object;
			}
		}
		return jo;
	}
	
	/*************************************************************
	 * scene
	 *************************************************************/

	/**
	 * 判断当前皮肤是否在sd卡中存在
	 * @param sceneId 当前皮肤ID
	 * @return 是否存在
	 */
	final boolean hasLocalScene(String sceneId) {
		// An empty id is replaced by "-1", the id createDefaultSceneInfo gives the default scene.
		// The answer is whatever SceneManager.applyScene returns for that id.
		String scene_id = TextUtils.isEmpty(sceneId) ? "-1" : sceneId;
		return getSceneDatabase().applyScene(scene_id);
	}
	
	/**
	 * 加载皮肤，并取得下来包含皮肤信息的Scene
	 * @param sceneId 皮肤ID
	 * @return Scene对象
	 */
	public Scene loadLocalScene(String sceneId){
		// The Scene from SceneManager is written to the cache and then returned. LocalSceneLoader
		// treats a null return as an OTHER error.
		Scene scene = getSceneDatabase().installSceneFromTheme(sceneId);
		SceneDataModel.getInstance().updateScene(scene);
		return scene;
	}
	
	/**
	 * 当前皮肤是否是指定的皮肤
	 * @param sceneId 皮肤ID
	 * @return 是否是该皮肤 
	 */
	public boolean isCurrentScene(String sceneId){
		// An empty or null id is never the current scene.
		return TextUtils.isEmpty(sceneId) ? false : sceneId.equals(getSceneDatabase().getCurrentSceneId());
	}

	/**
	 * 删除皮肤
	 * @param sceneId 指定的皮肤ID
	 * @return 是否删除
	 */
	public boolean deleteScene(String sceneId) {
		// The cache entry is removed only when the SceneManager delete succeeds, so a failed
		// delete leaves the cache untouched.
		boolean success = getSceneDatabase().deleteScene(sceneId);
		if (success) {
			getCacheManager().removeLocalScene(sceneId);
		}
		return success;
	}
	
	/**
	 * 是否可以对皮肤sd卡准备好
	 * @return 是否可以对皮肤sd卡准备好
	 */
	public boolean isSceneStorageReady(){
		return TelephoneUtil.isExternalStorageMounted();
	}

	/**
	 * 添加已经存在于sd卡中的皮肤信息
	 */
	public void addExistedLocalScenes() {
		// Any exception from scanning or loading is logged and swallowed, so callers get no
		// failure signal and the cache may be only partly updated.
		try{
			// Uses the theme context here, while the other SceneManager lookups in this class use
			// the app context.
			SceneManager.getInstance(ThemeStorage.getThemeContext()).scanScenes();
			List<Scene> sceneList = SceneManager.getInstance(ThemeStorage.getThemeContext()).loadLocalSceneList();
			if(sceneList != null){
				for(int i=0;i<sceneList.size();i++){
					Scene scene = sceneList.get(i);
					// Null entries in the loaded list are skipped rather than cached.
					if(scene != null){
						getCacheManager().updateScene(scene);
					}
				}	
			}
		}catch(Exception e){
			SceneLogger.logError(SceneOperator.class.getSimpleName(), "addExistedLocalScene", e);
		}
	}
	
	/**
	 * 创建默认场景信息
	 * @return SceneItem
	 */
	public SceneItem createDefaultSceneInfo() {
		SceneItem defaultSceneItem = new SceneItem();
		defaultSceneItem.sceneName = ThemeStorage.getAppContext().getResources().getString(R.string.scene_default_scene);
		// The id "-1" marks the default scene, and both showSceneActionDialog and hasLocalScene
		// depend on it.
		defaultSceneItem.sceneId = "-1";
		defaultSceneItem.thumbnailPath = "scene_default_thumb_path";
		defaultSceneItem.sceneType = SceneType.LOCAL;
		return defaultSceneItem;
	}
	
	/**
	 * 创建管理按钮场景信息
	 * @return SceneItem
	 */
	public SceneItem createManagerSceneInfo() {
		// Gets no id or name, only the MANAGER type and its thumbnail key.
		SceneItem manageItem = new SceneItem();
		manageItem.sceneType = SceneType.MANAGER;
		manageItem.thumbnailPath = "manager_thumb_path";
		return manageItem;
	}
	
	/*************************************************************
	 * dialog
	 *************************************************************/

	/**
	 * 下载且应用皮肤对话框
	 * @param context 上下文
	 * @param sceneItem 皮肤信息实体
	 * @param callback 回调处理类
	 */
	public void showSceneActionDialog(Context context, final SceneItem sceneItem, final SceneOperationCallback callback) {
		String msg;
		
		// The default scene id "-1" gets its own switch prompt. Null items and items without a
		// name fall to the generic "this scene" wording.
		if (sceneItem != null && "-1".equals(sceneItem.sceneId)) {
			msg = context.getResources().getString(R.string.scene_do_you_want_to_switch_to_default_scene);
		} else {
			String sceneName = "";
			if (sceneItem == null || TextUtils.isEmpty(sceneItem.sceneName)) {
				sceneName += context.getResources().getString(R.string.scene_this_scene);
			} else {
				// For example, a sceneName of Ocean yields the scene label followed by "Ocean" in
				// quotes, which is then placed into the scene_make_sure_to_apply format.
				sceneName += context.getResources().getString(R.string.scene)
						+ String.format("\"%s\"", sceneItem.sceneName);
			}
			msg = String.format(context.getResources().getString(R.string.scene_make_sure_to_apply), sceneName);
		}
		
		// Confirm starts a DownloadTask through DownloadConfirmListener, and the other button only
		// dismisses.
		Dialog dialog = ViewFactory.createConfirmDialog(
				context,
				context.getResources().getString(R.string.scene_purchase_dialog_title),
				msg,
				new DownloadConfirmListener(this, callback, sceneItem),
				new DismissButtonListener(this));
		// Set after the dialog is built so that every close path, including cancel, reports
		// onFinish with the same scene item.
		dialog.setOnDismissListener(new SceneDialogDismissListener(this, callback, sceneItem));
		dialog.show();
	}
	
	/**
	 * 删除皮肤提示框
	 * @param context 上下文
	 * @param sceneItem 皮肤信息实体
	 * @param callback 回调处理类
	 */
	public void showManagerActionDialog(Context context, SceneItem sceneItem, final SceneManagerCallback callback) {
		// Builds the name the same way as the apply dialog, but with no special case for the
		// default scene.
		String sceneName = "";
		if (sceneItem == null || TextUtils.isEmpty(sceneItem.sceneName)) {
			sceneName += context.getResources().getString(R.string.scene_this_scene);
		} else {
			sceneName += context.getResources().getString(R.string.scene)
					+ String.format("\"%s\"", sceneItem.sceneName);
		}
		String msg = String.format(context.getResources().getString(R.string.scene_make_sure_to_delete), sceneName);

		Dialog dialog = ViewFactory.createConfirmDialog(
				context,
				context.getResources().getString(R.string.scene_purchase_dialog_title),
				msg,
				new ManagerConfirmListener(this, callback, sceneItem),
				new ManagerDismissButtonListener(this));
		// Every way the delete dialog closes ends in ManagerDismissListener calling onFinish.
		dialog.setOnDismissListener(new ManagerDismissListener(this, callback, sceneItem));
		dialog.show();

	}
	
	/*************************************************************
	 * async operation
	 *************************************************************/

	/**
	 * 检测sd卡皮肤是否已经准备好
	 * @param sceneItem 要检测的皮肤
	 * @param callback 回调处理类
	 */
	public void verifySceneAsync(SceneItem sceneItem, final SceneOperationCallback callback) {
		
		/**
		 * 准备开始回调
		 */
		callback.onStart(sceneItem);
		
		// 处理verify
		ThreadUtils.execute(new SceneVerifyTask(this, sceneItem, callback));
	}
	
	/**
	 * 加载本地皮肤
	 * @param sceneId 皮肤ID
	 * @param callback 回调处理类
	 */
	public void loadLocalSceneAsync(String sceneId, final SceneLoadCallback callback){
		/**
		 * 准备加载皮肤回调开始
		 */
		callback.onLoadStart(null);
		
		// 加载皮肤处理
		ThreadUtils.execute(new LocalSceneLoader(this, sceneId, callback));
	}
	
	/**
	 * 异步检查Scene是否存在
	 * @param sceneId 皮肤ID
	 * @param callback 回调处理类
	 */
	public void checkSceneExistsAsync(String sceneId, final SceneOperationCallback callback){
		/**
		 * 准备检查皮肤
		 */
		callback.onStart(null);
		
		// 处理check
		ThreadUtils.execute(new SceneExistenceCheckTask(this, sceneId, callback));
	}
	
	/**
	 * 发送重置列表是否到达最后一页
	 * @param value 是否到达最后一页
	 */
	public void broadcastReachLastPage(boolean value){
		// A single boolean extra under this key tells receivers whether the last page of the list
		// has been reached.
		Intent intent = new Intent("com.nd.hilauncherdev.scene.shop.requested");
		intent.putExtra("com.nd.hilauncherdev.scene.shop.requested.reach.last.page", value);
		ThemeStorage.getAppContext().sendBroadcast(intent);
	}
}
