/*
 * Orders PatternInfo entries by ascending type.code; compare only delegates to compareByOrder.
 */
package com.nd.hilauncherdev.myshop.pattern.helper;

import com.nd.hilauncherdev.myshop.pattern.PatternInfo;

import java.util.Comparator;

/**
 * 字体皮肤比较器
 *
 */
class PatternComparator implements Comparator<PatternInfo> {

	/**
	 * 按照类型进行排序
	 * @param object0
	 * @param object1
	 * @return
	 */
	public int compareByOrder(PatternInfo object0,PatternInfo object1){
		int difference = 0;
		// The result is the difference of the two codes: codes 1 and 3 give -2, so the code-1
		// entry sorts first.
		difference = object0.type.code - object1.type.code;
		return difference;
	}

	@Override
	public int compare(PatternInfo object0, PatternInfo object1) {
		return compareByOrder(object0, object1);
	}
	
}
