/*
 * Message list built on ListContentLayout that also serves as its own ListViewBinder, inflating
 * the rows, the footer and the blank view. onPositionChanged queries one page of messages from
 * SdkCore with a PageLoadCallback. Row holders are MessageItemHolder instances, and clicking an
 * item marks it read and dispatches it. pageIndex is set by the hosting panel and used by
 * filterResult as an absolute item position.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.PagedResult;
import com.nd.commplatform.entry.UserSession;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdMessageListItem;

import java.util.ArrayList;
import java.util.List;

public class MessageListContent extends ListContentLayout implements ListViewBinder {

	/**
	 * Absolute item index; filterResult calls setLoggedIn(false) on the sessions of items before
	 * it.
	 */
	private int pageIndex;
	
	public MessageListContent(Context context) {
		super(context);
		pageIndex = 0;
	}

	/**
	 * Copies the pagination and total into a new PagedResult and wraps each UserSession in a
	 * MessageItem. Absolute index = max(pageNo-1, 0) * page size + i. With page 2, size 10 and
	 * pageIndex 12, the first two items get indexes 10 and 11 and are set logged out. Null input
	 * returns null, and a null item list leaves the items unset.
	 */
	private PagedResult filterResult(PagedResult pagedResult) {
		Object filtered;
		if (pagedResult == null) {
			filtered = null;
		} else {
			int contentCount = pagedResult.getPagination().getPageNo() - 1;
			if (contentCount < 0)
				contentCount = 0;

			PagedResult cpPagedResult = new PagedResult();
			cpPagedResult.setPagination(pagedResult.getPagination());
			cpPagedResult.setTotalCount(pagedResult.getTotalCount());

			List validItems = pagedResult.getItems();
			if (validItems != null) {
				List contentItems = new ArrayList();
				
				int validItemCount = validItems.size();
				for (int i = 0; i < validItemCount; i++) {
					UserSession userSession = (UserSession) validItems.get(i);
					MessageItem messageItem = new MessageItem(userSession, getContext());

					int idx = contentCount * listState.getPageSize() + i;
					if (idx < pageIndex)
						userSession.setLoggedIn(false);

					contentItems.add(messageItem);
				}

				cpPagedResult.setItems(contentItems);
			}

			filtered = cpPagedResult;
		}
		return ((PagedResult) (filtered));
	}

	@Override
	public View createView(LayoutInflater inflater) {
		NdMessageListItem messageListItem = (NdMessageListItem) inflater.inflate(
				LayoutIds.messageListItem, null);
		return messageListItem;
	}

	@Override
	public ViewHolder getHolder(View view) {
		MessageItemHolder messageItemHolder = new MessageItemHolder((NdMessageListItem) view,
				new MessageItemListener(this));
		return messageItemHolder;
	}

	public void setPageIndex(int index) {
		pageIndex = index;
	}

	@Override
	public void bindPosition(View view, int state) {
		NdListBlankView listBlankView = (NdListBlankView) view;
		listBlankView.showHint(StringIds.emptyListHint);
	}

	@Override
	public void applyLayout(View view, int total, int index,
			boolean hasMore) {
		NdListViewFooter listViewFooter = (NdListViewFooter) view;
		listViewFooter.setProgressVisible(hasMore);
	}

	public void handleItemClick(MessageItem messageItem, ViewHolder holder) {
		// Marks the item read before dispatching it.
		messageItem.markRead();
		MessageDispatcher.show(messageItem);
	}

	@Override
	public void bindHolder(ViewHolder holder) {
		MessageItemHolder messageListHolder = (MessageItemHolder) holder;
		messageListHolder.clear();
	}

	public void bindItem(ViewHolder holder, MessageItem item) {
		MessageItemHolder messageListHolder = (MessageItemHolder) holder;
		messageListHolder.bind(item);
	}

	@Override
	public void bindData(ViewHolder holder, Object item) {
		bindItem(holder, (MessageItem) item);
	}
	
	@Override
	public void bindDataTo(Object item, ViewHolder holder) {
		handleItemClick((MessageItem) item, holder);
	}

	@Override
	public View createFooterView(LayoutInflater inflater) {	
		NdListBlankView listBlankView = (NdListBlankView)inflater.inflate(
				LayoutIds.listBlankView, null);
		return listBlankView;
	}

	@Override
	public void onPositionChanged(int state) {
		SdkCore instance = SdkCore.getInstance();
		
		PageLoadCallback pageLoadCallback = new PageLoadCallback(this);
		
		NdPagination ndPagination = new NdPagination();
		ndPagination.setPageNo(state + 1);
		int mPageSize = listState.getPageSize();	
		ndPagination.setPageSize(mPageSize);
		if (frameContent != null) {
			frameContent.addDefaultCall(pageLoadCallback);
		}
		
		instance.queryMessages(ndPagination, super.getContext(), pageLoadCallback);
	}

	@Override
	public void onViewRecycled(View view) {
		NdListBlankView listBlankView = (NdListBlankView) view;
		listBlankView.showBlank(ColorRes.listBlank);
	}

	@Override
	public View createEmptyView(LayoutInflater inflater) {
		NdListViewFooter listViewFooter = (NdListViewFooter)inflater.inflate(
				LayoutIds.listFooter, null);
		return listViewFooter;
	}

}
