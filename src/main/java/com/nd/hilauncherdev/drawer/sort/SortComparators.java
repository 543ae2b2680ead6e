/*
 * Exposes one shared instance of each package-private drawer comparator, so outside callers can
 * sort by title, install time or use count. The time and count orders also come reversed.
 */
package com.nd.hilauncherdev.drawer.sort;

import java.util.Comparator;

public class SortComparators {

	public static final Comparator titleComparator = new TitleComparator();

	public static final Comparator secondComparator = new SecondComparator();

	public static final Comparator secondReversedComparator = new SecondReversedComparator();

	public static final Comparator thirdComparator = new ThirdComparator();

	public static final Comparator thirdReversedComparator = new ThirdReversedComparator();
}
