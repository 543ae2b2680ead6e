/*
 * Picks a uniformly random index from 0 to 8, drawn from one shared Random.
 */
package com.nd.hilauncherdev.shop.ndcomplatform;

import java.util.Random;

public class PayHelper {

    /** 活动签名所用的应用号个数 */
    private static final int APP_ID_COUNT = 9;

    private static final Random random = new Random();

    /** 随机选一个应用号的下标, 也作为请求的 ts 参数 */
    public static int randomIndex() {
        return random.nextInt(APP_ID_COUNT);
    }
}
