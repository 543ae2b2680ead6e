/*
 * Holds one result row's views and follows at most one Observable, so status changes on a market
 * item redraw the row's action button. SearchResultAdapter fills the views and calls observe or
 * unobserve as rows are bound and recycled.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.android.pandahome.hd.R;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.view.searchbox.result.ObservableAppInfo;

import java.util.Observable;
import java.util.Observer;

class ResultViewHolder implements Observer {
	/**
	 * The item currently bound to this row; the icon callbacks compare against it.
	 */
	Object item;
	TextView titleView;
	TextView subtitleView;
	ImageView iconView;
	Button actionButton;
	View actionContainer;
	final SearchView searchView;
	/**
	 * The only Observable this holder is registered with, or null.
	 */
	private Observable observed;

	ResultViewHolder(SearchView searchView) {
		this.searchView = searchView;
	}
	
	public void unobserve() {
		if (observed != null) {
			observed.deleteObserver(this);
	    }
		
		observed = null;
	}
	
	/**
	 * Switching observables drops the old registration first, so a recycled row stops tracking its
	 * previous item. notifyObservers then asks for an immediate redraw for the new one.
	 */
	public void observe(Observable observable) {
		if (observed != null) {
			observed.deleteObserver(this);
		}

		observed = observable;
		if (observed != null) {
			observed.addObserver(this);
			observed.notifyObservers();
		}
	}

	@Override
	public void update(Observable observble, Object data) {
		if (observble instanceof ObservableAppInfo) {
			ObservableAppInfo info = (ObservableAppInfo) observble;
			// Each flag maps to a button look. -1 and 6 show the download drawable with no text,
			// and 0 shows the percent (flags 42 gives 42%). 1 shows the pause-download label with
			// that percent, then 2, 3 and 4 show the paused, installed and downloading labels. Any
			// other value leaves the button as it is.
			int status = info.getFlag();
			Resources resources = searchView.getContext().getResources();
			switch (status) {
			case -1:
			case 6:
				actionButton.setBackgroundResource(R.drawable.btn_download_selector);
				actionButton.setText("");
				break;
			case 0:
				actionButton.setBackgroundDrawable(null);
				actionButton.setText((new StringBuilder()).append(info.getFlags()).append("%").toString());
				break;
			case 1:
				actionButton.setBackgroundDrawable(null);
				actionButton.setText(resources.getString(R.string.ld_appmarket_status_pause_download,
						new Object[] { Integer.valueOf(info.getFlags()) }));
				break;
			case 2:
				actionButton.setBackgroundDrawable(null);
				actionButton.setText(resources.getString(R.string.ld_appmarket_status_download_paused));
				break;
			case 3:
				actionButton.setBackgroundDrawable(null);
				actionButton.setText(resources.getString(R.string.ld_appmarket_status_installed));
				break;
			case 4:
				actionButton.setBackgroundDrawable(null);
				actionButton.setText(resources.getString(R.string.ld_appmarket_status_downloading));
				break;
			default:
				break;
			}
		}
	}

}
