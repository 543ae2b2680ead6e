/*
 * Sends GET or POST requests with Apache HttpClient and returns the response body as a string, or
 * null if any exception occurs. Each call builds a new client with a 5 s connect timeout, a 30 s
 * socket timeout and the shared HttpRetryHandler. It runs the request with a StringResponseHandler
 * for the charset and shuts the client down in finally. Non-200 responses come back as the status
 * code text produced by the handler. readLittleEndianShort and readEntity are package helpers that
 * the handler uses to detect gzip and to read the body.
 */
package com.nd.hilauncherdev.framework.download;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.CharArrayBuffer;

public class HttpClientHelper {
	
	/**
	 * Created on first use and then shared by every client this class builds.
	 */
	private static HttpRequestRetryHandler retryHandler = null;
	/**
	 * Cached handler together with the charset it was made for; getResponseHandler replaces both
	 * when a call passes a different charset.
	 */
	private static ResponseHandler responseHandler = null;
	private static String responseCharset = null;
	
	/**
	 * 不带参数的远程请求
	 * @param url
	 * @return
	 */
	public static String httpGet(String url) {
		
		return httpGet(url, "UTF-8", null);
	}
	
	/**
	 * 远程请求数据
	 * @param url 远程地址
	 * @return 结果字符串,否则为null
	 */
	public static String httpGet(String url, String charset, HashMap map) {
		
		String responseStr = null;    
		HttpClient httpClient = null;
		HttpRequestBase httpRequest = null;
		try {
			// Parameters are appended before encoding, so keys and values are encoded along with
			// the rest of the URL.
			String urlEdo = HttpRequest2.encodeUrl(appendParams(url,map));
			httpRequest = new HttpGet(urlEdo);
			// Asks for gzip; StringResponseHandler unzips only when the body starts with the gzip
			// signature.
			httpRequest.setHeader("Accept-Encoding", "gzip, deflate");//使用HTTP压缩
			
			httpClient = createClient();			
			responseStr = (String) httpClient.execute(httpRequest,
					getResponseHandler(charset));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			releaseResources(httpRequest, httpClient);
		}
		return responseStr;
	}
	
	private static String appendParams(String url,HashMap map){
		
		if(map != null){
			StringBuffer sb = new StringBuffer("");
			boolean isExist = url.lastIndexOf("?") > 0;
			for(Iterator it = map.keySet().iterator();it.hasNext();){
				String key = (String)it.next();
				sb.append("&").append(key).append("=").append((String)map.get(key));
			}
			if(!isExist)
				sb.replace(0, 1, "?");
			url += sb.toString();
		}
		
		return url;
	}
	
	private static DefaultHttpClient createClient(){
		/*创建和初始化HttpClient实例*/
		HttpParams params = new BasicHttpParams();    
		//设置链接超时    
		HttpConnectionParams.setConnectionTimeout(params, 5000);     
		//设置请求超时    
		HttpConnectionParams.setSoTimeout(params, 30000);     
		HttpClient httpClient = new DefaultHttpClient(params);    
		
		/*设置重试机制*/
		((DefaultHttpClient) httpClient).setHttpRequestRetryHandler(getRetryHandler());
		return (DefaultHttpClient) httpClient;
	}
	
	/**
	 * Each client serves only one request, so the request is aborted and the client's connection
	 * manager is shut down after use.
	 */
	private static void releaseResources(HttpRequestBase base,HttpClient client){
		if(base != null)
			base.abort();
		if(client != null)
			client.getConnectionManager().shutdown();
	}
	
	/**
	 * 读取小端序的两个字节
	 * @param data
	 * @param index
	 * @return
	 */
	static int readLittleEndianShort(byte[] data, int index) {
        // Combines two bytes with the lower index as the low byte. Example: 0x1F followed by 0x8B
        // gives 0x8B1F, the gzip signature.
        return (data[index] & 0xff) | ((data[index + 1] & 0xff) << 8);
    }
	
	/**  
	* Post请求
	* @param url 
	* @return 
	*/  
	public static String httpPost(String url) {
		
		return httpPost(url, "UTF-8", null);
	}
	
	/** 
	* Post请求
	* @param url 
	* @return 
	*/  
	public static String httpPost(String url, String charset, HashMap map) {
		
		String responseStr = null;    
		HttpClient httpClient = null;    
		HttpPost httpPost = null;
		try {
			
			// Unlike httpGet, the URL is used as given, and the map goes into a form-encoded body
			// in charset.
			httpPost = new HttpPost(url);  
			httpPost.setHeader("Accept-Encoding", "gzip, deflate");//使用HTTP压缩
			List<NameValuePair> params = new ArrayList<NameValuePair>();    
	    	
			if(map != null){
				for(Iterator it = map.keySet().iterator();it.hasNext();){
	    			String key = (String)it.next();
	    			params.add(new BasicNameValuePair(key, (String)map.get(key)));
	    		}
			}	    	  
	    	/*设置请求参数*/   
	    	UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(params, charset);     
	    	httpPost.setEntity(uefEntity);     
	    	
			httpClient = createClient();		
			responseStr = (String) httpClient.execute(httpPost,
					getResponseHandler(charset));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			releaseResources(httpPost, httpClient);
		}
		return responseStr;
	}
	
	
	/** 
	* 读取实体内容
	*/  
    static String readEntity(HttpEntity entity, InputStream stream, String charset) throws IOException {    
        // Reads the whole stream as text in charset. The declared length only sizes the buffer
        // (4096 when unknown) and rejects bodies larger than Integer.MAX_VALUE. Closing the reader
        // also closes the stream passed in.
        if (entity == null) {     
            throw new IllegalArgumentException("HTTP entity may not be null");    
        }     
        if(stream == null){    
            return "";     
        }     
        
        if(entity.getContentLength() > Integer.MAX_VALUE){    
            throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");    
        }     
        
        int capacity = (int)entity.getContentLength();    
        if (capacity < 0) {    
            capacity = 4096;    
        }     
        
        Reader reader = new InputStreamReader(stream, charset);    
        CharArrayBuffer carraybuffer = new CharArrayBuffer(capacity);    
        char ac[] = new char[1024];     
        try{    
            int count;    
            while ( (count = reader.read(ac)) != -1) {    
                carraybuffer.append(ac, 0, count);    
            }    
        }finally{    
            reader.close();    
        }    
        return carraybuffer.toString();    
    } 
	
	private static HttpRequestRetryHandler getRetryHandler(){
		if(retryHandler == null){
			retryHandler = new HttpRetryHandler();
		}
		return retryHandler;
	}
	
	/**
	 * The handler is cached for the last charset seen and recreated when a call passes a
	 * different charset.
	 */
	private static synchronized ResponseHandler getResponseHandler(String charset){
		// References are compared first, so the same object or two nulls keep the cached handler.
		// A null charset against a non-null cached one builds a new handler, as does a different
		// name.
		if(responseHandler == null || (responseCharset != charset && (charset == null || !charset.equals(responseCharset)))){
			responseHandler = new StringResponseHandler(charset);
			responseCharset = charset;
		}
		return responseHandler;
	}
}
