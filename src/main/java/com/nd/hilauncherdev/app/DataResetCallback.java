/*
 * A BooleanCallable whose call always returns true.
 */
package com.nd.hilauncherdev.app;

import com.nd.hilauncherdev.kitset.BooleanCallable;

/**
 * 从 data_center.db 导入应用列表成功后登记，使应用数据记为已初始化
 */
class DataResetCallback implements BooleanCallable {

    @Override
    public boolean call() {
        return true;
    }
}
