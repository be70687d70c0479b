/*
 * Callback for a parsed Base-subtype result; onError only prints the message unless overridden.
 */
package com.talsalor.driver.network;

import com.talsalor.driver.entities.Base;

public abstract class NetWorkCallBack<T extends Base> {

    public abstract void onComplete(T result);
    
    public void onError(String msg) {
        System.out.println(msg);
    }
    
}
