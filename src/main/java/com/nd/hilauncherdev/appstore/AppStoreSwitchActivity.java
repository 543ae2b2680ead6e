/*
 * Activity that shows a short "coming soon" toast and initializes the app store manager. It
 * reports any exception or error message in a long toast, then finishes inside onCreate without
 * setting a layout.
 */
package com.nd.hilauncherdev.appstore;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class AppStoreSwitchActivity extends Activity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Toast.makeText(this, "接入中，敬请期待", Toast.LENGTH_SHORT).show();
        
        try {
            AppStoreManager.getInstance(this).init(this, "");
        }catch(Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }catch(Error e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
