/* Replacement for the JsBridge library (com.github.lzyzsd:jsbridge, not served): the handler of calls no named handler takes; answers "". */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
