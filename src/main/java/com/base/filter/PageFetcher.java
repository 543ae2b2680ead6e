/*
 * Downloads a page with HTTP GET and returns its text, or an error message or the provider's page
 * on any failure. fetch reads the whole body through readAll. For URIs containing google.com it
 * decodes the bytes as big5 and runs them through ChineseConverter; other URIs use the platform
 * default charset. It then calls the empty onFetchDone hook. Each call overwrites the static
 * connection field.
 */
package com.base.filter;

import com.base.main.FallbackProvider;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import text.convert.chinese.ChineseConverter;

public class PageFetcher {
	
	public static FallbackProvider fallbackProvider;
	
	private static HttpURLConnection  connection = null;
	
	public static String fetch(String uri){
		String htmltxt = null;
		try{
            URL url = new URL(uri);
            connection =  (HttpURLConnection)url.openConnection();
            connection.setUseCaches(true);
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(50 * 1000);          
            InputStream is = connection.getInputStream();     
			byte[] data = readAll(is);
			// This is a substring test, so google.com.hk addresses such as SearchUrls.googleHk
			// take this branch too.
			if(uri.indexOf("google.com") >= 0){
				String rawData = new String(data, "big5");//谷歌的搜索界面内容编码为big5
				System.out.println("谷歌繁体页面 = "+rawData);
				htmltxt = ChineseConverter.getInstance().convert(rawData);
			}else{
				htmltxt = new String(data);
			}
			onFetchDone();
		}catch(Exception e){
			e.printStackTrace();
			htmltxt = "网络异常。请刷新";
			System.out.println("网络异常。请刷新");
			if (fallbackProvider != null){
				htmltxt = fallbackProvider.getFallbackHtml();
			}
		}
		return htmltxt;
	}

	private static byte[] readAll(InputStream is) {
		byte[] data = null;
		try {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        for (int count = -1; (count = is.read(buffer)) != -1;) {
                outputStream.write(buffer, 0, count);
        }
        is.close();
        data =  outputStream.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	public static void onFetchDone(){
		
	}
}
