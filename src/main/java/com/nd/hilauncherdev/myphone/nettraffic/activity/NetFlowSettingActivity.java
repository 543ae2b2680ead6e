/*
 * Builds the traffic settings screen, where every row is backed by a TrafficPrefs key.
 * refreshState reads those keys into checkbox images and description texts when the screen is
 * created. onClick handles all rows: toggles flip a boolean, write it back, redraw the image and
 * usually call FlowServiceHelper.refreshService. Value rows open DialogFactory dialogs whose
 * listeners receive this activity and write the result back. The static helpers let other screens
 * open the meal and used-flow dialogs. ResultCallback.onSaved lets the adjust dialog refresh the
 * used-flow text.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.BackgroundExecutor;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.CityItem;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.DialogFactory;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.FlowServiceHelper;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.NetListenerController;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficViewUtil;
import com.nd.hilauncherdev.myphone.nettraffic.db.FlowConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机功能详情 - 流量精灵
 */
public class NetFlowSettingActivity  extends Activity implements View.OnClickListener,ResultCallback {
	private View startedListenerBtn;
	private ImageView startedBtnImg;
	
	private View notifyIcoListenerBtn;
	private ImageView notifyIcoBtnImg;
	
	private View autoCheckoutBtn;
	
	private View mealSettingBtn;
	private TextView mealSettingDesc;
	
	private View adjustUsedBtn;
	private TextView adjustUsedDesc;
	
	private View flowWinBtn;
	ImageView flowWinStartedImg;
	
	private View fixWinBtn;
	private ImageView fixWinImg;
	private View winDisBtn;
	TextView winDisDesc;
	
	private View overAlarmBtn;
	private ImageView overAlarmImg;
	
	private View leftAlarmBtn;
	TextView leftAlarmDesc;
	
	private View limitAlarmBtn;
	TextView limitAlarmDesc;
	
	private View clearDataBtn;
	
	/**
	 * Kept in a field rather than a local so that code outside clearFlowData can reach the dialog
	 * shown during the clear.
	 */
	ProgressDialog progressDialog;
	
