/*
 * A single-method callback that hands a result of type T to whoever registered it.
 */
package com.evvodex.tunedealer2.MyKadReaderHelper;

public interface AsyncCallbackListener<T>{
    void onActionCallback(T t);
}
