/*
 * Keeps purchase info, an active page id and a pending code in static fields that every caller
 * shares. reset returns all three to their empty values (null and -1), and dismissActive navigates
 * back only while the id is positive.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.entry.NdBuyInfo;

/**
 * 用户购买信息保持器
 */
public class BuyInfoHolder
{
    private static NdBuyInfo buyInfo     = null;
    private static int       activeId    = -1;
    private static int       pendingCode = -1;

    public static NdBuyInfo getBuyInfo()
    {
        return buyInfo;
    }

    public static void setPendingCode(int code)
    {
        pendingCode = code;
    }

    public static boolean hasActive()
    {
        return activeId > 0;
    }

    public static void dismissActive()
    {
        if (hasActive())
        {
            FrameFacade.backTo(activeId, null);
        }
    }

    public static void reset()
    {
        buyInfo = null;
        activeId = -1;
        pendingCode = -1;
    }
}
