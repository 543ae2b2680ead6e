/*
 * Hosts the category list, a content area that shows one cached fragment per category, and a
 * search bar. onViewCreated reads the sites from NavigationManager, so the manager's init must
 * have run first; it then selects the first category and restores the saved search type. Selecting
 * a category hides the previous content fragment and shows the new one, creating and adding each
 * fragment once and caching it by site, while the matching list rows collapse and expand. The
 * helper listener classes call back into selectCategory, showCategoryPopup and updateSearchBar
 * through package access.
 */
package com.nd.hilauncherdev.mynavigation.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.mynavigation.model.NavigationData;
import com.nd.hilauncherdev.mynavigation.model.NavigationSite;
import com.nd.hilauncherdev.mynavigation.b.NavigationManager;
import com.nd.hilauncherdev.mynavigation.b.SearchSettings;
import com.nd.hilauncherdev.mynavigation.view.SearchTabPopup;

import java.util.HashMap;
import java.util.List;

public class NavigationCategoryFragment extends Fragment {
    private NavigationData data = null;
    private NavigationSite selectedCategory = null;
    private HashMap fragmentCache = null;

    private Handler handler = new Handler();
    private ListView listView;
    private LinearLayout searchIconLayout;
    private RelativeLayout searchTextLayout;
    private ImageView searchIcon;
    private TextView searchText;
    CategoryAdapter adapter;
    private LinearLayout searchLayout;
    private SearchTabPopup categoryPopup;
    int selectedIndex;

    /**
     * The first request for a site creates its CategoryContentFragment, adds it to the content
     * container in its own committed transaction and caches it; later requests return the cached
     * fragment.
     */
    private Fragment getContentFragment(NavigationSite site) {
        Fragment fragment = null;
        if (null == fragmentCache) {
            fragmentCache = new HashMap();
        }
        if (fragmentCache.containsKey(site)) {
            fragment = (Fragment) fragmentCache.get(site);
        } else {
            CategoryContentFragment category = new CategoryContentFragment(data, site);
            fragmentCache.put(site, category);

            FragmentManager fm = getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.mynavigation_main_content, (Fragment) category);
            transaction.commit();
            fragment = category;
        }

        return fragment;
    }

    /**
     * Does nothing without an adapter or when the site is already selected, so repeat clicks build
     * no transaction.
     */
    private void selectCategory(int index) {
        if (null == adapter) {
            return;
        }
        NavigationSite site = adapter.getCategory(index);
        if (null == site) {
            return;
        }
        if (selectedCategory == site) {
            return;
        }
        Fragment contentFragment = getContentFragment(site);
        if (null == contentFragment) {
            selectedCategory = site;
            return;
        }
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (null != selectedCategory) {
            CategoryViewHolder holder = null;

            // The previous site is already cached, so this lookup only fetches its fragment.
            Fragment currentFragment = getContentFragment(selectedCategory);
            if (null != currentFragment) {
                transaction.hide(currentFragment);
            }
            holder = adapter.findHolder(selectedCategory);
            // 已滚出屏幕的列表项没有对应的视图
            if (null != holder) {
                holder.itemLayout.collapse();
            }
        }
        // Rows off screen have no holder; at startup no rows exist yet, so ScrollToFirstRunnable
        // expands the first row later.
        CategoryViewHolder holder = adapter.findHolder(site);
        if (null != holder) {
            holder.itemLayout.expand();
        }
        transaction.show(contentFragment);
        transaction.commit();
        // Recorded last because the branches above need the previous selection to hide and
        // collapse it.
        selectedCategory = site;
    }

    // 供列表点击监听器切换分类
    static void dispatchSelectCategory(NavigationCategoryFragment fragment, int index) {
        fragment.selectCategory(index);
    }

    public NavigationCategoryFragment() {
    }

    /**
     * Returns early before the views are bound; selectedIndex must be a valid index into both
     * SearchTabPopup arrays.
     */
    final void updateSearchBar() {
        if (null == searchText || null == searchIcon) {
            return;
        }
        searchText.setText(SearchTabPopup.typeLabels[selectedIndex]);
        searchIcon.setImageResource(SearchTabPopup.typeIcons[selectedIndex]);
    }

    /**
     * The popup and its listener are built on first use and reused, anchored to the search layout.
     */
    final void showCategoryPopup() {
        if (null == categoryPopup) {
            categoryPopup = new SearchTabPopup(getActivity());
            categoryPopup.setListener(new CategoryChangeListener(this));
        }
        categoryPopup.show(searchLayout);
    }

    /**
     * Loads the saved search type, 0 when none has been stored, and shows it in the search bar.
     */
    public void restoreSelection() {
        SearchSettings settings = SearchSettings.getInstance(getActivity());
        selectedIndex = settings.getSearchType();
        updateSearchBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.mynavigation_main_category_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (null == view) {
            return;
        }

        FragmentActivity context = getActivity();
        listView = (ListView) view.findViewById(R.id.mynavigation_category_fragment_list);

        searchLayout = (LinearLayout) view.findViewById(R.id.mynavigation_category_fragment_search_layout);
        searchIconLayout = (LinearLayout) view.findViewById(R.id.mynavigation_category_fragment_search_icon_layout);
        searchTextLayout = (RelativeLayout) view.findViewById(R.id.mynavigation_category_fragment_search_text_layout);
        searchIcon = (ImageView) view.findViewById(R.id.mynavigation_category_fragment_search_icon);
        searchText = (TextView) view.findViewById(R.id.mynavigation_category_fragment_search_text);

        NavigationManager manager = NavigationManager.getInstance(context);
        data = manager.getData();
        List list = data.getSites();

        adapter = new CategoryAdapter(this, context, listView, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NavItemClickListener(this));

        // Set search input listener...
        searchIconLayout.setOnClickListener(new SearchButtonListener(this));
        searchTextLayout.setOnClickListener(new SearchStartListener(this));

        // Shows the first category's content; its row is not laid out yet, so the expand is left
        // to the delayed runnable.
        selectCategory(0);

        // Posted with a 200 ms delay so findHolder runs after the list has had a chance to create
        // its rows.
        handler.postDelayed(new ScrollToFirstRunnable(this), 200);

        restoreSelection();
    }
}
