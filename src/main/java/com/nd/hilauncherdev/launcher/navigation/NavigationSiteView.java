/*
 * Draws categorized recommended sites as a custom-painted grid instead of child views. reload
 * loads the groups, counts their rows and posts a SiteLayoutRefresher. onMeasure sizes the view
 * from rowCount and then calls layoutItems, which rebuilds the items with their bounds when the
 * dirty flag is set. onDraw paints the items with divider lines, or a loading text while there are
 * none. onTouchEvent hit-tests the same items, forwards touches to the listener and tracks the
 * pressed item for highlighting.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NavigationSiteView extends View {

	Context context;

	private NavigationSiteTouchListener listener = null;

	private int rowHeight;

	private int rightColumnWidth;

	int itemWidth;

	/**
	 * Initial size only; initialize replaces it with 15dp in pixels.
	 */
	private float textSize = 21.0F;

	private Paint textPaint = new Paint(129);

	private Paint linePaint;

	private List categories;

	/**
	 * Flat list of drawable items in layout order: for each group, its group cell, its title cell,
	 * then its site cells.
	 */
	private List items = new ArrayList();

	private SiteItem pressedItem;

	int rowCount;

	private int viewHeight;

	private int viewWidth;

	private int paddingTop;

	private int paddingLeft;

	private int paddingRight;

	private String emptyText;

	/**
	 * Used by reload to post the layout refresh.
	 */
	Handler handler = new Handler();

	/**
	 * layoutItems rebuilds items only while this is true and resets it, so later measures reuse
	 * the existing items.
	 */
	boolean dirty = false;

	boolean compact = false;

	public NavigationSiteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	private void initialize(Context context) {
		this.context = context;
		textSize = ScreenMetrics.dipToPx(context, 15.0F);
		rowHeight = ScreenMetrics.dipToPx(context, 50.0F);
		this.rightColumnWidth = ScreenMetrics.dipToPx(context, 40.0F);
		this.linePaint = new Paint();
		if (compact) {
			linePaint.setStrokeWidth(0.5f);
		} else {
			linePaint.setStrokeWidth(1.0f);
		}
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setColor(Color.parseColor("#33b5e5"));
		// The loading text with "..." appended, shown by onDraw while there are no items.
		emptyText = (new StringBuilder(String.valueOf(context.getResources()
				.getString(R.string.navigation_site_loading)))).append("...")
				.toString();
	}

	/**
	 * Every item is drawn after its dividers. A group gets a short vertical line on its right
	 * edge, inset by a quarter of its height at each end, and a horizontal rule under it when its
	 * folded flag is false.
	 */
	private void drawDividers(Canvas canvas) {
		float x1 = paddingLeft;
		float x2 = viewWidth - paddingRight;
		int itemCount = items.size();
		int siteCount = 0;
		for (int index = 0; index < items.size(); index++) {
			SiteItem item = (SiteItem) items.get(index);
			if (item.isGroup()) {
				// Restarts the per-group count; it is 1 for the group itself.
				siteCount = 1;
				Rect bounds = item.getBounds();
				int inset = bounds.height() / 4;

				linePaint.setColor(Color.parseColor("#312F32"));
				canvas.drawLine(bounds.right, bounds.top + inset, bounds.right,
						bounds.bottom - inset, linePaint);

				if (!item.folded) {
					float y = bounds.bottom;
					if (compact) {
						linePaint.setColor(Color.parseColor("#d7d7d7"));
						canvas.drawLine(x1, y, x2, y, linePaint);
					} else {
						linePaint.setColor(Color.parseColor("#312F32"));
						canvas.drawLine(x1, y, x2, y, linePaint);
						linePaint.setColor(Color.parseColor("#515154"));
						canvas.drawLine(x1, y + 1.0F, x2, y + 1.0F, linePaint);
					}
				}
			} else if (!item.isFolder()) {
				siteCount++;
				// From the fourth such item after a group, a rule is drawn under the item that
				// comes just before the next group, closing off a group that spans several rows.
				if (siteCount > 4 && index + 1 < itemCount) {
					SiteItem nextItem = (SiteItem) items.get(index + 1);
					if (nextItem.isGroup()) {
						float y = item.getBounds().bottom;
						// Compact mode draws one light line; otherwise two dark lines one pixel
						// apart give a two-tone rule.
						if (compact) {
							linePaint.setColor(Color.parseColor("#d7d7d7"));
							canvas.drawLine(x1, y, x2, y, linePaint);
						} else {
							linePaint.setColor(Color.parseColor("#312F32"));
							canvas.drawLine(x1, y, x2, y, linePaint);
							linePaint.setColor(Color.parseColor("#515154"));
							canvas.drawLine(x1, y + 1.0F, x2, y + 1.0F,
									linePaint);
						}

					}
				}
			}
			item.draw(canvas);
		}
	}

	private void layoutItems() {

		// Nothing is built until reload has loaded categories and the dirty flag is set.
		if (categories == null)
			return;

		if (!dirty)
			return;
		dirty = false;

		items.clear();

		Rect groupRect = new Rect();
		Rect titleRect = new Rect();
		Rect siteRect = new Rect();

		// rowIndex advances once per group and once more for each row its sites wrap onto, so each
		// group starts on the next free row.
		int rowIndex = -1;

		for (int index = 0; index < categories.size(); index++) {
			++rowIndex;

			groupRect.left = paddingLeft;
			groupRect.top = rowHeight * rowIndex + paddingTop;
			groupRect.right = groupRect.left + itemWidth;
			groupRect.bottom = groupRect.top + rowHeight;

			SiteGroup group = (SiteGroup) categories.get(index);
			SiteItem groupItem = new SiteItem(this, group, new Rect(groupRect),
					textSize);
			items.add(groupItem);

			// The title cell sits in the narrow right column after the four item columns.
			titleRect.left = groupRect.left + itemWidth * 4;
			titleRect.top = groupRect.top;
			titleRect.right = titleRect.left + this.rightColumnWidth;
			titleRect.bottom = groupRect.bottom;

			SiteGroupItem titleGroup = new SiteGroupItem();
			titleGroup.group = group;
			SiteItem titleItem = new SiteItem(this, titleGroup, new Rect(
					titleRect));

			items.add(titleItem);

			int count;
			// When folded is true all sites are laid out; otherwise at most 3 are, which fit on
			// the group's first row.
			if (group.folded) {
				count = group.sites.size();
			} else {
				count = Math.min(group.sites.size(), 3);
			}

			// col starts at 1 and is incremented before each site, so sites fill columns 1 to 3 of
			// the group row next to the group cell. Each time col % 4 == 1 a new row starts at
			// column 0. For example, the 4th site has col 5 and goes to column 0 of the next row.
			int col = 1;
			int left = groupRect.left;
			int top = groupRect.top;
			for (int i = 0; i < count; ++i) {
				col++;
				if (col % 4 == 1) {
					rowIndex++;
					top += rowHeight;
				}
				RecommendedSite site = (RecommendedSite) group.sites.get(i);
				siteRect.left = left + itemWidth * ((col - 1) % 4);
				siteRect.top = top;
				siteRect.right = siteRect.left + itemWidth;
				siteRect.bottom = siteRect.top + rowHeight;
				SiteItem siteItem = new SiteItem(this, site, new Rect(siteRect),
						textSize);
				// The subtitle is the group name followed by the site index in brackets, for
				// example "News[2]".
				siteItem.setSubtitle(new StringBuilder(String.valueOf(group.name))
						.append("[").append(i).append("]").toString());
				items.add(siteItem);
			}
		}
	}

	/**
	 * 加载最新的数据
	 */
	public void reload() {
		categories = NavigationUtils.loadSiteGroups(context);
		// rowCount counts every row, including the extra rows of a group whose sites wrap.
		rowCount = countRows();
		handler.post(new SiteLayoutRefresher(this));
	}

	/**
	 * Matches layoutItems: each group takes 1 row plus count / 4 extra rows. For example, 3 sites
	 * give 1 row, 7 give 2 rows, and 8 give 3 rows, since the 8th site starts a third row.
	 */
	private int countRows() {
		int rows = 0;
		for (int index = 0; index < categories.size(); index++) {
			SiteGroup group = (SiteGroup) categories.get(index);
			int count = group.folded ? group.sites.size() : Math.min(group.sites.size(), 3);
			rows += 1 + count / 4;
		}
		return rows;
	}

	public void setListener(NavigationSiteTouchListener listener) {
		this.listener = listener;
	}

	public void setData(Object favoriteView) {
		this.setListener(new SiteTouchListener(this, favoriteView));
	}

	public void setCompact(boolean compact) {
		this.compact = compact;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// While no items have been laid out, the loading text is drawn centered.
		if (this.items.size() == 0) {
			textPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(emptyText, viewWidth / 2, viewHeight / 2, textPaint);
		} else {
			drawDividers(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Padding and width are stored here because layoutItems and drawDividers read them.
		paddingLeft = getPaddingLeft();
		paddingTop = getPaddingTop();
		paddingRight = getPaddingRight();

		viewWidth = MeasureSpec.getSize(widthMeasureSpec);

		// With no items the height is 50dp. Otherwise it is rowHeight * rowCount plus vertical
		// padding; for example, 3 rows of 50dp give 150dp plus padding.
		if (this.items.size() == 0) {
			viewHeight = ScreenMetrics.dipToPx(context, 50.0F);
		} else {
			viewHeight = this.rowHeight * this.rowCount + getPaddingTop()
					+ getPaddingBottom();
		}

		setMeasuredDimension(viewWidth, viewHeight);

		// Four equal columns share the width that is left after padding and the right title
		// column.
		itemWidth = (viewWidth - paddingLeft - paddingRight - rightColumnWidth) / 4;

		layoutItems();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listener != null) {
			// Only the first item whose bounds contain the touch point gets the event.
			for (Iterator i = items.iterator(); i.hasNext();) {
				SiteItem item = (SiteItem) i.next();
				if (item.getBounds().contains((int) event.getX(),
						(int) event.getY())) {
					listener.onTouch(item, event);
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						pressedItem = item;
					}
					// The item is highlighted only while the touch stays on the item that received
					// ACTION_DOWN.
					if (pressedItem != null && item.equals(pressedItem)) {
						if (event.getAction() == MotionEvent.ACTION_UP
								|| event.getAction() == MotionEvent.ACTION_CANCEL) {
						} else {
							item.setSelected(true);
							invalidate();
						}
					}
					break;
				}
			}
			// ACTION_UP or ACTION_CANCEL clears the highlight even when it lands outside any item.
			if (pressedItem != null) {
				if (event.getAction() == MotionEvent.ACTION_CANCEL
						|| event.getAction() == MotionEvent.ACTION_UP) {
					pressedItem.setSelected(false);
					pressedItem = null;
					invalidate();
				}
			}
			// Every touch is consumed, whether or not a listener is set.
			return true;
		} else {
			return true;
		}
	}
}
