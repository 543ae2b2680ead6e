/*
 * Decides whether a lowercased query matches a target string as an ordered run of space-separated
 * tokens. The constructor compiles a literal-prefix pattern for each word from
 * PinyinUtils.splitWords and for each query character. matchWords tests the word patterns against
 * the string split on spaces. matchChars first puts a space after every character, so each
 * character becomes its own token. The target is not lowercased here, so uppercase letters in it
 * fail against the lowercase patterns.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.text.TextUtils;

import com.nd.hilauncherdev.kitset.PinyinUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

class QueryMatcher {

	String query;
	final SearchDataManager owner;

	private Pattern[] wordPatterns;
	private Pattern[] charPatterns;

	public QueryMatcher(SearchDataManager searchDataManager, String query) {
		owner = searchDataManager;
		this.query = query.toLowerCase();

		String words[] = PinyinUtils.splitWords(this.query);
		wordPatterns = new Pattern[words.length];
		for (int i = 0; i < words.length; i++) {
			// Each word is compiled as a literal prefix, so regex metacharacters in the query
			// match as typed.
			wordPatterns[i] = Pattern.compile(Pattern.quote(words[i]) + ".*");
		}
		char qchars[] = this.query.toCharArray();
		charPatterns = new Pattern[qchars.length];
		for (int i = 0; i < qchars.length; i++) {
			charPatterns[i] = Pattern.compile(Pattern.quote(String.valueOf(qchars[i])) + ".*");
		}
	}

	private MatchResult matchString(Pattern[] patterns, String str) {
		MatchResult result = new MatchResult(owner, false);

		if (TextUtils.isEmpty(str)) {
			return result;
		}

		String strings[] = str.split(" ");

		result = matchPatterns(patterns, strings);

		return result;
	}

	private MatchResult matchPatterns(Pattern[] patterns, String[] strings) {

		MatchResult result = new MatchResult(owner, false);

		if (strings == null || strings.length == 0) {
			return result;
		}

		List<Integer> indexes = new ArrayList<Integer>(strings.length);

		int start = 0;

		// Each pattern must match a token after the one the previous pattern matched, so matches
		// form an ordered subsequence. For example, char patterns for "ac" on tokens a,b,c give
		// indexes [0,2], while "ca" fails. With no patterns, any non-empty target matches with no
		// indexes.
		for (int pos = 0; pos < patterns.length; pos++) {
			boolean matched = false;
			Pattern pattern = patterns[pos];

			int i = start;
			search:
			for (; i < strings.length; i++) {

				String str = strings[i];
				// A comma-separated token matches if any one of its parts does, and the index of
				// the whole token is recorded.
				if (str.contains(",")) {
					String parts[] = str.split(",");
					for (String part : parts) {

						if (pattern.matcher(part).matches()) {// 找到一个匹配pattern
							indexes.add(i);
							matched = true;
							start = i + 1;
							break search;
						}
					}
				} else if (pattern.matcher(str).matches()) {// 找到一个匹配pattern
					indexes.add(i);
					matched = true;
					start = i + 1;
					break;
				}
			}
			if (!matched) { // 找不到匹配
				return result;
			}
		}

		result.matched = true;
		result.matchedIndexes = indexes.toArray(new Integer[0]);

		return result;
	}

	public MatchResult matchWords(String str) {
		return matchString(wordPatterns, str);
	}

	public MatchResult matchChars(String str) {

		if (!TextUtils.isEmpty(str)) {
			StringBuffer sb = new StringBuffer();

			for (int i = 0; i < str.length(); i++) {
				sb.append(str.charAt(i) + " ");
			}

			return matchString(charPatterns, sb.toString());

		} else {
			return new MatchResult(owner, false);
		}
	}
}
