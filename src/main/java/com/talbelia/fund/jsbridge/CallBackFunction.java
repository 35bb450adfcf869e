/*
 * Single-method callback through which native code hands a string result back.
 */
package com.talbelia.fund.jsbridge;

public interface CallBackFunction {
    /**
     * Native处理js发送过来的动作后，调用此回调方法
     */
    void onCallBack(String data);
}
