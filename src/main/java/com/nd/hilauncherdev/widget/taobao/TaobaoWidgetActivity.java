/*
 * A search screen opened from the widget. The typed text is URL-encoded into a search URL that
 * opens through ActivityUtils, and the two shortcut images open fixed pages. Each action also
 * reports an analytics event.
 */
package com.nd.hilauncherdev.widget.taobao;

import com.nd.android.pandahome.hd.R;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;

import java.net.URLEncoder;

public class TaobaoWidgetActivity extends HiActivity implements View.OnClickListener {

    ImageView searchButton;

    private EditText searchInput;

    private ImageView logoView;

    private ImageView insuranceView;

    private ImageView lotteryView;

    /**
     * URL-encodes the current input with the platform default encoding and puts it in place of %s.
     * For example, input "red shoes" becomes q=red+shoes. Empty input still opens the page, with
     * an empty q.
     */
    private void search() {

        ActivityUtils.openUrl(TaobaoWidgetActivity.this, String
                .format("http://r.m.taobao.com/s?p=SEARCH_PID_PLACEHOLDER&q=%s", URLEncoder
                        .encode(searchInput.getText().toString())));

        StatisticsReporter.reportEvent(this, 3041001);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taobao_widget_activity);
        logoView = (ImageView) findViewById(R.id.imgViewLogo);
        insuranceView = (ImageView) findViewById(R.id.imgViewCharge);
        lotteryView = (ImageView) findViewById(R.id.imgViewLott);
        searchButton = (ImageView) findViewById(R.id.btnSearch);
        searchInput = (EditText) findViewById(R.id.searchText);
        // The logo uses this listener, but onClick has no case for its id, so tapping it does
        // nothing.
        logoView.setOnClickListener(this);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchButton.setOnClickListener(this);
        insuranceView.setOnClickListener(this);
        lotteryView.setOnClickListener(this);
    }

    /**
     * Only the search button starts a search; typing in the field alone does not open anything
     * from this method.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSearch:
                search();
                break;
            case R.id.imgViewCharge:
                ActivityUtils.openUrl(this, "http://r.m.taobao.com/zc?p=CHARGE_PID_PLACEHOLDER");
                StatisticsReporter.reportEvent(this, 3041002);
                break;
            case R.id.imgViewLott:
                ActivityUtils.openUrl(this, "http://caipiao.m.taobao.com/?ttid=TTID_PLACEHOLDER");
                StatisticsReporter.reportEvent(this, 3041003);
                break;
        }

    }
}
