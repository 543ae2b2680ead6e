/*
 * A launcher widget view with a logo, a search field and two image shortcuts. Tapping the logo or
 * the search field opens TaobaoWidgetActivity, and each shortcut opens a fixed web page and
 * reports an analytics event. After inflation the child views are looked up and theme drawables
 * are loaded on a background thread by ThemeDrawableLoader, which posts a DrawableUpdater back
 * through this view's handler. While the view is attached it listens to ThemeChangeRegistry, so
 * each theme change reloads the drawables the same way.
 */
package com.nd.hilauncherdev.widget.taobao;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;

public class TaobaoWidget extends FrameLayout implements View.OnClickListener, View.OnLongClickListener, ThemeChangeListener {

    /**
     * Context kept from the constructor and used to start activities and open pages from the click
     * handlers.
     */
    private Context context;

    /**
     * These views are package-private because DrawableUpdater sets their drawables directly. They
     * stay null until onFinishInflate or onThemeChanged finds them.
     */
    RelativeLayout container;

    ImageView logoView;

    TextView searchText;

    ImageView insuranceView;

    ImageView lotteryView;

    public TaobaoWidget(Context context) {
        super(context);
        this.context = context;
    }

    public TaobaoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
	/**
	 * A long press on any child is passed on as a long click on the widget itself, so listeners on
	 * the whole widget fire whichever child was pressed.
	 */
	public boolean onLongClick(View v) {
		return performLongClick();
	}

    private void openSearch() {
        Intent intent = new Intent(ThemeStorage.getContext(),
                TaobaoWidgetActivity.class);
        // NEW_TASK is needed because context may not be an Activity, and starting an activity from
        // a non-Activity context requires this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



    public void onClick(View v) {
        int id = v.getId();
        // The container also sends its clicks here but has no case, so a tap on it does nothing.
        switch (id) {
            case R.id.searchText:
            case R.id.imgViewLogo:
                openSearch();
                break;
            case R.id.imgViewCharge:
                ActivityUtils.openUrl(context, "http://r.m.taobao.com/zc?p=CHARGE_PID_PLACEHOLDER");
                StatisticsReporter.reportEvent(context, 3041002);
                break;
            case R.id.imgViewLott:
                ActivityUtils.openUrl(context, "http://caipiao.m.taobao.com/?ttid=TTID_PLACEHOLDER");
                StatisticsReporter.reportEvent(context, 3041003);
                break;

        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        logoView = (ImageView) findViewById(R.id.imgViewLogo);

        insuranceView = (ImageView) findViewById(R.id.imgViewCharge);
        lotteryView = (ImageView) findViewById(R.id.imgViewLott);
        searchText = (TextView) findViewById(R.id.searchText);
        container = (RelativeLayout) findViewById(R.id.rl_taobao_container);
        
		logoView.setOnClickListener(this);
		logoView.setOnLongClickListener(this);
		searchText.setOnClickListener(this);
		searchText.setOnLongClickListener(this);
		insuranceView.setOnClickListener(this);
		insuranceView.setOnLongClickListener(this);
		lotteryView.setOnClickListener(this);
		lotteryView.setOnLongClickListener(this);
		container.setOnClickListener(this);
		container.setOnLongClickListener(this);
        // Loads the theme drawables once, now that the child view fields are filled.
        onThemeChanged();
    }

    /**
     * Bound to the thread that constructs this view. DrawableUpdater is posted here so that view
     * changes happen on that thread.
     */
    Handler handler = new Handler();

    @Override
    public void onThemeChanged() {
        // Fills any view field that is still null, because the DrawableUpdater posted below
        // dereferences the logo, shortcut and search fields.
        if (logoView == null)
            logoView = (ImageView) findViewById(R.id.imgViewLogo);
        if (insuranceView == null)
            insuranceView = (ImageView) findViewById(R.id.imgViewCharge);
        if (lotteryView == null)
            lotteryView = (ImageView) findViewById(R.id.imgViewLott);
        if (searchText == null)
            searchText = (TextView) findViewById(R.id.searchText);
        if (container == null)
            container = (RelativeLayout) findViewById(R.id.rl_taobao_container);

        ThreadUtils.runInBackground(new ThemeDrawableLoader(this));
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This pairs with the removal in onDetachedFromWindow, so a detached widget stops
        // reloading drawables on theme changes.
        ThemeChangeRegistry.getInstance().addListener(this);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeChangeRegistry.getInstance().removeListener(this);
    }
}
