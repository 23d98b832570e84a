package com.github.lzyzsd.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeRoundTripTest {

    private JSONObject lastMessageToPage(BridgeWebView view) throws Exception {
        String js = shadowOf(view).getLastEvaluatedJavascript();
        return new JSONObject(js.substring(js.indexOf('(', js.indexOf("_handleMessageFromNative")) + 1, js.lastIndexOf(')')));
    }

    @Test
    public void pageCallsReachTheirHandlerAndNativeCallsGetThePagesAnswer() throws Exception {
        BridgeWebView view = new BridgeWebView(RuntimeEnvironment.getApplication());
        BridgeWebView.JsInterface page = (BridgeWebView.JsInterface) shadowOf(view).getJavascriptInterface(BridgeWebView.NATIVE);
        List<String> got = new ArrayList<>();
        view.registerHandler("getEraseResult", (data, function) -> {
            got.add("erase:" + data);
            function.onCallBack("thanks");
        });
        view.setDefaultHandler((data, function) -> got.add("default:" + data));

        // page -> native, with an answer back to the page's callback
        page.send("{\"handlerName\":\"getEraseResult\",\"data\":\"{\\\"coin\\\":30}\",\"callbackId\":\"js_1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("erase:{\"coin\":30}", got.get(0));
        JSONObject answer = lastMessageToPage(view);
        assertEquals("js_1", answer.getString("responseId"));
        assertEquals("thanks", answer.getString("responseData"));

        // a name nobody registered goes to the default handler
        page.send("{\"handlerName\":\"unknown\",\"data\":\"hi\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("default:hi", got.get(1));

        // native -> page, and the page's answer reaches the callback once
        view.callHandler("eraseRefresh", "", data -> got.add("refreshed:" + data));
        JSONObject call = lastMessageToPage(view);
        assertEquals("eraseRefresh", call.getString("handlerName"));
        String id = call.getString("callbackId");
        page.send("{\"responseId\":\"" + id + "\",\"responseData\":\"ok\"}");
        page.send("{\"responseId\":\"" + id + "\",\"responseData\":\"again\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("refreshed:ok", got.get(2));
        assertEquals(3, got.size());
        assertTrue(view.getSettings().getJavaScriptEnabled());
    }
}
