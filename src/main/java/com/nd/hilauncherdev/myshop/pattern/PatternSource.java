/*
 * Pattern source kind with a numeric sourceCode. openOnlineDetail passes that code as the "type"
 * extra.
 */
package com.nd.hilauncherdev.myshop.pattern;

public enum PatternSource {
    UNKNOW(-1), THEME_BASE(0), APK_BASE(1);

    public int sourceCode = -1;

    PatternSource(int sourceCode) {
        this.sourceCode = sourceCode;
    }

}
