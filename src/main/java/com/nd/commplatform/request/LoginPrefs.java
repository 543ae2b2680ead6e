/*
 * Reads and writes login settings (user name, auto-login sign and flag, save-password flag and SIM
 * number) in shared preferences named after the device udid, with a fixed name as fallback. A
 * static LoginSession mirrors these values; getPrefs and getPrefsEditor create and reset it on
 * first use. Whenever the session's user name is non-empty, each getter except getSimNum returns
 * the session's value instead of the stored one. restoreSession copies the stored values into the
 * session and saves it.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginPrefs
{

    /**
     * Shared by all methods; it stays null until the first call to getPrefs, getPrefsEditor or
     * restoreSession creates it.
     */
    public static LoginSession session;

    public static String getAutoLoginSign(Context context)
    {
        // getPrefs runs before the next line reads the session, so the session exists by then even
        // on the very first call.
        String sign = getPrefs(context).getString("autoLoginSign", null);
        if (0 < session.getUserName().length())
            sign = session.getAutoLoginSign();
        return sign;
    }

    public static String getSimNum(Context context)
    {
        // Unlike the other getters, this value is never replaced by the session's.
        return getPrefs(context).getString("simNum", null);
    }

    public static String getUserName(Context context)
    {
        String userName = getPrefs(context).getString("userName", null);
        if (session.getUserName().length() > 0)
            userName = session.getUserName();
        return userName;
    }

    public static boolean isAutoLogin(Context context)
    {
        boolean autoLogin = getPrefs(context).getBoolean("autoLogin", false);
        if (session.getUserName().length() > 0)
            autoLogin = session.isAutoLogin();
        return autoLogin;
    }

    public static boolean isSavePassword(Context context)
    {
        boolean savePassword = getPrefs(context).getBoolean("isSavePassword", false);
        if (session.getUserName().length() > 0)
            savePassword = session.isSavePassword();
        return savePassword;
    }

    private static SharedPreferences.Editor getPrefsEditor(Context context)
    {
        if (null == session)
        {
            session = new LoginSession(null);
            session.reset();
        }
        return getPrefs(context).edit();
    }

    public static boolean restoreSession(Context context)
    {
        if (null == session)
        {
            session = new LoginSession(null);
            session.reset();
        }
        // Missing string entries become empty strings here, while the getters return null for
        // them.
        session.setUserName(getPrefs(context).getString("userName", ""));
        session.setAutoLoginSign(getPrefs(context).getString("autoLoginSign", ""));
        session.setAutoLogin(getPrefs(context).getBoolean("autoLogin", false));
        session.setSavePassword(getPrefs(context).getBoolean("isSavePassword", false));
        session.setSimNum(getPrefs(context).getString("simNum", ""));
        return session.save();
    }

    /**
     * Each save method writes one key and commits, returning false only if an exception is thrown.
     * The session itself is not updated.
     */
    public static boolean saveAutoLogin(Context context, boolean autoLogin)
    {
        SharedPreferences.Editor editor;
        try
        {
            editor = getPrefsEditor(context);
            editor.putBoolean("autoLogin", autoLogin);
            editor.commit();
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean saveAutoLoginSign(Context context, String sign)
    {
        SharedPreferences.Editor editor;
        try
        {
            editor = getPrefsEditor(context);
            editor.putString("autoLoginSign", sign);
            editor.commit();
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean saveSavePassword(Context context, boolean savePassword)
    {
        SharedPreferences.Editor editor;
        try
        {
            editor = getPrefsEditor(context);
            editor.putBoolean("isSavePassword", savePassword);
            editor.commit();
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean saveSimNum(Context context, String simNum)
    {
        SharedPreferences.Editor editor;
        try
        {
            editor = getPrefsEditor(context);
            editor.putString("simNum", simNum);
            editor.commit();
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean saveUserName(Context context, String userName)
    {
        SharedPreferences.Editor editor;
        try
        {
            editor = getPrefsEditor(context);
            editor.putString("userName", userName);
            editor.commit();
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    private static SharedPreferences getPrefs(Context context)
    {
        if (null == session)
        {
            session = new LoginSession(null);
            session.reset();
        }
        // The preference file name depends on the udid, so a different udid reads a different set
        // of settings.
        String name = DeviceUtil.getUdid(context);
        if (null == name)
            name = "snsPreferences";
        return context.getSharedPreferences(name, 32768);
    }

    /**
     * saveAutoLogin runs first and, through getPrefsEditor, creates the session if needed before
     * the session is used below. Only the auto-login flag is cleared; the user name and sign stay
     * stored.
     */
    public static boolean clearLoginState(Context context)
    {
        boolean cleared = false;
        try
        {
            saveAutoLogin(context, false);
            session.setAutoLogin(false);
            session.save();
            cleared = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return cleared;
    }

}
