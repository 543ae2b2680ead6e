/*
 * List adapter for the search result panels. It binds each SearchResultItem into a recycled row
 * and picks the icon, click action and action button by the item's priority. Rows use
 * ResultViewHolder, which also observes market items so their download state shows on the button.
 * Icons load through AsyncImageLoader, whose callbacks drop stale images.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.view.searchbox.result.ObservableAppInfo;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.AsyncImageLoader;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;

import java.util.ArrayList;
import java.util.List;

class SearchResultAdapter extends BaseAdapter {
	
	final SearchView searchView;
	/**
	 * This is the caller's list, held by reference; clearResults empties that same list.
	 */
	private ArrayList results;
	private LayoutInflater inflater;

	public SearchResultAdapter(SearchView searchView, Context context) {
		this.searchView = searchView;
		inflater = LayoutInflater.from(context);
		results = new ArrayList(0);
	}

	/**
	 * Only selected items get the pressed-state background and a click that launches their intent.
	 * Other items stay inert after the reset in getView.
	 */
	private void applyItemActions(View container, SearchResultItem item) {
		if (item.selected) {
			container.setBackgroundResource(R.drawable.searchbox_item_bg_selector);
			container.setOnClickListener(new LaunchItemClickListener(this, item));
		}
	}

	public List getResults() {
		return results;
	}

	public void setResults(ArrayList results) {
		this.results = results;
		notifyDataSetChanged();
	}

	/**
	 * The list is invalidated rather than merely marked changed, because its data is gone.
	 */
	public void clearResults() {
		results.clear();
		notifyDataSetInvalidated();
	}
	
	public int getCount() {
		return results.size();
	}

	public Object getItem(int index) {
		return results.get(index);
	}

	/**
	 * The position doubles as the id, so ids do not stay stable across setResults.
	 */
	public long getItemId(int index) {
		return index;
	}

	public View getView(int index, View convertView, ViewGroup parent) {
		ResultViewHolder holder;
		View container = convertView;
		// A fresh row inflates the layout and caches its views in a holder tagged on the row;
		// recycled rows reuse that holder.
		if (container == null) {
			container = inflater.inflate(R.layout.ld_searchbox_resultlist_item, null);
			holder = new ResultViewHolder(searchView);
			
			holder.titleView = (TextView) container.findViewById(R.id.title);
			holder.subtitleView = (TextView) container.findViewById(R.id.subtitle);
			holder.iconView = (ImageView) container.findViewById(R.id.icon);
			holder.actionButton = (Button) container.findViewById(R.id.action_button);
			holder.actionContainer = container.findViewById(R.id.action_container);
			container.setTag(holder);
		} else {
			holder = (ResultViewHolder) container.getTag();
		}
		
		SearchResultItem entry = (SearchResultItem) results.get(index);
		// Titles and subtitles carry HTML highlighting and are parsed with Html.fromHtml; an empty
		// subtitle hides its view.
		holder.titleView.setText(Html.fromHtml(entry.getTitleHighlighted()));

		if (!TextUtils.isEmpty(entry.getSubtitleHighlighted())) {
			holder.subtitleView.setVisibility(View.VISIBLE);
			holder.subtitleView.setText(Html.fromHtml(entry.getSubtitleHighlighted()));
		} else {
			holder.subtitleView.setVisibility(View.GONE);
		}
		
		holder.item = entry;
		// The action area is hidden (INVISIBLE) and the old observer is detached before the
		// row is rebound.
		holder.actionButton.setClickable(false);
		holder.actionContainer.setVisibility(View.INVISIBLE);
		holder.unobserve();
		// The background and click are cleared too, so a recycled row never keeps a previous
		// item's launch action.
		container.setBackgroundResource(0);
		container.setOnClickListener(null);
		container.setClickable(false);
		
		Bitmap icon = null;
		// Priorities 1, 2 and 12 are launchable items with remote icons, and 4 and 11 take fixed
		// bitmaps from the search view. 3 and 10 get an add button, and 9 is a market download
		// row. Any other priority, such as 8, gets no icon here and falls through to the defaults
		// below.
		switch (entry.priority) {
			case 1:
			case 2:
			case 12:
				applyItemActions(container, entry);
				// A non-null return is used at once; a null one leaves the fallback icon in place
				// until IconLoadCallback delivers the image.
				icon = AsyncImageLoader.getInstance().loadImage(searchView.getContext(), 
						entry.getImageUri(), 101, new IconLoadCallback(this, holder));
				break;
			case 4:
				icon = searchView.getBackgroundBitmap();
				break;
			case 11:
				icon = searchView.getIconBitmap();
				break;
			case 3:
			case 10:
				applyItemActions(container, entry);
				holder.actionButton.setBackgroundResource(R.drawable.ic_add);
				holder.actionButton.setText("");
				holder.actionContainer.setVisibility(View.VISIBLE);
				holder.actionContainer.setOnClickListener(new AddItemClickListener(this, entry));
				// For priority 10 the item's own icon wins, otherwise the shortcut's icon is used;
				// for 3 the launcher's icon for the intent is used.
				if (entry.priority == 10) {
					if (entry.icon != null) {
						icon = entry.icon;  // 使用搜索到的图标
					} else {
						icon = MyPhoneShortcuts.getShortcut(searchView.getContext(), entry.getIntent()).icon;
					}
				} else {
					icon = searchView.launcher.getIconForIntent(entry.getIntent());
				}
				break;
			case 9:
				icon = AsyncImageLoader.getInstance().loadImage(searchView.getContext(), 
						entry.getImageUri(), 100, new DownloadIconCallback(this, holder));
				// The row observes the item so that DownloadProgressReceiver updates redraw the
				// button, and the click handler shares the same item.
				ObservableAppInfo item = (ObservableAppInfo) entry.getExtra("appMarketItem");
				holder.actionContainer.setVisibility(View.VISIBLE);
				holder.actionContainer.setOnClickListener(new DownloadButtonClickListener(searchView, item));
				holder.observe(item);
				break;
		}
		
		if (icon != null) {
			holder.iconView.setImageBitmap(icon);
		} else {
			// Fallbacks are the app icon for 1, 2 and 12, the market icon for 9, the suggest icon
			// for 8, and none for the rest.
			if (entry.priority == 2 || entry.priority == 1 || entry.priority == 12) {
				holder.iconView.setImageResource(R.drawable.ic_launcher_application);
			} else if (entry.priority == 9) {
				holder.iconView.setImageResource(R.drawable.ic_search_market_default_icon);
			} else if (entry.priority == 8) {
				holder.iconView.setImageResource(R.drawable.ic_search_google_suggest);
			} else {
				holder.iconView.setImageBitmap(null);
			}
		}
		
		return container;
	}
}
