package com.nd.commplatform.request;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helper around one SharedPreferences file for login fields. A static LoginSession shadows
 * the stored values once it holds a user name.
 */
public class LoginPrefs
{

    /**
     * Created lazily by getPrefs, getPrefsEditor or restoreSession. The getters call getPrefs
     * first, so session is non-null by the time they read it.
     */
    public static LoginSession session;

    /**
     * The stored value is used only while the session has an empty user name. Otherwise the
     * session's sign wins, even if it is null or empty.
     */
    public static String getAutoLoginSign(Context paramContext)
    {
        // getPrefs runs before session is dereferenced on the next line, and that order is what
        // keeps session non-null here.
        String str = getPrefs(paramContext).getString("autoLoginSign", null);
        if (0 < session.getUserName().length())
            str = session.getAutoLoginSign();
        return str;
    }

    public static String getSimNum(Context paramContext)
    {
        return getPrefs(paramContext).getString("simNum", null);
    }

    /**
     * Same precedence rule as getAutoLoginSign: a non-empty session user name overrides the stored
     * one.
     */
    public static String getUserName(Context paramContext)
    {
        String str = getPrefs(paramContext).getString("userName", null);
        if (session.getUserName().length() > 0)
            str = session.getUserName();
        return str;
    }

    /**
     * Defaults to false when nothing is stored and the session has no user name.
     */
    public static boolean isAutoLogin(Context paramContext)
    {
        boolean bool = getPrefs(paramContext).getBoolean("autoLogin", false);
        if (session.getUserName().length() > 0)
            bool = session.isAutoLogin();
        return bool;
    }

    public static boolean isSavePassword(Context paramContext)
    {
        boolean bool = getPrefs(paramContext).getBoolean("isSavePassword", false);
        if (session.getUserName().length() > 0)
            bool = session.isSavePassword();
        return bool;
    }

    /**
     * Also initialises session, so the save methods can run before any getter.
     */
    private static SharedPreferences.Editor getPrefsEditor(Context paramContext)
    {
        if (null == session)
        {
            session = new LoginSession(null);
            session.reset();
        }
        return getPrefs(paramContext).edit();
    }

    /**
     * Copies every stored field into the session, then returns whatever session.save() reports.
     * Missing strings become "" rather than null, which leaves the session user name empty and so
     * keeps the getters on the stored values.
     */
    public static boolean restoreSession(Context paramContext)
    {
        if (null == session)
        {
            session = new LoginSession(null);
            session.reset();
        }
        LoginSession localSession = session;
        SharedPreferences localSharedPreferences1 = getPrefs(paramContext);
        localSession.setUserName(localSharedPreferences1.getString("userName", ""));
        LoginSession localSession2 = session;
        SharedPreferences localSharedPreferences2 = getPrefs(paramContext);
        localSession2.setAutoLoginSign(localSharedPreferences2.getString("autoLoginSign", ""));
        LoginSession localSession3 = session;
        SharedPreferences localSharedPreferences3 = getPrefs(paramContext);
        localSession3.setAutoLogin(localSharedPreferences3.getBoolean("autoLogin", false));
        LoginSession localSession4 = session;
        SharedPreferences localSharedPreferences4 = getPrefs(paramContext);
        localSession4.setSavePassword(localSharedPreferences4.getBoolean("isSavePassword", false));
        LoginSession localSession5 = session;
        SharedPreferences localSharedPreferences5 = getPrefs(paramContext);
        localSession5.setSimNum(localSharedPreferences5.getString("simNum", ""));
        return session.save();
    }

    /**
     * Returns false only if getting or committing the editor throws. The session itself is not
     * updated here.
     */
    public static boolean saveAutoLogin(Context paramContext, boolean paramBoolean)
    {
        SharedPreferences.Editor localEditor;
        try
        {
            localEditor = getPrefsEditor(paramContext);
            localEditor.putBoolean("autoLogin", paramBoolean);
            localEditor.commit();
            return true;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return false;
    }

    public static boolean saveAutoLoginSign(Context paramContext, String paramString)
    {
        SharedPreferences.Editor localEditor;
        try
        {
            localEditor = getPrefsEditor(paramContext);
            localEditor.putString("autoLoginSign", paramString);
            localEditor.commit();
            return true;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return false;
    }

    public static boolean saveSavePassword(Context paramContext, boolean paramBoolean)
    {
        SharedPreferences.Editor localEditor;
        try
        {
            localEditor = getPrefsEditor(paramContext);
            localEditor.putBoolean("isSavePassword", paramBoolean);
            localEditor.commit();
            return true;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return false;
    }

    public static boolean saveSimNum(Context paramContext, String paramString)
    {
        SharedPreferences.Editor localEditor;
        try
        {
            localEditor = getPrefsEditor(paramContext);
            localEditor.putString("simNum", paramString);
            localEditor.commit();
            return true;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return false;
    }

    public static boolean saveUserName(Context paramContext, String paramString)
    {
        SharedPreferences.Editor localEditor;
        try
        {
            localEditor = getPrefsEditor(paramContext);
            localEditor.putString("userName", paramString);
            localEditor.commit();
            return true;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return false;
    }

    /**
     * The file is named after the device UDID, falling back to a fixed name when the UDID is null.
     * If the UDID changes, a different file is read and earlier values seem to vanish. Mode 32768
     * is passed straight to getSharedPreferences.
     */
    private static SharedPreferences getPrefs(Context paramContext)
    {
        if (null == session)
        {
            session = new LoginSession(null);
            session.reset();
        }
        String str = DeviceUtil.getUdid(paramContext);
        if (null == str)
            str = "snsPreferences";
        return paramContext.getSharedPreferences(str, 32768);
    }

    /**
     * Clears auto login in both the stored file and the session. It returns true even if
     * saveAutoLogin returned false, because only a thrown exception yields false.
     */
    public static boolean clearLoginState(Context paramContext)
    {
        boolean bool = false;
        try
        {
            saveAutoLogin(paramContext, false);
            // Relies on session being non-null, which saveAutoLogin guarantees through
            // getPrefsEditor.
            session.setAutoLogin(false);
            session.save();
            bool = true;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return bool;
    }

}
