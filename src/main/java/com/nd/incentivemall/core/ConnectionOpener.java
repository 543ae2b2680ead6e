/*
 * Opens an HttpURLConnection for a URL according to which network is up. Wi-Fi is tried first,
 * then mobile data, where the system default proxy is used if one is set. It returns null when
 * neither network is connected or anything throws, so callers must check for null.
 */
package com.nd.incentivemall.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

public class ConnectionOpener
{
    public ConnectionOpener()
    {
    }

    public static HttpURLConnection openConnection(Context context, URL url)
    {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
            // Type 1 is ConnectivityManager.TYPE_WIFI; a null NetworkInfo throws inside the try
            // and the method ends by returning null.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
            if(networkInfo.isAvailable() && networkInfo.isConnected())
                return (HttpURLConnection)url.openConnection();
            // Type 0 is TYPE_MOBILE; the connection is direct when no default proxy host is
            // configured.
            networkInfo = connectivityManager.getNetworkInfo(0);
            if(networkInfo.isAvailable() && networkInfo.isConnected()) {
                return Proxy.getDefaultHost() != null ? (HttpURLConnection)url.openConnection(new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(Proxy.getDefaultHost(), Proxy.getDefaultPort()))) : (HttpURLConnection)url.openConnection();
            }
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    private static Uri carriersUri;
    private static final Uri preferApnUri;

    static
    {
        carriersUri = Uri.parse("content://telephony/carriers");
        preferApnUri = Uri.parse("content://telephony/carriers/preferapn");
    }
}
