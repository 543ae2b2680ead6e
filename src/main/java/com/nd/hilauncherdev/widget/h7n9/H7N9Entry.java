/*
 * Plain record for one parsed row: a string id, a province and three counts.
 */
package com.nd.hilauncherdev.widget.h7n9;

class H7N9Entry {
	String id;
	String province;
	int diagnostic;
	int death;
	int cure;
}
