/*
 * Holds a list of regular-expression strings for each search engine, each matching a section of a
 * result page, and picks the list for a given URL. A single lazily created instance builds the map
 * once, keyed by the URL prefixes in SearchUrls. getRules checks the Baidu ref and easou cases
 * first, then falls back to findEngine's substring search over the keys.
 */
package com.base.filter;

import com.base.search.SearchUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class PageFilterRules {
	
	/**
	 * Raw map from a SearchUrls prefix string to an ArrayList of pattern strings; each engine gets
	 * its own list object even where the contents repeat.
	 */
	private HashMap rulesByEngine;
	private static PageFilterRules instance = null;
	private PageFilterRules(){
		rulesByEngine = new HashMap();
		ArrayList rules = null;
		
		//手机版淘宝的搜索页
		rules = new ArrayList();
		// [\\s\\S]*? matches any characters, line breaks included, lazily, so each pattern stops
		// at the first closing text after its opening text.
		rules.add("<header id=\"header\">[\\s\\S]*?</header>");
		rules.add("<div class=\"guide-keyword\">[\\s\\S]*?</footer>");		
		rulesByEngine.put(SearchUrls.taobaoMunion, rules);
		//易搜广告的搜索界面
		rules = new ArrayList();
		rules.add("<div class=\"topsearch\">[\\s\\S]*?<div class=\"topnav\"[\\s\\S]*?\"></div>");
		rules.add("<header class=\"header\">[\\s\\S]*?</header>");
        rules.add("<dt class=\"other-mod-tit\">[\\s\\S]*?</body>");
        rules.add("<div class=\"similar\">相关搜索[\\s\\S]*?style=\"display:none;\"/>[\\s\\S]*?style=\"display:none;\"/>");
        rules.add("<!-- #result-wrap -->[\\s\\S]*?easou.com</a><br/></div>");
		// The easouSearch list below repeats these five patterns in a separate ArrayList, so an
		// edit here is not seen there.
		rulesByEngine.put(SearchUrls.easouAd, rules);
		//易搜的搜索界面
		rules = new ArrayList();
		rules.add("<div class=\"topsearch\">[\\s\\S]*?<div class=\"topnav\"[\\s\\S]*?\"></div>");
		rules.add("<header class=\"header\">[\\s\\S]*?</header>");
        rules.add("<dt class=\"other-mod-tit\">[\\s\\S]*?</body>");
        rules.add("<div class=\"similar\">相关搜索[\\s\\S]*?style=\"display:none;\"/>[\\s\\S]*?style=\"display:none;\"/>");
        rules.add("<!-- #result-wrap -->[\\s\\S]*?easou.com</a><br/></div>");
		rulesByEngine.put(SearchUrls.easouSearch, rules);
		//百度的搜索界面(手机版 m.baidu)
		rules = new ArrayList();
		rules.add("<div id=\"top\"><div id=\"head\"><a id=\"logo\"[\\s\\S]*?></div></div></form></div>"); // 上半部分去掉
		rules.add("<noscript><meta http-equiv=\"refresh\"[\\s\\S]*?/></noscript>"); 
		rules.add("<div class=\"header\" ><a class=\"logolink\" href=[\\s\\S]*?\"百度一下\"/></div></form>"); // 此版本的百度搜索界面有搜索框
		rules.add("<div id=\"boxNavigator\" style=\"\">[\\s\\S]*?</div></div></div></div></form></div>");
		rules.add("<div id=\"top\"><div id=\"head\">[\\s\\S]*?</div></div></div></div></form></div>");  //此版本的百度M版将搜索框放到上面去了
		rules.add("<div id=\"relativewords\"><div class=\"relativewords_title\">相关搜索[\\s\\S]*?百度首页</a></div>");
		rules.add("<div id=\"boxNavigator\" style=\"display:none\"><div id=\"boxNav\"[\\s\\S]*?</a></div></div>");
		rules.add("<div class=\"bc relate\">相关搜索[\\s\\S]*?京ICP证030173号</a></div></div>");
		rules.add("<div id=\"footer_wrap\"><form id=[\\s\\S]*?name=\"commonBase\" /></div>");
		rules.add("<form class=\"f2\" action=[\\s\\S]*?</a></div></div>");
		
		// The baiduSearchAlt list below repeats these ten patterns as its own ArrayList, so a
		// change here must be copied there to keep both Baidu addresses alike.
		rulesByEngine.put(SearchUrls.baiduSearch, rules);
		//百度的搜索界面(第二种百度查询地址 m.baidu)
		rules = new ArrayList();
		rules.add("<div id=\"top\"><div id=\"head\"><a id=\"logo\"[\\s\\S]*?></div></div></form></div>");
		rules.add("<noscript><meta http-equiv=\"refresh\"[\\s\\S]*?/></noscript>"); 
		rules.add("<div class=\"header\" ><a class=\"logolink\" href=[\\s\\S]*?\"百度一下\"/></div></form>");
		rules.add("<div id=\"boxNavigator\" style=\"\">[\\s\\S]*?</div></div></div></div></form></div>");
		rules.add("<div id=\"top\"><div id=\"head\">[\\s\\S]*?</div></div></div></div></form></div>"); 
		rules.add("<div id=\"relativewords\"><div class=\"relativewords_title\">相关搜索[\\s\\S]*?百度首页</a></div>");
		rules.add("<div id=\"boxNavigator\" style=\"display:none\"><div id=\"boxNav\"[\\s\\S]*?</a></div></div>");
		rules.add("<div class=\"bc relate\">相关搜索[\\s\\S]*?京ICP证030173号</a></div></div>");
		rules.add("<div id=\"footer_wrap\"><form id=[\\s\\S]*?name=\"commonBase\" /></div>");
		rules.add("<form class=\"f2\" action=[\\s\\S]*?</a></div></div>");
		
		rulesByEngine.put(SearchUrls.baiduSearchAlt, rules);
		//谷歌繁体的搜索界面
		rules = new ArrayList();
		// Unlike the lazy patterns elsewhere, ?[\\s\\S]* makes the preceding character optional
		// and is greedy, so the match runs to the last occurrence of the closing text in the page.
		rules.add("<div class=\"mw\"><div id=\"sfcnt\">?[\\s\\S]*</style><div id=\"sdb\"></div></div>"); // 上半部分去掉
		rules.add("<div class=\"mw\"><div id=\"sfcnt\">?[\\s\\S]*<div id=\"sdb\"></div></div>"); 
		rules.add("<div id=\"mngb\"><div id=gb>?[\\s\\S]*</script></div></div>"); 
		rules.add("<div class=\"mw\"><div id=\"sfcnt\">[\\s\\S]*?<div id=\"subform_ctrl\"></div></div>"); // 此版本的谷歌搜索界面有搜索框
		rules.add("<div class=\"c ads-container\" id=\"tadsb\" style=[\\s\\S]*?<div class=\"macp\"></div></li></ol></div>");
		rules.add("<div id=\"botstuff\"><div id=\"brs[\\s\\S]*?</p></div></div></div>");
		rules.add("<div><div class=\"foot-shdw\"></div>[\\s\\S]*?</div></div></div>");
		rules.add("<div style=\"height?[\\s\\S]*</span> </div></div> ");
		// googleHk and google hold the same eight patterns in separate lists.
		rulesByEngine.put(SearchUrls.googleHk, rules);
		//谷歌(google.com)的搜索界面
		rules = new ArrayList();
		rules.add("<div class=\"mw\"><div id=\"sfcnt\">?[\\s\\S]*</style><div id=\"sdb\"></div></div>"); // 上半部分去掉
		rules.add("<div class=\"mw\"><div id=\"sfcnt\">?[\\s\\S]*<div id=\"sdb\"></div></div>");
		rules.add("<div id=\"mngb\"><div id=gb>?[\\s\\S]*</script></div></div>"); 
		rules.add("<div class=\"mw\"><div id=\"sfcnt\">[\\s\\S]*?<div id=\"subform_ctrl\"></div></div>"); // 此版本的谷歌搜索界面有搜索框
		rules.add("<div class=\"c ads-container\" id=\"tadsb\" style=[\\s\\S]*?<div class=\"macp\"></div></li></ol></div>");
		rules.add("<div id=\"botstuff\"><div id=\"brs[\\s\\S]*?</p></div></div></div>");
		rules.add("<div><div class=\"foot-shdw\"></div>[\\s\\S]*?</div></div></div>");
		rules.add("<div style=\"height?[\\s\\S]*</span> </div></div> ");
		rulesByEngine.put(SearchUrls.google, rules);
		
	}
	
	/**
	 * The instance is created on the first call, so the map keys are the SearchUrls values at that
	 * moment; later reassignment of those public fields no longer matches the keys.
	 */
	public static PageFilterRules getInstance(){
		if (instance==null){
			instance = new PageFilterRules();
		}
		return instance;
	}
	
	/**
	 * Returns the first key found anywhere in uri, in HashMap iteration order, which is
	 * unspecified. When nothing matches it returns the string "null", which is not a key, so the
	 * get in getRules yields null.
	 */
	private String findEngine(String uri){
		Set keys = rulesByEngine.keySet();
		Iterator it = keys.iterator();
		String key = null;
		while (it.hasNext()){
			key = (String)it.next();
			if (uri.indexOf(key)>=0){
				return key;
			}
		}
		return "null";
	}
	
	public ArrayList getRules(String uri){
		ArrayList rules = null;
		if(SearchUrls.isBaiduRef(uri)){
			rules = (ArrayList)rulesByEngine.get(SearchUrls.baiduSearch);
		}else if (SearchUrls.isEasouAd(uri)){
			rules = (ArrayList)rulesByEngine.get(SearchUrls.easouAd);
		}else{
			// An unmatched URL, such as one built from taobaoSearch, makes findEngine return
			// "null" and this method return null, so callers must handle null.
			String key = findEngine(uri);
			rules = (ArrayList)rulesByEngine.get(key);
		}
		return rules;
	}
}
