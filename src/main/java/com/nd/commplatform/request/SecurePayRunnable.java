/*
 * Background body of MobileSecurePayer.pay. It waits until the pay service is bound, makes its
 * calls with the order and callback, and unbinds. It then posts a message with the given what to
 * the caller's Handler.
 */
package com.nd.commplatform.request;

import android.os.Handler;
import android.os.Message;

final class SecurePayRunnable implements Runnable {
    final MobileSecurePayer owner;
    final String strOrderInfo;
    final int what;
    final String payResult;
    final Handler result;

    SecurePayRunnable(MobileSecurePayer parent, String order,
            int type, String payStr, Handler handler) {
        owner = parent;
        strOrderInfo = order;
        what = type;
        payResult = payStr;
        result = handler;
    }

    @Override
    public void run() {

        try {
            // lock is the Integer shared with SecurePayServiceConnection. wait releases it until
            // onServiceConnected stores securePayer and calls notify.
            synchronized (owner.lock) {
                if (owner.securePayer == null) {
                    owner.lock.wait();
                }
            }
            // 绑定支付回调
            owner.securePayer.a(owner.callback);

            // 发起支付请求
            owner.securePayer.a(strOrderInfo);

            // The busy flag is cleared before the unbind. An exception skips this line, so the
            // catch block clears busy instead.
            owner.busy = false;

            // 解除支付回调
            owner.securePayer.b(owner.callback);

            // unbind the service.
            owner.context.getApplicationContext()
                    .unbindService(owner.connection);

            Message message = new Message();
            message.what = what;
            message.obj = payResult;
            // Success sends payResult as obj and the catch path sends null, so the receiver tells
            // them apart by obj.
            result.sendMessage(message);
        } catch (Exception e) {
            owner.busy = false;
            Message message = new Message();
            message.what = what;
            message.obj = null;
            result.sendMessage(message);
        }

    }
}
