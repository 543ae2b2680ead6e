/*
 * Holds one public, mutable static string, which starts as the HTML MIME type.
 */
package com.base.search;

/**
 * What a search page replayed from the history is loaded as: NDWebView passes this value in the
 * mime-type place of loadDataWithBaseURL.
 */
public class BaseUrls {

	public static String baseUrl = "text/html";
}
