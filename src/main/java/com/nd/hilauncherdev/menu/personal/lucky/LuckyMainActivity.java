/*
 * Runs the lucky-wheel screen. onCreate must call initDialogs, applyImages, initViews and
 * loadUserInfo in that order: applyImages reads the context that initDialogs sets, and checkLogin
 * writes to views that initViews looks up. Network work such as the config fetch, draws, record
 * lists, award submission and user-id loads is handed to ThreadUtils tasks that receive this
 * activity, and the fields they need are package-visible. Coin and fund balances are kept as
 * decimal strings, parsed for each change, shown through the shared HTML format and broadcast with
 * a signed "coin" extra. onDestroy clears queued messages 1 to 9 and removes the floating tip
 * window.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.android.pandahome.hd.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.json.JsonNode;
import com.nd.hilauncherdev.json.JsonParseException;
import com.nd.hilauncherdev.kitset.util.ResourceDownloader;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.menu.personal.PersonalCenterActivity;
import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV3LauncherExAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 幸运大转盘
 *
 */
public class LuckyMainActivity extends HiActivity {
	
	private HeaderView header;
	
	String titleFormat;
	private String coinFormat;
	private TextView nameText;
	private TextView coinText;
	private TextView fundText;
	/**
	 * Checked by tryDrawIfReady; while it is false, a draw attempt only shows the
	 * lucky_coin_please toast.
	 */
	boolean ready;
	
	private String nickname = "";
	String accountName;
	String lastImageUrl;
	/**
	 * checkLogin replaces a null or empty balance with "0", so the Integer.parseInt calls in
	 * applyResult and deductCoins have a number to read.
	 */
	String coinBalance = "";
	String fundBalance = "";
    String openId = "";
    String phoneId;
    String signedUid;
    Context context;
    
    LuckyView luckyView;
	TextView hintText;
	
	/**
	 * This class sends it message 1 after a new wheel image is fetched, and message 7 three
	 * seconds after the float tip appears.
	 */
	Handler handler = new LuckyMainHandler(this);

	/**
	 * 是否发奖
	 */
	boolean pendingPrize;
	boolean drawing;
	String pendingMessage;
	boolean refreshing;
	/**
	 * One-shot flag read in onResume: when set, it is cleared and the user-id and incentive reload
	 * runs once.
	 */
	boolean resumeRefresh;
	
	/**
	 * Each listener is given this activity and reaches its state through package-visible members.
	 */
	private void initViews(){
		header = (HeaderView)findViewById(R.id.header_view);
		header.setTitle(getString(R.string.wheel_name));
		luckyView = (LuckyView)findViewById(R.id.lucky_luckyview);
		luckyView.init();
		luckyView.setClickListener(new DrawClickListener(this));
		header.setBackClickListener(new CloseClickListener(this));
		findViewById(R.id.lucky_rule).setOnClickListener(new RuleClickListener(this));
		findViewById(R.id.lucky_get).setOnClickListener(new HistoryClickListener(this));
		findViewById(R.id.lucky_get1).setOnClickListener(new BigRewardClickListener(this));
		findViewById(R.id.lucky_dh).setOnClickListener(new ExchangeClickListener(this));
		findViewById(R.id.lucky_jiangli).setOnClickListener(new IncentiveClickListener(this));
		nameText = (TextView)findViewById(R.id.lucky_username);
		coinText = (TextView)findViewById(R.id.lucky_maozhua);
		fundText = (TextView)findViewById(R.id.lucky_jijin);
		hintText = (TextView)findViewById(R.id.lucky_btn_hint);
	}
	
