/*
 * Click handler for the network-error button. It opens the system Settings screen through the
 * owning view's context, and shows a short error toast if the launch throws.
 */
package com.nd.hilauncherdev.myphone.mytheme.customview;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

class SettingsClickListener implements View.OnClickListener {
    
    final NetErrorAndSettingView errorView;
    
    SettingsClickListener(NetErrorAndSettingView errorView){
        this.errorView = errorView;
    }

    @Override
    public void onClick(View v) {
        try{
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            // NEW_TASK allows the launch from a context that may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            errorView.getContext().startActivity(intent);
        } catch (Exception e){
            // Any launch failure, such as no activity for ACTION_SETTINGS, ends in this toast
            // rather than a crash.
            Toast.makeText(errorView.getContext(), 
                    R.string.frame_viewfacotry_show_netsetting_err, Toast.LENGTH_SHORT)
            .show();
        }
    }
}
