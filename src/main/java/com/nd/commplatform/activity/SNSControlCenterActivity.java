/*
 * Hosts the SDK's control-center screen: a ContentWindow view driven by a ContentNavigator that is
 * registered with FrameFacade while the activity lives. When the platform status is not positive
 * nothing is built, so the handlers that use the navigator check it for null. Keys and activity
 * results go to the navigator's current page first. onDestroy unregisters the navigator, then
 * flushes pending ProgressRegistry counts and its last id to the EventDispatcher listeners before
 * telling the SDK handle the activity closed.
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

public class SNSControlCenterActivity extends Activity {
    protected ContentNavigator contentController;
    protected ContentWindow contentView;

    /**
     * Entry 1's count goes out as a result and also drops entry 3; entry 2's count goes out as a
     * finish. Each entry is removed before its listener fires, so calling this again does not
     * deliver it twice.
     */
    private static void dispatchPendingResults() {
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
     * Sends a code-0 login request with this activity as context, the same request onCreate makes
     * when logged out.
     */
    private void initSession(Bundle bundle) {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setContext(this);
        CommPlatform.getInstance().sendRequest(0, loginRequest);
    }

    /**
     * State 0 gives portrait, state 1 landscape, anything else sensor.
     */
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
        // Results reach only the page currently shown; they are dropped when onCreate returned
        // early, after onDestroy, or when no page is current.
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
        // Orientation is requested before super.onCreate and before the login check, so it applies
        // even when the activity finishes at once.
        applyOrientation();
        super.onCreate(bundle);
        // A status of 0 or less counts as logged out: a login is started, a toast shown and the
        // activity finished, leaving contentView and contentController null.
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
        // Makes FrameFacade calls reach this navigator; onResume registers it again and onDestroy
        // clears it.
        FrameFacade.setControlCenter(this.contentController);
        // Absent extras default to -1 and are passed on as is to the window and to showContent.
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
        FrameFacade.setControlCenter(null);
        dispatchPendingResults();
        // A non-zero lastId is reset to 0 before it is reported as an error, so it is reported
        // once.
        if (ProgressRegistry.lastId != 0) {
            int i = ProgressRegistry.lastId;
            ProgressRegistry.lastId = 0;
            EventDispatcher.fireError(i);
        }
        if (AppConstants.sdkHandle != null) {
            AppConstants.sdkHandle.onActivityClosed();
        }
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (this.contentController != null) {
            NdFrameInnerContent currentContent = this.contentController.getCurrentContent();
            // The current page gets the key first; only if it declines does Back go
            // to the preview instead of closing the activity.
            if (currentContent != null && currentContent.onKeyDown(keyCode, keyEvent)) {
                return true;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    FrameFacade.showPreview((MessageData) null);
                    return true;
            }
        }
        // Reached for keys other than Back that the page declined, and for every key when onCreate
        // returned early.
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override // android.app.Activity
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
    }

    @Override // android.app.Activity
    protected void onRestoreInstanceState(Bundle bundle) {
        // SDK state is restored before the login request and the superclass restore; without a
        // session id afterwards the activity closes.
        SdkCore.getInstance().restoreState(bundle);
        initSession(bundle);
        super.onRestoreInstanceState(bundle);
        if (SdkCore.getInstance().getSessionId() == null) {
            finish();
        }
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        // Registers again on every return to the foreground, including null when onCreate returned
        // early.
        FrameFacade.setControlCenter(this.contentController);
        boolean isLoggedIn = SdkCore.getInstance().isLoggedIn();
        if (isLoggedIn) {
            // The flag passed on is always true here; a logged-out SDK makes FrameFacade destroy
            // its content instead.
            FrameFacade.refreshControlCenter(isLoggedIn);
        } else {
            FrameFacade.destroy();
        }
    }

    @Override // android.app.Activity
    protected void onSaveInstanceState(Bundle bundle) {
        SdkCore.getInstance().saveState(bundle);
        super.onSaveInstanceState(bundle);
    }
}
