/*
 * The main Wi-Fi settings screen, shown inside a MyphoneContainer with a back callback. onStart
 * registers receivers for connectivity, Wi-Fi state and scan results, and onStop unregisters them.
 * onResume asks WifiEnabler to turn Wi-Fi on and starts a timer that runs ScanTimerTask, and
 * onPause cancels it. At API level 10 and below, a row shows the system-wide static IP flag and
 * its settings buttons. The receivers, the timer task, the listeners and the handler all get this
 * activity, so they share its fields.
 */
package com.nd.hilauncherdev.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;

import java.util.List;
import java.util.Timer;

public class WifiSetMainActivity extends HiActivity{
    
	private WifiManager wifiManager;
	/**
	 * Set to this in onCreate before initViews, which passes it to WifiEnabler.create.
	 */
	Context context;
	
	ListView wifiList;
	
	WifiInfoProvider infoProvider;
	List wifiInfos;
	
	
			
			
	
	WifiEnabler wifiEnabler;
	
	
	private View staticSetLayout;
	private View staticButton;
	private TextView staticButtonText;
	private View setButton;
	private Timer scanTimer;
	private MyphoneContainer container;
	private boolean supportsStaticIp = false;
	/**
	 * Read by updateStaticIpLabel to pick the dynamic or static text and icon.
	 */
	boolean useStaticIp = false;
	Handler handler = new WifiHandler(this);
	
	/**
	 * staticButtonText is only looked up when supportsStaticIp is true, so calling this otherwise
	 * throws NullPointerException.
	 */
	final void updateStaticIpLabel() {
		if (!useStaticIp) {
			staticButtonText.setText(R.string.wifi_dyn_ip_text);
			staticButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wifi_dymn_icon, 0);
		} else {
			staticButtonText.setText(R.string.wifi_static_ip_text);
			staticButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wifi_static_icon, 0);
		}
	}
	
	
	
	/**
	 * Returns true only when WIFI_USE_STATIC_IP is stored as 1. A missing setting is printed and
	 * treated as false.
	 */
	final boolean readStaticIpSetting() {
        try {

            if (Settings.System.getInt(getContentResolver(),
                    Settings.System.WIFI_USE_STATIC_IP) == 1) {
                return true;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

	/**
	 * supportsStaticIp must be set before this runs; onCreate does so just before.
	 */
	public void initViews() {
		wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		wifiList = (ListView)findViewById(R.id.wifi_list);
		wifiEnabler = WifiEnabler.create(context);

		staticSetLayout = findViewById(R.id.wifi_static_set_layout);
		staticSetLayout.setVisibility(supportsStaticIp?View.VISIBLE:View.GONE);

		// When unsupported, the static button fields stay null and no listeners are attached.
		if (supportsStaticIp) {
			useStaticIp = readStaticIpSetting();

			staticButton = findViewById(R.id.wifi_staic_btn);
			staticButtonText = (TextView)findViewById(R.id.wifi_staic_btn_text);
			setButton = findViewById(R.id.wifi_set_btn);

			updateStaticIpLabel();
			
			staticButton.setOnClickListener(new StaticButtonListener(this));
			setButton.setOnClickListener(new SetButtonListener(this));
		}
	}
	
	/**
	 * Only requests that Wi-Fi be enabled; it never turns Wi-Fi off.
	 */
	public void refreshWifiState(){
		boolean wifiEnabled = wifiManager.isWifiEnabled();
		if(! wifiEnabled){
			wifiEnabler.enableWifi();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Shows the success toast only for request code 1 with RESULT_OK; any other result is
		// ignored.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				Toast.makeText(context, context.getString(R.string.wifi_info_edit_suc), Toast.LENGTH_LONG).show();
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		container = new MyphoneContainer(this);
		setContentView(container);
		container.setContent(getString(R.string.wifi_set), LayoutInflater.from(this).inflate(R.layout.wifi_list_main, null), 0);
		container.setBackClickListener(new ContainerCallback(this));
		setContentView(container);
		context = this;
		// The global static IP row is used only at API level 10 and below, the reverse of the
		// per-network assignment in WifiInfoDialogActivity.
		if(Build.VERSION.SDK_INT > 10){
			supportsStaticIp = false;
		}else{
			supportsStaticIp = true;
		}
		initViews();
		
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		if(scanTimer != null){
			scanTimer.cancel();
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshWifiState();
		
		// A new Timer is made on each resume because a cancelled Timer cannot schedule tasks
		// again.
		scanTimer = new Timer();
		// First scan task runs after 5 seconds, then every 6 seconds until onPause.
		scanTimer.schedule(new ScanTimerTask(this), 5000, 6000);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Registered here and unregistered in onStop, so updates arrive only while the screen is
		// visible.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		registerReceiver(connectivityReceiver, filter);
		
		registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(connectivityReceiver);
		unregisterReceiver(scanReceiver);
	}
	
	/**
	 * Both receivers are created with the activity and reused across onStart and onStop cycles.
	 */
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
	
	private BroadcastReceiver scanReceiver = new ScanResultsReceiver(this);
}
