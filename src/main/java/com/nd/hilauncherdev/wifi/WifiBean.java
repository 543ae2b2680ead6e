/*
 * Holds one Wi-Fi network's scan data, password and optional static IP settings, passed from the
 * dialogs to WifiConnector. Beans sort with compareTo: the current network first, then higher
 * type, higher networkId, stronger level, and last the SSID in alphabetical order. Equality needs
 * the same SSID and the same level, while the hash uses the SSID alone.
 */
package com.nd.hilauncherdev.wifi;

public class WifiBean implements Comparable{
	private String ssid;
	private String passwd;
	private boolean isStatic;
	private WifiEncryption pskType;
	private String ip;
	
	public String getDns1() {
		return dns1;
	}


	public void setNetworkId(int networkId) {
		this.networkId = networkId;
	}


	public void setDns1(String dns1) {
		this.dns1 = dns1;
	}


	public void setStatic(boolean isStatic) {
		this.isStatic = isStatic;
	}


	public String getDns2() {
		return dns2;
	}


	public void setType(int type) {
		this.type = type;
	}


	public void setDns2(String dns2) {
		this.dns2 = dns2;
	}


	public String getGateway() {
		return gateway;
	}


	public void setPrefixLength(int prefixLength){
		this.prefixLength = prefixLength;
	}

	
	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	private int prefixLength;
	private String gateway;
	private String dns1;
	private String dns2;
	private int type;
	/**
	 * Defaults to -100, so a bean whose level is never set sorts after any bean with a stronger
	 * reading.
	 */
	private int level = -100;
	private String capabilities;
	/**
	 * -1 marks "no saved network id"; since larger ids sort first, an unset bean falls behind any
	 * bean with a non-negative id.
	 */
	private int networkId = -1;
	private boolean isCurrentUsed = false;
	
	/**
	 * Returns a negative value when this bean should come first. If this bean is current, it
	 * returns -1 without looking at other. Example: with equal type and networkId, levels -50 and
	 * -70 give -1, so the -50 network is listed first.
	 */
	public int compareWith(WifiBean other)
	{
		if(this.isCurrentUsed) 
			return -1;
		
		if(other.isCurrentUsed)
			return 1;
		
		if(this.type > other.type)
			return -1;
		else if(this.type < other.type)
			return 1;
		
		if(this.networkId > other.networkId)
			return -1;
		else if(this.networkId < other.networkId)
			return 1;
		
		if(this.level > other.level)
			return -1;
		else if(this.level < other.level)
			return 1;
		
		// Reached only when every earlier key ties; both ssids must be non-null here, or compareTo
		// throws NullPointerException.
		return this.ssid.compareTo(other.ssid);
		
	}
	
	public String getCapabilities() {
		return capabilities;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}
	
	public void setPskType(WifiEncryption pskType) {
		this.pskType = pskType;
	}

	
	public void setCapabilities(String capabilities) {
		this.capabilities = capabilities;
	}

	
	public void setCurrentUsed(boolean isCurrentUsed) {
		this.isCurrentUsed = isCurrentUsed;
	}

	
	/**
	 * Casts without a check, so passing anything but a WifiBean throws ClassCastException.
	 */
	public int compareTo(Object another) {
		
		return compareWith((WifiBean)another);
	}

	
	public String getIp() {
		return ip;
	}
	
	public void setIp(String ip) {
		this.ip = ip;
	}
	
	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
	
	
	public int getLevel() {
		return level;
	}
	

	
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((ssid == null) ? 0 : ssid.hashCode());
		return result;
	}

	
	@Override
	public boolean equals(Object obj) {
		
		if(this == obj)
			return true;
		
		if(obj == null)
			return false;
		
		if(this.getClass() != obj.getClass())
			return false;
		
		WifiBean other = (WifiBean) obj;
		
		
		if(this.ssid == null){
			if(other.ssid != null)
				return false;
		}else if(!this.ssid.equals(other.ssid))
			return false;
		
		else if(this.ssid.equals(other.ssid) && this.level != other.level)
			return false;
		
		
		return true;
	}

	public int getPrefixLength() {
		return prefixLength;
	}


	public int getNetworkId() {
		return networkId;
	}

	public String getPasswd() {
		return passwd;
	}
	
	public String getSsid() {
		return ssid;
	}

	public int getType() {
		return type;
	}
	
	public boolean isStatic() {
		return isStatic;
	}

	public WifiBean() {
	}
	
	@Override
	public String toString() {
		return "WifiBean [ssid=" + ssid + ", passwd=" + passwd + ", isStatic="
				+ isStatic + ", pskType=" + pskType + ", ip=" + ip
				+ ", gateway=" + gateway + ", dns1=" + dns1 + ", dns2=" + dns2
				+ ", type=" + type + ", level=" + level + ", capabilities="
				+ capabilities + ", networkId=" + networkId
				+ ", isCurrentUsed=" + isCurrentUsed + "]";
	}

	
	
}