	/**
	 * loadingDialog, fetchDialog and waitDialog are built in initDialogs; submitDialog is created
	 * on first use in requestAward.
	 */
	ProgressDialog loadingDialog,fetchDialog,submitDialog,waitDialog;
	String coinFormat1;
	// coin delta 货币变化的数量
	// coinType 变化的货币类型 0 -> 喵爪, 1 -> 基金
	int coinDelta,coinType;
	/**
	 * Besides the dialogs, sets context, the URL-encoded model name in signedUid, the Android
	 * version name in phoneId and the coinFormat used by every balance line.
	 */
	private void initDialogs(){
		context = this;
		loadingDialog = StorageUtil.createProgressDialog(context, getString(R.string.loading_data) , true);
		fetchDialog = StorageUtil.createProgressDialog(context, getString(R.string.fetching_data) , true);
		waitDialog = StorageUtil.createWaitDialog(context, false);
    	signedUid = LuckyResources.urlEncode(TelephoneUtil.getModelName());
    	phoneId = TelephoneUtil.getAndroidVersionName();
    	coinFormat = getString(R.string.personal_lucky_info);
    	waitDialog.setOnKeyListener(new BackKeyListener(this));
	}
	
	public static final String[] appIds = new String[]{
		"APP_ID_PLACEHOLDER_1","APP_ID_PLACEHOLDER_2","APP_ID_PLACEHOLDER_3","APP_ID_PLACEHOLDER_4","APP_ID_PLACEHOLDER_5",
		"APP_ID_PLACEHOLDER_6","APP_ID_PLACEHOLDER_7","APP_ID_PLACEHOLDER_8","APP_ID_PLACEHOLDER_9"
	};
	
