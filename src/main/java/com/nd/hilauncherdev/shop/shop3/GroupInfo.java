/*
 * Header data for one group of the download-task list; name and description start empty and count
 * starts at zero.
 */
package com.nd.hilauncherdev.shop.shop3;

class GroupInfo {
    final ThemeShopV2ForManageDownTaskView owner;
    String name;
    String description;
    int count;

    GroupInfo(ThemeShopV2ForManageDownTaskView owner) {
        this.owner = owner;
        this.name = "";
        this.description = "";
        this.count = 0;
    }
}
