/*
 * Identifiers of the ten drawing layers that IconPainter implementations report.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview;

public enum IconLayer {

    Prepare, LargeIconBackgroud, Icon, IconMask, IconFrontground, IconBackGround, TextBackground,
    Text, Hint, NewMask,
}
