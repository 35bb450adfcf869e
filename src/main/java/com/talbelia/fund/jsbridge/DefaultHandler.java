/*
 * Fallback bridge handler that ignores the incoming data and, when a callback is given, replies
 * with one fixed string.
 */
package com.talbelia.fund.jsbridge;

public class DefaultHandler implements BridgeHandler {

    String TAG =  "DefaultHandler";

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }

    }

}
