/*
 * Keeps a result row's action button in step with an app's status by observing one Observable at a
 * time. setObservable unregisters from the previous one, registers with the new one and asks it to
 * notify at once; clearObservable only detaches. Updates from an ObservableAppInfo map its flag to
 * the button's background and text.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.view.searchbox.result.ObservableAppInfo;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;

import java.util.Observable;
import java.util.Observer;

class SearchAppStatusObserver implements Observer {
	
	SearchResultItem item;
	TextView titleText;
    TextView summaryText;
    ImageView iconView;
    View actionContainer;
    Button actionButton;
    
    /**
     * The only Observable this observer is registered with, or null.
     */
    private Observable observable;
    
    final SearchAppTab tab;
    
	SearchAppStatusObserver(SearchAppTab tab){
		this.tab = tab;
	}
	
    public void clearObservable() {
        if (observable != null)
            observable.deleteObserver(this);
        observable = null;
    }
    
    public void setObservable(Observable o) {
        if (observable != null) {
            observable.deleteObserver(this);
        }
        observable = o;
        if (observable != null) {
            observable.addObserver(this);
            // java.util.Observable delivers only when it is marked changed, so this call refreshes
            // the row at once only if the object is already flagged.
            observable.notifyObservers();
        }
    }
    
	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof ObservableAppInfo) {
            ObservableAppInfo appInfo = (ObservableAppInfo) observable;
            int status = appInfo.getFlag();
            Resources res = tab.getContext().getResources();
            // Flags -1 and 6 show the dots background with no text. Flag 0 shows getFlags followed
            // by a percent sign, for example 42%. Flags 1 to 4 clear the background and show a
            // fixed string, with flag 1 inserting getFlags. Other flags leave the button
            // unchanged.
            switch (status) {
            case -1:
            case 6:
                actionButton.setBackgroundResource(R.drawable.search_list_dots_selector);
                actionButton.setText("");
                break;
            case 0:
                actionButton.setBackgroundDrawable(null);
                actionButton.setText(appInfo.getFlags() + "%");
                break;
            case 1:
                actionButton.setBackgroundDrawable(null);
                actionButton.setText(res.getString(R.string.local_search_action_installed, appInfo.getFlags()));
                break;
            case 2:
                actionButton.setBackgroundDrawable(null);
                actionButton.setText(res.getString(R.string.local_search_action_downloaded));
                break;
            case 3:
                actionButton.setBackgroundDrawable(null);
                actionButton.setText(res.getString(R.string.local_search_action_queued));
                break;
            case 4:
                actionButton.setBackgroundDrawable(null);
                actionButton.setText(res.getString(R.string.local_search_action_market));
                break;
            default:
                break;
            }
		}
    }
}
