/*
 * Handles the result of the login that LoginClickListener2 started.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

/**
 * Callback of the login request.
 */
final class LoginCallback3 extends SessionBase {
    
	final LoginClickListener2 owner;

	LoginCallback3(LoginClickListener2 parent) {
		owner = parent;
	}

	@Override
    public void dispatch( int message, Object result )
    {
	    // Drops call 4 and lowers the loading depth first, so a new login click is accepted
	    // whatever the outcome.
	    owner.owner.cancelCalls(4);
        owner.owner.updateLoadingDepth(false);

        // These two codes also empty the password field before the error dialog below.
        if ( message == -104 ||
             message == -114 )
        {
            owner.owner.passwordInput.setText("");
        }

        if (message == 0)
        {
            // let's do some process after login success
            ProgressRegistry.put(1, message);

            // 获取手机绑定状态并进行后续处理
            PhoneBindManager.checkBindFor(owner.owner, new LoginSuccessCallback(this));
        } else {
            ErrorDialog.show(this, owner.owner.getContext(), message);
            // Re-enables the button that LoginClickListener2 disabled when the login began.
            owner.owner.thirdButton.setEnabled(true);
        }
    }
}