	/**
	 * Records the reward in resultUnit, resultCount and resultMessage, then branches on its unit:
	 * 0 is coins, 1 is fund, 2 is a prize that needs input. Any other unit only records the fields
	 * and shows no dialog.
	 */
	void applyResult(RewardInfo info){
		
		this.resultUnit = info.rewardValue;
		
		resultCount = info.rewardCount;
		resultMessage = info.rewardName;
		
		switch (info.rewardValue) {
		case 0:
			// A coin reward with a count of zero shows the thank dialog and leaves the balance
			// alone, with no broadcast.
			if (info.rewardCount == 0) {
				DialogFactory.showThankDialog(context, info.rewardName, resultCallback).show();
			} else {
				// Counts may be negative and the sum is floored at zero. For example, balance "10"
				// with count -15 gives -5, stored as "0", while the broadcast still carries -15.
				int coin = Integer.parseInt(coinBalance) + info.rewardCount;
				if(coin < 0){
					coin = 0;
				}
				coinBalance = String.valueOf(coin);
				refreshCoinText();
				DialogFactory.showPromptDialog(context, info.rewardName, resultCallback).show();
				Intent data = new Intent("com.nd.lucky.MAOZHUA_CHANGE");
				data.putExtra("coin", info.rewardCount);
				sendBroadcast(data);
			}
			break;
		case 1:
			{
				// The fund balance uses the same floor. For example, "3" plus 5 gives "8" and
				// broadcasts 5 as a JIJIN_CHANGE.
				int fund = Integer.parseInt(fundBalance) + info.rewardCount;
				if(fund < 0){
					fund = 0;
				}
				fundBalance = String.valueOf(fund);
				refreshFundText();
				DialogFactory.showPromptDialog(context, info.rewardName, resultCallback).show();
				Intent data = new Intent("com.nd.lucky.JIJIN_CHANGE");
				data.putExtra("coin", info.rewardCount);
				sendBroadcast(data);
			}
			break;
		case 2:
			// Flags the pending prize before the input dialog opens; resultCallback gets the
			// dialog's outcome.
			pendingPrize = true;
			DialogFactory.showInputDialog(context, info.rewardName, resultCallback).show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Downloads only when the URL differs from the stored one or the stored local file is missing.
	 * The URL is saved before the download, and the local path only after a successful copy.
	 */
	void cacheCircleImage(String url) {
		String tempurl = CircleSpStore.getInstance(context).getString("lucky_circle_img_url", "");
		if (tempurl.equals(url)) {
			String localUrl = CircleSpStore.getInstance(context).getString(
					"lucky_circle_img_local_url", "");
			File localFile = new File(localUrl);
			if (localFile != null && localFile.exists()) {
				return;
			}
		}
		CircleSpStore.getInstance(context).putString("lucky_circle_img_url", url);
		downloadCircleImage(url);
	}
	
	private void applyImages(){
		// Each view is tied to a fixed slot in ImageNames.imageNames. The two-name overloads take
		// a pair of entries, so reordering that table changes which art appears where.
		Drawable normalImg = LuckyResources.loadDrawable(context, ImageNames.imageNames[0], ImageNames.imageNames[1]);
		Drawable centerImg = LuckyResources.loadDrawable(context, ImageNames.imageNames[27], ImageNames.imageNames[28]);
		Drawable panelImg = LuckyResources.loadDrawable(context, ImageNames.imageNames[24], ImageNames.imageNames[25]);
		findViewById(R.id.lucky_main).setBackgroundDrawable(LuckyResources.loadDrawable(context, ImageNames.imageNames[31]));
		findViewById(R.id.lucky_top).setBackgroundDrawable(LuckyResources.loadDrawable(context, ImageNames.imageNames[4]));
		ImageView topLayout = (ImageView)findViewById(R.id.lucky_top_bar);
		topLayout.setImageDrawable(LuckyResources.loadDrawable(context, ImageNames.imageNames[8]));
		((ImageView)findViewById(R.id.lucky_maozhua_icon)).setImageDrawable(LuckyResources.loadDrawable(context, ImageNames.imageNames[6]));
		((ImageView)findViewById(R.id.lucky_jijin_icon)).setImageDrawable(LuckyResources.loadDrawable(context, ImageNames.imageNames[7]));
		View bottomNormal = findViewById(R.id.lucky_bottom_normal);
		bottomNormal.setBackgroundDrawable(LuckyResources.loadDrawable(context, ImageNames.imageNames[32]));
		((ImageView)findViewById(R.id.lucky_rule)).setImageDrawable(panelImg);
		((ImageView)findViewById(R.id.lucky_get)).setImageDrawable(LuckyResources.loadDrawable(context, ImageNames.imageNames[21]));
		((ImageView)findViewById(R.id.lucky_jiangli)).setImageDrawable(normalImg);
		((ImageView)findViewById(R.id.lucky_get1)).setImageDrawable(LuckyResources.loadDrawable(context, ImageNames.imageNames[22]));
		findViewById(R.id.lucky_wheel).setBackgroundDrawable(LuckyResources.loadDrawable(context, ImageNames.imageNames[5]));
		((ImageView)findViewById(R.id.lucky_dh)).setImageDrawable(centerImg);
		// Smaller top bar and bottom panel on narrow screens
		if (ScreenMetrics.getScreenWidth(context) <= 480) {
			RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams)topLayout.getLayoutParams();
			// The compact sizes are given in dp and converted to pixels, so they keep the same
			// physical size across densities.
			topLayoutParams.height = ScreenMetrics.dpToPx(context, 10);
			topLayout.setLayoutParams(topLayoutParams);
			
			RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams)bottomNormal.getLayoutParams();
			bottomLayoutParams.topMargin = ScreenMetrics.dpToPx(context, 10);
			bottomLayoutParams.height = ScreenMetrics.dpToPx(context, 80);
			bottomNormal.setLayoutParams(bottomLayoutParams);
			
		}
	}
	
