/*
 * Menu screen with three entries, each opening PhoneCallActivity in a different mode through
 * intent extras: plain call, answer (isCalled), and checkpoint lookup (isCalled plus
 * isCheckPoint). When ThemeStorage.isEnabled() is false, the call and checkpoint entries and their
 * dividers are hidden, leaving only the answer entry. The header back button finishes the screen
 * through PersonalFinishListener.
 */
package com.nd.hilauncherdev.menu.personal.assist;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;

public class PersonalAssistActivity extends HiActivity implements
        View.OnClickListener {

    private View callButton;

    private View answerCallButton;

    private View checkpointButton;
    private HeaderView header;

    /**
     * Must run after setContentView, because every lookup here expects the views of the pa layout.
     * It also assigns header, which onCreate uses right after.
     */
    private void initViews() {
        callButton = findViewById(R.id.pa_call);
        answerCallButton = findViewById(R.id.pa_call_answer);
        checkpointButton = findViewById(R.id.pa_checkpoints);
        callButton.setOnClickListener(this);
        answerCallButton.setOnClickListener(this);
        checkpointButton.setOnClickListener(this);
        if (!ThemeStorage.isEnabled()) {
            callButton.setVisibility(View.GONE);
            findViewById(R.id.pa_call_split).setVisibility(View.GONE);
            checkpointButton.setVisibility(View.GONE);
            findViewById(R.id.pa_checkpoints_split).setVisibility(View.GONE);
        }
        header = (HeaderView) findViewById(R.id.pa_headerview);
        header.setTitle(getString(R.string.menu_options_personal_assist));
    }

    @Override
    public void onClick(View view) {
        // The three buttons are compared by identity against the fields set in initViews.
        if (view == callButton) {
            Intent intent = new Intent();
            intent.setClass(PersonalAssistActivity.this,
                    PhoneCallActivity.class);
            startActivity(intent);
        } else if (view == answerCallButton) {
            Intent intent = new Intent();
            intent.setClass(PersonalAssistActivity.this,
                    PhoneCallActivity.class);
            intent.putExtra("isCalled", true);
            startActivity(intent);
        } else if (view == checkpointButton) {
            Intent intent = new Intent();
            intent.setClass(PersonalAssistActivity.this,
                    PhoneCallActivity.class);
            intent.putExtra("isCalled", true);
            intent.putExtra("isCheckPoint", true);
            // isAutoOpen is passed explicitly as false, which is also the default
            // PhoneCallActivity reads when the extra is absent.
            intent.putExtra("isAutoOpen", false);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pa);
        initViews();
        // Attached after initViews, because header is null until initViews assigns it.
        header.setBackClickListener(new PersonalFinishListener(this));
    }
}
