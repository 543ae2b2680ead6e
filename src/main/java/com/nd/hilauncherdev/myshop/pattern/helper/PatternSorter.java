/*
 * Sorts a list in place by ascending pattern type code; the elements must be PatternInfo.
 */
package com.nd.hilauncherdev.myshop.pattern.helper;

import java.util.Collections;
import java.util.List;

/**
 * 字体皮肤排序方法
 *
 */
public class PatternSorter {

	public static void sort(List packages){
		Collections.sort(packages, new PatternComparator());
	}
}
