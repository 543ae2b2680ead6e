/*
 * Preference screen for scene desktop mode, loaded from an XML resource into the shared
 * preferences file named settings, with a custom title bar whose image finishes the activity.
 * Clicks are routed by preference key in onPreferenceTreeClick: make this app the default
 * launcher, open the scene shop, reset the current scene, or restore the default scene. Reset
 * shows a confirmation kept in resetDialog. Confirming it shows a progress dialog and runs
 * ResetSceneTask on a new thread, and DismissHandler closes the dialog when the task posts its
 * message. The default-launcher flow starts a guide activity with request code 1 and, on success,
 * fires a HOME intent.
 */
package com.nd.hilauncherdev.settings.scene;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.DefaultLauncherResolver;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.scene.shop.SceneShopMainActivity;
import com.nd.hilauncherdev.settings.BasePreferenceActivity;
import com.nd.hilauncherdev.settings.DefaultActivity;
import com.nd.hilauncherdev.settings.SetDefaultLauncherGuideActivity;

/**
 * 场景桌面模式相关设置
 */
public class HomeSceneModeSettingsActivity extends BasePreferenceActivity implements Preference.OnPreferenceChangeListener {
    
	/**
	 * 上下文
	 */
	Context context;
	
	/**
	 * 默认桌面解析器
	 */
	private DefaultLauncherResolver sceneResolver;
	
	/**
	 * 默认桌面信息
	 */
	private ResolveInfo defaultLauncherInfo;
	
	/**
	 * Kept so CancelResetListener can dismiss it; replaced each time the reset preference is
	 * clicked.
	 */
	CustomDialog resetDialog;
	
	/**
	 * Runs on the UI thread from the dialog click, so the handler is bound to that thread's looper
	 * while the reset itself runs on a new thread.
	 */
	final void showResetProgress(){
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(context.getText(R.string.scene_reset_waiting));
		dialog.show();
		final Handler handler = new DismissHandler(this, dialog);
		new Thread(new ResetSceneTask(this, handler)).start();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // Request code 1 is the one set by setAsDefaultLauncher for the guide; after a
            // successful result a HOME intent is fired.
            if (1 == requestCode) {
    		    Intent mainIntent = new Intent(Intent.ACTION_MAIN);  
                mainIntent.addCategory(Intent.CATEGORY_DEFAULT);
                mainIntent.addCategory(Intent.CATEGORY_HOME);  
                startActivity(mainIntent);
            }
        }
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before super.onCreate sets up the content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        // Set before addPreferencesFromResource so the loaded preferences read from and write to
        // the settings file.
        getPreferenceManager().setSharedPreferencesName("settings");
        addPreferencesFromResource(R.xml.scene_settings);
        // The custom title layout is applied here, so the title bar views can be found only after
        // this call.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.common_custom_titlebar);
        TextView textView = (TextView) findViewById(R.id.titlebar_textview);
        ImageView imageView = (ImageView)findViewById(R.id.titlebar_imageview);
        textView.setText(R.string.setting_title_home_scene_mode);
        imageView.setOnClickListener(new BackClickListener(this));
        context = this;
	    Intent intent = new Intent(Intent.ACTION_MAIN, null);  
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Resolved once when the screen is created, so setAsDefaultLauncher sees the default
        // launcher as it was at that moment.
        sceneResolver = new DefaultLauncherResolver(context, intent );
	    defaultLauncherInfo = sceneResolver.getResolveInfo();
    }
    
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }
    
    /**
     * If this app is already the default, only a toast is shown. If another app is the default,
     * resetDefaultLauncher runs first. With no default, the guide opens at once.
     */
    private void setAsDefaultLauncher() {
        // 判断是否已有默认桌面
        if (null != defaultLauncherInfo) {
            // 如果默认桌面已经是本应用,则直接提示
            if (getPackageName().equalsIgnoreCase(defaultLauncherInfo.activityInfo.packageName)) {
                Toast.makeText(context, R.string.setting_default_launcher_has_set, Toast.LENGTH_SHORT).show();
                return;
            } else {
                resetDefaultLauncher();
            }
        }
        Intent it = new Intent(this, SetDefaultLauncherGuideActivity.class);
        startActivityForResult(it, 1);
        StatisticsReporter.submitEvent(context, 5010101);
    }
    
    /**
     * Enables DefaultActivity, resolves the HOME intent while it is enabled, then disables it
     * again. The resolve result is not used, and DONT_KILL_APP keeps this process alive through
     * both changes.
     */
    public void resetDefaultLauncher() {
        PackageManager packageManager = getPackageManager();
        ComponentName defaultApp = new ComponentName(this.getPackageName(),
                DefaultActivity.class.getName());
        // 启用默认启动页面
        packageManager.setComponentEnabledSetting(defaultApp,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        // 禁掉当前默认启动
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.resolveActivity(intent,
                PackageManager.GET_SIGNATURES);
        packageManager.setComponentEnabledSetting(defaultApp,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
    
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
    	// The base handler runs for every click; its result is returned for unknown keys and for
    	// the shop and reset-scene keys.
    	boolean retValue = super.onPreferenceTreeClick(preferenceScreen, preference);
    	if("settings_set_default_launcher".equals(preference.getKey())) {//设为默认桌面
    		setAsDefaultLauncher();
    		return true;
    	} else if("settings_home_scene_desktop".equals(preference.getKey())) {//场景商店
    		Intent shopIntent = new Intent(context, SceneShopMainActivity.class);
    		context.startActivity(shopIntent);
    	} else if("settings_home_reset_current_scene".equals(preference.getKey())){//重置场景
    		// The confirm listener starts the reset through showResetProgress, and the cancel
    		// listener dismisses this field, so it is assigned before show.
    		resetDialog = ViewFactory.createTitledDialog(this, -1, getString(R.string.scene_reset_current_scene_confirm_title), getString(R.string.scene_reset_current_scene_confirm_message),
    				new ResetConfirmListener(this), new CancelResetListener(this));
    		resetDialog.show();
    	} else if("settings_home_back_to_default_scene".equals(preference.getKey())){//恢复默认场景
    		SceneManager.showResetConfirm(context);
    		return true;
    	}
    	return retValue;
    }
    
}
