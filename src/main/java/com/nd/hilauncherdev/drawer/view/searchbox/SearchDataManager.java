/*
 * Searches the launcher drawer's pages for items whose titles match a query, adds hotword and
 * local-helper results, and keeps a SearchHistory table of chosen results. Installed shortcuts,
 * folder children, default items and widgets are matched on whitespace-free lowercase titles,
 * falling back to pinyin for Chinese titles. The priority field doubles as the result type: 3 and
 * 10 for shortcuts, 7 default items, 8 widgets, 9 hotwords, 4 "search for", 11 app store.
 * searchByType and groupResults normalize and lowercase the query, then dispatch on queryType;
 * remoteQueryType 1 adds hotword results.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.android.pandahome.hd.R;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.nd.hilauncherdev.app.db.AppDatabase;
import com.nd.hilauncherdev.drawer.item.DefaultItem;
import com.nd.hilauncherdev.drawer.item.DrawerItemBase;
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.drawer.view.searchbox.result.AppInfoBuilder;
import com.nd.hilauncherdev.drawer.view.searchbox.result.ObservableAppInfo;
import com.nd.hilauncherdev.drawer.view.searchbox.result.PositionHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.result.ResultGroup;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.drawer.view.searchbox.remote.HotwordSearch;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.kitset.PinyinUtils;
import com.nd.hilauncherdev.kitset.util.ClipboardUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.widget.baidu.BaiduSearchUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchDataManager {
	/**
	 * Pages of the drawer, each a PageData of SlidingItems, held by reference;
	 * searchInstalledApps, findByIntent and findDrawerItemByClass all walk it in page order.
	 */
	private List groups;
	private Context context;

	public SearchDataManager(Context context, List groups) {
		this.context = context;
		this.groups = groups;
	}

	// Returns -10011123 when no matching history row exists
	private long findHistoryId(AppDatabase db, int type, String identifier){
		// Exceptions are swallowed, so a failed query also yields the sentinel, and saveHistory
		// then inserts a new row instead of updating.
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery("SELECT _id FROM SearchHistory WHERE type=? AND identifier=?", new String[]{String.valueOf(type), identifier});
			if (cursor.moveToFirst()){
				return cursor.getLong(cursor
						.getColumnIndexOrThrow("_id"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		
		return -10011123;
	}

	/**
	 * Shared matcher for DefaultItem and WidgetItem; the caller sets priority 7 or 8 afterwards.
	 * The uniqueKey is the unstripped title plus the item's unique key, the form
	 * findDrawerItemByClass compares for widgets.
	 */
	private SearchResultItem matchHotword(QueryMatcher matcher,
			DrawerItemBase item) {
		String description = (String) item.getTitle();
		if (TextUtils.isEmpty(description))
			return null;

		// Whitespace is removed before matching, so the highlight indexes refer to the stripped
		// text; title is set to that same stripped text so the indexes line up.
		description = description.replaceAll("\\s", "");
		String lowDesc = description.toLowerCase();
		// Pinyin is computed once and cached on the item, so later searches reuse it; titles
		// without Chinese keep an empty pinyin, which matchQuery never consults for them.
		if (TextUtils.isEmpty(item.getPinyin())) {
			if (PinyinUtils.containsChinese(description)) {
				// Characters are spaced out before conversion; this pinyin string is what
				// matchQuery hands to matchWords when the plain character match fails.
				String pyDesc = PinyinUtils.toPinyin(spaceOutText(lowDesc));
				item.setPinyin((CharSequence) pyDesc);
			}
		}
		MatchResult result = matchQuery(matcher, lowDesc, (String) item.getPinyin());
		if (result.matched) {
			SearchResultItem searchResultItem = new SearchResultItem(
					matcher.query);
			searchResultItem.setHighlightIndexes(result.matchedIndexes);
			searchResultItem.uniqueKey = new StringBuilder().append(item.getTitle())
					.append(item.getUniqueKey()).toString();
			searchResultItem.title = description;
			return searchResultItem;
		}
		return null;
	}

	/**
	 * Same matching scheme as matchHotword, applied to shortcuts and folder children, with the
	 * pinyin cached on the ShortcutInfo2. A match needs a non-null componentName, whose flattened
	 * form becomes the uniqueKey that saveHistory uses as identifier.
	 */
	private SearchResultItem matchApp(QueryMatcher matcher, ShortcutInfo2 si) {
		if (TextUtils.isEmpty(si.title))
			return null;

		String title = (String) si.title;
		title = title.replaceAll("\\s", "");
		String lowTitle = title.toLowerCase();
		if (TextUtils.isEmpty(si.pinyin)) {
			if (PinyinUtils.containsChinese(title)) {
				String pyTitle = PinyinUtils.toPinyin(spaceOutText(lowTitle));
				si.pinyin = pyTitle;
			}
		}
		MatchResult result = matchQuery(matcher, lowTitle, si.pinyin);
		if (result.matched) {
			SearchResultItem searchResultItem = new SearchResultItem(
					matcher.query);
			searchResultItem.setHighlightIndexes(result.matchedIndexes);
			searchResultItem.uniqueKey = si.componentName.flattenToString();
			searchResultItem.title = title;
			// Both priorities are the ones resolveResult routes back through findByIntent.
			if (si.itemType == 2012) {
				searchResultItem.priority = 10;
			} else {
				searchResultItem.priority = 3;
			}
			searchResultItem.icon = si.icon;
			searchResultItem.setIntent(si.intent);
			
			searchResultItem.setPackageName(si.componentName.getPackageName());
			return searchResultItem;
		}
		return null;
	}

	/**
	 * Direct character match on the lowercase title comes first; only if it fails and the title
	 * contains Chinese is the query matched word-wise against the pinyin, so English titles never
	 * fall back.
	 */
	private MatchResult matchQuery(QueryMatcher matcher, String lowTitle,
			String pyTitle) {
		MatchResult result = matcher.matchChars(lowTitle);
		if ((!result.matched) && (PinyinUtils.containsChinese(lowTitle))) {
			result = matcher.matchWords(pyTitle);
		}
		return result;
	}

	// Inserts a space between every two characters
	private String spaceOutText(String text) {
		// Array size is 2n-1, e.g. "abc" gives "a b c"; text must be non-empty, and callers only
		// pass text that containsChinese accepted.
		char[] cString = new char[text.length() * 2 - 1];
		for (int i = 0; i < text.length(); i++) {
			cString[(i * 2)] = text.charAt(i);
			if (i != text.length() - 1) {
				cString[(i * 2 + 1)] = ' ';
			}
		}
		return new String(cString);
	}

	/**
	 * Linear scan comparing components; the first top-level shortcut or folder child with an equal
	 * component wins, and for a child the holder names the child with the folder's page. The given
	 * intent must carry a component.
	 */
	public PositionHolder findByIntent(Intent intent) {
		for (PageData group : (List<PageData>) groups) {
			for (SlidingItem item : (List<SlidingItem>) group.getItems()) {
				if ((item instanceof ShortcutInfo2)) {
					ShortcutInfo2 si = (ShortcutInfo2) item;
					ComponentName cn = si.intent.getComponent();
					if (intent.getComponent().compareTo(cn) == 0) {
						return new PositionHolder(item, group);
					}
				} else if ((item instanceof FolderInfo)) {
					FolderInfo folder = (FolderInfo) item;
					List<ShortcutInfo2> children = folder.contents;
					int childrenSize = children.size();
					for (int i = 0; i < childrenSize; i++) {
						ShortcutInfo2 si = (ShortcutInfo2) children.get(i);
						ComponentName cn = si.intent.getComponent();
						if (intent.getComponent().compareTo(cn) == 0) {
							return new PositionHolder(si, group);
						}
					}
				}
			}
		}
		return null;
	}

	public PositionHolder resolveResult(
			SearchResultItem resultItem) {
		// Maps a chosen result back to its drawer position by priority; hotwords, default items
		// and fixed items get null.
		Intent intent = resultItem.getIntent();
		if (((resultItem.priority == 3) || (resultItem.priority == 10))
				&& (intent != null)) {
			return findByIntent(intent);
		}
		// Type 8 results carry the widget's title plus unique key as identifier, which
		// findDrawerItemByClass matches against.
		if ((resultItem.priority == 8)) {
			return findDrawerItemByClass(resultItem.uniqueKey);
		}
		return null;
	}

	public ArrayList searchHotwords(CharSequence query) {
		// Each builder becomes a priority 9 item keyed by package name, carrying both the raw
		// builder and an ObservableAppInfo wrapper as extras alongside version data.
		List<AppInfoBuilder> appInfoBuilders = HotwordSearch
				.search(context, query);
		ArrayList<SearchResultItem> result = new ArrayList<SearchResultItem>();
		for (AppInfoBuilder ab : appInfoBuilders) {
			SearchResultItem item = new SearchResultItem(query);
			item.uniqueKey = ab.packageName;
			item.title = ab.name;
			item.subtitle = ab.description;
			item.priority = 9;
			item.setImageUri(ab.iconUrl);
			item.setPackageName(ab.packageName);
			item.putExtra("version", ab.versionName);
			item.putExtra("versionCode", Integer.valueOf(ab.versionCode));

			item.putExtra("hotwordItem", ab);
			ObservableAppInfo appInfoData = new ObservableAppInfo(ab.toAppInfo());
			item.putExtra("appMarketItem", appInfoData);

			result.add(item);
		}
		return result;
	}

	public ArrayList searchAppMarket(String query) {
		// Copies the helper's list into a fresh ArrayList the caller may modify.
		ArrayList<SearchResultItem> result = new ArrayList<SearchResultItem>();
		List<SearchResultItem> appMarkets = LocalSearchHelper.searchLocalItems(
				context, query);
		result.addAll(appMarkets);
		return result;
	}

	public ArrayList searchApps(String query, int remoteQueryType) {
		// Blank queries return null here, unlike groupAppResults, which returns an empty list.
		if ((query == null) || ("".equals(query))
				|| (query.trim().length() == 0))
			return null;

		ArrayList<SearchResultItem> result = new ArrayList<SearchResultItem>();

		List<SearchResultItem> searchResults = searchInstalledApps(query);

		if (searchResults != null)
			result.addAll(searchResults);

		// Installed matches come first; hotword results are appended only for remoteQueryType 1.
		if (remoteQueryType == 1) {
			List<SearchResultItem> threeGResults = 
					searchHotwords(query);
			result.addAll(threeGResults);
		}
		return result;
	}

	public ArrayList searchByType(String query, int queryType,
			int remoteQueryType) {
		// Every branch receives the normalized lowercase query; queryType 0 and 3 search apps, 1
		// hotwords, 2 local items, and any other value returns null.
		query = StringUtils.normalize(query).toLowerCase();

		if ((queryType == 0) || (queryType == 3)) {
			return searchApps(query, remoteQueryType);
		}
		if (queryType == 1) {
			// With remote queries, hotwords are merged with installed matches instead of returned
			// alone.
			if (remoteQueryType == 1) {
				return mergeAppResults(query);
			}
			return searchHotwords(query);
		}

		if (queryType == 2) {
			return searchAppMarket(query);
		}
		return null;
	}

	/**
	 * Example: installed [A(pkg a), B(pkg b)] and hotwords [Ha(pkg a), Hc(pkg c)] give [A, B, Hc],
	 * with A marked operateMode 1. Each installed item pairs with at most the first hotword
	 * sharing its package.
	 */
	public ArrayList mergeResults(String query,
			List searchResults) {
		ArrayList<SearchResultItem> hotwordResults = searchHotwords(query);
		// With no installed matches the hotword list is returned as is.
		if ((searchResults == null) || (searchResults.size() == 0)) {
			return hotwordResults;
		}

		ArrayList<SearchResultItem> result = new ArrayList<SearchResultItem>();

		ArrayList<SearchResultItem> mergeList = new ArrayList<SearchResultItem>();
		// Items in mergeList always have a non-null package, since they were matched by equals
		// against a non-null one; the duplicate check below relies on that.
		for (SearchResultItem resultItem : (List<SearchResultItem>) searchResults) {
			for (SearchResultItem item : hotwordResults) {
				if ((resultItem.getPackageName() == null)
						|| (!resultItem.getPackageName().equals(item.getPackageName()))) {
					continue;
				}

				resultItem.putExtra("operateMode", Integer.valueOf(1));
				mergeList.add(item);
				break;
			}
		}

		// Installed results keep their order and precede all remaining hotwords.
		result.addAll(searchResults);

		for (SearchResultItem resultItem : hotwordResults) {
			boolean isDuplicated = false;

			for (SearchResultItem item : mergeList) {
				if (item.getPackageName().equals(resultItem.getPackageName())) {
					isDuplicated = true;
					break;
				}
			}
			if (!isDuplicated) {
				result.add(resultItem);
			}
		}

		return result;
	}

	/**
	 * Items loaded from history are skipped so reopening them does not add rows. Rows are keyed by
	 * (priority, uniqueKey); the time argument is stored as data1, the group key loadHistory and
	 * removeHistory filter on, while the time column gets the current clock.
	 */
	public void saveHistory(SearchResultItem resultItem,
			String time) {
		if (resultItem.fromHistory)
			return;

		AppDatabase db = null;
		try {
			db = new AppDatabase(context);
			long id = findHistoryId(db, resultItem.priority, resultItem.uniqueKey);

			ContentValues cv = new ContentValues();
			// No existing row: insert the full result; otherwise only the timestamp is refreshed,
			// moving it to the top of loadHistory's order.
			if(id == -10011123){
				cv.put("title", (String) resultItem.title);
				cv.put("value", (String) resultItem.subtitle);
				cv.put("intent", resultItem.getIntentUri());
				cv.put("type", Integer.valueOf(resultItem.priority));
				cv.put("time", Long.valueOf(System.currentTimeMillis()));
				cv.put("identifier", resultItem.uniqueKey);
				cv.put("data1", time);
				
				db.insert("SearchHistory", null, cv);
			}else{
				cv.put("time", Long.valueOf(System.currentTimeMillis()));
				db.update("SearchHistory", cv, "_id = ?", new String[]{String.valueOf(id)});
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}

	/**
	 * The text is turned into a search URL for the given type before copying, so the clipboard
	 * holds the URL rather than the raw text.
	 */
	public void copyToClipboard(CharSequence url, int type) {
	    String strUrl = url.toString();
	    strUrl = BaiduSearchUtils.buildSearchUrl(strUrl, type);
		ClipboardUtil.copyText(context, strUrl);
	}

	public List groupSearchResults(String query) {
		// Local items form a type 3 group whose flag is true at seven or more results; category
		// groups from the helper follow.
		List groups = new ArrayList();

		List searchLocalSearchResults = LocalSearchHelper.searchLocalItems(
				context, query);
		if ((searchLocalSearchResults != null)
				&& (searchLocalSearchResults.size() > 0)) {
			groups.add(new ResultGroup(3,
					searchLocalSearchResults.size() >= 7,
					searchLocalSearchResults));
		}

		List group = LocalSearchHelper.searchAllCategories(
				context, query);
		groups.addAll(group);

		return groups;
	}

	/**
	 * Type 1 group holds installed matches with the flag always false; type 2 group holds
	 * hotwords, flagged at seven or more.
	 */
	public List groupAppResults(String query,
			int remoteQueryType) {
		List groups = new ArrayList();

		if ((query == null) || ("".equals(query))
				|| (query.trim().length() == 0))
			return groups;

		List searchResults = searchInstalledApps(query);
		if ((searchResults != null) && (searchResults.size() > 0)) {
			groups.add(new ResultGroup(1, false,
					searchResults));
		}

		if (remoteQueryType == 1) {
			List threeGResults = searchHotwords(
					query);
			if ((threeGResults != null) && (threeGResults.size() > 0)) {
				groups.add(new ResultGroup(2,
						threeGResults.size() >= 7, threeGResults));
			}
		}
		return groups;
	}

	public List groupResults(String query, int queryType,
			int remoteQueryType) {
		// Returns null when queryType 1 finds nothing and for any queryType other than 0, 1 or 2,
		// including 3, which searchByType does accept.
		List groups = null;
		query = StringUtils.normalize(query).toLowerCase();

		if (queryType == 0)
			groups = groupAppResults(query, remoteQueryType);
		else if (queryType == 1) {
			List results;
			if (remoteQueryType == 1) {
				results = mergeAppResults(query);
			} else {
				results = searchHotwords(query);
			}
			if ((results != null) && (results.size() > 0)) {
				groups = new ArrayList(1);
				groups.add(new ResultGroup(1,
						results.size() >= 7, results));
			}
		} else if (queryType == 2) {
			groups = groupSearchResults(query);
		}

		return groups;
	}

	/**
	 * Installed matches, then merged with hotwords through mergeResults.
	 */
	public ArrayList mergeAppResults(String query) {
		List searchResults = searchInstalledApps(query);
		return mergeResults(query, searchResults);
	}

	public ArrayList searchInstalledApps(String query) {
		// Returns null rather than an empty list when there are no pages or no query.
		if ((this.groups == null) || (this.groups.size() == 0)
				|| (query == null))
			return null;

		QueryMatcher matcher = new QueryMatcher(this, query);

		ArrayList result = new ArrayList();
		// Results follow page and item order; folder children are flattened in place, each holding
		// the child with the folder's page as its position.
		for (PageData group : (List<PageData>) groups) {
			for (SlidingItem item : (List<SlidingItem>) group.getItems()) {
				if ((item instanceof ShortcutInfo2)) {
					SearchResultItem searchResultItem = matchApp(
							matcher, (ShortcutInfo2) item);
					if (searchResultItem != null) {
						searchResultItem.setPositionInfo(new PositionHolder(
								item, group));
						result.add(searchResultItem);
					}
				} else if ((item instanceof DefaultItem)) {
					SearchResultItem searchResultItem = matchHotword(
							matcher, (DefaultItem) item);
					if (searchResultItem != null) {
						// Priority is set after matching because matchHotword leaves it unset for
						// both item kinds.
						searchResultItem.priority = 7;
						searchResultItem.setPositionInfo(new PositionHolder(
								item, group));
						result.add(searchResultItem);
					}
				} else if ((item instanceof WidgetItem)) {
					SearchResultItem searchResultItem = matchHotword(
							matcher, (WidgetItem) item);
					if (searchResultItem != null) {
						searchResultItem.priority = 8;
						searchResultItem.setPositionInfo(new PositionHolder(
								item, group));
						result.add(searchResultItem);
					}
				} else if ((item instanceof FolderInfo)) {
					ArrayList folderResult = new ArrayList();

					FolderInfo folder = (FolderInfo) item;
					List<ShortcutInfo2> children = folder.contents;
					int childrenSize = children.size();
					for (int i = 0; i < childrenSize; i++) {
						ShortcutInfo2 si = (ShortcutInfo2) children.get(i);

						SearchResultItem searchResultItem = matchApp(
								matcher, si);
						if (searchResultItem != null) {
							searchResultItem.setPositionInfo(new PositionHolder(
									si, group));
							folderResult.add(searchResultItem);
						}
					}
					result.addAll(folderResult);
				}
			}
		}
		return result;
	}

	/**
	 * The fixed uniqueKey makes every "search for" entry share one history row per priority, which
	 * saveHistory only re-stamps.
	 */
	public SearchResultItem createSearchItem(String query) {
		SearchResultItem searchItem = new SearchResultItem(query);
		searchItem.uniqueKey = "SEARCH_FOR_ITEM";
		searchItem.priority = 4;
		searchItem.title = context.getResources().getString(
				R.string.searchbox_search_for, new Object[] { query });
		return searchItem;
	}

	public ResultGroup createSearchGroup(String query) {
		List item = new ArrayList();
		item.add(createSearchItem(query));
		// Single-item group of type 7 wrapping the "search for" entry.
		return new ResultGroup(7, false, item);
	}

	public SearchResultItem create91AppStoreItem(String query) {
		// Fixed key and priority 11 give this entry one history row, like the "search for" item.
		SearchResultItem appStoreItem = new SearchResultItem(query);
		appStoreItem.uniqueKey = "SEARCH_IN_91APPSTORE";
		appStoreItem.priority = 11;
		appStoreItem.title = context.getResources().getString(
				R.string.searchbox_search_in_appstore,
				new Object[] { query });
		return appStoreItem;
	}

	public PositionHolder findDrawerItemByClass(String className) {
		// Returns the first widget whose class name or title-plus-key equals the argument, or
		// null; unlike searchInstalledApps it expects groups to be non-null.
		for (PageData group : (List<PageData>) groups) {
			for (SlidingItem item : (List<SlidingItem>) group.getItems()) {
				// Only widgets are compared; the match is on the runtime class name or on the
				// title plus unique key that matchHotword gives a widget result.
				if (!(item instanceof WidgetItem))
					continue;
				String itemClassName = item.getClass().getName();
				if (className.equals(itemClassName) || className.equals(
						new StringBuilder().append(((WidgetItem) item).getTitle()).append(((WidgetItem) item).getUniqueKey()).toString())) {
					return new PositionHolder(item, group);
				}
			}
		}
		return null;
	}

	/**
	 * Reads rows of one data1 group, newest first. Items are flagged fromHistory so saveHistory
	 * ignores them; any error returns null instead of a partial list.
	 */
	public ArrayList loadHistory(String time) {
		ArrayList<SearchResultItem> historyList = new ArrayList<SearchResultItem>();
		AppDatabase db = null;
		Cursor cursor = null;
		try {
			db = new AppDatabase(context);
			cursor = db.rawQuery(
					"SELECT * FROM SearchHistory WHERE data1=? order by TIME DESC", new String[]{time});

			while (cursor.moveToNext()) {
				SearchResultItem historyItem = new SearchResultItem();
				historyItem.uniqueKey = cursor.getString(cursor
						.getColumnIndexOrThrow("identifier"));
				historyItem.title = cursor.getString(cursor
						.getColumnIndexOrThrow("title"));
				historyItem.subtitle = cursor.getString(cursor
						.getColumnIndexOrThrow("value"));
				historyItem.priority = cursor
						.getInt(cursor.getColumnIndexOrThrow("type"));
				historyItem
						.setIntentUri(cursor.getString(cursor
								.getColumnIndexOrThrow("intent")));
				historyItem.fromHistory = true;
				historyList.add(historyItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (db != null)
				db.close();
			if (cursor != null)
				cursor.close();
		}
		return historyList;
	}

	public boolean removeHistory(String time) {
		boolean removed = false;

		AppDatabase db = null;
		try {
			db = new AppDatabase(context);
			// Deletes every row of the data1 group at once; false is also returned when an
			// exception is caught.
			removed = db.delete("SearchHistory", "data1=?", new String[]{time});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}

		return removed;
	}
}
