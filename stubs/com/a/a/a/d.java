package com.a.a.a;

/**
 * Stand-in for the callback the outside secure pay service calls to show its own pay screen.
 */
public interface d {

	void a(String url);
}
