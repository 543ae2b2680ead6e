/*
 * Drives a paged ListView. init stores the list, the binder and the page manager and registers
 * itself as the pager's listener. showLoading then clears the data, builds the empty view and asks
 * the binder for page 0. Results come back through onRequestResult, which shows an error dialog on
 * a non-zero status, attaches the footer, hands the data to the pager and updates the empty view.
 * The pager calls onPageChanged in turn, which sets the adapter the first time and otherwise
 * notifies it. The footer stays attached while the pager's position differs from its count.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.commplatform.SessionBase;

public class ListViewHelper implements View.OnClickListener, PageListener {
	
	CheckableCallback stateHolder;
	PageManager dataSource;
	private View headerView;
	private View emptyView;
	ListViewBinder itemHandler;
	private ViewFactory headerFactory;
	Context context;
	private ArrayAdapter adapter;
	ListView listView;
	View footerView;
	boolean loading = false;
	boolean enabled = true;
	boolean hasMore = false;
	/**
	 * True while footerView is attached to the list. It lets refreshFooter remove the footer and
	 * addFooterIfNeeded attach it again.
	 */
	boolean footerAdded = false;

	public ListViewHelper() {
	}

	void setHasMore(boolean more) {
		hasMore = more;
		refreshFooter();
	}

	/**
	 * Shows the binder's empty-state hint when the pager position is 0, or when it is -1 and the
	 * status is non-zero.
	 */
	private void updateEmptyView(int status) {
		if (itemHandler != null && emptyView != null) {
			int pageCount = dataSource.getCurrentPosition();
		
			if (pageCount == 0) {
				itemHandler.bindPosition(emptyView, status);
			} else {
				if (status != 0 && -1 == pageCount) {
					itemHandler.bindPosition(emptyView, status);
				}
			}
		}
	}

	private void attachScrollListener() {
		listView.setOnScrollListener(new ListScrollListener(this));
	}

	/**
	 * Creates the header view once. It is added, as a non-selectable view, only while the list has
	 * no adapter yet; after that the view is created but never added.
	 */
	private void addHeaderIfNeeded() {
		if (headerFactory != null && headerView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			headerView = headerFactory.createView(inflater);

			if (listView.getAdapter() == null) {
				if (headerView != null) {
					// header is not selectable
					listView.addHeaderView(headerView, null, false);
				}
			}
		}
	}

	/**
	 * The footer comes from the binder's createEmptyView and is built only once. Later calls just
	 * attach it again if refreshFooter removed it.
	 */
	private void addFooterIfNeeded() {
		if (footerView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			footerView = itemHandler.createEmptyView(inflater);
			
			listView.addFooterView(footerView);
			
			footerView.setOnClickListener(new ListItemClickListener(this));
			footerAdded = true;
		}
		
		if (!footerAdded) {
			listView.addFooterView(footerView);
			footerAdded = true;
		}
	}

	/**
	 * A pager position of -1 switches the empty view to its blank form through onViewRecycled.
	 */
	private void updateEmptyState() {
		if (itemHandler != null && emptyView != null) {
			int current = dataSource.getCurrentPosition();
			
			if (-1 == current) {
				itemHandler.onViewRecycled(emptyView);
			}
		}
	}
	
	/**
	 * With count 20 and position 20 there is no more data, so an attached footer is removed.
	 * Otherwise the binder lays out the attached footer with count, position and hasMore.
	 */
	private void refreshFooter() {
		boolean hasMoreData = hasMoreData();
		
		if (!hasMoreData && footerAdded) {
			listView.removeFooterView(footerView);
			footerAdded = false;	
		}
		
		if (hasMoreData && footerAdded) {
			int count = dataSource.getCount();
			int current = dataSource.getCurrentPosition();
			itemHandler.applyLayout(footerView, count, current, hasMore);
		}
	}
	
	private void refreshData() {
		dataSource.clear();
	}
	
	/**
	 * Returns the cached adapter. The first call picks NonEmptyPagedAdapter when a header exists
	 * and PagedAdapter otherwise.
	 */
	private ArrayAdapter createAdapter() {
		
		ArrayAdapter pAdapter = adapter;
		if (pAdapter != null) {
			return pAdapter;
		}
		
		if (headerView != null) {
			adapter = new NonEmptyPagedAdapter(this, context, 0, 0);
		} else {
			adapter = new PagedAdapter(this, context, 0, 0);
		}

		return adapter;
	}

	/**
	 * Full reload: restarts from page 0, then brings the empty view, the footer and the rows back
	 * in step.
	 */
	public void refresh() {
		showLoading();
		updateEmptyState();
		refreshFooter();

		notifyAdapter();
	}

	@Override
	public void onPageRequested(int page) {
		if (dataSource != null && listView != null) {
			dataSource.attachListView(page, listView);
		}
	}
	
	@Override
	public void onPageChanged(int pageIndex, boolean valid) {
		if (listView == null) {
			return;
		}
		 
		if (adapter == null) {
			adapter = createAdapter();
			listView.setAdapter(adapter);
		} else {
			notifyAdapter();
		}
	}
	
	public void init(Context context, ListView listView,
			ListViewBinder listItemHandler, PageManager pageManger) {
		this.context = context;
		this.listView = listView;
		this.itemHandler = listItemHandler;
		this.dataSource = pageManger;
		this.dataSource.setListener(this);
		addHeaderIfNeeded();
	}

	/**
	 * The footer is attached before selectPosition so that the closing setHasMore(false) can lay
	 * it out or remove it against the new pager position.
	 */
	public final void onRequestResult(SessionBase service, int status, Object data) {
		if ( status != 0 && context != null) {
			ErrorDialog.show(service, context, status);			
		}
		
		addHeaderIfNeeded();
		addFooterIfNeeded();
		
		if (dataSource != null) {
			dataSource.selectPosition(status, data);
		}
		updateEmptyView(status);
		setHasMore(false);
	}
	
	/**
	 * Wraps the binder's createFooterView result in a hidden full-size RelativeLayout. The wrapper
	 * is added to the list's parent and set as the list's empty view, so ListView shows it only
	 * when the adapter is empty. The list must already have a parent ViewGroup. The view is built
	 * only once.
	 */
	public final void createEmptyView() {
		if (emptyView == null) {
			Context context = this.context;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			emptyView = itemHandler.createFooterView(inflater);
			if (emptyView != null) {
				updateEmptyState();

				RelativeLayout relativeLayout = new RelativeLayout(listView
						.getContext());
				relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				relativeLayout.setVisibility(View.GONE);

				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				emptyView.setLayoutParams(layoutParams);
				relativeLayout.addView(emptyView);
				((ViewGroup) listView.getParent()).addView(relativeLayout);

				listView.setEmptyView(relativeLayout);
			}
		}
	}

	/**
	 * Needs init first, because it uses listView, dataSource and itemHandler. onPositionChanged(0)
	 * asks the binder to load the first page.
	 */
	public final void showLoading() {
		attachScrollListener();
		refreshData();
		createEmptyView();
		itemHandler.onPositionChanged(0);
	}
	
	public final void notifyAdapter() {
		if (listView != null && adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * True when the position differs from the count or equals -1, and false without a pager. For
	 * example, count 30 with position 10 gives true.
	 */
	protected final boolean hasMoreData() {
		return dataSource != null ? (dataSource.getCount() != dataSource.getCurrentPosition() ||
				-1 == dataSource.getCurrentPosition()) : false;
	}

	@Override
	public void onClick(View view) {
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		
		if (viewHolder != null && viewHolder.isChecked()) {
			Object object = dataSource.getItemAt(viewHolder
							.getPosition());
			if (object != null) {
				itemHandler.bindDataTo(object, viewHolder);
			}
		}
	}
}
