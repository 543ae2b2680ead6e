/*
 * Adapts the search box's dismiss callback so that a dismiss there closes the widget view's detail
 * popup.
 */
package com.nd.hilauncherdev.widget.baidu;

class DismissListener implements com.nd.hilauncherdev.drawer.view.searchbox.DismissListener {
    final WidgetView widgetView;

    DismissListener(WidgetView widgetView) {
        this.widgetView = widgetView;
    }

    @Override
    public void onDismiss(){
        widgetView.detailPopup.dismiss();
    }

}
