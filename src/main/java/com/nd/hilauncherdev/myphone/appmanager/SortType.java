/*
 * The three list orders the sort menu can choose. getComparator uses the name order for ByName and
 * for any other unmatched value.
 */
package com.nd.hilauncherdev.myphone.appmanager;

enum SortType {
		ByName, ByAppSize, ByInstallTime
	}
