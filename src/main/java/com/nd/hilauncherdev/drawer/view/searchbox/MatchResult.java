/*
 * Holds one match outcome from QueryMatcher: a flag plus the indexes of the tokens that matched,
 * in order.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

class MatchResult {
	public boolean matched = false; // 匹配结果
	public Integer[] matchedIndexes; // 匹配上的字符串索引
	final SearchDataManager owner;

	public MatchResult(SearchDataManager searchDataManager, boolean b) {
		owner = searchDataManager;
		matched = false;
	}
}