	private HeaderView headerView;
	Context context;
	/**
	 * Public static action string that other code can use to signal that all traffic data was
	 * cleared.
	 */
	public static String clearAllFlowAction = "com.nettra.clear.all.flow.data";
	/**
	 * Registered in onCreate next to "com.nettra.auto.FINISH"; flowReceiver receives both actions.
	 */
	public static String flowCloseAction = "com.nettra.flow.close";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.net_traffic_setting_main);
		context = this;
		
		initViews();
		// initViews must run first, because refreshState writes into the views it looks up.
		refreshState();
		
		IntentFilter filter = new IntentFilter("com.nettra.auto.FINISH");
		filter.addAction(flowCloseAction);
		// Unregistered in onDestroy, so the receiver lives as long as the activity.
		this.registerReceiver(flowReceiver, filter);
		StatisticsReporter.reportEvent(context, 3070103, "");
	}
	
	private BroadcastReceiver flowReceiver = new SettingReceiver(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(flowReceiver);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, so the service picks up settings changed on this screen even when
		// the user leaves without toggling again.
		FlowServiceHelper.refreshService(this.getBaseContext());
	}
	
	
	
	private void initViews(){
		this.startedListenerBtn = findViewById(R.id.netflow_stated_listener_btn);
		this.startedBtnImg = (ImageView)findViewById(R.id.netflow_started_btn_img);
		
		this.notifyIcoListenerBtn = findViewById(R.id.netflow_notify_ico_listener_btn);
		this.notifyIcoBtnImg = (ImageView)findViewById(R.id.netflow_notify_ico_btn_img);
		
		this.autoCheckoutBtn = findViewById(R.id.netflow_auto_checkout_btn);
		
		this.mealSettingBtn = findViewById(R.id.netflow_meal_setting_btn);
		this.mealSettingDesc = (TextView)findViewById(R.id.netflow_meal_setting_desc);
		
		this.adjustUsedBtn = findViewById(R.id.netflow_ajust_used_btn);
		this.adjustUsedDesc = (TextView)findViewById(R.id.netflow_ajust_used_desc);
		
		this.flowWinBtn = findViewById(R.id.netflow_flow_win_btn);
		this.flowWinStartedImg = (ImageView)findViewById(R.id.netflow_win_started_img);
		this.fixWinBtn = findViewById(R.id.netflow_fix_win_btn);
		this.fixWinImg = (ImageView)findViewById(R.id.netflow_fix_win_img);
		this.winDisBtn = findViewById(R.id.netflow_win_dis_btn);
		this.winDisDesc = (TextView)findViewById(R.id.netflow_win_dis_desc);
		
		this.overAlarmBtn = findViewById(R.id.netflow_over_alarm_btn);
		this.overAlarmImg = (ImageView)findViewById(R.id.netflow_over_alarm_img);
		this.leftAlarmBtn = findViewById(R.id.netflow_left_alarm_btn);
		this.leftAlarmDesc = (TextView)findViewById(R.id.netflow_left_alarm_desc);
		this.limitAlarmBtn = findViewById(R.id.netflow_limit_alarm_btn);
		this.limitAlarmDesc = (TextView)findViewById(R.id.netflow_limit_alarm_desc);
		
		this.clearDataBtn = findViewById(R.id.netflow_clear_data_btn);
		
		// One listener (this activity) serves all twelve rows, and onClick tells them apart by
		// reference.
		this.startedListenerBtn.setOnClickListener(this);
		this.notifyIcoListenerBtn.setOnClickListener(this);
		this.autoCheckoutBtn.setOnClickListener(this);
		this.mealSettingBtn.setOnClickListener(this);
		this.adjustUsedBtn.setOnClickListener(this);
		this.flowWinBtn.setOnClickListener(this);
		this.fixWinBtn.setOnClickListener(this);
		this.winDisBtn.setOnClickListener(this);
		this.overAlarmBtn.setOnClickListener(this);
		this.leftAlarmBtn.setOnClickListener(this);
		this.limitAlarmBtn.setOnClickListener(this);
		this.clearDataBtn.setOnClickListener(this);
		
		headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setTitle(getString(R.string.net_traffic_bottom_text));
		headerView.setBackClickListener(new CloseClickListener(this));
		headerView.setMenuVisibility(View.INVISIBLE);
	}
	
	private void refreshState(){
		// Every boolean row defaults to off when its key was never written, so a fresh install
		// shows all checkboxes unchecked.
		boolean isStarted = TrafficPrefs.getInstance(context).getBoolean("start_net_lis", false);
		this.startedBtnImg.setImageResource(isStarted ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);
		
		boolean notifyIco = TrafficPrefs.getInstance(context).getBoolean("notify_ico_win", false);
		this.notifyIcoBtnImg.setImageResource(notifyIco ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);
		refreshMealDesc(context,mealSettingDesc);
		refreshUsedText();
		
		
		boolean isFlowWinStarted = TrafficPrefs.getInstance(context).getBoolean("start_flow_win", false);
		this.flowWinStartedImg.setImageResource(isFlowWinStarted ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);
		
		boolean isFixWin = TrafficPrefs.getInstance(context).getBoolean("fix_flow_win", false);
		this.fixWinImg.setImageResource(isFixWin ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);
		
		int disMode = TrafficPrefs.getInstance(context).getInt("win_dis_mode", 1);
		// Any stored mode other than 1 shows the second-mode text.
		this.winDisDesc.setText(disMode == 1 ? R.string.netflow_win_dis_mode_fir : R.string.netflow_win_dis_mode_sec);
		
		boolean isOverAlarm = TrafficPrefs.getInstance(context).getBoolean("over_alarm", false);
		this.overAlarmImg.setImageResource(isOverAlarm ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);
		
		// Defaults are 5 for the left alarm and 10 for the limit. A negative stored value is shown
		// as "--", and 5f is shown as "5.0" through float-to-string concatenation.
		float left = TrafficPrefs.getInstance(context).getFloat("left_alarm", 5f);
		this.leftAlarmDesc.setText(String.format(getString(R.string.netflow_left_alarm_desc), 
				left >= 0 ? left + "" : "--"));
		
		float limit = TrafficPrefs.getInstance(context).getFloat("limit_alarm", 10f);
		this.limitAlarmDesc.setText(String.format(getString(R.string.netflow_limit_alarm_desc), 
				limit >= 0 ? limit + "" : "--"));
	}
	
	final void clearFlowData(){
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(this.getString(R.string.net_traffic_clear_loading));
		progressDialog.show();
		// The progress dialog is shown before the task is queued, so it is on screen while
		// ClearFlowDataTask runs on BackgroundExecutor.
		BackgroundExecutor.execute(new ClearFlowDataTask(this));
	}
	
	@Override
	public void onClick(View view) {
		
		if(view == this.startedListenerBtn){ //开启流量精灵
			boolean isStarted = TrafficPrefs.getInstance(context).getBoolean("start_net_lis", false);
			// Each toggle reads the current value and writes its negation, so the image is set
			// from !isStarted, which is the value just stored.
			TrafficPrefs.getInstance(context).putBoolean("start_net_lis", !isStarted);
			
			this.startedBtnImg.setImageResource(!isStarted ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);
			// Called after the preference is written, so the service sees the new state.
			FlowServiceHelper.refreshService(this.getBaseContext());
			if(!isStarted){
				StatisticsReporter.reportEvent(context, 3070103,"");
			}else{
				// Only when switching off is the listener controller stopped explicitly.
				NetListenerController.stop();
				StatisticsReporter.reportEvent(context, 3070103,"");
			}
		}else if(view == this.notifyIcoListenerBtn){ //通知栏图标
			boolean notifyIco = TrafficPrefs.getInstance(context).getBoolean("notify_ico_win", false);
			TrafficPrefs.getInstance(context).putBoolean("notify_ico_win", !notifyIco);
			this.notifyIcoBtnImg.setImageResource(!notifyIco ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);
			FlowServiceHelper.refreshService(this.getBaseContext());
		}else if(view == this.autoCheckoutBtn){ //到期自动停机保号
			// Opens NetFlowAutoCheckout.
			startActivity(new Intent(this,NetFlowAutoCheckout.class));
		}else if(view == this.mealSettingBtn){ //套餐设置
			// Static method called through this; showFlowReport is passed as true.
			this.showMealSetting(this,true,this.mealSettingDesc);
		}else if(view == this.adjustUsedBtn){ //校准已用流量
			NetFlowSettingActivity.showAdjustUsedDialog(this, this);
		}else if(view == this.flowWinBtn){ //流量悬浮窗
			boolean isStarted = TrafficPrefs.getInstance(context).getBoolean("start_flow_win", false);
			TrafficPrefs.getInstance(context).putBoolean("start_flow_win", !isStarted);
			this.flowWinStartedImg.setImageResource(!isStarted ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);
			FlowServiceHelper.refreshService(this.getBaseContext());
			if(!isStarted){
				StatisticsReporter.reportEvent(context, 3070104,"");
			}else{
				StatisticsReporter.reportEvent(context, 3070104,"");
			}
		}else if(view == this.fixWinBtn){ //锁定悬浮窗
			boolean isFixWin = TrafficPrefs.getInstance(context).getBoolean("fix_flow_win", false);
			TrafficPrefs.getInstance(context).putBoolean("fix_flow_win", !isFixWin);
			this.fixWinImg.setImageResource(!isFixWin ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);
			FlowServiceHelper.refreshService(this.getBaseContext());
		}else if(view == this.winDisBtn){ //悬浮窗显示模式
			// Defaults to mode 1 when nothing is stored, which matches refreshState.
			int disMode = TrafficPrefs.getInstance(context).getInt("win_dis_mode", 1);
			List<CityItem> dis = new ArrayList<CityItem>();
			
			CityItem item = new CityItem();
			// Option codes "1" and "2" mirror the stored win_dis_mode values; the selected flag
			// marks the current mode in the dialog.
			item.name = getString(R.string.netflow_win_dis_mode_fir) + "(" + getString(R.string.netflow_win_dis_mode_other) + ")";
			item.code = "1";
			item.selected = disMode == 1;
			dis.add(item);
			
			item = new CityItem();
			item.name = getString(R.string.netflow_win_dis_mode_sec);
			item.code = "2";
			item.selected = disMode == 2;
			dis.add(item);
			
			// The choice is handled by CycleResultListener, which receives this activity.
			DialogFactory.showSimpleDialog(this, R.string.netflow_win_dis_mode_text, dis, new CycleResultListener(this));
			
		}else if(view == this.overAlarmBtn){ //超额提醒
			boolean isOverAlarm = TrafficPrefs.getInstance(context).getBoolean("over_alarm", false);
			TrafficPrefs.getInstance(context).putBoolean("over_alarm", !isOverAlarm);
			this.overAlarmImg.setImageResource(!isOverAlarm ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);
		}else if(view == this.leftAlarmBtn){ //余流提醒
			float left = TrafficPrefs.getInstance(context).getFloat("left_alarm", 5f);
			// The dialog is prefilled with the stored value, or left empty when that value is
			// negative. LeftAlarmInputListener handles the input.
			DialogFactory.showAlarmDialog(this, R.string.netflow_left_alarm_text, 
					R.string.netflow_left_alarm_dialog, left >= 0 ? String.valueOf(left) : "", new LeftAlarmInputListener(this), null);
		}else if(view == this.limitAlarmBtn){ //停机限额提醒
			float limit = TrafficPrefs.getInstance(context).getFloat("limit_alarm", 10f);
			DialogFactory.showAlarmDialog(this, R.string.netflow_limit_alarm_text, 
					R.string.netflow_limit_alarm_dialog, limit >= 0 ? String.valueOf(limit) : "", new LimitAlarmInputListener(this), null);
		}else if(view == this.clearDataBtn){ //清除所有流量统计数据
			
			// The confirm button's DialogConfirmListener gets this activity; the cancel button
			// gets no listener.
			ViewFactory.createDialogWithButtons(this, -1, context.getResources().getText( R.string.net_traffic_clear_alter_title),context.getResources().getText(R.string.net_traffic_clear_alter_desc),
					context.getString(R.string.net_traffic_clear_alter_btn_ok),
					context.getString(R.string.common_button_cancel),
					new DialogConfirmListener(this),null).show();
			
		}
	}
	
	@Override
	public void onReady() {

	}

	@Override
	public void onSaved() {
		// Runs when the adjust-used dialog reports a save, so the description shows the new
		// monthly figure.
		refreshUsedText();
	}
	
	
	final void refreshUsedText(){
		//校准已用流量
		String flowStr = TrafficViewUtil.formatMegabyteValue(FlowConfig.mobileFlow.monthUsed);
		// The formatted megabyte value is appended to the description string and the result is
		// passed through String.format.
		this.adjustUsedDesc.setText(String.format(this.context.getString(R.string.netflow_ajust_used_text_desc) + flowStr + ""));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	
	/**
	 * Static so other screens can open the same dialog. The same callback goes to both
	 * MealInputListener and SimInputListener, and this activity passes itself.
	 */
	public static void showAdjustUsedDialog(Context context, ResultCallback callback){
		//校准已用流量
		String flowStr = TrafficViewUtil.formatMegabyteValue(FlowConfig.mobileFlow.monthUsed);
		DialogFactory.showAlarmDialog(context, R.string.netflow_ajust_used_text, 
				R.string.netflow_ajust_dialog_info, 
				flowStr, new MealInputListener(context,callback), 
				new SimInputListener(context,callback));
	}
	
	public static void showMealSetting(Context context, boolean showFlowReport,TextView mealSettingDesc){
		// -1 marks a package that was never set.
		float mealNet = TrafficPrefs.getInstance(context).getFloat("total_net", -1f);
		DialogFactory.showAlarmDialog(context, R.string.netflow_meal_setting_text, -1, 
				mealNet > 0f ? String.valueOf(mealNet) : "", 
				new MealSettingInputListener(mealNet, context, mealSettingDesc), null);
	}
	
	static void refreshMealDesc(Context context,TextView text){
		float mealNet = TrafficPrefs.getInstance(context).getFloat("total_net", -1f);
		//套餐设置
		String mealNetStr = mealNet < 0f ? ":--" : mealNet + "";
		text.setText(String.format(context.getString(R.string.netflow_meal_setting_desc), mealNetStr));
	}
	
	/**
	 * True when Float.valueOf parses the string. It accepts "1.5", " 2 ", "1e3" and "NaN", and
	 * rejects "" and "abc". A null argument throws inside the try, is caught, and returns false.
	 */
	static boolean isNumeric(String str){
		boolean isNumeric = false;
		try {
			Float.valueOf(str);
			isNumeric = true;
		} catch (Exception e) {
		}
		return isNumeric;
	}
	
	/**
	 * Created with this activity so that handled messages can act on its views.
	 */
	Handler handler = new SettingHandler(this);

	
}
