/*
 * Edits the system-wide static IP values in Settings.System: IP, gateway, netmask and two DNS
 * servers. loadSettings fills the fields when the dialog opens. On save, the text is copied into
 * the fields and a blank DNS2 becomes a fixed default address. If validation passes, all five
 * values are written, the result is RESULT_OK and the dialog closes. Cancel returns
 * RESULT_CANCELED without writing.
 */
package com.nd.hilauncherdev.wifi;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;

public class WifiStaticIpDialogActivity extends HiActivity implements View.OnClickListener{
	
	/**
	 * Holds the loaded values, then the typed values. validateInput reads these fields, not the
	 * edit boxes, so onClick copies the text in first.
	 */
	private String ip,gateway,netmask,dns1,dns2;
	private EditText ipEdit,gatewayEdit,netmaskEdit,dns1Edit,dns2Edit;
	private TextView cancelButton,saveButton;

	
	private void initViews(){
		ipEdit = (EditText)findViewById(R.id.wifi_ip);
		gatewayEdit = (EditText)findViewById(R.id.wifi_gateway);
		netmaskEdit = (EditText)findViewById(R.id.wifi_netmask);
		dns1Edit = (EditText)findViewById(R.id.wifi_dns1);
		dns2Edit = (EditText)findViewById(R.id.wifi_dns2);
		cancelButton = (TextView)findViewById(R.id.wifi_button_cancle);
		cancelButton.setOnClickListener(this);
		saveButton = (TextView)findViewById(R.id.wifi_button_save);
		saveButton.setOnClickListener(this);
		
		// Runs after the views are found, since it writes into them.
		loadSettings();
	}
	
	private void loadSettings(){
		ip = Settings.System.getString(getContentResolver(), Settings.System.WIFI_STATIC_IP);
		gateway = Settings.System.getString(getContentResolver(), Settings.System.WIFI_STATIC_GATEWAY);
		netmask = Settings.System.getString(getContentResolver(), Settings.System.WIFI_STATIC_NETMASK);
		dns1 = Settings.System.getString(getContentResolver(), Settings.System.WIFI_STATIC_DNS1);
		dns2 = Settings.System.getString(getContentResolver(), Settings.System.WIFI_STATIC_DNS2);
		// A missing DNS2, or one equal to the default the save step inserts, is shown as blank.
		// Saving blank writes the default back, so the stored value is kept across edits.
		if(dns2 == null || "8.8.8.8".equals(dns2)){
			dns2 = "";
		}
		
		ipEdit.setText(ip);
		gatewayEdit.setText(gateway);
		netmaskEdit.setText(netmask);
		dns1Edit.setText(dns1);
		dns2Edit.setText(dns2);
		
		
	}
	
	/**
	 * Stops at the first invalid value and shows a toast naming that field. DNS2 is always
	 * checked, but by then a blank one has been replaced.
	 */
	private boolean validateInput(){
		boolean success = false;
		
		if(!WifiUtils.isValidIp(ip)){
			ToastNotifier.showToast(this, String.format(getString(R.string.wifi_ip_faild), getString(R.string.wifi_ip_address)));
		}else if(!WifiUtils.isValidIp(gateway)){
			ToastNotifier.showToast(this, String.format(getString(R.string.wifi_ip_faild), getString(R.string.wifi_gateway_address)));
		}else if(!WifiUtils.isValidIp(netmask)){
			ToastNotifier.showToast(this, String.format(getString(R.string.wifi_ip_faild), getString(R.string.wifi_netmask_address)));
		}else if(!WifiUtils.isValidIp(dns1)){
			ToastNotifier.showToast(this, String.format(getString(R.string.wifi_ip_faild), getString(R.string.wifi_dns1_address)));
		}else if(!WifiUtils.isValidIp(dns2)){
			ToastNotifier.showToast(this, String.format(getString(R.string.wifi_ip_faild), getString(R.string.wifi_dns2_address)));
		}else{
			success = true;
		}
		return success;
	}

	public void onClick(View v) {
		int vid = v.getId();
		
		if (vid == R.id.wifi_button_save) {
			ip = ipEdit.getText().toString();
			gateway = gatewayEdit.getText().toString();
			netmask = netmaskEdit.getText().toString();
			dns1 = dns1Edit.getText().toString();
			dns2 = dns2Edit.getText().toString();
			// Blank or whitespace-only input, such as "  ", is replaced by the default address
			// before validation.
			if (dns2 == null || "".equals(dns2.trim())) {
				dns2 = "8.8.8.8";
			}
			// On invalid input, nothing is written and the dialog stays open.
			if (validateInput()) {

				// All five values are written only after every one has passed validation.
				Settings.System.putString(getContentResolver(), Settings.System.WIFI_STATIC_IP, ip);
				Settings.System.putString(getContentResolver(), Settings.System.WIFI_STATIC_GATEWAY, gateway);
				Settings.System.putString(getContentResolver(), Settings.System.WIFI_STATIC_NETMASK, netmask);
				Settings.System.putString(getContentResolver(), Settings.System.WIFI_STATIC_DNS1, dns1);
				Settings.System.putString(getContentResolver(), Settings.System.WIFI_STATIC_DNS2, dns2);

				setResult(RESULT_OK);
				finish();
			}
		}else if(vid == R.id.wifi_button_cancle){
			setResult(RESULT_CANCELED);
			finish();
		}
		
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, or the platform rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wifi_high_info_input);
		initViews();
	}

}
