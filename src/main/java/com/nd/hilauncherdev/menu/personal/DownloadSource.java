/*
 * Origin of a theme entry; its code decides ordering in DownloadItemComparator.
 */
package com.nd.hilauncherdev.menu.personal;

enum DownloadSource {

       LOCAL(1), // 本地主题
       ONLINE(2); // 联网主题

       int code = -1;

       DownloadSource(int code) {
           this.code = code;
       }
   }
