/*
 * A dialog that asks for the password of one network, and on newer API levels offers static IP
 * fields, then starts a connection. The network's SSID and capabilities arrive as intent extras,
 * and the encryption type is derived from the capabilities. onCreate sets the locale and
 * showIpAssignment flags before initViews, which reads both. Tapping the IP assignment image or
 * line toggles staticIp and the static layout together. Connect builds a WifiBean, validates the
 * static fields if they are in use, hands the bean to WifiConnector on a background thread and
 * closes the dialog.
 */
package com.nd.hilauncherdev.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;

public class WifiInfoDialogActivity extends HiActivity implements View.OnClickListener{

	
	private String ssid;
	private WifiEncryption security;
	private String capabilities;
	private WifiManager wifiManager;
	/**
	 * Tracks whether the static layout is shown. It starts false, to match the dynamic image that
	 * initViews sets.
	 */
	private boolean staticIp = false;
	private EditText ipEdit,gatewayEdit,prefixEdit,dns1Edit,dns2Edit;
	EditText passwdEdit;
	private TextView cancelButton,connectButton,ipAssignmentText;
	private ImageView ipAssignmentImage;
	private View staticLayout,ipAssignmentLine;
	private CheckBox passwdShowCheckbox;
	/**
	 * Chooses the zh or en drawables for the assignment toggle.
	 */
	private boolean isChineseLocale = true;
	/**
	 * Only true above API level 10, where WifiConnector applies IP assignment.
	 */
	private boolean showIpAssignment = false;
	
	/**
	 * Falls back to 24 when the text is null, empty or not a number. For example, "16" gives 16
	 * and "abc" gives 24. Values such as "40" are returned unchanged, so the caller checks the
	 * range.
	 */
	private int parsePrefixLength(String prefix){
		 int prefixn = 24;
		 if(prefix != null && !"".equals(prefix)){
			 try{
				 prefixn = Integer.valueOf(prefix);
			 }catch(Exception e){
				 prefixn = 24;
			 }
		 }
		 return prefixn;
	}
	
	/**
	 * Uses findViewById, so it must run after setContentView in onCreate.
	 */
	private void initViews(){
		Intent intent = getIntent();
		ssid = intent.getStringExtra("ssid");
		setTitle(ssid);
		capabilities = intent.getStringExtra("capabilities");
		security = WifiUtils.getEncryption(capabilities);
		
		ipEdit = (EditText)findViewById(R.id.wifi_ip);
		passwdEdit = (EditText)findViewById(R.id.wifi_passwd);
		passwdShowCheckbox = (CheckBox)findViewById(R.id.wifi_showpasswd_checkbox);
		ipAssignmentLine = findViewById(R.id.wifi_ip_assignment_line);
		// The IP assignment line stays hidden at API level 10 and below, so the static fields
		// cannot be opened there.
		if(showIpAssignment){
			ipAssignmentLine.setVisibility(View.VISIBLE);
		}else{
			ipAssignmentLine.setVisibility(View.GONE);
		}
		gatewayEdit = (EditText)findViewById(R.id.wifi_gateway);
		prefixEdit = (EditText)findViewById(R.id.wifi_prefix);
		dns1Edit = (EditText)findViewById(R.id.wifi_dns1);
		dns2Edit = (EditText)findViewById(R.id.wifi_dns2);
		cancelButton = (TextView)findViewById(R.id.wifi_button_cancle);
		cancelButton.setOnClickListener(this);
		connectButton = (TextView)findViewById(R.id.wifi_button_connect);
		connectButton.setOnClickListener(this);
		
		ipAssignmentText = (TextView)findViewById(R.id.wifi_ip_assignment_txt);
		ipAssignmentImage = (ImageView)findViewById(R.id.wifi_ip_assignment);
		
		// The dialog starts in dynamic mode, which matches staticIp being false.
		ipAssignmentImage.setImageResource(isChineseLocale?R.drawable.wifi_dynamic_zh:R.drawable.wifi_dynamic_en);
		
		staticLayout = findViewById(R.id.wifi_ip_static_layout);
		ipAssignmentImage.setOnClickListener(this);
		ipAssignmentLine.setOnClickListener(this);

		passwdShowCheckbox.setOnCheckedChangeListener(new ShowPasswordListener(this) );
		
	}
	
