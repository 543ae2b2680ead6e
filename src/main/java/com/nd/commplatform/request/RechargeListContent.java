/*
 * Shows recharge records in a paged list. A ListViewHelper is driven by this class as its
 * ListViewBinder. Each page request is sent by onPositionChanged with the current type and subtype
 * filters, and setFilter refreshes the list when either one changes. Rows are NdRechargeListItem
 * views filled by RechargeRecordItemPresenter with alternating backgrounds. Opening a record sends
 * it under id 1002 and key "record", the lookup RechargeRecordContent uses.
 */
package com.nd.commplatform.request;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdReChargingRecord;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdRechargeListItem;

import java.text.DecimalFormat;

public class RechargeListContent extends NdFrameInnerContent implements ListViewBinder {

	private ListView listView;

	ListViewHelper listController = new ListViewHelper();
	private ResultPager pageState = new ResultPager();

	protected DecimalFormat amountFormat = new DecimalFormat("0.00");

	/**
	 * Both filters start at -1.
	 */
	protected int filterType = -1;

	protected int filterSubtype = -1;

	public RechargeListContent(Context _context) {
		super(_context);
	}

	public static void launch(Context context) {
		FrameFacade.startControlCenter(context, 4, 1112, null);
	}

	/**
	 * Refreshes only on a change. For example, calling setFilter(2, 0) twice reloads only on the
	 * first call.
	 */
	public void setFilter(int type, int subtype) {
		if (type != filterType || subtype != filterSubtype) {
			filterType = type;
			filterSubtype = subtype;
			listController.refresh();
		}
	}

	@Override
	public View createView(LayoutInflater inflater) {
		return new NdRechargeListItem(getContext());
	}

	@Override
	public ViewHolder getHolder(View rootView) {
		return new RechargeRecordItemPresenter((NdRechargeListItem) rootView,
				new RechargeRecordHolder());
	}

	/**
	 * Casts the view to NdListBlankView, the type createFooterView inflates. Any other view type
	 * throws ClassCastException.
	 */
	@Override
	public void bindPosition(View rootView, int position) {
		NdListBlankView emptyView = (NdListBlankView) rootView;

		emptyView.showHint(R.string.ngui_loading);
	}

	@Override
	public void applyLayout(View rootView, int position,
			int itemCount, boolean showFooter) {
		((NdListViewFooter) rootView).setProgressVisible(showFooter);
	}

	public void openRecordDetail(NdReChargingRecord recharge, ViewHolder holder) {
		MessageData data = new MessageData(1002);
		data.put("record", recharge);
		FrameFacade.openContent(1111, data);
	}

	@Override
	public void bindHolder(ViewHolder holder) {
		((RechargeRecordItemPresenter) holder).reset();
	}

	/**
	 * Position parity picks the background: positions 0 and 2 get the even color, 1 gets the odd
	 * one.
	 */
	public void bindRecord(ViewHolder holder, NdReChargingRecord rechargeInfo) {
		RechargeRecordItemPresenter presenter = (RechargeRecordItemPresenter) holder;
		if (presenter.getPosition() % 2 == 0) {
			presenter.itemView.setBackgroundColor(getContext().getResources()
					.getColor(R.color.ngui_item_bg_even));
		} else {
			presenter.itemView.setBackgroundColor(getContext().getResources()
					.getColor(R.color.ngui_item_bg_odd));
		}

		presenter.bind(rechargeInfo);
	}

	@Override
	public void bindData(ViewHolder holder, Object target) {
		bindRecord(holder, (NdReChargingRecord)target);
	}

	@Override
	public void bindDataTo(Object data, ViewHolder holder) {
		openRecordDetail((NdReChargingRecord)data, holder);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		listView = (ListView) inflater
				.inflate(R.layout.ngui_dialog_pay_detail, null, false);
		return listView;
	}

	@Override
	protected void onContentViewCreated(View rootView) {
		;
	}

	@Override
	public View createFooterView(LayoutInflater inflater) {
		return (NdListBlankView) inflater.inflate(
				R.layout.ngui_list_blank_view, null);
	}

	@Override
	public void onViewRecycled(View v) {
		((NdListBlankView) v).showBlank(R.color.ngui_list_blank);
	}

	@Override
	public void onPositionChanged(final int position) {
		// The call is not bracketed by updateLoadingDepth, unlike the request methods in the other
		// contents.
		PageChangeCallback callback = new PageChangeCallback(this);
		replaceCall(1, callback, true);
		NdPagination pagination = new NdPagination();
		// Positions start at 0 and pages at 1, so position 0 asks for page 1. A subtype of 0 or
		// more is sent plus one (0 becomes 1, 2 becomes 3), while a negative subtype is sent
		// unchanged.
		pagination.setPageNo(position + 1);
		pagination.setPageSize(this.pageState.getPageSize());
		SdkCore.getInstance().queryRechargeRecords(pagination, filterType, filterSubtype>=0?(filterSubtype+1):filterSubtype,
				getContext(), callback);
	}

	@Override
	protected void onShowContent(boolean shown, int reference) {
		if (shown) {
			// Reinitialized on every show, with this content as the binder and the same pager.
			listController.init(super.getContext(), listView, this, pageState);
			listController.showLoading();
		}
	}

	@Override
	public View createEmptyView(LayoutInflater inflater) {
		return (NdListViewFooter) inflater.inflate(
				R.layout.ngui_list_loading_entry, null);
	}

	@Override
	protected void initContent() {
		titleVisible = true;
		showLeftButton = true;
		title = getContext().getString(R.string.ngui_pay_detail_title);
		showRightButton = true;
		rightButtonText = getContext()
				.getString(R.string.ngui_choose_month);
		rightButtonListener = new MonthChoiceClickListener(this);
		enabled = false;
		scrollable = false;
	}

	/**
	 * Returns the type filter.
	 */
	public int initView() {
		return filterType;
	}

	public int getFilterSubtype() {
		return filterSubtype;
	}

}
