package com.nd.hilauncherdev.widget.baidu;

import com.nd.hilauncherdev.drawer.view.searchbox.DismissCallback;

class DismissListener implements DismissCallback {
    final WidgetView widgetView;

    DismissListener(WidgetView widgetView) {
        this.widgetView = widgetView;
    }

    @Override
    public void onDismiss(){
        widgetView.detailPopup.dismiss();
    }

}
