/*
 * Lists the locally installed fonts kept in FontStateHolder through a LocalFontAdapter and shows a
 * loading view over the list at first. reload hands loading to a FontLocalLoadThread on the
 * ThreadUtils pool. rescan marks each held font as in use or installed, writes the list back and
 * reports the result to FontLocalViewHandler. Tapping a row stores its position as the holder's
 * state and opens FontLocalInfoActivity, whose tab view reads that state as its first page. A
 * default button at the top shows whether the current font id is empty, using an applying label
 * and radio icon, or offers the apply action.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.font.activity.FontLocalInfoActivity;
import com.nd.hilauncherdev.myphone.font.adapter.LocalFontAdapter;
import com.nd.hilauncherdev.myphone.font.helper.FontUtils;
import com.nd.hilauncherdev.myphone.font.model.FontDetail;
import com.nd.hilauncherdev.myphone.font.preferences.FontStateHolder;

import java.util.ArrayList;
import java.util.Iterator;

public class FontLocalView extends FrameLayout implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	Context context;

	LocalFontAdapter adapter;
	public ListView listView;
	View loadingView;
	View emptyView;
	TextView defaultText;
	
	private LinearLayout defaultButton;
	private Drawable radioDrawable;

	/**
	 * Set true at construction and again each time reload starts a load.
	 */
	public boolean loading = true;
	private Handler handler = new FontLocalViewHandler(this);

	public FontLocalView(Context context) {
		super(context);
		this.context = context;

		init();
	}
	
	/**
	 * The flags are set on the holder's own items and the list is then passed back through
	 * setItems. The handler gets 1 after marking, or -2 when the holder has no fonts.
	 */
	private void scanFonts() {
		if (FontStateHolder.getInstance().getItemCount() > 0) {
			ArrayList<FontDetail> items = FontStateHolder.getInstance()
					.getItems();
			Iterator<FontDetail> itr = items.iterator();
			while (itr.hasNext()) {
				FontDetail f = itr.next();
				// 7 marks the font in use, 4 any other installed font
				if (FontUtils.isPreferredFont(f)) {
					f.setState(7);
				} else {
					f.setState(4);
				}
			}
			FontStateHolder.getInstance().setItems(items);
			this.handler.sendEmptyMessage(1);
		} else {
			this.handler.sendEmptyMessage(-2);
		}
	}

	public void init() {
		// setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
		// minimum width and height once, here, and reused by showApplying.
		radioDrawable = context.getResources().getDrawable(R.drawable.myphone_radiobtn_selected);
		radioDrawable.setBounds(0, 0, radioDrawable.getMinimumWidth(), radioDrawable.getMinimumHeight());  
		
		RelativeLayout root = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.font_view_local_detail, null);
		RelativeLayout errorLayout = (RelativeLayout) root
				.findViewById(R.id.loading_layout);

		this.emptyView = ViewFactory.createInfoView(context, errorLayout,
				R.string.font_no_data_title, R.string.font_no_data_msg);
		this.emptyView.setVisibility(View.GONE);
		this.loadingView = ViewFactory.createErrorView(context, errorLayout,
				1);
		this.loadingView.setVisibility(View.VISIBLE);

		// The adapter is built over the holder's list at construction. Changes to that list show
		// only after refreshAdapter calls notifyDataSetChanged.
		this.adapter = new LocalFontAdapter(FontStateHolder.getInstance()
				.getItems(), context);
		this.listView = (ListView) root.findViewById(R.id.ring_list);
		this.defaultButton = (LinearLayout)root.findViewById(R.id.local_default_bt);
		this.defaultText = (TextView)root.findViewById(R.id.local_default_text);
		listView.setAdapter(this.adapter);
		updateDefaultText();

		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		defaultButton.setOnClickListener(new FontLocalApplyClick(this));
		
		this.addView(root);
	}

	/**
	 * Puts the radio icon on the left, the applying text, and a blue (63, 133, 205) colour on the
	 * given TextView.
	 */
	public void showApplying(TextView defaultText) {
		defaultText.setCompoundDrawables(radioDrawable, null, null, null);
		defaultText.setText(context.getString(R.string.font_applying_bt));
		defaultText.setTextColor(Color.rgb(63, 133, 205));
	}
	
	/**
	 * A null or empty current font id gets the applying look. Any other id clears the icon and
	 * shows the apply label in black. Before init assigns defaultText, the call does nothing.
	 */
	public void updateDefaultText() {
		if (defaultText != null) {
			String font = FontUtils.getCurrentFontId();
			if ((font == null) || "".equals(font)) {
				showApplying(defaultText);
			} else {
				defaultText.setCompoundDrawables(null, null, null, null);
				defaultText.setText(context.getString(R.string.myphone_font_btn_apply));
				defaultText.setTextColor(Color.rgb(0, 0, 0));
			}
		}
	}
	
	/**
	 * The font list is reloaded first, so the count reflects the latest load, not the one taken at
	 * construction.
	 */
	public boolean hasLocalFonts() {
		FontUtils.reloadFontList();

		return (FontStateHolder.getInstance().getItemCount() > 0);
	}
	
	/**
	 * The load runs off the UI thread, and loading is set before it is queued.
	 */
	public void reload() {
		loading = true;
		ThreadUtils.execute(new FontLocalLoadThread(this));
	}	
	
	public void rescan() {
		this.scanFonts();
	}
	
	public void refreshAdapter() {
		this.adapter.notifyDataSetChanged();
	}
	
	/**
	 * True when the last query differs from what readFromFile returns. getLastQuery must not be
	 * null, since equals is called on it.
	 */
	public boolean isFontChanged() {
		return !(FontStateHolder.getInstance().getLastQuery()
				.equals(FontStateHolder.getInstance().readFromFile()));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (loading) {
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// The row position becomes the starting page of FontLocalInfoTabView, so list order and
		// page order must match.
		FontStateHolder.getInstance().setState(position);
		
		Intent intent = new Intent(context, FontLocalInfoActivity.class);
		context.startActivity(intent);
	}

}
