/*
 * Hosts one event plan chosen by intent extras, on create and again on each new intent.
 * handleIntent reads the type, title and post URL, and showPlan maps the type to a content view.
 * Only type 1 is handled: it places a fresh EveryDayView in the content frame, starts its load
 * with the title and URL, and shows the title. The close button finishes the activity.
 */
package com.nd.hilauncherdev.shop.shop3.eventplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.shop.ShopUtils;

import java.util.HashMap;

public class EventPlanActivity extends Activity {

    private ImageView closeButton;
    private TextView titleView;
    private FrameLayout contentContainer;

    /**
     * Returns false for any type other than 1, leaving the content frame and title as they were.
     * For type 1, the content frame is emptied first, so a repeated intent replaces the old view
     * rather than stacking a second one.
     */
    private boolean showPlan(int type, String title, String postUrl) {

        boolean result = true;

        switch (type) {

            case 1:
                EveryDayView everyDayView = new EveryDayView(this);
                contentContainer.removeAllViews();
                contentContainer.addView(everyDayView);
                // A newly constructed view starts with ready true, so this branch runs on every
                // type 1 call. The parameter keys must match the ones EveryDayView.loadPlan reads
                // back.
                if (everyDayView.isReady()) {
                    HashMap params = new HashMap();
                    params.put("evenPlanTitle", title + "");
                    params.put("evenPlanPostUrl", postUrl + "");
                    everyDayView.loadPlan(params);
                }
                titleView.setText(title + "");
                break;

            default:
                result = false;
                break;

        }

        return result;

    }

    private boolean handleIntent(Intent intent) {

        boolean result = false;

        if (intent != null) {

            // A missing type defaults to 0, so showPlan returns false and nothing is shown.
            // Appending "" turns a missing title or URL into the text "null" rather than a null
            // reference.
            int type = intent.getIntExtra("evenPlanType", 0);
            String title = intent.getStringExtra("evenPlanTitle");
            String postUrl = intent.getStringExtra("evenPlanPostUrl");

            result = showPlan(type, title + "", postUrl + "");

        }

        return result;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Called before the layout and the event view are built, since both go on to use
        // ShopUtils.
        ShopUtils.init(getApplicationContext(), this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme_shop_v2_theme_list_by_author);

        contentContainer = (FrameLayout) findViewById(R.id.fl_content_area);
        titleView = (TextView) findViewById(R.id.tv_event_plan_title);
        closeButton = (ImageView) findViewById(R.id.btn_event_plan_close);
        closeButton.setOnClickListener(new FinishClickListener(this));

        Intent intent = getIntent();
        handleIntent(intent);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        handleIntent(intent);

    }

}
