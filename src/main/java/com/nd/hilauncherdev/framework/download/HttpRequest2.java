/*
 * Blocking HTTP GET helper built on Apache HttpClient. Each request builds a fresh client with a
 * 10 s connect and 30 s read timeout, percent-encodes the URL and applies the given headers. It
 * returns the body, buffered in memory, only for status 200. The string, XML and file helpers all
 * go through getResponseEntity and turn any failure into null or false. charset decides only how
 * getResponse decodes text.
 */
package com.nd.hilauncherdev.framework.download;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 以GET方式请求网址，传入的表为请求头；失败时返回null
 */
public class HttpRequest2 {

	/**
	 * 下载时每次读入的字节数
	 */
	public static final int BUFFER_SIZE = 8192;

	/**
	 * ASCII punctuation that encodeUrl copies unchanged. It includes the URL delimiters, so the
	 * structure of the URL is kept, and %, so escapes already in the URL pass through untouched.
	 */
	private static final String SAFE_CHARS = ":/?#[]@!$&'()*+,;=-._~%";

	private String url;

	/**
	 * Read only by getResponse; the two-argument constructor keeps UTF-8 when given a null
	 * charset.
	 */
	private String charset = "UTF-8";

	public HttpRequest2() {
	}

	public HttpRequest2(String url) {
		this.url = url;
	}

	public HttpRequest2(String url, String charset) {
		this.url = url;
		if (charset != null)
			this.charset = charset;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 取得应答内容，已读入内存，可在连接关闭后读取
	 */
	public HttpEntity getResponseEntity(Map headers) {
		// A null url returns before any client is created.
		if (url == null)
			return null;
		DefaultHttpClient client = createClient();
		try {
			HttpGet get = new HttpGet(encodeUrl(url));
			if (headers != null) {
				for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
					Map.Entry entry = (Map.Entry) it.next();
					// String.valueOf turns a null key or value into the text "null", and setHeader
					// replaces an earlier header of the same name.
					get.setHeader(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
				}
			}
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			if (response.getStatusLine().getStatusCode() != 200 || entity == null) {
				// Any status other than 200, including other 2xx codes, drains the body and yields
				// null.
				if (entity != null)
					EntityUtils.consume(entity);
				return null;
			}
			// BufferedHttpEntity reads a streaming body into memory here, before the finally block
			// shuts the connection manager down, so callers can still read it afterwards.
			return new BufferedHttpEntity(entity);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	public String getResponse(Map headers) {
		HttpEntity entity = getResponseEntity(headers);
		if (entity == null)
			return null;
		try {
			// EntityUtils.toString uses charset only when the response declares no charset of its
			// own.
			return EntityUtils.toString(entity, charset);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String request(Map headers) {
		return getResponse(headers);
	}

	public String request() {
		return getResponse(null);
	}

	public String execute(Map headers) {
		return getResponse(headers);
	}

	/**
	 * 把应答作为XML文档解析
	 */
	public Document getResponseDocument() {
		HttpEntity entity = getResponseEntity(null);
		if (entity == null)
			return null;
		try {
			byte[] bytes = EntityUtils.toByteArray(entity);
			// The raw bytes go to the XML parser undecoded, so it can honour the document's own
			// encoding declaration.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(bytes));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static DefaultHttpClient createClient() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		return new DefaultHttpClient(params);
	}

	public static String requestString(String url) {
		return new HttpRequest2(url).request(null);
	}

	/**
	 * 下载到本地文件，成功返回true
	 */
	public static boolean download(String url, String localPath) {
		HttpEntity entity = new HttpRequest2(url).getResponseEntity(null);
		if (entity == null)
			return false;
		InputStream in = null;
		try {
			in = entity.getContent();
			// A failed or throwing save deletes whatever is at localPath, and the method returns
			// false.
			boolean saved = FileUtil.saveStream(in, localPath);
			if (!saved)
				FileUtil.deleteFile(localPath);
			return saved;
		} catch (Exception e) {
			e.printStackTrace();
			FileUtil.deleteFile(localPath);
			return false;
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 把网址中的空格、中文等字符按UTF-8转为%XX，已转义的部分不变
	 */
	public static String encodeUrl(String url) {
		if (url == null)
			return null;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			// Letters and digits pass through only below 0x80, because Character.isLetterOrDigit
			// also accepts non-ASCII letters.
			if (c < 0x80 && (Character.isLetterOrDigit(c) || SAFE_CHARS.indexOf(c) >= 0)) {
				sb.append(c);
				continue;
			}
			String part;
			// A surrogate pair is taken as one code point, so an emoji becomes four %XX bytes
			// rather than two broken halves.
			if (Character.isHighSurrogate(c) && i + 1 < url.length()) {
				part = url.substring(i, i + 2);
				i++;
			} else {
				part = String.valueOf(c);
			}
			try {
				// Each UTF-8 byte becomes %XX in upper-case hex: a space gives %20, and é gives
				// %C3%A9.
				for (byte b : part.getBytes("UTF-8"))
					sb.append('%').append(String.format("%02X", b & 0xff));
			} catch (UnsupportedEncodingException e) {
				sb.append(part);
			}
		}
		return sb.toString();
	}

	public static String formatUrl(String url) {
		// Trimming first means leading and trailing spaces are dropped instead of being escaped as
		// %20.
		return encodeUrl(url == null ? null : url.trim());
	}

	/**
	 * 网址对应的缓存键
	 */
	public static String toUrlKey(String url) {
		return StringUtils.toMd5(url);
	}

	/**
	 * 追加一个查询参数，首个参数前加?，其后加&
	 */
	public static void appendParam(StringBuffer sb, String key, String value) {
		// The first call on "/list" with ("k", "v") gives "/list?k=v", and a second call with
		// ("n", null) gives "/list?k=v&n=". The value is appended without encoding.
		sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(key).append('=').append(value == null ? "" : value);
	}
}