	/**
	 * 下载喵星人大转盘转动图片
	 */
	private void downloadCircleImage(String urlString) {
		// Performs a blocking HTTP GET on the calling thread with a 5 s connect timeout. It always
		// writes to lucky_source/wheel_new.png under ResourceDownloader.rootPath, replacing the
		// previous image.
		InputStream is = null;
		FileOutputStream os = null;
		try {
			String dir = ResourceDownloader.rootPath + "lucky_source";
			String targetPkgName = "wheel_new.png";
			String localUrl = dir + "/" + targetPkgName;
			File file = new File(localUrl);
			if (!file.getParentFile().exists())
				file.getParentFile().mkdirs();

			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			// Only a 200 reply is copied. Any other status, or an exception, leaves the stored
			// local path unchanged.
			if (conn.getResponseCode() == 200) {
				is = conn.getInputStream();
				os = new FileOutputStream(file);
				// Copies in 1 KB chunks until read returns -1.
				byte[] buffer = new byte[1024];
				int length = 0;
				while ((length = is.read(buffer)) != -1) {
					os.write(buffer, 0, length);
				}
				CircleSpStore.getInstance(context).putString("lucky_circle_img_local_url", localUrl);
			}
		} catch (Exception e) {
			// Failures are printed and swallowed, so the caller gets no signal that the download
			// failed.
			e.printStackTrace();
		} finally {
			// Both streams are closed, and errors during close are ignored.
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Code becomes rewardId. For Code 0, the Result object's index, count, unit, msg and
	 * dayWheelCount fill rewardType, rewardCount, rewardValue, rewardName and rewardLevel.
	 * Otherwise only Msg is read, into rewardName. Malformed JSON reaches the caller as
	 * JsonParseException.
	 */
	final RewardInfo parseLuckyResponse(String rs) throws JsonParseException{
		JsonNode json = new JsonNode(rs);
		RewardInfo info = new RewardInfo(this);
		int code = json.getInt("Code");
		info.rewardId = code;
		if(code==0){
			json = json.getObject("Result");
			info.rewardType = json.getInt("index");
			info.rewardCount = json.getInt("count");
			info.rewardValue = json.getInt("unit");
			info.rewardName = json.getString("msg");
			info.rewardLevel = json.getInt("dayWheelCount");
			String url = json.getString("imgUrl");
			// A changed imgUrl triggers a blocking download here and then message 1. An unchanged
			// URL skips both, even when the local file is gone, unlike cacheCircleImage.
			if (!CircleSpStore.getInstance(context).getString("lucky_circle_img_url", "").equals(url)) {
				CircleSpStore.getInstance(context).putString("lucky_circle_img_url", url);
				downloadCircleImage(url);
				handler.sendEmptyMessage(1);
			}
		}else{
			info.rewardName = json.getString("Msg");
		}
		return info;
	}
	
	/**
	 * Lets a non-empty title extra override the default wheel_name header. It then fetches wheel
	 * data when logged in, or shows a confirm dialog handled by ExitDialogClickListener.
	 */
	private void loadUserInfo(){
		Intent intent = getIntent();
		final Bundle bundle = intent.getExtras();
    	String title = bundle.getString("title");
    	if (title != null && !title.equals("")) {
    		header.setTitle(title);
    	}
		if(checkLogin()){
			fetchLuckyData();
		}else{
			ViewFactory.createOptionalConfirmDialog(context, this.getString(R.string.dialog_title_hint), getString(R.string.lucky_closetip), new ExitDialogClickListener(this), true).show();
		}
	}
	
	/**
	 * The upload dialog is kept after the first call and reused. Submission runs on a worker
	 * thread with the given extra.
	 */
	final void requestAward(String extra){
		if(submitDialog==null){
			submitDialog = StorageUtil.createProgressDialog(context, getString(R.string.uploading) , false);
		}
		submitDialog.show();
		ThreadUtils.execute(new WheelNumberSubmitTask(this, extra));
	}
	
	final void shareText(String text){
		// The replacement is case-sensitive: "iphone" becomes "android", but "iPhone" or "IOS"
		// pass through unchanged.
		text = text.replace("ios", "android");
		text = text.replace("iphone", "android");
		Intent intent=new Intent(Intent.ACTION_SEND);    
        intent.setType("text/plain");    
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.lucky_share_title));
        intent.putExtra(Intent.EXTRA_TEXT, text);   
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser uses this activity's title as its heading.
        startActivity(Intent.createChooser(intent, getTitle()));   
	}
	
