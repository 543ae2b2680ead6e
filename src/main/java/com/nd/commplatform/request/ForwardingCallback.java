/*
 * Passes the reply of a paged request unchanged to the list controller of RechargeListContent,
 * handing over itself together with the error code and the page result.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.PagedResult;

final class ForwardingCallback extends SessionBase {
    final RechargeListContent owner;

    ForwardingCallback(RechargeListContent global) {
        super();
        owner = global;
    }

    public void onResult(int errorCode, PagedResult result) {
        owner.listController.onRequestResult(this, errorCode, result);
    }

    /**
     * The payload is cast to PagedResult, so any other type throws ClassCastException.
     */
    @Override
    public void dispatch(int errorCode, Object data) {
        onResult(errorCode, (PagedResult) data);
    }
}
