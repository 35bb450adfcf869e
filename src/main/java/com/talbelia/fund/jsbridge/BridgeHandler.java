package com.talbelia.fund.jsbridge;

/**
 * Implementations must null-check function before replying, as DefaultHandler does.
 */
public interface BridgeHandler {

    /**
     * WebView 发送到 Native的data
     * 
     * @param data       WebView 发送到 Native的data
     * @param function   Native处理后回调到WebView用的function，若为null则WebView不用处理
     */
    void handler(String data, CallBackFunction function);
}
