/*
 * Handles the reply to a bind request from BindWebContent. On success it enables the first entry
 * in bindedList whose code, turned into a string, equals the current platform's code. On success
 * or failure it then leaves through FrameFacade.showPreview, showing an error first when the call
 * failed.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.StatusItem;

final class ItemCheckCallback extends SessionBase {
    final BindWebContent owner;

    ItemCheckCallback(BindWebContent content) {
        super();
        owner = content;
    }

    @Override
    public void dispatch(int code, Object data) {
        owner.updateLoadingDepth(false);
        if (code == 0) {
            for (int j = 0; j < owner.bindedList.size(); j++) {
                // Codes are compared as strings: code 12 becomes "12" and matches a platform code
                // of "12". Only the first match is enabled, and when nothing matches no entry
                // changes.
                String s = String.valueOf(((StatusItem) owner.bindedList.get(j)).getCode());
                if (s.equals(owner.currentPlatform.getCode())) {
                    ((StatusItem) owner.bindedList.get(j)).setEnabled(true);
                    break;
                }
            }
            FrameFacade.showPreview((MessageData) null);
        } else {
            ErrorDialog.show(this, owner.getContext(), code);
            FrameFacade.showPreview((MessageData) null);
        }
    }
}
