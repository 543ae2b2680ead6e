/*
 * Shows a paged list of pay records and acts as the ListViewBinder for a ListViewHelper that is
 * paired with a ResultPager. A changed show initialises the helper and shows loading. When the
 * helper reports a position change, this page queries one page of records from SdkCore, replacing
 * call slot 1. Each row is an NdPayRecordListItem wrapped in a PayRecordItemPresenter. Tapping a
 * row stores the record in MessageData 1001 and opens content 1106; PayRecordDetailPage reads its
 * record from cache id 1001.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdPayRecord;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdPayRecordListItem;

public class PayRecordListPage extends NdFrameInnerContent implements
		ListViewBinder {

	/**
	 * The helper and the pager are joined in listHelper.init, and every page request takes its
	 * page size from paginator.
	 */
	ListViewHelper listHelper = new ListViewHelper();
	private ResultPager paginator = new ResultPager();

	private ListView listView;

	@Override
	protected void initContent() {

		titleVisible = true;

		showLeftButton = true;
		title = getContext().getString(StringIds.payRecordListTitle);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;

		enabled = false;
		scrollable = false;

	}

	public PayRecordListPage(Context context) {
		super(context);
	}

	public static void launch(Context context) {
		FrameFacade.startControlCenter(context, 4, 1107, null);
	}

	@Override
	public View createView(LayoutInflater inflater) {
		// Row views are built in code, not inflated.
		NdPayRecordListItem payRecordListItem = new NdPayRecordListItem(
				getContext());
		return payRecordListItem;
	}

	@Override
	public ViewHolder getHolder(View view) {
		return new PayRecordItemPresenter((NdPayRecordListItem) view,
				new PayRecordHolder());
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		// The whole content view is the ListView itself, kept so listHelper.init can attach to it.
		listView = (ListView) inflater.inflate(
				LayoutIds.payRecordListLayout, null, false);

		return listView;
	}

	public void openRecordDetail(NdPayRecord record, ViewHolder vHolder) {

		// The record travels under key "record" in message 1001, the key the detail page removes
		// it by.
		MessageData messageData = new MessageData(1001);
		messageData.put("record", record);
		FrameFacade.openContent(1106, messageData);

	}

	/**
	 * There is nothing to look up, because the content view is the list itself.
	 */
	@Override
	protected void onContentViewCreated(View contentView) {

	}

	@Override
	public View createFooterView(LayoutInflater inflater) {
		// bindPosition and onViewRecycled cast their view back to NdListBlankView, the type
		// returned here.
		return (NdListBlankView) inflater.inflate(LayoutIds.listBlankLayout,
				null);
	}

	@Override
	public void onPositionChanged(int position) {
		// Each position change puts a fresh callback into slot 1 before the query is sent.
		ResultCallback callback = new ResultCallback(this);
		replaceCall(1, callback, true);

		NdPagination pagination = new NdPagination();
		// The page number sent is position + 1: position 0 asks for page 1, and position 2 for
		// page 3.
		pagination.setPageNo(position + 1);
		pagination.setPageSize(paginator.getPageSize());
		SdkCore.getInstance().queryPayRecords(pagination, getContext(),
				callback);
	}

	@Override
	public void bindHolder(ViewHolder holder) {

		((PayRecordItemPresenter) holder).reset();
	}

	public void bindRecord(ViewHolder holder, NdPayRecord record) {
		PayRecordItemPresenter payRecordHolder = (PayRecordItemPresenter) holder;
		// Row colors alternate by holder position: positions 0, 2 and 4 take the even color, and 1
		// and 3 take the odd one.
		if (payRecordHolder.getPosition() % 2 == 0) {
			payRecordHolder.itemView.setBackgroundColor(getContext()
					.getResources().getColor(ColorRes.evenRowColor));
		} else {
			payRecordHolder.itemView.setBackgroundColor(getContext()
					.getResources().getColor(ColorRes.oddRowColor));
		}
		payRecordHolder.bind(record);
	}

	@Override
	public void applyLayout(View view, int position, int containerPos,
			boolean scrollToEnd) {
		final NdListViewFooter footer = (NdListViewFooter) view;
		// The footer's progress indicator is visible only while scrollToEnd is true.
		footer.setProgressVisible(scrollToEnd);
	}

	@Override
	public void bindData(ViewHolder vHolder, Object data) {
		bindRecord(vHolder, (NdPayRecord) data);
	}

	@Override
	public void onViewRecycled(View view) {
		final NdListBlankView blankView = (NdListBlankView) view;
		// A recycled blank view is reset to its blank background.
		blankView.showBlank(ColorRes.blankBackground);
	}

	@Override
	protected void onShowContent(boolean contentChanged, int viewId) {
		// Only a changed show re-initialises the helper and shows loading; a plain re-show keeps
		// the rows already loaded.
		if (contentChanged) {

			listHelper
					.init(super.getContext(), listView, this, paginator);
			listHelper.showLoading();
		}
	}

	@Override
	public void bindDataTo(Object data, ViewHolder vHolder) {
		// This is the row-tap path, which opens the detail for the tapped record.
		openRecordDetail((NdPayRecord) data, vHolder);
	}

	@Override
	public View createEmptyView(LayoutInflater inflater) {
		return (NdListViewFooter) inflater.inflate(
				LayoutIds.listFooterLayout, null);
	}

	@Override
	public void bindPosition(View view, int position) {
		final NdListBlankView blankView = (NdListBlankView) view;
		// Shows the empty-list hint; the position is not used.
		blankView.showHint(StringIds.blankListHint);
	}

}
