/*
 * Lists two page kinds, PERSONAL_CENTER and DAILY_FRESH_NEWS, in that order.
 */
package com.nd.hilauncherdev.menu.personal;

enum PersonalPageType {
    PERSONAL_CENTER, DAILY_FRESH_NEWS;
}
