/*
 * Adapter that shows order records as single-label rows. setItems swaps in the list loaded by
 * OrderLoadTask, and getOrderAt returns null past the end. getView recycles rows through an
 * OrderViewHolder tag, colors each row by its position and formats one line from the order's name,
 * time and price.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.shop3.model.OrderInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	
	private List items = new ArrayList();
	private LayoutInflater inflater;

	final PersonalOrderListActivity activity;

	public OrderListAdapter(PersonalOrderListActivity personalorderlistactivity, Context context) {
		super();
		activity = personalorderlistactivity;
		inflater = LayoutInflater.from(context);
	}

	public OrderInfo getOrderAt(int i) {
		Object obj;
		if (i < items.size()) {
			obj = (OrderInfo) items.get(i);
		} else {
			obj = null;
		}

		return ((OrderInfo) (obj));
	}

	public void setItems(List list) {
		items = list;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return getOrderAt(i);
	}

	@Override
	public long getItemId(int i) {
		return 0L;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		OrderInfo f1 = getOrderAt(i);
		OrderViewHolder orderviewholder;
		if (view == null) {
			view = inflater.inflate(2130903185, null);
			orderviewholder = new OrderViewHolder(this);
			orderviewholder.label = (TextView) view
					.findViewById(2131427952);
			view.setTag(orderviewholder);
		} else {
			orderviewholder = (OrderViewHolder) view.getTag();
		}

		// alternating row colors
		int j;
		// Even positions get the first color and odd positions the second: row 0 gives (0+1)%2 =
		// 1, and row 1 gives 0.
		if ((i + 1) % 2 != 0) {
			j = Color.parseColor("#d6e8f2");
		} else {
			j = Color.parseColor("#afd8ea");
		}
		view.setBackgroundColor(j);
		// The price is multiplied by 10 and truncated, so a price of 2.5 prints as 25 and a price
		// of 1.99 as 19.
		j = (int) (10F * Float.valueOf(f1.price));
		String s = activity.context.getString(2131298394,
				new Object[] { f1.productName, f1.orderTime, "" + j });
		orderviewholder.label.setText(s);
		return view;
	}
}