	private boolean checkLogin(){
		// A login on either the platform or the theme shop is enough. Only when both report logged
		// out does this return false and leave every field untouched.
		if (!com.nd.hilauncherdev.shop.ndcomplatform.PlatformHelper.isLoggedIn() && !ThemeShopV3LauncherExAPI.isUserLoggedIn(context)) {
			return false; 
		}
		
		accountName = com.nd.hilauncherdev.shop.util.session.SessionStore.getToken();
		openId = com.nd.commplatform.CommPlatform.getInstance().getSessionId();
		nickname = com.nd.commplatform.CommPlatform.getInstance().getAppKey();
		// Balances come from static fields on PersonalCenterActivity, so they hold whatever that
		// screen last stored.
		coinBalance = PersonalCenterActivity.coinCount;
		fundBalance = PersonalCenterActivity.ticketCount;
        if (coinBalance == null || coinBalance.equals("")) {
			coinBalance = "0";
		}
		if (fundBalance == null || fundBalance.equals("")) {
			fundBalance = "0";
		}
		
		String name = getString(R.string.lucky_name_null);
		// The name line reuses coinFormat, pairing the lucky_name_null label with the app-key
		// value held in nickname.
		nameText.setText(Html.fromHtml(String.format(coinFormat,name, nickname)));
		refreshCoinText();
		refreshFundText();
		return true;
	}
	
	private void fetchLuckyData(){
		// Without network, no dialog is shown and no task starts; the balances set by checkLogin
		// stay on screen.
		if(TelephoneUtil.isNetworkAvailable(context) == true){
			loadingDialog.show();
			ThreadUtils.execute(new WheelConfigFetchTask(this));
		}
	}
	
	final void fetchRecords(){
		fetchDialog.show();
		ThreadUtils.execute(new WheelResultFetchTask(this));
	}
	
	/**
	 * Subtracts coinDelta from the balance chosen by coinType and broadcasts the negated delta,
	 * with no floor at zero. For example, coinType 0, balance "30" and coinDelta 10 give "20" and
	 * a coin extra of -10.
	 */
	final void deductCoins(){
		Intent intent = new Intent();
		if(coinType==0){
			coinBalance = String.valueOf(Integer.parseInt(coinBalance)-coinDelta);
			intent.setAction("com.nd.lucky.MAOZHUA_CHANGE");
			refreshCoinText();
		}else if(coinType==1){
			fundBalance = String.valueOf(Integer.parseInt(fundBalance)-coinDelta);
			intent.setAction("com.nd.lucky.JIJIN_CHANGE");
			refreshFundText();
		}
		intent.putExtra("coin", -coinDelta);
		sendBroadcast(intent);
	}
	
