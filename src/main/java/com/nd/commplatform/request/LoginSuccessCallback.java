/*
 * Called once the phone-binding check after a successful login finishes; it closes the platform
 * frame through FrameFacade.destroy.
 */
package com.nd.commplatform.request;

final class LoginSuccessCallback implements BindResultListener {
    final LoginCallback3 owner;

    LoginSuccessCallback(LoginCallback3 loginCallback3) {
        owner = loginCallback3;
    }

    @Override
    public void onResult() {
        FrameFacade.destroy();
    }
}