	/**
	 * Checks, in order, the IP, gateway, prefix, DNS1 and then DNS2. The first failure shows a
	 * toast and returns false. DNS2 may be empty. An empty prefix parses to 24 and passes, while
	 * "33" fails the 0 to 32 range.
	 */
	private boolean validateInput(){
		boolean success = false;
		
		if(!WifiUtils.isValidIp(ipEdit.getText().toString())){
			ToastNotifier.showToast(this, String.format(getString(R.string.wifi_ip_faild), getString(R.string.wifi_ip_address)));
		}else if(!WifiUtils.isValidIp(gatewayEdit.getText().toString())){
			ToastNotifier.showToast(this, String.format(getString(R.string.wifi_ip_faild), getString(R.string.wifi_gateway_address)));
		}else{
			int prefix = parsePrefixLength(prefixEdit.getText().toString());
			if(prefix < 0 || prefix > 32){
				ToastNotifier.showToast(this, String.format(getString(R.string.wifi_ip_faild),
						getString(R.string.wifi_prefix_length)));
				return success;
			}

			if(!WifiUtils.isValidIp(dns1Edit.getText().toString())){
				ToastNotifier.showToast(this, String.format(getString(R.string.wifi_ip_faild),
						getString(R.string.wifi_dns1_address)));
			}else{
				String dns2 = dns2Edit.getText().toString();
				if("".equals(dns2) || WifiUtils.isValidIp(dns2)){
					success = true;
				}else{
					ToastNotifier.showToast(this, String.format(getString(R.string.wifi_ip_faild), 
							getString(R.string.wifi_dns2_address)));
				}
			}
		}
		return success;
	}

	/**
	 * Handles the assignment toggle, cancel and connect buttons. The dialog closes only on cancel
	 * or after a connect with valid input.
	 */
	public void onClick(View v) {
		int viewId = v.getId();
		
		if(viewId == R.id.wifi_ip_assignment ||
				viewId == R.id.wifi_ip_assignment_line){
			// Shown means currently static, so a tap switches back to dynamic; the image and the
			// text are both updated after the flag changes.
			if(staticLayout.isShown()){
				staticLayout.setVisibility(View.GONE);
				staticIp = false;
				ipAssignmentImage.setImageResource(isChineseLocale?R.drawable.wifi_dynamic_zh:R.drawable.wifi_dynamic_en);
			}else{
				staticLayout.setVisibility(View.VISIBLE);
				staticIp = true;
				ipAssignmentImage.setImageResource(isChineseLocale?R.drawable.wifi_static_zh:R.drawable.wifi_static_en);
			}
			ipAssignmentText.setText(staticIp?R.string.wifi_static:R.string.wifi_dynamics);
		}else if(viewId == R.id.wifi_button_cancle){
			finish();
		}else if(viewId == R.id.wifi_button_connect){
			WifiConnector connector = new WifiConnector(wifiManager);
			WifiBean wifiBean = new WifiBean();
			wifiBean.setSsid(ssid);
			wifiBean.setCapabilities(capabilities);
			wifiBean.setPasswd(passwdEdit.getText().toString());
			wifiBean.setPskType(security);
			wifiBean.setStatic(staticIp);
			// Static fields are copied only after validation. Invalid input returns before finish,
			// so the dialog stays open for correction.
			if(staticIp){
				if(!validateInput()){
					return;
				}				
				wifiBean.setIp(ipEdit.getText().toString());
				wifiBean.setGateway(gatewayEdit.getText().toString());
				// The same parse is used as in validation, so an empty prefix is stored as 24.
				wifiBean.setPrefixLength(parsePrefixLength(prefixEdit.getText().toString()));

				wifiBean.setDns1(dns1Edit.getText().toString());
				wifiBean.setDns2(dns2Edit.getText().toString());
			}
			
			// The dialog finishes at once and does not look at the result; connect may wait for Wi-Fi
			// to come on, so it runs off the UI thread.
			ThreadUtils.runInBackground(new Runnable() {
				@Override
				public void run() {
					connector.connect(wifiBean);
				}
			});
			finish();
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_info_input);
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		isChineseLocale = TelephoneUtil.isChineseLocale(this);
		// Must be set before initViews, which hides or shows the assignment line from it.
		if(Build.VERSION.SDK_INT > 10){
			showIpAssignment = true;
		}else{
			showIpAssignment = false;
		}
		initViews();
	}

}
