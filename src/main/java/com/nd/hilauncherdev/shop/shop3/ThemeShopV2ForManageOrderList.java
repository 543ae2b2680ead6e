/*
 * Shows a paged list of the user's orders, and it only requests data while PlatformHelper reports
 * a logged-in user. setData inflates the layout, creates the inflater, wires the views and adapter
 * in initViews, then requests the first page on a LoadOrdersRunnable thread. handleResponse either
 * posts ErrorDisplayRunnable or sends message 1 with the orders and page info. showOrders appends
 * the orders, applies the page info and toggles an empty-state overlay. When logged out,
 * updateNetworkState hides the status layouts and overlays a login prompt. resetAndLoad clears
 * everything and starts again from page 1.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.ndcomplatform.PlatformHelper;
import com.nd.hilauncherdev.shop.shop3.model.PageInfo;
import com.nd.hilauncherdev.shop.shop3.theme.OrderListResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.nd.android.pandahome.hd.R;

public class ThemeShopV2ForManageOrderList extends FrameLayout {

    private ListView orderList;
    private LinearLayout headerLayout;
    private View actionButton;
    private TextView countText;
    private RelativeLayout noNetworkView;
    private RelativeLayout noNetworkButton;
    private int totalPages;
    private RelativeLayout emptyView;
    private RelativeLayout emptyButton;
    private HashMap extraInfo = new HashMap();

    LinearLayout contentLayout, networkErrorLayout, emptyLayout;
    private View refreshButton;
    boolean firstPage = true;
    Context context = null;
    LayoutInflater inflater = null;

    private PageInfo pageInfo = null;
    /**
     * Pages are requested starting at 1.
     */
    int currentPage = 1;
    /**
     * Each request asks for 10 orders.
     */
    int pageSize = 10;
    int totalCount = 0;

    /**
     * Cleared by resetAndLoad.
     */
    HashMap loadedItems = new HashMap();
    private final int timeout = 4000;
    long lastRequestTime = 0;

    private Handler handler = new OrderListHandler(this);

    public ThemeShopV2ForManageOrderList(Context context) {
        // Only stores the context; setData must run before any other method, because views and the
        // inflater are null until then.
        super(context);
        this.context = context;
    }

    void requestOrders(int page, final int size) {
        // The login prompt is refreshed first. Without a login, no request is made at all.
        updateNetworkState();

        if (PlatformHelper.isLoggedIn()) {
            new Thread(new LoadOrdersRunnable(this, page, size)).start();
        }
    }

    private void applyPageInfo(PageInfo pageInfo) {
        // currentPage ends up as the server's pageIndex, which replaces the increment made in
        // handleResponse.
        this.pageInfo = pageInfo;
        totalPages = pageInfo.pageCount;
        currentPage = pageInfo.pageIndex;
        totalCount = pageInfo.recordCount;
    }

    void handleResponse(OrderListResult scheduler) {
        PageInfo pageInfo = null;
        ArrayList orders = null;
        // A null result still sends message 1 with both values null, so showOrders shows an empty
        // page.
        if (scheduler != null) {
            if (scheduler.hasError()) {
                // An error result only posts ErrorDisplayRunnable, and currentPage is not
                // advanced.
                handler.post(new ErrorDisplayRunnable(this));
                return;
            }
            currentPage = currentPage + 1;
            pageInfo = scheduler.getPageInfo();
            orders = scheduler.getItems();
        }
        // obj holds orders at index 0 and page info at index 1. The handler delivers it on the
        // thread the view was created on.
        handler.obtainMessage(1, new Object[] {orders, pageInfo}).sendToTarget();
    }

    void showOrders(List orders, PageInfo pageInfo) {
        // A missing PageInfo is replaced by a default-constructed one, and its totals are applied,
        // but the count text keeps its old value.
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        } else {
            countText.setText(pageInfo.recordCount + "");
        }
        if (orders == null) {
            orders = new ArrayList();
        }
        applyPageInfo(pageInfo);
        OrderListAdapter adapter = (OrderListAdapter) orderList.getAdapter();
        // Orders are appended rather than replaced, so clearing for a fresh start is left to
        // resetAndLoad.
        adapter.addItems(orders);
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    /** 初始化视图 */
    private void initViews() {
        countText = (TextView) findViewById(R.id.orderItemNums);
        orderList = (ListView) findViewById(R.id.theme_shop_order_list);

        actionButton = findViewById(R.id.orderListHead);
        actionButton.setOnClickListener(new RefreshClickListener(this));

        headerLayout = (LinearLayout) findViewById(R.id.main);

        // These three fields bind to wait_layout, wait_layout2 and neterror_layout. contentLayout,
        // the wait layout, is the one shown while a request is pending.
        contentLayout = (LinearLayout) findViewById(R.id.wait_layout);
        networkErrorLayout = (LinearLayout) findViewById(R.id.wait_layout2);
        emptyLayout = (LinearLayout) findViewById(R.id.neterror_layout);

        refreshButton = findViewById(R.id.framework_viewfactory_refresh_btn);
        refreshButton.setOnClickListener(new OrderRetryClickListener(this));

        contentLayout.setVisibility(View.VISIBLE);
        OrderListAdapter adapter = new OrderListAdapter(this, orderList);
        orderList.setAdapter(adapter);
        // 初始状态
        updateNetworkState();
    }

    private RelativeLayout getNoNetworkView() {
        // Until the caller stores the result in the field, each call inflates a fresh copy. Both
        // overlays use the same no-task layout, with their texts and button listener set by the
        // caller.
        if (noNetworkView != null) {
            return noNetworkView;
        }
        return (RelativeLayout) inflater.inflate(R.layout.theme_shop_v2_theme_manage_downtask_notask_bg, null);
    }

    private RelativeLayout getEmptyView() {
        if (emptyView != null) {
            return emptyView;
        }
        return (RelativeLayout) inflater.inflate(R.layout.theme_shop_v2_theme_manage_downtask_notask_bg, null);
    }

    private void updateEmptyState() {
        OrderListAdapter adapter = (OrderListAdapter) orderList.getAdapter();
        // The empty overlay appears only when the user is logged in, an adapter is set and it
        // holds zero items.
        if (PlatformHelper.isLoggedIn() && adapter != null && adapter.getCount() == 0) {

            if (emptyView == null) {
                emptyView = getEmptyView();
                TextView text = (TextView) emptyView.findViewById(R.id.notask_bottom_desc);
                text.setText(R.string.theme_shop_v2_manage_downtasks_noconsume_txt);
                TextView t2 = (TextView) emptyView.findViewById(R.id.notask_bottom_more_desc);
                t2.setText(R.string.theme_shop_v2_manage_downtasks_nodowntask_more_txt);
                emptyButton = (RelativeLayout) emptyView.findViewById(R.id.downtask_go_down);
                emptyButton.setOnClickListener(new ManageTaskBroadcastListener(this));
                // A newly added overlay is visible by default, so only the reuse branch sets
                // visibility.
                this.addView(emptyView);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    private void updateNetworkState() {
        // Logged out: all three status layouts are hidden, the count reads 0, and the login
        // overlay is created once and then re-shown. Logging back in only hides the overlay and
        // does not restore those layouts.
        if (!PlatformHelper.isLoggedIn()) {
            contentLayout.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            countText.setText("0");
            if (noNetworkView == null) {
                noNetworkView = getNoNetworkView();
                TextView text = (TextView) noNetworkView.findViewById(R.id.notask_bottom_desc);
                text.setText(R.string.theme_shop_v2_manage_downtasks_nologin_txt);
                TextView t2 = (TextView) noNetworkView.findViewById(R.id.notask_bottom_more_desc);
                t2.setText(R.string.theme_shop_v2_manage_downtasks_nologin_login_txt);
                noNetworkButton = (RelativeLayout) noNetworkView.findViewById(R.id.downtask_go_down);
                noNetworkButton.setOnClickListener(new LoginClickListener(this));
                this.addView(noNetworkView);
            } else {
                noNetworkView.setVisibility(View.VISIBLE);
            }
        } else {
            if (noNetworkView != null) {
                noNetworkView.setVisibility(View.GONE);
            }
        }
    }

    public void resetAndLoad() {
        // Does nothing until initViews has set the list and its adapter.
        if (orderList != null) {
            OrderListAdapter adapter = (OrderListAdapter) orderList.getAdapter();
            if (adapter != null) {
                loadedItems.clear();
                firstPage = true;
                contentLayout.setVisibility(View.VISIBLE);
                currentPage = 1;
                adapter.clear();
                requestOrders(currentPage, pageSize);
            }
        }
    }

    /** 加载图片 */
    public void loadThumbnail(ImageView view, String icon, ListView listView, ImageLoader loader) {
        // A null icon or the literal string "null" is skipped, and the view keeps whatever image
        // it had. The equals call comes first, so it is null-safe.
        if ("null".equals(icon) || icon == null) {
            return;
        }
        // The view is tagged with its icon URL before the load. The callback receives the
        // ListView, not this image.
        view.setTag(icon);
        Drawable d = loader.loadDrawable(icon, new ImageTagCallback(this, listView));
        if (d == null) {
            view.setImageResource(R.drawable.theme_shop_v2_theme_no_find_small);
        } else {
            view.setImageDrawable(d);
        }
    }

    public void inflateLayout(int id) {
        LayoutInflater.from(context).inflate(id, this);
    }

    public void setData(HashMap extra) {
        inflateLayout(R.layout.theme_shop_v2_theme_manage_order_list);
        this.extraInfo = extra;
        // The inflater is created before initViews, because updateNetworkState there may call
        // getNoNetworkView, which inflates with it.
        inflater = LayoutInflater.from(this.context);
        initViews();
        requestOrders(currentPage, pageSize);
    }
}
