/*
 * Hosts an SDK content screen as a ContentWindow driven by a ContentNavigator registered with
 * FrameFacade, opening the category and view given in the intent. A status of 0 or less starts a
 * login and finishes at once, leaving the view and navigator null, which the handlers touching
 * them check. On destroy it flushes pending ProgressRegistry counts to the EventDispatcher
 * listeners and tells the SDK handle; it unregisters the navigator only when the intent did not
 * mark it as opened from the control center.
 */
package com.nd.commplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.nd.commplatform.CommPlatform;
import com.nd.commplatform.EventDispatcher;
import com.nd.commplatform.entry.LoginRequest;
import com.nd.commplatform.request.AppConstants;
import com.nd.commplatform.request.ContentNavigator;
import com.nd.commplatform.request.FrameFacade;
import com.nd.commplatform.request.MessageData;
import com.nd.commplatform.request.ProgressRegistry;
import com.nd.commplatform.request.SdkCore;
import com.nd.commplatform.request.StringIds;
import com.nd.commplatform.widget.ContentWindow;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class SNSLoginActivity extends Activity {
    /**
     * Read from the intent_control_center extra, false when absent; onDestroy consults it before
     * clearing FrameFacade's navigator.
     */
    private boolean launchedFromControlCenter;
    protected ContentNavigator contentController;
    protected ContentWindow contentView;

    /**
     * Entry 1's count is delivered as a result, removing entry 3 with it, and entry 2's count as a
     * finish; entries are removed before firing so they go out once.
     */
    private void dispatchPendingResults() {
        if (ProgressRegistry.contains(1)) {
            int count = ProgressRegistry.getCount(1);
            ProgressRegistry.remove(1);
            ProgressRegistry.remove(3);
            EventDispatcher.fireResult(count);
        }
        if (ProgressRegistry.contains(2)) {
            int finishCount = ProgressRegistry.getCount(2);
            ProgressRegistry.remove(2);
            EventDispatcher.fireFinish(finishCount);
        }
    }

    /**
     * Sends the same code-0 login request as the logged-out branch of onCreate, with this activity
     * as context.
     */
    private void initSession(Bundle bundle) {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setContext(this);
        CommPlatform.getInstance().sendRequest(0, loginRequest);
    }

    private void applyOrientation() {
        switch (AppConstants.state) {
            case 0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                return;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                return;
        }
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results go only to the page currently shown and are dropped when there is no navigator
        // or page.
        if (this.contentController != null) {
            NdFrameInnerContent currentContent = this.contentController.getCurrentContent();
            if (currentContent != null) {
                currentContent.handleActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override // android.app.Activity, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (this.contentController != null) {
            this.contentController.onConfigurationChanged(configuration);
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        // Requested before super.onCreate and the login check, so it applies even if the activity
        // finishes right away.
        applyOrientation();
        super.onCreate(bundle);
        // Status 0 or less: login started, toast shown, activity finished; nothing below runs.
        if (CommPlatform.getInstance().getStatus() <= 0) {
            LoginRequest loginRequest = new LoginRequest();
            loginRequest.setContext(this);
            CommPlatform.getInstance().sendRequest(0, loginRequest);
            Toast.makeText(this, StringIds.notLoggedIn, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        Intent intent = getIntent();
        this.contentView = new ContentWindow();
        this.contentView.attach(this);
        setContentView(this.contentView.getView());
        this.contentController = new ContentNavigator(this, this.contentView);
        // From here FrameFacade calls reach this navigator until onDestroy possibly clears it.
        FrameFacade.setControlCenter(this.contentController);
        this.launchedFromControlCenter = intent.getBooleanExtra("intent_control_center", false);
        // Missing extras default to -1 and go unchanged to the window and to showContent.
        int category = intent.getIntExtra("intent_category", -1);
        int viewId = intent.getIntExtra("intent_view", -1);
        this.contentView.onResult(category);
        FrameFacade.showContent(category, viewId, null);
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        if (this.contentView != null) {
            this.contentView.dismiss();
            this.contentView = null;
        }
        this.contentController = null;
        // The control center keeps its own navigator when it started this screen
        if (!this.launchedFromControlCenter) {
            FrameFacade.setControlCenter(null);
        }
        // Pending counts fire after the navigator is dropped, whether or not FrameFacade was
        // cleared.
        dispatchPendingResults();
        if (AppConstants.sdkHandle != null) {
            AppConstants.sdkHandle.onActivityClosed();
        }
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (this.contentController != null) {
            NdFrameInnerContent currentContent = this.contentController.getCurrentContent();
            // Back opens the preview only after the current page declines the key.
            if (currentContent != null && currentContent.onKeyDown(keyCode, keyEvent)) {
                return true;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    FrameFacade.showPreview((MessageData) null);
                    return true;
            }
        }
        // Reached for keys other than Back that the page declined, and for all keys when onCreate
        // returned early.
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override // android.app.Activity
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override // android.app.Activity
    protected void onRestoreInstanceState(Bundle bundle) {
        // SDK state is restored before the login request and superclass restore; with no session
        // id afterwards the activity closes.
        SdkCore.getInstance().restoreState(bundle);
        initSession(bundle);
        super.onRestoreInstanceState(bundle);
        if (SdkCore.getInstance().getSessionId() == null) {
            finish();
        }
    }

    @Override // android.app.Activity
    protected void onSaveInstanceState(Bundle bundle) {
        // SDK state is written before the superclass saves, so onRestoreInstanceState can read it
        // back.
        SdkCore.getInstance().saveState(bundle);
        super.onSaveInstanceState(bundle);
    }
}