	/**
	 * Checks only the network; ShareToWeiboWithMsgTask starts without looking at ready.
	 */
	final void tryDraw(){
		if (! TelephoneUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.open_network, Toast.LENGTH_LONG).show();
			return;
		}
		ThreadUtils.execute(new ShareToWeiboWithMsgTask(this));
	}
	
	final void tryDrawIfReady(){
		if (! TelephoneUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.open_network, Toast.LENGTH_LONG).show();
			return;
		}
		if(!ready){
			Toast.makeText(context, R.string.lucky_coin_please, Toast.LENGTH_LONG).show();
			return;
		}
		ThreadUtils.execute(new ShareToWeiboTask(this));
	}
	
	final void refreshCoinText(){
		// The format takes a label and a value, and the result is parsed as HTML, so markup in the
		// string resource is rendered.
		coinText.setText(Html.fromHtml(String.format(coinFormat, getString(R.string.lucky_maozhua), coinBalance)));
	}
	
	final void refreshFundText(){
		fundText.setText(Html.fromHtml(String.format(coinFormat, getString(R.string.lucky_jijin), fundBalance)));
	}
	
	boolean incentiveLoaded;
	private void loadPrizes() {
		// Clears refreshing before LoadUserIdTask starts on a worker thread.
		refreshing = false;
		ThreadUtils.execute(new LoadUserIdTask(this));
	}
	/**
	 * Resets incentiveLoaded. Only when the platform has a session id does it initialize the
	 * incentive SDK, set its key from the platform payload and start a fetch reported to
	 * CoinQueryCallback.
	 */
	private void registerIncentive() {
		incentiveLoaded = false;
		if (com.nd.commplatform.CommPlatform.getInstance().getSessionId() != null) {
			com.nd.incentive.IncentiveSdk.getInstance().init(this);
			com.nd.incentive.IncentiveSdk.getInstance().setKey(com.nd.commplatform.CommPlatform.getInstance().getPayload());
			com.nd.incentive.IncentiveSdk.getInstance().fetch(com.nd.commplatform.CommPlatform.getInstance().getSessionId(),context,new CoinQueryCallback(this));
		}
	}
	
	final String getPhoneId(){
		String id = TelephoneUtil.getImei(context);
		// A null or blank IMEI falls back to "0", so callers always get a non-empty string.
		return (id==null || id.trim().equals(""))?"0":id;
	}
	
	final String getAccountId(){
		String id = TelephoneUtil.getSubscriberId(context);
		// The subscriber id gets the same "0" fallback when it is null or blank.
		return (id==null || id.trim().equals(""))?"0":id;
	}
	
	int resultCount;
	int resultUnit;
	String resultMessage;
	WindowManager windowManager;
	RelativeLayout floatLayout;
	WindowManager.LayoutParams floatParams;
	String floatText;
	private boolean floatShowing;
	
	/**
	 * Adds a centered tip window, 200 by 60 dp at 80% opacity, with text on the left and a close
	 * icon on the right. DragTouchListener lets it be dragged. FLAG_NOT_FOCUSABLE keeps key input
	 * with the activity, and message 7 is queued 3 s later.
	 */
	final void showFloatTip(){
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		floatLayout = new RelativeLayout(context);
		floatLayout.setBackgroundColor(0xff000000);
		floatLayout.setPadding(ScreenMetrics.dpToPx(context, 10), 0, ScreenMetrics.dpToPx(context, 10), 0);
		TextView textView = new TextView(context);
		textView.setText(floatText);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// -1 equals RelativeLayout.TRUE, which switches the alignment rule on.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		floatLayout.addView(textView, layoutParams);
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(R.drawable.lucky_close);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		floatLayout.addView(imageView, layoutParams);
		
		floatParams = new WindowManager.LayoutParams();
		floatParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		floatParams.format = PixelFormat.TRANSPARENT;
		floatParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		floatParams.width = ScreenMetrics.dpToPx(context, 200);
		floatParams.height = ScreenMetrics.dpToPx(context, 60);
		floatParams.gravity = Gravity.CENTER;
		floatParams.alpha = 0.8f;
		windowManager.addView(floatLayout, floatParams);
		// floatShowing makes hideFloatTip remove the view at most once per add; removing a view
		// that is not attached would throw.
		floatShowing = true;
		floatLayout.setOnTouchListener(new DragTouchListener(this));
		imageView.setOnClickListener(new SpinClickListener(this));
		handler.sendEmptyMessageDelayed(7, 3000);
	}

	final void hideFloatTip(){
		// Does nothing if the tip was never built or has already been removed.
		if(windowManager!=null && floatLayout!=null){
			if (floatShowing) {
				windowManager.removeView(floatLayout);
				floatShowing = false;
			}
		}
	}
	
	/**
	 * Covers messages 1 through 9, so no queued message reaches the handler after destroy.
	 */
	private void cancelMessages(){
		handler.removeMessages(6);
		handler.removeMessages(5);
		handler.removeMessages(2);
		handler.removeMessages(1);
		handler.removeMessages(4);
		handler.removeMessages(3);
		handler.removeMessages(7);
		handler.removeMessages(8);
		handler.removeMessages(9);
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lucky_main1);
		initDialogs();
		applyImages();
		initViews();
		loadUserInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelMessages();
		hideFloatTip();
		// Sets the static needRefresh flag on PersonalCenterActivity after the handler and overlay
		// are cleaned up.
		PersonalCenterActivity.needRefresh = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before the reload starts, so a later resume does not repeat the reload unless
		// the flag is set again.
		if (resumeRefresh) {
			resumeRefresh = false;
			waitDialog.show();
			loadPrizes();
			registerIncentive();
		}
	}

	/**
	 * Created when the activity is constructed, so it exists before any dialog in applyResult
	 * receives it.
	 */
	private DialogCallback resultCallback = new DialogActionCallback(this);
}
