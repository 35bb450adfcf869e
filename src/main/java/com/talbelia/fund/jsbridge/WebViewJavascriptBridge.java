package com.talbelia.fund.jsbridge;

/**
 * Native-to-page direction; the one-argument send expects no reply.
 */
public interface WebViewJavascriptBridge {

    /**
     * 发送消息给h5
     * @param data：消息内容
     */
    void send(String data);

    /**
     * 发送消息给h5
     * @param data：消息内容
     * @param responseCallback：h5响应当前消息后回调value值
     */
    void send(String data, CallBackFunction responseCallback);
}
