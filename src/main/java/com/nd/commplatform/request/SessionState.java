/*
 * Keeps login, account, payment and paging state in public static fields that every class in the
 * process shares with no locking. PhoneNoRequest and VerifyCodeRequest clear loggedIn and cachedD
 * when the server answers with result code 2. reset returns only a subset of fields to start
 * values, and getContactDir builds the folder path for contact files.
 */
package com.nd.commplatform.request;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;

/**
 * 此类描述的是:会话状态信息
 */
public class SessionState
{
    /**
     * Starts false, and is set false again by reset and by both requests on result code 2.
     */
    public static boolean             loggedIn     = false;
    public static String              userName     = null;
    public static String              phoneNo;
    public static String              version;
    
    public static String              cachedA      = null;
    public static String              cachedB      = null;
    public static byte[]              cachedBytes  = null;
    public static String              cachedD      = null;
    public static String              cachedE      = null;
    public static String              cachedF      = null;
    public static String              extraInfo;
    public static String              token;
    public static String              sessionId;
    /**
     * balance starts as the text "0.00", not as a number.
     */
    public static String              balance      = "0.00";
    public static HashMap             extraMap     = null;
    public static String              serverTime;
    public static int                 errorCode;
    public static int                 retryCount;
    /**
     * The lettered flags start alternating false and true; reset touches only flagC and flagD.
     */
    public static boolean             flagC        = false;
    public static boolean             flagD        = true;
    public static boolean             flagE        = false;
    public static boolean             flagF        = true;
    public static boolean             flagG        = false;
    public static boolean             flagH        = true;
    public static boolean             flagI        = false;
    public static String              contactSource;
    public static int                 pageIndex;
    public static int                 pageSize;
    public static int                 pageCount;

    public static String              flagA        = null;

    public static String              flagB        = null;

    public static String              orderId;

    public static String              orderTitle;

    public static String              payChannel;

    public static String              analystId;

    public static String              loginSession;
    public static String              sessionKey;
    public static String              checkSum;
    public static String              phoneKey;
    public static String              clientMark;
    public static String              appKey;
    public static String              registerInfo;
    public static String              registerData;
    /**
     * hasSetPassword and hasPayPassword default to true; the booleans after them default to false.
     */
    public static boolean             hasSetPassword = true;
    public static boolean             hasPayPassword = true;
    public static boolean             hasBind91;
    public static boolean             hasAttention;
    public static boolean             loginConfirmed;
    public static boolean             payEnabled;
    public static int                 accountFlags;
    public static boolean             debugMode;
    public static boolean             versionUpdateDebug;
    public static boolean             updateBlocked;
    public static boolean             urlConfigFixed;
    public static boolean             extendedMode;
    public static boolean             compatMode;
    public static Object              accountData;
    public static Object              cachedData;
    public static Object              cachedSession;
    public static Object              sessionData;
    public static Object              sessionInfo;

    /**
     * 重置会话
     */
    public static void reset()
    {
        // Clears the login flag, session id and user name. It sets phoneNo to an empty string
        // rather than null and version to "1", and sets both flagC and flagD to true, so flagC
        // ends up different from its initial false. Other fields, such as token and balance, keep
        // their values.
        loggedIn = false;
        sessionId = null;
        userName = null;
        SessionState.phoneNo = "";
        SessionState.version = "1";
        flagD = true;
        flagC = true;
    }

    /**
     * Uses the external storage root, falling back to /sdcard when the path is null or empty, then
     * appends ndcommplatform and contact with the platform separator. For example, a root of
     * /storage/emulated/0 gives /storage/emulated/0/ndcommplatform/contact. The folder is not
     * created here.
     */
    public static String getContactDir()
    {
        String dir = null;

        dir = Environment.getExternalStorageDirectory().getPath();

        if (dir == null || dir.equals(""))
            dir = "/sdcard";

        dir += File.separator + "ndcommplatform" + File.separator + "contact";

        return dir;
    }
}
