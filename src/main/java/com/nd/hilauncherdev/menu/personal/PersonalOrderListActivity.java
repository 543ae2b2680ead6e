/*
 * Sets up the order list screen, binding an OrderListAdapter to the list view and wiring the back
 * button to OrderListCloseClickListener. It then starts an OrderLoadTask through
 * ThreadUtils.execute. The fields are package-visible so the task and the adapter can reach
 * orderList, the title view and the empty-state text. The Handler is created while the activity is
 * being constructed, so it runs on the main thread's looper.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import java.util.List;

public class PersonalOrderListActivity extends HiActivity {

    Context context;

    Handler handler = new Handler();

    private ListView listView;
    OrderListAdapter adapter;
    TextView titleView;
    List orderList;
    TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        setContentView(R.layout.personal_center_order);

        findViewById(R.id.theme_shop_v3_titlebar_back).setOnClickListener(
                new OrderListCloseClickListener(this));

        titleView = (TextView) findViewById(R.id.theme_shop_v3_tab_title);
        listView = (ListView) findViewById(R.id.order_list);
        emptyText = (TextView) findViewById(R.id.order_empty_text);
        adapter = new OrderListAdapter(this, this);
        listView.setAdapter(adapter);

        // The task is started only after the adapter is attached, so the loaded orders have a list
        // to go into.
        ThreadUtils.execute(new OrderLoadTask(this));
    }

}
