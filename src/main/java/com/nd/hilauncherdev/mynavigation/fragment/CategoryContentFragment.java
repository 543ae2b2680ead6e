/*
 * Shows the best items and links of one category in a CategoryContentView. The data and category
 * come from the two-argument constructor or the setters; once the view exists, onViewCreated fills
 * two lists from the data and binds them.
 */
package com.nd.hilauncherdev.mynavigation.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.mynavigation.model.NavigationData;
import com.nd.hilauncherdev.mynavigation.model.NavigationSite;
import com.nd.hilauncherdev.mynavigation.view.CategoryContentView;

import java.util.ArrayList;
import java.util.List;

public class CategoryContentFragment extends Fragment {
    private NavigationData data = null;
    private NavigationSite category = null;
    private CategoryContentView contentView = null;

    private List bestItems = null;
    private List linkItems = null;

    /**
     * The lists are reused and cleared on each load; with no data they stay empty and bindData is
     * not called.
     */
    private void loadContent() {
        if (null == bestItems) {
            bestItems = new ArrayList();
        }
        if (null == linkItems) {
            linkItems = new ArrayList();
        }
        bestItems.clear();
        linkItems.clear();
        if (null == data) {
            return;
        }
        bestItems.addAll(data.findAppsOf(category));
        linkItems.addAll(data.findLinksOf(category));
        // contentView is set in onCreateView, which runs before onViewCreated, so it is ready
        // here.
        contentView.bindData(bestItems, linkItems);
    }

    public void setCategory(NavigationSite site) {
        category = site;
    }

    public void setData(NavigationData data) {
        this.data = data;
    }

    /**
     * The empty constructor leaves data and category null, so a fragment built this way shows
     * nothing unless setData is called before its view is created.
     */
    public CategoryContentFragment() {
    }

    public CategoryContentFragment(NavigationData data, NavigationSite site) {
        this();
        setData(data);
        setCategory(site);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = (CategoryContentView) inflater.inflate(
                R.layout.mynavigation_category_content_layout, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadContent();
    }

}
