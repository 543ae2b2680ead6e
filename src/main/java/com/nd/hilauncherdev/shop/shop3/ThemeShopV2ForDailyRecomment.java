/*
 * Shows the daily recommended-themes list, in which each day's themes become one row of
 * DailyRecommendAdapter. setupView must follow construction: it inflates the layout, creates the
 * ThemeShopApi, records today's date from ShopDataUtils, wires the views and starts
 * DailyRecommendLoader on a background thread. requestDay fetches one day's list on the calling
 * thread and posts it to the handler. showDailyList appends a row and hides every status layer.
 * requestedDates lets each date be fetched at most once, and previousDay steps a date back by one
 * day.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.model.ThemeInfo;
import com.nd.hilauncherdev.shop.shop3.theme.ThemeShopApi;
import com.nd.hilauncherdev.shop.util.ShopDataUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import com.nd.android.pandahome.hd.R;

/**
 * 每日推荐列表页面
 */
public class ThemeShopV2ForDailyRecomment extends LinearLayout {

    LinearLayout loadingLayout, emptyLayout, errorLayout;
    private ListView listView;
    private View refreshButton;
    private ThemeShopApi dataSource;

    /**
     * loading stays true until the first showDailyList call clears it.
     */
    boolean loading = true, hasMore = true, autoRefresh = true;
    int dayCount = 14;

    String currentDate;
    /**
     * Dates already requested, with each date string stored as both key and value. Entries are
     * never removed.
     */
    HashMap requestedDates = new HashMap();

    private Handler handler = new DailyRecommendHandler(this);

    public DailyRecommendAdapter adapter;
    LayoutInflater inflater;
    Context context;

    public ThemeShopV2ForDailyRecomment(Context context) {
        // No layout work happens here. Views, the adapter and dataSource stay null until setupView
        // runs.
        super(context);
        this.context = context;
    }

    public void setupView(HashMap extra) {
        inflater = LayoutInflater.from(context);
        LayoutInflater.from(context).inflate(R.layout.theme_shop_v2_theme_daily_recommended, this);
        dataSource = new ThemeShopApi(context);
        // currentDate is set before initViews and the loader thread so that both can read it.
        currentDate = ShopDataUtils.currentDate();
        initViews();
        showLoading();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.theme_shop_theme_list_daily);

        loadingLayout = (LinearLayout) findViewById(R.id.wait_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.wait_layout2);
        errorLayout = (LinearLayout) findViewById(R.id.neterror_layout);
        refreshButton = findViewById(R.id.framework_viewfactory_refresh_btn);
        refreshButton.setOnClickListener(new RetryClickListener(this));
        loadingLayout.setVisibility(View.VISIBLE);

        // The adapter receives this view and the list.
        adapter = new DailyRecommendAdapter(this, listView);
        listView.setAdapter(adapter);
    }

    public boolean isLoading() {
        return loading;
    }

    public void showLoading() {
        // Each call hides the error layout, shows loading and starts a new DailyRecommendLoader
        // thread.
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        new Thread(new DailyRecommendLoader(this)).start();
    }

    public synchronized void requestDay(String date) {
        // 已经请求过
        if (requestedDates.get(date) != null) {
            return;
        }
        requestedDates.put(date, date);

        // The fetch runs on whatever thread calls requestDay.
        ArrayList daily = ThemeShopApi.getNewRecommend(date);

        // A null or empty result is replaced by the list for a fixed fallback date, while the
        // message still carries the requested date.
        if (daily == null || daily.size() == 0) {
            daily = ThemeShopApi.getNewRecommend("2012-05-04");
        }

        // Message what 1 carries an Object[] with the list at index 0 and the date at index 1, so
        // whoever reads it must unpack in that order.
        Message m = handler.obtainMessage(1);
        Object[] os = new Object[2];
        os[0] = daily;
        os[1] = date;
        m.obj = os;
        handler.sendMessage(m);
    }

    public synchronized void showDailyList(ArrayList daily, String date) {
        // This touches views and the adapter, so it has to run on the UI thread. Each call appends
        // a row and never replaces one.
        loading = false;
        DailyRecommendData data = new DailyRecommendData(this);
        data.name = date;
        data.items = daily;
        adapter.addRow(data);
        adapter.notifyDataSetChanged();

        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    public void bindItem(String thumbnail, ImageView image, ListView list, ImageLoader loader, ArrayList ids, int position, final String date, ThemeInfo data, TextView nameText, TextView countText) {
        // The image is tagged with its thumbnail URL before the load. The callback gets the list
        // rather than the image itself.
        image.setTag(thumbnail);
        Drawable d = loader.loadDrawable(thumbnail, new TagImageCallback(this, list));
        if (d == null) {
            image.setImageResource(R.drawable.theme_shop_v2_theme_no_find_small);
        } else {
            image.setImageDrawable(d);
        }
        String id = data.getId();
        // The click listener carries the theme id plus the full id list and position.
        image.setOnClickListener(new ThemeDetailClickListener(this, id, ids, position));

        String name = data.getName();
        String count = data.getCount();
        nameText.setText(name);

        // With a blank count, the free text is set but the view is hidden. Otherwise the price
        // format string is filled with count and shown.
        if (ShopUtils.isBlank(count)) {
            countText.setText(R.string.text_for_free);
            ShopUtils.setVisible(countText, false);
        } else {
            countText.setText(String.format(ShopUtils.getString(R.string.theme_shop_v2_theme_price), count));
            ShopUtils.setVisible(countText, true);
        }

    }

    public String previousDay(String current) {
        // Parses current, subtracts 86400000 ms (24 × 60 × 60 × 1000, one day) and formats the
        // result as yyyy-MM-dd. For example, the first of a month yields the last day of the
        // previous month.
        Date date = ShopDataUtils.parseDate(current);
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        Date prevDay = new Date(date.getTime() - 86400000);
        return formater.format(prevDay);
    }
}
