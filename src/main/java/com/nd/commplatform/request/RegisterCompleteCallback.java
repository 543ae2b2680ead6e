/*
 * Forwards every dispatch, whatever its code or data, to the RegisterRequest given at construction
 * by calling its onRegisterComplete.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

class RegisterCompleteCallback extends SessionBase {

    RegisterCompleteCallback(RegisterRequest regRequest) {
        this.regRequest = regRequest;
    }

    @Override
    public void dispatch(int code, Object data) {
        regRequest.onRegisterComplete();
    }

    final RegisterRequest regRequest;
}
