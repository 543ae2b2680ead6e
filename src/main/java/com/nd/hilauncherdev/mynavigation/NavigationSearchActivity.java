/*
 * Runs the search page. onCreate wires the views, restores the saved search type and starts a
 * background load, whose result reaches onHistoryLoaded through helper classes. latestHistory,
 * historyAdapter and currentTabIndex are package-visible so those helpers can fill and change
 * them. historyAdapter stays null until the load sets it, so every use here checks it first.
 * doSearch serves the button, the keyboard action and a tapped history row: it picks the key,
 * records it, opens the URL and queues a follow-up on the handler.
 */
package com.nd.hilauncherdev.mynavigation;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.mynavigation.b.SearchSettings;
import com.nd.hilauncherdev.mynavigation.b.SearchUrls;
import com.nd.hilauncherdev.mynavigation.model.db.HistoryDao;
import com.nd.hilauncherdev.mynavigation.view.SearchTabPopup;

/**
 * 网址导航的搜索页: a search box with the search type (web, news, video, shopping) to its left
 * and the recent searches below it. A search opens the type's search page in the browser and is
 * kept in the history.
 */
public class NavigationSearchActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Created with the activity on the main thread, so the messages and runnables it handles run
     * on that thread.
     */
    Handler handler = new SearchResultHandler(this);
    ListView historyListView;
    HistoryAdapter historyAdapter;
    /**
     * The newest search, offered as the hint and searched for when the box is empty.
     */
    String latestHistory;
    /**
     * Index into SearchTabPopup.typeIcons and typeLabels; onTabChanged puts it back to 0 when it
     * is out of range.
     */
    int currentTabIndex;

    private EditText searchEdit;
    private View tabLayout;
    private ImageView tabIcon;
    private View clearHistoryView;
    private SearchTabPopup tabPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mynavigation_search_activity);
        searchEdit = (EditText) findViewById(R.id.mynavigation_search_edit);
        tabLayout = findViewById(R.id.mynavigation_search_tab_layout);
        tabIcon = (ImageView) findViewById(R.id.mynavigation_search_tab_icon);
        historyListView = (ListView) findViewById(R.id.mynavigation_search_history_list);
        clearHistoryView = findViewById(R.id.mynavigation_search_clear_history);

        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        tabLayout.setOnClickListener(this);
        findViewById(R.id.mynavigation_search_button).setOnClickListener(this);
        clearHistoryView.setOnClickListener(this);
        historyListView.setOnItemClickListener(this);

        currentTabIndex = SearchSettings.getInstance(this).getSearchType();
        onTabChanged();
        // The history loads off the main thread; until it is back, historyAdapter may be null and
        // the hint shows the default text.
        ThreadUtils.execute(new SearchLoadRunnable(this));
    }

    /**
     * As many searches as fill half the screen, at least five.
     */
    int getMaxHistoryCount(Context context) {
        // Example: a 1920 px screen at 3x density has items of 48 dip = 144 px, and 1920 / 2 / 144
        // = 6 by integer division, so six searches; a 480 px screen at 1x gives 480 / 2 / 48 = 5.
        return Math.max(5, ScreenMetrics.getScreenHeight(context) / 2 / getHistoryItemHeight(context));
    }

    int getHistoryItemHeight(Context context) {
        return ScreenMetrics.dipToPx(context, 48.0f);
    }

    final void onTabChanged() {
        // Covers a stored or chosen index outside the icon table, so the array reads below cannot
        // go out of bounds.
        if (currentTabIndex < 0 || currentTabIndex >= SearchTabPopup.typeIcons.length) {
            currentTabIndex = 0;
        }
        tabIcon.setImageResource(SearchTabPopup.typeIcons[currentTabIndex]);
        ((TextView) findViewById(R.id.mynavigation_search_tab_text)).setText(SearchTabPopup.typeLabels[currentTabIndex]);
    }

    final void onHistoryLoaded() {
        refresh();
    }

    /**
     * Shows the newest search as the hint, and the clear button only while there is a history.
     */
    final void refresh() {
        searchEdit.setHint(latestHistory == null ? getString(R.string.mynavigation_search_hint) : latestHistory);
        // A null adapter means the history has not loaded yet, which counts as empty and hides the
        // clear button.
        boolean hasHistory = historyAdapter != null && historyAdapter.getCount() > 0;
        clearHistoryView.setVisibility(hasHistory ? View.VISIBLE : View.GONE);
    }

    final void doSearch() {
        String key = searchEdit.getText().toString().trim();
        // An empty box searches the newest history again, which is the text shown as the hint; a
        // box holding only spaces counts as empty because of the trim.
        if (key.length() == 0 && latestHistory != null) {
            key = latestHistory;
        }
        if (key.length() == 0) {
            return;
        }
        // Before the history has loaded, the search goes straight to the database so it is still
        // kept; once loaded, the adapter records it.
        if (historyAdapter != null) {
            historyAdapter.addHistory(key);
        } else {
            HistoryDao.saveSearch(getApplicationContext(), key);
        }
        // Becomes the hint on the next refresh and the key that an empty box will search.
        latestHistory = key;
        searchEdit.setText("");
        String url = SearchUrls.buildSearchUrl(key, currentTabIndex);
        if (url != null) {
            ActivityUtils.openUrl(this, url);
        }
        // Posted rather than run at once, so it runs on a later pass of the main thread, after
        // this click has returned.
        handler.post(new SearchRefreshRunnable(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mynavigation_search_tab_layout) {
            if (tabPopup == null) {
                tabPopup = new SearchTabPopup(this);
                tabPopup.setListener(new SelectionChangeListener(this));
            }
            tabPopup.show(tabLayout);
        } else if (id == R.id.mynavigation_search_button) {
            doSearch();
        } else if (id == R.id.mynavigation_search_clear_history) {
            // Clears the stored history, then the list, then the newest search, so refresh hides
            // the clear button and restores the default hint.
            HistoryDao.clearSearchHistory(getApplicationContext());
            if (historyAdapter != null) {
                historyAdapter.clearHistory();
            }
            latestHistory = null;
            refresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String history = historyAdapter.getHistoryItem(position);
        // A null row is ignored; otherwise the row text goes into the box and is searched just as
        // typed text would be.
        if (history != null) {
            searchEdit.setText(history);
            doSearch();
        }
    }
}
