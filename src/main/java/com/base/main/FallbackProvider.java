/*
 * Declares a single method that supplies replacement HTML.
 */
package com.base.main;

/**
 * Gives the page to show when a search page could not be fetched.
 */
public interface FallbackProvider {
	String getFallbackHtml();
}
