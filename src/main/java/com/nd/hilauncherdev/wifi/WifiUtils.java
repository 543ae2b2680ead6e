/*
 * Static helpers for the wifi screens: getEncryption and getSecurity classify a capabilities
 * string by substring tests, isValidIp checks dotted IPv4 text, removeQuotes strips the quotes
 * around configured SSIDs, and the setters write IP settings into a WifiConfiguration through
 * reflection. Each setter replaces rather than adds: it clears its target list first, so calling
 * them in any order leaves one address, one route and exactly the given DNS list.
 */
package com.nd.hilauncherdev.wifi;

import android.net.wifi.WifiConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Reads scan capabilities, checks addresses, and writes a network's IP settings into its
 * WifiConfiguration. The IP fields (ipAssignment, linkProperties) are hidden in the platform, so
 * they are reached by reflection; where they are missing the setters throw.
 */
public class WifiUtils {

    private static final Pattern IP_PATTERN = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    public static WifiEncryption getEncryption(String capabilities) {
        // A null string counts as open.
        if (capabilities == null) {
            return WifiEncryption.NOPASS;
        }
        // Order matters: WEP and EAP are tested before WPA, so a string such as [WPA2-EAP-CCMP] is
        // EAP, not WPA.
        if (capabilities.contains("WEP")) {
            return WifiEncryption.WEP;
        }
        if (capabilities.contains("EAP")) {
            return WifiEncryption.EAP;
        }
        // Any PSK or WPA mention with no WEP or EAP counts as WPA.
        if (capabilities.contains("PSK") || capabilities.contains("WPA")) {
            return WifiEncryption.WPA;
        }
        return WifiEncryption.NOPASS;
    }

    public static WifiSecurity getSecurity(String capabilities) {
        if (capabilities == null) {
            return WifiSecurity.SECURITY_NONE;
        }
        if (capabilities.contains("WEP")) {
            return WifiSecurity.SECURITY_WEP;
        }
        if (capabilities.contains("EAP")) {
            return WifiSecurity.SECURITY_EAP;
        }
        // A string such as [WPA-PSK-CCMP][WPA2-PSK-CCMP] sets both flags and gives the mixed kind.
        boolean wpa = capabilities.contains("WPA-PSK");
        boolean wpa2 = capabilities.contains("WPA2-PSK");
        if (wpa && wpa2) {
            return WifiSecurity.SECURITY_WPA_WPA2_PSK;
        }
        if (wpa2) {
            return WifiSecurity.SECURITY_WPA2_PSK;
        }
        if (wpa) {
            return WifiSecurity.SECURITY_WPA_PSK;
        }
        // Anything else, including WPA with no PSK token, gives SECURITY_NONE.
        return WifiSecurity.SECURITY_NONE;
    }

    /**
     * A dotted IPv4 address such as 192.168.1.10.
     */
    public static boolean isValidIp(String ip) {
        // Surrounding spaces are removed by trim before matching; null is invalid.
        return ip != null && IP_PATTERN.matcher(ip.trim()).matches();
    }

    public static String removeQuotes(String ssid) {
        // Strips one pair of quotes only when both ends have one, e.g. "Home" becomes Home; a lone
        // quote or an unquoted name comes back unchanged.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    private static Object getField(Object obj, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses, and
        // setAccessible lets private fields be read; a missing field throws NoSuchFieldException.
        Field f = obj.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(obj);
    }

    /**
     * assign is "STATIC" or "DHCP".
     */
    public static void setIpAssignment(String assign, WifiConfiguration configuration) throws Exception {
        // getField finds public fields only; the enum type is taken from the field, so assign must
        // name one of its constants or valueOf throws IllegalArgumentException.
        Field f = configuration.getClass().getField("ipAssignment");
        f.set(configuration, Enum.valueOf((Class<Enum>) f.getType(), assign));
    }

    public static void setStaticIp(InetAddress address, int prefixLength, WifiConfiguration configuration) throws Exception {
        Object linkProperties = getField(configuration, "linkProperties");
        Class laClass = Class.forName("android.net.LinkAddress");
        Object linkAddress = laClass.getConstructor(InetAddress.class, int.class).newInstance(address, prefixLength);
        ArrayList addresses = (ArrayList) getField(linkProperties, "mLinkAddresses");
        addresses.clear();
        addresses.add(linkAddress);
    }

    public static void setGateway(InetAddress gateway, WifiConfiguration configuration) throws Exception {
        Object linkProperties = getField(configuration, "linkProperties");
        Class routeClass = Class.forName("android.net.RouteInfo");
        // The route is built from the gateway alone and replaces all existing routes.
        Object route = routeClass.getConstructor(InetAddress.class).newInstance(gateway);
        ArrayList routes = (ArrayList) getField(linkProperties, "mRoutes");
        routes.clear();
        routes.add(route);
    }

    public static void setDnsServers(InetAddress[] dnsServers, WifiConfiguration configuration) throws Exception {
        Object linkProperties = getField(configuration, "linkProperties");
        // The list is cleared and refilled in the given order; an empty array leaves no DNS
        // servers, while a null array throws after the clear.
        ArrayList dnses = (ArrayList) getField(linkProperties, "mDnses");
        dnses.clear();
        for (InetAddress dns : dnsServers) {
            dnses.add(dns);
        }
    }
}
