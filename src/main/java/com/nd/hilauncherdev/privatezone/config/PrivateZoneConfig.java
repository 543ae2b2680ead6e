/*
 * Stores private-zone settings in one SharedPreferences file, reached through a single shared
 * instance created on first use. Generic typed get/set helpers accept any key, while named
 * accessors wrap single keys with their own defaults; every write is committed synchronously.
 * initDefaults writes the starting values for notifications, auto-reply, guest mode, sound,
 * password check and privacy level, so readers see those values only after it has run. Named
 * accessors reopen the file by name through the context, while the generic helpers use the prefs
 * field; both read and write the same file.
 */
package com.nd.hilauncherdev.privatezone.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;

import com.nd.android.pandahome.hd.R;

/**
 * 隐私空间设置选项
 */
public class PrivateZoneConfig{

    /**
     * Used by the named accessors to reopen the preferences file and by initDefaults to resolve
     * string resources.
     */
    private Context context;
    /**
     * Created by the first getInstance call and returned unchanged afterwards, so it keeps the
     * Context passed on that first call.
     */
    private static PrivateZoneConfig instance;

    /**
     * Private, so instances come only from getInstance; the preferences file is opened once here
     * for the generic helpers.
     */
    private PrivateZoneConfig(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Once the instance exists, the context argument is ignored.
     */
    public static PrivateZoneConfig getInstance(Context context) {
        if(instance != null) {
            return instance;
        }
        instance = new PrivateZoneConfig(context);
        return instance;
    }

    //===========================================================================
    // 配置使用的key
    //===========================================================================

    private static final String PREFS_NAME = "private_zone_config";

    //是否启用密码验证
    public static final String SETTINGS_ENABLE_PWD_VALIDATE = "settings_enable_pwd_validate";

    // 当前隐私设置ID
    public static final String KEY_PRIVACY_CUR_SETTING_ID = "key_privacy_cur_setting_id";

    /**
     * 默认自动回复内容序号
     */
    public static final String KEY_AUTO_REPLY_SMS_DEFAULT = "0";
    //是否启动自动回复短信
    public static final String KEY_AUTO_REPLY_SMS_SWITCH = "key_auto_reply_sms_switch";
    //自动回复短信内容
    public static final String KEY_AUTO_REPLY_SMS_CONTENT = "key_auto_reply_sms_content";
    //自动回复正在使用的内容序号
    public static final String KEY_AUTO_REPLY_SMS_CONTENT_INDEX = "key_auto_reply_sms_content_index";
    // 用户自定义的自动回复内容
    public static final String KEY_AUTO_REPLY_SMS_CUSTOM_CONTENT = "key_auto_reply_sms_custom_content";
    //在锁屏界面显示通知
    public static final String KEY_IS_LOCK_SCREEN_SHOW = "key_is_lock_screen_show";
    //访客模式开关
    public static final String KEY_GUEST_MODE_SWITCH = "key_guest_mode_switch";
    //标识用户是否第一次使用访客模式
    public static final String KEY_FIRST_USE_GUEST_MODE = "key_first_use_guest_mode";
    //当前访客模式帐户对应的ID
    public static final String KEY_CUR_MODE_OWNER_ID = "key_cur_mode_owner_id";

    //是否通知预览
    public static final String KEY_NOTIFY_SMS_PREVIEW = "key_notify_sms_preview";
    //是否提示声音
    public static final String KEY_NOTIFY_SOUND = "key_notify_sound";
    //提示声音详细信息
    public static final String KEY_NOTIFY_SOUND_DETAIL = "key_notify_sound_detail";
    //提示声音详细信息Uri
    public static final String KEY_NOTIFY_SOUND_DETAIL_URI = "key_notify_sound_detail_uri";
    //是否提示震动
    public static final String KEY_NOTIFY_VIBRATE = "key_notify_vibrate";
    //是否通知栏提示通知
    public static final String KEY_NOTIFY_BAR = "key_notify_bar";
    //是否打开通知提示
    public static final String KEY_NOTIFY_SWITCH = "key_notify_switch";
    //隐私级别
    public static final String KEY_PRIVACY_LEVEL = "key_privacy_level";
    //是否首次启动隐私空间
    public static final String KEY_FIRST_LAUNCH_PRIVATE_ZONE = "key_first_launch_private_zone";
    //电话状态
    public static final String KEY_IS_CALL_IN_PRIVACY = "key_is_call_in_privacy";
    //外拨 ID
    public static final String KEY_OUTGOING_ADDRESS_BELONG = "key_outgoing_address_belong";
    //来电 ID
    public static final String KEY_INCOMING_ADDRESS_BELONG = "key_incoming_address_belong";
    //来电是否删除记录
    public static final String KEY_SHOULD_DEL_LATEST_CALLLOG = "key_should_del_latest_calllog";


    //===========================================================================
    // 设置项保存读取方法
    //===========================================================================

    public void initDefaults() {
        // Read before any write so the guest-mode owner below takes the current setting ID; when
        // none was ever saved, the -1 default becomes the owner ID, widened from int to long.
        long userId = getPrivacyCurSettingId();

        // Notification defaults: the master switch, status bar and vibration are on, while SMS
        // preview and sound are off.
        setBooleanPref(KEY_NOTIFY_SWITCH, true);
        setBooleanPref(KEY_NOTIFY_SMS_PREVIEW, false);
        setBooleanPref(KEY_NOTIFY_BAR, true);
        setBooleanPref(KEY_NOTIFY_SOUND, false);
        setBooleanPref(KEY_NOTIFY_VIBRATE, true);

        // Auto-reply is off, the index goes back to KEY_AUTO_REPLY_SMS_DEFAULT ("0"), and both
        // contents become empty strings, so getAutoReplySmsContent returns "" afterwards, not its
        // resource default.
        setBooleanPref(KEY_AUTO_REPLY_SMS_SWITCH, false);
        setStringPref(KEY_AUTO_REPLY_SMS_CONTENT_INDEX, KEY_AUTO_REPLY_SMS_DEFAULT);
        setStringPref(KEY_AUTO_REPLY_SMS_CONTENT, "");
        setStringPref(KEY_AUTO_REPLY_SMS_CUSTOM_CONTENT, "");

        setBooleanPref(KEY_GUEST_MODE_SWITCH, false);
        // Both first-use flags are set to true, so first-run checks fire again after a reset.
        setBooleanPref(PrivateZoneConfig.KEY_FIRST_LAUNCH_PRIVATE_ZONE, true);
        setBooleanPref(KEY_FIRST_USE_GUEST_MODE, true);
        // The system default notification sound; its display label from resources is stored next
        // to its URI string so the label and the sound stay paired.
        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        setStringPref(KEY_NOTIFY_SOUND_DETAIL, context.getString(R.string.settings_privacy_notify_sound_system));
        setStringPref(KEY_NOTIFY_SOUND_DETAIL_URI, defaultUri.toString());

        // The owner ID becomes the setting ID read at the start, -1 if none was saved.
        setCurModeOwnerId(userId);

         // 禁用启动密码校验
        setPwdValidateEnabled(false);

        // Level 0, which is also what getPrivacyLevel returns when the key is absent.
        setPrivacyLevel(0);
    }

    /**
     * Like every setter here, this uses commit(), which writes to disk on the calling thread
     * before returning; the boolean result is ignored.
     */
    public void setIntPref(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    /**
     * defValue is returned only when the key is absent; a key stored with another type throws
     * ClassCastException, per SharedPreferences.
     */
    public int getIntPref(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void setStringPref(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public String getStringPref(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void setBooleanPref(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public boolean getBooleanPref(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * Opened in the constructor and used only by the generic helpers; the named accessors fetch
     * the same file again by PREFS_NAME.
     */
    private SharedPreferences prefs;

    /**
     * Returns -1 when no setting ID has been saved.
     */
    public int getPrivacyCurSettingId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(KEY_PRIVACY_CUR_SETTING_ID, -1);
    }

    /**
     * Stored as an int, so it must be read with getInt (getIntPref or getPrivacyCurSettingId).
     */
    public void setPrivacyCurSettingId(int userId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(KEY_PRIVACY_CUR_SETTING_ID, userId).commit();
    }

    /**
     * Stored as a long, so reading this key through getIntPref would throw ClassCastException.
     */
    public void setCurModeOwnerId(long userId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(KEY_CUR_MODE_OWNER_ID, userId).commit();
    }

    /**
     * Returns -1 when no owner has been saved.
     */
    public long getCurModeOwnerId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(KEY_CUR_MODE_OWNER_ID, -1);
    }

    public void setPwdValidateEnabled(boolean enabled) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(SETTINGS_ENABLE_PWD_VALIDATE, enabled).commit();
    }

    /**
     * Defaults to false, so the password check stays off until it is enabled explicitly.
     */
    public boolean isPwdValidateEnabled() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(SETTINGS_ENABLE_PWD_VALIDATE, false);
    }

    public void setPrivacyLevel(int level) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(KEY_PRIVACY_LEVEL, level).commit();
    }

    /**
     * Defaults to 0, the same level initDefaults writes.
     */
    public int getPrivacyLevel() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(KEY_PRIVACY_LEVEL, 0);
    }

    public boolean isAutoReplySmsSwitch() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_AUTO_REPLY_SMS_SWITCH, false);
    }

    /**
     * The resource string is used only when the key is absent; once initDefaults has stored "",
     * the empty string is returned.
     */
    public String getAutoReplySmsContent() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(KEY_AUTO_REPLY_SMS_CONTENT, context.getString(R.string.settings_reply_sms_content0));
    }

    /**
     * Defaults to false when the key has never been written.
     */
    public boolean isLockScreenShow() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_IS_LOCK_SCREEN_SHOW, false);
    }

    /**
     * Defaults to false, so call logs are kept unless this flag is set.
     */
    public boolean isDelLatestCallLog() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_SHOULD_DEL_LATEST_CALLLOG, false);
    }

    public void setDelLatestCallLog(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(KEY_SHOULD_DEL_LATEST_CALLLOG, value).commit();
    }

    public void setLockScreenShow(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(KEY_IS_LOCK_SCREEN_SHOW, value).commit();
    }

    /**
     * -1L means no value has been saved; the incoming counterpart uses the same default.
     */
    public long getOutgoingAddressBelong() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(KEY_OUTGOING_ADDRESS_BELONG, -1L);
    }

    public void setOutgoingAddressBelong(long belong) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(KEY_OUTGOING_ADDRESS_BELONG, belong).commit();
    }

    public void setIncomingAddressBelong(long belong) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(KEY_INCOMING_ADDRESS_BELONG, belong).commit();
    }

    public long getIncomingAddressBelong() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(KEY_INCOMING_ADDRESS_BELONG, -1L);
    }

    /**
     * SmsCallHelper.callNumber sets this to true before it starts a call; defaults to false.
     */
    public boolean isCallInPrivacy() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_IS_CALL_IN_PRIVACY, false);
    }

    public void setCallInPrivacy(boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(KEY_IS_CALL_IN_PRIVACY, value).commit();
    }

}
