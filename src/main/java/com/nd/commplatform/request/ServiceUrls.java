/*
 * Holds the service endpoints as public static strings that any code can read or replace at run
 * time. PhoneNoRequest and VerifyCodeRequest pass userCenterUrl as the fallback to AddressCache.
 */
package com.nd.commplatform.request;

/**
 * 此类描述的是: 各个模块对应的Url地址
 */
public class ServiceUrls
{
    /**
     * Every field here except the last two is non-final, so reassigning one affects every later
     * request that reads it.
     */
    public static String          userCenterUrl        = "http://portal.example/usercenter/UP.aspx";
    public static String          payUrl               = "http://portal.example/usercenter/CommonPay/Pay.aspx";
    public static String          payTestUrl           = "http://portal.example/usercenter/CommonPay/PayTest.aspx";
    
    public static String          creditPayUrl         = "http://portal.example/usercenter/CommonPay/Credit.aspx";
    public static String          fpUrl                = "http://portal.example/usercenter/FP.aspx";
    public static String          mpUrl                = "http://portal.example/usercenter/MP.aspx";
    public static String          alUrl                = "http://portal.example/usercenter/AL.aspx";
    public static String          rechargeIntroUrl     = "http://portal.example/usercenter/WebPay/Recharge_Intro.aspx";
    public static String          gpUrl                = "http://portal.example/usercenter/GP.ashx";
    public static String          analystUrl              = "http://stats.example/Ana.ashx";
    
    public static String          virtualPayUrl        = "http://portal.example/usercenter/VirtualPay/Recharge_Intro.aspx";
    public static String          virtualMoneyPayUrl   = "http://portal.example/usercenter/VirtualMoneyPay/Recharge_Intro.aspx";
    
    public static String          urlServiceHost       = "http://links.example/";
    
    /**
     * updateUrl is built once from urlServiceHost when the class loads, so changing urlServiceHost
     * afterwards leaves updateUrl unchanged.
     */
    public static String          updateUrl            = urlServiceHost + "Update.ashx?PlatformVersion=" + "1.8.5";
    
    /**
     * Both control strings are final and built from three-character arrays rather than literals.
     */
    public static final String    controlSeqOne        = new String(
                                                               new char[] { '\3',
                                                                       '\4', '\5' });
    
    public static final String    controlSeqTwo        = new String(
                                                               new char[] { '\0',
                                                                       '\1', '\2' });
}
