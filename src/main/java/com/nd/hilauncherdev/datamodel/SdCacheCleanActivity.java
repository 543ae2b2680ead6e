/*
 * A dialog-styled activity asks whether to clean an app's cached data. It reads the "data_size",
 * "label" and "paths" extras from its intent and shows the label and size in the message. The
 * paths go to a CleanClickListener for the confirm button, and the cancel button gets a
 * FinishClickListener. The handler field is a CleanResultHandler bound to this activity.
 */
package com.nd.hilauncherdev.datamodel;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

import java.util.ArrayList;

public class SdCacheCleanActivity extends Activity {
    
    private TextView sizeText;
    private Button cleanButton;
    private Button cancelButton;
    String dataSize;
    Handler handler = new CleanResultHandler(this);

    private void setDialogLayout() {
        WindowManager.LayoutParams win = this.getWindow().getAttributes();
        // The width is 90% of the screen width, truncated: a 1080 px wide screen gives 972 px. The
        // height is a fixed 200 dp converted to pixels.
        win.width = (int) (ScreenMetrics.getScreenWidth(this) * 0.9);
        win.height = ScreenMetrics.dipToPx(this, 200);
        win.gravity = Gravity.CENTER_HORIZONTAL;
        win.horizontalMargin = 0;
        this.getWindow().setAttributes(win);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sd_cache_clean_dlg);
        sizeText = (TextView) findViewById(R.id.dialog_content_text);
        cleanButton = (Button) findViewById(R.id.dialog_confirm_button);
        cancelButton = (Button) findViewById(R.id.dialog_cancel_button);

        setDialogLayout();
        dataSize = getIntent().getStringExtra("data_size");
        String label = getIntent().getStringExtra("label");
        final ArrayList<String> paths = getIntent().getStringArrayListExtra("paths");
        // The format string gets the label first and the size second, and both may be null if the
        // intent lacks those extras.
        sizeText.setText(String.format(getResources().getString(R.string.dialog_content_text), label, dataSize));
        cleanButton.setOnClickListener(new CleanClickListener(this, paths));
        cancelButton.setOnClickListener(new FinishClickListener(this));
    }
}
