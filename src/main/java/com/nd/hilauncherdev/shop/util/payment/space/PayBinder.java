/*
 * Binder that gives a bound client the LittlePayService it was built with, through the field or
 * through getService.
 */
package com.nd.hilauncherdev.shop.util.payment.space;

import android.os.Binder;

class PayBinder extends Binder {

    final LittlePayService service;

    PayBinder(LittlePayService service) {
        this.service = service;
    }

    LittlePayService getService() {
        return service;
    }
}
