/*
 * Turns a WifiBean into a WifiConfiguration and asks WifiManager to join it. connect switches
 * Wi-Fi on and polls until it has left the enabling state. It then builds a configuration for the
 * bean's encryption and deletes any saved network with the same SSID. Next it applies DHCP or
 * static addressing through WifiUtils, then adds and enables the new network. enableConfiguration
 * only enables an already saved configuration. Both methods block the calling thread while Wi-Fi
 * starts.
 */
package com.nd.hilauncherdev.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.net.InetAddress;
import java.util.List;

public class WifiConnector {

	/**
	 * Returns true when Wi-Fi is already on. Otherwise it returns whether the enable request was
	 * accepted; the radio may still be in the ENABLING state, which is why callers poll
	 * afterwards.
	 */
	private boolean enableWifi() {
		if(!wifiManager.isWifiEnabled())
			return wifiManager.setWifiEnabled(true);
		
		return true;
	}
	
	/**
	 * Returns null for any encryption other than NOPASS, WEP or WPA. connect then skips adding the
	 * network and reports false.
	 */
	private WifiConfiguration createConfiguration(WifiBean wifiBean) {
		String ssid = wifiBean.getSsid();
		String password = wifiBean.getPasswd();
		WifiEncryption security = WifiUtils.getEncryption(wifiBean.getCapabilities());
		WifiConfiguration configuration = new WifiConfiguration();
		// Clears every bit set so only the bits set in the branches below reach the configuration.
		configuration.allowedAuthAlgorithms.clear();
		configuration.allowedGroupCiphers.clear();
		configuration.allowedKeyManagement.clear();
		configuration.allowedPairwiseCiphers.clear();
		configuration.allowedProtocols.clear();
		// WifiConfiguration expects a plain-text SSID in double quotes; for example, Home becomes
		// "Home" with the quotes included.
		configuration.SSID = "\"" + ssid + "\"";
		if (security == WifiEncryption.NOPASS) {
			configuration.wepKeys[0] = "";
			configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			configuration.wepTxKeyIndex = 0;
		} else if (security == WifiEncryption.WEP) {
			configuration.wepKeys[0] = "\"" + password + "\"";
			configuration.hiddenSSID = true;
			configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
			configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
			configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			configuration.wepTxKeyIndex = 0;
		} else if (security == WifiEncryption.WPA) {
			configuration.preSharedKey = "\"" + password + "\"";
			configuration.hiddenSSID = true;
			configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
			configuration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
			// Adds RSN unless the capabilities identify plain WPA-PSK; null or empty capabilities
			// also get RSN.
			if (isNotWpaPskSecurity(wifiBean.getCapabilities())) {
				configuration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
			}
			configuration.status = WifiConfiguration.Status.ENABLED;
		} else {
			return null;
		}
		return configuration;
	}

	/**
	 * Returns false only when WifiUtils.getSecurity reports SECURITY_WPA_PSK. Null, empty or any
	 * other capabilities string returns true.
	 */
	private boolean isNotWpaPskSecurity(String capabilities) {
		if (capabilities == null || "".equals(capabilities)) {
			return true;
		}else {
			WifiSecurity security = WifiUtils.getSecurity(capabilities);
			if (WifiSecurity.SECURITY_WPA_PSK == security) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Saved SSIDs are compared after removeQuotes, so a stored "Home" matches the argument Home.
	 * The first match wins, and ssid must be non-null.
	 */
	public WifiConfiguration findConfiguration(String ssid){
		List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
		for(WifiConfiguration configuration:configurations){
			String currSsid = configuration.SSID;
			currSsid = WifiUtils.removeQuotes(currSsid);
			if(ssid.equals(currSsid)){
				return configuration;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns false when Wi-Fi cannot be switched on or configuration is null. Passing true to
	 * enableNetwork makes the system disable the other saved networks.
	 */
	public boolean enableConfiguration(WifiConfiguration configuration){
		boolean success = false;
		if(enableWifi()){
			// Polls every 100 ms until the state leaves ENABLING. An interrupt is printed and the
			// loop keeps waiting.
			while(wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING){
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if(configuration != null)
			 success = wifiManager.enableNetwork(configuration.networkId, true);
		}
		return success;
	}
	
	
	
	/**
	 * Set once in the constructor and used by every method.
	 */
	WifiManager wifiManager;
	
	
	public WifiConnector(WifiManager wifiManager) {
		super();
		this.wifiManager = wifiManager;
	}

	public boolean connect(WifiBean info) {
		boolean success = false;
		if (enableWifi()) {
			while (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			WifiConfiguration configuration = createConfiguration(info);
			if (configuration != null) {
				// The old saved entry is removed so that addNetwork stores a fresh one with the
				// new settings instead of keeping two entries for one SSID.
				WifiConfiguration found = findConfiguration(info.getSsid());
				if (found != null) {
					wifiManager.removeNetwork(found.networkId);
				}
				// If any IP step throws, for example when InetAddress.getByName cannot resolve an
				// address, the error is printed and the network is still added with whatever was
				// applied.
				try{
					boolean isStatic = info.isStatic();
					
					// IP assignment is set only above API level 10.
					if(Build.VERSION.SDK_INT > 10){
						WifiUtils.setIpAssignment(isStatic?"STATIC":"DHCP",configuration);
					}
					if(isStatic){
						WifiUtils.setStaticIp(InetAddress.getByName(info.getIp()), info.getPrefixLength(), configuration);
						WifiUtils.setGateway(InetAddress.getByName(info.getGateway()),configuration);
						WifiUtils.setDnsServers(new InetAddress[] { InetAddress.getByName(info.getDns1()), InetAddress.getByName(info.getDns2())},configuration);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				// addNetwork returns -1 when the system rejects the configuration; enableNetwork
				// then reports failure.
				int networkId = wifiManager.addNetwork(configuration);
				success = wifiManager.enableNetwork(networkId, true);
			}
		}
		return success;
	}
	
}
